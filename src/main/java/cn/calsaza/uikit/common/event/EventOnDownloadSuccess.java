/*
 * Empty marker object; only its type tells receivers anything.
 */
package cn.calsaza.uikit.common.event;

public class EventOnDownloadSuccess {
    public EventOnDownloadSuccess() {
    }
}
