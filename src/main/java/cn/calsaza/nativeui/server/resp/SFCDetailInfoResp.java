/*
 * Holds one detailed posting as Gson fills it from server JSON through @SerializedName keys, most
 * fields kept as the raw strings the server sent. Callers read the plain getters for display. A
 * few getters derive values on each call: integer codes parsed from type strings, booleans from
 * "1" flags, and string lists taken from the tag and image JSON arrays. The setters only overwrite
 * fields, so a derived getter sees the new value on its next call.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson builds instances with the no-argument constructor and sets the private fields by
 * reflection. A key missing from the JSON leaves a String or JsonArray field null and the int
 * field 0.
 */
@SuppressWarnings("unused")
public class SFCDetailInfoResp {
    @SerializedName("id") private String id;
    @SerializedName("title") private String title;
    @SerializedName("startaddr") private String startPoint;
    @SerializedName("endaddr") private String endPoint;
    /**
     * The keys in these annotations must match the server JSON letter for letter, spellings
     * included, or the field stays null.
     */
    @SerializedName("startAdress") private String startPointAddress;
    @SerializedName("endAddress") private String endPointAddress;
    @SerializedName("accessaddr") private String accessPoint;
    @SerializedName("missiontype") private String missionType;
    /**
     * The server's "onclick" value fills browseCount and stays as text; it is never parsed into a
     * number here.
     */
    @SerializedName("onclick") private String browseCount;
    @SerializedName("pubdate") private String publishTime;
    /**
     * Clock and date arrive as two separate strings and are returned unjoined and unparsed.
     */
    @SerializedName("his") private String deadlineClock;
    @SerializedName("ymd") private String deadlineDate;
    @SerializedName("number") private String numberOfPerson;
    @SerializedName("userid") private String userId;
    @SerializedName("username") private String contactUsername;
    @SerializedName("tel") private String phone;
    @SerializedName("note") private String note;
    @SerializedName("invalid") private String invalid;
    @SerializedName("type") private String type;
    @SerializedName("usetype") private String useType;
    @SerializedName("cartype") private String carType;
    @SerializedName("typename") private String typeName;
    @SerializedName("usetypename") private String useTypeName;
    @SerializedName("cartypename") private String carTypeName;
    /**
     * Kept as raw JSON so odd shapes do not break deserialization; getTagList reads the "typename"
     * member of each object element on every call.
     */
    @SerializedName("tagarr") private JsonArray tags;
    @SerializedName("carseat") private String carSeatCount;
    /**
     * The "piclsit" key must stay exactly as written to match the JSON; getImageList reads each
     * element's "picpath".
     */
    @SerializedName("piclsit") private JsonArray images;
    @SerializedName("missiontime") private String missionTime;
    /**
     * Unlike the other flags this one is an int, and isCollect() treats only 1 as true.
     */
    @SerializedName("iscollect") private int isCollect;

    public SFCDetailInfoResp() {
    }

    public String getAccessPoint() {
        return accessPoint;
    }

    public String getBrowseCount() {
        return browseCount;
    }

    public String getCarSeatCount() {
        return carSeatCount;
    }

    public String getCarType() {
        return carType;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    /**
     * An empty or null carType gives 0; otherwise Integer.parseInt runs, so "3" gives 3 but text
     * like "3a" throws NumberFormatException.
     */
    public int getCarTypeValue() {
        return TextUtils.isEmpty(carType) ? 0 : Integer.parseInt(carType);
    }

    public String getContactUsername() {
        return contactUsername;
    }

    public String getDeadlineClock() {
        return deadlineClock;
    }

    public String getDeadlineDate() {
        return deadlineDate;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getEndPointAddress() {
        return endPointAddress;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns null for a missing, JSON-null or empty array, but an empty list when the array has
     * elements and none yields a path. Callers must therefore handle both cases.
     */
    @Nullable
    public List<String> getImageList() {
        if (images == null || images.isJsonNull() || images.size() == 0) {
            return null;
        }
        List<String> mImages = new ArrayList<>();
        for (JsonElement item : images) {
            // Elements that are not objects, such as bare strings or numbers, are skipped rather
            // than read as paths.
            if (item != null && !item.isJsonNull() && item.isJsonObject()) {
                JsonObject object = item.getAsJsonObject();
                if (object.has("picpath")) {
                    JsonElement pathElement = object.get("picpath");
                    if (pathElement != null && !pathElement.isJsonNull()) {
                        // getAsString turns a numeric picpath into its text. For example,
                        // [{"picpath":"a.jpg"},{"x":1},null] yields ["a.jpg"].
                        mImages.add(pathElement.getAsString());
                    }
                }
            }
        }
        return mImages;
    }

    /**
     * Returns the field itself rather than a copy, so changing the returned array also changes
     * what getImageList sees later.
     */
    public JsonElement getImages() {
        return images;
    }

    public String getMissionTime() {
        return missionTime;
    }

    public String getMissionType() {
        return missionType;
    }

    public String getNote() {
        return note;
    }

    public String getNumberOfPerson() {
        return numberOfPerson;
    }

    public String getPhone() {
        return phone;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public String getStartPointAddress() {
        return startPointAddress;
    }

    @Nullable
    public List<String> getTagList() {
        // Works like getImageList, but reads "typename". For example,
        // [{"typename":"A"},{"typename":null}] yields ["A"], and [] yields null.
        if (tags == null || tags.isJsonNull() || tags.size() == 0) {
            return null;
        }
        List<String> mTags = new ArrayList<>();
        for (JsonElement item : tags) {
            if (item != null && !item.isJsonNull() && item.isJsonObject()) {
                JsonObject object = item.getAsJsonObject();
                if (object.has("typename")) {
                    JsonElement tagElement = object.get("typename");
                    if (tagElement != null && !tagElement.isJsonNull()) {
                        mTags.add(tagElement.getAsString());
                    }
                }
            }
        }
        return mTags;
    }

    public JsonArray getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * Same parse rule as getCarTypeValue: empty gives 0, and non-numeric text throws.
     */
    public int getTypeValue() {
        return TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
    }

    public String getUseType() {
        return useType;
    }

    public String getUseTypeName() {
        return useTypeName;
    }

    /**
     * Same rule again, for useType.
     */
    public int getUseTypeValue() {
        return TextUtils.isEmpty(useType) ? 0 : Integer.parseInt(useType);
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Only exactly 1 counts as collected; 0, 2 or a missing key (0) all give false.
     */
    public boolean isCollect() {
        return isCollect == 1;
    }

    public boolean isInvalid() {
        // The emptiness check rules out null before equals runs, and only the exact text "1"
        // counts, so "true" or " 1" give false.
        return !TextUtils.isEmpty(invalid) && invalid.equals("1");
    }

    public boolean isMissionEveryDay() {
        // True only when missionType is exactly "1"; null, empty or any other code gives false.
        return !TextUtils.isEmpty(missionType) && "1".equals(missionType);
    }

    public void setAccessPoint(String accessPoint) {
        this.accessPoint = accessPoint;
    }

    public void setBrowseCount(String browseCount) {
        this.browseCount = browseCount;
    }

    public void setCarSeatCount(String carSeatCount) {
        this.carSeatCount = carSeatCount;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    /**
     * Stores 1 or 0 through setIsCollect so isCollect() reads back the same boolean.
     */
    public void setCollect(boolean collect) {
        setIsCollect(collect ? 1 : 0);
    }

    public void setContactUsername(String contactUsername) {
        this.contactUsername = contactUsername;
    }

    public void setDeadlineClock(String deadlineClock) {
        this.deadlineClock = deadlineClock;
    }

    public void setDeadlineDate(String deadlineDate) {
        this.deadlineDate = deadlineDate;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setEndPointAddress(String endPointAddress) {
        this.endPointAddress = endPointAddress;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The array is stored as given, not copied, and getImageList rebuilds its list from it on
     * every call.
     */
    public void setImages(JsonArray images) {
        this.images = images;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setMissionTime(String missionTime) {
        this.missionTime = missionTime;
    }

    public void setMissionType(String missionType) {
        this.missionType = missionType;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNumberOfPerson(String numberOfPerson) {
        this.numberOfPerson = numberOfPerson;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public void setStartPointAddress(String startPointAddress) {
        this.startPointAddress = startPointAddress;
    }

    /**
     * Stored by reference, as with setImages; getTagList reads the current array each time.
     */
    public void setTags(JsonArray tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public void setUseTypeName(String useTypeName) {
        this.useTypeName = useTypeName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
