/*
 * Holds the job fair detail response that Gson fills from the server's JSON. Plain fields map
 * straight to strings, but the organizer, fairs, picture and view_logs parts are kept as raw
 * JsonElement trees. Getters turn those trees into typed objects only when called. Each getter
 * skips entries that are null or not objects, and returns null when the whole element is not the
 * shape it expects. The setters for those parts go the other way, building the same JSON shapes so
 * the getters can read them back. Date getters need a Context and pass the stored timestamps
 * through DateFormatter.
 */
package cn.calsaza.nativeui.server.resp;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.DateFormatter;

/**
 * 招聘模块招聘会详情接口响应实体类
 */
public class RecruitJobFairDetailResp {

    // ID
    @SerializedName("id")
    private String id;

    // 状态
    @SerializedName("stating")
    private String status;

    // 标题
    @SerializedName("title")
    private String hostVenueTitle;

    // 招聘会类型, 1现场招聘会
    @SerializedName("type")
    private String jobFairType;

    // 开始时间
    @SerializedName("startdate")
    private String startDate;

    // 结束时间
    @SerializedName("enddate")
    private String endDate;

    // 详细内容
    @SerializedName("note")
    private String detailContent;

    // 客服电话
    @SerializedName("phone")
    private String customerServicePhone;

    // 浏览次数
    @SerializedName("click")
    private String browseCount;

    // 发布日期
    @SerializedName("pubdate")
    private String publishDate;

    // 参与企业数量
    @SerializedName("company_count")
    private String companyCount;

    // 职位数量
    @SerializedName("jobs_count")
    private String positionCount;

    // 简历数量
    @SerializedName("resume_count")
    private String resumeCount;

    // 参与企业类型, 2为参会企业列表
    @SerializedName("join_type")
    private String joinedEnterpriseType;

    // 混合参会信息
    @SerializedName("join_img")
    private String joinedMixedInfo;

    // 主办单位
    @SerializedName("organizer")
    private JsonElement hostUnitsElement;

    // 招聘会
    @SerializedName("fairs")
    private JsonElement fairInfoElement;

    // 轮播图
    @SerializedName("picture")
    private JsonElement imagesElement;

    // 访客信息
    @SerializedName("view_logs")
    private JsonElement visitorInfoElements;

    /**
     * Returns null, not an empty list, when picture is absent or not an array. Each object entry
     * becomes an ImageAdResp whose image URL is that entry's "pic" value. A non-object entry is
     * skipped, so for [{"pic":"a"}, 5, null] the result has one item.
     */
    public List<ImageAdResp> getBannerImageList() {
        List<ImageAdResp> bannerImageList = null;
        if (imagesElement != null && !imagesElement.isJsonNull() && imagesElement.isJsonArray()) {
            bannerImageList = new ArrayList<>();
            for (JsonElement bannerImageElement : imagesElement.getAsJsonArray()) {
                if (bannerImageElement == null || bannerImageElement.isJsonNull() || !bannerImageElement.isJsonObject()) {
                    continue;
                }
                ImageAdResp bannerImage = new ImageAdResp();
                // Reads the "pic" key, the same key that setImagesElement writes, so a list built
                // through the setter reads back here unchanged.
                String imageUrl = bannerImageElement.getAsJsonObject().get("pic").getAsString();
                bannerImage.setImgUrl(imageUrl);
                bannerImageList.add(bannerImage);
            }
        }

        return bannerImageList;
    }

    public String getBrowseCount() {
        return browseCount;
    }

    public String getCompanyCount() {
        return companyCount;
    }

    public String getCustomerServicePhone() {
        return customerServicePhone;
    }

    public String getDetailContent() {
        return detailContent;
    }

    /**
     * Formats with a 24-hour "HH" pattern and then shortens the weekday, e.g. "03/05(星期二) 14:30"
     * becomes "03/05(周二) 14:30"; the replace only has an effect when the formatted weekday uses
     * the "星期" form.
     */
    public String getEndDate(Context context) {
        String date = DateFormatter.formatTimestamp(context, endDate, "MM/dd(EEE) HH:mm");
        date = TextUtils.isEmpty(date) ? "" : date.replace("星期", "周");
        return date;
    }

    /**
     * Falls back to "" only when fairs is not a JSON object. Otherwise it returns whatever
     * FairInfo holds, which can still be null.
     */
    public String getFairAddress() {
        String address = "";
        FairInfo info = getFairInfo();
        if (info != null) {
            address = info.getAddress();
        }
        return address;
    }

    /**
     * Parses fairs again on every call and keeps nothing. Each caller gets a separate copy, and
     * edits to it do not reach this response unless passed back through setFairInfoElement.
     */
    public FairInfo getFairInfo() {
        FairInfo fairInfo = null;
        if (fairInfoElement != null && !fairInfoElement.isJsonNull() && fairInfoElement.isJsonObject()) {
            fairInfo = new Gson().fromJson(fairInfoElement, FairInfo.class);
        }
        return fairInfo;
    }

    /**
     * Returns "" when fairs is not an object. Returns null when lnglat has fewer than two entries,
     * because FairInfo.getLat does.
     */
    public String getFairLat() {
        String lat = "";
        FairInfo info = getFairInfo();
        if (info != null) {
            lat = info.getLat();
        }
        return lat;
    }

    /**
     * Same fallbacks as getFairLat, but reads the first lnglat entry.
     */
    public String getFairLng() {
        String lng = "";
        FairInfo info = getFairInfo();
        if (info != null) {
            lng = info.getLng();
        }
        return lng;
    }

    /**
     * The traffic text of the fair, or "" when fairs is not an object.
     */
    public String getFairTraffic() {
        String traffic = "";
        FairInfo info = getFairInfo();
        if (info != null) {
            traffic = info.getTraffic();
        }
        return traffic;
    }

    /**
     * Unlike the string getters, this falls back to null rather than an empty value when fairs is
     * not an object.
     */
    public List<String> getFairVenueImageList() {
        List<String> venueImageList = null;
        FairInfo info = getFairInfo();
        if (info != null) {
            venueImageList = info.getVenueImageList();
        }
        return venueImageList;
    }

    /**
     * Gives a fresh list built from the organizer array on each call, or null when organizer is
     * not an array. An empty array gives an empty list, not null.
     */
    public List<HostUnit> getHostUnitList() {
        List<HostUnit> hostUnitList = null;
        if (hostUnitsElement != null && !hostUnitsElement.isJsonNull() && hostUnitsElement.isJsonArray()) {
            hostUnitList = new ArrayList<>();
            for (JsonElement hostUnitElement : hostUnitsElement.getAsJsonArray()) {
                if (hostUnitElement == null || hostUnitElement.isJsonNull() || !hostUnitElement.isJsonObject()) {
                    continue;
                }
                HostUnit hostUnit = new Gson().fromJson(hostUnitElement, HostUnit.class);
                hostUnitList.add(hostUnit);
            }
        }

        return hostUnitList;
    }

    /**
     * Joins the organizer titles with ", ". Returns null only when organizer is not an array, and
     * "" when it has no object entries. The list is parsed twice, once for the null check and once
     * for the loop.
     */
    public String getHostUnitNames() {
        if (getHostUnitList() == null) {
            return null;
        }

        List<String> hostUnitNames = new ArrayList<>();
        for (HostUnit hostUnit : getHostUnitList()) {
            if (hostUnit == null) {
                continue;
            }
            hostUnitNames.add(hostUnit.getTitle());
        }
        // Worked example: titles A and B give "[A, B]", and removing the brackets leaves "A, B".
        // An empty list gives "[]" and then "". Every bracket is removed, including any inside a
        // title, and a null title shows up as "null".
        String hostUnitNamesString = Arrays.deepToString(hostUnitNames.toArray()).replace("[", "").replace("]", "");

        return hostUnitNamesString;
    }

    public String getHostVenueTitle() {
        return hostVenueTitle;
    }

    public String getId() {
        return id;
    }

    public String getJobFairType() {
        return jobFairType;
    }

    public String getJoinedEnterpriseType() {
        return joinedEnterpriseType;
    }

    public String getJoinedMixedInfo() {
        return joinedMixedInfo;
    }

    public String getPositionCount() {
        return positionCount;
    }

    /**
     * Formats the same kind of timestamp as the start and end dates, but as a date only, with no
     * weekday or time.
     */
    public String getPublishDate(Context context) {
        return DateFormatter.formatTimestamp(context, publishDate, "yyyy-MM-dd");
    }

    public String getResumeCount() {
        return resumeCount;
    }

    /**
     * Same formatting as getEndDate, applied to startDate.
     */
    public String getStartDate(Context context) {
        String date = DateFormatter.formatTimestamp(context, startDate, "MM/dd(EEE) HH:mm");
        date = TextUtils.isEmpty(date) ? "" : date.replace("星期", "周");
        return date;
    }

    /**
     * Returns 0 when stating is null or empty, and otherwise its integer value. A non-numeric
     * value makes Integer.parseInt throw NumberFormatException.
     */
    public int getStatus() {
        return TextUtils.isEmpty(status) ? 0 : Integer.parseInt(status);
    }

    /**
     * Returns null, not "", when fairs is not an object.
     */
    public String getVenuePlaceholderMapImage() {
        String placeholderMapImage = null;
        FairInfo info = getFairInfo();
        if (info != null) {
            placeholderMapImage = info.getPlaceholderMapImage();
        }
        return placeholderMapImage;
    }

    /**
     * Returns the raw view_logs element unchanged, without the reversal that getVisitorInfoList
     * applies.
     */
    public JsonElement getVisitorInfoElements() {
        return visitorInfoElements;
    }

    /**
     * Returns null when view_logs is not an array. Otherwise it returns visitors in reverse array
     * order, skipping non-object entries.
     */
    public List<VisitorInfo> getVisitorInfoList() {
        List<VisitorInfo> visitorInfoList = null;
        if (visitorInfoElements != null && !visitorInfoElements.isJsonNull() && visitorInfoElements.isJsonArray()) {
            visitorInfoList = new ArrayList<>();

            // 按倒序添加到集合中
            JsonArray visitorInfoElementList = visitorInfoElements.getAsJsonArray();
            // Walks from the last index down to 0, so [a, b, c] yields [c, b, a]. An empty array
            // gives an empty list.
            for (int i = visitorInfoElementList.size() - 1; i >= 0; i--) {
                JsonElement visitorInfoElement = visitorInfoElementList.get(i);
                if (visitorInfoElement == null || visitorInfoElement.isJsonNull() || !visitorInfoElement.isJsonObject()) {
                    continue;
                }
                VisitorInfo visitorInfo = new Gson().fromJson(visitorInfoElement, VisitorInfo.class);
                visitorInfoList.add(visitorInfo);
            }
        }

        return visitorInfoList;
    }

    /**
     * True only when join_type is exactly "2". The emptiness check comes first, so a null value
     * gives false instead of throwing.
     */
    public boolean isJoinedEnterpriseList() {
        return !TextUtils.isEmpty(joinedEnterpriseType) && joinedEnterpriseType.equals("2");
    }

    /**
     * True only when type is exactly "1". A null or empty value gives false.
     */
    public boolean isLiveJobFair() {
        return !TextUtils.isEmpty(jobFairType) && jobFairType.equals("1");
    }

    public void setBrowseCount(String browseCount) {
        this.browseCount = browseCount;
    }

    public void setCompanyCount(String companyCount) {
        this.companyCount = companyCount;
    }

    public void setCustomerServicePhone(String customerServicePhone) {
        this.customerServicePhone = customerServicePhone;
    }

    public void setDetailContent(String detailContent) {
        this.detailContent = detailContent;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Stores the fair as a Gson JSON tree, which getFairInfo later parses back. Passing null
     * clears it, so the fair getters fall back to their defaults.
     */
    public void setFairInfoElement(FairInfo fairInfo) {
        this.fairInfoElement = fairInfo == null ? null : new Gson().toJsonTree(fairInfo);
    }

    /**
     * A null or empty list clears organizer, so getHostUnitList returns null. A list that contains
     * only nulls instead stores an empty array, so getHostUnitList returns an empty list.
     */
    public void setHostUnitsElement(List<HostUnit> hostUnitList) {
        if (hostUnitList == null || hostUnitList.isEmpty()) {
            hostUnitsElement = null;
            return;
        }

        // This local shadows the field, so the result is only stored by the this-qualified
        // assignment at the end.
        JsonArray hostUnitsElement = new JsonArray();
        for (HostUnit hostUnit : hostUnitList) {
            if (hostUnit == null) {
                continue;
            }
            JsonElement hostUnitElement = new Gson().toJsonTree(hostUnit);
            hostUnitsElement.add(hostUnitElement);
        }
        this.hostUnitsElement = hostUnitsElement;
    }

    public void setHostVenueTitle(String hostVenueTitle) {
        this.hostVenueTitle = hostVenueTitle;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Wraps each non-empty URL as {"pic": url}, the shape that getBannerImageList reads. A null or
     * empty list clears picture. Null and empty strings are dropped, so ["a", ""] stores a single
     * entry.
     */
    public void setImagesElement(List<String> imageList) {
        if (imageList == null || imageList.isEmpty()) {
            imagesElement = null;
            return;
        }

        // This local shadows the field. Until the final this-assignment, the field keeps its old
        // value.
        JsonArray imagesElement = new JsonArray();
        for (String image : imageList) {
            if (TextUtils.isEmpty(image)) {
                continue;
            }
            JsonObject imageElement = new JsonObject();
            imageElement.addProperty("pic", image);
            imagesElement.add(imageElement);
        }
        this.imagesElement = imagesElement;
    }

    public void setJobFairType(String jobFairType) {
        this.jobFairType = jobFairType;
    }

    public void setJoinedEnterpriseType(String joinedEnterpriseType) {
        this.joinedEnterpriseType = joinedEnterpriseType;
    }

    public void setJoinedMixedInfo(String joinedMixedInfo) {
        this.joinedMixedInfo = joinedMixedInfo;
    }

    public void setPositionCount(String positionCount) {
        this.positionCount = positionCount;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setResumeCount(String resumeCount) {
        this.resumeCount = resumeCount;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Stores the element as given, without checking it. getVisitorInfoList decides later whether
     * it is a usable array.
     */
    public void setVisitorInfoElements(JsonElement visitorInfoElements) {
        this.visitorInfoElements = visitorInfoElements;
    }

    /**
     * 主办单位
     */
    public class HostUnit {

        // 地址
        private String address;
        // 描述
        private String description;
        // 邮箱
        private String email;
        // 传真
        private String fax;
        // 电话
        private String phone;
        // 标题
        private String title;

        public String getAddress() {
            return address;
        }

        public String getDescription() {
            return description;
        }

        public String getEmail() {
            return email;
        }

        public String getFax() {
            return fax;
        }

        public String getPhone() {
            return phone;
        }

        public String getTitle() {
            return title;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFax(String fax) {
            this.fax = fax;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * 招聘会信息
     */
    public class FairInfo {

        // 地址
        private String address;
        // 邮箱
        private String email;
        // 传真
        private String fax;
        // 经纬度
        @SerializedName("lnglat")
        private JsonElement lnglat;
        // 电话
        @SerializedName("tel")
        private String phone;
        // 场地占位图
        @SerializedName("seat_picture")
        private String placeholderMapImage;
        // QQ
        private String qq;
        // 交通
        @SerializedName("traffic")
        private String traffic;

        // 场地图片
        @SerializedName("pics")
        private JsonElement venueImagesElement;

        public String getAddress() {
            return address;
        }

        public String getEmail() {
            return email;
        }

        public String getFax() {
            return fax;
        }

        /**
         * lnglat is read as [longitude, latitude], so the latitude is index 1. For [120.1, 30.2]
         * this returns "30.2". It returns null when lnglat is not an array or has fewer than two
         * entries.
         */
        public String getLat() {
            String lat = null;
            if (lnglat != null && !lnglat.isJsonNull() && lnglat.isJsonArray()) {
                JsonArray lnglats = lnglat.getAsJsonArray();
                if (lnglats.size() >= 2) {
                    lat = lnglats.get(1).getAsString();
                }
            }
            return lat;
        }

        /**
         * Index 0 holds the longitude. For [120.1, 30.2] this returns "120.1", with the same null
         * cases as getLat.
         */
        public String getLng() {
            String lng = null;
            if (lnglat != null && !lnglat.isJsonNull() && lnglat.isJsonArray()) {
                JsonArray lnglats = lnglat.getAsJsonArray();
                if (lnglats.size() >= 2) {
                    lng = lnglats.get(0).getAsString();
                }
            }
            return lng;
        }

        public JsonElement getLnglat() {
            return lnglat;
        }

        public String getPhone() {
            return phone;
        }

        public String getPlaceholderMapImage() {
            return placeholderMapImage;
        }

        public String getQq() {
            return qq;
        }

        public String getTraffic() {
            return traffic;
        }

        /**
         * Returns null when pics is not an array. Otherwise it collects each object entry's "pic"
         * value in order and skips anything else.
         */
        public List<String> getVenueImageList() {
            List<String> venueImageList = null;
            if (venueImagesElement != null && !venueImagesElement.isJsonNull() && venueImagesElement.isJsonArray()) {
                venueImageList = new ArrayList<>();
                for (JsonElement venueImageElement : venueImagesElement.getAsJsonArray()) {
                    if (venueImageElement == null || venueImageElement.isJsonNull() || !venueImageElement.isJsonObject()) {
                        continue;
                    }
                    String venueImage = venueImageElement.getAsJsonObject().get("pic").getAsString();
                    venueImageList.add(venueImage);
                }
            }

            return venueImageList;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFax(String fax) {
            this.fax = fax;
        }

        public void setLnglat(JsonElement lnglat) {
            this.lnglat = lnglat;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPlaceholderMapImage(String placeholderMapImage) {
            this.placeholderMapImage = placeholderMapImage;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public void setTraffic(String traffic) {
            this.traffic = traffic;
        }

        /**
         * Writes each non-empty URL as {"pic": url} so that getVenueImageList can read it back. A
         * null or empty list clears pics.
         */
        public void setVenueImagesElement(List<String> venueImageList) {
            if (venueImageList == null || venueImageList.isEmpty()) {
                venueImagesElement = null;
                return;
            }

            // This local shadows the field, so the field is only replaced by the this-assignment
            // after the loop.
            JsonArray venueImagesElement= new JsonArray();
            for (String venueImage : venueImageList) {
                if (TextUtils.isEmpty(venueImage)) {
                    continue;
                }
                JsonObject venueImageElement = new JsonObject();
                venueImageElement.addProperty("pic", venueImage);
                venueImagesElement.add(venueImageElement);
            }
            this.venueImagesElement = venueImagesElement;
        }
    }

    /**
     * One visitor entry from view_logs, filled by Gson, with photo and nickname mapped to avatar
     * and username.
     */
    public class VisitorInfo {

        // 头像
        @SerializedName("photo")
        private String avatar;
        // 公司
        private String company;
        // 时间
        private String time;
        // 用户名
        @SerializedName("nickname")
        private String username;

        public String getAvatar() {
            return avatar;
        }

        /**
         * Returns "" instead of null, so callers can display the value directly.
         */
        public String getCompany() {
            return TextUtils.isEmpty(company) ? "" : company;
        }

        public String getTime() {
            return time;
        }

        /**
         * Like getCompany, maps a null or empty nickname to "".
         */
        public String getUsername() {
            return TextUtils.isEmpty(username) ? "" : username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
