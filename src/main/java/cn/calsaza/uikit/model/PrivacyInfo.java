/*
 * Immutable name and page link of one agreement, passed between components as a Parcelable.
 * writeToParcel writes name and then url, and the Parcel constructor reads them in that order.
 * Both constructors assign both fields, which is why they can stay final.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An agreement of the config's "protocol" block: its name and the page that shows it.
 */
public class PrivacyInfo implements Parcelable {

    private final String name;
    private final String url;

    public PrivacyInfo(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
    }

    /**
     * Protected, so outside the package the only way in is through CREATOR.
     */
    protected PrivacyInfo(Parcel in) {
        name = in.readString();
        url = in.readString();
    }

    public static final Creator<PrivacyInfo> CREATOR = new Creator<PrivacyInfo>() {
        @Override
        public PrivacyInfo createFromParcel(Parcel source) {
            return new PrivacyInfo(source);
        }

        @Override
        public PrivacyInfo[] newArray(int size) {
            return new PrivacyInfo[size];
        }
    };
}
