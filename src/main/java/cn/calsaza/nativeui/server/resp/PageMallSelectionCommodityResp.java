/*
 * One page of featured mall goods. Gson stores the "list" entries as raw JsonElements, and
 * getSelectionCommodityList converts them into MallSelectionCommodityResp objects only when asked,
 * rebuilding the list each time. pageInfo is read as usual.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页获取商城精选商品
 */
public class PageMallSelectionCommodityResp {
    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    @SerializedName("list")
    private List<JsonElement> selectionCommodityElements;


    public PageInfoResp getPageInfo() {
        return pageInfo;
    }


    public List<JsonElement> getSelectionCommodityElements() {
        return selectionCommodityElements;
    }


    public List<MallSelectionCommodityResp> getSelectionCommodityList() {
        // Null or empty input returns null instead of an empty list. This differs from the case
        // where entries exist but none are objects, which returns an empty list.
        if (selectionCommodityElements != null && !selectionCommodityElements.isEmpty()) {
            List<MallSelectionCommodityResp> selectionCommodityList = new ArrayList<>();
            for (JsonElement selectionCommodityElement : selectionCommodityElements) {
                if (selectionCommodityElement != null && (!selectionCommodityElement.isJsonNull()) && selectionCommodityElement.isJsonObject()) {
                    // A fresh Gson per entry maps the object's keys onto
                    // MallSelectionCommodityResp fields. Keys that have no matching field are
                    // ignored.
                    selectionCommodityList.add(new Gson().fromJson(selectionCommodityElement, MallSelectionCommodityResp.class));
                }
            }
            return selectionCommodityList;
        }
        return null;
    }


    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }


    public void setSelectionCommodityElements(List<JsonElement> selectionCommodityElements) {
        this.selectionCommodityElements = selectionCommodityElements;
    }
}
