/*
 * Holds the server's answer to a comment submission: the new comment id from "lastid", a message,
 * an audit flag from "isCheck" and the points awarded from "returnPoint". The audit flag becomes a
 * boolean and the points become an int when read.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CommentResultResp {
    @SerializedName("lastid")
    private String commentId;
    private String message;
    @SerializedName("isCheck")
    private String isNeedAudit;
    @SerializedName("returnPoint")
    private String point;
    private String pointName;

    public String getCommentId() {
        return commentId;
    }

    public String getMessage() {
        return message;
    }

    public String getPoint() {
        return point;
    }

    public String getPointName() {
        return pointName;
    }

    /**
     * Empty point text reads as 0; "10" gives 10, and non-numeric text throws
     * NumberFormatException.
     */
    public int getPointValue() {
        return TextUtils.isEmpty(point) ? 0 : Integer.parseInt(point);
    }

    /**
     * True only when the raw flag is exactly "0"; null, empty, "1" or any other text gives false.
     * setNeedAudit writes the matching "0" or "1".
     */
    public boolean isNeedAudit() {
        return !TextUtils.isEmpty(isNeedAudit) && isNeedAudit.equals("0");
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNeedAudit(boolean needAudit) {
        isNeedAudit = needAudit ? "0" : "1";
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setPointName(String name) {
        this.pointName = name;
    }
}
