/*
 * Gson-mapped chat participant with avatar, id, nickname and a remaining-message count that
 * arrives as a string and is exposed as an int.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ChatUserInfoResp {
    @SerializedName("photo")
    private String avatarUrl;
    private int id;
    @SerializedName("inventory")
    private String leftMsgSentCount;//剩余可发送消息条数
    @SerializedName("nickname")
    private String name;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getId() {
        return id;
    }

    /**
     * Null or empty yields 0, while non-numeric text makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int getLeftMsgSentCount() {
        return leftMsgSentCount != null && !TextUtils.isEmpty(leftMsgSentCount) ? Integer.parseInt(leftMsgSentCount) : 0;
    }

    public String getName() {
        return name;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeftMsgSentCount(int leftMsgSentCount) {
        // Clamps negative input, e.g. -3 is stored as "0".
        this.leftMsgSentCount = String.valueOf(Math.max(0, leftMsgSentCount));
    }

    public void setName(String name) {
        this.name = name;
    }
}
