/*
 * Gson model for a special-topic detail page: title, description, two cover images, url and its
 * sub-groups. The "lower" array is kept as raw JSON, and getSpecificGroupNameList turns each
 * object entry into the nested NewsSpecificGroupName, which maps id and typename.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewsSpecificDetailResp {

    @SerializedName("description")
    private String desc;
    @SerializedName("id")
    private String id;

    @SerializedName("banner_large")
    private String largeCover;

    /**
     * Kept as a raw element so any shape parses; getLowerGroupNameArr hands it out unconverted,
     * while getSpecificGroupNameList reads it only as an array.
     */
    @SerializedName("lower")
    private JsonElement lowerGroupNameArr;

    @SerializedName("banner_small")
    private String smallCover;
    @SerializedName("typename")
    private String title;
    private String url;

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getLargeCover() {
        return largeCover;
    }

    public JsonElement getLowerGroupNameArr() {
        return lowerGroupNameArr;
    }

    public String getSmallCover() {
        return smallCover;
    }

    /**
     * Returns null when "lower" is missing, JSON null or not an array, and an empty list when the
     * array has no object entries. Entries that are null or not objects, such as strings or
     * numbers, are dropped, so [{...}, "x", null] yields one group.
     */
    public List<NewsSpecificGroupName> getSpecificGroupNameList() {
        if (lowerGroupNameArr != null && !lowerGroupNameArr.isJsonNull() && lowerGroupNameArr.isJsonArray()) {
            JsonArray groupNameArr = lowerGroupNameArr.getAsJsonArray();
            List<NewsSpecificGroupName> specificGroupNameList = new ArrayList<>();
            for (JsonElement groupNameJE : groupNameArr) {
                if (groupNameJE != null && !groupNameJE.isJsonNull() && groupNameJE.isJsonObject()) {
                    // A fresh Gson per entry maps each object's id and typename; other keys in the
                    // entry are ignored.
                    specificGroupNameList.add(new Gson().fromJson(groupNameJE, NewsSpecificGroupName.class));
                }
            }
            return specificGroupNameList;
        }
        return null;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLargeCover(String largeCover) {
        this.largeCover = largeCover;
    }

    public void setLowerGroupNameArr(JsonElement lowerGroupNameArr) {
        this.lowerGroupNameArr = lowerGroupNameArr;
    }

    public void setSmallCover(String smallCover) {
        this.smallCover = smallCover;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Groups are built only by getSpecificGroupNameList, and typename fills name, the same key the
     * topic itself uses for its title.
     */
    public static class NewsSpecificGroupName {
        private String id;
        @SerializedName("typename")
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
