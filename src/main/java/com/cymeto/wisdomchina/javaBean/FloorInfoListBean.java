/*
 * Read-only list row for a building: id, building_name, addr, mobile and a single img String, each
 * with a getter and no setter.
 */
package com.cymeto.wisdomchina.javaBean;

public class FloorInfoListBean {
    private String id;
    private String building_name;
    private String addr;
    private String mobile;
    private String img;

    public String getId() {
        return id;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public String getAddr() {
        return addr;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImg() {
        return img;
    }
}
