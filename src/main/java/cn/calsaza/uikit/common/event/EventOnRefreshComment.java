package cn.calsaza.uikit.common.event;

/**
 * 刷新 comment
 */
class EventOnRefreshComment {
    public EventOnRefreshComment() {
    }
}
