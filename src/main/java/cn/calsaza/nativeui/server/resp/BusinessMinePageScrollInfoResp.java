/*
 * Holds the page-level settings for the scrollable part of the merchant center page. The JSON
 * nodes stay as raw Gson JsonElements, and each getter reads them only when it is called. The
 * "style" node supplies the corner radius, margins, gradient colours and sticky-bar colour. The
 * "title" node supplies the title text, colour and alignment. The "rBtns" node is decoded into
 * TopBtnInfo for the top-right buttons. Nothing is cached, so every getter reads the JSON again.
 * When a node is missing, JSON null or of the wrong shape, the getters return a fallback: 0, "",
 * null or Gravity.LEFT.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;
import android.view.Gravity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 商家中心，可滚动部分的页面整体信息实体
 */
public class BusinessMinePageScrollInfoResp {

    /**
     * Raw "title" node, read by getTitleColor, getTitleGravity and getTitleText; it is only used
     * when it is a JSON object.
     */
    @SerializedName("title")
    private JsonElement titleJE;
    /**
     * Raw "style" object. Its keys are borderRadius, bgColor1, bgColor2, start, marginLeft,
     * marginTop and background, each read by a separate getter.
     */
    @SerializedName("style")
    private JsonElement styleJE;
    /**
     * Raw "rBtns" node, decoded into TopBtnInfo by getTopBtnInfo.
     */
    @SerializedName("rBtns")
    private JsonElement topBtnsJE;

    // 值为image时显示背景图
    private String bgType;

    /**
     * Filled by Gson from the key "showType". Only the exact string "2" turns on the sticky title
     * in isShowStickyTitle.
     */
    private String showType;


    /**
     * Decodes rBtns with a new Gson on every call, so each caller gets a fresh object. The callers
     * below call it twice, once for the null check and once for the value, so the node is decoded
     * twice per getter.
     */
    private TopBtnInfo getTopBtnInfo() {
        if (topBtnsJE == null || topBtnsJE.isJsonNull() || !topBtnsJE.isJsonObject()) {
            return null;
        }

        return new Gson().fromJson(topBtnsJE, TopBtnInfo.class);
    }

    /**
     * 获取圆角半径，为配置值的一半。
     *
     * @return
     */
    public float getBorderRadius() {
        if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
            return 0;
        }

        JsonObject jsonObject = styleJE.getAsJsonObject();
        String borderRadius = "";
        if (jsonObject.has("borderRadius") && jsonObject.get("borderRadius") != null && !jsonObject.get("borderRadius").isJsonNull()) {
            borderRadius = jsonObject.get("borderRadius").getAsString();
        }
        // The value is halved, so borderRadius 16 (or "16") becomes 8f. A missing key or an empty
        // string gives 0. A non-numeric string makes Float.parseFloat throw NumberFormatException.
        return TextUtils.isEmpty(borderRadius) ? 0 : Float.parseFloat(borderRadius) / 2f;
    }

    /**
     * 获取定制的快捷按钮列表
     *
     * @return
     */
    public List<BusinessMineMemberCenterCardResp.BtnInfo> getCustomizedBtnList() {
        // Returns null when rBtns is not an object or its "btns" is not an array; otherwise
        // returns the decoded button list.
        return getTopBtnInfo() == null ? null : getTopBtnInfo().getStickyCustomizeBtnInfoList();
    }

    /**
     * 获取 商家中心——渐变背景图——整体背景渐变的起始颜色
     *
     * @return
     */
    public String getGradientBgColor1() {
        if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
            return "";
        }

        JsonObject jsonObject = styleJE.getAsJsonObject();
        String bgColor1 = "";
        if (jsonObject.has("bgColor1") && jsonObject.get("bgColor1") != null && !jsonObject.get("bgColor1").isJsonNull()) {
            bgColor1 = jsonObject.get("bgColor1").getAsString();
        }
        // A missing key gives "" rather than null, so callers must treat an empty string as "no
        // colour".
        return bgColor1;
    }

    /**
     * 获取 商家中心——渐变背景图——整体背景渐变的终止颜色
     *
     * @return
     */
    public String getGradientBgColor2() {
        if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
            return "";
        }

        JsonObject jsonObject = styleJE.getAsJsonObject();
        String bgColor2 = "";
        if (jsonObject.has("bgColor2") && jsonObject.get("bgColor2") != null && !jsonObject.get("bgColor2").isJsonNull()) {
            bgColor2 = jsonObject.get("bgColor2").getAsString();
        }
        return bgColor2;
    }

    /**
     * 获取 商家中心——渐变背景图——渐变从头部Y轴方向起算的起始百分百值
     *
     * @return
     */
    public float getGradientBgStartYPercent() {
        if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
            return 0;
        }

        JsonObject jsonObject = styleJE.getAsJsonObject();
        String start = "";
        if (jsonObject.has("start") && jsonObject.get("start") != null && !jsonObject.get("start").isJsonNull()) {
            start = jsonObject.get("start").getAsString();
        }
        // Converts a percentage into a fraction, so start "30" becomes 0.3f. An empty or missing
        // value gives 0; a non-numeric value throws NumberFormatException.
        return TextUtils.isEmpty(start) ? 0 : Float.parseFloat(start) / 100f;
    }

    /**
     * 获取水平边距
     *
     * @return
     */
    public float getHorizontalMargin() {
        if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
            return 0;
        }

        JsonObject jsonObject = styleJE.getAsJsonObject();
        String marginLeft = "";
        if (jsonObject.has("marginLeft") && jsonObject.get("marginLeft") != null && !jsonObject.get("marginLeft").isJsonNull()) {
            marginLeft = jsonObject.get("marginLeft").getAsString();
        }
        // Halved like the corner radius, so marginLeft 24 becomes 12f.
        return TextUtils.isEmpty(marginLeft) ? 0 : Float.parseFloat(marginLeft) / 2;
    }

    /**
     * 获取marginTop值
     *
     * @return
     */
    public float getMarginTop() {
        if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
            return 0;
        }

        JsonObject jsonObject = styleJE.getAsJsonObject();
        String marginTop = "";
        if (jsonObject.has("marginTop") && jsonObject.get("marginTop") != null && !jsonObject.get("marginTop").isJsonNull()) {
            marginTop = jsonObject.get("marginTop").getAsString();
        }
        // Uses the same halving, so marginTop 40 becomes 20f.
        return TextUtils.isEmpty(marginTop) ? 0 : Float.parseFloat(marginTop) / 2;
    }

    /**
     * 获取右上角按钮类型
     *
     * @return
     */
    public int getStickyBtnShowType() {
        // 0 when rBtns is absent or not an object; otherwise the parsed showType of TopBtnInfo.
        return getTopBtnInfo() == null ? 0 : getTopBtnInfo().getShowType();
    }

    /**
     * 获取右上角定制按钮的文字颜色
     *
     * @return
     */
    public String getStickyCustomizedColor() {
        return getTopBtnInfo() == null ? "" : getTopBtnInfo().getCustomizedColor();
    }

    /**
     * 获取右上角按钮条背景色
     *
     * @return
     */
    public String getStickyTopBgColor() {
        if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
            return "";
        }

        JsonObject jsonObject = styleJE.getAsJsonObject();
        String background = "";
        if (jsonObject.has("background") && jsonObject.get("background") != null && !jsonObject.get("background").isJsonNull()) {
            background = jsonObject.get("background").getAsString();
        }
        return background;
    }

    /**
     * 获取标题颜色
     *
     * @return
     */
    public String getTitleColor() {
        // Returns null when title or title.style is missing or not an object, but returns "" when
        // style exists without a color. Callers can therefore see either null or empty.
        if (titleJE == null || titleJE.isJsonNull() || !titleJE.isJsonObject()) {
            return null;
        }

        JsonObject jsonObject = titleJE.getAsJsonObject();

        if (!jsonObject.has("style")) {
            return null;
        }
        JsonElement jsonElement = jsonObject.get("style");
        if (jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonObject()) {
            return null;
        }

        // The colour is read from title.style.color.
        JsonObject styleObject = jsonElement.getAsJsonObject();
        String color = "";
        if (styleObject.has("color") && styleObject.get("color") != null && !styleObject.get("color").isJsonNull()) {
            color = styleObject.get("color").getAsString();
        }
        return color;
    }

    /**
     * 获取标题的排版
     *
     * @return
     */
    public int getTitleGravity() {
        if (titleJE == null || titleJE.isJsonNull() || !titleJE.isJsonObject()) {
            return Gravity.LEFT;
        }

        JsonObject jsonObject = titleJE.getAsJsonObject();
        String gravity = "";
        // The alignment comes from the key "posi". Only the exact values "left" and "center" are
        // recognised.
        if (jsonObject.has("posi") && jsonObject.get("posi") != null && !jsonObject.get("posi").isJsonNull()) {
            gravity = jsonObject.get("posi").getAsString();
        }
        if (TextUtils.isEmpty(gravity)) {
            return Gravity.LEFT;
        }

        if ("left".equals(gravity)) {
            return Gravity.LEFT;
        }

        if ("center".equals(gravity)) {
            return Gravity.CENTER;
        }

        // Any other value, such as "right" or "Center", falls back to Gravity.LEFT.
        return Gravity.LEFT;
    }

    /**
     * 获取标题文字
     *
     * @return
     */
    public String getTitleText() {
        // Returns null only when the title node itself is unusable. If the node exists but its
        // text is missing or empty, the fixed default below is used instead.
        if (titleJE == null || titleJE.isJsonNull() || !titleJE.isJsonObject()) {
            return null;
        }

        JsonObject jsonObject = titleJE.getAsJsonObject();
        String text = "";
        if (jsonObject.has("text") && jsonObject.get("text") != null && !jsonObject.get("text").isJsonNull()) {
            text = jsonObject.get("text").getAsString();
        }
        // An empty text falls back to the built-in title "商家中心".
        return TextUtils.isEmpty(text) ? "商家中心" : text;
    }

    /**
     * 是否显示渐变背景
     *
     * @return
     */
    public boolean isShowGradientBg() {
        // Case-sensitive exact match; "Image" or a null bgType gives false.
        return !TextUtils.isEmpty(bgType) && bgType.equals("image");
    }

    /**
     * 是否在滚动过程中显示标题
     *
     * @return
     */
    public boolean isShowStickyTitle() {
        return !TextUtils.isEmpty(showType) && showType.equals("2");
    }


    /********************* 内部实体类 *********************/

    class TopBtnInfo {

        /**
         * Kept as a string and converted to an int by getShowType.
         */
        private String showType;
        @SerializedName("style")
        private JsonElement styleJE;
        @SerializedName("btns")
        private JsonElement btnsJE;


        public String getCustomizedColor() {
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return "";
            }

            JsonObject jsonObject = styleJE.getAsJsonObject();
            String color = "";
            if (jsonObject.has("color") && jsonObject.get("color") != null && !jsonObject.get("color").isJsonNull()) {
                color = jsonObject.get("color").getAsString();
            }
            return color;
        }

        public int getShowType() {
            // "3" becomes 3, and an empty or missing value gives 0. A non-integer string throws
            // NumberFormatException.
            return TextUtils.isEmpty(showType) ? 0 : Integer.parseInt(showType);
        }

        /**
         * Returns null when btns is absent or not an array, and an empty list for an empty array.
         * Null and non-object entries are skipped, so the result can be shorter than the array.
         * For example, [{..}, null, "x"] yields one button.
         */
        public List<BusinessMineMemberCenterCardResp.BtnInfo> getStickyCustomizeBtnInfoList() {
            if (btnsJE == null || btnsJE.isJsonNull() || !btnsJE.isJsonArray()) {
                return null;
            }

            List<BusinessMineMemberCenterCardResp.BtnInfo> result = new ArrayList<>();
            JsonArray jsonArray = btnsJE.getAsJsonArray();
            for (JsonElement element : jsonArray) {
                if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                    continue;
                }

                BusinessMineMemberCenterCardResp.BtnInfo btnInfo = new Gson().fromJson(element, BusinessMineMemberCenterCardResp.BtnInfo.class);
                result.add(btnInfo);
            }
            return result;
        }

    }

}
