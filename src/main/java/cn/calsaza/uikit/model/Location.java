/*
 * Mutable map place, filled through setters after the empty constructor and passed between
 * components as a Parcelable. NearbyAddressAdapter shows its name, address and distance, and hands
 * the whole object to its click listener. The coordinates are numbers, while the distance is text
 * that is shown as it is.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place picked or found on a map: its name, address, coordinates and the distance text from the
 * user.
 */
public class Location implements Parcelable {

    private String locationName;
    private String address;
    /**
     * Coordinates default to 0.0 when never set, so a zero cannot be told apart from a missing
     * value.
     */
    private double latitude;
    private double longitude;
    /**
     * NearbyAddressAdapter hides its distance view when this is null or empty.
     */
    private String distance;

    public Location() {
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocationName() {
        return locationName;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is string, string, double, double, string; the Parcel constructor must read
        // the same order.
        dest.writeString(locationName);
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(distance);
    }

    /**
     * Protected, so outside the package the only way in is through CREATOR.
     */
    protected Location(Parcel in) {
        locationName = in.readString();
        address = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        distance = in.readString();
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
