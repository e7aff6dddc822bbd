/*
 * Builds a caption card by inflating a layout and filling its caption TextView with the stored
 * text and color. createView inflates a fresh view on each call and binds it before returning it.
 */
package app.customhome.card;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.core.BaseAdItem;
import app.resource.LayoutIds;
import app.resource.ViewIds;

public class CaptionView extends BaseAdItem {
    private Context context;
    private String title;
    private String titleColor;

    public CaptionView(@NonNull Context context, String text, String textColor) {
        this.context = context;
        this.title = text;
        this.titleColor = textColor;
    }

    /**
     * A null or empty title or color leaves the layout's own value in place. A non-empty color
     * must be a string that Color.parseColor accepts, or this method throws.
     */
    private void bindText(View view) {
        TextView text = view.findViewById(ViewIds.captionText);
        if (!TextUtils.isEmpty(title)) {
            text.setText(title);
        }
        if (!TextUtils.isEmpty(titleColor)) {
            text.setTextColor(Color.parseColor(titleColor));
        }
    }

    public View createView() {
        View view = View.inflate(context, LayoutIds.captionLayout, null);
        bindText(view);
        return view;
    }
}
