/*
 * Event carrying one final URL string, set at construction.
 */
package cn.calsaza.nativeui.common.event;

public class EventOnUploadLinkVideo {

    private final String url;

    public EventOnUploadLinkVideo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
