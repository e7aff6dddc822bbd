/*
 * Holds one latitude and longitude pair. Both values are final and set only in the constructor, so
 * an instance never changes after creation.
 */
package cn.calsaza.business.model;

/**
 * A latitude/longitude pair after a coordinate conversion.
 */
public class LatLngInfo {

    private final double lat;
    private final double lng;

    public LatLngInfo(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
