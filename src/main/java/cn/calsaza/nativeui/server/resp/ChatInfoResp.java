/*
 * Holds chat permission flags, hint texts and the sender and receiver records from a chat
 * response. Flag fields stay as the raw "1"/"0" strings from JSON and are read through boolean is*
 * methods that treat only "1" as true, and the boolean setters write the same strings back. The
 * two user records are kept as raw JsonElement trees: each get maps them to a ChatUserInfoResp
 * with a fresh Gson, and each set turns them back into a tree. Parceling carries only the eight
 * string fields, so send and target do not survive a trip through a Parcel.
 */
package cn.calsaza.nativeui.server.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class ChatInfoResp implements Parcelable {
    /**
     * Creator Android uses to rebuild instances through the Parcel constructor.
     */
    public static final Creator<ChatInfoResp> CREATOR = new Creator<ChatInfoResp>() {
        @Override
        public ChatInfoResp createFromParcel(Parcel in) {
            return new ChatInfoResp(in);
        }

        @Override
        public ChatInfoResp[] newArray(int size) {
            return new ChatInfoResp[size];
        }
    };
    @SerializedName("hideinfo")
    private String isOperateHide;//是否被运营后台隐藏,1是，0不是
    @SerializedName("sendfile")
    private String isSendFile;//获取用户是否可以主动发起聊天权限,1是，0不是
    @SerializedName("hidetext")
    private String hideHint;//提示文字
    @SerializedName("sendfiletext")
    private String sendFileHint;//提示文字
    @SerializedName("msgtomaxtext")
    private String msgToMaxHint;//提示文字
    /**
     * Kept as an untyped tree so the getter can check that the value is a JSON object before
     * mapping it; a JSON null, array or primitive makes getSend return null instead.
     */
    @SerializedName("visitor")
    private JsonElement send;//发信人信息
    @SerializedName("master")
    private JsonElement target;//收信人信息
    @SerializedName("hideto10")
    private String isStealth;//是否隐身聊天，1是，0不是
    @SerializedName("hideto11")
    private String isHideDynamic;//是否隐藏动态，1是，0不是
    @SerializedName("hideto12")
    private String isHideAlbum;//是否隐藏相册，1是，0不是

    /**
     * Reads the eight strings in exactly the order writeToParcel writes them; changing either
     * sequence without the other shifts every later value into the wrong field.
     */
    protected ChatInfoResp(Parcel in) {
        isOperateHide = in.readString();
        isSendFile = in.readString();
        hideHint = in.readString();
        sendFileHint = in.readString();
        msgToMaxHint = in.readString();
        isStealth = in.readString();
        isHideDynamic = in.readString();
        isHideAlbum = in.readString();
    }

    public String getHideHint() {
        return hideHint;
    }

    public String getMsgToMaxHint() {
        return msgToMaxHint;
    }

    public ChatUserInfoResp getSend() {
        // Each call builds a new ChatUserInfoResp, so edits to the returned object are not stored
        // back; pass it to setSend to keep them.
        if (send != null && !send.isJsonNull() && send.isJsonObject()) {
            return new Gson().fromJson(send, ChatUserInfoResp.class);
        }
        return null;
    }

    public String getSendFileHint() {
        return sendFileHint;
    }

    public ChatUserInfoResp getTarget() {
        if (target != null && !target.isJsonNull() && target.isJsonObject()) {
            return new Gson().fromJson(target, ChatUserInfoResp.class);
        }
        return null;
    }

    public boolean isHideAlbum() {
        // Null, empty, "0" or any value other than "1" all read as false; the other flag getters
        // follow the same rule.
        return !TextUtils.isEmpty(isHideAlbum) && isHideAlbum.equals("1");
    }

    public boolean isHideDynamic() {
        return !TextUtils.isEmpty(isHideDynamic) && isHideDynamic.equals("1");
    }

    public boolean isOperateHide() {
        return !TextUtils.isEmpty(isOperateHide) && isOperateHide.equals("1");
    }

    public boolean isSendFile() {
        return !TextUtils.isEmpty(isSendFile) && isSendFile.equals("1");
    }

    public boolean isStealth() {
        return !TextUtils.isEmpty(isStealth) && isStealth.equals("1");
    }

    public void setHideHint(String hideHint) {
        this.hideHint = hideHint;
    }

    public void setIsHideAlbum(boolean hideAlbum) {
        isHideAlbum = hideAlbum ? "1" : "0";
    }

    public void setIsHideDynamic(boolean hideDynamic) {
        isHideDynamic = hideDynamic ? "1" : "0";
    }

    public void setIsOperateHide(boolean operateHide) {
        isOperateHide = operateHide ? "1" : "0";
    }

    public void setIsSendFile(boolean sendFile) {
        isSendFile = sendFile ? "1" : "0";
    }

    public void setIsStealth(boolean stealth) {
        isStealth = stealth ? "1" : "0";
    }

    public void setMsgToMaxHint(String msgToMaxHint) {
        this.msgToMaxHint = msgToMaxHint;
    }

    /**
     * A null argument is ignored, so this setter cannot clear an existing sender; setTarget
     * behaves the same way.
     */
    public void setSend(ChatUserInfoResp send) {
        if (send == null) {
            return;
        }
        this.send = new Gson().toJsonTree(send);
    }

    public void setSendFileHint(String sendFileHint) {
        this.sendFileHint = sendFileHint;
    }

    public void setTarget(ChatUserInfoResp target) {
        if (target == null) {
            return;
        }
        this.target = new Gson().toJsonTree(target);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(isOperateHide);
        dest.writeString(isSendFile);
        dest.writeString(hideHint);
        dest.writeString(sendFileHint);
        dest.writeString(msgToMaxHint);
        dest.writeString(isStealth);
        dest.writeString(isHideDynamic);
        dest.writeString(isHideAlbum);
    }
}
