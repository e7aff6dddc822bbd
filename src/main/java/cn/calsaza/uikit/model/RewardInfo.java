/*
 * Holds reward details for an information item: the item and user ids, a user name, a maximum
 * amount and a list of preset amounts, all kept as strings. getMaxRewardAmountValue turns the
 * maximum into a float for numeric use. The object can pass through a Parcel, with writeToParcel
 * and the Parcel constructor sharing one order of the id, user and maximum-amount fields.
 */
package cn.calsaza.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * @Description: 资讯打赏信息
 */
public class RewardInfo implements Parcelable {

    //信息id
    private String infoId;
    //用户id
    private String userId;
    //用户名
    private String username;
    //最大打赏金额
    private String maxRewardAmount;
    //预设打赏金额列表
    private List<String> presetRewardAmountList;

    public RewardInfo() {

    }

    public RewardInfo(String infoId, String userId, String username,
                      String maxRewardAmount, List<String> presetRewardAmountList) {
        this.infoId = infoId;
        this.userId = userId;
        this.username = username;
        this.maxRewardAmount = maxRewardAmount;
        this.presetRewardAmountList = presetRewardAmountList;
    }

    /**
     * Leaves maxRewardAmount and presetRewardAmountList null, so getMaxRewardAmountValue returns 0
     * on such an object.
     */
    public RewardInfo(String infoId, String userId, String username) {
        this.infoId = infoId;
        this.userId = userId;
        this.username = username;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getMaxRewardAmount() {
        return maxRewardAmount;
    }

    /**
     * Returns 0 for a null or empty string and parses anything else, so "12.5" gives 12.5f; a
     * non-numeric string such as "abc" makes Float.parseFloat throw NumberFormatException.
     */
    public float getMaxRewardAmountValue() {
        return TextUtils.isEmpty(maxRewardAmount) ? 0.f : Float.parseFloat(maxRewardAmount);
    }

    public List<String> getPresetRewardAmountList() {
        return presetRewardAmountList;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setMaxRewardAmount(String maxRewardAmount) {
        this.maxRewardAmount = maxRewardAmount;
    }

    public void setPresetRewardAmountList(List<String> presetRewardAmountList) {
        this.presetRewardAmountList = presetRewardAmountList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes infoId, userId, username and maxRewardAmount in this order; the Parcel constructor
     * reads them back in the same order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.infoId);
        dest.writeString(this.userId);
        dest.writeString(this.username);
        dest.writeString(this.maxRewardAmount);
    }

    /**
     * Reads the four strings in writeToParcel's order; presetRewardAmountList stays null on an
     * object built here.
     */
    protected RewardInfo(Parcel in) {
        this.infoId = in.readString();
        this.userId = in.readString();
        this.username = in.readString();
        this.maxRewardAmount = in.readString();
    }

    public static final Creator<RewardInfo> CREATOR = new Creator<RewardInfo>() {
        @Override
        public RewardInfo createFromParcel(Parcel source) {
            return new RewardInfo(source);
        }

        @Override
        public RewardInfo[] newArray(int size) {
            return new RewardInfo[size];
        }
    };
}
