/*
 * Holds the server's reply to a posted comment, mapped by Gson from keys such as dtime, ftime and
 * ischeck. All fields are strings returned as stored, except the audit flag.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class TiebaCommentResultResp {

    @SerializedName(value = "id")
    private String commentId;
    private String content;
    @SerializedName(value = "dtime")
    private String date;
    @SerializedName(value = "iphome")
    private String ipHome;
    @SerializedName(value = "ischeck")
    private String isNeedAudit;
    @SerializedName(value = "ftime")
    private String sendTime;

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getIpHome() {
        return ipHome;
    }

    public String getSendTime() {
        return sendTime;
    }

    /**
     * True only when ischeck is exactly "0", so "0" marks a comment that needs audit, and null,
     * empty or "1" mean it does not.
     */
    public boolean isNeedAudit() {
        return !TextUtils.isEmpty(isNeedAudit) && isNeedAudit.equals("0");
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIpHome(String ipHome) {
        this.ipHome = ipHome;
    }

    /**
     * Inverts to match the getter: true stores "0" and false stores "1".
     */
    public void setNeedAudit(boolean needAudit) {
        this.isNeedAudit = needAudit ? "0" : "1";
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
