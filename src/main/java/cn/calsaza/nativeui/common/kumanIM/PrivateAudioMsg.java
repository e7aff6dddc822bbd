/*
 * Holds a voice message whose content is a nested FileContent, plus sender, receiver, type, time
 * and unread strings. It uses the same JSON key mapping as the other private messages, so "fid"
 * and "tid" are accepted on input. KumanMsgKit.sendVoice builds one locally and posts it with
 * MSG_SEND_VOICE, and incoming ones are posted as MSG_REPLY_VOICE.
 */
package cn.calsaza.nativeui.common.kumanIM;

import com.alibaba.fastjson.annotation.JSONField;

public class PrivateAudioMsg {
    /**
     * Serialized as a nested object under the key "content".
     */
    private FileContent content; // 语音文件内容
    @JSONField(name = "type")
    private String conversationType;
    @JSONField(alternateNames = {"fid"}, name = "from")
    private String sendId;
    @JSONField(alternateNames = {"tid"}, name = "to")
    private String targetId;
    private String time;
    private String unread;

    public FileContent getContent() {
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

    public void setContent(FileContent content) {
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
