/*
 * Holds an invitation message whose content is plain text, with the sender, receiver, type, time
 * and unread value as strings. fastjson writes conversationType as "type", sendId as "from" and
 * targetId as "to", and on reading also accepts "fid" and "tid". The private-message listener
 * compares getTargetId and getSendId with the current ids before posting MSG_REPLY_APPLY.
 */
package cn.calsaza.nativeui.common.kumanIM;

import com.alibaba.fastjson.annotation.JSONField;

// 约见邀请
public class PrivateApplyMsg {
    private String content; // 约见信息
    @JSONField(name = "type")
    private String conversationType;
    /**
     * On parsing, either "from" or "fid" fills sendId; output always uses "from".
     */
    @JSONField(alternateNames = {"fid"}, name = "from")
    private String sendId;
    @JSONField(alternateNames = {"tid"}, name = "to")
    private String targetId;
    private String time;
    /**
     * Kept as text; nothing in this class reads or interprets it.
     */
    private String unread;

    public String getContent() {
        return content;
    }

    public String getConversationType() {
        return conversationType;
    }

    public String getSendId() {
        return sendId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTime() {
        return time;
    }

    public String getUnread() {
        return unread;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }
}
