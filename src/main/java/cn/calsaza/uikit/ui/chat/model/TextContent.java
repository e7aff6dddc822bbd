/*
 * Holds a message's text and an extra string, both set once through the constructor, and reports
 * its type as TEXT.
 */
package cn.calsaza.uikit.ui.chat.model;

public class TextContent implements ChatContent {
    private String text;
    private String extra;
    private ContentType contentType;

    public TextContent(ContentType contentType, String extra, String text) {
        this.contentType = contentType;
        this.extra = extra;
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.TEXT;
    }
}
