/*
 * Common contract for message bodies: each body returns its text and a ContentType tag, and
 * MsgStatus holds the status values that ChatMessage stores.
 */
package cn.calsaza.uikit.ui.chat.model;

public interface ChatContent {
    String getText();

    ContentType getContentType();

    enum ContentType {
        TEXT,
        IMAGE,
        VOICE,
        VIDEO,
        APPLY,
        LOCATION,
        REC_FRIEND,
        LINK,
        HINT,
    }

    enum MsgStatus {
        LOADING,
        FAILED,
        SUCCESS
    }
}
