/*
 * Read-only list row with id, address, a long crt value and an image string; unassigned fields
 * read as null or 0.
 */
package com.cymeto.wisdomchina.javaBean;

public class PartyActivityListBean {
    private String id;
    private String addr;
    private long crt;
    private String img;

    public String getId() {
        return id;
    }

    public String getAddr() {
        return addr;
    }

    public long getCrt() {
        return crt;
    }

    public String getImg() {
        return img;
    }
}
