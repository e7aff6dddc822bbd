/*
 * One page of mall shops. The "list" entries are kept as raw JsonElements and are turned into
 * MallListBusinessResp objects only when getBusinessList is called. Each call parses again and
 * returns a new list.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页获取商城店铺
 */
public class PageMallListBusinessResp {
    @SerializedName("list")
    private List<JsonElement> businessElements;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;


    public List<JsonElement> getBusinessElements() {
        return businessElements;
    }


    /**
     * Returns null when the element list is null or empty. Otherwise it maps object entries and
     * skips null, JsonNull, primitive or array entries, so a list holding only non-objects gives
     * an empty list rather than null.
     */
    public List<MallListBusinessResp> getBusinessList() {
        if (businessElements != null && !businessElements.isEmpty()) {
            List<MallListBusinessResp> businessList = new ArrayList<>();
            for (JsonElement businessElement : businessElements) {
                if (businessElement != null && (!businessElement.isJsonNull()) && businessElement.isJsonObject()) {
                    businessList.add(new Gson().fromJson(businessElement, MallListBusinessResp.class));
                }
            }
            return businessList;
        }
        return null;
    }


    public PageInfoResp getPageInfo() {
        return pageInfo;
    }


    public void setBusinessElements(List<JsonElement> businessElements) {
        this.businessElements = businessElements;
    }


    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }


}
