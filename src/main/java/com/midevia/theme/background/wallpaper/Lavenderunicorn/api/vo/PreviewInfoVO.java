/*
 * Holds one preview entry: a drawable resource id to show, a PREVIEW_TYPES value choosing between
 * setting a background and opening a link, and the link, check type and tracking code that go with
 * it. All values come in through the single constructor and can be changed later through the
 * setters.
 */
package com.midevia.theme.background.wallpaper.Lavenderunicorn.api.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PreviewInfoVO {
    private int image_resource;
    private PREVIEW_TYPES type;
    private String link;
    private String check_type;
    private String tracking_code;

    /**
     * SET_BG and LINK are the only two kinds; the static fields below refer to these same
     * constants.
     */
    public static enum PREVIEW_TYPES {SET_BG, LINK}

    public static PREVIEW_TYPES PREVIEW_TYPES_SET_BG = PREVIEW_TYPES.SET_BG;
    public static PREVIEW_TYPES PREVIEW_TYPES_LINK = PREVIEW_TYPES.LINK;

    /**
     * Stores every argument as given without checks, so link and both codes may be null.
     */
    public PreviewInfoVO(int image_resource, PREVIEW_TYPES type, String link, String check_type, String tracking_code) {
        this.image_resource = image_resource;
        this.type = type;
        this.link = link;
        this.check_type = check_type;
        this.tracking_code = tracking_code;
    }

    public String getCheck_type() {
        return check_type;
    }

    public int getImage_resource() {
        return image_resource;
    }

    public String getLink() {
        return link;
    }

    public String getTracking_code() {
        return tracking_code;
    }

    public PREVIEW_TYPES getType() {
        return type;
    }

    public void setCheck_type(String check_type) {
        this.check_type = check_type;
    }

    public void setImage_resource(int image_resource) {
        this.image_resource = image_resource;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTracking_code(String tracking_code) {
        this.tracking_code = tracking_code;
    }

    public void setType(PREVIEW_TYPES type) {
        this.type = type;
    }

    /**
     * Only image_resource and type are printed; link, check_type and tracking_code are left out.
     */
    @Override
    public String toString() {
        return "PreviewInfoVO{" +
                "image_resource=" + image_resource +
                ", type=" + type +
                '}';
    }
}
