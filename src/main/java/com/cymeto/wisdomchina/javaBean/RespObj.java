/*
 * Read-only pair of a string code and an untyped Object message that callers must cast.
 */
package com.cymeto.wisdomchina.javaBean;

public class RespObj {
    private String code;
    private Object message;

    public String getCode() {
        return code;
    }

    public Object getMessage() {
        return message;
    }
}
