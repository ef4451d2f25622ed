package com.cymeto.wisdomchina.javaBean;

public class ZhuLaoListBean {
    private String id;

    public String getId() {
        return id;
    }
}
