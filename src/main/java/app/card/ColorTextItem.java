/*
 * Builds one colored text view. Each createView call inflates a new layout and tints the text when
 * a color string is given. It shows the text, or keeps the view's space with INVISIBLE when the
 * text is null or empty.
 */
package app.card;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.core.BaseAdItem;
import app.resource.LayoutIds;
import app.resource.ViewIds;

public class ColorTextItem extends BaseAdItem {

    private final Context context;

    private String text;
    private String textColor;

    public ColorTextItem(@NonNull Context context, String text, String textColor) {
        this.context = context;
        this.text = text;
        this.textColor = textColor;
    }

    @Override
    public View createView() {
        View view = View.inflate(context, LayoutIds.COLOR_TEXT_ITEM_LAYOUT, null);

        TextView textView = view.findViewById(ViewIds.COLOR_TEXT_VIEW);
        if (!TextUtils.isEmpty(textColor)) {
            textView.setTextColor(Color.parseColor(textColor));
        }

        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            // INVISIBLE rather than GONE, so an empty item still takes its place in the parent's
            // layout.
            textView.setVisibility(View.INVISIBLE);
        }

        return view;
    }
}
