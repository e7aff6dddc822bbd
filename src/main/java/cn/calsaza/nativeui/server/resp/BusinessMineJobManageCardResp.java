/*
 * Wraps the server JSON for a job-management card and keeps each top-level section (title, more,
 * numShow, btns, style) as a raw Gson JsonElement, parsing it again on every getter call. Title
 * and "more" getters read keys from those nested objects and fall back to "" or false when a part
 * is missing. Show-style flags count only the string forms "true" or "1" as true. The card-level
 * layout getters turn the style object into LayoutAttrs each time. They fall back to 0, 1 or ""
 * when style is absent. The list getters deserialize array entries into NumShowInfo and
 * JobBtnInfo. The numbers list clears each entry's count and tag, so these stay cleared until set
 * with setNum and setShowTag.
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
 * 求职招聘-管理卡
 */
public class BusinessMineJobManageCardResp {
    /**
     * Kept raw so any JSON shape deserializes without error; getTitle, getTitleColor and
     * isShowTitle read its text, style.color and show keys.
     */
    @SerializedName("title")
    private JsonElement titleJE;
    /**
     * Raw "more" object; its show, arr, text, link, linkInfo and style.color keys are read by the
     * isShowMore…getMoreColor getters.
     */
    @SerializedName("more")
    private JsonElement moreJE;
    /**
     * Raw numShow array, turned into NumShowInfo entries by getNumShowInfoList.
     */
    @SerializedName("numShow")
    private JsonElement numShowJE;
    /**
     * Raw btns array, turned into JobBtnInfo entries by getBtnList.
     */
    @SerializedName("btns")
    private JsonElement btnsJE;
    /**
     * Raw style object, parsed into LayoutAttrs by getLayoutAttrs on every layout getter call.
     */
    @SerializedName("style")
    private JsonElement styleJE;

    /**
     * One entry of the numShow array; its count and tag visibility are reset by getNumShowInfoList
     * right after parsing.
     */
    public class NumShowInfo{
        private String id;
        private String link;
        private String text;
        private String num;
        /**
         * Raw lab object holding the tag's text and show keys; setShowTag may replace it with a
         * new object.
         */
        @SerializedName("lab")
        private JsonElement labJE;
        private String showText;

        public String getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        public String getText() {
            return text;
        }

        public String getNum() {
            return num;
        }

        /**
         * Null or empty num gives 0, otherwise Integer.parseInt is used: "12" gives 12, and a
         * string such as "1.5" or "abc" throws NumberFormatException.
         */
        public int getNumValue(){
            return TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num);
        }

        /**
         * Returns lab.text as a string, or "" when lab is not an object or its text key is missing
         * or JSON null.
         */
        public String getTag(){
            String tagName = "";
            if(null != labJE && !labJE.isJsonNull() && labJE.isJsonObject()){
                JsonObject labObj = labJE.getAsJsonObject();
                if(labObj.has("text")){
                    JsonElement textJE = labObj.get("text");
                    if(null != textJE && !textJE.isJsonNull()){
                        tagName = textJE.getAsString();
                    }
                }
            }

            return tagName;
        }

        /**
         * True only when lab.show reads as the string "true" or "1": a JSON true or 1 passes,
         * while "false", "0", 1.0 (read as "1.0") or a missing key give false.
         */
        public boolean isShowTag(){
            boolean isShow = false;
            if(null != labJE && !labJE.isJsonNull() && labJE.isJsonObject()){
                JsonObject labObj = labJE.getAsJsonObject();
                if(labObj.has("show")){
                    String showStr = "";
                    JsonElement showJE = labObj.get("show");
                    if(null != showJE && !showJE.isJsonNull()){
                        showStr = showJE.getAsString();
                    }
                    if(!TextUtils.isEmpty(showStr)){
                        isShow = "true".equals(showStr) || "1".equals(showStr);
                    }
                }
            }
            return isShow;
        }

        public String getShowText() {
            return showText;
        }

        /**
         * Creates an empty lab object when none exists or lab is not an object, then writes show
         * as the string "true" or "false", which isShowTag reads back.
         */
        public void setShowTag(boolean isShow){
            JsonObject labObj;
            if(null == labJE || labJE.isJsonNull() || !labJE.isJsonObject()){
                labObj = new JsonObject();
                labJE = labObj;
            }
            // Reads labJE again so the same path updates both a fresh object and an existing one
            // in place.
            labObj = labJE.getAsJsonObject();

            if(labObj.has("show")){
                labObj.remove("show");
            }
            labObj.addProperty("show", String.valueOf(isShow));
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    /**
     * One entry of the btns array, created by getBtnList.
     */
    public class JobBtnInfo{
        private String id;
        private String icon;
        private String text;
        private String link;
        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;

        public String getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        public String getLink() {
            return link;
        }

        /**
         * Parses a new CustomHomeLinkInfoResp on each call; returns null unless linkInfo is a JSON
         * object.
         */
        public CustomHomeLinkInfoResp getLinkInfo() {
            if(null != linkInfoJE && !linkInfoJE.isJsonNull() && linkInfoJE.isJsonObject()){
                Gson gson = new Gson();
                return gson.fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
            }

            return null;
        }
    }

    /**
     * Not cached: each call runs Gson again, and returns null when style is missing or not an
     * object.
     */
    private LayoutAttrs getLayoutAttrs(){
        LayoutAttrs attrs = null;
        if(null != styleJE && !styleJE.isJsonNull() && styleJE.isJsonObject()){
            Gson gson = new Gson();
            attrs = gson.fromJson(styleJE, LayoutAttrs.class);
        }
        return attrs;
    }

    //卡片边距 单位dp
    public float getMarginTop(){
        // The style object is parsed twice per call when present; all size getters below give 0
        // when style is absent.
        return null == getLayoutAttrs() ? 0f : getLayoutAttrs().getMarginTop();
    }
    //卡片内容外边距 单位dp
    public float getHorizontalMargin(){
        return null == getLayoutAttrs() ? 0f : getLayoutAttrs().getHorizontalMargin();
    }
    //卡片内容内边距 单位dp
    public float getHorizontalPadding(){
        return null == getLayoutAttrs() ? 0f : getLayoutAttrs().getHorizontalPadding();
    }
    //背景顶部圆角 dp
    public float getTopRadius(){
        return null == getLayoutAttrs() ? 0f : getLayoutAttrs().getTopRadius();
    }
    //背景底部圆角 dp
    public float getBottomRadius(){
        return null == getLayoutAttrs() ? 0f : getLayoutAttrs().getBottomRadius();
    }
    //功能按钮大小 单位dp
    public float getBtnSize(){
        return null == getLayoutAttrs() ? 0f : getLayoutAttrs().getBtnSize();
    }
    //数字文字颜色
    public String getNumColor(){
        return null == getLayoutAttrs() ? "" : getLayoutAttrs().getNumColor();
    }
    /**
     * Alpha getters default to 1 (fully opaque) rather than 0 when style is absent.
     */
    public float getNumTextAlpha(){
        return null == getLayoutAttrs() ? 1f : getLayoutAttrs().getNumTextAlpha();
    }
    //数字文字颜色
    public String getNumTextColor(){
        return null == getLayoutAttrs() ? "" : getLayoutAttrs().getNumTextColor();
    }
    //标签背景色
    public String getTagBgColor(){
        // The tag getters read the style keys labBgColor and labColor.
        return null == getLayoutAttrs() ? "" : getLayoutAttrs().getLabBgColor();
    }
    public float getTagBgAlpha(){
        return null == getLayoutAttrs() ? 1f : getLayoutAttrs().getLabBgAlpha();
    }
    //标签文字颜色
    public String getTagTextColor(){
        return null == getLayoutAttrs() ? "" : getLayoutAttrs().getLabColor();
    }
    //功能按钮文字颜色
    public String getBtnTextColor(){
        return null == getLayoutAttrs() ? "" : getLayoutAttrs().getBtnTextColor();
    }
    public float getBtnTextAlpha(){
        return null == getLayoutAttrs() ? 1f : getLayoutAttrs().getBtnTextAlpha();
    }
    /**
     * Style values all arrive as strings. Size getters halve the number and give 0 when it is
     * empty; opacity getters divide by 100 and give 1 when it is empty. A non-numeric value throws
     * NumberFormatException.
     */
    public class LayoutAttrs{
        //动态计算 单位dp
        @SerializedName("marginLeft")
        private String horizontalMargin;
        //动态计算 单位dp
        @SerializedName("paddingLeft")
        private String horizontalPadding;
        /**
         * Bound by field name to the JSON keys borderRadiusTop and borderRadiusBottom.
         */
        private String borderRadiusTop;
        private String borderRadiusBottom;
        //动态计算
        private String btnSize;
        private String numColor;
        @SerializedName("numText_opacity")
        private String numTextOpacity;
        private String numTextColor;
        @SerializedName("labBg_opacity")
        private String labBgOpacity;
        private String labBgColor;
        private String labColor;
        private String btnTextColor;
        @SerializedName("btnText_opacity")
        private String btnTextOpacity;
        //动态计算 单位dp
        private String marginTop;

        public float getTopRadius() {
            // Halved: "24" gives 12f.
            return TextUtils.isEmpty(borderRadiusTop) ? 0f : Float.parseFloat(borderRadiusTop) / 2f;
        }

        public float getBottomRadius() {
            return TextUtils.isEmpty(borderRadiusBottom) ? 0f : Float.parseFloat(borderRadiusBottom) / 2f;
        }

        public float getBtnSize() {
            // "88" gives 44f.
            return TextUtils.isEmpty(btnSize) ? 0f : Float.parseFloat(btnSize) / 2f;
        }

        public String getBtnTextColor() {
            return btnTextColor;
        }

        public float getBtnTextAlpha(){
            // Percent to fraction: "60" gives 0.6f and "100" gives 1f.
            return TextUtils.isEmpty(btnTextOpacity) ? 1f : Float.parseFloat(btnTextOpacity) / 100f;
        }

        public String getLabBgColor() {
            return labBgColor;
        }

        public float getLabBgAlpha(){
            return TextUtils.isEmpty(labBgOpacity) ? 1f : Float.parseFloat(labBgOpacity) / 100f;
        }

        public String getLabColor() {
            return labColor;
        }

        public String getNumColor() {
            return numColor;
        }

        public float getNumTextAlpha(){
            return TextUtils.isEmpty(numTextOpacity) ? 1f : Float.parseFloat(numTextOpacity) / 100f;
        }

        public String getNumTextColor() {
            return numTextColor;
        }

        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0f : Float.parseFloat(horizontalMargin) / 2f;
        }

        public float getHorizontalPadding() {
            return TextUtils.isEmpty(horizontalPadding) ? 0f : Float.parseFloat(horizontalPadding) / 2f;
        }

        /**
         * "30" gives 15f; an empty or missing value gives 0f.
         */
        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop) ? 0f : Float.parseFloat(marginTop) / 2f;
        }
    }

    /**
     * Returns title.text, or "" when the title object or its text key is missing or null.
     */
    public String getTitle(){
        String title = "";
        if(null != titleJE && !titleJE.isJsonNull() && titleJE.isJsonObject()){
            JsonObject titleObj = titleJE.getAsJsonObject();
            if(titleObj.has("text")){
                JsonElement textJE = titleObj.get("text");
                if(null != textJE && !textJE.isJsonNull()){
                    title = textJE.getAsString();
                }
            }
        }

        return title;
    }

    /**
     * Has three outcomes. It returns null when title or title.style is not an object, and "" when
     * style has no usable color. Otherwise it returns the color string, so callers can tell "no
     * style" from "empty color".
     */
    public String getTitleColor(){
        if(null != titleJE && !titleJE.isJsonNull() && titleJE.isJsonObject()){
            JsonObject titleObj = titleJE.getAsJsonObject();
            if(titleObj.has("style")){
                JsonElement styleJE = titleObj.get("style");
                if(null != styleJE && !styleJE.isJsonNull() && styleJE.isJsonObject()){
                    JsonObject styleObj = styleJE.getAsJsonObject();

                    String color = "";
                    if(styleObj.has("color")){
                        JsonElement colorJE = styleObj.get("color");
                        if(null != colorJE && !colorJE.isJsonNull()){
                            color = colorJE.getAsString();
                        }
                    }
                    return color;
                }
            }
        }

        return null;
    }

    /**
     * Same rule as isShowTag: only "true" or "1" in title.show count as shown.
     */
    public boolean isShowTitle(){
        boolean isShow = false;
        if(null != titleJE && !titleJE.isJsonNull() && titleJE.isJsonObject()){
            JsonObject titleObj = titleJE.getAsJsonObject();
            if(titleObj.has("show")){
                String showStr = "";
                JsonElement showJE = titleObj.get("show");
                if(null != showJE && !showJE.isJsonNull()){
                    showStr = showJE.getAsString();
                }
                if(!TextUtils.isEmpty(showStr)){
                    isShow = "true".equals(showStr) || "1".equals(showStr);
                }
            }
        }

        return isShow;
    }

    /**
     * True only when more.show reads as "true" or "1".
     */
    public boolean isShowMore(){
        boolean isShow = false;
        if(null != moreJE && !moreJE.isJsonNull() && moreJE.isJsonObject()){
            JsonObject moreObj = moreJE.getAsJsonObject();
            if(moreObj.has("show")){
                String showStr = "";
                JsonElement showJE = moreObj.get("show");
                if(null != showJE && !showJE.isJsonNull()){
                    showStr = showJE.getAsString();
                }
                if(!TextUtils.isEmpty(showStr)){
                    isShow = "true".equals(showStr) || "1".equals(showStr);
                }
            }
        }
        return isShow;
    }

    /**
     * Reads the more.arr key with the same "true"/"1" rule.
     */
    public boolean isShowMoreArr(){
        boolean isShow = false;
        if(null != moreJE && !moreJE.isJsonNull() && moreJE.isJsonObject()){
            JsonObject moreObj = moreJE.getAsJsonObject();
            if(moreObj.has("arr")){
                String showStr = "";
                JsonElement showJE = moreObj.get("arr");
                if(null != showJE && !showJE.isJsonNull()){
                    showStr = showJE.getAsString();
                }
                if(!TextUtils.isEmpty(showStr)){
                    isShow = "true".equals(showStr) || "1".equals(showStr);
                }
            }
        }
        return isShow;
    }

    /**
     * Returns more.text, or "" when it is missing or null.
     */
    public String getMoreText(){
        String text = "";
        if(null != moreJE && !moreJE.isJsonNull() && moreJE.isJsonObject()){
            JsonObject moreObj = moreJE.getAsJsonObject();
            if(moreObj.has("text")){
                JsonElement textJE = moreObj.get("text");
                if(null != textJE && !textJE.isJsonNull()){
                    text = textJE.getAsString();
                }
            }
        }

        return text;
    }

    /**
     * Returns more.link, or "" when it is missing or null.
     */
    public String getMoreLink(){
        String link = "";
        if(null != moreJE && !moreJE.isJsonNull() && moreJE.isJsonObject()){
            JsonObject moreObj = moreJE.getAsJsonObject();
            if(moreObj.has("link")){
                JsonElement linkJE = moreObj.get("link");
                if(null != linkJE && !linkJE.isJsonNull()){
                    link = linkJE.getAsString();
                }
            }
        }

        return link;
    }

    /**
     * Only checks that linkInfo is present and not JSON null before passing it to Gson; otherwise
     * returns null.
     */
    public CustomHomeLinkInfoResp getMoreLinkInfo(){
        CustomHomeLinkInfoResp infoResp = null;
        if(null != moreJE && !moreJE.isJsonNull() && moreJE.isJsonObject()){
            JsonObject moreObj = moreJE.getAsJsonObject();
            if(moreObj.has("linkInfo")){
                JsonElement linkInfoJE = moreObj.get("linkInfo");
                if(null != linkInfoJE && !linkInfoJE.isJsonNull()){
                    Gson gson = new Gson();
                    infoResp = gson.fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
                }
            }
        }
        return infoResp;
    }

    /**
     * Same null-versus-"" split as getTitleColor, but style must be a JSON object to yield a
     * color.
     */
    public String getMoreColor(){
        if(null != moreJE && !moreJE.isJsonNull() && moreJE.isJsonObject()){
            JsonObject moreJO = moreJE.getAsJsonObject();
            if(moreJO.has("style") && moreJO.get("style").isJsonObject()){
                JsonObject styleObj = moreJO.get("style").getAsJsonObject();
                if(null != styleObj && !styleObj.isJsonNull()){
                    String color = "";
                    if(styleObj.has("color") && null != styleObj.get("color") && !styleObj.get("color").isJsonNull()){
                        color = styleObj.get("color").getAsString();
                    }
                    return color;
                }
            }
        }

        return null;
    }

    /**
     * Returns null when btns is missing or not an array, and an empty list for []. Entries that
     * are not objects are skipped, so [{…}, null, 5, {…}] yields two buttons and list positions
     * can differ from JSON positions.
     */
    public List<JobBtnInfo> getBtnList(){
        if(null != btnsJE && !btnsJE.isJsonNull() && btnsJE.isJsonArray()){
            List<JobBtnInfo> infos = new ArrayList<>();
            JsonArray btnArr = btnsJE.getAsJsonArray();
            for (JsonElement btnJE : btnArr) {
                if(null != btnJE && !btnJE.isJsonNull() && btnJE.isJsonObject()){
                    Gson gson = new Gson();
                    infos.add(gson.fromJson(btnJE, JobBtnInfo.class));
                }
            }
            return infos;
        }

        return null;
    }

    /**
     * Same null, empty and skip rules as getBtnList.
     */
    public List<NumShowInfo> getNumShowInfoList(){
        if(null != numShowJE && !numShowJE.isJsonNull() && numShowJE.isJsonArray()){
            List<NumShowInfo> infos = new ArrayList<>();
            JsonArray numShowArr = numShowJE.getAsJsonArray();
            for (JsonElement numShowJE : numShowArr) {
                if(null != numShowJE && !numShowJE.isJsonNull() && numShowJE.isJsonObject()){
                    Gson gson = new Gson();
                    NumShowInfo numShowInfo = gson.fromJson(numShowJE, NumShowInfo.class);
                    // Overwrites any server count, so getNumValue gives 0 until a caller sets the
                    // real number.
                    numShowInfo.setNum("0");
                    numShowInfo.setShowTag(false);//设置默认不需要显示标签
                    infos.add(numShowInfo);
                }
            }
            return infos;
        }

        return null;
    }
}
