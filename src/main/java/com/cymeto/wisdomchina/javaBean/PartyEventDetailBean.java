/*
 * Read-only detail record with id, title, address, content text, long begin and end dates and a
 * list of banner strings; no code here assigns the fields, so they read as null or 0 until set.
 */
package com.cymeto.wisdomchina.javaBean;

import java.util.List;

public class PartyEventDetailBean {
    private String id;
    private String title;
    private String addr;
    private String content;
    private long begin_date;
    private long end_date;
    private List<String> banners;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddr() {
        return addr;
    }

    public String getContent() {
        return content;
    }

    public long getBegin_date() {
        return begin_date;
    }

    public long getEnd_date() {
        return end_date;
    }

    /**
     * Hands out the held list itself, so a caller that edits it edits this bean's banners; null if
     * never set.
     */
    public List<String> getBanners() {
        return banners;
    }
}
