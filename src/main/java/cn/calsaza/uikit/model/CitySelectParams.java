/*
 * Carries the options for opening the city selection screen, a separate-selection flag and a
 * module name, and passes them between Android components as a Parcelable. writeToParcel writes
 * the flag and then the module, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市选择跳转页面参数
 */

public class CitySelectParams implements Parcelable {

    /**
     * 是否是单独城市选择
     */
    private boolean isSeparateCitySelect;
    /**
     * 模块
     */
    private String module;

    public CitySelectParams() {
    }

    public String getModule() {
        return module;
    }

    public boolean isSeparateCitySelect() {
        return isSeparateCitySelect;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setSeparateCitySelect(boolean separateCitySelect) {
        isSeparateCitySelect = separateCitySelect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as a single byte, 1 for true and 0 for false, and is read back as
        // any byte other than 0 meaning true; the write order must match the read order in the
        // Parcel constructor.
        dest.writeByte(this.isSeparateCitySelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.module);
    }

    public CitySelectParams(boolean isSeparateCitySelect, String module) {
        this.isSeparateCitySelect = isSeparateCitySelect;
        this.module = module;
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them; if the two orders differ, the
     * module string would be read from the wrong position.
     */
    protected CitySelectParams(Parcel in) {
        this.isSeparateCitySelect = in.readByte() != 0;
        this.module = in.readString();
    }

    public static final Creator<CitySelectParams> CREATOR = new Creator<CitySelectParams>() {
        @Override
        public CitySelectParams createFromParcel(Parcel source) {
            return new CitySelectParams(source);
        }

        @Override
        public CitySelectParams[] newArray(int size) {
            return new CitySelectParams[size];
        }
    };
}
