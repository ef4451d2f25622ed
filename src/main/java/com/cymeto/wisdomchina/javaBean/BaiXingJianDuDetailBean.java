/*
 * Read-only holder for one report's details: eight private fields with getters and no setters or
 * constructor, so values can only enter by reflection. img holds several picture strings as a
 * list.
 */
package com.cymeto.wisdomchina.javaBean;

import java.util.List;

public class BaiXingJianDuDetailBean {
    private int state;
    private long crt;
    private String type;
    private String release_name;
    private String addr;
    private String title;
    private String content;
    private List<String> img;

    public int getState() {
        return state;
    }

    public long getCrt() {
        return crt;
    }

    public String getType() {
        return type;
    }

    public String getRelease_name() {
        return release_name;
    }

    public String getAddr() {
        return addr;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImg() {
        return img;
    }
}
