package com.cymeto.wisdomchina.javaBean;

public class CommunityListBean {
    private String title;
    private String desc;
    private String guidePic;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getGuidePic() {
        return guidePic;
    }
}
