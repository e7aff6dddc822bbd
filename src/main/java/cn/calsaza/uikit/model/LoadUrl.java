/*
 * Holds a URL to load plus two flags, one marking an advertisement load and one asking for a
 * take-out service check, and makes them Parcelable. writeToParcel and the Parcel constructor use
 * the same order: url, then advLoad, then needCheckTakeOut.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 封装要加载的网址
 */

public class LoadUrl implements Parcelable {
    private String url;
    // 是否是广告加载
    private boolean advLoad;
    // 是否需要判断外卖服务是否正常
    private boolean needCheckTakeOut;

    public LoadUrl(){}

    /**
     * needCheckTakeOut is not set here and stays false until setNeedCheckTakeOut is called.
     */
    public LoadUrl(String url, boolean advLoad){
        this.url = url;
        this.advLoad = advLoad;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAdvLoad() {
        return advLoad;
    }

    public boolean isNeedCheckTakeOut() {
        return needCheckTakeOut;
    }

    public void setAdvLoad(boolean advLoad) {
        this.advLoad = advLoad;
    }

    public void setNeedCheckTakeOut(boolean needCheckTakeOut) {
        this.needCheckTakeOut = needCheckTakeOut;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        // Each flag takes one byte, 1 or 0, and is read back in this exact order; reordering only
        // one side swaps the two flags.
        dest.writeByte(this.advLoad ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needCheckTakeOut ? (byte) 1 : (byte) 0);
    }

    protected LoadUrl(Parcel in) {
        this.url = in.readString();
        this.advLoad = in.readByte() != 0;
        this.needCheckTakeOut = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LoadUrl> CREATOR = new Parcelable.Creator<LoadUrl>() {
        @Override
        public LoadUrl createFromParcel(Parcel source) {
            return new LoadUrl(source);
        }

        @Override
        public LoadUrl[] newArray(int size) {
            return new LoadUrl[size];
        }
    };
}
