package cn.calsaza.nativeui.common.event;

/**
 * Posted to open the message page; url is the page's address.
 */
public class EventOnToMessage {

    private final String url;

    public EventOnToMessage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
