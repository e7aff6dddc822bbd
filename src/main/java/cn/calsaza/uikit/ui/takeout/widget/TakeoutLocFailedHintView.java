/*
 * A location-failure hint panel whose only active control is a "go select" action that notifies a
 * GoSelectClickListener. initView inflates the layout, gives the root an empty click handler and
 * wires the action. Callers can show or hide the action and the triangle image.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;

import res.IdRes;
import res.LayoutRes;

/**
 * 定位失败提示
 */
public class TakeoutLocFailedHintView extends BaseView {

    private TextView goSelectView;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView triangleView;
    private GoSelectClickListener goSelectListener;

    public TakeoutLocFailedHintView(@NonNull Context context) {
        super(context);
    }

    public TakeoutLocFailedHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TakeoutLocFailedHintView(@NonNull Context context, @Nullable AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutRes.layout_takeout_loc_failed_hint, this);
        // 消费根布局点击，避免穿透
        view.setOnClickListener(TakeoutLocFailedHintView::onRootClicked);
        goSelectView = findView(view, IdRes.tv_go_select);
        goSelectView.setOnClickListener(this::onGoSelectClicked);
        titleView = findView(view, IdRes.tv_hint_title);
        subtitleView = findView(view, IdRes.tv_hint_subtitle);
        triangleView = findView(view, IdRes.iv_triangle);
    }

    /**
     * Has no body; registering it is what makes the root take the click.
     */
    private static void onRootClicked(View view){

    }

    private void notifyGoSelect(){
        if (goSelectListener != null){
            goSelectListener.onGoSelectClick();
        }
    }

    /**
     * These taps have no repeat-tap check; each one reaches the listener, if one is set.
     */
    private void onGoSelectClicked(View view){
        notifyGoSelect();
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden action gives up its space. Both visibility
     * setters need initView to have run, because the fields are set only there.
     */
    public void setGoSelectVisible(boolean visible){
        goSelectView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTriangleVisible(boolean visible){
        triangleView.setVisibility(visible ? VISIBLE : GONE);
    }

    public interface GoSelectClickListener{
        void onGoSelectClick();
    }

    /**
     * The listener is read at tap time, so it can be set or replaced at any point.
     */
    public void setOnClickGoSelectLocListener(GoSelectClickListener listener){
        this.goSelectListener = listener;
    }

    @Override
    public void initData() {

    }
}
