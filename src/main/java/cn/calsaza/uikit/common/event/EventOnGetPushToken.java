/*
 * Wraps one push token string, fixed at construction because the field is final; null is not
 * rejected.
 */
package cn.calsaza.uikit.common.event;

public class EventOnGetPushToken {
    private final String pushToken;

    public EventOnGetPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getPushToken() {
        return pushToken;
    }
}
