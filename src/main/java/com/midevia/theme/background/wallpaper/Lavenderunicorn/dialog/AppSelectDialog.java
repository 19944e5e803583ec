/*
 * Builds a dialog that lists the activities able to receive a JPEG through the attach-data action,
 * plus a final "save to gallery" row. The constructor gets the app rows from loadAppItems, which
 * drops any package that contains a string from a resource exclusion array. It then gives known
 * crop activities an icon resource and appends the gallery row. onCreate inflates the layout,
 * hands the list and the AppSelectListener to AppSelectAdapter, and sizes the list wrapper to show
 * at most five rows. This class never calls the listener itself; it only passes it on.
 */
package com.midevia.theme.background.wallpaper.Lavenderunicorn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.midevia.theme.background.wallpaper.Lavenderunicorn.R;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.appdialog.AppResolveInfo;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.appdialog.adapter.AppSelectAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppSelectDialog extends Dialog {

    private Context context;

    private AppSelectListener listener;
    /**
     * Never null after construction, because a null result from loadAppItems is replaced by an
     * empty list before the gallery row is added.
     */
    private List<AppResolveInfo> appItems;

    // Icons for known wallpaper crop activities
    private final Map<String, Integer> activityIcons = new HashMap<String, Integer>() {
        {
            // Keys are fully qualified activity class names, matched against
            // ResolveInfo.activityInfo.name; an activity that is not listed gets -1.
            put("com.sec.android.wallpapercropper2.KeyguardCropActivity", R.drawable.ic_setbg_lock);
            put("com.sec.android.wallpapercropper2.HomeCropActivity", R.drawable.ic_setbg_home);
            put("com.sec.android.wallpapercropper2.BothCropActivity", R.drawable.ic_setbg_all);
            put("com.google.android.apps.photos.setwallpaper.SetWallpaperActivity", R.drawable
                    .ic_setbg_edit);
        }
    };

    /**
     * Supplied by the caller and only forwarded to AppSelectAdapter; nothing in this class invokes
     * its methods.
     */
    public interface AppSelectListener {

        void onSaveToGallery();

        void onAppSelected(String packageName, String activityName);

    }

    public AppSelectDialog(Context context, AppSelectListener listener) {
        // The style sets the window theme; the content view is not inflated until onCreate.
        super(context, R.style.download_dialog);

        this.context = context;

        PackageManager packageManager = this.context.getPackageManager();

        if ((appItems = loadAppItems(this.context, packageManager)) == null) {
            appItems = new ArrayList<>();
        }

        for (AppResolveInfo item : appItems) {
            if (item == null && item.getResolveInfo() == null && item.getResolveInfo().activityInfo == null)
                continue;

            // A name that is not a key in activityIcons makes get return null, so the item gets -1
            // to mean "no mapped icon".
            item.setIconDrawableResId(
                    activityIcons.get(item.getResolveInfo().activityInfo.name) == null ? -1 :
                            activityIcons.get(item.getResolveInfo().activityInfo.name)
            );
        }

        // Appended after the icon loop, so the gallery row is last and never receives a mapped
        // icon; type 1 distinguishes it from the type 2 app rows.
        appItems.add(new AppResolveInfo(1,
                this.context.getString(R.string.common_dialog_background_app_select_save_gallery)));

        this.listener = listener;
    }

    /**
     * Returns the same non-null list on both paths, so a query with no matches yields an empty
     * list.
     */
    public static List<AppResolveInfo> loadAppItems(Context context, PackageManager packageManager) {
        List<AppResolveInfo> items = new ArrayList<>();

        // Find the activities that accept an image via "attach data"
        Intent setWallpaperIntent =
                new Intent(Intent.ACTION_ATTACH_DATA);

        // The file URI only gives the intent a scheme and MIME type to resolve against;
        // queryIntentActivities does not read the file.
        setWallpaperIntent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/1.jpg")), "image/jpeg");
        setWallpaperIntent.putExtra("mimeType", "image/jpeg");

        List<ResolveInfo> activities = packageManager.queryIntentActivities(setWallpaperIntent,
                PackageManager.GET_META_DATA);

        if (activities == null || activities.isEmpty()) {
            return items;
        }

        for (ResolveInfo resolveInfo : activities) {

            if (resolveInfo == null)
                continue;

            if (resolveInfo.activityInfo == null)
                continue;

            if (resolveInfo.activityInfo.packageName == null)
                continue;

            if (isExcludedApp(context, resolveInfo.activityInfo.packageName))
                continue;

            // Type 2 marks a resolved app row, as opposed to type 1 for the gallery row.
            items.add(new AppResolveInfo(2, resolveInfo));
        }

        return items;
    }

    /**
     * Matching is by substring, so a package is excluded if any array entry occurs anywhere in its
     * name; an entry "a.b" excludes both "a.b" and "a.b.c". The array is read from resources on
     * every call.
     */
    private static boolean isExcludedApp(Context context, String packageName) {

        boolean isExcluded = false;
        String[] excludeList = context.getResources().getStringArray(R.array.excludedCropAppList);

        for (String item : excludeList) {
            if (packageName.contains(item)) {
                isExcluded = true;
                break;
            }
        }

        return isExcluded;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_background_app_select, null, false);

        setContentView(contentView);

        RelativeLayout appListWrapper = contentView.findViewById(R.id.appListWrapper);
        RelativeLayout closeBtn = contentView.findViewById(R.id.btn_close);
        RecyclerView appListView = contentView.findViewById(R.id.appList);
        appListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        AppSelectAdapter adapter = new AppSelectAdapter(getContext(), appItems, listener);
        appListView.setAdapter(adapter);

        ViewGroup.LayoutParams params = appListWrapper.getLayoutParams();

        // Row height in pixels; getDimensionPixelOffset truncates the dimension to an integer.
        int itemHeight = context.getResources().getDimensionPixelOffset(R.dimen
                .common_dialog_background_app_select_item_height);

        // The list shows at most five rows
        int maxCount = 5;
        // The count includes the gallery row. With 3 items the wrapper is 3 rows tall; with 8 it
        // is capped at 5 rows, and the RecyclerView scrolls the rest.
        int showItemCount = appItems.size() > maxCount ? maxCount : appItems.size();

        params.height = showItemCount * itemHeight;
        appListWrapper.setLayoutParams(params);

        closeBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only dismisses the dialog; no listener method is called.
                        AppSelectDialog.this.dismiss();
                    }
                }
        );
    }
}
