/*
 * Holds six integer counters copied from a MessageCountResp passed to the constructor. The class
 * has no setters, so that constructor is the only code here that sets them. With no primary key,
 * storing a second instance adds another row rather than replacing the first.
 */
package app.realm;

import cn.calsaza.nativeui.server.resp.MessageCountResp;

import io.realm.RealmObject;

/**
 * Last message counts from the server, shown until the next count arrives.
 */
public class MessageCountRealm extends RealmObject {

    private int total;
    private int commentCount;
    private int upCount;
    private int imCount;
    private int readCount;
    private int unreadCount;

    /**
     * Realm needs this no-argument constructor, and every counter then stays at 0.
     */
    public MessageCountRealm() {
    }

    /**
     * A null resp throws NullPointerException before any counter is set.
     */
    public MessageCountRealm(MessageCountResp resp) {
        this.total = resp.getTotal();
        this.commentCount = resp.getCommentCount();
        this.upCount = resp.getUpCount();
        this.imCount = resp.getImCount();
        this.readCount = resp.getReadCount();
        this.unreadCount = resp.getUnreadCount();
    }

    public int getTotal() {
        return total;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getUpCount() {
        return upCount;
    }

    public int getImCount() {
        return imCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
