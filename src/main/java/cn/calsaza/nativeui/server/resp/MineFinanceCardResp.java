/*
 * Wraps the JSON for a finance card as raw Gson elements and turns them into display values only
 * when a getter is called. The style, title and more objects are each parsed by a new Gson into
 * LayoutAttrsInfo, TitleInfo or MoreInfo on every call. Nothing is cached, so a getter that checks
 * for null and then reads a value parses the same element twice. Number style, text style and the
 * item list are read straight from their JsonElement. A missing or non-object section gives null,
 * an empty string, zero, false or a font size of 12, depending on the getter.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class MineFinanceCardResp {

    @SerializedName("style")
    private JsonElement layoutAttrsElement;

    /**
     * Has no SerializedName, so Gson binds it from the JSON key "bgType"; isBgImage compares it
     * against "image".
     */
    private String bgType;

    @SerializedName("title")
    private JsonElement titleElement;

    @SerializedName("more")
    private JsonElement moreElement;

    @SerializedName("numberStyle")
    private JsonElement numberStyleElement;

    @SerializedName("textStyle")
    private JsonElement textStyleElement;

    /**
     * Expected to be a JSON array; with any other shape, getFinanceShowItemIds returns null and
     * getShowItemCount returns 0.
     */
    @SerializedName("showItems")
    private JsonElement showItemsIdElement;


    /**
     * True only for the exact, case-sensitive value "image"; a missing or empty bgType gives
     * false.
     */
    public boolean isBgImage(){
        return !TextUtils.isEmpty(bgType) && bgType.equals("image");
    }

    /**
     * Null rather than empty when the style object is absent, while the title and more getters
     * return an empty string in that case.
     */
    public String getLayoutBgColor(){
        return getLayoutAttrsInfo() == null ? null : getLayoutAttrsInfo().getBgColor();
    }
    public String getLayoutBgImage(){
        return getLayoutAttrsInfo() == null ? null : getLayoutAttrsInfo().getBgImage();
    }

    /**
     * Zero when there is no style object; otherwise the halved borderRadius from LayoutAttrsInfo.
     */
    public float getLayoutCornerRadius(){
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getCornerRadius();
    }

    public float getLayoutMarginTop(){
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getMarginTop();
    }

    public float getLayoutHorizontalMargin(){
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getHorizontalMargin();
    }

    /**
     * Returns null unless the title element is a JSON object; a new Gson parses it on every call.
     */
    public TitleInfo getTitleInfo(){
        TitleInfo result = null;
        if(titleElement != null && !titleElement.isJsonNull() && titleElement.isJsonObject()){
            Gson gson = new Gson();
            result = gson.fromJson(titleElement,TitleInfo.class);
        }
        return  result;
    }

    /**
     * Parses the title twice, once for the null check and once to read show.
     */
    public boolean isShowFinanceTitle(){
        return getTitleInfo() != null && getTitleInfo().isShow();
    }


    public String getFinanceTitleColor(){
        return getTitleInfo() == null ? "" : getTitleInfo().getColor();
    }

    /**
     * Empty when there is no title object, but null when the object exists without a text key.
     */
    public String getFinanceTitle(){
        return getTitleInfo() == null ? "" : getTitleInfo().getText();
    }


    /**
     * Returns null unless the more element is a JSON object; parsed anew on every call.
     */
    public MoreInfo getMoreInfo(){
        MoreInfo result = null;
        if(moreElement != null && !moreElement.isJsonNull() && moreElement.isJsonObject()){
            Gson gson = new Gson();
            result = gson.fromJson(moreElement,MoreInfo.class);
        }
        return  result;
    }

    public boolean isShowMore(){
        return getMoreInfo() != null && getMoreInfo().isShow();
    }

    /**
     * The arrow shows only when "arr" is the string "1"; other values, including "true", hide it.
     */
    public boolean isShowMoreArrow(){
        return getMoreInfo() != null && getMoreInfo().isShowArrow();
    }


    public String getMoreLink(){
        return getMoreInfo() == null ? "" : getMoreInfo().getLink();
    }

    public String getMoreText(){
        return getMoreInfo() == null ? "" : getMoreInfo().getText();
    }

    public String getMoreTextColor(){
        return getMoreInfo() == null ? "" : getMoreInfo().getColor();
    }

    /**
     * Three outcomes: null when numberStyle is missing or not an object, an empty string when the
     * object has no usable color, otherwise the color text as given.
     */
    public String getFinanceNumberColor(){
        String result = null;
        if(numberStyleElement != null && !numberStyleElement.isJsonNull() && numberStyleElement.isJsonObject()){
            result = "";
            JsonObject jsonObject = numberStyleElement.getAsJsonObject();
            if(jsonObject.has("color") && jsonObject.get("color") != null && !jsonObject.get("color").isJsonNull()){
                result = jsonObject.get("color").getAsString();
            }
        }
        return result;
    }


    /**
     * Same three outcomes as getFinanceNumberColor, read from textStyle instead.
     */
    public String getFinanceTextColor(){
        String result = null;
        if(textStyleElement != null && !textStyleElement.isJsonNull() && textStyleElement.isJsonObject()){
            result = "";
            JsonObject jsonObject = textStyleElement.getAsJsonObject();
            if(jsonObject.has("color") && jsonObject.get("color") != null && !jsonObject.get("color").isJsonNull()){
                result = jsonObject.get("color").getAsString();
            }
        }
        return result;
    }
    /**
     * Defaults to 12 when textStyle or its fontSize is absent; otherwise fontSize is halved and
     * truncated, so "25" gives 12 and "30" gives 15. A non-numeric fontSize makes parseFloat throw
     * NumberFormatException.
     */
    public int getFinanceTextSize(){
        int result = 12;
        if(textStyleElement != null && !textStyleElement.isJsonNull() && textStyleElement.isJsonObject()){
            String resultSize = "";
            JsonObject jsonObject = textStyleElement.getAsJsonObject();
            if(jsonObject.has("fontSize") && jsonObject.get("fontSize") != null && !jsonObject.get("fontSize").isJsonNull()){
                resultSize = jsonObject.get("fontSize").getAsString();
            }
            if(!TextUtils.isEmpty(resultSize)){
                // Parsed as a float so a decimal string such as "24.0" is accepted; the icons card uses
                // parseFloat for the same kind of field.
                result = (int) (Float.parseFloat(resultSize) / 2f);
            }
        }
        return result;
    }

    /**
     * Flattens the array's JSON text into a comma-separated string by deleting brackets and
     * spaces, so [1,2,3] becomes "1,2,3" and an empty array becomes an empty string. String
     * elements keep their quotes, and any brackets or spaces inside them are removed too.
     */
    public String getFinanceShowItemIds(){
        String result = null;
        if(showItemsIdElement != null && !showItemsIdElement.isJsonNull() && showItemsIdElement.isJsonArray()){
            result = showItemsIdElement.toString();
            result = result.replace("[","");
            result = result.replace("]","");
            result = result.replace(" ","");
        }
        return  result;
    }

    /**
     * Counts every array element, JSON nulls included.
     */
    public int getShowItemCount(){
        if(showItemsIdElement != null && !showItemsIdElement.isJsonNull() && showItemsIdElement.isJsonArray()){
            return showItemsIdElement.getAsJsonArray().size();
        }
        return 0;
    }



    /**
     * Each layout getter above calls this twice, so the style object is deserialized anew each
     * time.
     */
    public LayoutAttrsInfo getLayoutAttrsInfo(){
        LayoutAttrsInfo result = null;
        if(layoutAttrsElement != null && !layoutAttrsElement.isJsonNull() && layoutAttrsElement.isJsonObject()){
            Gson gson = new Gson();
            result = gson.fromJson(layoutAttrsElement,LayoutAttrsInfo.class);
        }
        return  result;
    }


    /**
     * Holds the style values as strings; the numeric getters parse them and halve the result.
     */
    class LayoutAttrsInfo {

        @SerializedName("bg_color")
        private String bgColor;

        @SerializedName("bg_image")
        private String bgImage;

        @SerializedName("borderRadius")
        private String cornerRadius;

        @SerializedName("marginTop")
        private String marginTop;

        /**
         * Only the left margin is read; getLayoutHorizontalMargin exposes it as the horizontal
         * margin.
         */
        @SerializedName("marginLeft")
        private String horizontalMargin;

        public String getBgColor() {
            return bgColor;
        }

        public String getBgImage() {
            return bgImage;
        }

        /**
         * An empty or missing value gives 0; otherwise the value is halved, so "20" gives 10.0.
         * Non-numeric text throws NumberFormatException.
         */
        public float getCornerRadius() {
            return TextUtils.isEmpty(cornerRadius) ? 0 : Float.parseFloat(cornerRadius) / 2f;
        }

        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0 : Float.parseFloat(horizontalMargin) / 2f;
        }

        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop) ? 0 : Float.parseFloat(marginTop) / 2f;
        }
    }
    /**
     * Mirrors the title object; show is kept as a raw element so it can be a boolean, a number or
     * a string.
     */
    class TitleInfo{

        @SerializedName("show")
        private JsonElement isShowJE;

        @SerializedName("style")
        private JsonElement colorStyle;

        private String text;

        public boolean isShow(){
            // True for the boolean true, the string "true" in any case, or 1 written as a number
            // or as "1". For 1, getAsBoolean gives false and the "1" comparison decides.
            return isShowJE != null && !isShowJE.isJsonNull() && (isShowJE.getAsBoolean() || !TextUtils.isEmpty(isShowJE.getAsString()) && isShowJE.getAsString().equals("1"));
        }

        /**
         * Reads style.color; empty when style is not an object or color is missing or JSON null.
         */
        public String getColor(){
            String result = "";
            if(colorStyle != null && !colorStyle.isJsonNull() && colorStyle.isJsonObject()){
                JsonObject jsonObject = colorStyle.getAsJsonObject();
                if(jsonObject.has("color") && jsonObject.get("color") != null && !jsonObject.get("color").isJsonNull()){
                    result = jsonObject.get("color").getAsString();
                }
            }
            return result;
        }

        public String getText() {
            return text;
        }

    }

    /**
     * Same show and style handling as TitleInfo, plus a link, a label text and the "arr" arrow
     * flag.
     */
    class MoreInfo{

        @SerializedName("show")
        private JsonElement isShowJE;

        @SerializedName("style")
        private JsonElement colorStyle;

        /**
         * Kept as a string; only the exact value "1" turns the arrow on.
         */
        @SerializedName("arr")
        private String isShowArrow;

        private String link;

        private String text;

        public boolean isShow(){
            return isShowJE != null && !isShowJE.isJsonNull() && (isShowJE.getAsBoolean() || !TextUtils.isEmpty(isShowJE.getAsString()) && isShowJE.getAsString().equals("1"));
        }

        public boolean isShowArrow() {
            return !TextUtils.isEmpty(isShowArrow) && isShowArrow.equals("1");
        }

        public String getColor(){
            String result = "";
            if(colorStyle != null && !colorStyle.isJsonNull() && colorStyle.isJsonObject()){
                JsonObject jsonObject = colorStyle.getAsJsonObject();
                if(jsonObject.has("color") && jsonObject.get("color") != null && !jsonObject.get("color").isJsonNull()){
                    result = jsonObject.get("color").getAsString();
                }
            }
            return result;
        }


        public String getLink() {
            return link;
        }

        public String getText() {
            return text;
        }
    }
}
