/*
 * Read-only banner entry of three Strings, id, img and title, with getters only.
 */
package com.cymeto.wisdomchina.javaBean;

public class HomeBanner {
    private String id;
    private String img;
    private String title;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
