/*
 * Read-only list row with id, title, image, address and a long crt value; since nothing here
 * writes the fields, strings default to null and crt to 0.
 */
package com.cymeto.wisdomchina.javaBean;

public class PartyHuoDongListBean {
    private String id;
    private String title;
    private String img;
    private String addr;
    private long crt;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getAddr() {
        return addr;
    }

    public long getCrt() {
        return crt;
    }
}
