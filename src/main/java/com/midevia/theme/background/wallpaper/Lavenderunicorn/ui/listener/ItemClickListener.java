/*
 * Callback that reports a tapped row by its adapter position alone.
 */
package com.midevia.theme.background.wallpaper.Lavenderunicorn.ui.listener;

/**
 * A tap on the row at the given adapter position.
 */
public interface ItemClickListener {

    void onItemClick(int position);
}
