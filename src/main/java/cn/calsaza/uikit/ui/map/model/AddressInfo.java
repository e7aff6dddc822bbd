/*
 * Holds a point and its two address strings, title and detail, as a Parcelable. The no-argument
 * constructor leaves the coordinates 0 and the strings null. writeToParcel and the private Parcel
 * constructor use the same order, lat, lng, title, detail, and CREATOR rebuilds objects through
 * that constructor.
 */
package cn.calsaza.uikit.ui.map.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地址信息相关
 */
public class AddressInfo implements Parcelable {

    private double lat;

    private double lng;

    private String addrTitle;

    private String addrDetail;

    public AddressInfo() {

    }

    private AddressInfo(Parcel in) {
        lat = in.readDouble();
        lng = in.readDouble();
        addrTitle = in.readString();
        addrDetail = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(addrTitle);
        dest.writeString(addrDetail);
    }

    /**
     * Returns 0 because no file descriptors are held.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel in) {
            return new AddressInfo(in);
        }

        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };
}
