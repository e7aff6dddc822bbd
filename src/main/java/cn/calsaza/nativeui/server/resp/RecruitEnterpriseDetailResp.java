/*
 * Holds the enterprise detail payload that Gson maps from server JSON, and derives display values
 * from it. Loosely shaped parts (industry, pictures, config, welfare entries) are kept as raw
 * JsonElement trees and converted on every getter call. Each call therefore builds fresh objects,
 * and edits to a returned list or Config never reach the stored tree. Yes/no fields arrive as
 * string codes and are reached only through boolean readers and writers that share the same string
 * field, so both sides must agree that "1" means true.
 */
package cn.calsaza.nativeui.server.resp;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import app.util.DateFormatter;

@Getter
@Setter
public class RecruitEnterpriseDetailResp {
    private String id;
    private String address;
    private String url;

    @SerializedName("userid")
    private String userId;

    @SerializedName("title")
    private String enterpriseTitle;
    @SerializedName("full_name")
    private String enterpriseFullName;
    @SerializedName("logo_url")
    private String enterpriseLogo;

    @SerializedName("people")
    private String enterpriseContactName;
    @SerializedName("people_job")
    private String enterpriseContactPosition;
    @SerializedName("contact")
    private String enterpriseContactPhone;
    @SerializedName("people_pic")
    private String enterpriseContactAvatar;

    @SerializedName("nature")
    private String enterpriseNature;
    @SerializedName("scale")
    private String enterpriseScale;

    /**
     * Expected to be a JSON array of names; getIndustryName reads only its last entry.
     */
    @SerializedName("industry")
    private JsonElement enterpriseIndustryElement;

    /**
     * Expected to be an array of objects, each carrying a pic string; other shapes are skipped by
     * getEnterpriseImageList.
     */
    @SerializedName("pics")
    private JsonElement enterpriseImageElement;

    @SerializedName("body")
    private String desc;

    @SerializedName("enterprise_establish")
    private String registerEnterpriseDate;
    @SerializedName("enterprise_money")
    private String registerEnterpriseFund;
    @SerializedName("enterprise_people")
    private String registerEnterpriseLegalPerson;
    @SerializedName("enterprise_type")
    private String registerEnterpriseType;

    /**
     * The flag fields have their Lombok accessors turned off, so callers go through the boolean
     * readers and writers further down instead of the raw string codes.
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    @SerializedName("rest_flag")
    private String isWeekendRest;
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    @SerializedName("work_over")
    private String isOvertimeWork;

    @SerializedName("lat")
    private String latitude;
    @SerializedName("lng")
    private String longitude;
    @SerializedName("work_time_s")
    private String workTimeStart;
    @SerializedName("work_time_e")
    private String workTimeEnd;

    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    @SerializedName("certification")
    private String isCertificated;
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    @SerializedName("famous")
    private String isFamous;

    /**
     * Counts arrive as strings; the ...Value getters turn them into ints.
     */
    @SerializedName("pcount")
    private String availablePositionCount;
    @SerializedName("pcount_off")
    private String offPositionCount;

    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    @SerializedName("collect")
    private String isCollect;

    /**
     * Kept raw and decoded into a Config on demand by getConfig; setConfigElement fills it from a
     * Config object.
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    @SerializedName("config")
    private JsonElement configElement;

    /**
     * Only the getter is generated here; the two setWelfareListElement overloads below take the
     * Lombok setter's place, one taking a typed list and one taking a raw tree.
     */
    @Setter(AccessLevel.NONE)
    @SerializedName("welfareNameIcons")
    private JsonElement welfareListElement;

    /**
     * Decodes a new Config on each call, so changes to the returned object are not stored; gives
     * null when the key was absent or JSON null.
     */
    public Config getConfig() {
        return configElement == null || configElement.isJsonNull() ? null : new Gson().fromJson(configElement, Config.class);
    }

    public String getRegisterInfoSource() {
        // Falls back to an empty string only when there is no config; a config without gsName
        // gives null. The config is decoded twice per call.
        return getConfig() == null ? "" : getConfig().registerInfoSource;
    }

    /**
     * Declaring this method stops Lombok from generating its own getter, so a missing userid comes
     * back as an empty string.
     */
    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public String getFormatRegisterEnterpriseDate(Context context) {
        // Formatting of the stored value is left to DateFormatter with a year-month-day pattern.
        return DateFormatter.formatTimestamp(context, registerEnterpriseDate, "yyyy-MM-dd");
    }

    public String getWorkTimes() {
        // Returns null only when both ends are empty; otherwise it joins them with a hyphen, e.g.
        // "09:00" and "18:00" give "09:00-18:00".
        return TextUtils.isEmpty(workTimeStart) && TextUtils.isEmpty(workTimeEnd) ? null : workTimeStart + "-" + workTimeEnd;
    }

    public String getIndustryName() {
        String industry = "";
        // When present, the element must be an array, since getAsJsonArray throws for any other
        // type; a missing or JSON null element gives an empty string.
        if (enterpriseIndustryElement != null && !enterpriseIndustryElement.isJsonNull()) {
            JsonArray array = enterpriseIndustryElement.getAsJsonArray();
            if (array.isEmpty()) {
                return industry;
            }
            // Takes the last entry, so ["A","B"] gives "B".
            JsonElement element = array.get(array.size() - 1);
            industry = element == null || element.isJsonNull() ? "" : element.getAsString();
        }
        return industry;
    }

    public List<String> getEnterpriseImageList() {
        // Stays null when the field is missing, not an array or empty, so callers must handle null
        // as well as the empty list that results when no entry qualifies.
        List<String> imageList = null;
        if (enterpriseImageElement != null && !enterpriseImageElement.isJsonNull() && enterpriseImageElement.isJsonArray()) {
            JsonArray array = enterpriseImageElement.getAsJsonArray();
            if (array != null && !array.isEmpty()) {
                imageList = new ArrayList<>();
                for(JsonElement element: array) {
                    // Only object entries with a non-empty pic are kept, so
                    // [{"pic":"a"},{"pic":""},"x"] yields ["a"].
                    if (element != null && !element.isJsonArray() && element.isJsonObject()) {
                        JsonObject picObj = element.getAsJsonObject();
                        if (picObj.has("pic")) {
                            String pic = picObj.get("pic").getAsString();
                            if (!TextUtils.isEmpty(pic)) {
                                imageList.add(pic);
                            }
                        }
                    }
                }
            }
        }
        return imageList;
    }

    public List<IconWelfare> getWelfareList() {
        List<IconWelfare> iconWelfareList = null;
        // Same null-versus-list rule as the image list: null for missing, non-array or empty
        // input; non-object entries are dropped and each object is decoded into a new IconWelfare.
        if (welfareListElement != null && !welfareListElement.isJsonNull() && welfareListElement.isJsonArray()) {
            JsonArray array = welfareListElement.getAsJsonArray();
            if (array != null && !array.isEmpty()) {
                iconWelfareList = new ArrayList<>();
                for(JsonElement element: array) {
                    if (element != null && !element.isJsonArray() && element.isJsonObject()) {
                        IconWelfare iconWelfare = new Gson().fromJson(element, IconWelfare.class);
                        iconWelfareList.add(iconWelfare);
                    }
                }
            }
        }
        return iconWelfareList;
    }

    public List<String> getWelfareNameList() {
        List<String> welfareList = null;
        if (welfareListElement != null && !welfareListElement.isJsonNull() && welfareListElement.isJsonArray()) {
            JsonArray array = welfareListElement.getAsJsonArray();
            if (array != null && !array.isEmpty()) {
                welfareList = new ArrayList<>();
                for(JsonElement element: array) {
                    // Mirrors getWelfareList but keeps only each entry's name, which is null when
                    // the object lacks a name key.
                    if (element != null && !element.isJsonArray() && element.isJsonObject()) {
                        IconWelfare iconWelfare = new Gson().fromJson(element, IconWelfare.class);
                        welfareList.add(iconWelfare.getName());
                    }
                }
            }
        }
        return welfareList;
    }

    public void setConfigElement(Config config) {
        // Round-trips the Config through a JSON string into a tree so that getConfig can decode it
        // back; a null Config clears the field.
        this.configElement = config== null ? null : JsonParser.parseString(new Gson().toJson(config));
    }

    public void setWelfareListElement(List<IconWelfare> welfareList) {
        // Null or empty input stores an empty array, which getWelfareList and getWelfareNameList
        // then report as null rather than as an empty list.
        if (welfareList == null || welfareList.isEmpty()) {
            welfareListElement = new JsonArray();
        }
        else {
            JsonArray array = new JsonArray();
            for(IconWelfare welfare: welfareList) {
                // Null items are skipped, so a list of [null, w] stores a one-element array.
                if (welfare == null) {
                    continue;
                }
                JsonElement welfareJson = new Gson().toJsonTree(welfare);
                array.add(welfareJson);
            }
            this.welfareListElement = array;
        }
    }

    public void setWelfareListElement(JsonElement welfareListElement) {
        this.welfareListElement = welfareListElement;
    }

    public boolean isCollect() {
        // Only the exact string "1" counts as true; null, empty and any other code read as false,
        // and the other flag readers follow the same rule.
        return !TextUtils.isEmpty(isCollect) && "1".equals(isCollect);
    }

    public boolean isCertificated() {
        return !TextUtils.isEmpty(isCertificated) && "1".equals(isCertificated);
    }

    public boolean isFamous() {
        return !TextUtils.isEmpty(isFamous) && "1".equals(isFamous);
    }

    public boolean isWeekendRest() {
        return !TextUtils.isEmpty((isWeekendRest)) && "1".equals((isWeekendRest));
    }

    public boolean isOvertimeWork() {
        return !TextUtils.isEmpty(isOvertimeWork) && "1".equals(isOvertimeWork);
    }

    public String getWeekendRestType() {
        // Returns one of two fixed labels chosen by the weekend-rest flag.
        return isWeekendRest() ? "双休" : "单休";
    }

    public String getOvertimeWorkType() {
        return isOvertimeWork() ? "加班" : "不加班";
    }

    public int getAvailablePositionCountValue() {
        // Null or empty text gives 0; non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        return TextUtils.isEmpty(availablePositionCount) ? 0 : Integer.parseInt(availablePositionCount);
    }

    public int getOffPositionCountValue() {
        return TextUtils.isEmpty(offPositionCount) ? 0 : Integer.parseInt(offPositionCount);
    }

    public void setIsCertificated(boolean certificated) {
        // Writes "1" or "0", matching the only value that isCertificated treats as true.
        this.isCertificated = certificated ? "1" : "0";
    }

    public void setIsFamous(boolean famous) {
        this.isFamous = famous ? "1" : "0";
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect ? "1" : "0";
    }

    public void setIsWeekendRest(boolean isWeekendRest) {
        // This flag uses "2" rather than "0" for false; either reads back as false because only
        // "1" counts.
        this.isWeekendRest = isWeekendRest ? "1" : "2";
    }

    public void setIsOvertimeWork(boolean isOvertimeWork) {
        this.isOvertimeWork = isOvertimeWork ? "1" : "2";
    }

    /**
     * Holds the gsName value that getRegisterInfoSource reads.
     */
    @Getter
    @Setter
    public class Config {
        @SerializedName("gsName")
        private String registerInfoSource;
    }

    /**
     * One welfare entry, decoded from and encoded back into the welfareNameIcons array.
     */
    @Getter
    @Setter
    public static class IconWelfare {
        @SerializedName("icon")
        private String icon;
        @SerializedName("name")
        private String name;
        @SerializedName("title")
        private String title;
    }
}
