/*
 * Holds the settings for a channel, mapped by Gson, including its reward options. The reward
 * switch is stored inverted, with 0 meaning open. The preset amounts stay as raw JSON until
 * getPresetRewardAmountList turns them into a list of strings.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TiebaModuleInfoResp {

    @SerializedName(value = "rewardLimit")
    private String maxRewardAmount;
    @SerializedName(value = "channelName")
    private String moduleName;
    @SerializedName(value = "channelDomain")
    private String moduleUrl;
    @SerializedName(value = "rewardSwitch")
    private int isRewardOpen;
    @SerializedName(value = "rewardOption")
    private JsonElement presetRewardAmountJE;

    public String getMaxRewardAmount() {
        return maxRewardAmount;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getModuleUrl() {
        return moduleUrl;
    }

    /**
     * Returns null when rewardOption is absent, JSON null or not an array. Otherwise it builds a
     * new list on each call, skipping null entries and reading each remaining element with
     * getAsString, so [5, null, "10"] gives ["5", "10"].
     */
    public List<String> getPresetRewardAmountList() {
        if (presetRewardAmountJE == null
                || presetRewardAmountJE.isJsonNull()
                || !presetRewardAmountJE.isJsonArray()) return null;
        JsonArray presetRewardAmountJA = presetRewardAmountJE.getAsJsonArray();
        List<String> result = new ArrayList<>();
        for (JsonElement presetRewardAmountJE : presetRewardAmountJA) {
            if (presetRewardAmountJE == null || presetRewardAmountJE.isJsonNull()) continue;
            result.add(presetRewardAmountJE.getAsString());
        }
        return result;
    }

    /**
     * A missing rewardSwitch key leaves the int at 0, which this method reports as open.
     */
    public boolean isRewardOpen() {
        return isRewardOpen == 0;
    }

    public void setIsRewardOpen(boolean rewardOpen) {
        // Stores 0 for true and 1 for false, so the value stays consistent with isRewardOpen.
        isRewardOpen = !rewardOpen ? 1 : 0;
    }

    public void setMaxRewardAmount(String maxRewardAmount) {
        this.maxRewardAmount = maxRewardAmount;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setModuleUrl(String moduleUrl) {
        this.moduleUrl = moduleUrl;
    }

    public void setPresetRewardAmountJE(JsonElement presetRewardAmountJE) {
        this.presetRewardAmountJE = presetRewardAmountJE;
    }


}
