/*
 * Event carrying an interaction string and a URL, both set once by the constructor and exposed
 * only through getters.
 */
package cn.calsaza.nativeui.common.event;

//抓取消息 interaction 和 url
public class EventOnCatchInteractions {

    private String interaction;
    private String url;

    public EventOnCatchInteractions(String interaction, String url) {
        this.interaction = interaction;
        this.url = url;
    }

    public String getInteraction() {
        return interaction;
    }

    public String getUrl() {
        return url;
    }
}
