/*
 * Read-only banner detail: title and intro Strings plus crt as a long, with getters only.
 */
package com.cymeto.wisdomchina.javaBean;

public class HomeBannerDetail {
    private String title;
    private long crt;
    private String intro;

    public String getTitle() {
        return title;
    }

    public long getCrt() {
        return crt;
    }

    public String getIntro() {
        return intro;
    }
}
