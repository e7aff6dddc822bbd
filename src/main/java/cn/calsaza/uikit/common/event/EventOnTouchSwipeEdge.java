package cn.calsaza.uikit.common.event;

/**
 * Posted when a swipe starts at the screen edge, so the page does not load a new page meanwhile.
 */
public class EventOnTouchSwipeEdge {
}
