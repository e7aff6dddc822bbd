/*
 * Shows a floating resume hint whose content slides up 96 dp and fades in, waits 5 s, then slides
 * back down and hides. showHint(true) acts only on its first call and shows the hint after a 2 s
 * delay. showHint(false) runs the slide-in and 5 s hide at once, on every call. Every delayed step
 * is posted through a handler that initData creates on the current looper, so each showHint call
 * first cancels anything still pending. Tapping the action text opens the user index URL with
 * "/job-resume.html" appended, through the activity given to setPossessActivity.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import handler.WeakHandler;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseView;

import app.recruit.res.ViewIds;
import res.LayoutResIds;

import app.util.DensityUtil;
import app.util.AppInfoUtils;

/**
 * 简历提示浮层
 */
public class RecruitHome2ResumeHintView extends BaseView {


    // 标题＋副标题
    private TextView titleText;
    private TextView subtitleText;
    // action
    private TextView actionText;
    private ViewGroup contentContainer;

    // 持有的Activity
    private BaseActivity activity;

    /**
     * Created in initData on the looper of the calling thread; every delay in this view is posted
     * through it.
     */
    private ResumeHintHandler handler;

    /**
     * Cleared by the first showHint(true), so later true calls only cancel pending steps.
     */
    private boolean firstShow = true;

    public RecruitHome2ResumeHintView(@NonNull Context context) {
        super(context);
    }

    public RecruitHome2ResumeHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitHome2ResumeHintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        handler = new ResumeHintHandler(Looper.myLooper(), this);
    }

    @Override
    public void initView() {
        View content = inflate(context, LayoutResIds.ui_recruit_home2_resume_hint_container, this);

        RecruitHome2ResumeHintView that = this;
        {
            titleText = findView(content, ViewIds.home2_title);
            subtitleText = findView(content, ViewIds.base_home2_resume_hint_subtitle);
            // 查看入口
            actionText = findView(content, ViewIds.enterprise_home2_bonus_text);
            actionText.setOnClickListener(v -> that.onResumeClick(v));
            contentContainer = findView(content, ViewIds.base_home2_resume_hint_container);
        }
    }

    /**
     * 设置文本
     * @param title    标题
     * @param subtitle 副标题
     * @param action   按钮文字
     */
    public void setTexts(String title, String subtitle, String action) {
        // Each view is null-checked, so calling this before initView is a no-op rather than a
        // crash.
        if (null != titleText) {
            titleText.setText(title);
        }
        if (null != subtitleText) {
            subtitleText.setText(subtitle);
        }
        if (null != actionText) {
            actionText.setText(action);
        }
    }

    /**
     * 隐藏
     */
    private void slideOut() {
        // Moves the content from its place down 96 dp in 300 ms; alpha is left as the slide-in set
        // it.
        ObjectAnimator translateY = ObjectAnimator.ofFloat(contentContainer, "translationY", 0, DensityUtil.dp2px(context, 96));
        translateY.setDuration(300);

        // 组合动画
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translateY);
        // 监听动画状态
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The view is hidden only after the slide finishes.
                RecruitHome2ResumeHintView.this.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        // 开始执行
        animatorSet.start();
    }

    /**
     * 点击后打开简历页面
     */
    private void onResumeClick(View view) {
        // Ignores a second tap that comes too soon after the first.
        if (CommonUtil.isFastDoubleClick(actionText)) {
            return;
        }

        // 打开简历页面
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        // If no config or activity is available, the tap does nothing.
        if (null != config && null != activity) {
            String url = config.getUserIndex() + "/job-resume.html";
            activity.openLoadPage(url);
        }
    }

    /**
     * 显示后延时隐藏
     */
    private void showThenHide() {
        // 动画显示
        slideIn(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // 5s后隐藏
                handler.postDelayed(() -> this.slideOutAfterDelay(), 5000);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            private void slideOutAfterDelay() {
                slideOut();
            }
        });
    }

    /**
     * 显示动画
     */
    private void slideIn(Animator.AnimatorListener animatorListener) {
        // Made visible first so that the animation is drawn.
        setVisibility(VISIBLE);

        // The reverse of slideOut: content moves up from 96 dp below and fades in from 0 to 1,
        // both over 300 ms.
        ObjectAnimator translateY = ObjectAnimator.ofFloat(contentContainer, "translationY", DensityUtil.dp2px(context, 96), 0);
        translateY.setDuration(300);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(contentContainer, "alpha", 0f,1f);
        fadeIn.setDuration(300);
        // 组合动画同时移动，同时展示
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translateY, fadeIn);
        animatorSet.start();
        // 监听动画状态
        animatorSet.addListener(animatorListener);
    }

    /**
     * 展示简历提示浮层
     */
    public void showHint(boolean show) {
        // 清空延时消息
        handler.removeCallbacksAndMessages(null);

        if (show) {
            if (!firstShow) {
                return;
            }

            firstShow = false;
            // 首次展示，延迟2s展示
            handler.postDelayed(() -> showThenHide(), 2000);
        } else {
            // Runs at once and on every call, regardless of firstShow.
            slideIn(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // 5s后隐藏
                    handler.postDelayed(() -> this.slideOutAfterDelay(), 5000);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                private void slideOutAfterDelay() {
                    slideOut();
                }
            });
        }

    }

    // 设置
    public void setPossessActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The view uses only runnables posted through this handler; handleMessage does nothing.
     */
    static class ResumeHintHandler extends WeakHandler<RecruitHome2ResumeHintView> {

        public ResumeHintHandler(Looper looper, RecruitHome2ResumeHintView ownInstance) {
            super(looper, ownInstance);
        }

        @Override
        protected void handleMessage(RecruitHome2ResumeHintView hintView, Message message) {
        }
    }
}
