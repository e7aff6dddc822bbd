/*
 * A bottom-sheet dialog that hosts a phone verification view inside a frame container. onCreate
 * caches the context that onCreateDialog and addPhoneView use later; onCreateDialog sets up the
 * dialog window, inflates the layout and calls attachRootView, which creates the phone view,
 * places it on the container's bottom edge and animates it in. Closing the phone view dismisses
 * the dialog, and a sent bind code is reported through PhoneCheckListener.onConfirm; the other
 * phone view callbacks do nothing here. Configuration changes and destruction are passed on to the
 * phone view.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.widget.PrivacyPhoneCodeView;

import app.common.WindowUtil;

import app.recruit.res.AnimResIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.StyleIds;
import app.recruit.res.ViewIds;

import app.util.LanguageStorage;

public class RecruitGLPhoneCheckDialogFragment extends BaseDialogFragment {
    /**
     * Set in onCreate; every view-building step reads it, so those steps run after onCreate.
     */
    private Context context;
    private FrameLayout container;
    private PrivacyPhoneCodeView phoneCodeView;
    private PhoneCheckListener listener;

    /**
     * Creates an instance without an arguments bundle.
     */
    public static RecruitGLPhoneCheckDialogFragment newInstance() {
        return new RecruitGLPhoneCheckDialogFragment();
    }

    /**
     * Asks LanguageStorage for the site config using the cached context; the result is not kept.
     */
    private void setupSystemBars() {
        LanguageStorage.getSiteConfig(context);
    }

    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);

        container = findView(rootView, ViewIds.fl_container);
        addPhoneView(true);
    }

    private void addPhoneView(boolean controlView) {
        //创建对象
        phoneCodeView = new PrivacyPhoneCodeView(context);

        // The controlView flag decides whether the phone view's control view is shown or hidden.
        if (controlView) {
            phoneCodeView.showControlView();
        } else {
            phoneCodeView.hideControlView();
        }
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException here.
        phoneCodeView.setPossessActivity((BaseActivity) getActivity());
        phoneCodeView.setHeaderText(context.getString(StringResIds.phone_check_title), context.getString(StringResIds.phone_check_content));
        phoneCodeView.setPrivacyPhoneType(5);
        phoneCodeView.refresh();

        // Full width and own height, pinned to the container's bottom edge to match the
        // bottom-show animation started right after it is added.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;

        container.addView(phoneCodeView, layoutParams);
        int animId = AnimResIds.uikit_login_show_bottom_anim;
        phoneCodeView.startAnimation(AnimationUtils.loadAnimation(context, animId));
        // Only onClose and onBindCodeSent act; the submit, code-sent and login callbacks are
        // empty.
        phoneCodeView.setOnClickPrivacyPhoneCodeListener(new PrivacyPhoneCodeView.PhoneCodeListener() {
            @Override
            public void onSubmitPhone(String phone) {
            }

            @Override
            public void onCodeSent() {
            }

            @Override
            public void onClose() {
                // Allowing state loss lets the close work even after the host's state has been
                // saved.
                dismissAllowingStateLoss();
            }

            @Override
            public void onPhoneCodeSubmit(String phone, String verifyCode) {
            }

            @Override
            public void onLoginSucceeded(LoginUserInfoResp loginUserInfoResp) {
            }

            @Override
            public void onBindCodeSent() {
                // The listener is optional; without one, a sent bind code is not reported
                // anywhere.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The phone view is not a child of an activity layout, so it gets configuration changes
        // only through this call.
        if (phoneCodeView != null) {
            phoneCodeView.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // Without an activity the base class builds the dialog; otherwise a Dialog with the bottom
        // style is created on the activity.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.dialog_bottom);
        }

        ViewGroup view = null;
        Window window = dialog.getWindow();
        // Pins the window to the bottom at full width and content height, with the bottom
        // animation style, 60% dim behind it and the soft keyboard kept hidden when it opens.
        if (window != null) {
            view = (ViewGroup) window.getDecorView();

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = StyleIds.dialog_bottom_anim;
            layoutParams.dimAmount = 0.6f;
            window.setAttributes(layoutParams);

            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            WindowUtil.setStatusBarTransparent(window);
        }

        // The decor view is passed only as the parent for layout params, with attachToRoot false;
        // it is null when the dialog has no window.
        View clipView = LayoutInflater.from(getActivity()).inflate(IdResIds.dialog_phone_check, view, false);
        // The phone view is built into the inflated layout before that layout becomes the dialog
        // content.
        attachRootView(clipView);
        setupSystemBars();
        dialog.setContentView(clipView);

        // Both the back key and a tap outside close the dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the phone view only if attachRootView created one.
        if (phoneCodeView != null) {
            phoneCodeView.release();
        }
    }

    public void setListener(PhoneCheckListener listener) {
        this.listener = listener;
    }

    public interface PhoneCheckListener {
        void onConfirm();
    }
}
