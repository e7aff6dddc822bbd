/*
 * Holds no fields, so the class itself is the whole message.
 */
package cn.calsaza.uikit.common.event;

/**
 * 断网
 */
public class EventOnDisconnectNetwork {
    public EventOnDisconnectNetwork() {
    }
}
