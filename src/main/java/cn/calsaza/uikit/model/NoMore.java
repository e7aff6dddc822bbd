package cn.calsaza.uikit.model;

/**
 * Marker row at the end of a list that has no more pages. Its text is empty, so the row keeps the
 * layout's own message.
 */
public class NoMore {

    private String text = "";

    public String getText() {
        return text;
    }
}
