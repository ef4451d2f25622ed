/*
 * Read-only pair of a user id and a token string, null until set.
 */
package com.cymeto.wisdomchina.javaBean;

public class UserLogin {
    private String user_id;
    private String token;

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }
}
