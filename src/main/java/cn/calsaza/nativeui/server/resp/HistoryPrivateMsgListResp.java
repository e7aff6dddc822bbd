/*
 * Top-level response that pairs an integer state with the info object, which in turn holds the
 * message list and the paging data.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 历史私聊消息
 */
public class HistoryPrivateMsgListResp {

    @SerializedName("info")
    private HistoryMsgInfoResp info;

    private int state;

    public HistoryMsgInfoResp getInfo() {
        return info;
    }

    public int getState() {
        return state;
    }

    public void setInfo(HistoryMsgInfoResp info) {
        this.info = info;
    }

    public void setState(int state) {
        this.state = state;
    }
}
