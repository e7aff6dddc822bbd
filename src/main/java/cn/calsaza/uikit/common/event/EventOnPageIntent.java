/*
 * Pairs an int request code with a payload of any type TData; both fields are final, and neither
 * is checked for null.
 */
package cn.calsaza.uikit.common.event;

public class EventOnPageIntent<TData> {
    private final int requestCode;

    private final TData data;

    public EventOnPageIntent(int requestCode, TData data) {
        this.requestCode = requestCode;
        this.data = data;
    }

    public TData getData() {
        return data;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
