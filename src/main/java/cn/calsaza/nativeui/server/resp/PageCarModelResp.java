/*
 * Gson model for one page of car model entries: "list" fills carModelList and "pageInfo" the
 * paging data. The getters return the fields unchanged, or null if a key was absent.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageCarModelResp {

    @SerializedName("list")
    private List<CarModelInfoResp> carModelList;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    public List<CarModelInfoResp> getCarModelList() {
        return carModelList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public void setCarModelList(List<CarModelInfoResp> carModelList) {
        this.carModelList = carModelList;
    }

    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
