/*
 * Read-only holder of one name String, exposed by a getter only.
 */
package com.cymeto.wisdomchina.javaBean;

public class JuWeiHuiInfoBean {
    private String name;

    public String getName() {
        return name;
    }
}
