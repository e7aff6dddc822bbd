package cn.calsaza.nativeui.common.event;

import payment.PayResult;

public class EventOnPayFailed {

    private PayResult error;

    /**
     * Returns -1 when no PayResult is set, so callers can tell an absent error from a real code.
     */
    public int getErrCode() {
        if (null == error) {
            return -1;
        }
        return error.getErrorCode();
    }

    /**
     * Returns an empty string rather than null when no PayResult is set.
     */
    public String getErrMsg() {
        if (null == error) {
            return "";
        }
        return error.getErrorMessage();
    }

    public PayResult getError() {
        return error;
    }

    public String getEventName() {
        return eventName;
    }

    public void setError(PayResult error) {
        this.error = error;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    private String eventName;

    public EventOnPayFailed(String eventName, PayResult error) {
        this.eventName = eventName;
        this.error = error;
    }

    /**
     * Leaves eventName and error null until the setters are called; the getters above cover a null
     * error only.
     */
    public EventOnPayFailed() {

    }
}
