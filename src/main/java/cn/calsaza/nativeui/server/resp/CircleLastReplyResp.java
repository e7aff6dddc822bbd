package cn.calsaza.nativeui.server.resp;

/**
 * A recent reply shown under a circle dynamic.
 */
public class CircleLastReplyResp {

    private String id;
    private String username;
    private String content;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }
}
