/*
 * Adds a top offset of spacing to every item whose adapter position is above 0, giving gaps
 * between rows but none above the list.
 */
package com.midevia.theme.background.wallpaper.Lavenderunicorn.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts spacing pixels above every item of a vertical list but the first.
 */
public class VerticalSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public VerticalSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets 0, so three items with spacing 12 show two 12-pixel gaps.
        outRect.top = parent.getChildAdapterPosition(view) > 0 ? spacing : 0;
    }
}
