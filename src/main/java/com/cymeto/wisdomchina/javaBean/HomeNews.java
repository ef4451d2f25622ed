/*
 * Read-only news entry with the same first five fields as CommonNewsListBean (fid, name,
 * class_name, pic and crt) but no mobile or addr.
 */
package com.cymeto.wisdomchina.javaBean;

public class HomeNews {
    private String fid;
    private String name;
    private String class_name;
    private String pic;
    private long crt;

    public String getFid() {
        return fid;
    }

    public String getName() {
        return name;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getPic() {
        return pic;
    }

    public long getCrt() {
        return crt;
    }
}
