package cn.calsaza.nativeui.server.resp;

/**
 * A matchmaker (红娘) of the dating module, shown on the home.
 */
public class DatingMatcherResp {

    private String photo;
    private String content;

    public String getContent() {
        return content;
    }

    public String getPhoto() {
        return photo;
    }
}
