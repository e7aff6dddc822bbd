/*
 * Represents one history message, mapping the JSON keys msg, from, to and date to the content
 * object, the sender id, the target id and the time string. The date is kept as a raw string and
 * is never parsed.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class HistoryMsgResp {

    @SerializedName("msg")
    private HistoryMsgContentResp content;

    @SerializedName("from")
    private String sendId;

    @SerializedName("to")
    private String targetId;

    @SerializedName("date")
    private String timeMillis;

    public HistoryMsgContentResp getContent() {
        return content;
    }

    public String getSendId() {
        return sendId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTimeMillis() {
        return timeMillis;
    }

    public void setContent(HistoryMsgContentResp content) {
        this.content = content;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTimeMillis(String timeMillis) {
        this.timeMillis = timeMillis;
    }
}
