package cn.calsaza.nativeui.server.resp;

/**
 * A career news item, as shown on its detail page and shared.
 */
public class RecruitNewsDetailResp {

    private String title;
    private String description;
    private String url;

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
