/*
 * Maps one news category and exposes its child categories from the raw "lower" array.
 * getLowerRecruitNewsTypeList decodes each child into another RecruitNewsTypeResp, whose own
 * "lower" field decodes the same way, so a caller walks the tree one level per call.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/*
* @Description: 招聘资讯类别
*/
public class RecruitNewsTypeResp {

    private String id;
    private String title; //招聘资讯类别名称
    private String url;
    @SerializedName("typename")
    private String typeName;
    @SerializedName("parentid")
    private String parentId; //父类ID
    /**
     * Held as a raw tree so a missing, null or non-array "lower" value is accepted when the parent
     * is parsed.
     */
    @SerializedName("lower")
    private JsonElement lowerTypeElements;

    public String getId() {
        return id;
    }

    /**
     * Returns null when "lower" is absent, not an array or empty; elements that are not objects
     * are skipped, so an array holding only such elements yields an empty list rather than null. A
     * new list with freshly decoded children is built on every call.
     */
    public List<RecruitNewsTypeResp> getLowerRecruitNewsTypeList() {
        if(lowerTypeElements != null
                && !lowerTypeElements.isJsonNull()
                && lowerTypeElements.isJsonArray()) {
            JsonArray lowerTypeArray = lowerTypeElements.getAsJsonArray();
            if(lowerTypeArray == null || lowerTypeArray.isEmpty()) {
                return null;
            }

            List<RecruitNewsTypeResp> recruitNewsTypeRespList = new ArrayList<>();
            for(JsonElement typeElement : lowerTypeArray) {
                if(typeElement != null
                        && !typeElement.isJsonNull()
                && typeElement.isJsonObject()) {
                    RecruitNewsTypeResp newsTypeResp = new Gson().fromJson(typeElement, RecruitNewsTypeResp.class);
                    recruitNewsTypeRespList.add(newsTypeResp);
                }
            }
            return recruitNewsTypeRespList;
        }
        return null;
    }

    public JsonElement getLowerTypeElements() {
        return lowerTypeElements;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLowerTypeElements(JsonElement lowerTypeElements) {
        this.lowerTypeElements = lowerTypeElements;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
