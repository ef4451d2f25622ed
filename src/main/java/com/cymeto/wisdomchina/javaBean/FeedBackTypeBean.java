/*
 * Read-only wrapper around a single list of name strings, with a getter only.
 */
package com.cymeto.wisdomchina.javaBean;

import java.util.List;

public class FeedBackTypeBean {
    private List<String> names;

    public List<String> getNames() {
        return names;
    }
}
