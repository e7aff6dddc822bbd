package cn.calsaza.nativeui.server.resp;

/**
 * A menu entry of the house home: the page it opens, or for the call entry its phone number.
 */
public class HouseMenuResp {

    private String url;
    private String tel;

    public String getTel() {
        return tel;
    }

    public String getUrl() {
        return url;
    }
}
