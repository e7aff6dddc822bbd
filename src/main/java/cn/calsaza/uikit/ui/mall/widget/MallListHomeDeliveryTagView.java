/*
 * Small label view that inflates a layout holding one TextView and styles it with a given text, a
 * text color string and a background drawable. create builds one with wrap-content LinearLayout
 * params and a 3dp right margin.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;

import app.res3.ViewIds;
import app.res3.LayoutIds;

import app.util.DensityUtil;

public class MallListHomeDeliveryTagView extends BaseView {
    private TextView title;

    public MallListHomeDeliveryTagView(@NonNull Context context) {
        super(context);
    }

    public MallListHomeDeliveryTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallListHomeDeliveryTagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static MallListHomeDeliveryTagView create(Context context, String text, String textColor, @DrawableRes int background) {
        MallListHomeDeliveryTagView view = new MallListHomeDeliveryTagView(context);
        view.applyStyle(text, textColor, background);
        // The margin is set on a MarginLayoutParams and copied into LinearLayout params; its
        // MATCH_PARENT width is then replaced by WRAP_CONTENT, so only the 3dp right gap carries
        // over.
        ViewGroup.MarginLayoutParams lp1 = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.setMargins(0, 0, DensityUtil.dp2px(context, 3.0F), 0);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(lp1);
        lp2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(lp2);
        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Inflates into this view and keeps the TextView that applyStyle writes to.
        View inflate = View.inflate(context, LayoutIds.viewMallListHomeDeliveryTag, this);
        title = (TextView) findView(inflate, ViewIds.tvTag);
    }

    public void applyStyle(String text, String textColor, @DrawableRes int background) {
        title.setText(text);
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // text it cannot parse. applyStyle reads title, so initView must have run first.
        title.setTextColor(Color.parseColor(textColor));
        title.setBackgroundResource(background);
    }

}
