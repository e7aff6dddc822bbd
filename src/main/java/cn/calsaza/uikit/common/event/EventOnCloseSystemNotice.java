/*
 * Carries one boolean, isNoData, set in the constructor and changeable later through setNoData.
 */
package cn.calsaza.uikit.common.event;

public class EventOnCloseSystemNotice {
    private boolean isNoData;

    public EventOnCloseSystemNotice(boolean isNoData) {
        this.isNoData = isNoData;
    }

    public boolean isNoData() {
        return isNoData;
    }

    public void setNoData(boolean noData) {
        isNoData = noData;
    }
}
