/*
 * Models the JSON answer of the info request as a result flag plus a DataVO that groups several
 * lists of ResourceVO entries under a title. Jackson fills the objects through the no-arg
 * constructors and setters, mapping each underscore name such as recommend_title to the JSON key
 * with the same spelling, and skips keys the classes don't declare. A key absent from the response
 * leaves its field at null or false, so readers must null-check the lists before iterating them.
 */
package com.midevia.theme.background.wallpaper.Lavenderunicorn.api.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Unknown top-level keys are dropped instead of failing deserialization, so the server can add
 * fields without breaking this parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InfoVO {

    /**
     * Exposed through isResult, which Jackson maps to the JSON key result; stays false when the
     * key is missing.
     */
    private boolean result;
    /**
     * Null when the response has no data object or sends it as null.
     */
    private DataVO data;

    public DataVO getData() {
        return data;
    }

    public boolean isResult() {
        return result;
    }

    public void setData(DataVO data) {
        this.data = data;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "InfoVO{" +
                "result=" + result +
                ", data=" + data +
                '}';
    }

    /**
     * Each list below is either null or a list Jackson builds from the matching JSON array; an
     * empty array gives an empty list, not null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DataVO {

        private String recommend_title;
        private List<ResourceVO> recommend;
        private List<ResourceVO> recommend_emoticon;
        private List<ResourceVO> emoticon_rank;
        private List<ResourceVO> banner;

        public List<ResourceVO> getBanner() {
            return banner;
        }

        public List<ResourceVO> getEmoticon_rank() {
            return emoticon_rank;
        }

        public List<ResourceVO> getRecommend() {
            return recommend;
        }

        public List<ResourceVO> getRecommend_emoticon() {
            return recommend_emoticon;
        }

        public String getRecommend_title() {
            return recommend_title;
        }

        public void setBanner(List<ResourceVO> banner) {
            this.banner = banner;
        }

        public void setEmoticon_rank(List<ResourceVO> emoticon_rank) {
            this.emoticon_rank = emoticon_rank;
        }

        public void setRecommend(List<ResourceVO> recommend) {
            this.recommend = recommend;
        }

        public void setRecommend_emoticon(List<ResourceVO> recommend_emoticon) {
            this.recommend_emoticon = recommend_emoticon;
        }

        public void setRecommend_title(String recommend_title) {
            this.recommend_title = recommend_title;
        }

        /**
         * Prints each list through its own toString, so entries appear as ResourceVO strings and a
         * missing list prints as null.
         */
        @Override
        public String toString() {
            return "DataVO{" +
                    "recommend_title='" + recommend_title + '\'' +
                    ", recommend=" + recommend +
                    ", recommend_emoticon=" + recommend_emoticon +
                    ", emoticon_rank=" + emoticon_rank +
                    ", banner=" + banner +
                    '}';
        }
    }

    /**
     * Describes one displayed item as plain strings: title, image, link and tracking_code, plus
     * check_type and two ext values that this class stores without interpreting.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResourceVO {
        private String title;
        private String image;
        private String link;
        private String tracking_code;
        private String check_type;
        private String ext_1;
        private String ext_2;

        public String getCheck_type() {
            return check_type;
        }

        public String getExt_1() {
            return ext_1;
        }

        public String getExt_2() {
            return ext_2;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public String getTracking_code() {
            return tracking_code;
        }

        public void setCheck_type(String check_type) {
            this.check_type = check_type;
        }

        public void setExt_1(String ext_1) {
            this.ext_1 = ext_1;
        }

        public void setExt_2(String ext_2) {
            this.ext_2 = ext_2;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTracking_code(String tracking_code) {
            this.tracking_code = tracking_code;
        }

        @Override
        public String toString() {
            return "ResourceVO{" +
                    "title='" + title + '\'' +
                    ", image='" + image + '\'' +
                    ", link='" + link + '\'' +
                    ", tracking_code='" + tracking_code + '\'' +
                    ", check_type='" + check_type + '\'' +
                    ", ext_1='" + ext_1 + '\'' +
                    ", ext_2='" + ext_2 + '\'' +
                    '}';
        }
    }

}
