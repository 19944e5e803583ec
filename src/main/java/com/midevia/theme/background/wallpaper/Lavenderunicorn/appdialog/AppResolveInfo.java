/*
 * Describes one app-picker row: either an installed activity found through a ResolveInfo or a
 * named entry without one, told apart by resolveType, with an optional icon resource.
 */
package com.midevia.theme.background.wallpaper.Lavenderunicorn.appdialog;

import android.content.pm.ResolveInfo;

public class AppResolveInfo {

    private int resolveType;
    private String appName;
    private ResolveInfo resolveInfo;
    /**
     * Zero until setIconDrawableResId is called; AppSelectAdapter treats -1 as meaning use the
     * ResolveInfo's own icon.
     */
    private int iconDrawableResId;

    public AppResolveInfo(int resolveType, ResolveInfo resolveInfo) {
        this.resolveType = resolveType;
        this.resolveInfo = resolveInfo;
    }

    /**
     * Leaves resolveInfo null, so this form suits only rows the adapter handles without a
     * ResolveInfo, such as resolve type 1.
     */
    public AppResolveInfo(int resolveType, String appName) {
        this.resolveType = resolveType;
        this.appName = appName;
    }

    public int getResolveType() {
        return resolveType;
    }

    public void setIconDrawableResId(int iconDrawableResId) {
        this.iconDrawableResId = iconDrawableResId;
    }

    public String getAppName() {
        return appName;
    }

    public ResolveInfo getResolveInfo() {
        return resolveInfo;
    }

    public int getIconDrawableResId() {
        return iconDrawableResId;
    }

    @Override
    public String toString() {
        return "AppResolveInfo{" +
                "resolveType=" + resolveType +
                ", appName='" + appName + '\'' +
                ", resolveInfo=" + resolveInfo +
                ", iconDrawableResId=" + iconDrawableResId +
                '}';
    }
}
