/*
 * Field-less signal object; receivers match on its class only.
 */
package cn.calsaza.uikit.common.event;

/**
 * 刷新 comment
 */
public class EventOnRefreshComment {
    public EventOnRefreshComment() {
    }
}
