package cn.calsaza.nativeui.common.event;

/**
 * Posted to open the member (user center) page; url is the page's address.
 */
public class EventOnToMember {

    private final String url;

    public EventOnToMember(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
