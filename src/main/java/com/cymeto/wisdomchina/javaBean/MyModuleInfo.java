package com.cymeto.wisdomchina.javaBean;

public class MyModuleInfo {
    private String uname;
    private String purl;

    public String getUname() {
        return uname;
    }

    public String getPurl() {
        return purl;
    }
}
