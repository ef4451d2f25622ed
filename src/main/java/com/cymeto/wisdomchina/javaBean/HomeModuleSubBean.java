/*
 * Read-only entry of four Strings, id, name, icon and intro, each exposed by a getter with no
 * setter.
 */
package com.cymeto.wisdomchina.javaBean;

public class HomeModuleSubBean {
    private String id;
    private String name;
    private String icon;
    private String intro;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntro() {
        return intro;
    }
}
