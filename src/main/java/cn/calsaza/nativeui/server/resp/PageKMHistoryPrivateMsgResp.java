/*
 * One page of past private messages as KumanMessage items, together with the shared paging
 * counters.
 */
package cn.calsaza.nativeui.server.resp;

import cn.calsaza.nativeui.common.kumanIM.KumanMessage;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * kuman分页历史消息
 */
public class PageKMHistoryPrivateMsgResp {
    @JSONField(name = "pageInfo")
    private PageInfoResp pageInfo; //分页信息

    /**
     * These are fastjson annotations, so the "list" key maps onto pageMsgList when fastjson does
     * the parsing.
     */
    @JSONField(name = "list")
    private List<KumanMessage> pageMsgList; //分页消息列表


    public PageInfoResp getPageInfo() {
        return pageInfo;
    }


    public List<KumanMessage> getPageMsgList() {
        return pageMsgList;
    }


    public void setPageInfo(PageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }


    public void setPageMsgList(List<KumanMessage> pageMsgList) {
        this.pageMsgList = pageMsgList;
    }
}
