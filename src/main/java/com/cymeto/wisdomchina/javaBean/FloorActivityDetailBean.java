/*
 * Read-only detail of one building activity: eight private fields with getters only. begin_date
 * and end_date are longs, like LouYuHuoDongListBean's, which WodeBaoming_Adapter divides by 1000
 * before formatting; img is a list of strings.
 */
package com.cymeto.wisdomchina.javaBean;

import java.util.List;

public class FloorActivityDetailBean {
    private String id;
    private int state;
    private String title;
    private String addr;
    private String content;
    private long begin_date;
    private long end_date;
    private List<String> img;

    public String getId() {
        return id;
    }

    public int getState() {
        return state;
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

    public List<String> getImg() {
        return img;
    }
}
