/*
 * Read-only row with id, title, an int state, content text and a long crt value; the class only
 * reads its fields, which default to null or 0.
 */
package com.cymeto.wisdomchina.javaBean;

public class PeopleOpinionListBean {
    private String id;
    private String title;
    private int state;
    private String content;
    private long crt;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getState() {
        return state;
    }

    public String getContent() {
        return content;
    }

    public long getCrt() {
        return crt;
    }
}
