/*
 * A banner shown over an activity's content before a permission request. It is added to the window
 * on its first show and only toggled after that. show attaches it once through addContentView,
 * below the status bar, and plays the show animator on every call. hideAnimation plays the hide
 * animator and sets the view to GONE when it ends. hideAnimator keeps the latest hide so that a
 * following show can cancel it.
 */
package cn.calsaza.uikit.ui.permission;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resource.AnimatorIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;

/***
 * 申请权限前提示view
 */
public class PermissionRequestHintView extends BaseView {

    private TextView titleView;
    private TextView contentView;
    private Animator hideAnimator;

    /**
     * Becomes true once the view has been added to the activity and is never set back to false, so
     * later show calls only change visibility.
     */
    private boolean shown = false;

    public PermissionRequestHintView(@NonNull Context context) {
        super(context);
    }

    public PermissionRequestHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PermissionRequestHintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        View root = View.inflate(this.context, LayoutIds.permissionRequestHint, this);
        this.titleView = findView(root, ViewIds.tvTitle);
        this.contentView = findView(root, ViewIds.tvRequestContent);
    }

    @Override
    public void release() {

    }

    public void showAnimation() {
        Animator animator = AnimatorInflater.loadAnimator(context, AnimatorIds.requestHintShow);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setTarget(this);
        animator.start();
    }

    public void hideAnimation() {
        // Before the first show the view is not attached, so there is nothing to hide.
        if (!this.shown) {
            return;
        }
        Animator animator = AnimatorInflater.loadAnimator(context, AnimatorIds.requestHintHide);
        this.hideAnimator = animator;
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
     * 设置标题与文案
     */
    public void setTexts(String title, String content) {
        // Requires initView to have run, because both views are assigned there.
        this.titleView.setText(title);
        this.contentView.setText(content);
    }

    public void show(BaseActivity activity) {
        if (activity == null) {
            return;
        }
        if (this.hideAnimator != null) {
            // If the hide is still running, cancel also calls its onAnimationEnd, which sets GONE.
            // The VISIBLE in the else branch runs after this, so the view ends up visible.
            this.hideAnimator.cancel();
            this.hideAnimator = null;
        }
        if (!this.shown) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            // Wrap-content size with a top margin equal to the status bar height keeps the banner
            // below the status bar.
            params.topMargin = activity.getStatusBarHeight();
            activity.addContentView(this, params);
            this.shown = true;
        } else {
            setVisibility(VISIBLE);
        }
        // Plays on every call, both on the first attach and on each later show.
        showAnimation();
    }
}
