/*
 * Holds one enterprise entry from a list response as mapped by Gson, with helpers that turn raw
 * JSON arrays into plain lists for display. Yes/no flags are stored as strings with "1" meaning
 * true, and the boolean setters write "1" or "0". The array getters rebuild their lists on each
 * call and return null rather than an empty list when the source array is missing or empty.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RecruitEnterpriseResp {
    private String id;
    private String address;
    private String url;

    @SerializedName("ptitle")
    private String positionName;
    @SerializedName("title")
    private String name;
    @SerializedName("logo_url")
    private String enterpriseLogo;
    private String nature;
    private String scale;
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    @SerializedName("certification")
    private String isCertificate;
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    @SerializedName("famous")
    private String isFamous;

    private int loginState;

    /**
     * Unlike the detail response, this count is mapped straight to an int.
     */
    @SerializedName("pcount")
    private int availablePositionCount;

    @SerializedName("addrName")
    private String addressName;

    @SerializedName("people")
    private String recruiterName;
    @SerializedName("people_job")
    private String recruiterPosition;
    @SerializedName("people_pic_url")
    private String recruiterAvatar;

    @SerializedName("industry")
    private JsonArray industryElement;
    @SerializedName("welfareNames")
    private JsonArray welfareElement;

    @SerializedName("jobs")
    private JsonElement availPositionListElement;

    @SerializedName("state")
    private String state; // 1代表企业数据审核通过

    public boolean isCertificate() {
        // Only "1" is true; null, empty or any other code gives false.
        return !TextUtils.isEmpty(isCertificate) && isCertificate.equals("1");
    }

    public boolean isFamous() {
        return !TextUtils.isEmpty(isFamous) && isFamous.equals("1");
    }

    public void setIsCertificate(boolean certificate) {
        this.isCertificate = certificate ? "1" : "0";
    }

    public void setIsFamous(boolean famous) {
        this.isFamous = famous ? "1" : "0";
    }

    private boolean isChecked() {
        return !TextUtils.isEmpty(state) && "1".equals(state);
    }

    public String getIndustryName() {
        String name = "";
        if (industryElement == null || industryElement.isJsonNull() || industryElement.isEmpty()) {
            return name;
        }
        int elementSize = industryElement.size();
        // Returns the last industry name, e.g. ["A","B"] gives "B"; a missing or empty array gives
        // an empty string.
        JsonElement element = industryElement.get(elementSize - 1);
        name = element == null || element.isJsonNull() ? "" : element.getAsString();
        return name;
    }

    public List<String> getWelfareList() {
        List<String> list = new ArrayList<>();
        if (welfareElement == null || welfareElement.isJsonNull() || welfareElement.isEmpty()) {
            // Gives null here, but an array holding only JSON nulls gives an empty list.
            return null;
        }
        for(JsonElement element: welfareElement) {
            if (element == null || element.isJsonNull()) {
                continue;
            }
            list.add(element.getAsString());
        }
        return list;
    }

    public List<RecruitPositionResp> getAvailPositionList() {
        // Missing, null or non-array jobs give null; non-object items are skipped, and each
        // remaining object is decoded by a fresh Gson into a RecruitPositionResp.
        if (availPositionListElement == null || availPositionListElement.isJsonNull() || !availPositionListElement.isJsonArray()) {
            return null;
        }
        JsonArray listArray = availPositionListElement.getAsJsonArray();
        List<RecruitPositionResp> list = new ArrayList<>();
        for(JsonElement itemElement: listArray) {
            if (itemElement == null || itemElement.isJsonNull() || !itemElement.isJsonObject()) {
                continue;
            }
            RecruitPositionResp resp = new Gson().fromJson(itemElement, RecruitPositionResp.class);
            list.add(resp);
        }
        return list;
    }
}
