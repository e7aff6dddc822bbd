/*
 * Gson model for a recommended second-hand listing, mapped from server keys and read through
 * getters. The address array is reduced to its last entry, and the price unit text becomes an int
 * defaulting to 1. The int shop and top fields become booleans, with 1 meaning true, and any
 * non-empty video string marks a video.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 推荐的信息
 */
public class ResoldRecommendInfoResp {

    private String title;
    @SerializedName("address")
    private String[] address;
    private String price;//价格
    @SerializedName("price_switch")
    private String priceType;//价格单位
    private String url;//详情地址
    @SerializedName("litpic")
    private String showUrl;//封面缩略图地址

    @SerializedName("is_shop")
    private int storeType;//店铺类型 1标示商家 0表示普通二手商家
    @SerializedName("typename")
    private String type;//类型

    @SerializedName("pcount")
    private int picNum;//图集数量
    private String video;//视频地址
    @SerializedName("pubdate1")
    private String publishDate;//发布时间
    @SerializedName("tel")
    private String phone;
    @SerializedName("common")
    private String commentNum;//评论数
    @SerializedName("top")
    private int isTop;//是否推荐，0标示未推荐，1标示推荐


    public String getAddress() {
        // A null or empty array gives an empty string. Otherwise the last element is returned; for
        // example, ["P","C","D"] gives "D".
        if(address == null || address.length == 0){
            return "";
        }
        return address[address.length - 1];
    }

    public String getCommentNum() {
        return commentNum;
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
     * Empty text, or text with any non-digit such as "2.5", gives 1; "3" gives 3.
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


    public String getShowUrl() {
        return showUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isBusiness() {
        // Only 1 counts as a business; 0 and any other value do not.
        return this.storeType == 1;
    }

    public boolean isVideo() {
        // Any non-empty video address marks the item as a video.
        return !TextUtils.isEmpty(video);
    }


    public void setAddress(String[] address) {
        this.address = address;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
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

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public boolean isTop() {
        // Only 1 means recommended; 0 and any other value give false.
        return this.isTop == 1;
    }
}
