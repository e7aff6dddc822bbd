/*
 * Message record for fastjson whose payload is a RecFriendContent, read from the f_id, f_name and
 * f_photo keys. It also holds sender, target, conversation type, time and unread strings. The
 * accessors only store and return values.
 */
package cn.calsaza.nativeui.common.kumanIM;

import com.alibaba.fastjson.annotation.JSONField;

public class PrivateRecFriendMsg {
    private RecFriendContent content;
    /**
     * Mapped to the JSON key "type".
     */
    @JSONField(name = "type")
    private String conversationType;
    /**
     * Parsed from "from" or "fid"; written back as "from".
     */
    @JSONField(name = "from", alternateNames = {"fid"})
    private String sendId;
    /**
     * Parsed from "to" or "tid"; written back as "to".
     */
    @JSONField(name = "to", alternateNames = {"tid"})
    private String targetId;
    private String time;
    private String unread;

    public RecFriendContent getContent() {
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


    public void setContent(RecFriendContent content) {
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
