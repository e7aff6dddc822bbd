package cn.calsaza.uikit.common.event;

/**
 * Posted with the user's count of unread messages.
 */
public class EventOnRefreshMsgCount {

    private int msgCount;

    public EventOnRefreshMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }
}
