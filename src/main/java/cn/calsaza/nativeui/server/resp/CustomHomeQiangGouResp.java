/*
 * Adds countdown styling and raw countdown values to the inherited marketing response. The three
 * color getters read keys from the inherited style object, and getDataConfig turns the inherited
 * data config into a CustomHomeQiangGouDataConfigResp. Both inherited elements come from the
 * parent class, and nothing is cached, so each call reads the JSON again.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class CustomHomeQiangGouResp extends CustomHomeMarketingResp {

    /**
     * Both countdown fields keep the raw JSON element as Gson delivered it, so callers decide
     * whether it is a number, string or object.
     */
    @SerializedName("cutDownTime")
    private JsonElement countDownTimeJE;
    @SerializedName("cutDownTimeToText")
    private JsonElement countDownTimeToNextJE;


    /**
     * Returns the "cutDownBg" value from the style object, or "" when the style is missing, null
     * or not an object, or when the key is absent or JSON null.
     */
    public String getCountDownBgColor() {
        String color = "";
        JsonElement styleJE = getStyleJE();
        if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
            JsonObject object = styleJE.getAsJsonObject();
            JsonElement bgPicJE = object.get("cutDownBg");
            if (bgPicJE != null && !bgPicJE.isJsonNull()) {
                color = bgPicJE.getAsString();
            }
        }

        return color;
    }


    /**
     * Same lookup as getCountDownBgColor, but for the "split" key, which colors the divider.
     */
    public String getCountDownDividerColor() {
        String color = "";
        JsonElement styleJE = getStyleJE();
        if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
            JsonObject object = styleJE.getAsJsonObject();
            JsonElement bgPicJE = object.get("split");
            if (bgPicJE != null && !bgPicJE.isJsonNull()) {
                color = bgPicJE.getAsString();
            }
        }

        return color;
    }


    /**
     * Same lookup pattern, reading the "cutDown" key for the countdown text color.
     */
    public String getCountDownTextColor() {
        String color = "";
        JsonElement styleJE = getStyleJE();
        if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
            JsonObject object = styleJE.getAsJsonObject();
            JsonElement bgPicJE = object.get("cutDown");
            if (bgPicJE != null && !bgPicJE.isJsonNull()) {
                color = bgPicJE.getAsString();
            }
        }

        return color;
    }


    public JsonElement getCountDownTimeJE() {
        return countDownTimeJE;
    }


    public JsonElement getCountDownTimeToNextJE() {
        return countDownTimeToNextJE;
    }



    /**
     * Builds a new Gson and a new config object on every call, so changes to the returned object
     * are not seen by later calls; returns null unless the data config is a JSON object.
     */
    public CustomHomeQiangGouDataConfigResp getDataConfig() {
        CustomHomeQiangGouDataConfigResp dataConfig = null;
        JsonElement dataConfigJE = getDataConfigJE();
        if (dataConfigJE != null && !dataConfigJE.isJsonNull() && dataConfigJE.isJsonObject()) {
            dataConfig = new Gson().fromJson(dataConfigJE, CustomHomeQiangGouDataConfigResp.class);
        }
        return dataConfig;
    }

}
