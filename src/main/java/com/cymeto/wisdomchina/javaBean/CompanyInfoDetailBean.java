/*
 * Read-only detail of one company: eight private fields with getters and no setters, filled only
 * by reflection. Unlike CompanyInfoListBean, which carries one img string, img here is a list of
 * strings; the getter hands the list out as is, so callers share it.
 */
package com.cymeto.wisdomchina.javaBean;

import java.util.List;

public class CompanyInfoDetailBean {
    private String company_name;
    private String building_name;
    private String addr;
    private String range;
    private String scale;
    private String websit;
    private String intro;
    private List<String> img;

    public String getCompany_name() {
        return company_name;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public String getAddr() {
        return addr;
    }

    public String getRange() {
        return range;
    }

    public String getScale() {
        return scale;
    }

    public String getWebsit() {
        return websit;
    }

    public String getIntro() {
        return intro;
    }

    public List<String> getImg() {
        return img;
    }
}
