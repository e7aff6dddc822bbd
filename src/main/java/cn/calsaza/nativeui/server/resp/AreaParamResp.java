/*
 * Models one node of an area tree parsed by Gson, and keeps its child nodes as the raw JSON under
 * lower rather than as typed objects. Children become AreaParamResp objects only when asked for.
 * They are written back by serializing a list into a fresh JSON array, so edits to children
 * persist only after the list is passed to the list setter. The parent-id and parent-name getters
 * replace null with an empty string.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AreaParamResp {

    private String directParentId; // 直接上截参数

    private String directParentName; // 直接上截名称

    private String id;

    /**
     * Holds a JSON array of child objects, or null or some other JSON value; hasLower and
     * getLowerAreaList both treat anything other than an array as having no children.
     */
    @SerializedName("lower")
    private JsonElement lowerElement; // 下阶列表

    @SerializedName("typename")
    private String name;

    @SerializedName("parentid")
    private String parentId;

    private int selectedCount; // 选中的个数

    private boolean isSelect; // 是否被选中

    private String title;

    private String topParentId; // 上级参数

    private String topParentName; // 第一级上级名称

    private String url;

    public AreaParamResp() {
    }

    public AreaParamResp(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getDirectParentId() {
        return directParentId == null ? "" : directParentId;
    }

    public String getDirectParentName() {
        return directParentName == null ? "" : directParentName;
    }

    public String getId() {
        return id;
    }

    /**
     * 获取下阶列表
     */
    public List<AreaParamResp> getLowerAreaList() {
        // Returns null when lower is not an array and an empty list for an empty array. Otherwise
        // it returns one new object for each element that is a JSON object and skips other values.
        // Each call parses again, so the returned objects are copies, not live children.
        List<AreaParamResp> lowerAreaList = null;
        if (lowerElement != null && !lowerElement.isJsonNull() && lowerElement.isJsonArray()) {
            lowerAreaList = new ArrayList<>();
            JsonArray jsonArray = lowerElement.getAsJsonArray();
            for (JsonElement elem : jsonArray) {
                AreaParamResp areaParamResp = null;
                if (elem != null && !elem.isJsonNull() && elem.isJsonObject()) {
                    Gson gson = new Gson();
                    areaParamResp = gson.fromJson(elem, AreaParamResp.class);
                    lowerAreaList.add(areaParamResp);
                }
            }
        }
        return lowerAreaList;
    }

    public JsonElement getLowerElement() {
        return lowerElement;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public String getTitle() {
        return title;
    }

    public String getTopParentId() {
        return topParentId == null ? "" : topParentId;
    }

    public String getTopParentName() {
        return topParentName == null ? "" : topParentName;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True for any array, even an empty one, so an empty lower counts as having children here
     * while getLowerAreaList yields an empty list.
     */
    public boolean hasLower() {
        if (lowerElement == null || lowerElement.isJsonNull() || !lowerElement.isJsonArray()) {
            return false;
        }
        return true;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setDirectParentId(String directParentId) {
        this.directParentId = directParentId;
    }

    public void setDirectParentName(String directParentName) {
        this.directParentName = directParentName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLowerAreaList(JsonElement lowerElement) {
        this.lowerElement = lowerElement;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopParentId(String topParentId) {
        this.topParentId = topParentId;
    }

    public void setTopParentName(String topParentName) {
        this.topParentName = topParentName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A null or empty list clears lower to null, which makes hasLower false, and null entries are
     * skipped. Each child goes through Gson toJson and back, so its fields are stored under their
     * serialized names such as typename, parentid and lower, which getLowerAreaList can read
     * again. The selection fields are kept under their own field names.
     */
    public void setLowerAreaList(List<AreaParamResp> lowerAreaList) {
        if (lowerAreaList == null || lowerAreaList.isEmpty()) {
            lowerElement = null;
        } else {
            JsonArray lowerJA = new JsonArray();
            for (AreaParamResp areaParamResp : lowerAreaList) {
                if (areaParamResp == null) { continue; }
                Gson gson = new Gson();
                String json = gson.toJson(areaParamResp);
                JsonElement jsonElement = JsonParser.parseString(json);
                lowerJA.add(jsonElement);
            }
            lowerElement = lowerJA;
        }
    }
}
