package com.cymeto.wisdomchina.javaBean;

public class FloorInfoListBean {
    private String id;

    public String getId() {
        return id;
    }
}
