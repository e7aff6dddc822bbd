/*
 * Holds the JSON now and nextHour values as longs for flash sale timing; both stay 0 when their
 * keys are absent, and the getters return them unchanged.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class FlashSaleTimeResp {

    @SerializedName("now")
    private long currentTime;
    @SerializedName("nextHour")
    private long nextFlashTime;

    public long getCurrentTime() {
        return currentTime;
    }

    public long getNextFlashTime() {
        return nextFlashTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setNextFlashTime(long nextFlashTime) {
        this.nextFlashTime = nextFlashTime;
    }
}
