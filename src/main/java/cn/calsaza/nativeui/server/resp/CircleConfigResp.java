/*
 * Holds circle configuration: title, module URL, a hot value and reward settings. Numeric and flag
 * values stay as JSON strings and are converted on read, while the preset reward amounts stay a
 * raw JsonElement that is flattened into strings on demand. The reward switch is inverted: "0"
 * means open.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CircleConfigResp {
    @SerializedName("customhot")
    private String hotValue;
    @SerializedName("rewardOption")
    private JsonElement presetRewardAmountJE;//预设可选打赏金额
    @SerializedName("rewardLimit")
    private String maxRewardAmount;//最大可打赏金额
    @SerializedName("channelDomain")
    private String moduleUrl;
    @SerializedName("rewardSwitch")
    private String isRewardOpen;//是否开启打赏功能开关，0开启1关闭
    private String title;

    public int getHotValue() {
        // Null or empty reads as 0; non-numeric text throws NumberFormatException from
        // Integer.parseInt.
        return TextUtils.isEmpty(hotValue) ? 0 : Integer.parseInt(hotValue);
    }

    public String getMaxRewardAmount() {
        return maxRewardAmount;
    }

    public String getModuleUrl() {
        return moduleUrl;
    }

    /**
     * Returns null unless the element is a JSON array. JSON null entries are skipped and every
     * other entry is read with getAsString, e.g. [10, null, "20"] becomes ["10", "20"].
     */
    public List<String> getPresetRewardAmountList() {
        if (presetRewardAmountJE != null && !presetRewardAmountJE.isJsonNull() && presetRewardAmountJE.isJsonArray()) {
            JsonArray array = presetRewardAmountJE.getAsJsonArray();
            List<String> list = new ArrayList<>();
            for (JsonElement je : array) {
                if (je != null && !je.isJsonNull()) {
                    list.add(je.getAsString());
                }
            }
            return list;
        }
        return null;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRewardOpen() {
        // Only "0" counts as open; null, empty, "1" or anything else reads as closed.
        return !TextUtils.isEmpty(isRewardOpen) && isRewardOpen.equals("0");
    }

    public void setHotValue(int hotValue) {
        this.hotValue = String.valueOf(Math.max(0, hotValue));
    }

    public void setIsRewardOpen(boolean rewardOpen) {
        // Writes the inverted encoding that isRewardOpen reads: true stores "0" and false stores
        // "1".
        this.isRewardOpen = rewardOpen ? "0" : "1";
    }

    public void setMaxRewardAmount(String maxRewardAmount) {
        this.maxRewardAmount = maxRewardAmount;
    }

    public void setModuleUrl(String moduleUrl) {
        this.moduleUrl = moduleUrl;
    }

    public void setPresetRewardAmountJE(JsonElement presetRewardAmountJE) {
        this.presetRewardAmountJE = presetRewardAmountJE;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
