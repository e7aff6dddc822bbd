/*
 * Carries one navigation target: its name, latitude, longitude and four per-app show flags, passed
 * to MapDialogFragment through its arguments. The public constructor fills every field.
 * writeToParcel and the Parcel constructor must keep the same order (name, latitude, longitude,
 * then the four flags as bytes), or every later field is read from the wrong position.
 */
package cn.calsaza.uikit.ui.map.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地图实体类
 */
public class NavMapInfo implements Parcelable {

    private double latitude;

    private double longitude;

    private String targetName;
    //是否显示百度地图图标
    private boolean isShowBaidu;
    //是否显示高德地图图标
    private boolean isShowAmap;
    //是否显示谷歌地图图标
    private boolean isShowGoogle;
    //是否显示yandex地图图标
    private boolean isShowYandex;

    public NavMapInfo(String targetName, double latitude, double longitude, boolean isShowBaidu, boolean isShowAmap, boolean isShowGoogle, boolean isShowYandex) {
        this.targetName = targetName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.isShowBaidu = isShowBaidu;
        this.isShowAmap = isShowAmap;
        this.isShowGoogle = isShowGoogle;
        this.isShowYandex = isShowYandex;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTargetName() {
        return targetName;
    }

    public boolean isShowAmap() {
        return isShowAmap;
    }

    public boolean isShowBaidu() {
        return isShowBaidu;
    }

    public boolean isShowGoogle() {
        return isShowGoogle;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.targetName);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        // Each flag is one byte, 1 for true and 0 for false; reading treats any nonzero byte as
        // true.
        dest.writeByte(this.isShowBaidu ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowAmap ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowGoogle ? (byte) 1 : (byte) 0);
        // The yandex flag has no getter, yet it is still written here and read back below so the
        // byte stream stays in step.
        dest.writeByte(this.isShowYandex ? (byte) 1 : (byte) 0);
    }

    protected NavMapInfo(Parcel in) {
        this.targetName = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.isShowBaidu = in.readByte() != 0;
        this.isShowAmap = in.readByte() != 0;
        this.isShowGoogle = in.readByte() != 0;
        this.isShowYandex = in.readByte() != 0;
    }

    /**
     * Lets Bundle.getParcelable rebuild the object through the protected Parcel constructor, as
     * MapDialogFragment.onCreate does.
     */
    public static final Creator<NavMapInfo> CREATOR = new Creator<NavMapInfo>() {
        @Override
        public NavMapInfo createFromParcel(Parcel source) {
            return new NavMapInfo(source);
        }

        @Override
        public NavMapInfo[] newArray(int size) {
            return new NavMapInfo[size];
        }
    };
}
