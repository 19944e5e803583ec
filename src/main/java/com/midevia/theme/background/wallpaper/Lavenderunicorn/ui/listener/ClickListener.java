/*
 * Callback for an item tap, carrying the item's check type, tracking code and link as strings.
 */
package com.midevia.theme.background.wallpaper.Lavenderunicorn.ui.listener;

/**
 * A tap on a catalogue or preview item: its check type (may be null), tracking code and link.
 */
public interface ClickListener {

    void onItemClick(String checkType, String trackingCode, String link);
}
