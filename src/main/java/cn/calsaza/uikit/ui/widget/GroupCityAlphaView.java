/*
 * Inflates a layout with one text view and shows a given string in it; setAlpha(String) is the
 * only way to change that text.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public class GroupCityAlphaView extends FrameLayout {

    private TextView textView;
    private Context context;

    public GroupCityAlphaView(@NonNull Context context) {
        this(context,null);
    }

    public GroupCityAlphaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupCityAlphaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView();
    }

    private void initView() {
        View view = View.inflate(context, LayoutIds.layout_group_city_alpha, this);
        textView = view.findViewById(ViewIds.tv_group_city_alpha);
    }

    /**
     * Overloads View.setAlpha(float) by parameter type. It sets the label text and does not change
     * the view's transparency, and the float version still works as usual.
     */
    public void setAlpha(String alpha) {
        textView.setText(alpha);
    }
}
