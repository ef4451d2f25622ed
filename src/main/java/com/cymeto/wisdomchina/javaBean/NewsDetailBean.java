/*
 * Read-only record of one news detail with fid, name, class name, a long crt value and info text;
 * the class never assigns its fields, which default to null or 0.
 */
package com.cymeto.wisdomchina.javaBean;

public class NewsDetailBean {
    private String fid;
    private String name;
    private String class_name;
    private long crt;
    private String info;

    public String getFid() {
        return fid;
    }

    public String getName() {
        return name;
    }

    public String getClass_name() {
        return class_name;
    }

    public long getCrt() {
        return crt;
    }

    public String getInfo() {
        return info;
    }
}
