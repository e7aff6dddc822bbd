/*
 * Represents a category node whose children arrive from Gson as a raw lowerarr or sublowerarr JSON
 * array. getLowerCategoryList() parses that array into child objects on demand, and
 * setLowerJson(List) turns a list back into the same JSON form, so the tree can be walked or
 * rebuilt one level at a time. The Parcelable part carries only the scalar fields, so children are
 * lost when an instance passes through a Parcel.
 */
package cn.calsaza.nativeui.server.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 下级分类实体类
 */
public class MallLowerCategoryResp implements Parcelable {

    private String id;

    @SerializedName("parentid")
    private String parentId;

    @SerializedName("typename")
    private String name;

    @SerializedName("iconturl")
    private String iconUrl;

    private String url;

    /**
     * Gson reads either key into this field. When serializing, toJsonTree writes it back under
     * lowerarr.
     */
    @SerializedName(value = "lowerarr", alternate = "sublowerarr")
    private JsonElement lowerJson;

    public static final Creator<MallLowerCategoryResp> CREATOR = new Creator<MallLowerCategoryResp>() {
        @Override
        public MallLowerCategoryResp createFromParcel(Parcel in) {
            return new MallLowerCategoryResp(in);
        }

        @Override
        public MallLowerCategoryResp[] newArray(int size) {
            return new MallLowerCategoryResp[size];
        }
    };

    public MallLowerCategoryResp() {
    }

    public MallLowerCategoryResp(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads in the order writeToParcel writes, which is id, parentId, iconUrl, url, then name, so
     * the two must change together. lowerJson is not read and stays null.
     */
    protected MallLowerCategoryResp(Parcel in) {
        id = in.readString();
        parentId = in.readString();
        iconUrl = in.readString();
        url = in.readString();
        name = in.readString();
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    /**
     * Parses on every call with a fresh Gson, and returns null when there is no array. Entries are
     * converted without a type check, and each child may hold its own lowerJson for a deeper
     * level.
     */
    public List<MallLowerCategoryResp> getLowerCategoryList() {
        if(lowerJson == null || lowerJson.isJsonNull() || !lowerJson.isJsonArray()) {
            return null;
        }

        List<MallLowerCategoryResp> categories = new ArrayList<>();
        JsonArray categoryArray = lowerJson.getAsJsonArray();
        for(JsonElement jsonElement : categoryArray) {
            MallLowerCategoryResp category = new Gson().fromJson(jsonElement, MallLowerCategoryResp.class);
            categories.add(category);
        }
        
        return categories;
    }

    public JsonElement getLowerJson() {
        return lowerJson;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True for any array, even an empty one, so [] gives true here while getLowerCategoryList()
     * returns an empty list.
     */
    public boolean hasLower() {
        JsonElement lowerJson = getLowerJson();
        return !(lowerJson == null || lowerJson.isJsonNull() || !lowerJson.isJsonArray());
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Passing a bare null literal is ambiguous between this overload and the List one, so such a
     * call needs a cast.
     */
    public void setLowerJson(JsonElement lowerArray) {
        this.lowerJson = lowerArray;
    }

    /**
     * A null or empty list clears lowerJson, which makes hasLower() false. Otherwise each child is
     * serialized with Gson, including its own children.
     */
    public void setLowerJson(List<MallLowerCategoryResp> lowerList) {
        if(lowerList == null || lowerList.isEmpty()) {
            this.lowerJson = null;
            return;
        }

        JsonArray myLowerArray = new JsonArray();
        for(MallLowerCategoryResp lowerCategoryResp : lowerList) {
            myLowerArray.add(new Gson().toJsonTree(lowerCategoryResp));
        }
        this.lowerJson = myLowerArray;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(parentId);
        dest.writeString(iconUrl);
        dest.writeString(url);
        dest.writeString(name);
    }
}
