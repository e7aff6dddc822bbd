package cn.calsaza.nativeui.common.kumanIM;

/**
 * Read receipt sent back over the socket when a private message arrives, in the same keys as the
 * private messages: type ("read"), from, to and time.
 */
public class ReadReceipts {

    private final String type;
    private final String from;
    private final String to;
    private final String time;

    public ReadReceipts(String type, String from, String to, String time) {
        this.type = type;
        this.from = from;
        this.to = to;
        this.time = time;
    }
}
