/*
 * Describes one marketing product module from server JSON: its heading, subtitle, more button and
 * background style, plus either a static list or a dynamic data configuration. Gson fills the raw
 * fields, and nested blocks stay as JsonElement. They are read by accessors that check presence
 * and type and fall back to defaults. The more and style blocks are turned into the inner More and
 * Style classes on demand by getMore and getStyle, which build a new object from JSON on every
 * call, so each public accessor for them parses its block again. The static list fields and the
 * dynamic ones are both returned raw for the caller to interpret alongside isDynamicData.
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
 * 营销类商品列表
 */
public class CustomHomeMarketingResp {

    public static final int MARKET_TYPE_FLASH = 1;//限时抢购
    public static final int MARKET_TYPE_QIANGGOU = 2;//抢购
    public static final int MARKET_TYPE_PINTUAN = 3;//拼团
    public static final int MARKET_TYPE_BARGAIN = 4;//砍价

    //模块展示类型，1为半屏宽
    @SerializedName("styletype")
    private String type;
    //功能名称
    @SerializedName("title")
    private JsonElement titleJE;
    //副标题
    @SerializedName("stitle")
    private JsonElement subTitleJE;
    //排列数量
    @SerializedName("singleShow")
    private String singleLineCount;
    //更多按钮
    @SerializedName("more")
    private JsonElement moreJE;
    //样式
    @SerializedName("style")
    private JsonElement styleJE;
    //背景样式
    private String bgStyle;
    //背景类型 (图片  颜色)
    private String bgType;
    //是否动态获取数据 1动态 0静态
    @SerializedName("addType")
    private String isDynamicData;
    //获取数据条数
    @SerializedName("listCount")
    private String maxCount;
    //数据ID(isDynamicData=0)
    @SerializedName("listIdArr")
    private JsonElement idListJE;
    //数据(isDynamicData=0)
    @SerializedName("listArr")
    private JsonElement listJE;
    //展示数据(isDynamicData=1)
    @SerializedName("listArrShow")
    private JsonElement showListJE;
    //动态数据配置(isDynamicData=1)
    @SerializedName("dataObj")
    private JsonElement dataConfigJE;

    /**
     * Gson target for the more block; getMore builds a fresh instance from moreJE on each call,
     * and its boolean fields stay false when their keys are absent.
     */
    class More {
        //是否显示更多
        @SerializedName("show")
        private boolean show;
        //更多
        @SerializedName("text")
        private String text;
        //更多的展示样式
        @SerializedName("styletype")
        private String type;
        // 是否显示箭头
        @SerializedName("arr")
        private boolean isShowArrow;
        //更多样式，包括按钮背景色，按钮字体色，箭头色
        @SerializedName("style")
        private JsonElement styleJE;
        //更多的链接
        @SerializedName("link")
        private String link;
        //动态链接信息
        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;

        /**
         * 文本颜色
         */
        public String getTextColor() {
            JsonElement curJE = styleJE;
            // This style object is the more block's own style, holding color, btnBg and arrColor,
            // not the module-level style block.
            if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
                JsonObject jo = curJE.getAsJsonObject();
                JsonElement je = jo.get("color");
                if (je != null && !je.isJsonNull()) {
                    return je.getAsString();
                }
            }
            return "";
        }

        /**
         * 按钮背景色
         */
        public String getBtnBgColor() {
            JsonElement curJE = styleJE;
            if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
                JsonObject jo = curJE.getAsJsonObject();
                JsonElement je = jo.get("btnBg");
                if (je != null && !je.isJsonNull()) {
                    return je.getAsString();
                }
            }
            return "";
        }

        /**
         * 箭头颜色
         */
        public String getArrowColor() {
            JsonElement curJE = styleJE;
            if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
                JsonObject jo = curJE.getAsJsonObject();
                JsonElement je = jo.get("arrColor");
                if (je != null && !je.isJsonNull()) {
                    return je.getAsString();
                }
            }
            return "";
        }

        /**
         *  是否显示更多
         */
        public boolean isShow() {
            return show;
        }

        /**
         * 获取文字
         */
        public String getText() {
            return text;
        }

        /**
         * 更多的展示样式
         */
        public String getType() {
            return type;
        }

        /**
         * 是否显示箭头
         */
        public boolean isShowArrow() {
            return isShowArrow;
        }

        /**
         * 链接
         */
        public String getLink() {
            return link;
        }

        /**
         * 链接信息
         */
        public CustomHomeLinkInfoResp getLinkInfo() {
            JsonElement curJE = linkInfoJE;
            if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
                // Only an object is converted: a new Gson maps it onto CustomHomeLinkInfoResp, and
                // any other shape gives null.
                return new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
            }
            return null;
        }
    }

    /**
     * Gson target for the module style block, built anew by getStyle on each call; its numeric
     * settings arrive as strings and are converted by the getters below.
     */
    class Style {

        /**
         * 背景颜色
         */
        @SerializedName("bgColor")
        private String bgColor;
        /**
         * 背景遮罩色
         */
        @SerializedName("bgMask")
        private String maskColor;
        /**
         * 背景图片
         */
        @SerializedName("bgImage")
        private String bgImage;
        /**
         * 圆角
         */
        @SerializedName("borderRadius")
        private String borderRadius;
        /**
         * 左右外边距
         */
        @SerializedName("marginLeft")
        private String horizontalMargin;
        /**
         * 上外边距
         */
        @SerializedName("marginTop")
        private String marginTop;

        public String getBgColor() {
            return bgColor;
        }

        public String getBgImage() {
            return bgImage;
        }

        /**
         * 背景遮罩
         */
        public String getMaskColor() {
            return maskColor;
        }

        // 圆角
        public float getBorderRadius() {
            // An empty or missing value gives 0, and otherwise the number is halved, e.g. "24"
            // gives 12.0f; a non-numeric string throws NumberFormatException.
            return TextUtils.isEmpty(borderRadius) ? 0 : Float.parseFloat(borderRadius) / 2;
        }

        // 左右间距
        public float getHorizontalMargin() {
            // Same empty-to-0 and halving rule as getBorderRadius, e.g. "30" gives 15.0f.
            return TextUtils.isEmpty(horizontalMargin) ? 0 : Float.parseFloat(horizontalMargin) / 2;
        }

        // 上边距
        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop) ? 0 : Float.parseFloat(marginTop) / 2;
        }
    }

    /**
     * 是否半个屏幕宽
     */
    public boolean isHalfWidget() {
        // Only the exact string "1" counts as half width; null, empty or any other value returns
        // false.
        return !TextUtils.isEmpty(type) && type.equals("1") ;
    }

    /**
     * 是否显示更多
     */
    public boolean isShowMore() {
        // getMore is called twice, so the more block is parsed twice; a missing or non-object
        // block gives false.
        return getMore() != null && getMore().isShow();
    }

    /**
     * 是否显示更多图标
     */
    public boolean isShowMoreArrow() {
        return getMore() != null && getMore().isShowArrow();
    }

    /**
     * 模块展示类型
     */
    public String getType() {
        return type;
    }

    /**
     * 功能名称
     */
    public String getTitleText() {
        JsonElement curJE = titleJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("text");
            if (je != null && !je.isJsonNull()) {
                return je.getAsString();
            }
        }
        return "";
    }

    /**
     * 标题颜色
     */
    public String getTitleColor() {
        JsonElement curJE = titleJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("style");
            if (je != null && !je.isJsonNull() && je.isJsonObject()) {
                JsonObject styleOb = je.getAsJsonObject();
                je = styleOb.get("color");
                if (je != null && !je.isJsonNull()) {
                    return je.getAsString();
                }
            }
        }
        return "";
    }

    /**
     * 标题图片
     */
    public String getTitleImage() {
        JsonElement curJE = titleJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("image");
            if (je != null && !je.isJsonNull()) {
                return je.getAsString();
            }
        }
        return "";
    }

    /**
     * 是否标题图片
     */
    public boolean isTitleImage() {
        JsonElement curJE = titleJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("type");
            if (je != null && !je.isJsonNull()) {
                String value = je.getAsString();
                // Only the exact value "image" returns true; any other type, or a missing one,
                // returns false.
                return !TextUtils.isEmpty(value) && "image".equals(value);
            }
        }
        return false;
    }

    /**
     * 副标题列表
     */
    public List<String> getSubTitleList() {
        JsonElement curJE = subTitleJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("textArr");
            // Entries that are not objects, or that lack a value key, are skipped. The method
            // returns null when the subtitle block or its textArr array is missing, but an empty
            // list when the array has no usable entries.
            if (je != null && !je.isJsonNull() && je.isJsonArray()) {
                List<String> subTextList = new ArrayList<>();
                JsonArray stitleArr = je.getAsJsonArray();
                for (JsonElement stitleJE : stitleArr) {
                    if (stitleJE == null || stitleJE.isJsonNull() || !stitleJE.isJsonObject()) {
                        continue;
                    }
                    // jo and je are reused inside the loop; the array was captured before the
                    // loop, so rebinding them does not affect the iteration.
                    jo = stitleJE.getAsJsonObject();
                    je = jo.get("value");
                    if (je != null && !je.isJsonNull()) {
                        subTextList.add(je.getAsString());
                    }
                }
                return subTextList;
            }
        }
        return null;
    }

    /**
     * 副标题颜色
     */
    public String getSubTitleColor() {
        JsonElement curJE = subTitleJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("style");
            if (je != null && !je.isJsonNull() && je.isJsonObject()) {
                jo = je.getAsJsonObject();
                je = jo.get("color");
                if (je != null && !je.isJsonNull()) {
                    return je.getAsString();
                }
            }
        }
        return "";
    }

    /**
     * 副标题类型
     */
    public int getSubTitleType() {
        JsonElement curJE = subTitleJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonObject()) {
            JsonObject jo = curJE.getAsJsonObject();
            JsonElement je = jo.get("styletype");
            String value = "";
            if (je != null && !je.isJsonNull()) {
                value = je.getAsString();
            }
            // An absent or empty styletype becomes 0, and a non-numeric one throws
            // NumberFormatException from parseInt.
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
        }
        return 0;
    }

    /**
     * 排列数量
     */
    public String getSingleLineCount() {
        return singleLineCount;
    }

    /**
     * 排列数量
     */
    public int getSingleLineCountValue() {
        // Defaults to 1 per row when the value is empty or missing, whereas getSingleLineCount
        // returns the raw string, which may be null.
        return TextUtils.isEmpty(singleLineCount) ? 1 : Integer.parseInt(singleLineCount);
    }

    /**
     * 背景样式
     */
    public int getBgStyleValue() {
        // bgStyle has no SerializedName, so Gson fills it from a bgStyle key by field name; an
        // empty or missing value gives 1, and a non-numeric one throws.
        return TextUtils.isEmpty(bgStyle) ? 1 : Integer.parseInt(bgStyle);
    }

    /**
     * 更多按钮
     */
    private More getMore() {
        // Returns a new More on each call, with no caching, so changes made to a returned instance
        // are not kept.
        return moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject() ? new Gson().fromJson(moreJE, More.class) : null;
    }

    /**
     * 样式
     */
    private Style getStyle() {
        return styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject() ? new Gson().fromJson(styleJE, Style.class) : null;
    }

    public JsonElement getStyleJE() {
        return styleJE;
    }

    /**
     * 上边距
     */
    public float getMarginTop() {
        // Without a style object, every margin and radius accessor here returns 0 and the image
        // and colour accessors return null.
        return getStyle() == null ? 0 : getStyle().getMarginTop();
    }

    /**
     * 是否背景图片
     */
    public boolean isBgImage() {
        // bgType is also filled by field name, and only "image" marks an image background.
        return !TextUtils.isEmpty(bgType) && "image".equals(bgType);
    }
    
    /**
     *  背景图片
     */
    public String getBgImage() {
        return getStyle() == null ? null : getStyle().getBgImage();
    }

    /**
     * 背景颜色
     */
    public String getBgColor() {
        return getStyle() == null ? null : getStyle().getBgColor();
    }

    /**
     * 左右间距
     */
    public float getHorizontalMargin() {
        return getStyle() == null ? 0 : getStyle().getHorizontalMargin();
    }

    /**
     * 圆角
     */
    public float getBgBorderRadius() {
        return getStyle() == null ? 0 : getStyle().getBorderRadius();
    }

    /**
     * 是否动态数据模式
     */
    public boolean isDynamicData() {
        return !TextUtils.isEmpty(isDynamicData) && isDynamicData.equals("1");
    }

    /**
     * 动态组件最大显示数量
     */
    public String getMaxCount() {
        return maxCount;
    }

    /**
     * 动态组件最大显示数量
     */
    public int getMaxCountValue() {
        // Example: maxCount "15" gives 10 for a half-width module and 12 otherwise; "5" gives 5,
        // and an empty value gives 0. A non-numeric value throws NumberFormatException.
        int cur = TextUtils.isEmpty(maxCount) ? 0 : Integer.parseInt(maxCount);
        // 半屏宽最多10个，其余最多12个
        return Math.min(cur, isHalfWidget() ? 10 : 12);
    }

    /**
     * 商品id数组(静态)
     */
    public String getIds() {
        JsonElement curJE = idListJE;
        if (curJE != null && !curJE.isJsonNull() && curJE.isJsonArray()) {
            List<String> idList = new ArrayList<>();
            JsonArray idArr = curJE.getAsJsonArray();
            for (JsonElement idJE : idArr) {
                // JSON nulls are skipped, and other primitives such as numbers are taken as their
                // text.
                if (idJE == null || idJE.isJsonNull()) {
                    continue;
                }
                idList.add(idJE.getAsString());
            }
            // deepToString turns the ids a and b into "[a, b]", and the replaces strip the
            // brackets to give "a, b" with comma-space separators; any bracket inside an id is
            // stripped as well.
            return !idList.isEmpty() ? Arrays.deepToString(idList.toArray()).replace("[", "").replace("]", "") : "";
        }
        return "";
    }

    /**
     * 商品id数组(静态)
     */
    public JsonElement getIdListJE() {
        return idListJE;
    }

    /**
     * 展示数据集合
     */
    public JsonElement getShowListJE() {
        // The raw elements are returned unchecked and may be null, JSON null or of any shape.
        return showListJE;
    }

    /**
     * 数据(静态)
     */
    public JsonElement getListJE() {
        return listJE;
    }

    /**
     * 数据配置(动态)
     */
    public JsonElement getDataConfigJE() {
        return dataConfigJE;
    }

    /**
     * 更多跳转link
     */
    public String getMoreLink() {
        // The more accessors return null when the more block is absent, but the colour ones return
        // an empty string when the block exists without that key.
        return getMore() == null ? null : getMore().getLink();
    }

    /**
     * 更多跳转信息
     */
    public CustomHomeLinkInfoResp getMoreLinkInfo() {
        return getMore() == null ? null : getMore().getLinkInfo();
    }

    /**
     * 更多装饰文字内容颜色
     */
    public String getMoreTextColor() {
        return getMore() == null ? null : getMore().getTextColor();
    }

    /**
     * 更多装饰文字内容
     */
    public String getMoreText() {
        return getMore() == null ? null : getMore().getText();
    }

    /**
     * 更多装饰文字展示样式
     */
    public String getMoreType() {
        return getMore() == null ? null : getMore().getType();
    }

    /**
     * 按钮背景色
     */
    public String getMoreBtnBgColor() {
        return getMore() == null ? null : getMore().getBtnBgColor();
    }

    /**
     * 更多箭头颜色
     */
    public String getMoreArrowColor() {
        return getMore() == null ? null : getMore().getArrowColor();
    }

    /**
     * 背景遮罩色
     */
    public String getBgMaskColor() {
        return getStyle() == null ? null : getStyle().getMaskColor();
    }
}
