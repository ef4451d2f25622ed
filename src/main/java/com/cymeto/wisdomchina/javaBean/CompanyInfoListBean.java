/*
 * Read-only list row for a company: five private fields with getters only and no setters, so
 * values come in by reflection; img is a single String.
 */
package com.cymeto.wisdomchina.javaBean;

public class CompanyInfoListBean {
    private String id;
    private String company_name;
    private String building_name;
    private String addr;
    private String img;

    public String getId() {
        return id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public String getAddr() {
        return addr;
    }

    public String getImg() {
        return img;
    }
}
