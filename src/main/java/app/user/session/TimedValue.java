/*
 * Pairs a string with the millisecond time it was recorded.
 */
package app.user.session;

/**
 * 带有效性的值
 */
public class TimedValue {

    private String value;
    private long timestamp;

    public TimedValue() {
    }

    public TimedValue(String value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }

    public String getValue() {
        return value;
    }

    /**
     * Expired from timestamp + duration on, inclusive: timestamp 1000 with duration 500 expires at
     * 1500.
     */
    public boolean isExpired(long expiredDuration) {
        return System.currentTimeMillis() >= (timestamp + expiredDuration);
    }

}
