/*
 * Event carrying an int viewer count; the setter lets a subscriber or sender change it after
 * construction.
 */
package cn.calsaza.nativeui.common.event;

public class EventOnUpdateLiveViewers {
    private int viewersNum;

    public EventOnUpdateLiveViewers(int viewersNum) {
        this.viewersNum = viewersNum;
    }

    public int getViewersNum() {
        return viewersNum;
    }

    public void setViewersNum(int viewersNum) {
        this.viewersNum = viewersNum;
    }
}
