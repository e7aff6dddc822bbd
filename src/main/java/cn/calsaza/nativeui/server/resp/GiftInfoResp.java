/*
 * Maps a gift response: the integer is_gift flag, plus the num, gift_name and amount values, which
 * are all kept as strings.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class GiftInfoResp {

    /**
     * Read through isGift, which is true only for 1; a missing key leaves 0 and so reads as false.
     */
    @SerializedName("is_gift")
    private int gift;

    @SerializedName("num")
    private String giftCount;

    @SerializedName("gift_name")
    private String giftName;

    @SerializedName("amount")
    private String rewardMoney;

    public String getGiftCount() {
        return giftCount;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getRewardMoney() {
        return rewardMoney;
    }

    public boolean isGift() {
        return gift == 1;
    }

    public void setGift(int gift) {
        this.gift = gift;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setRewardMoney(String rewardMoney) {
        this.rewardMoney = rewardMoney;
    }
}
