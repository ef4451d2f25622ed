/*
 * Read-only record of one wish entry with an id, title, image string and long begin and end dates;
 * nothing here assigns the fields, so they read as null or 0 unless set from outside.
 */
package com.cymeto.wisdomchina.javaBean;

public class MyWishInfoBean {
    private String id;
    private String title;
    private String img;
    private long begin_date;
    private long end_date;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public long getBegin_date() {
        return begin_date;
    }

    public long getEnd_date() {
        return end_date;
    }
}
