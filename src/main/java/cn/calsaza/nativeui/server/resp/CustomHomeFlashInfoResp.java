/*
 * Holds one flash-sale purchase notice: buyer nickname, photo and product title, filled by Gson or
 * through the setters.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 自定义首页-限时秒杀-闪购信息
 */
public class CustomHomeFlashInfoResp {
    @SerializedName("photourl")
    private String image;
    private String nickname;
    /**
     * 商品名称
     */
    @SerializedName("title")
    private String commodityName;

    public String getImage() {
        return image;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getFlashInfo() {
        // Needs both parts. Nickname "A" and title "B" give "A抢到了B", and if either is null or
        // empty the result is "" rather than half a sentence.
        return !TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(commodityName) ? (nickname + "抢到了" + commodityName) : "";
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }
}
