/*
 * Wraps a list of mall news responses, keeping the exact list reference the constructor received.
 */
package app.res3;

import cn.calsaza.nativeui.server.resp.MallNewsResp;

import java.util.List;

public class MallNewsHolder {
    private List<MallNewsResp> news;

    public MallNewsHolder(List<MallNewsResp> news) {
        this.news = news;
    }

    public List<MallNewsResp> getNews() {
        return news;
    }
}
