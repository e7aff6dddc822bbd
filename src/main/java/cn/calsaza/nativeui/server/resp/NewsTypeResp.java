/*
 * Gson model for a news category tree. Each node has an id, a name and a url, and keeps its
 * children as raw JSON under "lower", which getLowerNewsTypeList builds into nodes on demand.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewsTypeResp {

    private String id; // 新闻分类id
    private String typename; // 新闻分类名称
    private String url;

    @SerializedName("lower")
    private JsonElement lowerJE;

    public String getId() {
        return id;
    }

    /**
     * Returns null when "lower" is missing, JSON null or not an array, and an empty list for [];
     * non-object entries are dropped. Each child keeps its own raw "lower", so calling this again
     * on a child walks one more level down.
     */
    public List<NewsTypeResp> getLowerNewsTypeList() {
        if (lowerJE != null && !lowerJE.isJsonNull() && lowerJE.isJsonArray()) {
            JsonArray lowerArr = lowerJE.getAsJsonArray();
            List<NewsTypeResp> lowerNewsTypeList = new ArrayList<>();
            for (JsonElement lowerTypeJE : lowerArr) {
                if (lowerTypeJE != null && !lowerTypeJE.isJsonNull() && lowerTypeJE.isJsonObject()) {
                    lowerNewsTypeList.add(new Gson().fromJson(lowerTypeJE, NewsTypeResp.class));
                }
            }
            return lowerNewsTypeList;
        }
        return null;
    }

    public String getTypename() {
        return typename;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
