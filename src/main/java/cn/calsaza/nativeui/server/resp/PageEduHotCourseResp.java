/*
 * Gson model for one page of hot education courses. The "list" entries become hotCourseList and
 * "pageInfo" the paging data, and both are returned as Gson built them.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageEduHotCourseResp {

    @SerializedName("list")
    private List<EduHotCourseResp> hotCourseList;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    public List<EduHotCourseResp> getHotCourseList() {
        return hotCourseList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public void setHotCourseList(List<EduHotCourseResp> hotCourseList) {
        this.hotCourseList = hotCourseList;
    }

    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
