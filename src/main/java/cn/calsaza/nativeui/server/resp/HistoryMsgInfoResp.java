/*
 * Wraps one page of message history. The list key becomes the message list and the pageInfo key
 * becomes the paging data; Gson parses both as nested objects along with this one.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistoryMsgInfoResp {

    @SerializedName("list")
    private List<HistoryMsgResp> historyMsgList;

    @SerializedName("pageInfo")
    private HistoryPageInfoResp pageInfo;

    public List<HistoryMsgResp> getHistoryMsgList() {
        return historyMsgList;
    }

    public HistoryPageInfoResp getPageInfo() {
        return pageInfo;
    }

    public void setHistoryMsgList(List<HistoryMsgResp> historyMsgList) {
        this.historyMsgList = historyMsgList;
    }

    public void setPageInfo(HistoryPageInfoResp pageInfo) {
        this.pageInfo = pageInfo;
    }
}
