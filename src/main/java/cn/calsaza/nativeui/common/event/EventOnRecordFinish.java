/*
 * Event holding a recording's file path and its recorded time as an int, both final.
 */
package cn.calsaza.nativeui.common.event;

public class EventOnRecordFinish {

    private final String recordPath;
    private final int recordTime;

    /**
     * The time comes first and the path second, the reverse of the field declarations.
     */
    public EventOnRecordFinish(int recordTime, String recordPath) {
        this.recordTime = recordTime;
        this.recordPath = recordPath;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public int getRecordTime() {
        return recordTime;
    }
}
