package cn.calsaza.nativeui.common.event;

/**
 * Posted when a payment succeeds; eventName is the bridge call ("aliPay", "wechatPay") whose
 * callback gets the answer.
 */
public class EventOnPaySuccess {

    private String eventName;

    public EventOnPaySuccess() {
    }

    public EventOnPaySuccess(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
