/*
 * Holds a user's chosen job categories as parallel arrays of ids and names, plus JSON arrays of
 * ancestor ids and names for each entry. getSelectedPositionCategoryList pairs these up by index
 * into PositionCategoryResp objects, reading the nested arrays to fill the top and direct parent
 * fields. All four arrays must share one order, and the name and parent arrays must be at least as
 * long as the id array, or the indexed reads throw.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserPositionIntentionResultResp {
    @SerializedName("jid")
    private String[] positionCategoryIds;
    @SerializedName("name")
    private String[] positionCategoryNames;
    /**
     * A raw JsonArray of arrays, one inner array per selected category, decoded only when
     * getSelectedPositionCategoryList runs.
     */
    @SerializedName("parent_id")
    private JsonArray parentIds;
    @SerializedName("parent_name")
    private JsonArray parentNames;

    public JsonArray getParentIds() {
        return parentIds;
    }

    public JsonArray getParentNames() {
        return parentNames;
    }

    public String[] getPositionCategoryIds() {
        return positionCategoryIds;
    }

    public String[] getPositionCategoryNames() {
        return positionCategoryNames;
    }

    public List<PositionCategoryResp> getSelectedPositionCategoryList(){
        // Returns null, not an empty list, when there are no ids.
        if(positionCategoryIds == null || positionCategoryIds.length == 0){
            return null;
        }
        int count = positionCategoryIds.length;
        List<PositionCategoryResp> result = new ArrayList<>();
        for(int i=0;i<count;i++){
            String positionCategoryId = positionCategoryIds[i];
            String positionCategoryName = positionCategoryNames[i];
            // An entry with an empty id or name is skipped, so the result can be shorter than the
            // id array.
            if(TextUtils.isEmpty(positionCategoryId) || TextUtils.isEmpty(positionCategoryName)){
                continue;
            }
            // The element at index i must itself be a JSON array; a fresh Gson converts it to a
            // String[].
            String[] parentIds = new Gson().fromJson(this.parentIds.get(i).getAsJsonArray(), String[].class);
            String[] parentNames = new Gson().fromJson(this.parentNames.get(i).getAsJsonArray(), String[].class);
            PositionCategoryResp categoryResp = new PositionCategoryResp();
            categoryResp.setId(positionCategoryId);
            categoryResp.setName(positionCategoryName);
            // Parent arrays of any length other than 2 or 3 leave both parent fields unset.
            if(parentIds != null && parentIds.length > 0){
                //二级
                if(parentIds.length == 3){
                    // With three ancestors, index 0 is the top parent and index 1 the direct
                    // parent; the third element is not read.
                    categoryResp.setTopParentId(parentIds[0]);
                    categoryResp.setTopParentName(parentNames[0]);
                    categoryResp.setDirectParentId(parentIds[1]);
                    categoryResp.setDirectParentName(parentNames[1]);
                }
                //一级
                if(parentIds.length == 2){
                    // With two ancestors, only the direct parent is set, from index 0, and the top
                    // parent stays unset.
                    categoryResp.setDirectParentId(parentIds[0]);
                    categoryResp.setDirectParentName(parentNames[0]);
                }
            }
            result.add(categoryResp);
        }
        return result;
    }

    public void setParentIds(JsonArray parentIds) {
        this.parentIds = parentIds;
    }

    public void setParentNames(JsonArray parentNames) {
        this.parentNames = parentNames;
    }

    public void setPositionCategoryIds(String[] positionCategoryIds) {
        this.positionCategoryIds = positionCategoryIds;
    }

    public void setPositionCategoryNames(String[] positionCategoryNames) {
        this.positionCategoryNames = positionCategoryNames;
    }
}
