/*
 * One page of a shop's goods. Gson keeps the "list" entries as raw JsonElements, and
 * getCommodityList turns them into MallListCommodityResp objects each time it is called, so every
 * call builds a fresh list.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页获取店铺商品
 */
public class PageMallListCommodityResp {
    @SerializedName("list")
    private List<JsonElement> commodityElements;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;


    public List<JsonElement> getCommodityElements() {
        return commodityElements;
    }


    /**
     * Returns null for a null or empty element list. Otherwise it keeps only object entries, so [
     * {…}, 3 ] yields one item, and a list with no objects yields an empty list.
     */
    public List<MallListCommodityResp> getCommodityList() {
        if (commodityElements != null && !commodityElements.isEmpty()) {
            List<MallListCommodityResp> commodityList = new ArrayList<>();
            for (JsonElement commodityElement : commodityElements) {
                if (commodityElement != null && (!commodityElement.isJsonNull()) && commodityElement.isJsonObject()) {
                    commodityList.add(new Gson().fromJson(commodityElement, MallListCommodityResp.class));
                }
            }
            return commodityList;
        }
        return null;
    }


    public PageInfoResp getPageInfo() {
        return pageInfo;
    }


    public void setCommodityElements(List<JsonElement> commodityElements) {
        this.commodityElements = commodityElements;
    }


    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }


}
