/*
 * Carries a hint line that is read through getHint, while getText yields an empty string; the
 * reported type is HINT.
 */
package cn.calsaza.uikit.ui.chat.model;

public class HintContent implements ChatContent {
    private String hint;

    public HintContent(String hint) {
        this.hint = hint;
    }

    public String getHint() {
        return hint;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.HINT;
    }

    @Override
    public String getText() {
        return "";
    }
}
