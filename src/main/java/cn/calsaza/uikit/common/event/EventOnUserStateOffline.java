/*
 * Empty signal object with no fields to read.
 */
package cn.calsaza.uikit.common.event;

/**
 * 用户离线了
 */
public class EventOnUserStateOffline {
    public EventOnUserStateOffline() {
    }
}
