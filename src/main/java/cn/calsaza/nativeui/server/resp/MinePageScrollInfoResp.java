/*
 * Holds the scroll and sticky-header settings of the mine page as Gson maps them, with plain
 * strings for flags and raw JsonElement fields for the style object, the button block and the two
 * string arrays. Nothing is parsed up front: each getter checks that its element is present and
 * has the expected JSON shape, then reads or converts it, falling back to null, an empty string, 0
 * or false. Getters that need the nested button block call getStickyTopBtnInfo, which runs a fresh
 * Gson conversion on every call, so each one works on a new copy. Numeric strings go through
 * parseInt or parseFloat, which throw NumberFormatException on non-numeric text.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的页面需要滚动的信息
 */
public class MinePageScrollInfoResp {

    /**
     * Read two ways: isShowStickyTitle tests for the exact string "1", and getShowType parses it
     * as an int.
     */
    private String showType; // 顶部悬浮标题栏

    @SerializedName("title")
    private String scrollTopTitle; // 顶部悬浮栏标题

    @SerializedName("layout")
    private String stickyTitleGravity; // 顶部悬浮栏标题位置

    /**
     * As a JsonElement this field accepts any JSON shape during deserialization;
     * getStickyTopBtnInfo converts it only when it is an object.
     */
    @SerializedName("btns")
    private JsonElement stickyTopBtnJE; // 顶部悬浮按钮

    private String bgType; // 顶部背景类型

    /**
     * Read by key in separate getters: background, bgColor1, bgColor2, start and color.
     */
    @SerializedName("style")
    private JsonElement styleJE; // 顶部渐变背景和悬浮栏背景色等样式

    @SerializedName("infoData")
    private JsonElement infoDataJE; // 用户信息要显示的内容

    @SerializedName("orderData")
    private JsonElement orderDataJE; // 订单模块显示内容


    /**
     * 是否显示顶部悬浮栏
     */
    public boolean isShowStickyTitle(){
        // Only the exact text "1" shows the bar; null, "", "0" or " 1" all give false.
        return !TextUtils.isEmpty(showType) && showType.equals("1");
    }

    /**
     * 顶部悬浮栏标题内容
     */
    public String getStickyTopTitle(){
        return scrollTopTitle;
    }

    /**
     * 顶部悬浮栏标题位置
     */
    public int getStickyTitleGravity(){
        // Missing or empty gives 0; any other text must be an integer or parseInt throws.
        return TextUtils.isEmpty(stickyTitleGravity) ? 0 : Integer.parseInt(stickyTitleGravity);
    }

    /**
     * 滚动时右侧悬浮按钮显示方式
     */
    public int getStickyBtnShowType(){
        StickyTopBtnInfo stickyTopBtnInfo = getStickyTopBtnInfo();
        // Falls back to 0 when the button block is absent or not an object.
        return stickyTopBtnInfo == null ? 0 : stickyTopBtnInfo.getShowType();
    }

    /**
     * 滚动时右侧悬浮按钮自定义列表
     */
    public List<MineMemberCenterCardResp.BtnInfo> getStickyCustomizedBtnList(){
        StickyTopBtnInfo stickyTopBtnInfo = getStickyTopBtnInfo();
        // Null, not an empty list, when the button block or its list is missing, so callers must
        // null-check.
        return stickyTopBtnInfo == null ? null : stickyTopBtnInfo.getStickyCustomizeBtnInfoList();
    }

    /**
     * 滚动时自定义悬浮按钮颜色
     */
    public String getStickyCustomizedColor(){
        StickyTopBtnInfo stickyTopBtnInfo = getStickyTopBtnInfo();
        return stickyTopBtnInfo == null ? "" : stickyTopBtnInfo.getCustomizedColor();
    }

    /**
     * 悬浮按钮信息对象
     */
    public StickyTopBtnInfo getStickyTopBtnInfo(){
        // Null for a missing field, JSON null, an array or a primitive; an object is converted by
        // a new Gson instance on each call.
        if(stickyTopBtnJE == null || stickyTopBtnJE.isJsonNull() || !stickyTopBtnJE.isJsonObject()) return null;
        return new Gson().fromJson(stickyTopBtnJE, StickyTopBtnInfo.class);
    }

    /**
     * 顶部悬浮栏背景色
     */
    public String getStickyTopBgColor(){
        if(styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) return "";
        JsonObject styleJO = styleJE.getAsJsonObject();
        // The has and isJsonNull checks keep getAsString away from JsonNull, which would throw; a
        // missing or null background gives "".
        return styleJO.has("background") && styleJO.get("background") != null && !styleJO.get("background").isJsonNull() ? styleJO.get("background").getAsString() : "";
    }

    /**
     * 顶部渐变背景色1
     */
    public String getGradientBgColor1(){
        if(styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) return "";
        JsonObject styleJO = styleJE.getAsJsonObject();
        return styleJO.has("bgColor1") && styleJO.get("bgColor1") != null && !styleJO.get("bgColor1").isJsonNull() ? styleJO.get("bgColor1").getAsString() : "";
    }

    /**
     * 顶部渐变背景色2
     */
    public String getGradientBgColor2(){
        if(styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) return "";
        JsonObject styleJO = styleJE.getAsJsonObject();
        return styleJO.has("bgColor2") && styleJO.get("bgColor2") != null && !styleJO.get("bgColor2").isJsonNull() ? styleJO.get("bgColor2").getAsString()  : "";
    }

    /**
     * 顶部渐变背景起始位置（百分比换算为小数）
     */
    public float getGradientBgStartYPercent(){
        if(styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) return 0;
        JsonObject styleJO = styleJE.getAsJsonObject();
        String start = styleJO.has("start") && styleJO.get("start") != null && !styleJO.get("start").isJsonNull() ? styleJO.get("start").getAsString() : "";
        // The value is a percentage turned into a fraction: "start":"30" becomes 30 / 100 = 0.3,
        // and a missing or empty value gives 0.
        return TextUtils.isEmpty(start) ? 0 : Float.parseFloat(start) / 100;
    }

    /**
     * 用户信息展示的内容
     */
    public List<String> getInfoDataList(){
        // Null when infoData is missing or not an array, and an empty list for []; JSON null
        // entries are skipped and every other entry is read through getAsString.
        if(infoDataJE == null || infoDataJE.isJsonNull() || !infoDataJE.isJsonArray()) return null;
        List<String> infoDataList = new ArrayList<>();
        JsonArray jsonArray = infoDataJE.getAsJsonArray();
        for(JsonElement jsonElement : jsonArray){
            if(jsonElement == null || jsonElement.isJsonNull()) continue;
            infoDataList.add(jsonElement.getAsString());
        }
        return infoDataList;
    }

    /**
     * 用户信息展示的内容（拼接）
     */
    public String getInfoNeedData(){
        List<String> infoDataList = getInfoDataList();

        // Joins entries with commas by stripping the Arrays.deepToString output: ["a","b c"]
        // prints as "[a, b c]" and ends as "a,bc", because brackets and spaces inside entries are
        // removed too.
        return infoDataList == null || infoDataList.isEmpty() ? "" : Arrays.deepToString(infoDataList.toArray()).replace("[","").replace("]","").replace(" ","");
    }

    /**
     * 订单模块展示的内容
     */
    public List<String> getOrderDataList(){
        // Same rules as getInfoDataList, applied to orderData.
        if(orderDataJE == null || orderDataJE.isJsonNull() || !orderDataJE.isJsonArray()) return null;
        List<String> orderDataList = new ArrayList<>();
        JsonArray jsonArray = orderDataJE.getAsJsonArray();
        for(JsonElement jsonElement : jsonArray){
            if(jsonElement == null || jsonElement.isJsonNull()) continue;
            orderDataList.add(jsonElement.getAsString());
        }
        return orderDataList;
    }

    /**
     * 订单模块展示的内容（拼接）
     */
    public String getOrderNeedData(){
        List<String> orderDataList = getOrderDataList();

        // Same comma join as getInfoNeedData; a null or empty list gives "".
        return orderDataList == null || orderDataList.isEmpty() ? "" : Arrays.deepToString(orderDataList.toArray()).replace("[","").replace("]","").replace(" ","");
    }

    /**
     * 滚动时顶部标题文字颜色
     */
    public String getScrollTopTextColor(){
        if(styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) return "";
        JsonObject styleJO = styleJE.getAsJsonObject();
        // Reads "color" from the same page style object that holds the background colors.
        return styleJO.has("color") && styleJO.get("color") != null && !styleJO.get("color").isJsonNull() ? styleJO.get("color").getAsString() : "";
    }

    /**
     * 是否显示渐变背景
     */
    public boolean isShowGradientBg(){
        // True only when bgType is exactly "image"; any other value, null included, gives false.
        return !TextUtils.isEmpty(bgType) && bgType.equals("image");
    }

    public int getShowType(){
        // Numeric form of the same showType that isShowStickyTitle tests: "1" gives 1, and a
        // missing value gives 0.
        return TextUtils.isEmpty(showType) ? 0 : Integer.parseInt(showType);
    }

    /**
     * Shape of the btns object: a showType string, a style object read for its color, and a list
     * of button objects.
     */
    class StickyTopBtnInfo{

        private String showType; // 顶部悬浮按钮显示方式

        @SerializedName("style")
        private JsonElement styleJE; // 顶部悬浮按钮样式

        @SerializedName("list")
        private JsonElement listJE; // 滚动时右侧悬浮按钮自定义列表

        public int getShowType(){
            // Missing or empty gives 0; any other text must parse as an int.
            return TextUtils.isEmpty(showType) ? 0 : Integer.parseInt(showType);
        }

        public String getCustomizedColor() {
            if(styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) return "";
            JsonObject styleJO = styleJE.getAsJsonObject();
            // Gives "" when style is not an object or has no usable color.
            return styleJO.has("color") && styleJO.get("color") != null && !styleJO.get("color").isJsonNull() ? styleJO.get("color").getAsString()  : "";
        }

        public List<MineMemberCenterCardResp.BtnInfo> getStickyCustomizeBtnInfoList(){
            // Null when list is missing or not an array; entries that are null or not objects are
            // skipped, and the rest become BtnInfo instances in array order.
            if(listJE == null || listJE.isJsonNull() || !listJE.isJsonArray()) return null;
            List<MineMemberCenterCardResp.BtnInfo> stickyCustomizeBtnInfoList = new ArrayList<>();
            JsonArray jsonArray = listJE.getAsJsonArray();
            for(JsonElement jsonElement : jsonArray){
                if(jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonObject()) continue;
                stickyCustomizeBtnInfoList.add(new Gson().fromJson(jsonElement, MineMemberCenterCardResp.BtnInfo.class));
            }
            return stickyCustomizeBtnInfoList;
        }
    }
}
