/*
 * Shows a hint whose title the user taps to turn on location, and reports that tap to an
 * OnClickTurnOnLocateListener. initView inflates the layout and keeps references to the title,
 * subtitle, action and pointer views. It also makes the root consume clicks. The pointer
 * triangle's end margin and visibility can then be adjusted from outside.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseView;

import res.IdRes;
import app.resource2.LayoutRes2;

/**
 * Hint asking the user to turn on location. Child views exist only after initView() inflates the
 * layout, so setters before that throw.
 */
public class TakeoutTurnOnLocatePermissionHintView extends BaseView {
    private TextView titleView;
    private ImageView triangleView;
    private TextView subtitleView;
    private TextView actionView;
    private OnClickTurnOnLocateListener clickListener;

    public TakeoutTurnOnLocatePermissionHintView(@NonNull Context context) {
        super(context);
    }

    public TakeoutTurnOnLocatePermissionHintView(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TakeoutTurnOnLocatePermissionHintView(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        View rootView = inflate(context, LayoutRes2.V0_TAKEOUT_TURN_ON_LOCATE_PERMISSION_HINT_VIEW, this);
        // Setting any click listener makes the root clickable, which is what lets the empty
        // handler absorb taps on the hint's background.
        rootView.setOnClickListener(TakeoutTurnOnLocatePermissionHintView::onRootClick);

        titleView = findView(rootView, IdRes.TURN_ON_LOCATE);
        titleView.setOnClickListener(this::onTitleClick);

        subtitleView = findView(rootView, IdRes.TURN_ON_LOCATE_DESC);
        actionView = findView(rootView, IdRes.TURN_ON_LOCATION);
        triangleView = findView(rootView, IdRes.IC_POINTER);
    }

    private static void onRootClick(View view) {
        // 直接消费这个完全事件，防止被再次派遣给父View消费事件。
    }

    public void setOnClickTurnOnLocateListener(OnClickTurnOnLocateListener listener) {
        clickListener = listener;
    }

    /**
     * Only the title forwards a click. Rapid repeat taps are filtered out before the listener is
     * checked.
     */
    private void onTitleClick(View view) {
        if (CommonUtil.isFastDoubleClick(titleView)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onLocateClicked();
        }
    }

    /**
     * The cast requires the triangle's parent to supply margin-capable layout params. The value is
     * in pixels. Setting the params again makes the view lay out with the new margin.
     */
    public void setTriangleMarginEnd(int value) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) triangleView.getLayoutParams();
        lp.setMarginEnd(value);
        triangleView.setLayoutParams(lp);
    }

    public void setTriangleVisible(boolean visible) {
        triangleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public interface OnClickTurnOnLocateListener {
        void onLocateClicked();
    }
}
