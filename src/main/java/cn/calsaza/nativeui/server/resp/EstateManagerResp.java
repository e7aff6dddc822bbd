/*
 * Holds one estate agent entry mapped from JSON: avatar, name, link, job title code and three deal
 * counts. The counts are stored as ints but handed out as strings for display.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class EstateManagerResp {

    @SerializedName("litpic")
    private String avatarUrl;
    @SerializedName("sucCount")
    private int dealNum;
    /**
     * post is read as an int and returned as is; no text is looked up for it here.
     */
    @SerializedName("post")
    private int jobTitle;
    @SerializedName("url")
    private String link;
    @SerializedName("nickname")
    private String name;

    @SerializedName("zuCount")
    private int rentNum;
    @SerializedName("saleCount")
    private int sellNum;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * String.valueOf turns the int into text, so a missing sucCount reads as "0"; getRentNum and
     * getSellNum follow the same rule.
     */
    public String getDealNum() {
        return String.valueOf(dealNum);
    }

    public int getJobTitle() {
        return jobTitle;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getRentNum() {
        return String.valueOf(rentNum);
    }

    public String getSellNum() {
        return String.valueOf(sellNum);
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setDealNum(int dealNum) {
        this.dealNum = dealNum;
    }

    public void setJobTitle(int jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRentNum(int rentNum) {
        this.rentNum = rentNum;
    }

    public void setSellNum(int sellNum) {
        this.sellNum = sellNum;
    }
}
