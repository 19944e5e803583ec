/*
 * Launches MainActivity against the server on a 360 by 640 dp extra-high-density screen, waits for
 * the catalogue and its images, then lays out the window at full display size. It prints the
 * visible texts and each list's row count by walking the view tree, and it draws the window and
 * the scroll view's content to PNG files under target. Native graphics mode makes the drawn pixels
 * real.
 */
package com.midevia.theme.background.wallpaper.Lavenderunicorn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command, not part of the test run: starts the plumtree stand-in, launches
 * MainActivity as a phone would, prints the home screen and draws it to target/home-screen.png,
 * and its whole scrolling content to target/home-content.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.server();
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Waits for the banner adapter as the sign that the catalogue has loaded.
        Host.idleUntil(() -> ((RecyclerView) activity.findViewById(R.id.banner_recycler_view)).getAdapter() != null);
        // Time for the images to load
        long end = System.currentTimeMillis() + 2_000;
        // Nothing signals that the images are done, so the looper simply runs until the deadline.
        Host.idleUntil(() -> System.currentTimeMillis() > end);

        // With the xhdpi qualifier a dp is two pixels, so widthPixels and heightPixels are 720 and
        // 1280.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        // Measured and laid out exactly at display size, so the window draws as it would on a
        // phone screen.
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        print(root);

        draw(root, "target/home-screen.png");
        // The whole scrolling content, all four catalogue sections included
        draw(((ViewGroup) activity.findViewById(R.id.wrapping_scroll_view)).getChildAt(0), "target/home-content.png");
    }

    private static void draw(View view, String path) throws Exception {
        // The view must already have a nonzero laid-out size, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Filled white first, so transparent areas come out white in the PNG.
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(path)) {
            // PNG is lossless and ignores the quality value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drawn to " + path);
    }

    private static void print(View view) {
        // An invisible or gone view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
            // Every visited RecyclerView needs an id, since getResourceEntryName throws for a view
            // without a resource name; a list with no adapter prints 0 rows.
            System.out.println("list " + view.getResources().getResourceEntryName(view.getId()) + ": "
                    + (adapter == null ? 0 : adapter.getItemCount()) + " rows");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
