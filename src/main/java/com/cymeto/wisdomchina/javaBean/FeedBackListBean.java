/*
 * Read-only list row for feedback: eight private fields with getters and no setters. It carries
 * every field FeedBackDetailBean has, plus id and an int state, so one row already holds the
 * content and its img list.
 */
package com.cymeto.wisdomchina.javaBean;

import java.util.List;

public class FeedBackListBean {
    private String id;
    private String title;
    private String content;
    private String release_name;
    private int see_count;
    private int state;
    private long crt;
    private List<String> img;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getRelease_name() {
        return release_name;
    }

    public int getSee_count() {
        return see_count;
    }

    public int getState() {
        return state;
    }

    public long getCrt() {
        return crt;
    }

    public List<String> getImg() {
        return img;
    }
}
