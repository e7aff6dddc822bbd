/*
 * One page of local group deals. Gson keeps the "list" entries as raw JsonElements, and
 * getLocalTuanList maps them to MallLocalYouhuiResp objects on demand, parsing again and returning
 * a new list on every call.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取分页查询本地优惠团购
 */
public class PageMallLocalTuanResp {
    @SerializedName("list")
    private List<JsonElement> localTuanElements;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;


    public List<JsonElement> getLocalTuanElements() {
        return localTuanElements;
    }


    public List<MallLocalYouhuiResp> getLocalTuanList() {
        // A null or empty element list gives null. Otherwise non-object entries (null, JsonNull,
        // primitives, arrays) are skipped, so the result may be empty but is never null past this
        // check.
        if (localTuanElements != null && !localTuanElements.isEmpty()) {
            List<MallLocalYouhuiResp> localTuanList = new ArrayList<>();
            for (JsonElement localTuanElement : localTuanElements) {
                if (localTuanElement != null && (!localTuanElement.isJsonNull()) && localTuanElement.isJsonObject()) {
                    localTuanList.add(new Gson().fromJson(localTuanElement, MallLocalYouhuiResp.class));
                }
            }
            return localTuanList;
        }
        return null;
    }


    public PageInfoResp getPageInfo() {
        return pageInfo;
    }


    public void setLocalTuanElements(List<JsonElement> localTuanElements) {
        this.localTuanElements = localTuanElements;
    }


    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
