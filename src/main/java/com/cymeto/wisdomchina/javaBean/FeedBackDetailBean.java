/*
 * Read-only detail of one feedback entry: six private fields with getters only, so values are set
 * by reflection. see_count is an int, crt a long, and img a list of strings.
 */
package com.cymeto.wisdomchina.javaBean;

import java.util.List;

public class FeedBackDetailBean {
    private String title;
    private String release_name;
    private int see_count;
    private String content;
    private long crt;
    private List<String> img;

    public String getTitle() {
        return title;
    }

    public String getRelease_name() {
        return release_name;
    }

    public int getSee_count() {
        return see_count;
    }

    public String getContent() {
        return content;
    }

    public long getCrt() {
        return crt;
    }

    public List<String> getImg() {
        return img;
    }
}
