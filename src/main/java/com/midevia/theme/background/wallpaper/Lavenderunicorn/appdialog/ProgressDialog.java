/*
 * Builds a modal loading overlay that shows an animated GIF from the app's assets on a
 * transparent, undimmed, untitled window that the user cannot cancel.
 */
package com.midevia.theme.background.wallpaper.Lavenderunicorn.appdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.midevia.theme.background.wallpaper.Lavenderunicorn.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Loading-Image Screen
 */
public class ProgressDialog extends Dialog {

    private static final String TAG = ProgressDialog.class.getName();

    public ProgressDialog(Context context) {
        super(context);

        setCancelable(false);
        // Must run before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.progress_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 투명도 조절
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        GifImageView gif = findViewById(R.id.progress_image_view);

        // If loading.gif is missing or unreadable, the error is only logged and the dialog shows
        // without an image.
        try {
            gif.setImageDrawable(new GifDrawable(context.getAssets(), "loading.gif"));
        } catch (Exception e) {
            Log.d(TAG, e == null ? "" : e.toString());
        }

    }

}
