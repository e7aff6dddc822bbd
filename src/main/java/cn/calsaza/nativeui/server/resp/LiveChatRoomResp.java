/*
 * Wraps a chat-room reply: the info key is read as a plain string into chatRoomInfo, next to an
 * integer state code.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

public class LiveChatRoomResp {

    @SerializedName("info")
    private String chatRoomInfo;

    private int state;

    public String getChatRoomInfo() {
        return chatRoomInfo;
    }

    public int getState() {
        return state;
    }


    public void setChatRoomInfo(String chatRoomInfo) {
        this.chatRoomInfo = chatRoomInfo;
    }

    public void setState(int state) {
        this.state = state;
    }

}
