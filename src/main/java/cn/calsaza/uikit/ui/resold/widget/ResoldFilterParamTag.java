/*
 * Selectable filter chip showing one option's name. create builds a chip from a SelectionParam,
 * marks it selected when the param's id is in tempParam, and routes clicks on the label to a
 * callback along with that param. A click only notifies the listener; it never changes the
 * selected state itself, so the receiver must call setSelectStatus. The selected field holds the
 * state so that bindData can reapply the matching style.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.SelectionParam;

import java.util.List;

import app.callback.DataCallback;

import app.util.DensityUtil;

import app.resource.DrawableRes2;
import app.resource2.IdRes;
import app.resource2.LayoutRes2;

/**
 * 二手列表筛选-参数标签
 */
public class ResoldFilterParamTag extends BaseView {

    private TextView label;

    /**
     * Called with the bound position, 0 and null on each label click.
     */
    private DataCallback<String> paramClickListener;

    /**
     * Kept so that bindData can restyle the label to the current state.
     */
    private boolean selected = false;

    public ResoldFilterParamTag(@NonNull Context context) {
        super(context);
    }

    public ResoldFilterParamTag(@NonNull Context context,
                                @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResoldFilterParamTag(@NonNull Context context,
                                @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // The label is inflated and found only in initView. Until that has run, label is null;
        // setMinWidth checks for this, but bindData and setSelectStatus do not.
        View view = inflate(context, LayoutRes2.resoldFilterParamTag, this);
        label = findView(view, IdRes.tvParam);
    }

    public static ResoldFilterParamTag create(@NonNull Context context,
                                              int index,
                                              SelectionParam param,
                                              int minWidth,
                                              List<String> tempParam,
                                              DataCallback<SelectionParam> callback) {
        ResoldFilterParamTag item = new ResoldFilterParamTag(context);
        // Adapts the chip's String callback to the caller's SelectionParam callback, replacing the
        // null third argument with this chip's param.
        item.setOnClickParamListener((position, value, paramId) -> dispatchClick(callback, param, position, value, paramId));
        // bindData applies the default unselected style first; the branch below then sets the real
        // state.
        item.bindData(index, param.getName());
        item.setMinWidth(minWidth);
        // Example: with tempParam ["a", "b"], a param with id "b" starts selected; a null or empty
        // tempParam leaves every chip unselected.
        if (tempParam != null && !tempParam.isEmpty() && tempParam.contains(param.getId())) {
            item.setSelectStatus(true);
        } else {
            item.setSelectStatus(false);
        }
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Right margin 8dp and bottom margin 13dp space the chips in a wrapping row.
        margin.setMargins(0, 0, DensityUtil.dp2px(context, 8f), DensityUtil.dp2px(context, 13f));
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(margin);
        layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layout.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        item.setLayoutParams(layout);
        return item;
    }

    /**
     * paramId is not passed on; the callback gets the index, the value and the chip's param.
     */
    private static void dispatchClick(DataCallback<SelectionParam> callback,
                                      SelectionParam param,
                                      int index,
                                      int value,
                                      String paramId) {
        if (callback != null) {
            callback.onData(index, value, param);
        }
    }

    public void bindData(int position, String text) {
        label.setText(text);
        setSelectStatus(selected);
        // The position is captured at bind time, and a later bindData replaces the listener with
        // the new position.
        label.setOnClickListener(v -> onTagClick(position, v));
    }

    private void onTagClick(int position, View view) {
        if (paramClickListener != null) {
            // The value is always 0 and the third argument always null; dispatchClick fills in the
            // param.
            paramClickListener.onData(position, 0, null);
        }
    }

    public void setOnClickParamListener(DataCallback<String> listener) {
        this.paramClickListener = listener;
    }

    /**
     * The minimum width is applied to the label, not to the chip view; before initView has run,
     * the call is skipped.
     */
    public void setMinWidth(int minWidth) {
        if (label != null) {
            label.setMinWidth(minWidth);
        }
    }

    /**
     * 设置是否选中
     *
     * @param isSelect 是否选中
     */
    public void setSelectStatus(boolean isSelect) {
        // The field is set before styling, so later bindData calls repeat this state.
        this.selected = isSelect;
        if (isSelect) {
            label.setTextColor(Color.parseColor("#FFF27B0C"));
            label.setBackgroundResource(DrawableRes2.filterTagSelected);
            // The typeface is set on the label's paint, switching between bold for selected and
            // default for unselected.
            label.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            label.setTextColor(Color.parseColor("#FF17171A"));
            label.setBackgroundResource(DrawableRes2.filterTagNormal);
            label.getPaint().setTypeface(Typeface.DEFAULT);
        }
    }
}
