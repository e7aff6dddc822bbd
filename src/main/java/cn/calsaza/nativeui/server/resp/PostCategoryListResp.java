/*
 * Holds a category list reply, mapping the "info" array to categoryList and the numeric "state" to
 * stateCode.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分类列表返回
 */
public class PostCategoryListResp {

    @SerializedName("info")
    private List<CategoryResp> categoryList;

    /**
     * Gson reads the JSON key "state" into this int; it stays 0 when the key is absent.
     */
    @SerializedName("state")
    private int stateCode;

    public PostCategoryListResp() {}

    public List<CategoryResp> getCategoryList() {
        return categoryList;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setCategoryList(List<CategoryResp> categoryList) {
        this.categoryList = categoryList;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }
}
