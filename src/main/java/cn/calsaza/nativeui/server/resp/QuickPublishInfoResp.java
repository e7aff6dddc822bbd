/*
 * Keeps the title, children and config members of the quick-publish response as raw JsonElements
 * and decodes them on demand. The two list getters walk a JSON array and turn each object element
 * into a FuncResp or GroupPublishNavInfoResp with a new Gson call. They keep only items whose own
 * visibility check passes, skipping non-object and JSON null entries. The title getters read the
 * "title" and "state" members of the title object.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuickPublishInfoResp {

    @SerializedName("title")
    private JsonElement titleElement;

    @SerializedName("children")
    private JsonElement childrenElement;

    @SerializedName("config")
    private JsonElement configElement;

    public JsonElement getChildrenElement() {
        return childrenElement;
    }

    public JsonElement getConfigElement() {
        return configElement;
    }

    /**
     * Returns null when config is missing, JSON null or not an array, and an empty list when the
     * array holds no visible items. The array's item order is kept.
     */
    public List<FuncResp> getConfigNavList() {
        if (configElement != null
                && !configElement.isJsonNull()
                && configElement.isJsonArray()) {
            final JsonArray array = configElement.getAsJsonArray();

            List<FuncResp> navInfoRespList = new ArrayList<>();

            for (JsonElement e : array) {
                if (e == null || e.isJsonNull() || !e.isJsonObject()) continue;

                FuncResp funcResp = new Gson().fromJson(e, FuncResp.class);
                if (funcResp.isShowFunc()) navInfoRespList.add(funcResp);
            }

            return navInfoRespList;
        }

        return null;
    }

    /**
     * Applies the same filtering as getConfigNavList to children, using isShow as the test.
     */
    public List<GroupPublishNavInfoResp> getGroupPublishNavList() {
        if (childrenElement != null
                && !childrenElement.isJsonNull()
                && childrenElement.isJsonArray()) {
            final JsonArray array = childrenElement.getAsJsonArray();

            List<GroupPublishNavInfoResp> navInfoRespList = new ArrayList<>();

            for (JsonElement e : array) {
                if (e == null || e.isJsonNull() || !e.isJsonObject()) continue;

                GroupPublishNavInfoResp navInfoResp = new Gson().fromJson(e, GroupPublishNavInfoResp.class);
                if (navInfoResp.isShow()) navInfoRespList.add(navInfoResp);
            }

            return navInfoRespList;
        }

        return null;
    }

    /**
     * Gives "" when there is no title object; otherwise the object is expected to hold a "title"
     * member readable as a string.
     */
    public String getTitle() {
        final JsonObject titleElement = getTitleElement();
        return titleElement == null ? "" : titleElement.get("title").getAsString();
    }

    public JsonObject getTitleElement() {
        if (titleElement != null
                && !titleElement.isJsonNull()
                && titleElement.isJsonObject()) {
            return titleElement.getAsJsonObject();
        }

        return null;
    }

    /**
     * True only when a title object exists and its "state" member reads as the int 1.
     */
    public boolean isShowTitle() {
        final JsonObject titleElement = getTitleElement();
        return titleElement != null && titleElement.get("state").getAsInt() == 1;
    }

    public void setChildrenElement(JsonElement childrenElement) {
        this.childrenElement = childrenElement;
    }

    public void setConfigElement(JsonElement configElement) {
        this.configElement = configElement;
    }

    public void setTitleElement(JsonElement titleElement) {
        this.titleElement = titleElement;
    }
}
