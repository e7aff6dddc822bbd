/*
 * Holds one live-room text message as three plain strings set through its setters: the room id,
 * the sender's user id and the text. Each stays null until it is set.
 */
package cn.calsaza.nativeui.common.kumanIM;

/**
 * Chat-room (live room) text message: the room, the sender and the text.
 */
public class LiveTextMsg {

    private String chatRoomId;
    private String userId;
    private String content;

    public String getChatRoomId() {
        return chatRoomId;
    }

    public String getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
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
