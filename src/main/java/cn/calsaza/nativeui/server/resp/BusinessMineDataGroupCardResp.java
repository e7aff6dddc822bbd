/*
 * Wraps one card of a business "mine" data group as read from JSON. The title, divider flag,
 * "more" block and numSet block are kept as received and decoded only when a getter asks for them.
 * Each getter checks that its element is a JSON object or array before decoding. If not, it falls
 * back to null, an empty string, false or a default rather than throwing. The numSet block is read
 * through one of four shape classes, NumSetStyle1 to NumSetStyle4, and getStyle reports its id.
 * Static option tables let style 2 map each primary figure to a secondary one, and since nothing
 * is cached, every call builds a fresh Gson and parses again.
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
 * The top-level fields are JsonElement, so Gson accepts any JSON value for them. A wrong-typed
 * value, such as a string where an object is expected, only produces the fallback when its getter
 * runs.
 */
public class BusinessMineDataGroupCardResp {
    @SerializedName("title")
    private JsonElement titleJE;
    /**
     * Gson stores a JSON number or boolean in this String field as its text, so both 1 and "1"
     * arrive here as "1".
     */
    @SerializedName("splitLine")
    private String divider;
    @SerializedName("more")
    private JsonElement moreJE;
    /**
     * getStyle and all four getNumSetStyleN views read this same element.
     */
    @SerializedName("numSet")
    private JsonElement numSetJE;

    /**
     * Builds a new list of 20 number options on every call, each pairing a numeric id with its
     * label. The order groups related figures (balance, points, then earnings, customer traffic,
     * orders, turnover and refunds) rather than sorting by id. So ids 11 and 12 come before 5, and
     * a caller walking the list in order sees them that way.
     */
    public static List<BusinessMineNumOption> getAllNumOptionList() {
        List<BusinessMineNumOption> numOptionList = new ArrayList<>();

        numOptionList.add(new BusinessMineNumOption(1, "余额"));
        numOptionList.add(new BusinessMineNumOption(2, "积分"));

        numOptionList.add(new BusinessMineNumOption(3, "今日收益"));
        numOptionList.add(new BusinessMineNumOption(4, "本月收益"));
        numOptionList.add(new BusinessMineNumOption(11, "上月收益"));
        numOptionList.add(new BusinessMineNumOption(12, "昨日收益"));
        numOptionList.add(new BusinessMineNumOption(5, "累计收益"));
        numOptionList.add(new BusinessMineNumOption(6, "今日客流"));
        numOptionList.add(new BusinessMineNumOption(13, "昨日客流"));
        numOptionList.add(new BusinessMineNumOption(14, "本月客流"));
        numOptionList.add(new BusinessMineNumOption(15, "累计客流"));
        numOptionList.add(new BusinessMineNumOption(7, "今日订单"));
        numOptionList.add(new BusinessMineNumOption(16, "累计订单"));
        numOptionList.add(new BusinessMineNumOption(20, "昨日订单"));
        numOptionList.add(new BusinessMineNumOption(21, "本月订单"));
        numOptionList.add(new BusinessMineNumOption(8, "今日成交额"));
        numOptionList.add(new BusinessMineNumOption(17, "累计成交额"));
        numOptionList.add(new BusinessMineNumOption(18, "昨日成交额"));
        numOptionList.add(new BusinessMineNumOption(19, "本月成交额"));
        numOptionList.add(new BusinessMineNumOption(9, "今日退款"));

        return numOptionList;
    }

    /**
     * Decodes the more block into MoreInfo only when it is a JSON object; a missing field, JSON
     * null, string or array all give null. Each call parses anew, so the getMore* methods below
     * parse twice when the block is present.
     */
    private MoreInfo getMoreInfo() {
        if (moreJE == null || moreJE.isJsonNull() || !moreJE.isJsonObject()) {
            return null;
        }
        return new Gson().fromJson(moreJE, MoreInfo.class);
    }

    /**
     * Finds the secondary option id for a style-2 primary id. It scans the primary options for one
     * whose id, as a string, equals id, then returns the first lower option whose label contains
     * text. For example, id "6" with text "昨日" matches option 6 and returns "13", while "本月"
     * returns "14". An id with no primary entry such as "5", or text matching neither lower label,
     * gives null. Both arguments must be non-null, since equals is called on id and text is passed
     * to contains.
     */
    public static String getStyle2LowerNumOptionId(String id, String text) {
        List<BusinessMineNumOption> innerNum1List = getStyle2NumOption1List();
        for (BusinessMineNumOption option : innerNum1List) {
            if (option != null && id.equals(String.valueOf(option.getId()))) {
                for (BusinessMineNumOption numOption : option.getLowerNumOptionList()) {
                    if (numOption != null && numOption.getText().contains(text)) {
                        return String.valueOf(numOption.getId());
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns four primary options (ids 3, 6, 7 and 8), each holding two lower options that carry
     * the same figure for another period. The lower lists come from Arrays.asList and are
     * fixed-size. getStyle2LowerNumOptionId rebuilds this whole table on every lookup.
     */
    public static List<BusinessMineNumOption> getStyle2NumOption1List() {
        List<BusinessMineNumOption> numOptionList = new ArrayList<>();

        BusinessMineNumOption option = new BusinessMineNumOption(3, "今日收益");
        option.setLowerNumOptionList(Arrays.asList(new BusinessMineNumOption(4, "本月收益"), new BusinessMineNumOption(12, "昨日收益")));
        numOptionList.add(option);

        option = new BusinessMineNumOption(6, "今日客流");
        option.setLowerNumOptionList(Arrays.asList(new BusinessMineNumOption(13, "昨日客流"), new BusinessMineNumOption(14, "本月客流")));
        numOptionList.add(option);

        option = new BusinessMineNumOption(7, "今日订单");
        option.setLowerNumOptionList(Arrays.asList(new BusinessMineNumOption(20, "昨日订单"), new BusinessMineNumOption(21, "本月订单")));
        numOptionList.add(option);

        option = new BusinessMineNumOption(8, "今日成交额");
        option.setLowerNumOptionList(Arrays.asList(new BusinessMineNumOption(18, "昨日成交额"), new BusinessMineNumOption(19, "本月成交额")));
        numOptionList.add(option);

        return numOptionList;
    }

    /**
     * Decodes the title block only when it is a JSON object, else returns null, and parses anew on
     * each call just like getMoreInfo.
     */
    private TitleInfo getTitleInfo() {
        if (titleJE == null || titleJE.isJsonNull() || !titleJE.isJsonObject()) {
            return null;
        }
        return new Gson().fromJson(titleJE, TitleInfo.class);
    }

    /**
     * Returns "" when there is no more block, but passes through null when the block exists
     * without a link key.
     */
    public String getMoreLink() {
        return getMoreInfo() == null ? "" : getMoreInfo().getLink();
    }

    /**
     * Null both when the more block is absent and when its linkInfo is not a JSON object.
     */
    public CustomHomeLinkInfoResp getMoreLinkInfo() {
        return getMoreInfo() == null ? null : getMoreInfo().getLinkInfo();
    }

    /**
     * As with getMoreLink, an absent block gives "" while a present block without text gives null.
     */
    public String getMoreText() {
        return getMoreInfo() == null ? "" : getMoreInfo().getText();
    }

    /**
     * Gives "" both when the block is absent and when its style has no color.
     */
    public String getMoreTextColor() {
        return getMoreInfo() == null ? "" : getMoreInfo().getTextColor();
    }

    /**
     * Decodes numSet as the style-1 shape whatever getStyle reports. Gson ignores keys that a
     * shape does not declare, so the same object can be read through any of the four getters.
     */
    public NumSetStyle1 getNumSetStyle1() {
        if (numSetJE == null || numSetJE.isJsonNull() || !numSetJE.isJsonObject()) {
            return null;
        }
        return new Gson().fromJson(numSetJE, NumSetStyle1.class);
    }

    /**
     * Same guard as getNumSetStyle1; only the target shape differs.
     */
    public NumSetStyle2 getNumSetStyle2() {
        if (numSetJE == null || numSetJE.isJsonNull() || !numSetJE.isJsonObject()) {
            return null;
        }
        return new Gson().fromJson(numSetJE, NumSetStyle2.class);
    }

    public NumSetStyle3 getNumSetStyle3() {
        if (numSetJE == null || numSetJE.isJsonNull() || !numSetJE.isJsonObject()) {
            return null;
        }
        return new Gson().fromJson(numSetJE, NumSetStyle3.class);
    }

    public NumSetStyle4 getNumSetStyle4() {
        if (numSetJE == null || numSetJE.isJsonNull() || !numSetJE.isJsonObject()) {
            return null;
        }
        return new Gson().fromJson(numSetJE, NumSetStyle4.class);
    }

    /**
     * Reads numSet.id as an int, so both 3 and "3" give 3. Returns 1 when numSet is not an object
     * or has no id. A non-numeric id such as "a" makes getAsInt throw NumberFormatException.
     */
    public int getStyle() {
        int style = 1;
        if (numSetJE == null || numSetJE.isJsonNull() || !numSetJE.isJsonObject()) {
            return style;
        }
        JsonObject jsonObj = numSetJE.getAsJsonObject();
        if (jsonObj.has("id")) {
            style = jsonObj.get("id").getAsInt();
        }
        return style;
    }

    /**
     * Returns "" when the title block is absent. Otherwise it returns title.style.color, which is
     * itself "" when missing.
     */
    public String getTitleColor() {
        return getTitleInfo() == null ? "" : getTitleInfo().getTitleColor();
    }

    /**
     * An absent title block gives "", but a present block without text gives null.
     */
    public String getTitleText() {
        return getTitleInfo() == null ? "" : getTitleInfo().getText();
    }

    /**
     * Only the exact string "1" turns the divider on. Unlike the show flags in MoreInfo and
     * TitleInfo, "true" does not count here.
     */
    public boolean isShowDivider() {
        return !TextUtils.isEmpty(divider) && "1".equals(divider);
    }

    /**
     * False when the more block is absent or not an object; otherwise MoreInfo.isShow decides.
     */
    public boolean isShowMore() {
        return getMoreInfo() == null ? false : getMoreInfo().isShow();
    }

    public boolean isShowMoreArr() {
        return getMoreInfo() == null ? false : getMoreInfo().isShowArr();
    }

    /**
     * False when the title block is absent; otherwise TitleInfo.isShowTitle decides.
     */
    public boolean isShowTitle() {
        return getTitleInfo() == null ? false : getTitleInfo().isShowTitle();
    }

    /**
     * Shape of the more block, filled by Gson. Its linkInfo and style stay raw and are
     * type-checked only when read.
     */
    class MoreInfo {
        private String link;
        private String show;
        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;
        @SerializedName("arr")
        private String showArr;
        private String text;
        @SerializedName("style")
        private JsonElement styleJE;

        public String getLink() {
            return link;
        }

        /**
         * Null unless linkInfo is a JSON object, which is then decoded into
         * CustomHomeLinkInfoResp.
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

        /**
         * Reads style.color as a string. Returns "" when style is not an object, or when color is
         * missing or JSON null.
         */
        public String getTextColor() {
            String color = "";
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return color;
            }
            JsonObject jsonObj = styleJE.getAsJsonObject();
            if (jsonObj.has("color") && jsonObj.get("color") != null && !jsonObj.get("color").isJsonNull()) {
                color = jsonObj.get("color").getAsString();
            }
            return color;
        }

        /**
         * Accepts only "1" or "true", so "0", "false", any other text or an absent value reads as
         * hidden. JSON 1 and true count too, because Gson stores them in this String field as "1"
         * and "true".
         */
        public boolean isShow() {
            return !TextUtils.isEmpty(show) && (show.equals("1") || show.equals("true"));
        }

        /**
         * Same rule as isShow, applied to the arr key.
         */
        public boolean isShowArr() {
            return !TextUtils.isEmpty(showArr) && (showArr.equals("1") || showArr.equals("true"));
        }

    }

    /**
     * Shape of the title block; its color is taken from the raw style object when read.
     */
    class TitleInfo {
        private String show;
        private String text;
        @SerializedName("style")
        private JsonElement styleJE;

        public String getText() {
            return text;
        }

        /**
         * Same color lookup as MoreInfo.getTextColor, giving "" in every absent case.
         */
        public String getTitleColor() {
            String color = "";
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return color;
            }
            JsonObject jsonObj = styleJE.getAsJsonObject();
            if (jsonObj.has("color") && jsonObj.get("color") != null && !jsonObj.get("color").isJsonNull()) {
                color = jsonObj.get("color").getAsString();
            }
            return color;
        }

        /**
         * Visible only for "1" or "true", with the same string handling as MoreInfo.isShow.
         */
        public boolean isShowTitle() {
            return !TextUtils.isEmpty(show) && ("1".equals(show) || "true".equals(show));
        }

    }
    /**
     * Style-1 view of numSet: a card style, a text-customization flag and the numShow array of
     * figures.
     */
    public class NumSetStyle1 {
        @SerializedName("style")
        private JsonElement styleJE;
        private String txtDefine;
        @SerializedName("numShow")
        private JsonElement numShowJE;

        /**
         * Collects the id of each numShow entry in array order, skipping entries that are not
         * objects or lack an id. Numeric ids become strings, so 3 gives "3". Returns null when
         * numShow is absent or not an array, and an empty list when the array has no usable entry.
         */
        public List<String> getNumShowIdList() {
            if (numShowJE == null || numShowJE.isJsonNull() || !numShowJE.isJsonArray()) {
                return null;
            }
            List<String> idList = new ArrayList<>();
            JsonArray statusJA = numShowJE.getAsJsonArray();
            for (JsonElement numShowItemJE : statusJA) {
                if (numShowItemJE == null || numShowItemJE.isJsonNull() || !numShowItemJE.isJsonObject()
                        || !numShowItemJE.getAsJsonObject().has("id")) {
                    continue;
                }
                idList.add(numShowItemJE.getAsJsonObject().get("id").getAsString());
            }
            return idList;
        }

        /**
         * Decodes each object entry of numShow into DataStyle1Info, skipping all others. Null when
         * numShow is not an array.
         */
        public List<DataStyle1Info> getNumShowList() {
            if (numShowJE == null || numShowJE.isJsonNull() || !numShowJE.isJsonArray()) {
                return null;
            }

            List<DataStyle1Info> dataStyle1Infos = new ArrayList<>();
            JsonArray numShowArray = numShowJE.getAsJsonArray();
            for (JsonElement je : numShowArray) {
                if (je == null || je.isJsonNull() || !je.isJsonObject()) {
                    continue;
                }
                DataStyle1Info info = new Gson().fromJson(je, DataStyle1Info.class);
                // Every style-1 figure starts at "0", overwriting any num in the payload; the
                // other styles keep the decoded num.
                info.setNum("0");
                dataStyle1Infos.add(info);
            }

            return dataStyle1Infos;
        }

        /**
         * Null unless the style entry is a JSON object, which is then decoded into
         * NumSetCardStyle.
         */
        public NumSetCardStyle getStyle() {
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return null;
            }
            return new Gson().fromJson(styleJE, NumSetCardStyle.class);
        }

        /**
         * Customized only for "1" or "true", the same rule as the show flags.
         */
        public boolean isTextCustomized() {
            return !TextUtils.isEmpty(txtDefine) && (txtDefine.equals("1") || txtDefine.equals("true"));
        }
    }

    /**
     * One numShow entry decoded by Gson, with each field matched to the JSON key of the same name.
     */
    public class DataStyle1Info {
        private String id;
        private String link;
        private String num;
        private String text;
        private String showText;

        public String getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        public String getNum() {
            return num;
        }

        public String getShowText() {
            return showText;
        }

        public String getText() {
            return text;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setShowText(String showText) {
            this.showText = showText;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Style-2 view: each shown figure is paired with a secondary figure, chosen through the
     * style-2 option table by the label that secData selects.
     */
    public class NumSetStyle2 {
        @SerializedName("style")
        private JsonElement styleJE;
        private String secData; // 次要数据类型（1=>昨日,2=>本月）
        @SerializedName("numShow")
        private JsonElement numShowJE;

        /**
         * Maps each shown id to its secondary id through getStyle2LowerNumOptionId, using the
         * label from getSecData. With numShow ids 3, 5 and 8 and secData "2", the label is "本月": 3
         * gives "4", 5 has no entry and is dropped, and 8 gives "19", returning ["4", "19"]. The
         * result can therefore be shorter than getNumShowIdList, and its positions need not line
         * up with it. Returns null when there are no shown ids.
         */
        public List<String> getNumLowerShowIdList() {
            List<String> numShowIdList = getNumShowIdList();
            if (numShowIdList == null || numShowIdList.isEmpty()) {
                return null;
            }
            List<String> lowerNumLowerShowIdList = new ArrayList<>();
            String secDataText = getSecData();
            for (String numId : numShowIdList) {
                String secNumId = getStyle2LowerNumOptionId(numId, secDataText);
                // A null lookup result counts as empty here and is skipped, not added.
                if (TextUtils.isEmpty(secNumId)) {
                    continue;
                }
                lowerNumLowerShowIdList.add(secNumId);
            }
            return lowerNumLowerShowIdList;
        }

        /**
         * Same id extraction as NumSetStyle1.getNumShowIdList.
         */
        public List<String> getNumShowIdList() {
            if (numShowJE == null || numShowJE.isJsonNull() || !numShowJE.isJsonArray()) {
                return null;
            }
            List<String> idList = new ArrayList<>();
            JsonArray statusJA = numShowJE.getAsJsonArray();
            for (JsonElement numShowItemJE : statusJA) {
                if (numShowItemJE == null || numShowItemJE.isJsonNull() || !numShowItemJE.isJsonObject()
                        || !numShowItemJE.getAsJsonObject().has("id")) {
                    continue;
                }
                idList.add(numShowItemJE.getAsJsonObject().get("id").getAsString());
            }
            return idList;
        }

        /**
         * Decodes each object entry into DataStyle2Info, keeping num and secNum exactly as
         * decoded.
         */
        public List<DataStyle2Info> getNumShowList() {
            if (numShowJE == null || numShowJE.isJsonNull() || !numShowJE.isJsonArray()) {
                return null;
            }

            List<DataStyle2Info> dataStyle2Infos = new ArrayList<>();
            JsonArray numShowArray = numShowJE.getAsJsonArray();
            for (JsonElement je : numShowArray) {
                if (je == null || je.isJsonNull() || !je.isJsonObject()) {
                    continue;
                }
                dataStyle2Infos.add(new Gson().fromJson(je, DataStyle2Info.class));
            }

            return dataStyle2Infos;
        }

        /**
         * An empty or "1" secData gives "昨日", and any other value gives "本月". The returned label
         * must be a substring of a lower option's text for a lookup to match.
         */
        public String getSecData() {
            return TextUtils.isEmpty(secData) || "1".equals(secData) ? "昨日" : "本月";
        }

        /**
         * Parses secData as an int, with empty giving 1. A non-numeric value throws
         * NumberFormatException, and a value such as "3" is returned as 3 even though getSecData
         * treats it as "本月".
         */
        public int getSecDataValue() {
            return TextUtils.isEmpty(secData) ? 1 : Integer.parseInt(secData);
        }

        public NumSetCardStyle getStyle() {
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return null;
            }
            return new Gson().fromJson(styleJE, NumSetCardStyle.class);
        }
    }

    /**
     * A style-2 numShow entry decoded by Gson, with the comparison value in secNum.
     */
    public class DataStyle2Info {
        private String id;
        private String link;
        private String num;
        private String secNum; // 对比内容数据
        private String text;
        private String showText;

        public String getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        public String getNum() {
            return num;
        }

        public String getSecNum() {
            return secNum;
        }

        public String getShowText() {
            return showText;
        }

        public String getText() {
            return text;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setSecNum(String secNum) {
            this.secNum = secNum;
        }

        public void setShowText(String showText) {
            this.showText = showText;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Style-3 view: besides the numShow list it has a titleNum object holding a leading figure
     * (numShow), its colors (style) and a button (btn).
     */
    public class NumSetStyle3 {
        @SerializedName("style")
        private JsonElement styleJE;
        private String txtDefine;
        @SerializedName("titleNum")
        private JsonElement titleNumJE;
        @SerializedName("numShow")
        private JsonElement numShowJE;

        /**
         * Returns titleNum.style.btnColor. All the getFirst* string readers share one rule. They
         * return null when titleNum is not an object or lacks the needed sub-object, and "" when
         * the sub-object exists but the key is missing or JSON null.
         */
        public String getFirstBtnColor() {
            if (titleNumJE == null || titleNumJE.isJsonNull() || !titleNumJE.isJsonObject()) {
                return null;
            }
            JsonObject jsonObj = titleNumJE.getAsJsonObject();
            if (jsonObj.has("style") && jsonObj.get("style").isJsonObject()) {
                JsonObject styleJO = jsonObj.get("style").getAsJsonObject();
                if (styleJO == null || styleJO.isJsonNull()) {
                    return null;
                }
                return styleJO.has("btnColor") && styleJO.get("btnColor") != null && !styleJO.get("btnColor").isJsonNull() ? styleJO.get("btnColor").getAsString() : "";
            }

            return null;
        }

        /**
         * Reads link from titleNum.btn, not from titleNum.style.
         */
        public String getFirstBtnLink() {
            if (titleNumJE == null || titleNumJE.isJsonNull() || !titleNumJE.isJsonObject()) {
                return null;
            }
            JsonObject jsonObj = titleNumJE.getAsJsonObject();
            if (jsonObj.has("btn") && jsonObj.get("btn").isJsonObject()) {
                JsonObject styleJO = jsonObj.get("btn").getAsJsonObject();
                if (styleJO == null || styleJO.isJsonNull()) {
                    return null;
                }
                return styleJO.has("link") && styleJO.get("link") != null && !styleJO.get("link").isJsonNull() ? styleJO.get("link").getAsString() : "";
            }

            return null;
        }

        /**
         * Decodes titleNum.btn.linkInfo into CustomHomeLinkInfoResp. Every absent case gives null,
         * with no "" fallback.
         */
        public CustomHomeLinkInfoResp getFirstBtnLinkInfo() {
            if (titleNumJE == null || titleNumJE.isJsonNull() || !titleNumJE.isJsonObject()) {
                return null;
            }
            JsonObject jsonObj = titleNumJE.getAsJsonObject();
            if (jsonObj.has("btn") && jsonObj.get("btn").isJsonObject()) {
                JsonObject styleJO = jsonObj.get("btn").getAsJsonObject();
                if (styleJO == null || styleJO.isJsonNull()) {
                    return null;
                }
                JsonElement linkInfoJE = styleJO.has("linkInfo") && styleJO.get("linkInfo") != null && !styleJO.get("linkInfo").isJsonNull() ? styleJO.get("linkInfo") : null;
                return linkInfoJE == null ? null : new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
            }

            return null;
        }

        /**
         * Reads btnText from titleNum.btn under the shared rule.
         */
        public String getFirstBtnText() {
            if (titleNumJE == null || titleNumJE.isJsonNull() || !titleNumJE.isJsonObject()) {
                return null;
            }
            JsonObject jsonObj = titleNumJE.getAsJsonObject();
            if (jsonObj.has("btn") && jsonObj.get("btn").isJsonObject()) {
                JsonObject styleJO = jsonObj.get("btn").getAsJsonObject();
                if (styleJO == null || styleJO.isJsonNull()) {
                    return null;
                }
                return styleJO.has("btnText") && styleJO.get("btnText") != null && !styleJO.get("btnText").isJsonNull() ? styleJO.get("btnText").getAsString() : "";
            }

            return null;
        }

        /**
         * Reads numColor from titleNum.style under the shared rule.
         */
        public String getFirstNumColor() {
            if (titleNumJE == null || titleNumJE.isJsonNull() || !titleNumJE.isJsonObject()) {
                return null;
            }
            JsonObject jsonObj = titleNumJE.getAsJsonObject();
            if (jsonObj.has("style") && jsonObj.get("style").isJsonObject()) {
                JsonObject styleJO = jsonObj.get("style").getAsJsonObject();
                if (styleJO == null || styleJO.isJsonNull()) {
                    return null;
                }
                return styleJO.has("numColor") && styleJO.get("numColor") != null && !styleJO.get("numColor").isJsonNull() ? styleJO.get("numColor").getAsString() : "";
            }

            return null;
        }

        /**
         * Decodes titleNum.numShow, which here is a single object rather than an array, into
         * DataStyle3Info. The local styleJE shadows the field of the same name and holds that
         * numShow object.
         */
        public DataStyle3Info getFirstNumShow() {
            if (titleNumJE == null || titleNumJE.isJsonNull() || !titleNumJE.isJsonObject()) {
                return null;
            }
            JsonObject jsonObj = titleNumJE.getAsJsonObject();
            if (jsonObj.has("numShow") && jsonObj.get("numShow").isJsonObject()) {
                JsonElement styleJE = jsonObj.get("numShow").getAsJsonObject();
                if (styleJE == null || styleJE.isJsonNull()) {
                    return null;
                }
                return new Gson().fromJson(styleJE, DataStyle3Info.class);
            }

            return null;
        }

        /**
         * Reads textColor from titleNum.style under the shared rule.
         */
        public String getFirstTextColor() {
            if (titleNumJE == null || titleNumJE.isJsonNull() || !titleNumJE.isJsonObject()) {
                return null;
            }
            JsonObject jsonObj = titleNumJE.getAsJsonObject();
            if (jsonObj.has("style") && jsonObj.get("style").isJsonObject()) {
                JsonObject styleJO = jsonObj.get("style").getAsJsonObject();
                if (styleJO == null || styleJO.isJsonNull()) {
                    return null;
                }
                return styleJO.has("textColor") && styleJO.get("textColor") != null && !styleJO.get("textColor").isJsonNull() ? styleJO.get("textColor").getAsString() : "";
            }

            return null;
        }

        /**
         * Same id extraction as NumSetStyle1, reading the top-level numShow array, not titleNum.
         */
        public List<String> getNumShowIdList() {
            if (numShowJE == null || numShowJE.isJsonNull() || !numShowJE.isJsonArray()) {
                return null;
            }
            List<String> idList = new ArrayList<>();
            JsonArray statusJA = numShowJE.getAsJsonArray();
            for (JsonElement numShowItemJE : statusJA) {
                if (numShowItemJE == null || numShowItemJE.isJsonNull() || !numShowItemJE.isJsonObject()
                        || !numShowItemJE.getAsJsonObject().has("id")) {
                    continue;
                }
                idList.add(numShowItemJE.getAsJsonObject().get("id").getAsString());
            }
            return idList;
        }

        /**
         * Decodes each object entry of the top-level numShow array, keeping num as decoded.
         */
        public List<DataStyle3Info> getNumShowList() {
            if (numShowJE == null || numShowJE.isJsonNull() || !numShowJE.isJsonArray()) {
                return null;
            }

            List<DataStyle3Info> dataStyle3Infos = new ArrayList<>();
            JsonArray numShowArray = numShowJE.getAsJsonArray();
            for (JsonElement je : numShowArray) {
                if (je == null || je.isJsonNull() || !je.isJsonObject()) {
                    continue;
                }
                dataStyle3Infos.add(new Gson().fromJson(je, DataStyle3Info.class));
            }

            return dataStyle3Infos;
        }

        public NumSetCardStyle getStyle() {
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return null;
            }
            return new Gson().fromJson(styleJE, NumSetCardStyle.class);
        }

        /**
         * Customized only for "1" or "true".
         */
        public boolean isTextCustomized() {
            return !TextUtils.isEmpty(txtDefine) && (txtDefine.equals("1") || txtDefine.equals("true"));
        }
    }

    /**
     * A style-3 figure, used both for the titleNum leading figure and for each numShow entry.
     */
    public class DataStyle3Info {
        private String id;
        private String link;
        private String num;
        private String showText;
        private String text;

        public String getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        public String getNum() {
            return num;
        }

        public String getShowText() {
            return showText;
        }

        public String getText() {
            return text;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setShowText(String showText) {
            this.showText = showText;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Style-4 view with the same three fields as style 1, but its numShow entries keep their
     * decoded num.
     */
    public class NumSetStyle4 {
        @SerializedName("style")
        private JsonElement styleJE;
        private String txtDefine;
        @SerializedName("numShow")
        private JsonElement numShowJE;

        /**
         * Same id extraction as NumSetStyle1.getNumShowIdList.
         */
        public List<String> getNumShowIdList() {
            if (numShowJE == null || numShowJE.isJsonNull() || !numShowJE.isJsonArray()) {
                return null;
            }
            List<String> idList = new ArrayList<>();
            JsonArray statusJA = numShowJE.getAsJsonArray();
            for (JsonElement numShowItemJE : statusJA) {
                if (numShowItemJE == null || numShowItemJE.isJsonNull() || !numShowItemJE.isJsonObject()
                        || !numShowItemJE.getAsJsonObject().has("id")) {
                    continue;
                }
                idList.add(numShowItemJE.getAsJsonObject().get("id").getAsString());
            }
            return idList;
        }

        /**
         * Decodes each object entry into DataStyle4Info, skipping all others; null when numShow is
         * not an array.
         */
        public List<DataStyle4Info> getNumShowList() {
            if (numShowJE == null || numShowJE.isJsonNull() || !numShowJE.isJsonArray()) {
                return null;
            }

            List<DataStyle4Info> dataStyle4Infos = new ArrayList<>();
            JsonArray numShowArray = numShowJE.getAsJsonArray();
            for (JsonElement je : numShowArray) {
                if (je == null || je.isJsonNull() || !je.isJsonObject()) {
                    continue;
                }
                dataStyle4Infos.add(new Gson().fromJson(je, DataStyle4Info.class));
            }

            return dataStyle4Infos;
        }

        public NumSetCardStyle getStyle() {
            if (styleJE == null || styleJE.isJsonNull() || !styleJE.isJsonObject()) {
                return null;
            }
            return new Gson().fromJson(styleJE, NumSetCardStyle.class);
        }

        /**
         * Customized only for "1" or "true".
         */
        public boolean isTextCustomized() {
            return !TextUtils.isEmpty(txtDefine) && (txtDefine.equals("1") || txtDefine.equals("true"));
        }
    }

    public class DataStyle4Info {
        private String id;
        private String link;
        private String num;
        private String showText;
        private String text;

        public String getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        public String getNum() {
            return num;
        }

        public String getShowText() {
            return showText;
        }

        public String getText() {
            return text;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setShowText(String showText) {
            this.showText = showText;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Card appearance decoded from a style object. Several fields are bound to JSON keys with
     * other names: for example, the key bordeColor fills borderColor, marginLeft fills
     * horizontalMargin and paddingLeft fills horizontalPadding.
     */
    public class NumSetCardStyle {
        private String bgColor;
        @SerializedName("bordeColor")
        private String borderColor;
        private String borderSize;
        @SerializedName("borderRadiusBottom")
        private String bottomRadius;
        @SerializedName("marginLeft")
        private String horizontalMargin;
        @SerializedName("paddingLeft")
        private String horizontalPadding;
        private String marginTop;
        private String numColor;
        private String secDataColor;
        private String textColor;
        @SerializedName("borderRadiusTop")
        private String topRadius;

        public String getBgColor() {
            return bgColor;
        }

        public String getBorderColor() {
            return borderColor;
        }

        /**
         * Parses the string as a float and halves it, so "24" gives 12.0 and "3" gives 1.5. Empty
         * or absent gives 0, and a non-numeric string throws NumberFormatException.
         */
        public float getBorderSize() {
            return TextUtils.isEmpty(borderSize) ? 0 : Float.parseFloat(borderSize) / 2f;
        }

        /**
         * Halved the same way, read from the borderRadiusBottom key.
         */
        public float getBottomRadius() {
            return TextUtils.isEmpty(bottomRadius) ? 0 : Float.parseFloat(bottomRadius) / 2f;
        }

        /**
         * Halved the same way, read from the marginLeft key.
         */
        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0 : Float.parseFloat(horizontalMargin) / 2f;
        }

        /**
         * Halved the same way, read from the paddingLeft key.
         */
        public float getHorizontalPadding() {
            return TextUtils.isEmpty(horizontalPadding) ? 0 : Float.parseFloat(horizontalPadding) / 2f;
        }

        /**
         * Halved the same way; "0" and an absent value both give 0.
         */
        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop) ? 0 : Float.parseFloat(marginTop) / 2f;
        }

        public String getNumColor() {
            return numColor;
        }

        /**
         * Returned as stored; used for the style-2 secondary figure only as far as its name goes,
         * since no conversion is applied.
         */
        public String getSecDataColor() {
            return secDataColor;
        }

        public String getTextColor() {
            return textColor;
        }

        /**
         * Halved the same way, read from the borderRadiusTop key.
         */
        public float getTopRadius() {
            return TextUtils.isEmpty(topRadius) ? 0 : Float.parseFloat(topRadius) / 2f;
        }
    }
}
