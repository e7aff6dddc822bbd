package cn.calsaza.nativeui.server.resp;

/**
 * Body of a chat history message: its type and its content.
 */
public class HistoryMsgContentResp {

    private String type;
    private String content;

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }
}
