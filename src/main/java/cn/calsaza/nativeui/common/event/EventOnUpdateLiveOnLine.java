/*
 * Event carrying one int online count, fixed at construction with no setter.
 */
package cn.calsaza.nativeui.common.event;

public class EventOnUpdateLiveOnLine {
    private int onLineNum;

    public EventOnUpdateLiveOnLine(int onLineNum) {
        this.onLineNum = onLineNum;
    }

    public int getOnLineNum() {
        return onLineNum;
    }
}
