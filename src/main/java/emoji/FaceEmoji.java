package emoji;

/**
 * One emoji of the face panel: its text (the code inserted into the input, or the panel's
 * "blank"/"delete" markers, which some callers set and read as its name) and its drawable.
 */
public class FaceEmoji {

    private String text;

    private int resId;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return text;
    }

    public void setName(String name) {
        this.text = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
