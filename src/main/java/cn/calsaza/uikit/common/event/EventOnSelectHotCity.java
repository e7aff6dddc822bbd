/*
 * Holds one city response, taken as siteCity and exposed only as hotCityResp; the class offers no
 * setter.
 */
package cn.calsaza.uikit.common.event;

import cn.calsaza.nativeui.server.resp.SiteCityResp;

/**
 * 选择热门城市
 */
public class EventOnSelectHotCity {

    private SiteCityResp hotCityResp;

    public EventOnSelectHotCity(SiteCityResp siteCity) {
        this.hotCityResp = siteCity;
    }

    public SiteCityResp getHotCityResp() {
        return hotCityResp;
    }
}
