/*
 * Event carrying one boolean, isSwitchLang, fixed at construction and read back through
 * isSwitchLang().
 */
package cn.calsaza.nativeui.common.event;

public class EventOnForcePageReload {

    private boolean isSwitchLang;

    public EventOnForcePageReload(boolean isSwitchLang) {
        this.isSwitchLang = isSwitchLang;
    }

    public boolean isSwitchLang() {
        return isSwitchLang;
    }
}
