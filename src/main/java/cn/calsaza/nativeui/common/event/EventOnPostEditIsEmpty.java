package cn.calsaza.nativeui.common.event;

/**
 * Posted when a text block of the post editor has been emptied.
 */
public class EventOnPostEditIsEmpty {
}
