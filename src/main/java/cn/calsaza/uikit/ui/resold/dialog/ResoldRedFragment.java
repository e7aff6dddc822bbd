/*
 * Shows a red-packet dialog that chooses one of four panels from a type number and a detail
 * object. newInstance puts both values into ValueCache under fixed keys, and onCreate reads them
 * back from those keys. Because of this, newInstance must run before the fragment is created.
 * onCreateDialog inflates the layout and calls attachRootView, which binds the panels and bounces
 * the visible one. A grab click checks login asynchronously and calls robRedPacket. The callback
 * stores the outcome in grabSuccess and resultMessage, and playResultAnimation then fades the
 * container out and in, showing the received panel on success or a toast on failure.
 */
package cn.calsaza.uikit.ui.resold.dialog;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.ValueCache;
import app.common.WindowUtil;
import app.data.remote.ResoldInfoApi;
import app.resource2.AnimatorRes;
import app.resource2.IdRes;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;
import app.resource2.StyleRes;
import app.util.LanguageStorage;
import app.util.UserSessionManager;

import api.ApiError;
import app.callback.ResultCallback;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldDetailInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.resold.widget.RedGetView;
import cn.calsaza.uikit.ui.resold.widget.RedNormalView;
import cn.calsaza.uikit.ui.resold.widget.RedOutView;
import cn.calsaza.uikit.ui.resold.widget.RedPasswordView;

/**
 * 闲置红包
 */
public class ResoldRedFragment extends BaseDialogFragment {
    // 默认红包
    private RedNormalView normalView;
    // 口令红包
    private RedPasswordView passwordView;
    // 领取红包
    private RedGetView getView;
    // 已经领完
    private RedOutView outView;
    /**
     * Target of the fade-out and fade-in in playResultAnimation, so the panel swap happens while
     * the whole container is hidden.
     */
    private ViewGroup animContainer;
    private ImageView closeView;
    /**
     * onCreate fills these two with string resources, and loadSiteConfig overwrites them when a
     * site config exists.
     */
    private String hasGetHint;
    private String failText;

    // 0默认红包 1领取红包 2口令红包 3查看红包(重复领取跳转此页)
    private int redType;

    /**
     * bounceAnimator is loaded once in onCreate and retargeted to whichever panel is shown.
     * exitAnimator and enterAnimator are loaded again for every grab result.
     */
    private Animator bounceAnimator, exitAnimator, enterAnimator;


    private Context context;

    private ResoldDetailInfoResp detailInfo;

    private ResoldInfoApi redPacketApi;

    /**
     * The fast-double-click check on closeView drops repeated taps. dismissAllowingStateLoss lets
     * the dismissal go through even after the fragment's state is saved.
     */
    private void onCloseClick(View view) {
        if (CommonUtil.isFastDoubleClick(closeView)) {
            return;
        }
        dismissAllowingStateLoss();
    }

    /**
     * The login check is asynchronous, and the flow continues in onNormalChecked with the answer.
     */
    private void grabWithoutPassword() {

        /**
         * 无密码抢红包
         */
        UserSessionManager.getInstance().isLoggedIn(logined -> {
            onNormalChecked(logined);
        });

    }

    /**
     * Same asynchronous login check as the normal grab, but it carries the already verified
     * password on to onPasswordChecked.
     */
    private void grabWithPassword(String password) {
        UserSessionManager.getInstance().isLoggedIn(loggedIn -> {
            onPasswordChecked(password, loggedIn);
        });
    }

    /**
     * If the user is not logged in, they are sent to sign in and no request is made. Otherwise the
     * password is sent with the detail's user id and id, both empty strings when detailInfo is
     * null. Both callbacks write the shared result fields before starting the animation that reads
     * them.
     */
    private void onPasswordChecked(String password, Boolean logged) {
        if (!logged) {
            // 未登录前往登录
            navigateToSignIn();
            return;
        }
        redPacketApi.robRedPacket(password, detailInfo == null ? "" : detailInfo.getUserid(), detailInfo == null ? "" : detailInfo.getId(), new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                grabSuccess = false;
                resultMessage = error.getMessage();
                playResultAnimation(passwordView);
            }

            @Override
            public void onSuccess(String result) {
                grabSuccess = true;
                resultMessage = result;
                playResultAnimation(passwordView);
            }
        });
    }

    /**
     * Shared between the robRedPacket callbacks and the exit animation's end listener, which
     * resets them to "" and false after each use.
     */
    private String resultMessage = "";
    private boolean grabSuccess = false;

    /**
     * Works like onPasswordChecked but sends an empty password and passes normalView as the panel
     * to restore on failure.
     */
    private void onNormalChecked(Boolean logined) {
        if (!logined) {
            // 未登录前往登录
            navigateToSignIn();
            return;
        }
        redPacketApi.robRedPacket("", detailInfo == null ? "" : detailInfo.getUserid(), detailInfo == null ? "" : detailInfo.getId(), new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                grabSuccess = false;
                resultMessage = error.getMessage();
                playResultAnimation(normalView);
            }

            @Override
            public void onSuccess(String result) {
                grabSuccess = true;
                resultMessage = result;
                playResultAnimation(normalView);
            }
        });

    }

    private void onNormalGrabClick() {
        grabWithoutPassword();
    }

    /**
     * 口令抢
     */
    private void onPasswordGrabClick(String password) {
        checkPassword(password);

    }

    /**
     * The values travel through ValueCache rather than fragment arguments. onCreate reads them
     * with the same two keys, so the key strings here and there must match.
     */
    public static ResoldRedFragment newInstance(ResoldDetailInfoResp detail, int redType) {
        ResoldRedFragment dialog = new ResoldRedFragment();
        ValueCache.getInstance().put("ResoldRedFragment.resoldInfoDetail", detail);
        ValueCache.getInstance().put("ResoldRedFragment.redType", redType);
        return dialog;
    }

    /**
     * The typed password is compared locally with getReadRedPassword before any request. For
     * example, if "abc" is expected and "abd" is typed, a toast appears and nothing is sent. When
     * detailInfo is null the check is skipped and the grab goes ahead.
     */
    private void checkPassword(String password) {
        if (detailInfo != null && !detailInfo.getReadRedPassword().equals(password)) {
            CommonUtil.showCenterToast(context, "红包口令错误，请重新输入");
            return;
        }
        grabWithPassword(password);

    }

    /**
     * Must run after the four panel fields are assigned, because it calls setTexts on each. With
     * no site config, the panels keep their own texts and the two hint fields keep their resource
     * strings.
     */
    private void loadSiteConfig() {
        TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig == null) return;
        normalView.setTexts(siteConfig);
        getView.setTexts(siteConfig);
        outView.setTexts(siteConfig);
        passwordView.setTexts(siteConfig);
        failText = siteConfig.getTextGetRedFailed();
        hasGetHint = siteConfig.getTextRedHasGetHint();
    }

    /**
     * The visibility change is done in the exit animation's end so it cannot be seen. On success
     * the given panel is replaced by getView, titled with resultMessage and the member nickname.
     * On failure the panel stays and a toast shows resultMessage, or failText when resultMessage
     * is empty. enterAnimator then fades the container back in.
     */
    private void playResultAnimation(final View view) {
        exitAnimator = AnimatorInflater.loadAnimator(context, AnimatorRes.fadeOutAnimator);
        exitAnimator.setTarget(animContainer);
        enterAnimator = AnimatorInflater.loadAnimator(context, AnimatorRes.fadeInAnimator);
        enterAnimator.setTarget(animContainer);
        exitAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (grabSuccess) {
                    view.setVisibility(View.GONE);
                    getView.setVisibility(View.VISIBLE);
                    getView.setTitles(resultMessage, detailInfo.getMemberNickname());
                } else {
                    view.setVisibility(View.VISIBLE);
                    CommonUtil.showCenterToast(context, TextUtils.isEmpty(resultMessage) ? failText : resultMessage);
                }
                // Clearing the result here keeps one grab's outcome from carrying over into the
                // next animation.
                grabSuccess = false;
                resultMessage = "";
                enterAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        exitAnimator.start();
    }

    /**
     * Needs detailInfo and redType from onCreate and the string fields for the toasts. Any redType
     * other than 0 to 3 changes no visibility and plays no bounce.
     */
    @Override
    protected void attachRootView(View view) {
        super.attachRootView(view);
        closeView = view.findViewById(IdRes.redClose);
        closeView.setOnClickListener(v -> onCloseClick(v));
        animContainer = findView(view, IdRes.redContainer);

        normalView = findView(view, IdRes.redNormal);
        normalView.setDetail(detailInfo);
        normalView.setOnClickNormalGrabListener(() -> onNormalGrabClick());
        passwordView = findView(view, IdRes.redPassword);
        passwordView.setDetail(detailInfo);
        passwordView.setOnClickPasswordGrabListener(pwd -> onPasswordGrabClick(pwd));
        getView = findView(view, IdRes.redGet);

        outView = findView(view, IdRes.redOut);
        loadSiteConfig();

        // 判定显示
        switch (redType) {
            case 0: {
                normalView.setVisibility(View.VISIBLE);
                passwordView.setVisibility(View.GONE);
                getView.setVisibility(View.GONE);
                outView.setVisibility(View.GONE);
                bounceAnimator.setTarget(normalView);
                bounceAnimator.start();
            }
            break;
            // Type 1 is a packet already grabbed. It shows the stored grab amount with the
            // nickname and toasts the already-received hint.
            case 1: {
                normalView.setVisibility(View.GONE);
                passwordView.setVisibility(View.GONE);
                getView.setVisibility(View.VISIBLE);
                outView.setVisibility(View.GONE);
                getView.setTitles(detailInfo.getGrabRedAmount(), detailInfo.getMemberNickname());
                CommonUtil.showCenterToast(context, hasGetHint);
                bounceAnimator.setTarget(getView);
                bounceAnimator.start();
            }
            break;
            case 2: {
                normalView.setVisibility(View.GONE);
                passwordView.setVisibility(View.VISIBLE);
                getView.setVisibility(View.GONE);
                outView.setVisibility(View.GONE);
                bounceAnimator.setTarget(passwordView);
                bounceAnimator.start();
            }
            break;
            // Type 3 is a repeat visit. It shows the all-taken panel titled with the nickname,
            // plus the same hint toast.
            case 3: {
                normalView.setVisibility(View.GONE);
                passwordView.setVisibility(View.GONE);
                getView.setVisibility(View.GONE);
                outView.setVisibility(View.VISIBLE);
                outView.setTitle(detailInfo.getMemberNickname());
                CommonUtil.showCenterToast(context, hasGetHint);
                bounceAnimator.setTarget(outView);
                bounceAnimator.start();
            }
            break;
        }
    }

    /**
     * If no type was cached, redType falls back to 0, the normal panel. A missing detail gives
     * null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        hasGetHint = context.getString(StringRes2.redHasGetHint);
        failText = context.getString(StringRes2.redGetFailed);
        bounceAnimator = AnimatorInflater.loadAnimator(context, AnimatorRes.shakeAnimator);
        redPacketApi = new ResoldInfoApi(context);
        detailInfo = (ResoldDetailInfoResp) ValueCache.getInstance().takeOrDefault("ResoldRedFragment.resoldInfoDetail", null);
        redType = (Integer) ValueCache.getInstance().takeOrDefault("ResoldRedFragment.redType", 0);
    }

    /**
     * The window is full screen, centered, dimmed and has a transparent status bar. Back and
     * outside touches are disabled, so within this class only the close button dismisses it.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleRes.dialogTheme);
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup vg = null;
        Window window = dialog.getWindow();
        if (window != null) {
            vg = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0.7f;
            lp.windowAnimations = StyleRes.windowAnimation;
            window.setAttributes(lp);
            WindowUtil.setStatusBarTransparent(window);
        }
        // The decor view is passed only so the root gets layout params from it, and attach is
        // false because setContentView adds the root afterwards.
        View root = LayoutInflater.from(getActivity()).inflate(LayoutRes2.redFragment, vg, false);
        attachRootView(root);
        dialog.setContentView(root);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
}
