package com.cymeto.wisdomchina.javaBean;

public class CompanyInfoSearchBean {
    private String id;

    public String getId() {
        return id;
    }
}
