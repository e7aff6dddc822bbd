/*
 * Holds the title and indicator views of one mall tab and switches them between a selected and an
 * unselected look. setTitle skips a missing title view.
 */
package cn.calsaza.uikit.ui.mall;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.res3.ViewIds;

public class MallTabItemHolder {
    private TextView titleView;
    private ImageView iconView;

    MallTabItemHolder(View itemView) {
        this.titleView = itemView.findViewById(ViewIds.tabTitle);
        this.iconView = itemView.findViewById(ViewIds.tabIndicator);
    }

    /**
     * Selected shows the indicator and a bold 18 sp title. Unselected hides the indicator with
     * GONE, so it takes no space, and uses a regular 15 sp title.
     */
    void setSelectedState(boolean selectedState) {
        if (selectedState) {
            this.iconView.setVisibility(View.VISIBLE);
            this.titleView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        } else {
            this.iconView.setVisibility(View.GONE);
            this.titleView.getPaint().setTypeface(Typeface.DEFAULT);
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
    }

    void setTitle(CharSequence title) {
        if (null != this.titleView) {
            this.titleView.setText(title);
        }
    }
}
