package cn.calsaza.nativeui.common.event;

/**
 * Posted when the filter or beauty panel of the short video recorder is dismissed.
 */
public class EventOnShortVideoDialogCancel {
}
