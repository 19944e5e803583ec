/*
 * Feeds a RecyclerView in the app selection dialog with one row per AppResolveInfo, each showing
 * an icon and a name. onCreateViewHolder inflates a row and wraps it in an AppViewHolder, and
 * onBindViewHolder hands that holder to bindItem, which fills the row and wires its click to the
 * AppSelectListener given to the constructor. A resolve type of 1 reports onSaveToGallery, and any
 * other type reports the chosen activity's package and class names.
 */
package com.midevia.theme.background.wallpaper.Lavenderunicorn.appdialog.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midevia.theme.background.wallpaper.Lavenderunicorn.R;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.appdialog.AppResolveInfo;
import com.midevia.theme.background.wallpaper.Lavenderunicorn.dialog.AppSelectDialog;

import java.util.List;

public class AppSelectAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AppResolveInfo> appInfos;
    /**
     * Called from each row's click handler, so it must be non-null before rows can be tapped.
     */
    private AppSelectDialog.AppSelectListener listener;


    public AppSelectAdapter(Context context, List<AppResolveInfo> appInfos, AppSelectDialog.AppSelectListener listener) {

        this.context = context;
        this.appInfos = appInfos;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of failing.
        return appInfos == null ? 0 : appInfos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateAppViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns an AppViewHolder for every view type.
        bindItem((AppViewHolder) holder, position);
    }


    public void bindItem(AppViewHolder holder, int position) {

        if (appInfos != null) {
            final AppResolveInfo appInfo = appInfos.get(position);
            // resolve type 1 is the save-to-gallery entry
            if (1 == appInfo.getResolveType()) {
                holder.appIcon.setImageResource(R.drawable.ic_setbg_gallery);
                holder.appName.setText(appInfo.getAppName());

                holder.appInfoWrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onSaveToGallery();
                    }
                });
            } else {
                // Non-gallery rows need a ResolveInfo, so they must come from the ResolveInfo
                // constructor; the label is read from the package manager on each bind.
                String appName = appInfo.getResolveInfo().loadLabel(context.getPackageManager()).toString();

                // -1 selects the icon from the ResolveInfo; any other value is loaded as a
                // drawable resource from this app.
                if (appInfo.getIconDrawableResId() != -1) {
                    holder.appIcon.setImageDrawable(ContextCompat.getDrawable(context, appInfo.getIconDrawableResId()));
                } else {
                    holder.appIcon.setImageDrawable(appInfo.getResolveInfo().loadIcon(context.getPackageManager()));
                }
                holder.appName.setText(appName);


                holder.appInfoWrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // appInfo is final so the click handler can capture this row's entry; the
                        // listener receives its package name and activity class name.
                        listener.onAppSelected(appInfo.getResolveInfo().activityInfo.packageName, appInfo.getResolveInfo().activityInfo.name);
                    }
                });
            }

        }

    }

    static class AppViewHolder extends RecyclerView.ViewHolder {

        final ImageView appIcon;
        final TextView appName;
        final RelativeLayout appInfoWrapper;

        public AppViewHolder(View v) {
            super(v);
            appInfoWrapper = v.findViewById(R.id.appInfoWrapper);
            appIcon = v.findViewById(R.id.appIcon);
            appName = v.findViewById(R.id.appName);
        }
    }

    public AppViewHolder onCreateAppViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dialog_background_app_select_item, parent, false);
        return new AppViewHolder(itemView);
    }
}
