/*
 * Represents a site city by id, domain and Chinese name, built directly, from a SiteCityResp
 * response, or from a Parcel. getCityId returns "0" when no id is held, so readers of the id
 * always get a non-empty string, while the stored field and the parcelled value keep what was set.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.calsaza.nativeui.server.resp.SiteCityResp;

/**
 * @Description: 站点城市信息
 */
public class SiteCity implements Parcelable {

    //城市id
    private String cityId;
    //域名
    private String domain;
    //中文名
    private String chineseName;

    public SiteCity() {

    }

    public SiteCity(String cityId, String domain, String chineseName) {
        this.cityId = cityId;
        this.domain = domain;
        this.chineseName = chineseName;
    }

    public String getChineseName() {
        return chineseName;
    }

    /**
     * Returns "0" when cityId is null or empty. For example, new SiteCity((SiteCityResp) null)
     * returns "0" here while the field itself holds an empty string.
     */
    public String getCityId() {
        return TextUtils.isEmpty(cityId) ? "0" : cityId;
    }

    public String getDomain() {
        return domain;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * A null response gives three empty strings rather than nulls; a non-null response is copied
     * field by field through the three-argument constructor.
     */
    public SiteCity(SiteCityResp siteCity) {
        this(
                null == siteCity ? "" : siteCity.getCityId(),
                null == siteCity ? "" : siteCity.getDomain(),
                null == siteCity ? "" : siteCity.getChineseName());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw cityId, not the "0" fallback, in the same order the Parcel constructor reads
     * the fields back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cityId);
        dest.writeString(this.domain);
        dest.writeString(this.chineseName);
    }

    protected SiteCity(Parcel in) {
        this.cityId = in.readString();
        this.domain = in.readString();
        this.chineseName = in.readString();
    }

    public static final Parcelable.Creator<SiteCity> CREATOR = new Parcelable.Creator<SiteCity>() {
        @Override
        public SiteCity createFromParcel(Parcel source) {
            return new SiteCity(source);
        }

        @Override
        public SiteCity[] newArray(int size) {
            return new SiteCity[size];
        }
    };
}
