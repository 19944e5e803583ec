/*
 * Checks that MainActivity starts with its scroll view visible and three preview tiles, without
 * starting the catalogue server.
 */
package com.midevia.theme.background.wallpaper.Lavenderunicorn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsContentWithThreePreviewTiles() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // One idle runs the work the activity posted during setup before its views are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.wrapping_scroll_view).getVisibility());
        RecyclerView previews = activity.findViewById(R.id.preview_recyclerview);
        assertEquals(3, previews.getAdapter().getItemCount());
    }
}
