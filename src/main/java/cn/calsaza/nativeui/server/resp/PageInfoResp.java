/*
 * Paging counters that the page response classes fill from their "pageInfo" object.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 分页需要的一些信息
 */
public class PageInfoResp {
    /**
     * The JSON key is "page". totalCount and totalPage carry no annotation, so Gson matches them
     * by their field names.
     */
    @SerializedName("page")
    private int currentPage;
    private int totalCount;
    /**
     * Read from "totalCount_all". As with the other int fields, a missing key leaves it at 0.
     */
    @SerializedName("totalCount_all")
    private int totalCountAll;
    private int totalPage;


    public int getCurrentPage() {
        return currentPage;
    }


    public int getTotalCount() {
        return totalCount;
    }


    public int getTotalCountAll() {
        return totalCountAll;
    }


    public int getTotalPage() {
        return totalPage;
    }


    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }


    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }


    public void setTotalCountAll(int totalCountAll) {
        this.totalCountAll = totalCountAll;
    }


    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
