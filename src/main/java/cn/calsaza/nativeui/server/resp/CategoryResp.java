/*
 * Gson-mapped category record. The JSON keys "id", "parentid", "redirect" and "typename" land in
 * renamed fields, while lower and url keep their key names; every member is a plain getter or
 * setter with no derived logic.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class CategoryResp {
    @SerializedName("id")
    private String categoryId;
    /**
     * Filled as an int from the JSON key "lower"; it stays 0 when the key is absent.
     */
    private int lower;
    @SerializedName("parentid")
    private String parentCategoryId;//父类ID
    /**
     * Read from the JSON key "redirect" and kept apart from url, which maps to its own key.
     */
    @SerializedName("redirect")
    private String redirectUrl;
    @SerializedName("typename")
    private String typeName;
    private String url;

    public String getCategoryId() {
        return categoryId;
    }

    public int getLower() {
        return lower;
    }

    public String getParentCategoryId() {
        return parentCategoryId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUrl() {
        return url;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setLower(int lower) {
        this.lower = lower;
    }

    public void setParentCategoryId(String parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
