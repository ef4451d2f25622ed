/*
 * Read-only row data for JDTS_Adapter, JWXX_Adapter and PartyServiceAdapter: seven private fields
 * with getters and no setters, so they are filled only by reflection. crt is a long; pic is one
 * String.
 */
package com.cymeto.wisdomchina.javaBean;

public class CommonNewsListBean {
    private String fid;
    private String name;
    private String class_name;
    private String pic;
    private long crt;
    private String mobile;
    private String addr;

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

    public String getMobile() {
        return mobile;
    }

    public String getAddr() {
        return addr;
    }
}
