/*
 * Builds one selectable category label: create makes the view, wraps the caller's callback, binds
 * the label text from a CategoryResp, then applies a minimum width, selection styling and fixed
 * margins. A tap on the label reports its position, action 0 and the bound CategoryResp to the
 * callback. The selected flag is kept on the view so bind can repaint it. bind, setMinWidth and
 * setSelectStatus leave the label untouched while the binding is null.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.CategoryResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.post.databinding.ViewFlowItemTiebaCategoryBinding;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.DrawableUtils;

/**
 * 分类的标签
 */
public class TiebaCategoryTag extends BaseBindingView<ViewFlowItemTiebaCategoryBinding> {

    private DataCallback<CategoryResp> clickListener;

    /**
     * Stored even when there is no binding yet, so a later bind re-applies the last requested
     * state.
     */
    private boolean selected; //选中状态


    public TiebaCategoryTag(@NonNull Context context) {
        super(context);
    }

    public TiebaCategoryTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TiebaCategoryTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    public static TiebaCategoryTag create(@NonNull Context context, int position, CategoryResp resp, int minWidth, boolean selected, DataCallback<CategoryResp> onClickCategory) {
        TiebaCategoryTag view = new TiebaCategoryTag(context);
        // The callback is only read when the label is tapped, so setting it before bind is not
        // required; the wrapper forwards the resp captured here rather than the model argument it
        // receives.
        view.setOnClickCategoryListener((p, action, model) -> dispatchCategoryClick(onClickCategory, resp, p, action, model));
        view.bind(position, resp);
        view.setMinWidth(minWidth);
        // bind painted the state already held in the field, false on a new view; this call paints
        // the requested one.
        view.setSelectStatus(selected);

        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Right margin of 8 dp and bottom margin of 10 dp, converted to pixels; top and left stay
        // 0.
        lp.setMargins(0, 0, DensityUtil.dip2px(context, 8.0F), DensityUtil.dip2px(context, 10.0F));
        // Building from the margin params carries those margins over; width and height are then
        // set to wrap content again.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(lp);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        view.setLayoutParams(params);

        return view;
    }

    private static void dispatchCategoryClick(DataCallback<CategoryResp> callback, CategoryResp resp,int position, int action, CategoryResp model) {
        // A null callback makes taps do nothing.
        if (callback != null) {
            callback.onData(position, action, resp);
        }
    }

    @Override
    public void release() {
        super.release();

    }

    @Override
    protected ViewFlowItemTiebaCategoryBinding createBinding() {
        return ViewFlowItemTiebaCategoryBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 初始化标签
     */
    public void bind(int position, CategoryResp resp) {
        // With no binding or no resp, the label gets no text and no click handler, and the
        // selection style is not applied here.
        if (getBinding() == null) {
            return;
        }
        if (resp == null) {
            return;
        }
        getBinding().label.setText(resp.getTypeName());
        setSelectStatus(selected);
        // Each bind replaces the previous handler, so a tap reports the position and resp from the
        // most recent bind.
        getBinding().label.setOnClickListener(view -> onTagClick(position, resp, view)); //标签点击事件
    }

    private void onTagClick(int position, CategoryResp resp, View view) {
        if (clickListener != null) {
            // Taps always report action 0.
            clickListener.onData(position, 0, resp);
        }
    }

    /**
     * 最小宽度
     */
    public void setMinWidth(int minWidth) {
        if (getBinding() != null) {
            getBinding().label.setMinWidth(minWidth);
        }
    }

    /**
     * 设置点击监听
     */
    public void setOnClickCategoryListener(DataCallback<CategoryResp> listener) {
        this.clickListener = listener;
    }

    /**
     * 设置选中状态
     */
    public void setSelectStatus(boolean selected) {
        this.selected = selected;
        if (getBinding() == null) {
            return;
        }
        // Both branches set the text colour, the typeface and a DrawableUtils background with the
        // same trailing 18.5f argument; only the selected branch uses bold text.
        if (selected) {
            getBinding().label.setTextColor(Color.parseColor("#FF256CFA"));
            getBinding().label.setTypeface(Typeface.DEFAULT_BOLD);
            getBinding().label.setBackground(DrawableUtils.createColorDrawable(context, "#FFEDF3FF", 0f, null, 18.5f));
        } else {
            getBinding().label.setTextColor(Color.parseColor("#FF666666"));
            getBinding().label.setTypeface(Typeface.DEFAULT);
            getBinding().label.setBackground(DrawableUtils.createColorDrawable(context, "#FFF7F8FA", 0f, null, 18.5f));
        }
    }
}
