/*
 * Read-only holder of one list entry: six private fields with getters only, so values can be set
 * only by reflection. type is an int; guidePic is one String.
 */
package com.cymeto.wisdomchina.javaBean;

public class CommunityListBean {
    private String id;
    private int type;
    private String title;
    private String desc;
    private String guidePic;
    private String content;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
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

    public String getContent() {
        return content;
    }
}
