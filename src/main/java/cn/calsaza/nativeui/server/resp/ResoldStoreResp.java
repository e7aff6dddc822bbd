/*
 * Gson model for a second-hand store entry, with a nested UserInfoResp holding the store's name
 * and logo. Getters pass most text through and reduce the address array to its last entry. The
 * score text becomes a float that falls back to 0. The int top field and any non-empty video
 * string are treated as flags.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 二手店铺
 */
public class ResoldStoreResp {

    @SerializedName("user")
    private UserInfoResp userInfo;//店铺信息

    private String url;//详情地址

    @SerializedName("shop_common")
    private String commentNum;//评论信息

    @SerializedName("score")
    private String rank;//店铺评分

    @SerializedName("lnglat_diff")
    private String distance;//店铺距离

    @SerializedName("address_")
    private String[] address;//地址

    @SerializedName("typename")
    private String type;//类型


    private String video;//视频地址

    @SerializedName("tel")
    private String phone;

    @SerializedName("top")
    private int isTop;//是否推荐，0标示未推荐，1标示推荐


    public String getAddress() {
        // A null or empty array gives an empty string; otherwise the last entry is returned.
        if (address == null || address.length == 0) {
            return "";
        }
        return address[address.length - 1];
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getDistance() {
        return distance;
    }

    public String getPhone() {
        return phone;
    }

    public float getRank() {
        // Null and empty text both give 0 before parsing is tried.
        if(this.rank == null){
            return 0;
        }
        if(TextUtils.isEmpty(this.rank)){
            return 0;
        }
        // Numeric strings, including decimals such as "4.5", are parsed; anything else returns 0.
        try {
            return Float.parseFloat(this.rank);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public UserInfoResp getUserInfo() {
        return userInfo;
    }

    public boolean isVideo() {
        // Any non-empty video address marks the store as having a video.
        return !TextUtils.isEmpty(video);
    }


    public void setAddress(String[] address) {
        this.address = address;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public boolean isTop() {
        // Only 1 means recommended.
        return this.isTop == 1;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserInfo(UserInfoResp userInfo) {
        this.userInfo = userInfo;
    }


    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * Store name and logo, read from the company and photo keys of the user object.
     */
    public class UserInfoResp {

        @SerializedName("company")
        private String storeName;//店铺名称

        @Expose(serialize = true, deserialize = true)
        @SerializedName("photo")
        private String storeLogoUrl;//店铺logo地址

        public String getStoreName() {
            return storeName;
        }

        public String getStoreLogoUrl() {
            return storeLogoUrl;
        }

        public void setStoreName(String name) {
            this.storeName = name;
        }

        public void setStoreLogoUrl(String url) {
            this.storeLogoUrl = url;
        }


    }
}
