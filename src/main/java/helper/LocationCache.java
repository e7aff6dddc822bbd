package helper;

import cn.calsaza.uikit.model.Location;
import cn.calsaza.uikit.model.SiteCity;

/**
 * The work location last picked on the recruit pages (and the city it lies in), kept for the
 * app's run.
 */
public class LocationCache {

    private static final LocationCache INSTANCE = new LocationCache();

    private Location location;
    private SiteCity city;

    public static LocationCache getInstance() {
        return INSTANCE;
    }

    public synchronized void save(Location location, SiteCity city) {
        this.location = location;
        this.city = city;
    }
}
