/*
 * Carries module, aid and temp between Android components as a Parcelable. The only constructor
 * takes a Parcel. Code outside this package and its subclasses therefore gets instances from
 * CREATOR, and can then change the fields with the setters.
 */
package cn.calsaza.business.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PrivacyCallModel implements Parcelable {
    /**
     * Reads module, aid and temp in the same order writeToParcel writes them, since Parcel strings
     * are positional.
     */
    protected PrivacyCallModel(Parcel in) {
        module = in.readString();
        aid = in.readString();
        temp = in.readString();
    }

    public static final Creator<PrivacyCallModel> CREATOR = new Creator<PrivacyCallModel>() {
        @Override
        public PrivacyCallModel createFromParcel(Parcel in) {
            return new PrivacyCallModel(in);
        }

        @Override
        public PrivacyCallModel[] newArray(int size) {
            return new PrivacyCallModel[size];
        }
    };

    public String getAid() {
        return aid;
    }

    public String getModule() {
        return module;
    }

    public String getTemp() {
        return temp;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    //聊天室模板名称
    private String temp;
    //业务名称
    private String module;

    //子业务id
    private String aid;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(module);
        parcel.writeString(aid);
        parcel.writeString(temp);
    }
}
