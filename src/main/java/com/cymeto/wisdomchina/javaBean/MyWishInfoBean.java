package com.cymeto.wisdomchina.javaBean;

public class MyWishInfoBean {
    private String id;

    public String getId() {
        return id;
    }
}
