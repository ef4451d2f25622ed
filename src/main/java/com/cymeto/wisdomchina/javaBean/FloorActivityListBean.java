package com.cymeto.wisdomchina.javaBean;

public class FloorActivityListBean {
    private String id;

    public String getId() {
        return id;
    }
}
