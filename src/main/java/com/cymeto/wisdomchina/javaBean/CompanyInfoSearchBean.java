/*
 * Read-only search hit holding only id, company_name and addr, each with a getter and no setter.
 */
package com.cymeto.wisdomchina.javaBean;

public class CompanyInfoSearchBean {
    private String id;
    private String company_name;
    private String addr;

    public String getId() {
        return id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getAddr() {
        return addr;
    }
}
