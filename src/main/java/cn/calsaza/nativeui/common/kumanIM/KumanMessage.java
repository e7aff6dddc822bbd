package cn.calsaza.nativeui.common.kumanIM;

/**
 * Envelope of every chat frame and history entry: the message type ("init", "text", "image",
 * "audio", "video", "recfriend", "mapshare", "apply", "link") and its content, a JSON object
 * whose "type" tells a chat-room message ("chat") from a private one ("member").
 */
public class KumanMessage {

    private String msgType;
    private String content;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
