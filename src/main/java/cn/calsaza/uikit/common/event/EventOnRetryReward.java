/*
 * Carries nothing; creating and passing an instance is the whole signal.
 */
package cn.calsaza.uikit.common.event;

/**
 * 再试试手气
 */
public class EventOnRetryReward {

    public EventOnRetryReward() {
    }
}
