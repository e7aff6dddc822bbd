package cn.calsaza.nativeui.server.resp;

/**
 * A news category, shown as a tab of the news home.
 */
public class NewsCategoryResp {

    private String id;
    private String typename;

    public String getId() {
        return id;
    }

    public String getTypename() {
        return typename;
    }
}
