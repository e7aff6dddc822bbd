/*
 * Renders one member tag: sets the label text, shows or hides a small icon, and recolors the tag
 * background and text according to a numeric tag type. Only bindTag does any work of its own; the
 * constructors, initData and initView add nothing beyond the base class.
 */
package cn.calsaza.uikit.ui.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewMineMemberVipTagBinding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;

import app.util.GlideImageLoader;
import app.util.DrawableUtils;

public class MineMemberVipTagView extends BaseBindingView<ViewMineMemberVipTagBinding> {

    public MineMemberVipTagView(@NonNull Context context) {
        super(context);
    }

    public MineMemberVipTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineMemberVipTagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewMineMemberVipTagBinding createBinding() {
        // Passing true attaches the inflated layout to this view, so the binding root becomes its
        // child.
        return ViewMineMemberVipTagBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        super.initView();
    }

    /**
     * 绑定标签
     * @param tagType 标签类型
     * @param tagText 标签文字
     * @param iconUrl 标签icon的链接
     */
    public void bindTag(int tagType, String tagText, String iconUrl) {
        // There is no binding before the base class creates it, so the call does nothing.
        if(getBinding() == null) {
            return;
        }
        getBinding().tagText.setText(tagText);
        // Type 0 hides the icon. Every other value, including unknown ones, shows it and loads
        // iconUrl with size arguments of 13 by 13.
        if(tagType == 0) {
            getBinding().tagIcon.setVisibility(View.GONE);
        } else {
            getBinding().tagIcon.setVisibility(View.VISIBLE);
            GlideImageLoader.loadUrlSized(context, iconUrl, 13, 13,
                    0.0f, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, getBinding().tagIcon);
        }
        // The tag background resource must be a GradientDrawable or this cast throws. Its fill
        // color is overwritten on every call.
        GradientDrawable drawable = (GradientDrawable) DrawableUtils.getDrawable(context, DrawableRes2.tagBackground);
        // White stays the text color for types 3, 4 and 5 and for every unlisted type; only types
        // 1 and 2 replace it.
        int color = Color.WHITE;
        int bgColor;
        // Types 1 to 5 get a background at alpha 0.77. Any other value, such as 0 or 7, falls to
        // the opaque default. For example, type 0 ends up with no icon, the default background and
        // white text.
        switch (tagType) {
            case 1:
                bgColor = DrawableUtils.colorWithAlpha(0.77f, "#ABD6FF");
                color = Color.parseColor("#4581b1");
                break;
            case 2:
                bgColor = DrawableUtils.colorWithAlpha(0.77f, "#ffe291");
                color = Color.parseColor("#ab7d27");
                break;
            case 3:
                bgColor = DrawableUtils.colorWithAlpha(0.77f, "#4f493d");
                break;
            case 4:
                bgColor = DrawableUtils.colorWithAlpha(0.77f, "#414a54");
                break;
            case 5:
                bgColor = DrawableUtils.colorWithAlpha(0.77f, "#171615");
                break;
            default:
                // 默认
                bgColor = Color.parseColor("#ff6a7ab5");
                break;
        }
        drawable.setColor(bgColor);
        getBinding().tagContainer.setBackground(drawable);
        getBinding().tagText.setTextColor(color);
    }
}
