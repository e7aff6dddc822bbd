/*
 * Turns image emoji codes in a string into ImageSpans that cover the code text; setMixedText here
 * and the package-level helper used by other widgets share the same path. Each code is looked up
 * in the EmojiManager, and a code with no known picture, or whose drawable cannot be loaded, stays
 * as plain text. Only spans are added, so the underlying string still holds the codes.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.calsaza.uikit.ui.widget.face.EmojiManager;

/**
 * TextView that shows image emoji codes (a picture path between two △ marks) as their pictures;
 * unicode emoji are plain text already.
 */
public class FaceTextView extends AppCompatTextView {

    /**
     * Group 1 is the text between two △ marks, which may not itself hold a △; in "a△x△b△y△" the
     * codes "△x△" and "△y△" match and "b" stays plain.
     */
    private static final Pattern EMOJI_CODE = Pattern.compile("△([^△]+)△");

    public FaceTextView(@NonNull Context context) {
        super(context);
    }

    public FaceTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMixedText(String text) {
        setText(withEmojiImages(getContext(), text, getTextSize()));
    }

    /**
     * The text with each known emoji code covered by its picture, sized to the text.
     */
    static SpannableStringBuilder withEmojiImages(Context context, String text, float textSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        // The matcher runs over the builder itself; adding spans never changes its characters, so
        // match positions stay valid.
        Matcher matcher = EMOJI_CODE.matcher(builder);
        while (matcher.find()) {
            int resId = emojiResId(matcher.group(1));
            // Resource id 0 means no picture is known for this code, so the code is left as text.
            if (resId == 0) continue;
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable == null) continue;
            // The picture is 1.2 times the text size; a 40 px text size gives 48 px square emoji.
            int size = (int) (textSize * 1.2f);
            drawable.setBounds(0, 0, size, size);
            builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    private static int emojiResId(String path) {
        EmojiManager manager = EmojiManager.getInstance();
        // Returns 0 when the manager does not know the path, else the resource id of the matching
        // emoji.
        return manager.findBaiduEmoji(path) == null ? 0 : manager.findBaiduEmoji(path).getResId();
    }
}
