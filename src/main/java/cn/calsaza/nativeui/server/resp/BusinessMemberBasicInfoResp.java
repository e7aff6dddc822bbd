/*
 * Read-only Gson model of a business member's basic info. The company name and url are pulled on
 * demand from the raw member object instead of being mapped to fields.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class BusinessMemberBasicInfoResp {

    private String id;
    @SerializedName("member")
    private JsonElement memberJE; // 账号信息

    private String logo;
    private String title;

    @SerializedName("sco1")
    private String rating;

    private String url;

    public String getCompanyName() {
        String companyName = "";
        // Returns an empty string when member is absent, is not an object, or has no non-null
        // company value; a numeric value comes back as its text, so 12 gives 12.
        if (memberJE != null && !memberJE.isJsonNull() && memberJE.isJsonObject()) {
            JsonElement companyNameJE = memberJE.getAsJsonObject().get("company");
            if (companyNameJE != null && !companyNameJE.isJsonNull()) {
                companyName = companyNameJE.getAsString();
            }
        }
        return companyName;
    }

    public String getCompanyUrl() {
        String companyUrl = "";
        if (memberJE != null && !memberJE.isJsonNull() && memberJE.isJsonObject()) {
            JsonElement companyUrlJE = memberJE.getAsJsonObject().get("companyUrl");
            if (companyUrlJE != null && !companyUrlJE.isJsonNull()) {
                companyUrl = companyUrlJE.getAsString();
            }
        }
        return companyUrl;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public JsonElement getMemberJE() {
        return memberJE;
    }

    public String getRating() {
        return rating;
    }

    public float getRatingValue() {
        // A null or empty score gives 0, and 4.5 gives 4.5f; text that is not a number makes
        // parseFloat throw NumberFormatException.
        return TextUtils.isEmpty(rating) ? 0 : Float.parseFloat(rating);
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
