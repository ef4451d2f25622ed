/*
 * Read-only row with id, title, desc text, a guide picture string and a long crt value; the class
 * never writes its fields, which default to null or 0.
 */
package com.cymeto.wisdomchina.javaBean;

public class ZhuLaoListBean {
    private String id;
    private String title;
    private String desc;
    private String guidePic;
    private long crt;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getGuidePic() {
        return guidePic;
    }

    public long getCrt() {
        return crt;
    }
}
