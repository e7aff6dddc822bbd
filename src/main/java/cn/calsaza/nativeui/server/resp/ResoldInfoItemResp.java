/*
 * Holds one second-hand listing decoded by Gson from the server and passes it between Android
 * components as a Parcelable. Nested JSON values (publisher, picture array, labels, features) stay
 * as raw JsonElement fields, and getters convert them each time they are called. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them. The four
 * JsonElement fields travel through the Parcel as JSON text and are parsed back with Gson.
 * Flag-like string fields count as true only when they equal "1", and numeric strings fall back to
 * 0 or 1 when empty.
 */
package cn.calsaza.nativeui.server.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手信息列表项
 */
public class ResoldInfoItemResp implements Parcelable {

    private String id;//id
    /**
     * 地址
     */
    private String addrArr;
    private String distance;
    /**
     * When this is null or empty, getDizhi falls back to the shortened addrArr.
     */
    private String dizhi;
    private String type;//类型
    @SerializedName("litpic")
    private String cover;//封面
    /**
     * Only checked for emptiness by isVideo; the value itself is never read here.
     */
    private String video;
    @SerializedName("pcount")
    private int picNum;//图集数量
    @SerializedName("titleNew")
    private String titleNew;//标题
    private String price;//价格
    @SerializedName("price_switch")
    private String priceType;//价格单位
    @SerializedName("is_shop")
    private int storeType;//店铺类型 1标示商家 0表示普通二手商家
    @SerializedName("pubdate")
    private String publishTimeMillis;//发布时间戳
    @SerializedName("pubdate1")
    private String publishDate;//发布时间
    @SerializedName("isbid")
    private String isTop;//是否置顶
    private String url;//详情地址
    @SerializedName("common")
    private String commentCount;//评论数
    @SerializedName("click")
    private String browseCount;//浏览次数
    @SerializedName("collectnum")
    private String collectCount;//收藏次数
    private String color;//颜色
    @SerializedName("titleBlod")
    private String isTitleBold;//标题是否加粗
    @SerializedName("tel")
    private String phone;
    @SerializedName("hasSetjili")
    private String showRed;
    @SerializedName("collect")
    private int isCollect;
    @SerializedName("desc")
    private String desc;//描述
    @SerializedName("member")
    private JsonElement memberElement;//信息发布人
    @SerializedName("picArr")
    private JsonElement multiImages;//图片详情
    @SerializedName("label")
    private JsonElement tags;
    @SerializedName("feature3")
    private JsonElement features;

    @SerializedName("shareInfo")
    private String isConfigShareRed;
    @SerializedName("readInfo")
    private String isConfigReadRed;

    /**
     * 用户分享红包剩余次数
     */
    @SerializedName("rewardCount")
    private String shareLeftCount;//分享红包剩余次数

    /**
     * Adding, removing or moving a read here without the same change in writeToParcel shifts every
     * later field. The last four fields arrive as JSON text. A null string gives a null element
     * through Gson.fromJson, so an unset element survives the round trip.
     */
    protected ResoldInfoItemResp(Parcel in) {
        this.id = in.readString();
        this.cover = in.readString();
        this.picNum = in.readInt();
        this.titleNew = in.readString();
        this.type = in.readString();
        this.storeType = in.readInt();
        this.price = in.readString();
        this.priceType = in.readString();
        this.addrArr = in.readString();
        this.publishTimeMillis = in.readString();
        this.publishDate = in.readString();
        this.phone = in.readString();
        this.isTop = in.readString();
        this.video = in.readString();
        this.url = in.readString();
        this.color = in.readString();
        this.isTitleBold = in.readString();
        this.distance = in.readString();
        this.browseCount = in.readString();
        this.collectCount = in.readString();
        this.commentCount = in.readString();
        this.showRed = in.readString();
        this.isCollect = in.readInt();
        this.desc = in.readString();
        this.dizhi = in.readString();
        this.isConfigShareRed = in.readString();
        this.isConfigReadRed = in.readString();
        this.shareLeftCount = in.readString();
        this.memberElement = new Gson().fromJson(in.readString(), JsonElement.class);
        this.multiImages = new Gson().fromJson(in.readString(), JsonElement.class);
        this.tags = new Gson().fromJson(in.readString(), JsonElement.class);
        this.features = new Gson().fromJson(in.readString(), JsonElement.class);
    }

    /**
     * Required by Parcelable so the framework can rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<ResoldInfoItemResp> CREATOR = new Creator<ResoldInfoItemResp>() {
        @Override
        public ResoldInfoItemResp createFromParcel(Parcel in) {
            return new ResoldInfoItemResp(in);
        }

        @Override
        public ResoldInfoItemResp[] newArray(int size) {
            return new ResoldInfoItemResp[size];
        }
    };

    public String getShareLeftCount() {
        return shareLeftCount;
    }

    /**
     * 是否显示红包
     */
    public boolean showRed(){
        // Null, empty and any value other than "1", such as "0" or "true", all give false.
        if(TextUtils.isEmpty(showRed)){
            return false;
        }else if("1".equals(showRed)){
            return true;
        }
        return false;
    }

    /**
     * Splits on single spaces and keeps at most the last two parts. For example, "A B C" gives "B
     * C", and "A" gives "A".
     */
    public String getAddrArr() {
        if (TextUtils.isEmpty(addrArr)) {
            return "";
        }
        String[] addrArray = addrArr.split(" ");
        int len = addrArray.length;
        // A string of only spaces splits into an empty array, because split drops trailing empty
        // strings, so this check is reachable.
        if (len == 0) {
            return "";
        }
        if (len == 1) {
            return addrArray[0];
        }
        return addrArray[len - 2] + " " + addrArray[len - 1];
    }

    public String getCover() {
        // Null becomes an empty string, so callers always get a non-null cover value.
        if (cover == null) {
            return "";
        }
        return cover;
    }

    public String getDistance() {
        return distance;
    }

    public String getDizhi() {
        // Prefers dizhi and uses the shortened addrArr only when dizhi is null or empty.
        return TextUtils.isEmpty(dizhi) ? getAddrArr() : dizhi;
    }

    /**
     * 特色列表，跳过空值和嵌套数组
     */
    public List<String> getFeatures() {
        // Returns null, not an empty list, when the field is missing, JSON null or not an array,
        // so callers must check for null.
        if (features == null || features.isJsonNull() || !features.isJsonArray()) {
            return null;
        }
        List<String> featureList = new ArrayList<>();
        JsonArray jsonArray = features.getAsJsonArray();
        for (JsonElement jsonElement : jsonArray) {
            // JSON nulls and nested arrays are skipped rather than converted.
            if (jsonElement == null || jsonElement.isJsonNull() || jsonElement.isJsonArray()) {
                continue;
            }
            // Primitive entries go through getAsString, so a number such as 5 becomes "5"; empty
            // strings are then dropped.
            String feature = jsonElement.getAsString();
            if (TextUtils.isEmpty(feature)) {
                continue;
            }
            featureList.add(feature);
        }
        return featureList;
    }

    public Member getMember() {
        // Parses a new Member from the raw element on every call. The result is null when the
        // element is absent, JSON null or not an object.
        if (this.memberElement == null || this.memberElement.isJsonNull() || !this.memberElement.isJsonObject()) {
            return null;
        }
        return new Gson().fromJson(this.memberElement, Member.class);
    }

    public List<String> getMultiImages() {
        // Returns null, not an empty list, when the field is not an array.
        if (multiImages == null || multiImages.isJsonNull() || !multiImages.isJsonArray()) {
            return null;
        }
        JsonArray jsonArray = multiImages.getAsJsonArray();
        List<String> images = new ArrayList<>();
        for (JsonElement jsonElement : jsonArray) {
            // Only object entries with a litpic key contribute. For example,
            // [{"litpic":"a.jpg"},null,{"x":1}] gives ["a.jpg"].
            if (jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonObject()) {
                continue;
            }
            JsonObject element = jsonElement.getAsJsonObject();
            if (element.has("litpic")) {
                images.add(element.get("litpic").getAsString());
            }
        }
        return images;
    }

    public String getPhone() {
        return phone;
    }

    public int getPicNum() {
        return picNum;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Empty text, and any text with a non-digit such as "-1" or "2.0", gives 1; "3" gives 3.
     */
    public int getPriceType() {
        if (TextUtils.isEmpty(priceType)) {
            return 1;
        }
        if (TextUtils.isDigitsOnly(priceType)) {
            return Integer.parseInt(priceType);
        }
        return 1;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getPublishTimeMillis() {
        return publishTimeMillis;
    }

    public List<String> getTags() {
        // Returns null when tags is not an array, even if features holds values.
        if (tags == null || tags.isJsonNull() || !tags.isJsonArray()) {
            return null;
        }
        JsonArray jsonArray = tags.getAsJsonArray();
        List<String> tagList = new ArrayList<>();
        for (JsonElement jsonElement : jsonArray) {
            // Only object entries with a name key add a tag; other entries are skipped.
            if (jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonObject()) {
                continue;
            }

            JsonObject feature = jsonElement.getAsJsonObject();
            if (feature.has("name")) {
                tagList.add(feature.get("name").getAsString());
            }
        }
        // Feature strings are appended after the label names. For example, labels [{"name":"new"}]
        // and features ["boxed"] give ["new","boxed"].
        List<String> specialFeatures = getFeatures();
        if (specialFeatures != null) {
            tagList.addAll(specialFeatures);
        }
        return tagList;
    }

    public String getTitleNew() {
        return titleNew;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isBusiness() {
        return this.storeType == 1;
    }

    public boolean isCollect() {
        return this.isCollect == 1;
    }

    public boolean isTitleBold() {
        // Only the exact string "1" marks the title bold; null gives false.
        return this.isTitleBold != null && this.isTitleBold.equals("1");
    }

    public boolean isTop() {
        return !TextUtils.isEmpty(this.isTop) && this.isTop.equals("1");
    }

    public boolean isVideo() {
        // Any non-empty video string, whatever its content, marks the listing as a video.
        return !TextUtils.isEmpty(video);
    }

    public void setAddrArr(String addrArr) {
        this.addrArr = addrArr;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDizhi(String dizhi) {
        this.dizhi = dizhi;
    }

    public void setFeature3(JsonElement features) {
        this.features = features;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberElement(JsonElement memberElement) {
        this.memberElement = memberElement;
    }

    public void setMultiImages(JsonElement multiImages) {
        this.multiImages = multiImages;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setPublishTimeMillis(String publishTimeMillis) {
        this.publishTimeMillis = publishTimeMillis;
    }

    public void setTags(JsonElement tags) {
        this.tags = tags;
    }

    public void setTitleNew(String titleNew) {
        this.titleNew = titleNew;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setCollect(boolean collect) {
        // Stored as 1 or 0 to match isCollect() and the int written to the Parcel.
        isCollect = collect ? 1 : 0;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIsTitleBold(String isTitleBold) {
        this.isTitleBold = isTitleBold;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public void setBrowseCount(String browseCount) {
        this.browseCount = browseCount;
    }

    public void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    public String getBrowseCount() {
        return browseCount;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public int getCollectCountValue() {
        // Empty gives 0; otherwise Integer.parseInt is used, which throws NumberFormatException on
        // non-numeric text.
        return TextUtils.isEmpty(collectCount) ? 0 : Integer.parseInt(collectCount);
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public void setShowRed(String showRed) {
        this.showRed = showRed;
    }

    public String getCommentCount() {
        // Empty becomes "0" so the text is always displayable. getCommentCountValue parses the
        // same field as an int.
        return TextUtils.isEmpty(commentCount) ? "0" : commentCount;
    }

    public int getCommentCountValue() {
        return TextUtils.isEmpty(commentCount) ? 0 : Integer.parseInt(commentCount);
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setShareLeftCount(String shareLeftCount) {
        this.shareLeftCount = shareLeftCount;
    }

    public int getShareLeftCountValue() {
        // Empty gives 0; other text goes through Integer.parseInt and throws on non-numeric
        // content.
        return TextUtils.isEmpty(this.shareLeftCount) ? 0 : Integer.parseInt(shareLeftCount);
    }

    public boolean isConfigShareRed() {
        // Only the exact string "1" gives true.
        return !TextUtils.isEmpty(isConfigShareRed) && "1".equals(isConfigShareRed);
    }

    public boolean isConfigReadRed() {
        return !TextUtils.isEmpty(isConfigReadRed) && "1".equals(isConfigReadRed);
    }

    public String getMemberName() {
        // Each of these three getters calls getMember twice, so the member JSON is parsed twice
        // per call. They return null when there is no member object.
        return getMember() == null ? null : getMember().getUsername();
    }

    public String getMemberId() {
        return getMember() == null ? null : getMember().getId();
    }

    public String getMemberAvatar() {
        return getMember() == null ? null : getMember().getAvatar();
    }

    public String getId() {
        return id;
    }

    public void setIsConfigReadRed(String isConfigReadRed) {
        this.isConfigReadRed = isConfigReadRed;
    }

    public void setIsConfigShareRed(String isConfigShareRed) {
        this.isConfigShareRed = isConfigShareRed;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.cover);
        dest.writeInt(this.picNum);
        dest.writeString(this.titleNew);
        dest.writeString(this.type);
        dest.writeInt(this.storeType);
        dest.writeString(this.price);
        dest.writeString(this.priceType);
        dest.writeString(this.addrArr);
        dest.writeString(this.publishTimeMillis);
        dest.writeString(this.publishDate);
        dest.writeString(this.phone);
        dest.writeString(this.isTop);
        dest.writeString(this.video);
        dest.writeString(this.url);
        dest.writeString(this.color);
        dest.writeString(this.isTitleBold);
        dest.writeString(this.distance);
        dest.writeString(this.browseCount);
        dest.writeString(this.collectCount);
        dest.writeString(this.commentCount);
        dest.writeString(this.showRed);
        // Written as an int, matching the readInt at the same position in the constructor.
        dest.writeInt(this.isCollect);
        dest.writeString(this.desc);
        dest.writeString(this.dizhi);
        dest.writeString(this.isConfigShareRed);
        dest.writeString(this.isConfigReadRed);
        dest.writeString(this.shareLeftCount);
        dest.writeString(this.memberElement == null ? null : this.memberElement.toString());
        dest.writeString(this.multiImages == null ? null : this.multiImages.toString());
        dest.writeString(this.tags == null ? null : this.tags.toString());
        dest.writeString(this.features == null ? null : this.features.toString());
    }

    /**
     * Publisher data built by getMember; the nickname and photo keys map to username and avatar.
     */
    static class Member {

        @SerializedName("nickname")
        private String username;//昵称

        private String id;//id

        @SerializedName("photo")
        private String avatar;//头像

        private String userType;//类型

        public String getAvatar() {
            return avatar;
        }

        public String getId() {
            return id;
        }

        public String getUserType() {
            return userType;
        }

        public String getUsername() {
            return username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }


}
