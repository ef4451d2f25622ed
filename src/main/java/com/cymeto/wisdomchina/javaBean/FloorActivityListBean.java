/*
 * Read-only list row for a building activity: six private fields with getters only. begin_date and
 * end_date are longs, and img is one String, not a list as in FloorActivityDetailBean.
 */
package com.cymeto.wisdomchina.javaBean;

public class FloorActivityListBean {
    private String id;
    private String title;
    private String addr;
    private long begin_date;
    private long end_date;
    private String img;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddr() {
        return addr;
    }

    public long getBegin_date() {
        return begin_date;
    }

    public long getEnd_date() {
        return end_date;
    }

    public String getImg() {
        return img;
    }
}
