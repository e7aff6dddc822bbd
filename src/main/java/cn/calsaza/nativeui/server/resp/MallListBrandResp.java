package cn.calsaza.nativeui.server.resp;

/**
 * A brand of the mall list's filter.
 */
public class MallListBrandResp {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
