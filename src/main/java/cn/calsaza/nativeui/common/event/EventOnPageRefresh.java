package cn.calsaza.nativeui.common.event;

/**
 * Posted when a web page asks the open page to reload (bridge call "pageRefresh").
 */
public class EventOnPageRefresh {
}
