/*
 * Read-only holder of four Strings, uname, purl, addr and phone, each with a getter and no setter.
 */
package com.cymeto.wisdomchina.javaBean;

public class MyModuleInfo {
    private String uname;
    private String purl;
    private String addr;
    private String phone;

    public String getUname() {
        return uname;
    }

    public String getPurl() {
        return purl;
    }

    public String getAddr() {
        return addr;
    }

    public String getPhone() {
        return phone;
    }
}
