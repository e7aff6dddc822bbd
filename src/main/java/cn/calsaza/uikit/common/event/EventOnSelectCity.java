/*
 * Bundles a city response with optional selection parameters; both fields can be replaced through
 * setters, and isSeparateCitySelect reads the current params on each call.
 */
package cn.calsaza.uikit.common.event;

import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.uikit.model.CitySelectParams;

public class EventOnSelectCity {
    // 城市下的网点
    private SiteCityResp siteCity;

    private CitySelectParams citySelectParams;

    public EventOnSelectCity(SiteCityResp siteCity, CitySelectParams citySelectParams) {
        this.siteCity = siteCity;
        this.citySelectParams = citySelectParams;
    }

    public CitySelectParams getCitySelectParams() {
        return citySelectParams;
    }

    public SiteCityResp getSiteCity() {
        return siteCity;
    }

    /**
     * Returns false when no params are set, so callers need no null check; otherwise it returns
     * the params' own flag. Example: built with null params, it gives false.
     */
    public boolean isSeparateCitySelect() {
        return getCitySelectParams()  != null && getCitySelectParams().isSeparateCitySelect();
    }

    public void setCitySelectParams(CitySelectParams citySelectParams) {
        this.citySelectParams = citySelectParams;
    }

    public void setSiteCity(SiteCityResp siteCity) {
        this.siteCity = siteCity;
    }
}
