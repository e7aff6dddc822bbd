/*
 * Pairs a city model with a location; both are read through getters only, and the constructor
 * checks neither for null.
 */
package cn.calsaza.uikit.common.event;

import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.SiteCity;

/**
 * 选择外卖地址
 */
public class EventOnSelectTakeoutAddress {
    // 城市
    private SiteCity siteCity;

    /**
     * Set once by the constructor, since the class has no setter for it.
     */
    private Location location;

    public EventOnSelectTakeoutAddress(SiteCity siteCity, Location location) {
        this.siteCity = siteCity;
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public SiteCity getSiteCity() {
        return siteCity;
    }
}
