/*
 * Read-only pair of an id and a title, both null until set.
 */
package com.cymeto.wisdomchina.javaBean;

public class SatisfyEvaluationBean {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
