package cn.calsaza.uikit.ui.chat.model;

/**
 * A location message: coordinates as text, place name, address and a map image; text is the
 * sender's avatar, as for the other contents. getName, getAddress and getMapUrl are the names the
 * message list reads the same values by.
 */
public class LocationContent2 implements ChatContent {
    private final String text;
    private final String latitude;
    private final String longitude;
    private final String locationName;
    private final String locationAddress;
    private final String mapImage;

    public LocationContent2(String text, String latitude, String longitude, String locationName,
                            String locationAddress, String mapImage) {
        this.text = text;
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationName = locationName;
        this.locationAddress = locationAddress;
        this.mapImage = mapImage;
    }

    @Override
    public String getText() {
        return text;
    }

    public String getAddress() {
        return locationAddress;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMapImage() {
        return mapImage;
    }

    public String getMapUrl() {
        return mapImage;
    }

    public String getName() {
        return locationName;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.LOCATION;
    }
}
