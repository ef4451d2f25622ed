package com.cymeto.wisdomchina.javaBean;

public class HomeModule {
    private String mid;
    private String name;

    public String getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }
}
