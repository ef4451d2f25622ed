/*
 * Read-only search hit holding only id, building_name and addr, each with a getter and no setter.
 */
package com.cymeto.wisdomchina.javaBean;

public class FloorInfoSearchBean {
    private String id;
    private String building_name;
    private String addr;

    public String getId() {
        return id;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public String getAddr() {
        return addr;
    }
}
