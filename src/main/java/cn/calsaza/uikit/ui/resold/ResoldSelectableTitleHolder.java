/*
 * Holds the title, subtitle and indicator views of one selectable row and switches them between a
 * selected look and an unselected look.
 */
package cn.calsaza.uikit.ui.resold;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import resources.IdRes2;

public class ResoldSelectableTitleHolder {
    private TextView title;
    private ImageView icon;
    private TextView subtitle;

    /**
     * A lookup finds nothing if the layout lacks that id. The two text setters tolerate a missing
     * view, but setSelectedStyle touches all three views unguarded, so styling needs a layout that
     * has them all.
     */
    ResoldSelectableTitleHolder(View itemView) {
        title = itemView.findViewById(IdRes2.tv_title);
        subtitle = itemView.findViewById(IdRes2.tv_subtitle);
        icon = itemView.findViewById(IdRes2.iv_indicator);
    }

    void setTitle(CharSequence title) {
        if (this.title != null) this.title.setText(title);
    }

    void setSubtitle(String text) {
        if (this.subtitle != null) this.subtitle.setText(text);
    }

    // Selected: indicator shown, larger bold dark text; otherwise smaller regular text.
    void setSelectedStyle(boolean selected) {
        // Selected rows use 17sp for the title and 15sp for the subtitle, both bold in the darker
        // color. Unselected rows drop both to 13sp in normal weight.
        if (selected) {
            icon.setVisibility(View.VISIBLE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setTextColor(Color.parseColor("#FF131626"));
            title.setTypeface(Typeface.DEFAULT_BOLD);
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            subtitle.setTextColor(Color.parseColor("#FF131626"));
            subtitle.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            // GONE rather than INVISIBLE, so the hidden indicator also gives up its layout space.
            icon.setVisibility(View.GONE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            title.setTextColor(Color.parseColor("#FF292A33"));
            title.setTypeface(Typeface.DEFAULT);
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            subtitle.setTextColor(Color.parseColor("#FF292A33"));
            subtitle.setTypeface(Typeface.DEFAULT);
        }
    }
}
