/*
 * Taps items on the home screen and checks what MainActivity opens or shows. Each test starts the
 * shared server, launches the activity and waits until the banner list has its adapter, so the
 * catalogue rows exist. Started activities are read through the shadow activity and dialogs
 * through ShadowAlertDialog, and press runs the main looper so that a button's handler takes
 * effect. The tests cover tracking hits and link opening, a blank link, the brand and
 * installed-app checks with their store fallback, and the selection of wallpaper tiles.
 */
package com.midevia.theme.background.wallpaper.Lavenderunicorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import plumtree.PlumtreeServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTapsTest {

    /**
     * Kept so that the tracking hits it counts can be read.
     */
    private PlumtreeServer server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        server = Host.server();
        activity = Robolectric.setupActivity(MainActivity.class);
        // The catalogue rows cannot be looked up until the banner list is filled.
        Host.idleUntil(() -> ((RecyclerView) activity.findViewById(R.id.banner_recycler_view)).getAdapter() != null);
    }

    private View row(int listId, int position) {
        return Host.row(activity.findViewById(listId), position);
    }

    private Intent opened() {
        // Takes the next started activity off the queue, so repeated calls see each start once;
        // returns null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static AlertDialog latestDialog() {
        // The latest dialog is taken as an AlertDialog, and the cast fails if another kind was
        // shown last.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Presses a button of the latest dialog; the dialog hands the press on through the main looper. */
    private static void press(int button) {
        latestDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openAnItemSendsItsTrackingCodeAndOpensItsLink() throws Exception {
        // The server is shared across tests, so the count is taken as a baseline rather than
        // assumed to be zero.
        int hits = server.getTrackingHits().getOrDefault("best_3", 0);

        // Best3's third item has a link with no scheme
        row(R.id.recommend_emoticon_recycler_view, 2).findViewById(R.id.imageView).performClick();

        Intent intent = opened();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.plumtree.example/theme/star-meadow", intent.getDataString());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        // The hit reaches the server after the tap returns, so the test polls for it.
        Host.idleUntil(() -> server.getTrackingHits().getOrDefault("best_3", 0) == hits + 1);
    }

    @Test
    public void anEmptyLinkOpensNothing() {
        // A link of only whitespace counts as empty: it shows a toast and starts no activity.
        MainActivity.openUrl(activity, " ");

        assertEquals("URL IS NULL", ShadowToast.getTextOfLatestToast());
        assertNull(opened());
    }

    @Test
    public void deviceChecksStopItemsThatCannotOpen() {
        // "samsung" on another brand: the not-supported dialog, nothing opens
        ShadowBuild.setBrand("google");
        // Row 0 of the recommend grid carries a brand check; under a different Build.BRAND it
        // shows not_supported_device and opens nothing.
        row(R.id.recommend_recycler_view, 0).findViewById(R.id.imageView).performClick();
        assertEquals(activity.getString(R.string.not_supported_device), shadowOf(latestDialog()).getMessage().toString());
        assertNull(opened());
        ShadowBuild.setBrand("samsung");
        // Under the matching brand, the same tap opens the item's link.
        row(R.id.recommend_recycler_view, 0).findViewById(R.id.imageView).performClick();
        assertEquals("http://www.plumtree.example/theme/violet", opened().getDataString());

        // "cogul" without its app: cancel only closes, confirm opens the store page
        View cogulRow = row(R.id.rank_emoticon_recycler_view, 1);
        // Rank row 1 requires an app that is not installed, so the tap asks for it to be
        // installed.
        cogulRow.performClick();
        assertEquals(activity.getString(R.string.required_cogul_app), shadowOf(latestDialog()).getMessage().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(latestDialog().isShowing());
        assertNull(opened());
        cogulRow.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming opens the store's market: details URI for the required package.
        assertEquals("market://details?id=com.cogul.planet", opened().getDataString());

        // Where nothing handles market:, the store's web page
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        // checkActivities(true) makes startActivity fail when no activity resolves the intent;
        // only the http browser is registered, so the market: intent fails and the store's web
        // address is expected instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        cogulRow.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("http://play.google.com/store/apps/details?id=com.cogul.planet", opened().getDataString());
        // Turned off again so that the later start is not checked against resolvers.
        shadowOf(activity.getApplication()).checkActivities(false);

        // With the app installed, the item opens
        PackageInfo cogul = new PackageInfo();
        cogul.packageName = "com.cogul.planet";
        // Installing the package lets the row skip the dialog and open its link.
        shadowOf(activity.getPackageManager()).installPackage(cogul);
        cogulRow.performClick();
        assertEquals("http://www.plumtree.example/theme/planet-ride", opened().getDataString());
    }

    @Test
    public void pickAWallpaper() {
        // With no tile selected, Apply only shows the select-first dialog.
        activity.findViewById(R.id.apply).performClick();
        assertEquals(activity.getString(R.string.required_apply_selected_title), shadowOf(latestDialog()).getTitle().toString());
        latestDialog().dismiss();

        row(R.id.preview_recyclerview, 1).performClick();
        assertSelected(1);
        // Selecting another tile must clear the earlier one.
        row(R.id.preview_recyclerview, 2).performClick();
        assertSelected(2);

        // The banner tile opens its link and leaves the selection as it was
        row(R.id.preview_recyclerview, 0).performClick();
        // Tile 0 opens a link instead of becoming selected.
        assertEquals("http://plumtree.example/tw/?id=example.plumtree.www.Lavenderunicorn", opened().getDataString());
        assertSelected(2);
    }

    private void assertSelected(int selected) {
        // Three tiles, as StartTest expects; exactly the selected one shows its
        // selected_container, and the rest are GONE.
        for (int position = 0; position < 3; position++) {
            assertEquals("tile " + position, position == selected ? View.VISIBLE : View.GONE,
                    row(R.id.preview_recyclerview, position).findViewById(R.id.selected_container).getVisibility());
        }
    }
}
