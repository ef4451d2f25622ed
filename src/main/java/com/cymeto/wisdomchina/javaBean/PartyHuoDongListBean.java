package com.cymeto.wisdomchina.javaBean;

public class PartyHuoDongListBean {
    private String id;

    public String getId() {
        return id;
    }
}
