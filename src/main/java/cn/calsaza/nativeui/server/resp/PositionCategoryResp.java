/*
 * Represents one node of a job-position category tree, read from JSON or built from a stored
 * PositionCategory. Child categories stay as a raw JSON element under "lower".
 * getLowerPositionCategoryList decodes them into a fresh list of nodes on each call, and
 * setLowerElement turns a list back into JSON, so the tree can be walked one level at a time. The
 * parent-id and parent-name getters return "" in place of null. The flags isSelect and
 * selectedCount track selection state alongside the server data.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import app.realm.PositionCategory;

import java.util.ArrayList;
import java.util.List;

/*
岗位分类返回 */
public class PositionCategoryResp {

    /**
     * Has no SerializedName, so Gson uses the field name; it holds selection state that setSelect
     * changes.
     */
    private boolean isSelect;
    private String id;
    @SerializedName("parentid")
    private String parentId;
    @SerializedName("typename")
    private String name;
    private String title;
    private String url;
    /**
     * Kept as a JsonElement so the server may send an array, null or another shape without
     * breaking parsing; hasLower and getLowerPositionCategoryList only act on an array.
     */
    @SerializedName("lower")
    private JsonElement lowerElement;
    /**
     * Set from getSelectedSerial when built from PositionCategory, which gives -1 when that source
     * is null.
     */
    private int selectedCount;
    private String directParentId;//直接上级目录ID
    private String directParentName;//直接上级目录名称
    private String topParentId;//顶级目录ID
    private String topParentName;//顶级目录名称

    public PositionCategoryResp() {}

    /**
     * Returns "" when the field is null, and so do the other three parent getters, so callers need
     * no null checks.
     */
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
     * Returns null unless lowerElement is a JSON array. Otherwise it skips null and non-object
     * entries and decodes each object with a new Gson, so [{...}, null, 5] gives a one-element
     * list. Each call builds new objects, so changes made to them are not stored back; use
     * setLowerElement for that. Children keep their own "lower" as raw JSON.
     */
    public List<PositionCategoryResp> getLowerPositionCategoryList() {
        if (lowerElement == null || lowerElement.isJsonNull() || !lowerElement.isJsonArray()) {
            return null;
        }
        List<PositionCategoryResp> responseList = new ArrayList<>();
        JsonArray jsonArray = lowerElement.getAsJsonArray();
        for (JsonElement jsonElement : jsonArray) {
            if (jsonElement == null || jsonElement.isJsonNull() || !jsonElement.isJsonObject()) {
                continue;
            }
            PositionCategoryResp response = new Gson().fromJson(jsonElement, PositionCategoryResp.class);
            responseList.add(response);
        }
        return responseList;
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
     * True for any JSON array, even an empty one, in which case getLowerPositionCategoryList
     * returns an empty list rather than null.
     */
    public boolean hasLower() {
        return lowerElement != null && !lowerElement.isJsonNull() && lowerElement.isJsonArray();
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

    /**
     * A null or empty list clears lowerElement, so hasLower becomes false. Otherwise each non-null
     * node is serialized with Gson and re-parsed into a JsonElement, using the annotated keys such
     * as "parentid" and "typename". That lets getLowerPositionCategoryList read the nodes back in
     * the same shape.
     */
    public void setLowerElement(List<PositionCategoryResp> lowerList) {
        if (lowerList == null || lowerList.isEmpty()) {
            this.lowerElement = null;
            return;
        }
        JsonArray jsonArray = new JsonArray();
        for (PositionCategoryResp response : lowerList) {
            if (response == null) {
                continue;
            }
            // Gson leaves out null fields by default, so a child with a null name has no
            // "typename" key in the stored JSON.
            String responseStr = new Gson().toJson(response);
            JsonElement jsonElement = JsonParser.parseString(responseStr);
            jsonArray.add(jsonElement);
        }
        this.lowerElement = jsonArray;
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
     * Copies fields from a stored PositionCategory. With a null source, id, parentId, name, title
     * and url become "", selectedCount becomes -1, and the four parent fields stay null, which
     * their getters show as "". Children are never copied, so hasLower is false afterwards.
     */
    public PositionCategoryResp(PositionCategory positionCategory) {
        this.id = positionCategory == null ? "" : positionCategory.getId();
        this.parentId = positionCategory == null ? "" : positionCategory.getParentId();
        this.name = positionCategory == null ? "" : positionCategory.getName();
        this.title = positionCategory == null ? "" : positionCategory.getTitle();
        this.url = positionCategory == null ? "" : positionCategory.getUrl();
        this.lowerElement = null;
        this.selectedCount = positionCategory == null ? -1 : positionCategory.getSelectedSerial();
        this.directParentId = positionCategory == null ? null : positionCategory.getDirectParentId();
        this.directParentName = positionCategory == null ? null : positionCategory.getDirectParentName();
        this.topParentId = positionCategory == null ? null : positionCategory.getTopParentId();
        this.topParentName = positionCategory == null ? null : positionCategory.getTopParentName();
    }
}
