package com.cymeto.wisdomchina.javaBean;

public class CompanyInfoListBean {
    private String id;

    public String getId() {
        return id;
    }
}
