/*
 * Read-only detail record with an int state, a long crt value and strings for type, committee,
 * name, mobile, address, title and content; it exposes only getters, and fields that nothing
 * assigns read as 0 or null.
 */
package com.cymeto.wisdomchina.javaBean;

public class SheQingDetailBean {
    private int state;
    private long crt;
    private String type;
    private String committee;
    private String name;
    private String mobile;
    private String addr;
    private String title;
    private String content;

    public int getState() {
        return state;
    }

    public long getCrt() {
        return crt;
    }

    public String getType() {
        return type;
    }

    public String getCommittee() {
        return committee;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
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
}
