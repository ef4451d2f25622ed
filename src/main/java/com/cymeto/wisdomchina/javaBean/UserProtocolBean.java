/*
 * Read-only holder of a single content string, null until set.
 */
package com.cymeto.wisdomchina.javaBean;

public class UserProtocolBean {
    private String content;

    public String getContent() {
        return content;
    }
}
