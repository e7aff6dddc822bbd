/*
 * Holds the member-center card configuration that Gson fills from a response, keeping most nested
 * sections as raw JsonElement values and turning them into typed views only when a getter asks.
 * Each section getter checks that its element is present, not JSON null and of the expected shape
 * (object or array), returns null otherwise, and parses with a fresh Gson on every call, so
 * repeated calls build new objects and nothing is cached. The nested view classes read style
 * values the same way, pulling keys out of JsonObject maps and falling back to "", 0, 1 or false
 * when a key is missing, null or empty. Numeric style strings are parsed and then halved, or
 * divided by 100 for opacities, before being handed to callers.
 */
package cn.calsaza.nativeui.server.resp;

import android.content.Context;
import android.text.TextUtils;

import cn.calsaza.business.model.AppConfigModel;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import config.AppEnvironment;

import app.util.AppInfoUtils;

/**
 * 会员卡片配置
 */
public class MineMemberCenterCardResp {
    /*
     * 主题
     * */
    private int theme;
    /*
     * 主题类型
     * */
    private String themeType;
    /*
     * 头像链接
     * */
    @SerializedName("headLink")
    private String avatarLink;
    /*
     * 背景样式，对应 type 为 image 的 style 样式
     * */
    @SerializedName("style")
    private JsonElement bgStyleJE;
    /*
     * 背景类型
     * */
    private String bgType;
    /*
     * ⽤⼾卡⽚ vip 等级卡⽚配置
     * */
    @SerializedName("vipCard")
    private JsonElement vipCardJE;
    /*
     * ⽤⼾设置按钮⾏配置
     * */
    @SerializedName("setBtns")
    private JsonElement settingBtnsJE;
    /*
     * ⽤⼾营收卡⽚数据
     * */
    @SerializedName("financeCount")
    private JsonElement financeCardJE;
    /*
     * ⽤⼾数量卡⽚
     * */
    @SerializedName("numberCount")
    private JsonElement numberCountJE;
    /*
     * VIP升级按钮
     * */
    @SerializedName("business")
    private JsonElement businessBtnJE;
    /*
     * 签到按钮
     * */
    @SerializedName("qiandaoBtn")
    private JsonElement checkInBtnJE;
    /*
     * 分店按钮
     * */
    @SerializedName("branch")
    private JsonElement subStoreBtnJE;
    /*
     * VIP按钮
     * */
    @SerializedName("vipBtnsGroup")
    private JsonElement vipBtnsGroupJE;
    /*
     * 是否显示顶部自定义头
     * */
    private String showHeader;
    /*
     * 卡片样式
     * */
    @SerializedName("cardStyle")
    private JsonElement cardStyleJE;
    /*
     * 是否显示品牌信息
     * */
    @SerializedName("branchShow")
    private boolean isShowBrand;

    /**
     * Theme number as sent at the top level; VipCardInfo carries its own separate theme value.
     */
    public int getTheme() {
        return theme;
    }

    /**
     * Mapped from the "headLink" key.
     */
    public String getAvatarLink() {
        return avatarLink;
    }

    /**
     * Returns null when "vipBtnsGroup" is absent, JSON null or not an array; otherwise one BtnInfo
     * per object entry in array order, skipping null, primitive and nested-array entries, so an
     * empty array, or one such as [1, null], gives an empty list rather than null.
     */
    public List<BtnInfo> getVipBtnList() {
        if (vipBtnsGroupJE == null || vipBtnsGroupJE.isJsonNull() || !vipBtnsGroupJE.isJsonArray()) {
            return null;
        }
        List<BtnInfo> btnList = new ArrayList<>();
        JsonArray btnJA = vipBtnsGroupJE.getAsJsonArray();
        for (JsonElement btnJE : btnJA) {
            if (btnJE != null && !btnJE.isJsonNull() && btnJE.isJsonObject()) {
                // A new Gson is built for every entry, and "linkInfo" stays raw inside each
                // BtnInfo until its getLinkInfo is called.
                BtnInfo btn = new Gson().fromJson(btnJE, BtnInfo.class);
                btnList.add(btn);
            }
        }
        return btnList;
    }

    /**
     * Unlike the VIP group, "setBtns" is an object that wraps the list under "btns" next to the
     * "btnType" read by getSettingsBtnTextShowType; null comes back if either level is missing or
     * of the wrong shape, e.g. {"btns": {}} gives null while {"btns": []} gives an empty list.
     */
    public List<BtnInfo> getSettingBtnList() {
        if (settingBtnsJE == null || settingBtnsJE.isJsonNull() || !settingBtnsJE.isJsonObject()) {
            return null;
        }
        JsonElement btnsJE = settingBtnsJE.getAsJsonObject().get("btns");
        if (btnsJE == null || btnsJE.isJsonNull() || !btnsJE.isJsonArray()) {
            return null;
        }
        List<BtnInfo> btnList = new ArrayList<>();
        JsonArray btnJA = btnsJE.getAsJsonArray();
        for (JsonElement btnJE : btnJA) {
            if (btnJE != null && !btnJE.isJsonNull() && btnJE.isJsonObject()) {
                BtnInfo btn = new Gson().fromJson(btnJE, BtnInfo.class);
                btnList.add(btn);
            }
        }
        return btnList;
    }

    /**
     * The single-section getters share one pattern: null unless the stored element is a JSON
     * object, then a fresh Gson parse into the matching view class, so a caller reading a section
     * several times parses it several times.
     */
    public CardStyle getCardStyle() {
        if (cardStyleJE == null || cardStyleJE.isJsonNull() || !cardStyleJE.isJsonObject()) {
            return null;
        }
        return new Gson().fromJson(cardStyleJE, CardStyle.class);
    }

    public FinanceCardInfo getFinanceCardInfo() {
        if (financeCardJE == null || financeCardJE.isJsonNull() || !financeCardJE.isJsonObject()) {
            return null;
        }
        return new Gson().fromJson(financeCardJE, FinanceCardInfo.class);
    }

    public NumberCardInfo getNumberCardInfo() {
        if (numberCountJE == null || numberCountJE.isJsonNull() || !numberCountJE.isJsonObject()) {
            return null;
        }
        return new Gson().fromJson(numberCountJE, NumberCardInfo.class);
    }

    /**
     * isHideVipCard depends on this returning null for a missing or non-object "vipCard", so a
     * response without one never reports the card as hidden.
     */
    public VipCardInfo getVipCardInfo() {
        if (vipCardJE == null || vipCardJE.isJsonNull() || !vipCardJE.isJsonObject()) {
            return null;
        }
        return new Gson().fromJson(vipCardJE, VipCardInfo.class);
    }

    public CheckInBtnInfo getCheckInBtnInfo() {
        if (checkInBtnJE == null || checkInBtnJE.isJsonNull() || !checkInBtnJE.isJsonObject()) {
            return null;
        }
        return new Gson().fromJson(checkInBtnJE, CheckInBtnInfo.class);
    }

    /**
     * The "branch" and "business" sections have the same shape and both decode to BtnInfo.
     */
    public BtnInfo getSubStoreBtn() {
        if (subStoreBtnJE == null || subStoreBtnJE.isJsonNull() || !subStoreBtnJE.isJsonObject()) {
            return null;
        }
        return new Gson().fromJson(subStoreBtnJE, BtnInfo.class);
    }

    public BtnInfo getBusinessBtn() {
        if (businessBtnJE == null || businessBtnJE.isJsonNull() || !businessBtnJE.isJsonObject()) {
            return null;
        }
        return new Gson().fromJson(businessBtnJE, BtnInfo.class);
    }

    /**
     * VIP 等级卡⽚
     */
    public class VipCardInfo {
        /**
         * icon	String	⽤⼾等级图标
         */
        private String icon;
        /**
         * title	String	标题
         */
        private String title;
        /**
         * titleStyle	Map	标题样式
         */
        @SerializedName("titleStyle")
        private JsonElement titleStyleJE;
        /**
         * cardHide	Boolean	是否隐藏
         */
        @SerializedName("cardHide")
        private boolean isHideVipCard;
        /**
         * subtitle	Array<Map>	说明⽂字列表
         */
        @SerializedName("subtitle")
        private JsonElement subtitleJE;
        /**
         * subStyle	Map	说明⽂字样式
         */
        @SerializedName("subStyle")
        private JsonElement subStyleJE;
        /**
         * btnText	String	升级按钮名称
         */
        private String btnText;
        /**
         * btnStyle	Map	升级按钮样式配置
         */
        @SerializedName("btnStyle")
        private JsonElement btnStyleJE;
        /**
         * btnLink	String	升级按钮跳转链接
         */
        private String btnLink;
        /**
         * style	Map	背景图和背景颜⾊
         */
        @SerializedName("style")
        private JsonElement styleJE;
        /**
         * theme	Number
         */
        private int theme;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Backed by "cardHide"; a missing key leaves the Java default of false.
         */
        public boolean isHideVipCard() {
            return isHideVipCard;
        }

        /**
         * Changes only this parsed instance; the outer isHideVipCard re-parses the raw vipCard
         * element on each call, so a value set here is not seen there.
         */
        public void setHideVipCard(boolean hideVipCard) {
            isHideVipCard = hideVipCard;
        }

        /**
         * 是否是渐变色
         */
        public boolean isBgGradientColor() {
            // True only when style.background is a non-empty string containing "gradient"
            // anywhere, e.g. "linear-gradient(...)" gives true and "#FFFFFF" gives false;
            // getBgColor returns the same raw value in both cases.
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return false;
            }
            JsonObject styleJO = styleJE.getAsJsonObject();
            String backgroundValue = null;
            if (styleJO.has("background") && styleJO.get("background") != null && !styleJO.get("background").isJsonNull()) {
                // getAsString turns a JSON number into its text and throws if "background" holds
                // an object or array.
                backgroundValue = styleJO.get("background").getAsString();
            }
            if (TextUtils.isEmpty(backgroundValue) || !backgroundValue.contains("gradient")) {
                return false;
            }
            return true;
        }

        /**
         * Returns style.background verbatim, gradient text included, and "" when the style map or
         * key is missing, JSON null or empty.
         */
        public String getBgColor() {
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return "";
            }
            JsonObject styleJO = styleJE.getAsJsonObject();
            String backgroundColor = null;
            if (styleJO.has("background") && styleJO.get("background") != null && !styleJO.get("background").isJsonNull()) {
                backgroundColor = styleJO.get("background").getAsString();
            }
            if (TextUtils.isEmpty(backgroundColor)) {
                return "";
            }
            return backgroundColor;
        }

        /**
         * 是否是背景图
         */
        public boolean isBgImage() {
            // Reads "bgType" from inside this card's own style map, not the outer response's
            // bgType field; only the exact value "image" counts.
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return false;
            }
            JsonObject styleJO = styleJE.getAsJsonObject();
            String bgType = null;
            if (styleJO.has("bgType") && styleJO.get("bgType") != null && !styleJO.get("bgType").isJsonNull()) {
                bgType = styleJO.get("bgType").getAsString();
            }
            if (TextUtils.isEmpty(bgType) || !"image".equals(bgType)) {
                return false;
            }
            return true;
        }

        /**
         * The image address sits under "backimg" here, whereas the outer card's background map
         * uses "bg_image".
         */
        public String getBgImage() {
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return "";
            }
            JsonObject styleJO = styleJE.getAsJsonObject();
            String bgImageLink = null;
            if (styleJO.has("backimg") && styleJO.get("backimg") != null && !styleJO.get("backimg").isJsonNull()) {
                bgImageLink = styleJO.get("backimg").getAsString();
            }
            if (TextUtils.isEmpty(bgImageLink)) {
                return "";
            }
            return bgImageLink;
        }

        public String getBtnText() {
            return btnText;
        }

        /**
         * 获取升级按钮跳转链接
         */
        public String getBtnLink(Context context) {
            // The fallback base is computed before btnLink is checked: the app config's user index
            // when a non-null context yields a config, otherwise the environment host URL followed
            // by "/u".
            AppConfigModel appConfig = context == null ? null : AppInfoUtils.getAppConfig(context.getApplicationContext());
            String userIndexLink = appConfig == null ? AppEnvironment.getEnvironment().getHostUrl() + "/u" : appConfig.getUserIndex();
            // A non-empty server value always wins; otherwise the result is the base plus
            // "/upgrade.html", e.g. a host H with no config gives H/u/upgrade.html.
            if (TextUtils.isEmpty(btnLink)) {
                return userIndexLink + "/upgrade.html";
            }
            return btnLink;
        }

        /**
         * btnStyle is read as {"styleType": ..., "style": {...}}; the arrow colour is
         * style.arrColor, and a missing level, a non-object "style" or an empty value all yield
         * "".
         */
        public String getBtnArrowColor() {
            if (btnStyleJE == null || btnStyleJE.isJsonNull() || !btnStyleJE.isJsonObject()) {
                return "";
            }
            JsonObject btnStyleJO = btnStyleJE.getAsJsonObject();
            String arrowColor = null;
            if (btnStyleJO.has("style") && btnStyleJO.get("style") != null && !btnStyleJO.get("style").isJsonNull() && btnStyleJO.get("style").isJsonObject()) {
                JsonObject styleJO = btnStyleJO.get("style").getAsJsonObject();
                if (styleJO.has("arrColor") && styleJO.get("arrColor") != null && !styleJO.get("arrColor").isJsonNull()) {
                    arrowColor = styleJO.get("arrColor").getAsString();
                }
            }
            if (TextUtils.isEmpty(arrowColor)) {
                return "";
            }
            return arrowColor;
        }

        /**
         * Same nested lookup as the arrow colour, reading style.color.
         */
        public String getBtnTextColor() {
            if (btnStyleJE == null || btnStyleJE.isJsonNull() || !btnStyleJE.isJsonObject()) {
                return "";
            }
            JsonObject btnStyleJO = btnStyleJE.getAsJsonObject();
            String btnTextColor = null;
            if (btnStyleJO.has("style") && btnStyleJO.get("style") != null && !btnStyleJO.get("style").isJsonNull() && btnStyleJO.get("style").isJsonObject()) {
                JsonObject styleJO = btnStyleJO.get("style").getAsJsonObject();
                if (styleJO.has("color") && styleJO.get("color") != null && !styleJO.get("color").isJsonNull()) {
                    btnTextColor = styleJO.get("color").getAsString();
                }
            }
            if (TextUtils.isEmpty(btnTextColor)) {
                return "";
            }
            return btnTextColor;
        }

        /**
         * Same nested lookup again, reading style.background.
         */
        public String getBtnBgColor() {
            if (btnStyleJE == null || btnStyleJE.isJsonNull() || !btnStyleJE.isJsonObject()) {
                return "";
            }
            JsonObject btnStyleJO = btnStyleJE.getAsJsonObject();
            String btnBgColor = null;
            if (btnStyleJO.has("style") && btnStyleJO.get("style") != null && !btnStyleJO.get("style").isJsonNull() && btnStyleJO.get("style").isJsonObject()) {
                JsonObject styleJO = btnStyleJO.get("style").getAsJsonObject();
                if (styleJO.has("background") && styleJO.get("background") != null && !styleJO.get("background").isJsonNull()) {
                    btnBgColor = styleJO.get("background").getAsString();
                }
            }
            if (TextUtils.isEmpty(btnBgColor)) {
                return "";
            }
            return btnBgColor;
        }

        /**
         * 升级按钮是否是圆角
         */
        public boolean isBtnRoundStyle() {
            // Reads "styleType" from the top of btnStyle rather than the nested style map, and
            // only exactly "radius" returns true; getBtnCornerRadius does not consult it, so a
            // radius can be returned even when this is false.
            if (btnStyleJE == null || btnStyleJE.isJsonNull() || !btnStyleJE.isJsonObject()) {
                return false;
            }
            JsonObject btnStyleJO = btnStyleJE.getAsJsonObject();
            String btnStyleType = null;
            if (btnStyleJO.has("styleType") && btnStyleJO.get("styleType") != null && !btnStyleJO.get("styleType").isJsonNull()) {
                btnStyleType = btnStyleJO.get("styleType").getAsString();
            }
            if (TextUtils.isEmpty(btnStyleType) || !"radius".equals(btnStyleType)) {
                return false;
            }
            return true;
        }

        /**
         * The nested style.borderRadius string is parsed and halved, e.g. "16" gives 8.0; a
         * missing, null or empty value gives 0, and text that is not a plain number, such as
         * "8px", makes Float.parseFloat throw NumberFormatException.
         */
        public float getBtnCornerRadius() {
            if (btnStyleJE == null || btnStyleJE.isJsonNull() || !btnStyleJE.isJsonObject()) {
                return 0;
            }
            JsonObject btnStyleJO = btnStyleJE.getAsJsonObject();
            String cornerRadiusStr = null;
            if (btnStyleJO.has("style") && btnStyleJO.get("style") != null && !btnStyleJO.get("style").isJsonNull() && btnStyleJO.get("style").isJsonObject()) {
                JsonObject styleJO = btnStyleJO.get("style").getAsJsonObject();
                if (styleJO.has("borderRadius")) {
                    if (styleJO.get("borderRadius") != null && !styleJO.get("borderRadius").isJsonNull()) {
                        cornerRadiusStr = styleJO.get("borderRadius").getAsString();
                    }
                    if (!TextUtils.isEmpty(cornerRadiusStr)) {
                        return Float.parseFloat(cornerRadiusStr) / 2f;
                    }
                }
            }
            return 0;
        }

        public int getTheme() {
            return theme;
        }

        /**
         * The subtitle colour comes from the single "subStyle" map, so every subtitle entry shares
         * one colour.
         */
        public String getSubTitleColor() {
            if (subStyleJE == null || subStyleJE.isJsonNull() || !subStyleJE.isJsonObject()) {
                return "";
            }
            JsonObject subStyleJO = subStyleJE.getAsJsonObject();
            String subTitleColor = null;
            if (subStyleJO.has("color") && subStyleJO.get("color") != null && !subStyleJO.get("color").isJsonNull()) {
                subTitleColor = subStyleJO.get("color").getAsString();
            }
            if (TextUtils.isEmpty(subTitleColor)) {
                return "";
            }
            return subTitleColor;
        }

        /**
         * Title colour from titleStyle.color, with "" for any missing or empty step.
         */
        public String getTitleColor() {
            if (titleStyleJE == null || titleStyleJE.isJsonNull() || !titleStyleJE.isJsonObject()) {
                return "";
            }
            JsonObject titleStyleJO = titleStyleJE.getAsJsonObject();
            String titleColor = null;
            if (titleStyleJO.has("color") && titleStyleJO.get("color") != null && !titleStyleJO.get("color").isJsonNull()) {
                titleColor = titleStyleJO.get("color").getAsString();
            }
            if (TextUtils.isEmpty(titleColor)) {
                return "";
            }
            return titleColor;
        }

        /**
         * Returns null when "subtitle" is missing or not an array, otherwise a SubTitleInfo for
         * each object element in order with other elements dropped; image and text entries are
         * mixed, so callers tell them apart with isText.
         */
        public List<SubTitleInfo> getSubTitleList() {
            if (subtitleJE == null || subtitleJE.isJsonNull() || !subtitleJE.isJsonArray()) {
                return null;
            }
            List<SubTitleInfo> infoList = new ArrayList<>();
            JsonArray subTitleJA = subtitleJE.getAsJsonArray();
            for (JsonElement subTitleJE : subTitleJA) {
                if (subTitleJE != null && !subTitleJE.isJsonNull() && subTitleJE.isJsonObject()) {
                    SubTitleInfo info = new Gson().fromJson(subTitleJE, SubTitleInfo.class);
                    infoList.add(info);
                }
            }
            return infoList;
        }
    }

    /**
     * 说明⽂字信息
     */
    public class SubTitleInfo {
        /**
         * type	String	1图⽚ 2⽂字
         */
        private String type;
        /**
         * text	String	类型为2 的说明⽂字
         */
        private String text;

        public String getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        /**
         * Requires both type "2" and non-empty text; a type "2" entry with empty text, or any type
         * "1" entry, is not counted as text.
         */
        public boolean isText() {
            return !TextUtils.isEmpty(text) && "2".equals(type);
        }
    }

    /**
     * 签到按钮
     */
    public class CheckInBtnInfo {
        /**
         * show	Boolean	是否显示
         */
        @SerializedName("show")
        private boolean isShow;
        /**
         * style	Map	签到按统计⽂字样式
         */
        @SerializedName("style")
        private JsonElement styleJE;
        /**
         * link	String	签到按钮跳转链接
         */
        private String link;
        /**
         * icon	String	签到按钮图标
         */
        private String icon;
        /**
         * text	String	签到按钮标题
         */
        private String text;

        public boolean isShow() {
            return isShow;
        }

        public String getLink() {
            return link;
        }

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        /**
         * 获取背景色
         */
        public String getBgColor() {
            // Background colour, alpha, text colour and arrow values of the check-in button all
            // come from its one "style" map.
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return "";
            }
            JsonObject styleJO = styleJE.getAsJsonObject();
            String bgColor = null;
            if (styleJO.has("background") && styleJO.get("background") != null && !styleJO.get("background").isJsonNull()) {
                bgColor = styleJO.get("background").getAsString();
            }
            if (TextUtils.isEmpty(bgColor)) {
                return "";
            }
            return bgColor;
        }

        /**
         * 获取透明度
         */
        public float getBgAlpha() {
            // Opacity is read from the key "opciaty" and divided by 100, e.g. "80" gives 0.8; a
            // missing map or key, JSON null or empty value gives 1, and non-numeric text throws
            // NumberFormatException.
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return 1;
            }
            JsonObject styleJO = styleJE.getAsJsonObject();
            String alpha = "";
            if (styleJO.has("opciaty") && styleJO.get("opciaty") != null && !styleJO.get("opciaty").isJsonNull()) {
                alpha = styleJO.get("opciaty").getAsString();
            }

            if (TextUtils.isEmpty(alpha)) {
                return 1;
            }
            return Float.parseFloat(alpha) / 100f;
        }

        /**
         * 获取字体颜色
         */
        public String getTextColor() {
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return "";
            }
            JsonObject styleJO = styleJE.getAsJsonObject();
            String color = null;
            if (styleJO.has("color") && styleJO.get("color") != null && !styleJO.get("color").isJsonNull()) {
                color = styleJO.get("color").getAsString();
            }
            if (TextUtils.isEmpty(color)) {
                return "";
            }
            return color;
        }

        /**
         * 获取右侧箭头透明度
         */
        public float getArrowAlpha() {
            // The arrow alpha uses the key "opacity", separate from the "opciaty" key read by
            // getBgAlpha, with the same percent scaling and the same default of 1.
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return 1;
            }
            JsonObject styleJO = styleJE.getAsJsonObject();
            String alpha = "";
            if (styleJO.has("opacity") && styleJO.get("opacity") != null && !styleJO.get("opacity").isJsonNull()) {
                alpha = styleJO.get("opacity").getAsString();
            }

            if (TextUtils.isEmpty(alpha)) {
                return 1;
            }
            return Float.parseFloat(alpha) / 100f;
        }

        /**
         * 获取右侧箭头颜色
         */
        public String getArrowColor() {
            // The arrow colour sits under "arr_color" here, unlike the "arrColor" key inside the
            // VIP upgrade button's style.
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return "";
            }
            JsonObject styleJO = styleJE.getAsJsonObject();
            String color = null;
            if (styleJO.has("arr_color") && styleJO.get("arr_color") != null && !styleJO.get("arr_color").isJsonNull()) {
                color = styleJO.get("arr_color").getAsString();
            }
            if (TextUtils.isEmpty(color)) {
                return "";
            }
            return color;
        }
    }

    /**
     * icon	String	按钮图标
     * link	String	链接
     * linkInfo	Map	点击查看更多选择的链接信息
     * text	String	按钮标题
     */
    public class BtnInfo {
        private String icon;
        private String link;
        /**
         * Kept as raw JSON and decoded only when getLinkInfo is called.
         */
        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;
        private String text;

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }

        /**
         * Parses a new CustomHomeLinkInfoResp on each call, or returns null when "linkInfo" is
         * missing, JSON null or not an object.
         */
        public CustomHomeLinkInfoResp getLinkInfo() {
            if (linkInfoJE == null || linkInfoJE.isJsonNull() || !linkInfoJE.isJsonObject()) {
                return null;
            }
            return new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
        }

        public String getText() {
            return text;
        }
    }

    /**
     * 营收卡⽚数据
     */
    public class FinanceCardInfo {
        /**
         * showItems	Array<ID>	显示数据item
         */
        @SerializedName("showItems")
        private JsonElement showItemIdsJE;
        /**
         * style	Map	背景颜⾊
         */
        @SerializedName("style")
        private JsonElement styleJE;
        /**
         * numberStyle	Map	数据⽂字颜⾊
         */
        @SerializedName("numberStyle")
        private JsonElement numberStyleJE;
        /**
         * titleStyle	Map	标题⽂字颜⾊
         */
        @SerializedName("titleStyle")
        private JsonElement titleStyleJE;

        /**
         * Flattens the showItems array into a comma list by stripping brackets and spaces from its
         * JSON text, e.g. [1, 2, 3] gives "1,2,3" and [] gives ""; string items keep their quotes,
         * so ["a","b"] gives "a" and "b" still quoted and comma-joined, and spaces inside items
         * are removed as well.
         */
        public String getShowItemIds() {
            if (showItemIdsJE == null || showItemIdsJE.isJsonNull() || !showItemIdsJE.isJsonArray()) {
                return "";
            }
            return showItemIdsJE.toString().replace("[", "").replace("]", "").replace(" ", "");
        }

        /**
         * Only background colour is offered for this card; there is no alpha or border as on the
         * number card.
         */
        public String getBgColor() {
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return "";
            }
            JsonObject styleJO = styleJE.getAsJsonObject();
            String bgColor = null;
            if (styleJO.has("background") && styleJO.get("background") != null && !styleJO.get("background").isJsonNull()) {
                bgColor = styleJO.get("background").getAsString();
            }
            if (TextUtils.isEmpty(bgColor)) {
                return "";
            }
            return bgColor;
        }

        /**
         * Number colour from numberStyle.color, "" when absent or empty.
         */
        public String getNumberTextColor() {
            if (numberStyleJE == null || numberStyleJE.isJsonNull() || !numberStyleJE.isJsonObject()) {
                return "";
            }
            JsonObject numberStyleJO = numberStyleJE.getAsJsonObject();
            String color = null;
            if (numberStyleJO.has("color") && numberStyleJO.get("color") != null && !numberStyleJO.get("color").isJsonNull()) {
                color = numberStyleJO.get("color").getAsString();
            }
            if (TextUtils.isEmpty(color)) {
                return "";
            }
            return color;
        }

        public String getTitleTextColor() {
            if (titleStyleJE == null || titleStyleJE.isJsonNull() || !titleStyleJE.isJsonObject()) {
                return "";
            }
            JsonObject titleStyleJO = titleStyleJE.getAsJsonObject();
            String color = null;
            if (titleStyleJO.has("color") && titleStyleJO.get("color") != null && !titleStyleJO.get("color").isJsonNull()) {
                color = titleStyleJO.get("color").getAsString();
            }
            if (TextUtils.isEmpty(color)) {
                return "";
            }
            return color;
        }
    }

    /**
     * 数量卡⽚数据
     */
    public class NumberCardInfo {
        /**
         * showItems	Array<Number>	卡⽚位置
         */
        @SerializedName("showItems")
        private JsonElement showItemIdsJE;
        /**
         * splitLine	Number	是否显示分割线 0不显示，1显示
         */
        @SerializedName("splitLine")
        private JsonElement isShowDividerJE;
        /**
         * style	Map	卡⽚背景颜⾊，透明度，边框颜⾊
         */
        @SerializedName("style")
        private JsonElement styleJE;
        /**
         * numberStyle	Map	数量字体颜⾊
         */
        @SerializedName("numberStyle")
        private JsonElement numberStyleJE;
        /**
         * titleStyle	Map	标题字体颜⾊
         */
        @SerializedName("titleStyle")
        private JsonElement titleStyleJE;

        /**
         * Shared by the style getters below; null means the style element is missing, JSON null or
         * not an object.
         */
        private JsonObject getStyleJS() {
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return null;
            }
            return styleJE.getAsJsonObject();
        }

        /**
         * No empty check is needed: a stored empty string is itself returned as "", and a missing
         * key or JSON null also gives "".
         */
        public String getBgColor() {
            JsonObject styleJO = getStyleJS();
            if (styleJO == null || !styleJO.has("background") || styleJO.get("background") == null || styleJO.get("background").isJsonNull()) {
                return "";
            }
            return styleJO.get("background").getAsString();
        }

        /**
         * Percent opacity scaled by 100, e.g. "50" gives 0.5; a missing style map or "opacity"
         * key, JSON null or empty text gives 1, and non-numeric text throws NumberFormatException.
         */
        public float getBgAlpha() {
            JsonObject styleJO = getStyleJS();
            if (styleJO == null || styleJO.isJsonNull() || !styleJO.isJsonObject() || !styleJO.has("opacity")) {
                return 1;
            }
            String alpha = "";
            if (styleJO.get("opacity") != null && !styleJO.get("opacity").isJsonNull()) {
                alpha = styleJO.get("opacity").getAsString();
            }
            if (TextUtils.isEmpty(alpha)) {
                return 1;
            }
            return Float.parseFloat(alpha) / 100f;
        }

        /**
         * 获取边框颜色
         */
        public String getBorderColor() {
            JsonObject styleJO = getStyleJS();
            // Like the getters next to it, a JSON null for "borderColor" or a missing key gives "".
            return styleJO != null && styleJO.has("borderColor") && !styleJO.get("borderColor").isJsonNull() ? styleJO.get("borderColor").getAsString() : "";
        }

        /**
         * 获取边框尺寸
         */
        public float getBorderWidth() {
            // Reads "borderSize" and halves it, e.g. "2" gives 1.0; an absent or empty value gives
            // 0 and non-numeric text throws NumberFormatException.
            JsonObject styleJO = getStyleJS();
            String borderWidthStr = "";
            if (styleJO != null && !styleJO.isJsonNull() && styleJO.isJsonObject() && styleJO.has("borderSize") && styleJO.get("borderSize") != null && !styleJO.get("borderSize").isJsonNull()) {
                borderWidthStr = styleJO.get("borderSize").getAsString();
            }
            if (TextUtils.isEmpty(borderWidthStr)) {
                return 0;
            }
            return Float.parseFloat(borderWidthStr) / 2f;
        }

        public String getNumberTextColor() {
            if (numberStyleJE == null || numberStyleJE.isJsonNull() || !numberStyleJE.isJsonObject()) {
                return "";
            }
            JsonObject numberStyleJO = numberStyleJE.getAsJsonObject();
            String color = null;
            if (numberStyleJO.has("color") && numberStyleJO.get("color") != null && !numberStyleJO.get("color").isJsonNull()) {
                color = numberStyleJO.get("color").getAsString();
            }
            if (TextUtils.isEmpty(color)) {
                return "";
            }
            return color;
        }

        public String getTitleTextColor() {
            if (titleStyleJE == null || titleStyleJE.isJsonNull() || !titleStyleJE.isJsonObject()) {
                return "";
            }
            JsonObject titleStyleJO = titleStyleJE.getAsJsonObject();
            String color = null;
            if (titleStyleJO.has("color") && titleStyleJO.get("color") != null && !titleStyleJO.get("color").isJsonNull()) {
                color = titleStyleJO.get("color").getAsString();
            }
            if (TextUtils.isEmpty(color)) {
                return "";
            }
            return color;
        }

        /**
         * Same flattening as FinanceCardInfo.getShowItemIds, e.g. [2,0,1] gives "2,0,1".
         */
        public String getShowItemIds() {
            if (showItemIdsJE == null || showItemIdsJE.isJsonNull() || !showItemIdsJE.isJsonArray()) {
                return "";
            }
            return showItemIdsJE.toString().replace("[", "").replace("]", "").replace(" ", "");
        }

        /**
         * Counts every element of showItems, whatever its type; 0 when the value is missing, JSON
         * null or not an array.
         */
        public int getShowCount() {
            if (showItemIdsJE == null || showItemIdsJE.isJsonNull() || !showItemIdsJE.isJsonArray()) {
                return 0;
            }
            JsonArray jsonArray = showItemIdsJE.getAsJsonArray();
            return jsonArray.size();
        }

        /**
         * Accepts JSON true or "true" through getAsBoolean, and the number 1 or text "1" through
         * the string check, e.g. 1 gives getAsBoolean false, then "1" matches and the result is
         * true; 0, "0" and false all give false, and an object value here makes the getAs calls
         * throw.
         */
        public boolean isShowDivider() {
            return isShowDividerJE != null && !isShowDividerJE.isJsonNull() && (isShowDividerJE.getAsBoolean() || (!TextUtils.isEmpty(isShowDividerJE.getAsString()) && isShowDividerJE.getAsString().equals("1")));
        }
    }

    /**
     * 卡⽚样式
     */
    public class CardStyle {
        /**
         * marginTop	String	上边距
         */
        @SerializedName("marginTop")
        private String marginTop;
        /**
         * marginLeft	String	左右边距
         */
        @SerializedName("marginLeft")
        private String horizontalMargin;
        /**
         * borderRadius	String	圆⻆
         */
        @SerializedName("borderRadius")
        private String cornerRadius;

        /**
         * Each CardStyle value is a numeric string halved on read, e.g. marginTop "20" gives 10.0;
         * null or empty gives 0 and non-numeric text throws NumberFormatException.
         */
        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop) ? 0 : Float.parseFloat(marginTop) / 2f;
        }

        /**
         * Backed by the "marginLeft" key, returned as one value for the horizontal margin.
         */
        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0 : Float.parseFloat(horizontalMargin) / 2f;
        }

        /**
         * Backed by "borderRadius", halved the same way, e.g. "24" gives 12.0.
         */
        public float getCornerRadius() {
            return TextUtils.isEmpty(cornerRadius) ? 0 : Float.parseFloat(cornerRadius) / 2f;
        }
    }

    /**
     * 是否使用背景图
     */
    public boolean isBgImage() {
        // Uses the top-level bgType field, independent of the VIP card's own style.bgType.
        return !TextUtils.isEmpty(bgType) && "image".equals(bgType);
    }

    /**
     * 是否使用浅色的主题
     */
    public boolean isThemeLight() {
        // Only the exact value "light" counts; any other or missing themeType is treated as not
        // light.
        return !TextUtils.isEmpty(themeType) && "light".equals(themeType);
    }

    /**
     * 获取背景颜色
     */
    public String getBgColor() {
        // The outer background map uses the keys "bg_color" and "bg_image", unlike the nested
        // cards, which use "background" and "backimg".
        if (bgStyleJE == null || bgStyleJE.isJsonNull() || !bgStyleJE.isJsonObject()) {
            return "";
        }
        JsonObject styleJO = bgStyleJE.getAsJsonObject();
        String bgColor = null;
        if (styleJO.has("bg_color") && styleJO.get("bg_color") != null && !styleJO.get("bg_color").isJsonNull()) {
            bgColor = styleJO.get("bg_color").getAsString();
        }
        if (TextUtils.isEmpty(bgColor)) {
            return "";
        }
        return bgColor;
    }

    /**
     * 获取背景图片链接
     */
    public String getBgImage() {
        // Returns "" when the style map is missing or when "bg_image" is absent, JSON null or
        // empty.
        if (bgStyleJE == null || bgStyleJE.isJsonNull() || !bgStyleJE.isJsonObject()) {
            return "";
        }
        JsonObject styleJO = bgStyleJE.getAsJsonObject();
        String bgImageLink = null;
        if (styleJO.has("bg_image") && styleJO.get("bg_image") != null && !styleJO.get("bg_image").isJsonNull()) {
            bgImageLink = styleJO.get("bg_image").getAsString();
        }
        if (TextUtils.isEmpty(bgImageLink)) {
            return "";
        }
        return bgImageLink;
    }

    /**
     * 是否隐藏顶部自定义头部
     */
    public boolean isHideTopHeader() {
        // The header is hidden by default: null, empty, "0" and "false" all hide it, while any
        // other value, such as "1", "true" or even "no", shows it.
        return TextUtils.isEmpty(showHeader) || showHeader.equals("0") || showHeader.equals("false");
    }

    /**
     * Parses the vipCard element twice per call; false when there is no vipCard object.
     */
    public boolean isHideVipCard() {
        return getVipCardInfo() != null && getVipCardInfo().isHideVipCard();
    }

    /**
     * 返回设置按钮是否以大按钮显示
     */
    public boolean isShowLargeSetBtn() {
        // Only the value 2 selects large buttons; 1, the default, and any other number do not.
        return getSettingsBtnTextShowType() == 2;
    }

    /**
     * 获取设置按钮的文字展示类型，默认为1
     */
    public int getSettingsBtnTextShowType() {
        // Reads "btnType" from the same setBtns object whose "btns" array getSettingBtnList reads,
        // and returns 1 when setBtns or btnType is missing, null or empty.
        if (settingBtnsJE == null || settingBtnsJE.isJsonNull() || !settingBtnsJE.isJsonObject()) {
            return 1;
        }
        JsonObject settingBtnsJO = settingBtnsJE.getAsJsonObject();
        String showTypeStr = "";
        if (settingBtnsJO.has("btnType") && settingBtnsJO.get("btnType") != null && !settingBtnsJO.get("btnType").isJsonNull()) {
            showTypeStr = settingBtnsJO.get("btnType").getAsString();
        }
        // Integer.parseInt turns "2" into 2, and a JSON number 2 also arrives here as "2", while
        // "2.0" or other text throws NumberFormatException.
        return TextUtils.isEmpty(showTypeStr) ? 1 : Integer.parseInt(showTypeStr);
    }

    /**
     * 是否显示品牌信息
     */
    public boolean isShowBrand() {
        // Mapped from "branchShow"; false when the key is missing.
        return isShowBrand;
    }
}
