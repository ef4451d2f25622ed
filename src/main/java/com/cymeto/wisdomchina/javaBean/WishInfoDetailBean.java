/*
 * Read-only wish detail with id, int state, title, intro text, long begin and end dates and a list
 * of banner strings; the class only exposes getters.
 */
package com.cymeto.wisdomchina.javaBean;

import java.util.List;

public class WishInfoDetailBean {
    private String id;
    private int state;
    private String title;
    private String intro;
    private long begin_date;
    private long end_date;
    private List<String> banners;

    public String getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public long getBegin_date() {
        return begin_date;
    }

    public long getEnd_date() {
        return end_date;
    }

    /**
     * Returns the held list itself, not a copy, so edits by the caller change this bean; null if
     * never set.
     */
    public List<String> getBanners() {
        return banners;
    }
}
