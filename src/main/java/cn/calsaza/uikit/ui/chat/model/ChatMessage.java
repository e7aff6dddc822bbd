/*
 * Wraps one chat item: an id, a millisecond timestamp, the content object and a status. Status is
 * the only field with a setter and stays null until setStatus is called. The no-argument
 * constructor leaves every field at its default.
 */
package cn.calsaza.uikit.ui.chat.model;

public class ChatMessage {
    private int id;
    private long time;
    private ChatContent content;
    private ChatContent.MsgStatus status;

    public ChatMessage() {

    }

    public ChatContent getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public ChatContent.MsgStatus getStatus() {
        return status;
    }

    public int getId() {
        return id;
    }

    public void setStatus(ChatContent.MsgStatus status) {
        this.status = status;
    }

    /**
     * Stamps the message with the current wall-clock time in milliseconds.
     */
    public ChatMessage(int id, ChatContent content) {
        this(id, System.currentTimeMillis(), content);
    }

    public ChatMessage(int id, long time, ChatContent content) {
        this.id = id;
        this.time = time;
        this.content = content;
    }
}
