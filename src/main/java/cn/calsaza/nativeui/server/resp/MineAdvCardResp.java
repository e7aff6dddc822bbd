/*
 * Maps an advertisement card response whose "style" and "list" values stay as raw JsonElements
 * until they are read. The layout getters decode the style object on each call and fall back to 0
 * when it is absent or not an object. getAdvList builds AdvResp entries from the array each time
 * it is called. Each AdvResp decodes its own link info the same lazy way.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MineAdvCardResp {
    private String column;
    @SerializedName("style")
    private JsonElement layoutAttrsElement;

    @SerializedName("list")
    private JsonElement advListElement;

    public float getAdvHeight() {
        // Each layout getter decodes the style element twice: once for the null check and once for
        // the value.
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getAdvHeight();
    }

    /**
     * Returns null when "list" is missing or not an array, but an empty list when the array has no
     * object entries. Null and non-object entries are skipped, so the result can be shorter than
     * the JSON array. A new list is built on every call.
     */
    public List<AdvResp> getAdvList() {
        if (advListElement == null || advListElement.isJsonNull() || !advListElement.isJsonArray()) {
            return null;
        }

        List<AdvResp> advList = new ArrayList<>();

        JsonArray array = advListElement.getAsJsonArray();
        for (JsonElement element : array) {
            if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                continue;
            }

            Gson gson = new Gson();
            AdvResp linkInfoResp = gson.fromJson(element, AdvResp.class);
            advList.add(linkInfoResp);
        }
        return advList;
    }

    /**
     * An empty or null column string gives 0; a non-integer string makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int getColumn() {
        return TextUtils.isEmpty(column) ? 0 : Integer.parseInt(column);
    }

    public LayoutAttrsInfo getLayoutAttrsInfo() {
        if (layoutAttrsElement == null || layoutAttrsElement.isJsonNull() || !layoutAttrsElement.isJsonObject()) {
            return null;
        }

        Gson gson = new Gson();
        return gson.fromJson(layoutAttrsElement, LayoutAttrsInfo.class);
    }

    public float getLayoutCornerRadius() {
        return getLayoutAttrsInfo() == null ? 0F : getLayoutAttrsInfo().getCornerRadius();
    }

    public float getLayoutHorizontalMargin() {
        return getLayoutAttrsInfo() == null ? 0F : getLayoutAttrsInfo().getHorizontalMargin();
    }

    public float getLayoutMarginTop() {
        return getLayoutAttrsInfo() == null ? 0F : getLayoutAttrsInfo().getMarginTop();
    }

    /**
     * Layout values arrive as numeric strings, and every getter halves them, so "24" becomes 12.0.
     * Empty or missing values give 0, and non-numeric text throws NumberFormatException.
     */
    class LayoutAttrsInfo {
        @SerializedName("marginTop")
        private String marginTop;
        @SerializedName("marginLeft")
        private String horizontalMargin;
        @SerializedName("borderRadius")
        private String cornerRadius;
        @SerializedName("height")
        private String advHeight;

        public float getAdvHeight() {
            return TextUtils.isEmpty(advHeight) ? 0F : Float.parseFloat(advHeight) / 2F;
        }

        public float getCornerRadius() {
            return TextUtils.isEmpty(cornerRadius) ? 0F : Float.parseFloat(cornerRadius) / 2F;
        }

        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0F : Float.parseFloat(horizontalMargin) / 2F;
        }

        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop) ? 0F : Float.parseFloat(marginTop) / 2F;
        }
    }

    public class AdvResp {
        private String image;
        private String link;
        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        /**
         * Decodes a new CustomHomeLinkInfoResp on each call, or returns null when linkInfo is
         * absent or not a JSON object.
         */
        public CustomHomeLinkInfoResp getLinkInfo() {
            if (linkInfoJE == null || linkInfoJE.isJsonNull() || !linkInfoJE.isJsonObject()) {
                return null;
            }

            Gson gson = new Gson();
            return gson.fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
        }
    }
}
