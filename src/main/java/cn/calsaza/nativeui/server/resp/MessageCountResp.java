/*
 * Holds unread message counters, filled either by Gson from JSON or copied from a stored
 * MessageCountRealm record, and reports a total that is never below the sum of its parts.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import app.realm.MessageCountRealm;

public class MessageCountResp {
    private int total;
    @SerializedName("commentunread")
    private int commentCount;
    @SerializedName("upunread")
    private int upCount;
    @SerializedName("im")
    private int imCount;
    @SerializedName("unread")
    private int unreadCount;
    @SerializedName("read")
    private int readCount;

    public MessageCountResp() {
    }

    /**
     * A null realm leaves every counter at 0 instead of throwing.
     */
    public MessageCountResp(MessageCountRealm realm) {
        this.total = realm == null ? 0 : realm.getTotal();
        this.commentCount = realm == null ? 0 : realm.getCommentCount();
        this.upCount = realm == null ? 0 : realm.getUpCount();
        this.imCount = realm == null ? 0 : realm.getImCount();
        this.readCount = realm == null ? 0 : realm.getReadCount();
        this.unreadCount = realm == null ? 0 : realm.getUnreadCount();
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getImCount() {
        return imCount;
    }

    public int getReadCount() {
        return readCount;
    }

    /**
     * Takes the larger of the stored total and the sum of the comment, up, IM and unread counts;
     * readCount is left out. For example, total 3 with counts 2, 1, 0 and 4 returns 7.
     */
    public int getTotal() {
        return Math.max(total, commentCount + upCount + imCount + unreadCount);
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getUpCount() {
        return upCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setImCount(int imCount) {
        this.imCount = imCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }
}
