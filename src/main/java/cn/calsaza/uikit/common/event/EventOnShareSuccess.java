/*
 * No state at all; its type alone is what receivers act on.
 */
package cn.calsaza.uikit.common.event;

public class EventOnShareSuccess {

    public EventOnShareSuccess() {

    }
}
