/*
 * Holds a home-page ad card as Gson reads it, keeping the "list" and "style" parts as raw JSON and
 * turning them into typed objects only when a getter asks. Each call to getAdvList or
 * getLayoutAttrsInfo builds a new Gson and parses again, and each layout getter calls
 * getLayoutAttrsInfo twice, so nothing is cached and no order of calls is needed. JSON that is
 * missing or has the wrong shape yields null from the parsing getters and 0 from the numeric ones.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义首页广告卡片数据
 */
public class CustomHomeAdvCardResp {

    /**
     * Column count as the server sends it; getColumn returns 0 when it is null or empty and throws
     * NumberFormatException when it is not an integer.
     */
    private String column;
    @SerializedName("list")
    private JsonElement advListElement;
    @SerializedName("style")
    private JsonElement layoutAttrsElement;

    public float getAdvHeight() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getAdvHeight();
    }

    /**
     * Returns null unless "list" is a JSON array. Elements that are null or not objects are
     * skipped, so an array holding only such elements gives an empty list rather than null.
     */
    public List<MineAdvCardResp.AdvResp> getAdvList() {
        if (advListElement == null || advListElement.isJsonNull() || !advListElement.isJsonArray()) {
            return null;
        }
        List<MineAdvCardResp.AdvResp> list = new ArrayList<>();
        for (JsonElement obj : advListElement.getAsJsonArray()) {
            if (obj == null || obj.isJsonNull() || !obj.isJsonObject()) {
                continue;
            }
            list.add(new Gson().fromJson(obj, MineAdvCardResp.AdvResp.class));
        }
        return list;
    }

    public int getColumn() {
        return TextUtils.isEmpty(column) ? 0 : Integer.parseInt(column);
    }

    public MineAdvCardResp.LayoutAttrsInfo getLayoutAttrsInfo() {
        if (layoutAttrsElement == null || layoutAttrsElement.isJsonNull() || !layoutAttrsElement.isJsonObject()) {
            return null;
        }
        return new Gson().fromJson(layoutAttrsElement, MineAdvCardResp.LayoutAttrsInfo.class);
    }

    public float getLayoutCornerRadius() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getCornerRadius();
    }

    public float getLayoutHorizontalMargin() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getHorizontalMargin();
    }

    public float getLayoutMarginTop() {
        return getLayoutAttrsInfo() == null ? 0 : getLayoutAttrsInfo().getMarginTop();
    }

    /**
     * Values arrive as strings and each getter halves them, so a "height" of "300" gives 150. A
     * null or empty string gives 0.
     */
    class LayoutAttrsInfo {

        @SerializedName("height")
        private String advHeight;
        @SerializedName("borderRadius")
        private String cornerRadius;
        @SerializedName("marginLeft")
        private String horizontalMargin;
        @SerializedName("marginTop")
        private String marginTop;

        public float getAdvHeight() {
            return TextUtils.isEmpty(advHeight) ? 0 : Float.parseFloat(advHeight) / 2.0f;
        }

        public float getCornerRadius() {
            return TextUtils.isEmpty(cornerRadius) ? 0 : Float.parseFloat(cornerRadius) / 2.0f;
        }

        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0 : Float.parseFloat(horizontalMargin) / 2.0f;
        }

        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop) ? 0 : Float.parseFloat(marginTop) / 2.0f;
        }

    }

    public class AdvResp {

        private String image;
        private String link;

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }
    }

}
