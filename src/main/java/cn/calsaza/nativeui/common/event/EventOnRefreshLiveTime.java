/*
 * Event carrying a long inLiveTime; unlike most events here, a setter lets it be changed after
 * construction.
 */
package cn.calsaza.nativeui.common.event;

public class EventOnRefreshLiveTime {
    private long inLiveTime;

    public EventOnRefreshLiveTime(long inLiveTime) {
        this.inLiveTime = inLiveTime;
    }

    public long getInLiveTime() {
        return inLiveTime;
    }

    public void setInLiveTime(long inLiveTime) {
        this.inLiveTime = inLiveTime;
    }
}
