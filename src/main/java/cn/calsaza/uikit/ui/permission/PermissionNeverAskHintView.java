/*
 * An in-layout version of the never-ask permission hint, offering cancel and go-to-settings.
 * initView inflates the layout into this view and wires the clicks. A tap on the view itself or on
 * cancel only hides it, while the settings button hides it and also notifies the DeniedListener.
 * Hiding plays an animator from resources and sets the view to GONE when that animator ends.
 */
package cn.calsaza.uikit.ui.permission;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resource.AnimatorIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import cn.calsaza.uikit.base.BaseView;

/***
 * 权限请求失败，告知用户去系统设置的view
 */
public class PermissionNeverAskHintView extends BaseView {

    private ViewGroup rootLayout;
    private TextView titleView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView settingButton;

    private DeniedListener deniedListener;

    public PermissionNeverAskHintView(@NonNull Context context) {
        super(context);
    }

    public PermissionNeverAskHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PermissionNeverAskHintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void onRootClick(View view) {
        hideWithAnimation();
    }


    private void onCancelClick(View view) {
        hideWithAnimation();
    }


    private void onSettingClick(View view) {
        hideWithAnimation();
        // The listener is called at once, while the hide animation is still running.
        if (deniedListener != null) {
            deniedListener.onSettingClick();
        }
    }

    @Override
    public void initView() {
        View root = View.inflate(context, LayoutIds.permissionNeverAskHint, this);
        // View.inflate with this view as the parent attaches the layout and returns this view, so
        // the listener covers the whole view and any tap the buttons do not consume hides it.
        root.setOnClickListener(this::onRootClick);
        this.rootLayout = findView(root, ViewIds.rootLayout);
        this.titleView = findView(root, ViewIds.tvTitle);
        this.contentView = findView(root, ViewIds.tvNeverAskContent);
        this.cancelButton = findView(root, ViewIds.tvCancel);
        this.cancelButton.setOnClickListener(this::onCancelClick);
        this.settingButton = findView(root, ViewIds.tvGoSetting);
        this.settingButton.setOnClickListener(this::onSettingClick);
    }


    @Override
    public void release() {

    }

    public void hideWithAnimation() {
        // A new animator is loaded on every call and targets this view. GONE is set only in
        // onAnimationEnd, so the view keeps its space until the animation finishes.
        Animator animator = AnimatorInflater.loadAnimator(context, AnimatorIds.neverAskHintHide);
        animator.setTarget(this);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /***
     * 设置拒绝权限回调
     */
    public void setOnClickPermissionDeniedListener(DeniedListener listener) {
        this.deniedListener = listener;
    }

    /***
     * 设置文案
     */
    public void setPermissionDeniedContent(String content) {
        // Requires initView to have run, because contentView is assigned there.
        this.contentView.setText(content);
    }

    public interface DeniedListener {
        /***
         * 点击设置回调
         */
        void onSettingClick();
    }
}
