/*
 * Holds one city record that Gson fills from JSON and Android can pass between components as a
 * Parcelable. The "parent" value is kept as raw JSON, and its "ids" and "names" arrays are turned
 * into string lists only when asked. writeToParcel and the Parcel constructor copy the same
 * thirteen fields in one fixed order, leaving out parentCityInfo. A record rebuilt from a Parcel
 * therefore returns null from both parent-list getters.
 */
package cn.calsaza.nativeui.server.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SiteCityResp implements Parcelable {
    private int id;
    @SerializedName("cityid")
    private String cityId;
    private String domain;
    private String url;
    @SerializedName("name")
    private String chineseName;
    private String pinyin;
    private int type;
    /**
     * "default" is a Java keyword, so the key is mapped onto defaultCity; isDefault() treats only
     * 1 as true.
     */
    @SerializedName("default")
    private int defaultCity;
    private int hot;
    private String lat;
    private String lng;
    private int count;
    /**
     * The "son" count drives hasLower(), which is true for any value above 0.
     */
    @SerializedName("son")
    private int lowerCount;
    /**
     * Stays raw because its shape is checked at read time: it should be an object holding "ids"
     * and "names" arrays. It is not written to a Parcel.
     */
    @SerializedName("parent")
    private JsonElement parentCityInfo;

    public SiteCityResp() {
    }

    public String getChineseName() {
        return chineseName;
    }

    public String getCityId() {
        // Never returns null; a null or empty id comes back as "0". toString and writeToParcel use
        // the raw field instead, so they can still show or carry null.
        return TextUtils.isEmpty(cityId) ? "0" : cityId;
    }

    public int getCount() {
        return count;
    }

    public String getDomain() {
        return domain;
    }

    public int getHot() {
        return hot;
    }

    public int getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public int getLowerCount() {
        return lowerCount;
    }

    @Nullable
    public List<String> getParentCityIdList(){
        JsonElement parentCityInfo = getParentCityInfo();
        if (parentCityInfo == null || parentCityInfo.isJsonNull() || !parentCityInfo.isJsonObject()) {
            return null;
        }
        JsonObject object = parentCityInfo.getAsJsonObject();
        JsonElement idListElement = null;
        if (object.has("ids")) {
            idListElement = object.get("ids");
        }
        if (idListElement == null || idListElement.isJsonNull() || !idListElement.isJsonArray()) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        JsonArray idListArray = idListElement.getAsJsonArray();
        for (JsonElement item : idListArray) {
            if (item != null && !item.isJsonNull()) {
                // getAsString turns numeric ids into text, which is how 1 above becomes "1".
                ids.add(item.getAsString());
            }
        }
        return ids;
    }

    public JsonElement getParentCityInfo() {
        return parentCityInfo;
    }

    @Nullable
    public List<String> getParentCityNameList(){
        JsonElement parentCityInfo = getParentCityInfo();
        if (parentCityInfo == null || parentCityInfo.isJsonNull() || !parentCityInfo.isJsonObject()) {
            return null;
        }
        JsonObject object = parentCityInfo.getAsJsonObject();
        JsonElement namesListElement = null;
        if (object.has("names")) {
            namesListElement = object.get("names");
        }
        if (namesListElement == null || namesListElement.isJsonNull() || !namesListElement.isJsonArray()) {
            return null;
        }
        List<String> names = new ArrayList<>();
        JsonArray namesListArray = namesListElement.getAsJsonArray();
        for (JsonElement item : namesListArray) {
            if (item != null && !item.isJsonNull()) {
                names.add(item.getAsString());
            }
        }
        return names;
    }

    public String getPinyin() {
        return pinyin;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean hasLower() {
        return getLowerCount() > 0;
    }

    public boolean isDefault() {
        return defaultCity == 1;
    }

    public boolean isHot() {
        return hot == 1;
    }

    public boolean isSingleSiteCity() {
        // True for a count of 0 or 1, so a record with no "count" key counts as single-site.
        return count <= 1;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDefaultCity(int defaultCity) {
        this.defaultCity = defaultCity;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLowerCount(int lowerCount) {
        this.lowerCount = lowerCount;
    }

    public void setParentCityInfo(JsonElement parentCityInfo) {
        this.parentCityInfo = parentCityInfo;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @NonNull
    @Override
    public String toString() {
        // Meant for logs only; it leaves out lat, lng and parentCityInfo.
        return "id=" + id + "  cityId=" + cityId + "  domain=" + domain +
                "  url=" + url + "  name=" + chineseName + "  pinyin=" + pinyin +
                "  type=" + type + "  default=" + defaultCity + "  hot=" + hot +
                "  count=" + count + "lowerCount=" + lowerCount;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.cityId);
        dest.writeString(this.domain);
        dest.writeString(this.url);
        dest.writeString(this.chineseName);
        dest.writeString(this.pinyin);
        dest.writeInt(this.type);
        dest.writeInt(this.defaultCity);
        dest.writeInt(this.hot);
        dest.writeString(this.lat);
        dest.writeString(this.lng);
        dest.writeInt(this.count);
        dest.writeInt(this.lowerCount);
    }

    /**
     * Reads values back in the order writeToParcel wrote them. A new field must be added at the
     * same position in both, or every later value shifts.
     */
    protected SiteCityResp(Parcel in) {
        this.id = in.readInt();
        this.cityId = in.readString();
        this.domain = in.readString();
        this.url = in.readString();
        this.chineseName = in.readString();
        this.pinyin = in.readString();
        this.type = in.readInt();
        this.defaultCity = in.readInt();
        this.hot = in.readInt();
        this.lat = in.readString();
        this.lng = in.readString();
        this.count = in.readInt();
        this.lowerCount = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only ints and strings, with no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances from a Parcel and to
     * allocate typed arrays of them.
     */
    public static final Creator<SiteCityResp> CREATOR = new Creator<SiteCityResp>() {
        @Override
        public SiteCityResp createFromParcel(Parcel source) {
            return new SiteCityResp(source);
        }

        @Override
        public SiteCityResp[] newArray(int size) {
            return new SiteCityResp[size];
        }
    };
}
