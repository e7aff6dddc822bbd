/*
 * Wraps the top personal-info card of the "mine" tab from a server JSON response, covering the
 * background, the right-hand button area, a personal button, top-right setting buttons and a
 * card-level link. Gson fills string fields and raw JsonElements, and the getters that use a
 * JsonElement parse it on demand into BgStyle, RightInfo, RightAreaBtnInfo or BtnInfo, or read
 * single keys from it. Outer getters such as getBgColor and getRightBtnStyle delegate to those
 * nested objects and fall back to "", 0 or 1 when the JSON is missing. Nothing is cached, so
 * repeated calls parse again, and numeric strings go through parseInt or parseFloat, which throw
 * on non-numeric text.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 tab，顶部个人信息模块
 */
public class BusinessMineMemberCenterCardResp {

    /**
     * Raw style object, parsed into a BgStyle by getBgStyle.
     */
    @SerializedName("style")
    private JsonElement bgStyleJE;

    private String bgType; // 背景类型，image 图片

    @SerializedName("rightInfo")
    private JsonElement rightInfoJE; // 右侧按钮

    /**
     * Read from the business key and parsed into a BtnInfo by getPersonalBtn.
     */
    @SerializedName("business")
    private JsonElement personalBtnJE;

    /**
     * Expected to be an object holding a btns array and a txtStyle string, read by
     * getSettingBtnList and getSettingsBtnTextShowType.
     */
    @SerializedName("rtBtns")
    private JsonElement settingBtnsJE; // 设置按钮

    @SerializedName("linkInfo")
    private JsonElement linkInfoJE;
    private String link;

    private String showHeader; // 是否展示头部，true 或 false

    private String themeType; // 主题类型，light

    /**
     * Returns true when showHeader is missing, empty, "0" or "false"; any other value, including
     * "1" or "true", keeps the header.
     */
    public boolean isHideTopHeader() {
        // 是否展示头部，true 或 false
        // 这个返回值取的是相反的逻辑，与其他地方不同的
        return TextUtils.isEmpty(showHeader) || showHeader.equals("0") || showHeader.equals("false");
    }

    /**
     * bgType must equal "image" exactly; anything else is treated as a non-image background.
     */
    public boolean isBgImage() {
        return !TextUtils.isEmpty(bgType) && "image".equals(bgType);
    }

    public boolean isThemeLight() {
        return !TextUtils.isEmpty(themeType) && "light".equals(themeType);
    }

    /**
     * Each call builds a new BgStyle with a new Gson, or returns null when style is absent or not
     * an object.
     */
    private BgStyle getBgStyle() {
        BgStyle result = null;
        if (bgStyleJE != null && !bgStyleJE.isJsonNull() && bgStyleJE.isJsonObject()) {
            result = new Gson().fromJson(bgStyleJE, BgStyle.class);
        }
        return result;
    }

    private RightInfo getRightInfo() {
        RightInfo result = null;
        if (rightInfoJE != null && !rightInfoJE.isJsonNull() && rightInfoJE.isJsonObject()) {
            result = new Gson().fromJson(rightInfoJE, RightInfo.class);
        }
        return result;
    }

    public String getBgColor() {
        // The null check and the read each call getBgStyle, so style is parsed twice per call; a
        // missing style gives "", but a style without bgColor gives null.
        return this.getBgStyle() == null ? "" : this.getBgStyle().getBgColor();
    }

    public String getBgImage() {
        return this.getBgStyle() == null ? "" : this.getBgStyle().getBgImage();
    }

    /**
     * Falls back to 0 without style; otherwise BgStyle halves the sent height.
     */
    public float getBgHeight() {
        return this.getBgStyle() == null ? 0f : this.getBgStyle().getBgHeight();
    }

    public float getBgHorizontalMargin() {
        return this.getBgStyle() == null ? 0f : this.getBgStyle().getHorizontalMargin();
    }

    /**
     * Defaults to style 1 when rightInfo is absent, matching RightInfo.getBtnStyle's own default
     * for an empty btnStyle.
     */
    public int getRightBtnStyle() {
        return this.getRightInfo() == null ? 1 : this.getRightInfo().getBtnStyle();
    }

    /**
     * Null when rightInfo or its btn object is missing.
     */
    public RightAreaBtnInfo getRightAreaBtnInfo() {
        return this.getRightInfo() == null ? null : this.getRightInfo().getBtnInfo();
    }

    public BtnInfo getPersonalBtn() {
        BtnInfo result = null;
        if (personalBtnJE != null && !personalBtnJE.isJsonNull() && personalBtnJE.isJsonObject()) {
            result = new Gson().fromJson(personalBtnJE, BtnInfo.class);
        }
        return result;
    }

    public String getLink() {
        return link;
    }

    public CustomHomeLinkInfoResp getLinkInfo() {
        CustomHomeLinkInfoResp result = null;
        if (linkInfoJE != null && !linkInfoJE.isJsonNull() && linkInfoJE.isJsonObject()) {
            result = new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
        }
        return result;
    }

    public List<BtnInfo> getSettingBtnList() {
        // Null when rtBtns is missing, not an object, or has no btns array; entries inside btns
        // that are not objects are skipped.
        List<BtnInfo> result = null;
        if (settingBtnsJE != null && !settingBtnsJE.isJsonNull() && settingBtnsJE.isJsonObject()) { // btns
            JsonArray btnsJA = null;
            JsonObject settingBtnsJO = settingBtnsJE.getAsJsonObject();
            // JsonObject.get returns null for an absent key, so this check covers both a missing
            // and an explicitly null btns.
            if (settingBtnsJO.get("btns") != null && !settingBtnsJO.get("btns").isJsonNull() && settingBtnsJO.get("btns").isJsonArray()) {
                btnsJA = settingBtnsJO.getAsJsonArray("btns");
            }
            if (btnsJA != null) {
                result = new ArrayList<>();
                for (JsonElement itemJE : btnsJA) {
                    if (itemJE != null && !itemJE.isJsonNull() && itemJE.isJsonObject()) {
                        result.add(new Gson().fromJson(itemJE, BtnInfo.class));
                    }
                }
            }
        }
        return result;
    }

    public int getSettingsBtnTextShowType() {
        // Defaults to 0, which the inline comment defines as hiding the names; "1" parses to 1,
        // and a non-integer string makes Integer.parseInt throw NumberFormatException.
        int result = 0;
        if (settingBtnsJE != null && !settingBtnsJE.isJsonNull() && settingBtnsJE.isJsonObject()) { // txtStyle
            String showType = "";
            JsonObject settingBtnsJO = settingBtnsJE.getAsJsonObject();
            if (settingBtnsJO.has("txtStyle") && settingBtnsJO.get("txtStyle") != null && !settingBtnsJO.get("txtStyle").isJsonNull()) {
                showType = settingBtnsJO.get("txtStyle").getAsString();
            }
            if (!TextUtils.isEmpty(showType)) { // 0 或 1， 0 不显示文字名称、1 显示文字名称
                result = Integer.parseInt(showType);
            }
        }
        return result;
    }

    /**
     * Button model used both for the personal button and for each setting button; its linkInfo and
     * dropMenu stay raw JSON until requested.
     */
    public class BtnInfo {

        private String text; // 按钮展示的文字
        private String icon; // 按钮图标
        private String link; // 跳转链接

        @SerializedName("linkInfo")
        private JsonElement linkInfoJE; // 跳转链接信息

        @SerializedName("dropMenu")
        private JsonElement dropMenuJE; // 下拉弹层

        public String getText() {
            return text;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public CustomHomeLinkInfoResp getLinkInfo() {
            CustomHomeLinkInfoResp result = null;
            if (linkInfoJE != null && !linkInfoJE.isJsonNull() && linkInfoJE.isJsonObject()) {
                result = new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
            }
            return result;
        }

        /**
         * Parses dropMenu into a new CustomHomeDropdownMenuResp per call, or returns null when it
         * is missing or not an object.
         */
        public CustomHomeDropdownMenuResp getDropdownMenu() {
            CustomHomeDropdownMenuResp result = null;
            if (dropMenuJE != null && !dropMenuJE.isJsonNull() && dropMenuJE.isJsonObject()) {
                result = new Gson().fromJson(dropMenuJE, CustomHomeDropdownMenuResp.class);
            }
            return result;
        }

    }

    /**
     * Model for rightInfo: a style number plus the btn object that getBtnInfo turns into a
     * RightAreaBtnInfo.
     */
    public class RightInfo {

        private String btnStyle; // 按钮样式，默认 1

        @SerializedName("btn")
        private JsonElement btnJE;

        public int getBtnStyle() {
            // An empty or missing btnStyle gives 1, "2" gives 2, and non-integer text throws
            // NumberFormatException.
            return TextUtils.isEmpty(btnStyle) ? 1 : Integer.parseInt(btnStyle);
        }

        public RightAreaBtnInfo getBtnInfo() {
            RightAreaBtnInfo result = null;
            if (btnJE != null && !btnJE.isJsonNull() && btnJE.isJsonObject()) {
                result = new Gson().fromJson(btnJE, RightAreaBtnInfo.class);
            }
            return result;
        }

    }

    /**
     * Right-area button whose style object is read key by key by the color, size and alpha
     * getters, each returning "", 0 or 1.0 when its key is missing.
     */
    public class RightAreaBtnInfo { // 右侧内容

        private String text; // 按钮展示的文字
        private String icon; // 按钮图标
        private String link; // 跳转链接

        @SerializedName("linkInfo")
        private JsonElement linkInfoJE; // 跳转链接信息

        @SerializedName("style")
        private JsonElement btnStyleJE;

        private String txtStyle; // 是否显示文字名称，1 展示、0 不展示

        public String getText() {
            return text;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        public CustomHomeLinkInfoResp getLinkInfo() {
            CustomHomeLinkInfoResp result = null;
            if (linkInfoJE != null && !linkInfoJE.isJsonNull() && linkInfoJE.isJsonObject()) {
                result = new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
            }
            return result;
        }

        public String getBgBorderColor() {
            String result = "";
            if (btnStyleJE != null && !btnStyleJE.isJsonNull() && btnStyleJE.isJsonObject()) {
                JsonObject btnStyleJO = btnStyleJE.getAsJsonObject();
                if (btnStyleJO.has("bordeColor") && btnStyleJO.get("bordeColor") != null && !btnStyleJO.get("bordeColor").isJsonNull()) {
                    result = btnStyleJO.get("bordeColor").getAsString();
                }
            }
            return result;
        }

        public float getBgBorderSize() {
            // Halves the sent size, so "4" gives a 2.0 border; an absent key gives 0.
            float result = 0.0f;
            if (btnStyleJE != null && !btnStyleJE.isJsonNull() && btnStyleJE.isJsonObject()) {
                JsonObject btnStyleJO = btnStyleJE.getAsJsonObject();
                String borderSize = "";
                if (btnStyleJO.has("borderSize") && btnStyleJO.get("borderSize") != null && !btnStyleJO.get("borderSize").isJsonNull()) {
                    borderSize = btnStyleJO.get("borderSize").getAsString();
                }
                if (!TextUtils.isEmpty(borderSize)) {
                    // 传过来的值取一半
                    result = Float.parseFloat(borderSize) / 2;
                }
            }
            return result;
        }

        public String getBgColor() {
            String result = "";
            if (btnStyleJE != null && !btnStyleJE.isJsonNull() && btnStyleJE.isJsonObject()) {
                JsonObject btnStyleJO = btnStyleJE.getAsJsonObject();
                if (btnStyleJO.has("btnBgColor") && btnStyleJO.get("btnBgColor") != null && !btnStyleJO.get("btnBgColor").isJsonNull()) {
                    result = btnStyleJO.get("btnBgColor").getAsString();
                }
            }
            return result;
        }

        public String getIconColor() {
            String result = "";
            if (btnStyleJE != null && !btnStyleJE.isJsonNull() && btnStyleJE.isJsonObject()) {
                JsonObject btnStyleJO = btnStyleJE.getAsJsonObject();
                if (btnStyleJO.has("iconColor") && btnStyleJO.get("iconColor") != null && !btnStyleJO.get("iconColor").isJsonNull()) {
                    result = btnStyleJO.get("iconColor").getAsString();
                }
            }
            return result;
        }

        public float getIconAlpha() {
            // Defaults to fully opaque 1.0; the server value is a 0–100 percentage, so "60"
            // becomes 0.6, and values outside that range are not clamped.
            float result = 1.0f;
            if (btnStyleJE != null && !btnStyleJE.isJsonNull() && btnStyleJE.isJsonObject()) {
                JsonObject btnStyleJO = btnStyleJE.getAsJsonObject();
                String iconOpacity = "";
                if (btnStyleJO.has("icon_opacity") && btnStyleJO.get("icon_opacity") != null && !btnStyleJO.get("icon_opacity").isJsonNull()) {
                    iconOpacity = btnStyleJO.get("icon_opacity").getAsString();
                }
                if (!TextUtils.isEmpty(iconOpacity)) {
                    // 透明度，范围 0 ～ 100，转换成 0.0f~1.0f
                    result = Float.parseFloat(iconOpacity) / 100;
                }
            }
            return result;
        }

        public float getTextColorAlpha() {
            // Same conversion for text_opacity: "25" gives 0.25, and an absent key gives 1.0.
            float result = 1.0f;
            if (btnStyleJE != null && !btnStyleJE.isJsonNull() && btnStyleJE.isJsonObject()) {
                JsonObject btnStyleJO = btnStyleJE.getAsJsonObject();
                String textColorAlpha = "";
                if (btnStyleJO.has("text_opacity") && btnStyleJO.get("text_opacity") != null && !btnStyleJO.get("text_opacity").isJsonNull()) {
                    textColorAlpha = btnStyleJO.get("text_opacity").getAsString();
                }
                if (!TextUtils.isEmpty(textColorAlpha)) {
                    // 转换成 0.0f~1.0f
                    result = Float.parseFloat(textColorAlpha) / 100;
                }
            }
            return result;
        }

        public String getTextColor() {
            String result = "";
            if (btnStyleJE != null && !btnStyleJE.isJsonNull() && btnStyleJE.isJsonObject()) {
                JsonObject btnStyleJO = btnStyleJE.getAsJsonObject();
                if (btnStyleJO.has("textColor") && btnStyleJO.get("textColor") != null && !btnStyleJO.get("textColor").isJsonNull()) {
                    result = btnStyleJO.get("textColor").getAsString();
                }
            }
            return result;
        }

        public int getTxtStyleValue() {
            // Parsed as an int, so "1" gives 1; an empty or missing txtStyle gives 0.
            return TextUtils.isEmpty(txtStyle) ? 0 : Integer.parseInt(txtStyle);
        }

    }

    /**
     * Background settings parsed from style by getBgStyle; bgHeight and marginLeft arrive as
     * strings and are halved when read.
     */
    public class BgStyle {

        @SerializedName("bgID")
        private String bgId;

        private String bgHeight; // 背景图高度
        @SerializedName("marginLeft")
        private String horizontalMargin; // 模块距离边缘宽度

        private String bgColor;
        private String bgImage;

        public String getBgId() {
            return bgId;
        }

        /**
         * Halves the string value, so "300" gives 150.0; an empty or missing height gives 0.
         */
        public float getBgHeight() {
            // 背景图高度，传过来的值取一半
            return TextUtils.isEmpty(bgHeight) ? 0f : Float.parseFloat(bgHeight) / 2;
        }

        /**
         * Read from marginLeft and halved, so "40" gives 20.0; empty or missing gives 0.
         */
        public float getHorizontalMargin() {
            // 模块距离边缘宽度，传过来的值取一半
            return TextUtils.isEmpty(horizontalMargin) ? 0f : Float.parseFloat(horizontalMargin) / 2;
        }

        /**
         * Returns null, not "", when bgColor is absent, and the outer getBgColor passes that null
         * through.
         */
        public String getBgColor() {
            return bgColor;
        }

        public String getBgImage() {
            return bgImage;
        }

    }

}
