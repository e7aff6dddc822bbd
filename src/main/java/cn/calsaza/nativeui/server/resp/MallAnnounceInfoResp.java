package cn.calsaza.nativeui.server.resp;

/**
 * An announcement of the mall home.
 */
public class MallAnnounceInfoResp {

    private String title;

    public String getTitle() {
        return title;
    }
}
