/*
 * Sets a right offset on each item of a horizontal list by comparing its adapter position with the
 * itemCount fixed at construction.
 */
package com.midevia.theme.background.wallpaper.Lavenderunicorn.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts spacing pixels between the items of a horizontal list; the last of itemCount items gets none
 * on its right.
 */
public class HorizontalSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int itemCount;
    private int spacing;

    public HorizontalSpacingItemDecoration(int itemCount, int spacing) {
        this.itemCount = itemCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With itemCount 4 and spacing 8, positions 0 to 2 get 8 and position 3 gets 0; only the
        // right side is set, and the other sides are left untouched.
        outRect.right = parent.getChildAdapterPosition(view) < itemCount - 1 ? spacing : 0;
    }
}
