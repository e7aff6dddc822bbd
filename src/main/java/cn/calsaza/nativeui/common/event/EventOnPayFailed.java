package cn.calsaza.nativeui.common.event;

import api.ApiError;

public class EventOnPayFailed {

    private ApiError error;

    /**
     * Returns -1 when no ApiError is set, so callers can tell an absent error from a real code.
     */
    public int getErrCode() {
        if (null == error) {
            return -1;
        }
        return error.getErrorCode();
    }

    /**
     * Returns an empty string rather than null when no ApiError is set.
     */
    public String getErrMsg() {
        if (null == error) {
            return "";
        }
        return error.getErrorMessage();
    }

    public ApiError getError() {
        return error;
    }

    public String getEventName() {
        return eventName;
    }

    public void setError(ApiError error) {
        this.error = error;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    private String eventName;

    public EventOnPayFailed(String eventName, ApiError error) {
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
