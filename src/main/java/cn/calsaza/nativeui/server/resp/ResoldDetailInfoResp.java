/*
 * Holds one listing's detail record as Gson maps it from server JSON. Most values stay as the raw
 * strings or ints the server sends, and getters turn them into numbers, booleans or defaults on
 * demand. The member, collect, image, tag, item and grab-person sections stay as raw JSON trees,
 * and their getters rebuild typed objects or lists with a new Gson on every call. Parcelable
 * support copies only the plain string and int fields, in one fixed order shared by the Parcel
 * constructor and writeToParcel.
 */
package cn.calsaza.nativeui.server.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResoldDetailInfoResp implements Parcelable {

    /**
     * Factory the Parcelable framework uses to rebuild instances; createFromParcel hands the
     * Parcel to the protected constructor, which reads the fields back in write order.
     */
    public static final Parcelable.Creator<ResoldDetailInfoResp> CREATOR = new Parcelable.Creator<ResoldDetailInfoResp>() {
        @Override
        public ResoldDetailInfoResp createFromParcel(Parcel in) {
            return new ResoldDetailInfoResp(in);
        }

        @Override
        public ResoldDetailInfoResp[] newArray(int size) {
            return new ResoldDetailInfoResp[size];
        }
    };

    private String id;
    /**
     * 标题 HTML
     */
    @SerializedName("title")
    private String htmlTitle;
    /**
     * Kept as the server's string; no getter parses it, so callers get the raw text.
     */
    @SerializedName("click")
    private String browseCount;
    /**
     * 评论条数
     */
    @SerializedName("common")
    private String commentCount;
    /**
     * Total count of red packets, parsed by getCountOfGetRed as the minuend; empty counts as 0.
     */
    @SerializedName("countHongbao")
    private String redCount;
    @SerializedName("editdate")
    private String editDate;
    private String address;
    /**
     * 被围观次数
     */
    @SerializedName("follow")
    private String fansCount;
    @SerializedName("fabuCount")
    private String infoTotalCount;
    /**
     * 是否展示红包功能
     */
    @SerializedName("hasSetjili")
    private String showRed;
    /**
     * 单次悬赏价格
     */
    @SerializedName("rewardPrice")
    private String onceRewardPrice;
    @SerializedName("share")
    private String shareCount;
    /**
     * 是否配置了分享红包
     */
    @SerializedName("shareInfo")
    private String isConfigShareRed;
    /**
     * 分享红包可领取状态。0-领取成功；1-重复领取；2-无分享红包；3-分享红包已抢完
     */
    @SerializedName("fxState")
    private int shareRedState;
    /**
     * 是否配置了查看红包
     */
    @SerializedName("readInfo")
    private String isConfigReadRed;
    /**
     * 查看红包可领取状态
     */
    @SerializedName("hbState")
    private int readRedState;
    /**
     * Remaining read-packet count as a string; getReadRedLeftCountValue and getCountOfGetRed parse
     * it, treating empty as 0.
     */
    @SerializedName("hongbaoCount")
    private String readRedLeftCount;
    @SerializedName("hongbaoPrice")
    private String readRedLeftPrice;
    @SerializedName("priceHongbao")
    private String readRedTotalPrice;
    @SerializedName("hongbaoamount")
    private String grabRedAmount;
    /**
     * 查看红包口令
     */
    @SerializedName("desc")
    private String readRedPassword;
    /**
     * 1 means collected and any other value means not; setCollect stores only 1 or 0.
     */
    @SerializedName("collect")
    private int isCollect;
    @SerializedName("is_follow")
    private int isFollow;
    /**
     * 是否已下架
     */
    @SerializedName("is_valid")
    private String isOutdate;
    /**
     * 发布日期
     */
    @SerializedName("pubdate1")
    private String publishDate;
    /**
     * 审核状态。0-待审核；1-已审核；2-拒绝
     */
    @SerializedName("state")
    private String reviewStatus;
    /**
     * 驿站通电话号码
     */
    @SerializedName("telNum_")
    private String shelterTel;
    /**
     * Top-level user id, separate from the userid inside the member object that getMemberUserId
     * reads.
     */
    private String userid;
    /**
     * 到期时间秒数
     */
    @SerializedName("valid")
    private String validTimeMillis;
    /**
     * 到期时间的文字描述格式
     */
    @SerializedName("validCeil")
    private String validFormat;
    /**
     * 具体纬度
     */
    private String lat;
    /**
     * 具体经度
     */
    private String lng;
    /**
     * 是否是商家
     */
    @SerializedName("is_shop")
    private String isBusiness;
    /**
     * 联系人电话号码
     */
    @SerializedName("telNum")
    private String phone;
    /**
     * 分类名
     */
    @SerializedName("typename")
    private String type;
    /**
     * Parsed by getShareLeftCountValue, where null or empty gives 0.
     */
    @SerializedName("rewardCount")
    private String shareLeftCount;
    @SerializedName("video")
    private String videoUrl;
    @SerializedName("iphome")
    private String ipCity;
    /**
     * Raw member JSON; getMember converts it each time it is called and returns null unless it is
     * a JSON object.
     */
    @SerializedName("member")
    private JsonElement memberElement;
    @SerializedName("collectt")
    private JsonElement collectElement;
    /**
     * 结构,{ "path": "xxx", "w": "xxx", "h": "xxx"}
     */
    @SerializedName("imglist")
    private JsonElement imageArr;
    /**
     * 结构,{ "name": "xxx", "color": "xxx" }
     */
    @SerializedName("label")
    private JsonElement tags;
    /**
     * 同 htmlTitle
     */
    @SerializedName("Newtitle")
    private String titleNew;
    /**
     * Address text whose '>' characters getAddress strips when address itself is null or empty.
     */
    private String addrArr;
    /**
     * 结构,{ "type": "xxx", "value": "xxx" }
     */
    @SerializedName("item")
    private JsonElement infoItemArr;
    /**
     * { "nickname": "xxx", "photo": "xxx" }
     */
    @SerializedName("infonickname")
    private JsonElement grabRedPersonArr;

    /**
     * Reads values in exactly the order writeToParcel writes them; the JsonElement fields and
     * titleNew are never written, so they stay null in a rebuilt copy and their getters return
     * null.
     */
    protected ResoldDetailInfoResp(Parcel in) {
        id = in.readString();
        htmlTitle = in.readString();
        browseCount = in.readString();
        commentCount = in.readString();
        redCount = in.readString();
        editDate = in.readString();
        address = in.readString();
        addrArr = in.readString();
        fansCount = in.readString();
        infoTotalCount = in.readString();
        showRed = in.readString();
        onceRewardPrice = in.readString();
        shareCount = in.readString();
        isConfigShareRed = in.readString();
        shareRedState = in.readInt();
        isConfigReadRed = in.readString();
        readRedState = in.readInt();
        readRedLeftCount = in.readString();
        readRedLeftPrice = in.readString();
        readRedTotalPrice = in.readString();
        grabRedAmount = in.readString();
        readRedPassword = in.readString();
        isCollect = in.readInt();
        isFollow = in.readInt();
        isOutdate = in.readString();
        publishDate = in.readString();
        reviewStatus = in.readString();
        shelterTel = in.readString();
        userid = in.readString();
        validTimeMillis = in.readString();
        validFormat = in.readString();
        lat = in.readString();
        lng = in.readString();
        isBusiness = in.readString();
        phone = in.readString();
        type = in.readString();
        shareLeftCount = in.readString();
        videoUrl = in.readString();
        ipCity = in.readString();
    }

    public String getAddrArr() {
        return addrArr;
    }

    public String getAddress() {
        // Falls back to addrArr with every '>' removed when address is null or empty, e.g. "A>B>C"
        // gives "ABC"; if both are missing the null or empty address is returned.
        return TextUtils.isEmpty(address) && addrArr != null ? addrArr.replace(">", "") : address;
    }

    public String getBrowseCount() {
        return browseCount;
    }

    public String getBusinessId() {
        // getMember parses memberElement again on each call, so this line may parse it twice.
        return getMember() == null ? null : getMember().getBusinessId();
    }

    public Collect getCollect() {
        // Null is returned for a missing, JSON null or non-object value.
        if (collectElement == null || collectElement.isJsonNull() || !collectElement.isJsonObject())
            return null;
        // A fresh Collect is built on each call, so changes to a returned object are not kept.
        return new Gson().fromJson(collectElement, Collect.class);
    }

    public List<String> getCollectAvatarList() {
        return getCollect() == null ? null : getCollect().getAvatarArr();
    }

    public int getCollectCount() {
        // Returns 0 when there is no collect object or its count is null or empty; a non-numeric
        // count makes parseInt throw NumberFormatException. getCollect may run up to three times
        // here, each one parsing the tree again.
        return getCollect() == null || TextUtils.isEmpty(getCollect().getCollectCount()) ?
                0 : Integer.parseInt(getCollect().getCollectCount());
    }

    public String getCommentCount() {
        return commentCount;
    }

    public int getCountOfGetRed() {
        int totalRed = TextUtils.isEmpty(getRedCount()) ? 0 : Integer.parseInt(getRedCount());
        int leftRed = TextUtils.isEmpty(getReadRedLeftCount()) ? 0
                : Integer.parseInt(getReadRedLeftCount());
        // Number of packets already taken, total minus left, floored at 0; e.g. redCount "10" and
        // left "3" give 7, while left "12" gives 0.
        return totalRed >= leftRed ? totalRed - leftRed : 0;
    }

    public String getDescription() {
        // String concatenation turns a missing nickname or phone into the text "null".
        return "联系人：" + getMemberNickname() + "，电话：" + phone;
    }

    public String getEditDate() {
        return editDate;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getFirstImage() {
        // Returns "" rather than null when there are no images, so callers can use the result
        // directly; getImageList may run up to three times here.
        return getImageList() == null || getImageList().isEmpty() ? "" : getImageList().get(0);
    }

    public String getGrabRedAmount() {
        return grabRedAmount;
    }

    public List<GrabRedPerson> getGrabRedPersonList() {
        // Null for a missing, JSON null or non-array value; an empty array yields an empty list.
        if (grabRedPersonArr == null || grabRedPersonArr.isJsonNull()
                || !grabRedPersonArr.isJsonArray()) {
            return null;
        }
        List<GrabRedPerson> list = new ArrayList<>();
        for (JsonElement element : grabRedPersonArr.getAsJsonArray()) {
            // Each element is turned back into text and parsed into its own GrabRedPerson.
            list.add(new Gson().fromJson(element.toString(), GrabRedPerson.class));
        }
        return list;
    }

    public String getHtmlTitle() {
        return htmlTitle;
    }

    public String getId() {
        return id;
    }

    public List<String> getImageList() {
        // Null for a missing or non-array value, which callers must tell apart from an empty list.
        if (imageArr == null || imageArr.isJsonNull() || !imageArr.isJsonArray()) return null;
        List<String> list = new ArrayList<>();
        for (JsonElement element : imageArr.getAsJsonArray()) {
            // Null and non-object entries are skipped, so the result can be shorter than the
            // array.
            if (element == null || element.isJsonNull() || !element.isJsonObject()) continue;
            JsonObject image = element.getAsJsonObject();
            // Only the path of each image object is kept; entries without a path are dropped.
            if (image.has("path")) {
                list.add(image.get("path").getAsString());
            }
        }
        return list;
    }

    public List<InfoItem> getInfoItemList() {
        // Same null rule as the other list getters: only a JSON array yields a list.
        if (infoItemArr == null || infoItemArr.isJsonNull() || !infoItemArr.isJsonArray())
            return null;
        List<InfoItem> list = new ArrayList<>();
        for (JsonElement element : infoItemArr.getAsJsonArray()) {
            // Each item becomes an InfoItem holding the type and value fields the Gson mapping
            // fills.
            list.add(new Gson().fromJson(element.toString(), InfoItem.class));
        }
        return list;
    }

    public String getInfoTotalCount() {
        return infoTotalCount;
    }

    public String getIpCity() {
        return ipCity;
    }

    public double getLat() {
        // Null or empty gives 0.0; text that is not a number makes parseDouble throw
        // NumberFormatException. The same holds for getLng.
        return TextUtils.isEmpty(lat) ? 0 : Double.parseDouble(lat);
    }

    public double getLng() {
        return TextUtils.isEmpty(lng) ? 0 : Double.parseDouble(lng);
    }

    public Member getMember() {
        if (memberElement == null || memberElement.isJsonNull() || !memberElement.isJsonObject())
            return null;
        return new Gson().fromJson(memberElement, Member.class);
    }

    public String getMemberAvatar() {
        return getMember() == null ? null : getMember().getAvatar();
    }

    public String getMemberNickname() {
        return getMember() == null ? null : getMember().getNickname();
    }

    public String getMemberUserId() {
        return getMember() == null ? null : getMember().getUserid();
    }

    public String getMemberUserType() {
        return getMember() == null ? null : getMember().getUserType();
    }

    public String getOnceRewardPrice() {
        return onceRewardPrice;
    }

    public String getPhone() {
        return phone;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getReadRedLeftCount() {
        return readRedLeftCount;
    }

    /**
     * Parsed form of readRedLeftCount, with null or empty giving 0.
     */
    public int getReadRedLeftCountValue() {
        return TextUtils.isEmpty(readRedLeftCount) ? 0 : Integer.parseInt(readRedLeftCount);
    }

    public String getReadRedLeftPrice() {
        return readRedLeftPrice;
    }

    public String getReadRedPassword() {
        return readRedPassword;
    }

    public int getReadRedState() {
        return readRedState;
    }

    public String getReadRedTotalPrice() {
        return readRedTotalPrice;
    }

    public String getRedCount() {
        return redCount;
    }

    public int getReviewStatus() {
        // A null or empty status is treated as 1, so a record without a status counts as reviewed;
        // a non-numeric status throws NumberFormatException.
        return TextUtils.isEmpty(reviewStatus) ? 1 : Integer.parseInt(reviewStatus);
    }

    public String getShareCount() {
        return shareCount;
    }

    public String getShareLeftCount() {
        return shareLeftCount;
    }

    public int getShareLeftCountValue() {
        return TextUtils.isEmpty(shareLeftCount) ? 0 : Integer.parseInt(shareLeftCount);
    }

    public int getShareRedState() {
        return shareRedState;
    }

    public String getShelterTel() {
        return shelterTel;
    }

    public List<String> getTags() {
        // Null for a missing or non-array tags value; the result holds only the tag names.
        if (tags == null || tags.isJsonNull() || !tags.isJsonArray()) return null;
        List<String> list = new ArrayList<>();
        for (JsonElement element : tags.getAsJsonArray()) {
            if (element == null || element.isJsonNull() || !element.isJsonObject()) continue;
            // Despite its name, the variable holds one tag object; only its name field is
            // collected.
            JsonObject image = element.getAsJsonObject();
            if (image.has("name")) {
                list.add(image.get("name").getAsString());
            }
        }
        return list;
    }

    public String getTitleNew() {
        return titleNew;
    }

    public String getType() {
        return type;
    }

    public String getUserid() {
        return userid;
    }

    public String getValidFormat() {
        return validFormat;
    }

    public long getValidTimeMillis() {
        // The server value is in seconds and is scaled to milliseconds, e.g. "3600" gives 3600000;
        // null or empty gives 0.
        return TextUtils.isEmpty(validTimeMillis) ? 0 : Long.parseLong(validTimeMillis) * 1000;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isBusiness() {
        // True only for the exact string "1"; null, empty, "0" or any other text give false.
        // isConfigReadRed, isConfigShareRed, isOutdate and showRed follow the same rule.
        return !TextUtils.isEmpty(isBusiness) && "1".equals(isBusiness);
    }

    public boolean isBusinessCertificate() {
        // False when there is no member object; otherwise the member's own "1" check decides.
        return getMember() != null && getMember().isBusinessCertificate();
    }

    public boolean isCollect() {
        return isCollect == 1;
    }

    public boolean isConfigReadRed() {
        return !TextUtils.isEmpty(isConfigReadRed) && "1".equals(isConfigReadRed);
    }

    public boolean isConfigShareRed() {
        return !TextUtils.isEmpty(isConfigShareRed) && "1".equals(isConfigShareRed);
    }

    public boolean isFollow() {
        return isFollow == 1;
    }

    public boolean isOutdate() {
        return !TextUtils.isEmpty(isOutdate) && "1".equals(isOutdate);
    }

    public boolean isRealCertificate() {
        return getMember() != null && getMember().isRealCertificate();
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBrowseCount(String browseCount) {
        this.browseCount = browseCount;
    }

    public void setCollect(boolean collect) {
        // Stores the int form that isCollect reads back and that writeToParcel copies.
        isCollect = collect ? 1 : 0;
    }

    public void setCollectElement(JsonElement collectElement) {
        // Replaces the raw collect tree, so later getCollect, getCollectCount and
        // getCollectAvatarList calls read the new value.
        this.collectElement = collectElement;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setEditDate(String editDate) {
        this.editDate = editDate;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollow(boolean follow) {
        isFollow = follow ? 1 : 0;
    }

    public void setGrabRedAmount(String grabRedAmount) {
        this.grabRedAmount = grabRedAmount;
    }

    public void setGrabRedPersonArr(JsonElement grabRedPersonArr) {
        // Replaces the raw tree that getGrabRedPersonList parses on each call.
        this.grabRedPersonArr = grabRedPersonArr;
    }

    public void setHtmlTitle(String htmlTitle) {
        this.htmlTitle = htmlTitle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageArr(JsonElement imageArr) {
        this.imageArr = imageArr;
    }

    public void setInfoItemArr(JsonElement infoItemArr) {
        this.infoItemArr = infoItemArr;
    }

    public void setInfoTotalCount(String infoTotalCount) {
        this.infoTotalCount = infoTotalCount;
    }

    public void setIpCity(String ipCity) {
        this.ipCity = ipCity;
    }

    public void setIsBusiness(String isBusiness) {
        this.isBusiness = isBusiness;
    }

    public void setIsConfigReadRed(String isConfigReadRed) {
        this.isConfigReadRed = isConfigReadRed;
    }

    public void setIsConfigShareRed(String isConfigShareRed) {
        this.isConfigShareRed = isConfigShareRed;
    }

    public void setIsOutdate(String isOutdate) {
        this.isOutdate = isOutdate;
    }

    public void setMemberElement(JsonElement memberElement) {
        this.memberElement = memberElement;
    }

    public void setOnceRewardPrice(String onceRewardPrice) {
        this.onceRewardPrice = onceRewardPrice;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setReadRedLeftCount(String readRedLeftCount) {
        this.readRedLeftCount = readRedLeftCount;
    }

    public void setReadRedLeftPrice(String readRedLeftPrice) {
        this.readRedLeftPrice = readRedLeftPrice;
    }

    public void setReadRedPassword(String readRedPassword) {
        this.readRedPassword = readRedPassword;
    }

    public void setReadRedState(int readRedState) {
        this.readRedState = readRedState;
    }

    public void setReadRedTotalPrice(String readRedTotalPrice) {
        this.readRedTotalPrice = readRedTotalPrice;
    }

    public void setRedCount(String redCount) {
        this.redCount = redCount;
    }

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public void setShareLeftCount(String shareLeftCount) {
        this.shareLeftCount = shareLeftCount;
    }

    public void setShareRedState(int shareRedState) {
        this.shareRedState = shareRedState;
    }

    public void setShelterTel(String shelterTel) {
        this.shelterTel = shelterTel;
    }

    public void setShowRed(String showRed) {
        this.showRed = showRed;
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

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setValidFormat(String validFormat) {
        this.validFormat = validFormat;
    }

    public void setValidTimeMillis(String validTimeMillis) {
        this.validTimeMillis = validTimeMillis;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean showRed() {
        return !TextUtils.isEmpty(showRed) && "1".equals(showRed);
    }

    @Override
    public int describeContents() {
        // 0 means the parceled data carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order field by field, and each
        // string or int must use the matching read call; adding a field means changing both in
        // step.
        dest.writeString(id);
        dest.writeString(htmlTitle);
        dest.writeString(browseCount);
        dest.writeString(commentCount);
        dest.writeString(redCount);
        dest.writeString(editDate);
        dest.writeString(address);
        dest.writeString(addrArr);
        dest.writeString(fansCount);
        dest.writeString(infoTotalCount);
        dest.writeString(showRed);
        dest.writeString(onceRewardPrice);
        dest.writeString(shareCount);
        dest.writeString(isConfigShareRed);
        dest.writeInt(shareRedState);
        dest.writeString(isConfigReadRed);
        dest.writeInt(readRedState);
        dest.writeString(readRedLeftCount);
        dest.writeString(readRedLeftPrice);
        dest.writeString(readRedTotalPrice);
        dest.writeString(grabRedAmount);
        dest.writeString(readRedPassword);
        dest.writeInt(isCollect);
        dest.writeInt(isFollow);
        dest.writeString(isOutdate);
        dest.writeString(publishDate);
        dest.writeString(reviewStatus);
        dest.writeString(shelterTel);
        dest.writeString(userid);
        dest.writeString(validTimeMillis);
        dest.writeString(validFormat);
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeString(isBusiness);
        dest.writeString(phone);
        dest.writeString(type);
        dest.writeString(shareLeftCount);
        dest.writeString(videoUrl);
        dest.writeString(ipCity);
    }

    /**
     * One type/value pair from the item array, built by getInfoItemList; it is an inner class, so
     * each instance is tied to an outer record.
     */
    public class InfoItem {

        private String type;
        private String value;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Poster details mapped from the member object; the two verification flags arrive as strings,
     * and only "1" counts as verified.
     */
    public static class Member {

        @SerializedName("busID")
        private String businessId;
        @SerializedName("busiState")
        private String isBusinessCertificate;
        @SerializedName("certifyState")
        private String isRealCertificate;
        private String nickname;
        @SerializedName("photo")
        private String avatar;
        private String userid;
        private String userType;

        /**
         * No-argument constructor Gson can call when it builds a Member from JSON.
         */
        Member() {
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBusinessId() {
            return businessId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserType() {
            return userType;
        }

        public String getUserid() {
            return userid;
        }

        public boolean isBusinessCertificate() {
            // Only the exact string "1" gives true; isRealCertificate follows the same rule.
            return !TextUtils.isEmpty(isBusinessCertificate) && "1".equals(isBusinessCertificate);
        }

        public boolean isRealCertificate() {
            return !TextUtils.isEmpty(isRealCertificate) && "1".equals(isRealCertificate);
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public void setIsBusinessCertificate(String businessCertificate) {
            isBusinessCertificate = businessCertificate;
        }

        public void setIsRealCertificate(String realCertificate) {
            isRealCertificate = realCertificate;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }

    /**
     * Collect summary with a count string and an avatar array; getCollect builds it again on each
     * call.
     */
    static class Collect {

        private String collectCount;
        /**
         * 取3张
         */
        @SerializedName("photo")
        private JsonElement avatarArr;

        public List<String> getAvatarArr() {
            // Null for a missing or non-array photo value.
            if (avatarArr == null || avatarArr.isJsonNull() || !avatarArr.isJsonArray())
                return null;
            List<String> list = new ArrayList<>();
            for (JsonElement element : avatarArr.getAsJsonArray()) {
                // Each entry is read as a string, so entries that are not primitives make
                // getAsString throw.
                list.add(element.getAsString());
            }
            // Caps the list at three, e.g. 5 avatars give the first 3 and 2 give both; the result
            // is a view backed by the full list.
            return list.subList(0, Math.min(3, list.size()));
        }

        public String getCollectCount() {
            return collectCount;
        }

        public void setAvatarArr(JsonElement avatarArr) {
            this.avatarArr = avatarArr;
        }

        public void setCollectCount(String collectCount) {
            this.collectCount = collectCount;
        }
    }

    /**
     * Avatar and nickname of one user who took a red packet, built per element by
     * getGrabRedPersonList.
     */
    static class GrabRedPerson {

        @SerializedName("photo")
        private String avatar;
        private String nickname;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
