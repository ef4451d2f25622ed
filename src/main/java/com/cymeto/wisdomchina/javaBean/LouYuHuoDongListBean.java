package com.cymeto.wisdomchina.javaBean;

public class LouYuHuoDongListBean {
    private String id;

    public String getId() {
        return id;
    }
}
