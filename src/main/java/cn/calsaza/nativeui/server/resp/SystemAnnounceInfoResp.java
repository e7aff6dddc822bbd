package cn.calsaza.nativeui.server.resp;

/**
 * A system announcement shown once a day: its HTML content and the page it opens.
 */
public class SystemAnnounceInfoResp {

    private String content;
    private String link;

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }
}
