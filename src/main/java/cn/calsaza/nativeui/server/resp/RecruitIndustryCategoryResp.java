/*
 * Industry category node whose children stay as the raw "lower" JSON element.
 * getLowerIndustryCategoryList decodes that element into new objects on every call, and
 * setLowerElement(List) serializes a list back into it. The other fields are filled by the client:
 * direct and top parent links, a selected flag and a selected count. Because each decode builds
 * new objects, changes made to the returned children last only if the list is passed back through
 * setLowerElement(List).
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业类型分类 - 返回值Entry
 */
public class RecruitIndustryCategoryResp {

    @SerializedName("typename")
    private String name;

    private String title;
    private String url;
    private String id;

    @SerializedName("parentid")
    private String parentId;

    @SerializedName("lower")
    private JsonElement lowerElement;

    /**
     * 直属父分类ID
     */
    private String directParentId;

    /**
     * 直属父分类名称
     */
    private String directParentName;

    /**
     * 最顶级分类ID
     */
    private String topParentId;

    /**
     * 最顶级分类名称
     */
    private String topParentName;

    /**
     * 是否选中
     */
    private boolean isSelect;

    /**
     * 选中的数量
     */
    private int selectedCount;

    public boolean isSelect() {
        return isSelect;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * The parent getters never return null; a missing value comes back as "".
     */
    public String getDirectParentId() {
        return TextUtils.isEmpty(directParentId) ? "" : directParentId;
    }

    public String getDirectParentName() {
        return directParentName == null ? "" : directParentName;
    }

    public String getTopParentId() {
        return TextUtils.isEmpty(topParentId) ? "" : topParentId;
    }

    public String getTopParentName() {
        return topParentName == null ? "" : topParentName;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public JsonElement getLowerElement() {
        return lowerElement;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setDirectParentId(String directParentId) {
        this.directParentId = directParentId;
    }

    public void setDirectParentName(String directParentName) {
        this.directParentName = directParentName;
    }

    public void setTopParentId(String topParentId) {
        this.topParentId = topParentId;
    }

    public void setTopParentName(String topParentName) {
        this.topParentName = topParentName;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setLowerElement(JsonElement lowerElement) {
        this.lowerElement = lowerElement;
    }

    /**
     * A null or empty list clears the children, so hasLower then returns false. Null items are
     * skipped.
     */
    public void setLowerElement(List<RecruitIndustryCategoryResp> data) {
        if (data == null || data.isEmpty()) {
            lowerElement = null;
            return;
        }

        JsonArray jsonArray = new JsonArray();

        for (RecruitIndustryCategoryResp item : data) {
            if (item == null) {
                continue;
            }

            // Each child goes through Gson to JSON and is parsed back into a tree. Its client-side
            // fields such as isSelect and selectedCount are written too, and so are its own nested
            // children, so a later decode restores them.
            JsonElement jsonElement = JsonParser.parseString(new Gson().toJson(item));

            jsonArray.add(jsonElement);
        }

        lowerElement = jsonArray;
    }

    /**
     * Also true for an empty array, so a node can report children while the decoded list is empty.
     */
    public boolean hasLower() {
        return (lowerElement != null && !lowerElement.isJsonNull() && lowerElement.isJsonArray());
    }

    /**
     * Returns null, not an empty list, when there is no child array. Elements that are not JSON
     * objects are skipped.
     */
    public List<RecruitIndustryCategoryResp> getLowerIndustryCategoryList() {
        if (lowerElement != null && !lowerElement.isJsonNull() && lowerElement.isJsonArray()) {
            List<RecruitIndustryCategoryResp> categoryResps = new ArrayList<>();

            for (JsonElement element : lowerElement.getAsJsonArray()) {
                if (element == null || element.isJsonNull() || !element.isJsonObject()) {
                    continue;
                }

                categoryResps.add(new Gson().fromJson(element, RecruitIndustryCategoryResp.class));
            }

            return categoryResps;
        }
        return null;
    }

}
