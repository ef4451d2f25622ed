/*
 * Read-only detail of one building: eight private fields with getters and no setters, so values
 * enter only by reflection. office_area, commercial_area and sell_area are kept as Strings, not
 * numbers, so any arithmetic needs parsing first; img is a list of strings.
 */
package com.cymeto.wisdomchina.javaBean;

import java.util.List;

public class FloorInfoDetailBean {
    private String building_name;
    private String mobile;
    private String intro;
    private String addr;
    private String office_area;
    private String commercial_area;
    private String sell_area;
    private List<String> img;

    public String getBuilding_name() {
        return building_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIntro() {
        return intro;
    }

    public String getAddr() {
        return addr;
    }

    public String getOffice_area() {
        return office_area;
    }

    public String getCommercial_area() {
        return commercial_area;
    }

    public String getSell_area() {
        return sell_area;
    }

    public List<String> getImg() {
        return img;
    }
}
