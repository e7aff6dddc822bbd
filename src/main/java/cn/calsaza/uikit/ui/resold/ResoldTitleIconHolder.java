/*
 * Wraps one row's title and indicator views. Selected rows show the indicator with a 19sp title.
 * Other rows hide the indicator and use a 16sp title.
 */
package cn.calsaza.uikit.ui.resold;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import resources.IdRes2;

public class ResoldTitleIconHolder {
    private TextView title;
    private ImageView icon;

    ResoldTitleIconHolder(View itemView) {
        title = itemView.findViewById(IdRes2.tv_title);
        icon = itemView.findViewById(IdRes2.iv_indicator);
    }

    void setTitle(CharSequence title) {
        if (this.title != null) this.title.setText(title);
    }

    /**
     * Unlike setTitle, this does not null-check, so both views must exist in the inflated layout.
     */
    void setSelectedStyle(boolean selected) {
        if (selected) {
            icon.setVisibility(View.VISIBLE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        } else {
            icon.setVisibility(View.GONE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }
}
