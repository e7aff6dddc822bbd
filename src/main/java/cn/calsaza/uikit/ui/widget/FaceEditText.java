package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import emoji.FaceEmoji;

/**
 * EditText that takes emoji from the face panel: image emoji go in as their codes and show as
 * pictures, so the text that is sent keeps the codes.
 */
public class FaceEditText extends AppCompatEditText {

    public FaceEditText(@NonNull Context context) {
        super(context);
    }

    public FaceEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts the emoji in place of the selection.
     */
    public void insertEmoji(FaceEmoji emoji) {
        if (emoji == null || emoji.getText() == null) return;
        Editable editable = getText();
        if (editable == null) return;
        int start = Math.max(0, getSelectionStart());
        int end = Math.max(start, getSelectionEnd());
        CharSequence shown = FaceTextView.withEmojiImages(getContext(), emoji.getText(), getTextSize());
        editable.replace(start, end, shown);
        setSelection(start + shown.length());
    }

    /**
     * Shows text that may hold emoji codes.
     */
    public void setMixedText(String text) {
        setText(FaceTextView.withEmojiImages(getContext(), text, getTextSize()));
        Editable editable = getText();
        if (editable != null) setSelection(editable.length());
    }

    /**
     * The text to send, with emoji as their codes.
     */
    public String getPostText() {
        Editable editable = getText();
        return editable == null ? "" : editable.toString();
    }
}
