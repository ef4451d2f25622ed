package com.cymeto.wisdomchina.javaBean;

public class FloorInfoSearchBean {
    private String id;

    public String getId() {
        return id;
    }
}
