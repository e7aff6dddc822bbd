/*
 * Models the store-management card and turns its Gson-filled fields into values for the card UI.
 * The raw JsonElements for style, title, more and btns are kept as received. The private getStyle
 * and getMore parse their block into a new LayoutAttrs or MoreInfo on each call, and the public
 * getters read one value off the result with a 0, "" or false fallback. getBtnList turns the btns
 * array into BtnInfo objects, whose setShowTag edits the label JSON so later getTag and isShowTag
 * calls on that object read the new values. Boolean flags accept "1" or "true", except the more
 * arrow, which takes only "1".
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 主页-“我的”，门店管理，点餐、排队、订座、买单
 */
public class BusinessMineStoreMangeCardResp {
    /**
     * 点餐按钮
     */
    public static final String NAME_DIANCAN = "diancan";
    /**
     * 订座按钮
     */
    public static final String NAME_DINGZUO = "dingzuo";
    /**
     * 买单按钮
     */
    public static final String NAME_MAIDAN = "maidan";
    /**
     * 排队按钮
     */
    public static final String NAME_PAIDUI = "paidui";
    /**
     * 布局属性信息
     */
    @SerializedName("style")
    private JsonElement styleElement;
    /**
     * 标题信息
     */
    @SerializedName("title")
    private JsonElement titleElement;
    /**
     * 查看更多信息
     */
    @SerializedName("more")
    private JsonElement moreElement;
    /**
     * 按钮列表
     */
    @SerializedName("btns")
    private JsonElement btnsElement;
    /**
     * 是否为门店
     */
    private String isStore;
    /**
     * 是否显示服务
     */
    private String serviceShow;
    /**
     * 按钮列数
     */
    private String column;

    /**
     * 是否为门店
     *
     * @return
     */
    public boolean isStore() {
        // Both "1" and "true" count as a store, while "yes" or "0" give false. This flag also
        // switches on the default title in getTitleText.
        return !TextUtils.isEmpty(isStore) && ("1".equals(isStore) || "true".equals(isStore));
    }

    /**
     * 是否显示服务
     *
     * @return
     */
    public boolean isServiceShow() {
        // Uses the same rule as isStore: only "1" or "true" show the service.
        return !TextUtils.isEmpty(serviceShow) && ("1".equals(serviceShow) || "true".equals(serviceShow));
    }

    /**
     * 获取按钮列数
     *
     * @return
     */
    public int getColumnValue() {
        // An empty or null column gives 0 rather than any default count. A non-integer string such
        // as "4.0" makes parseInt throw.
        return TextUtils.isEmpty(column) ? 0 : Integer.parseInt(column);
    }

    /**
     * 获取标题文本
     *
     * @return
     */
    public String getTitleText() {
        String text = "";
        if (titleElement != null && !titleElement.isJsonNull() && titleElement.isJsonObject()) {
            JsonObject jsObj = titleElement.getAsJsonObject();
            boolean hasField = jsObj.has("text") && jsObj.get("text") != null && !jsObj.get("text").isJsonNull();
            // A missing or JSON-null text key yields "" here rather than null.
            text = hasField ? jsObj.get("text").getAsString() : "";
            // Store cards with empty title text fall back to the fixed text 门店服务. This only runs
            // when the title block is an object, so a store card with no title block still gets
            // "".
            if (isStore() && TextUtils.isEmpty(text)) text = "门店服务";
        }
        return text;
    }

    /**
     * 获取标题颜色
     *
     * @return
     */
    public String getTitleColor() {
        if (titleElement != null && !titleElement.isJsonNull() && titleElement.isJsonObject()) {
            JsonObject jsObj = titleElement.getAsJsonObject();
            // The style key must hold an object. A JSON null or string style fails isJsonObject,
            // and the method falls through to null.
            boolean hasFieldStyle = jsObj.has("style") && jsObj.get("style").isJsonObject();
            if (hasFieldStyle) {
                JsonObject jsObjStyle = jsObj.get("style").getAsJsonObject();
                if (jsObjStyle != null && !jsObjStyle.isJsonNull()) {
                    boolean hasField = jsObjStyle.has("color") && jsObjStyle.get("color") != null && !jsObjStyle.get("color").isJsonNull();
                    // Once the style object exists, a missing color gives "" rather than null.
                    return hasField ? jsObjStyle.get("color").getAsString() : "";
                }
            }
        }
        // Returns null when there is no usable title or style object, so callers can tell it apart
        // from the "" of a style without a color.
        return null;
    }

    /**
     * 获取是否显示标题
     *
     * @return
     */
    public boolean isShowTitle() {
        boolean isShowTitle = false;
        if (titleElement != null && !titleElement.isJsonNull() && titleElement.isJsonObject()) {
            JsonObject jsObj = titleElement.getAsJsonObject();
            boolean hasField = jsObj.has("show") && jsObj.get("show") != null && !jsObj.get("show").isJsonNull();
            String show = hasField ? jsObj.get("show").getAsString() : "";
            // The show value may arrive as a string, boolean or number. getAsString turns true
            // into "true" and 1 into "1", and both are accepted.
            if (!TextUtils.isEmpty(show) && ("1".equals(show) || "true".equals(show))) {
                isShowTitle = true;
            }
        }
        return isShowTitle;
    }

    /**
     * 获取是否显示查看更多
     *
     * @return
     */
    public boolean isShowMore() {
        // Parses the more block twice. Returns false when the block is absent or its show flag is
        // not "true" or "1".
        return getMore() != null && getMore().isShow();
    }

    /**
     * 获取更多文本
     *
     * @return
     */
    public String getMoreText() {
        // Returns "" only when the block is missing. A more object without text still yields null.
        return getMore() == null ? "" : getMore().getText();
    }

    /**
     * 获取更多文本颜色
     *
     * @return
     */
    public String getMoreColor() {
        return getMore() == null ? "" : getMore().getColor();
    }

    /**
     * 获取更多链接
     *
     * @return
     */
    public String getMoreLink() {
        return getMore() == null ? "" : getMore().getLink();
    }

    /**
     * 获取更多跳转信息
     *
     * @return
     */
    public CustomHomeLinkInfoResp getMoreLinkInfo() {
        return getMore() == null ? null : getMore().getLinkInfo();
    }

    /**
     * 获取更多箭头是否显示
     *
     * @return
     */
    public boolean isShowMoreArr() {
        // The arrow needs arr to be exactly "1"; unlike the show flag, "true" does not count.
        return getMore() != null && getMore().isShowArr();
    }

    /**
     * 获取查看更多信息
     *
     * @return
     */
    private MoreInfo getMore() {
        // Builds a new MoreInfo from the more object on each call, or returns null when it is
        // missing or not an object.
        if (moreElement != null && !moreElement.isJsonNull() && moreElement.isJsonObject()) {
            Gson gson = new Gson();
            return gson.fromJson(moreElement, MoreInfo.class);
        }
        return null;
    }

    /**
     * 获取按钮列表
     *
     * @return
     */
    public List<BtnInfo> getBtnList() {
        // Only a JSON array is read. An absent or non-array btns gives null, while an empty array
        // gives an empty list, so callers must handle both.
        if (btnsElement != null && !btnsElement.isJsonNull() && btnsElement.isJsonArray()) {
            List<BtnInfo> btnInfoList = new ArrayList<>();
            for (JsonElement element : btnsElement.getAsJsonArray()) {
                // Skips entries that are JSON null or not objects, such as a bare string, so the
                // list can be shorter than the array. For example, [{...}, null, "x"] yields one
                // BtnInfo.
                if (element != null && !element.isJsonNull() && element.isJsonObject()) {
                    Gson gson = new Gson();
                    btnInfoList.add(gson.fromJson(element, BtnInfo.class));
                }
            }
            // A new list of new BtnInfo objects is built on every call.
            return btnInfoList;
        }
        return null;
    }

    /**
     * 获取卡片背景图
     *
     * @return
     */
    public String getCardBg() {
        // The "" fallback covers only a missing style. A style object without cardBg returns null.
        return getStyle() == null ? "" : getStyle().getCardBg();
    }

    /**
     * 获取顶部圆角大小
     *
     * @return
     */
    public float getTopRadius() {
        // Each size getter parses the style block twice and goes through the LayoutAttrs halving,
        // giving 0 when style is missing.
        return getStyle() == null ? 0 : getStyle().getTopRadius();
    }

    /**
     * 获取底部圆角大小
     *
     * @return
     */
    public float getBottomRadius() {
        return getStyle() == null ? 0 : getStyle().getBottomRadius();
    }

    /**
     * 获取卡片距顶间隔大小
     *
     * @return
     */
    public float getMarginTop() {
        return getStyle() == null ? 0 : getStyle().getMarginTop();
    }

    /**
     * 获取卡片水平间隔大小
     *
     * @return
     */
    public float getHorizontalMargin() {
        return getStyle() == null ? 0 : getStyle().getHorizontalMargin();
    }

    /**
     * 获取内容水平间隔大小
     *
     * @return
     */
    public float getHorizontalPadding() {
        return getStyle() == null ? 0 : getStyle().getHorizontalPadding();
    }

    /**
     * 获取按钮大小
     *
     * @return
     */
    public float getBtnSize() {
        return getStyle() == null ? 0 : getStyle().getBtnSize();
    }

    /**
     * 获取按钮文字颜色
     *
     * @return
     */
    public String getBtnTextColor() {
        // The button text color comes from the style block's color key, not from each button.
        return getStyle() == null ? "" : getStyle().getColor();
    }

    /**
     * 获取标签背景颜色
     *
     * @return
     */
    public String getTagBgColor() {
        // Reads labBgColor from the style block, or "" with no style.
        return getStyle() == null ? "" : getStyle().getLabBgColor();
    }

    /**
     * 获取标签文字颜色
     *
     * @return
     */
    public String getTagTextColor() {
        return getStyle() == null ? "" : getStyle().getLabTextColor();
    }

    /**
     * 获取卡片布局属性
     *
     * @return
     */
    private LayoutAttrs getStyle() {
        // Parses the style object into a new LayoutAttrs on each call, or returns null when it is
        // missing or not an object.
        if (styleElement != null && !styleElement.isJsonNull() && styleElement.isJsonObject()) {
            Gson gson = new Gson();
            return gson.fromJson(styleElement, LayoutAttrs.class);
        }
        return null;
    }

    /**
     * 布局属性
     */
    class LayoutAttrs {
        /**
         * 卡片距顶边间隔
         */
        private String marginTop;
        /**
         * 卡片距两侧间隔
         */
        @SerializedName("marginLeft")
        private String horizontalMargin;
        /**
         * 卡片内容距两侧间隔
         */
        @SerializedName("paddingLeft")
        private String horizontalPadding;
        /**
         * 卡片背景图
         */
        private String cardBg;
        /**
         * 按钮文字颜色
         */
        private String color;
        /**
         * 顶部圆角大小
         */
        @SerializedName("borderRadiusTop")
        private String topRadius;
        /**
         * 底部圆角大小
         */
        @SerializedName("borderRadiusBottom")
        private String bottomRadius;
        /**
         * 导航按钮尺寸
         */
        private String btnSize;
        /**
         * 导航按钮标签颜色
         */
        @SerializedName("labColor")
        private String labTextColor;
        /**
         * 导航按钮标签背景颜色
         */
        private String labBgColor;

        /**
         * 获取卡片背景图
         *
         * @return
         */
        public String getCardBg() {
            return cardBg;
        }

        /**
         * 获取顶部圆角大小
         *
         * @return
         */
        public float getTopRadius() {
            // Halves the radius string, so "24" gives 12, and empty gives 0. Non-numeric text
            // throws NumberFormatException.
            return TextUtils.isEmpty(topRadius) ? 0 : Float.parseFloat(topRadius) / 2f;
        }

        /**
         * 获取底部圆角大小
         *
         * @return
         */
        public float getBottomRadius() {
            return TextUtils.isEmpty(bottomRadius) ? 0 : Float.parseFloat(bottomRadius) / 2f;
        }

        /**
         * 获取卡片距顶间隔大小
         *
         * @return
         */
        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop) ? 0 : Float.parseFloat(marginTop) / 2f;
        }

        /**
         * 获取卡片水平间隔大小
         *
         * @return
         */
        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0 : Float.parseFloat(horizontalMargin) / 2f;
        }

        /**
         * 获取内容水平间隔大小
         *
         * @return
         */
        public float getHorizontalPadding() {
            // Padding is halved once, e.g. "40" gives 20dp, like every other size here.
            return TextUtils.isEmpty(horizontalPadding) ? 0 : Float.parseFloat(horizontalPadding) / 2f;
        }


        /**
         * 获取按钮大小
         *
         * @return
         */
        public float getBtnSize() {
            // Button size is halved like the other sizes, so "96" gives 48.
            return TextUtils.isEmpty(btnSize) ? 0 : Float.parseFloat(btnSize) / 2f;
        }

        /**
         * 获取按钮文字颜色
         *
         * @return
         */
        public String getColor() {
            return color;
        }

        /**
         * 获取标签颜色
         *
         * @return
         */
        public String getLabTextColor() {
            // This value is filled from the JSON key labColor through the SerializedName on the
            // field.
            return labTextColor;
        }

        /**
         * 获取标签背景色
         *
         * @return
         */
        public String getLabBgColor() {
            return labBgColor;
        }
    }

    /**
     * 查看更多信息
     */
    class MoreInfo {
        /**
         * 更多文本
         */
        private String text;
        /**
         * 是否显示
         */
        private String show;
        /**
         * 是否显示右侧箭头
         */
        private String arr;
        /**
         * 点击链接
         */
        private String link;
        /**
         * 更多跳转信息
         */
        @SerializedName("linkInfo")
        private JsonElement linkInfoElement;
        /**
         * 更多文本颜色
         */
        @SerializedName("style")
        private JsonElement styleElement;

        /**
         * 获取更多文本
         *
         * @return
         */
        public String getText() {
            return text;
        }

        /**
         * 获取更多文本颜色
         *
         * @return
         */
        public String getColor() {
            String fontColor = "";
            if (styleElement != null && !styleElement.isJsonNull() && styleElement.isJsonObject()) {
                JsonObject jsObj = styleElement.getAsJsonObject();
                // Reads style.color when it is present and not JSON null, else "".
                fontColor = jsObj.has("color") && jsObj.get("color") != null && !jsObj.get("color").isJsonNull() ? jsObj.get("color").getAsString() : "";
            }
            return fontColor;
        }

        /**
         * 获取更多链接
         *
         * @return
         */
        public String getLink() {
            return link;
        }

        /**
         * 获取更多跳转信息
         *
         * @return
         */
        public CustomHomeLinkInfoResp getLinkInfo() {
            // Parses linkInfo into a new CustomHomeLinkInfoResp on each call, or returns null when
            // it is missing or not an object.
            if (linkInfoElement != null && !linkInfoElement.isJsonNull() && linkInfoElement.isJsonObject()) {
                Gson gson = new Gson();
                return gson.fromJson(linkInfoElement, CustomHomeLinkInfoResp.class);
            }
            return null;
        }

        /**
         * 获取是否显示
         *
         * @return
         */
        public boolean isShow() {
            // Accepts "true" or "1"; any other value, null or empty gives false.
            return !TextUtils.isEmpty(show) && ("true".equals(show) || "1".equals(show));
        }

        /**
         * 获取是否显示右侧箭头
         *
         * @return
         */
        public boolean isShowArr() {
            // Only "1" shows the arrow.
            return !TextUtils.isEmpty(arr) && "1".equals(arr);
        }
    }

    /**
     * Holds one entry of the btns array as getBtnList builds it with Gson. Link info and label
     * stay raw JSON until read.
     */
    public class BtnInfo {
        /**
         * icon
         */
        private String icon;
        /**
         * text
         */
        private String text;
        /**
         * id
         */
        private String id;
        /**
         * 链接
         */
        private String link;
        /**
         * 跳转信息
         */
        @SerializedName("linkInfo")
        private JsonElement linkInfoElement;
        /**
         * 标签
         */
        @SerializedName("lab")
        private JsonElement labElement;

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        public String getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        /**
         * 获取跳转信息
         *
         * @return
         */
        public CustomHomeLinkInfoResp getLinkInfo() {
            // Returns null early when linkInfo is missing, JSON null or not an object.
            if (linkInfoElement == null || linkInfoElement.isJsonNull() || !linkInfoElement.isJsonObject())
                return null;
            Gson gson = new Gson();
            return gson.fromJson(linkInfoElement, CustomHomeLinkInfoResp.class);
        }

        /**
         * 获取标签
         *
         * @return
         */
        public String getTag() {
            String tagText = "";
            if (labElement != null && !labElement.isJsonNull() && labElement.isJsonObject()) {
                JsonObject jsObj = labElement.getAsJsonObject();
                // The label text comes from lab.text. A missing lab block, text key or JSON-null
                // text gives "".
                tagText = jsObj.has("text") && jsObj.get("text") != null && !jsObj.get("text").isJsonNull() ? jsObj.get("text").getAsString() : "";
            }
            return tagText;
        }

        /**
         * 获取是否显示标签
         *
         * @return
         */
        public boolean isShowTag() {
            boolean isShowTag = false;
            if (labElement != null && !labElement.isJsonNull() && labElement.isJsonObject()) {
                JsonObject jsObj = labElement.getAsJsonObject();
                boolean hasField = jsObj.has("show") && jsObj.get("show") != null && !jsObj.get("show").isJsonNull();
                String show = hasField ? jsObj.get("show").getAsString() : "";
                // After setShowTag, show holds a JSON boolean, and getAsString turns it into
                // "true" or "false", so this check reads the value written there.
                if (!TextUtils.isEmpty(show) && ("true".equals(show) || "1".equals(show))) {
                    isShowTag = true;
                }
            }
            return isShowTag;
        }

        /**
         * 设置标签显示
         *
         * @param isShowTag
         * @param tagText
         */
        public void setShowTag(boolean isShowTag, String tagText) {
            // Replaces a missing, null or non-object label with a new empty object, so the
            // getAsJsonObject calls below always act on an object.
            if (labElement == null || labElement.isJsonNull() || !labElement.isJsonObject()) {
                labElement = new JsonObject();
            }
            if (labElement.getAsJsonObject().has("show")) {
                labElement.getAsJsonObject().remove("show");
            }
            if (labElement.getAsJsonObject().has("text")) {
                labElement.getAsJsonObject().remove("text");
            }
            // Stores show as a JSON boolean and text as given. For example, setShowTag(true, "新")
            // makes isShowTag true and getTag return 新. A null tagText is stored as JSON null, so
            // getTag then returns "".
            labElement.getAsJsonObject().addProperty("show", isShowTag);
            labElement.getAsJsonObject().addProperty("text", tagText);
        }
    }
}
