/*
 * Read-only wish row with id, image, title, long begin and end dates and an int state; nothing
 * here assigns the fields, so they read as null or 0 until set from outside.
 */
package com.cymeto.wisdomchina.javaBean;

public class WishInfoBean {
    private String id;
    private String img;
    private String title;
    private long begin_date;
    private long end_date;
    private int state;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public long getBegin_date() {
        return begin_date;
    }

    public long getEnd_date() {
        return end_date;
    }

    public int getState() {
        return state;
    }
}
