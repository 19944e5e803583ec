/*
 * Holds the tracking call's boolean result, ignoring any other JSON keys.
 */
package com.midevia.theme.background.wallpaper.Lavenderunicorn.api.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackingResultVO {
    private boolean result;
}
