/*
 * Carries no data; receivers react to the type alone.
 */
package cn.calsaza.uikit.common.event;

/**
 * event
 * 连接网络
 */
public class EventOnConnectNetWork {
    public EventOnConnectNetWork() {
    }
}
