/*
 * Event carrying a single final URL string, set at construction.
 */
package cn.calsaza.nativeui.common.event;

public class EventOnPostSuccess {

    private final String url;

    public EventOnPostSuccess(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
