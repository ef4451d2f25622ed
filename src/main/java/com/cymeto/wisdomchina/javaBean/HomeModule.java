/*
 * Read-only module entry; SiDaGongNengAdapter shows its name and loads its icon through Glide.
 */
package com.cymeto.wisdomchina.javaBean;

public class HomeModule {
    private String mid;
    private String name;
    private String icon;

    public String getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
