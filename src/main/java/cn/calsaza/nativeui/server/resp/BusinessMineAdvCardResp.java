/*
 * Gson model of an ad card whose ad list and style object stay as raw JSON; each getter call
 * parses them into types declared in MineAdvCardResp. The layout getters all go through
 * getLayoutAttrsInfo, so every height, radius or margin read parses the style object again. Each
 * of them returns 0 when the card has no style object. column is kept as text and is parsed to an
 * int on request.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BusinessMineAdvCardResp {

    @SerializedName("list")
    private JsonElement advListElement;
    private String column;
    @SerializedName("style")
    private JsonElement layoutAttrsElement;

    public float getAdvHeight() {
        // Reads the height through a freshly parsed style object; a caller that needs several
        // layout values can call getLayoutAttrsInfo once and read them all from the result.
        final MineAdvCardResp.LayoutAttrsInfo layoutAttrsInfo = getLayoutAttrsInfo();
        if (layoutAttrsInfo == null) { return 0; }
        return layoutAttrsInfo.getAdvHeight();
    }

    public List<MineAdvCardResp.AdvResp> getAdvList() {
        List<MineAdvCardResp.AdvResp> advList = null;
        // Returns null when list is missing or is not an array. Otherwise each call builds a new
        // list with one parsed entry for each JSON object element. Other elements are skipped, so
        // the result may be shorter than the array.
        if (advListElement != null && !advListElement.isJsonNull() && advListElement.isJsonArray()) {
            advList = new ArrayList<>();
            JsonArray jsonArray = advListElement.getAsJsonArray();
            for (JsonElement elem : jsonArray) {
                MineAdvCardResp.AdvResp advResp = null;
                if (elem != null && !elem.isJsonNull() && elem.isJsonObject()) {
                    Gson gson = new Gson();
                    advResp = gson.fromJson(elem, MineAdvCardResp.AdvResp.class);
                    advList.add(advResp);
                }
            }
        }
        return advList;
    }


    public int getColumn() {
        // A null or empty column gives 0, and the text 3 gives 3; text that is not an integer
        // makes parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(column)) { return 0; }
        return Integer.parseInt(column);
    }

    public MineAdvCardResp.LayoutAttrsInfo getLayoutAttrsInfo() {
        MineAdvCardResp.LayoutAttrsInfo layoutAttrsInfo = null;
        // Only a JSON object under style is parsed. A missing key, JSON null, an array or a string
        // there yields null, which the four layout getters turn into 0.
        if (layoutAttrsElement != null && !layoutAttrsElement.isJsonNull() && layoutAttrsElement.isJsonObject()) {
            Gson gson = new Gson();
            layoutAttrsInfo = gson.fromJson(layoutAttrsElement, MineAdvCardResp.LayoutAttrsInfo.class);
        }
        return layoutAttrsInfo;
    }

    public float getLayoutCornerRadius() {
        final MineAdvCardResp.LayoutAttrsInfo layoutAttrsInfo = getLayoutAttrsInfo();
        if (layoutAttrsInfo == null) { return 0; }
        return layoutAttrsInfo.getCornerRadius();
    }

    public float getLayoutHorizontalMargin() {
        final MineAdvCardResp.LayoutAttrsInfo layoutAttrsInfo = getLayoutAttrsInfo();
        if (layoutAttrsInfo == null) { return 0; }
        return layoutAttrsInfo.getHorizontalMargin();
    }

    public float getLayoutMarginTop() {
        final MineAdvCardResp.LayoutAttrsInfo layoutAttrsInfo = getLayoutAttrsInfo();
        if (layoutAttrsInfo == null) { return 0; }
        return layoutAttrsInfo.getMarginTop();
    }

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
            return TextUtils.isEmpty(advHeight) ? 0 : Float.parseFloat(advHeight) / 2;
        }

        public float getCornerRadius() {
            return TextUtils.isEmpty(cornerRadius) ? 0 : Float.parseFloat(cornerRadius) / 2;
        }

        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0 : Float.parseFloat(horizontalMargin) / 2;
        }

        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop) ? 0 : Float.parseFloat(marginTop) / 2;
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
