package cn.calsaza.nativeui.common.kumanIM;

/**
 * Chat-room (live room) image message: the room, the sender and the image address.
 */
public class LiveImageMsg {

    private String chatRoomId;
    private String userId;
    private String content;

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
