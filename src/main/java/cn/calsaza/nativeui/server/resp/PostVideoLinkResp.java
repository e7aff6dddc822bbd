package cn.calsaza.nativeui.server.resp;

/**
 * The playable address of a post's video link (/include/videoUrl.php); state is "success" when
 * found.
 */
public class PostVideoLinkResp {

    private String state;
    private String url;

    public String getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }
}
