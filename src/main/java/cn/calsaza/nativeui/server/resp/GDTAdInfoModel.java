/*
 * Holds the raw JSON under the key android and, on each call, parses it into the nested
 * AndroidGDTAdInfo to expose its placement_id and app_id values.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class GDTAdInfoModel {

    @SerializedName("android")
    private JsonElement androidJE;

    /**
     * Returns null unless the android value is a JSON object. A fresh Gson parse happens on every
     * call, so each caller gets a new object.
     */
    public AndroidGDTAdInfo getAndroidGDTAdInfo() {
        if (androidJE != null && !androidJE.isJsonNull() && androidJE.isJsonObject()) {
            return new Gson().fromJson(androidJE, AndroidGDTAdInfo.class);
        }
        return null;
    }

    /**
     * Parses up to twice. Yields an empty string when the android object is absent, but passes
     * through null when the object has no placement_id.
     */
    public String getGDTAdPositionId() {
        return getAndroidGDTAdInfo() == null ? "" : getAndroidGDTAdInfo().getAdPositionId();
    }

    public String getGDTAppId() {
        return getAndroidGDTAdInfo() == null ? "" : getAndroidGDTAdInfo().getAppId();
    }

    class AndroidGDTAdInfo {

        @SerializedName("placement_id")
        private String adPositionId;

        @SerializedName("app_id")
        private String appId;

        public String getAdPositionId() {
            return adPositionId;
        }

        public String getAppId() {
            return appId;
        }

        public void setAdPositionId(String adPositionId) {
            this.adPositionId = adPositionId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }
}
