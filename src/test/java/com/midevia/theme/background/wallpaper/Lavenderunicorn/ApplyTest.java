/*
 * Drives MainActivity's Apply flow under Robolectric: a preview tile is selected, Apply opens an
 * AppSelectDialog listing the activities that accept ACTION_ATTACH_DATA for JPEG, and a row is
 * tapped. The helpers register such activities with the shadow package manager, find the dialog's
 * app list, and compare files copied to external storage with the bundled assets. The tests cover
 * the list's contents and height, handing the image to a chosen app through a content URI, denied
 * storage permission, and saving to the gallery, where a test provider records scan requests.
 * Every test starts from a fresh activity after Host.server.
 */
package com.midevia.theme.background.wallpaper.Lavenderunicorn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.midevia.theme.background.wallpaper.Lavenderunicorn.appdialog.ProgressDialog;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.dialog.AppSelectDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ApplyTest {

    /**
     * Builds both the external-storage folder and the FileProvider authority the app is expected
     * to use.
     */
    private static final String PACKAGE = "com.midevia.theme.background.wallpaper.Lavenderunicorn";

    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Called before the activity starts, so the activity's requests find the server and the
        // proxy port already set.
        Host.server();
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /** An activity that takes ACTION_ATTACH_DATA of image/jpeg, as a phone has them. */
    private void installAttachApp(String packageName, String activityName) throws Exception {
        ComponentName component = new ComponentName(packageName, activityName);
        // Registers the component, then gives it a filter so that intent queries for attaching
        // JPEG data resolve to it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_ATTACH_DATA);
        filter.addDataType("image/jpeg");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** Selects the wallpaper tile at position and taps Apply; returns the app list. */
    private RecyclerView apply(int position) {
        // Tile position n is expected to stand for asset bg_n.png, as the file checks below show.
        Host.row(activity.findViewById(R.id.preview_recyclerview), position).performClick();
        activity.findViewById(R.id.apply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Apply must open the app chooser and not some other dialog, or the test fails here.
        assertTrue(dialog instanceof AppSelectDialog);
        return dialog.findViewById(R.id.appList);
    }

    private File copied(String fileName) {
        return new File(Environment.getExternalStorageDirectory(), "plumtree/" + PACKAGE + "/" + fileName);
    }

    private byte[] asset(String fileName) throws Exception {
        try (InputStream in = activity.getAssets().open(fileName)) {
            // Reads the whole asset so that it can be compared byte for byte with the copy.
            return in.readAllBytes();
        }
    }

    private static int iconOf(RecyclerView appList, int position) {
        // Reads back which drawable resource the row's icon was created from, so that icons
        // compare as resource ids.
        return shadowOf(((ImageView) Host.row(appList, position).findViewById(R.id.appIcon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void chooseAnApp() throws Exception {
        // Six candidates: two crop activities of one package, a contacts activity and three other
        // apps; the list is expected to leave contacts out.
        installAttachApp("com.sec.android.wallpapercropper2", "com.sec.android.wallpapercropper2.HomeCropActivity");
        installAttachApp("com.sec.android.wallpapercropper2", "com.sec.android.wallpapercropper2.KeyguardCropActivity");
        installAttachApp("com.android.contacts", "com.android.contacts.AttachPhotoActivity");
        installAttachApp("com.example.gallery", "com.example.gallery.SetAsActivity");
        installAttachApp("com.example.viewer", "com.example.viewer.SetAsActivity");
        installAttachApp("com.example.photos", "com.example.photos.SetAsActivity");

        // Tile 1 is selected; tile 0 is the banner, which opens a link instead.
        RecyclerView appList = apply(1);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Five apps, less contacts, in the package manager's order; the gallery row last
        assertEquals(6, appList.getAdapter().getItemCount());
        // Row 0 is expected to show the activity's class name and the platform's default app icon,
        // while the crop activities at rows 3 and 4 get the app's own home and lock icons.
        assertEquals("com.example.gallery.SetAsActivity", ((TextView) Host.row(appList, 0).findViewById(R.id.appName)).getText().toString());
        assertEquals(android.R.drawable.sym_def_app_icon, iconOf(appList, 0));
        assertEquals(R.drawable.ic_setbg_home, iconOf(appList, 3));
        assertEquals(R.drawable.ic_setbg_lock, iconOf(appList, 4));
        // The final row is not an app but the save-to-gallery entry.
        assertEquals(activity.getString(R.string.common_dialog_background_app_select_save_gallery),
                ((TextView) Host.row(appList, 5).findViewById(R.id.appName)).getText().toString());

        // Six rows, at most five tall
        int itemHeight = activity.getResources().getDimensionPixelOffset(R.dimen.common_dialog_background_app_select_item_height);
        // Six rows, but the wrapper is capped at five item heights; with a 48-pixel item that is
        // 240.
        assertEquals(5 * itemHeight, dialog.findViewById(R.id.appListWrapper).getLayoutParams().height);

        // The close button must dismiss the chooser without choosing anything.
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void setThroughTheChosenApp() throws Exception {
        installAttachApp("com.example.gallery", "com.example.gallery.SetAsActivity");
        // With write access granted, the copy to external storage can go ahead.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Row 0 is the only app registered in this test.
        Host.row(apply(2), 0).performClick();
        // The test polls for the start instead of checking straight after the click, so that work
        // done off the main thread can finish first.
        Host.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_ATTACH_DATA, intent.getAction());
        assertEquals(new ComponentName("com.example.gallery", "com.example.gallery.SetAsActivity"), intent.getComponent());
        // The image goes out as a content URI from the app's FileProvider, typed image/png both in
        // the intent and in a mimeType extra, with read permission granted to the receiver.
        assertEquals("content", intent.getData().getScheme());
        assertEquals(PACKAGE + ".fileprovider", intent.getData().getAuthority());
        assertEquals("image/png", intent.getType());
        assertEquals("image/png", intent.getStringExtra("mimeType"));
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The copy in external storage must match the packaged asset byte for byte.
        assertArrayEquals(asset("bg_2.png"), Files.readAllBytes(copied("bg_2.png").toPath()));

        // The loading dialog showed while copying, and is gone
        Host.idleUntil(() -> {
            // Returns false until a ProgressDialog has been shown at all, so passing proves that
            // it both appeared and closed.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof ProgressDialog) {
                    return !shown.isShowing();
                }
            }
            return false;
        });
    }

    @Test
    public void setThroughAnAppWithoutStorageAccessSendsNothing() throws Exception {
        installAttachApp("com.example.gallery", "com.example.gallery.SetAsActivity");
        // Denied write access must stop the flow before any copy is made or any intent is sent.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Host.row(apply(1), 0).performClick();

        assertEquals(activity.getString(R.string.grant_setting_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(copied("bg_1.png").exists());
        // Null from getNextStartedActivity means that no activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void saveToGallery() throws Exception {
        // Registers MediaScanner under the authority media, so the media scan requests made
        // through the platform land in it.
        Robolectric.setupContentProvider(MediaScanner.class, "media");
        RecyclerView appList = apply(1);

        // The gallery entry is taken as the last row, as chooseAnApp checks.
        Host.row(appList, appList.getAdapter().getItemCount() - 1).performClick();

        assertEquals(activity.getString(R.string.complete_save_to_gallery), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(asset("bg_1.png"), Files.readAllBytes(copied("bg_1.png").toPath()));
        // The scan request can arrive after the toast, so the test polls the recorded paths.
        Host.idleUntil(() -> MediaScanner.scanned.contains(copied("bg_1.png").getAbsolutePath()));
    }

    /** The device's media provider, as far as the media scanner calls it: records what it is asked to scan. */
    public static class MediaScanner extends ContentProvider {

        /**
         * Static so that the test can read what the instance Robolectric creates has received; a
         * copy-on-write list lets the poll iterate while an add happens on another thread.
         */
        static final List<String> scanned = new CopyOnWriteArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Only scan_file calls are recorded, each with its argument, the path to scan.
            if ("scan_file".equals(method)) {
                scanned.add(arg);
            }
            return new Bundle();
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The remaining operations answer with null or 0; these tests rely only on call.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
