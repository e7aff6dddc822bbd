package cn.calsaza.nativeui.server.resp;

/**
 * One image of a news item's image group, with the page it opens.
 */
public class LifeNewsGroupImgResp {

    private String path;
    private String link;

    public String getLink() {
        return link;
    }

    public String getPath() {
        return path;
    }
}
