/*
 * Gives Jackson a target for the device registration reply, keeping one boolean result flag and
 * nothing else.
 */
package com.midevia.theme.background.wallpaper.Lavenderunicorn.api.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Reply of Service.regist_device. Unknown keys in the reply are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegistDeviceResultVO {
    private boolean result;
}
