/*
 * Carries launch-screen data parsed from JSON: an ad app id and placement id under the TencentGDT
 * keys, plus an image source, a link and a display time kept as text.
 */
package cn.calsaza.business.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class AppStarted {

    @JSONField(name = "TencentGDT_android_app_id")
    private String splashAdAppId;
    @JSONField(name = "TencentGDT_android_placement_id")
    private String splashAdPositionId;
    private String src;
    private String link;
    private String time;

    public String getLink() {
        return link;
    }

    public String getSplashAdAppId() {
        return splashAdAppId;
    }

    public String getSplashAdPositionId() {
        return splashAdPositionId;
    }

    public String getSrc() {
        return src;
    }

    /**
     * Parses the stored text leniently. Null, empty or any non-digit string, such as "3s" or "-1",
     * yields 0, while "5" yields 5. A digit string too long for an int, such as "9999999999",
     * still makes parseInt throw.
     */
    public int getTime() {
        if (time == null || TextUtils.isEmpty(time) || !TextUtils.isDigitsOnly(time))
            return  0;
        return Integer.parseInt(time);
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSplashAdAppId(String splashAdAppId) {
        this.splashAdAppId = splashAdAppId;
    }

    public void setSplashAdPositionId(String splashAdPositionId) {
        this.splashAdPositionId = splashAdPositionId;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
