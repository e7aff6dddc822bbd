/*
 * Holds site configuration with the city data kept as raw JSON and the city count as a string.
 * getSiteCity turns the JSON into a fresh SiteCityResp on each call, and getSiteCityCountValue
 * parses the count.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class SiteConfigInfoResp {
    @SerializedName("siteCityData") private JsonElement siteCityData;
    @SerializedName("siteCityCount") private String siteCityCount;

    public SiteConfigInfoResp() {
    }

    @Nullable
    public SiteCityResp getSiteCity(){
        if (siteCityData == null || siteCityData.isJsonNull() || !siteCityData.isJsonObject()) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(siteCityData, SiteCityResp.class);
    }

    public String getSiteCityCount() {
        return siteCityCount;
    }

    /**
     * A null or empty count gives 0; otherwise Integer.parseInt runs, so "12" gives 12 and
     * non-numeric text throws NumberFormatException.
     */
    public int getSiteCityCountValue() {
        return siteCityCount == null || TextUtils.isEmpty(siteCityCount) ? 0 : Integer.parseInt(siteCityCount);
    }
}
