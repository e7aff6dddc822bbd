/*
 * Holds one home-list response from the server. It contains position strings, flags coded as the
 * string "1", raw list arrays handed to callers unchanged, and three nested configuration objects.
 * The nested objects (dataObj, showObj, more) are stored as JsonElement and converted with a new
 * Gson on every getter call. Each getter returns null when its value is missing or not an object,
 * and each call returns a fresh instance. The inner MoreInfo reads the "more" object, including
 * its style colours, a halved button height and an optional link description.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class CustomHomeListResp {

    @SerializedName("currInd")
    private String currentPos;

    public String getCurrentPos() {
        return currentPos;
    }

    @SerializedName("currCInd")
    private String currentLowerPos;

    public String getCurrentLowerPos() {
        return currentLowerPos;
    }

    /**
     * Only the exact string "1" counts as true. null, "", "0" and "true" all give false, and a
     * JSON number 1 is read into this String field as "1", so it gives true.
     */
    @SerializedName("addType")
    private String isDynamicData;

    public boolean isDynamicData() {
        return !TextUtils.isEmpty(isDynamicData) && isDynamicData.equals("1");
    }

    /**
     * "failure" follows the same "1"-only rule as addType.
     */
    @SerializedName("failure")
    private String isShowOutDate;

    public boolean isShowOutDate() {
        return !TextUtils.isEmpty(isShowOutDate) && isShowOutDate.equals("1");
    }

    /**
     * The three list arrays are returned as raw JsonElement without any shape check. Each can be
     * null, JSON null or any JSON type, so callers must check before iterating.
     */
    @SerializedName("listIdArr")
    private JsonElement idListJE;

    public JsonElement getIdListJE() {
        return idListJE;
    }

    @SerializedName("listArr")
    private JsonElement listJE;

    public JsonElement getListJE() {
        return listJE;
    }

    @SerializedName("listArrShow")
    private JsonElement showListJE;

    public JsonElement getShowListJE() {
        return showListJE;
    }

    /**
     * Parses dataObj again on each call and returns a new object, so a caller that reads it
     * repeatedly should keep the result. Returns null when the value is absent, JSON null or not
     * an object.
     */
    public CustomHomeListDataConfigResp getDataObj() {
        if (dataObjJE == null || dataObjJE.isJsonNull() || !dataObjJE.isJsonObject()) {
            return null;
        }
        return new Gson().fromJson(dataObjJE, CustomHomeListDataConfigResp.class);
    }

    @SerializedName("dataObj")
    private JsonElement dataObjJE;

    public CustomHomeListShowConfigResp getShowObj() {
        if (showObjJE == null || showObjJE.isJsonNull() || !showObjJE.isJsonObject()) {
            return null;
        }
        return new Gson().fromJson(showObjJE, CustomHomeListShowConfigResp.class);
    }

    @SerializedName("showObj")
    private JsonElement showObjJE;

    /**
     * Same per-call conversion as getDataObj, into the inner MoreInfo type.
     */
    public MoreInfo getMoreInfo() {
        if (moreJE == null || moreJE.isJsonNull() || !moreJE.isJsonObject()) {
            return null;
        }
        return new Gson().fromJson(moreJE, MoreInfo.class);
    }

    @SerializedName("more")
    private JsonElement moreJE;

    /**
     * Fields map from the "more" object. "show" and "arr" become booleans, "link" and "text" are
     * plain strings, and "style" and "linkInfo" stay raw JSON that the getters read.
     */
    public class MoreInfo {

        @SerializedName("show")
        private boolean isShow;

        public boolean isShow() {
            return isShow;
        }

        @SerializedName("arr")
        private boolean isShowArrow;

        public boolean isShowArrow() {
            return isShowArrow;
        }

        private String link;

        public String getLink() {
            return link;
        }

        private String text;

        public String getText() {
            return text;
        }

        @SerializedName("style")
        private JsonElement styleJE;

        public String getTextColor() {
            String color = "";
            if (styleJE != null && !styleJE.isJsonNull() && this.styleJE.isJsonObject()) {
                JsonElement colorJE = this.styleJE.getAsJsonObject().get("color");
                if (colorJE != null && !colorJE.isJsonNull()) {
                    color = colorJE.getAsString();
                }
            }
            return color;
        }

        public String getBtnBorderColor() {
            String color = "";
            if (styleJE != null && !styleJE.isJsonNull() && this.styleJE.isJsonObject()) {
                JsonElement colorJE = this.styleJE.getAsJsonObject().get("btnBorder");
                if (colorJE != null && !colorJE.isJsonNull()) {
                    color = colorJE.getAsString();
                }
            }
            return color;
        }

        public String getBtnBgColor() {
            String color = "";
            if (styleJE != null && !styleJE.isJsonNull() && this.styleJE.isJsonObject()) {
                JsonElement colorJE = this.styleJE.getAsJsonObject().get("btnBg");
                if (colorJE != null && !colorJE.isJsonNull()) {
                    color = colorJE.getAsString();
                }
            }
            return color;
        }

        /**
         * Returns half of style.btnHeight, so 88 becomes 44.0. It returns 0 when style or the key
         * is missing. A string such as "88" is parsed by getAsFloat, but non-numeric text throws
         * NumberFormatException.
         */
        public float getBtnHeight() {
            float result = 0;
            if (styleJE != null && !styleJE.isJsonNull() && this.styleJE.isJsonObject()) {
                JsonElement heightElement = this.styleJE.getAsJsonObject().get("btnHeight");
                if (heightElement != null && !heightElement.isJsonNull()) {
                    float height = heightElement.getAsFloat();
                    result = (height / 2);
                    return result;
                }
            }
            return result;
        }

        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;

        /**
         * Converts linkInfo on each call and returns null when it is absent or not an object.
         */
        public CustomHomeLinkInfoResp getLinkInfo() {
            if (linkInfoJE == null || linkInfoJE.isJsonNull() || !linkInfoJE.isJsonObject()) {
                return null;
            }

            return new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
        }
    }

}
