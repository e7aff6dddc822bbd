/*
 * Holds one estate agency entry mapped from JSON and builds its display address: the last two
 * region names from addrName are placed before the street line from address. Listing counts and
 * the isbid flag are read as ints.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class EstateIntermediaryResp {

    @SerializedName("litpic")
    private String logo;
    @SerializedName("countSale")
    private int sellNum;
    @SerializedName("countZu")
    private int rentNum;
    @SerializedName("countTeam")
    private int teamNum;
    @SerializedName("addrName")
    private String[] areaAddress;
    @SerializedName("address")
    private String detailAddress;
    @SerializedName("isbid")
    private int isTop;
    @SerializedName("url")
    private String link;
    private String title;

    /**
     * Builds a new StringBuilder on each call, so getDetailAddress can append to it without
     * changing later results. Two or more entries give the last, then the second-to-last, each
     * followed by a space, e.g. ["P","C","D"] gives "D C ". One entry gives that entry plus a
     * space, and null or empty gives an empty builder.
     */
    public StringBuilder getAreaAddress() {
        StringBuilder builder = new StringBuilder();
        if (areaAddress == null || areaAddress.length == 0){
            return builder;
        }
        int len = areaAddress.length;
        if (areaAddress.length >= 2) {
            builder.append(areaAddress[len - 1]).append(" ");
            builder.append(areaAddress[len - 2]).append(" ");
        } else {
            builder.append(areaAddress[0]).append(" ");
        }
        return builder;
    }

    /**
     * 地址
     */
    public String getDetailAddress(){
        // Example: addrName ["P","C","D"] and address "12 Road" give "D C 12 Road".
        return getAreaAddress().append(detailAddress).toString();
    }

    public String getLink() {
        return link;
    }

    public String getLogo() {
        return logo;
    }

    public int getRentNum() {
        return rentNum;
    }

    public int getSellNum() {
        return sellNum;
    }

    public int getTeamNum() {
        return teamNum;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True only when isbid is 1; the 0 from a missing key or any other number gives false.
     */
    public boolean isTop() {
        return this.isTop == 1;
    }

    public void setAreaAddress(String[] areaAddress) {
        this.areaAddress = areaAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setRentNum(int rentNum) {
        this.rentNum = rentNum;
    }

    public void setSellNum(int sellNum) {
        this.sellNum = sellNum;
    }

    public void setTeamNum(int teamNum) {
        this.teamNum = teamNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
