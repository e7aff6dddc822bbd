/*
 * Holds one page of recruiting enterprises read by Gson. The "list" array fills enterpriseList and
 * "pageInfo" carries the paging data; each stays null when its key is missing from the reply.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/*
分页招聘企业列表 */
public class PageRecruitEnterpriseResp {

    /**
     * The serialized key is "list", so this field name can change without affecting JSON parsing.
     */
    @SerializedName("list")
    private List<RecruitEnterpriseResp> enterpriseList;

    @SerializedName("pageInfo")
    private PageInfoResp pageInfo;

    public List<RecruitEnterpriseResp> getEnterpriseList() {
        return enterpriseList;
    }

    public PageInfoResp getPageInfo() {
        return pageInfo;
    }

    public void setEnterpriseList(List<RecruitEnterpriseResp> enterpriseList) {
        this.enterpriseList = enterpriseList;
    }

    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
