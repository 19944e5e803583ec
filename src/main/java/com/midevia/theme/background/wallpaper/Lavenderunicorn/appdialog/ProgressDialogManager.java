/*
 * Keeps one static ProgressDialog so any screen can show or hide the loading overlay. show builds
 * a fresh dialog on every call and displays it only when its context leads back to a live
 * Activity; dismiss hides the most recently built one.
 */
package com.midevia.theme.background.wallpaper.Lavenderunicorn.appdialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Manage Loading-Image Screen with static context
 */
public class ProgressDialogManager {

    private static ProgressDialog dialog = null;

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void show(Context context) {

        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(false);
        } else {
            // A dialog still showing under a different context is dismissed before being replaced.
            if (dialog.getContext() != null && !dialog.getContext().equals(context))
                if (dialog.isShowing()) {
                    dismiss();
                }

            dialog = new ProgressDialog(context);
            dialog.setCancelable(false);
        }

        Activity activity = findActivity(dialog.getContext());

        // With an Application context, or a finishing Activity, nothing is shown.
        if (dialog.getContext() != null && activity != null && !activity.isFinishing()) {

            if (!dialog.isShowing()) {
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                System.out.println("is dismiss");
            }

        }
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears; a ContextThemeWrapper around an
     * Activity returns it, while an Application context returns null.
     */
    private static Activity findActivity(Context context) {
        if (null == context) return null;


        if (context instanceof Activity) return (Activity) context;
        if (context instanceof ContextWrapper)
            return findActivity(((ContextWrapper) context).getBaseContext());

        return null;
    }

}
