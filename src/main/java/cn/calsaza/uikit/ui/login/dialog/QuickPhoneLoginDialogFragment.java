/*
 * Hosts a PrivacyPhoneCodeView for phone login inside a bottom dialog and reports a finished login
 * to its listener. onCreate reads the title and description from the arguments, and onCreateDialog
 * builds the window and inflates the layout. attachRootView then adds the phone view to the
 * container, and its callbacks either pass on a successful login or close the dialog.
 * Configuration changes are forwarded to the phone view, and onDestroy releases it.
 */
package cn.calsaza.uikit.ui.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.BaseBundle;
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

import app.common.WindowUtil;
import app.resource.AnimIds;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.StyleIds;
import app.resource.ViewIds;
import app.util.LanguageStorage;

import cn.calsaza.nativeui.server.resp.LoginUserInfoResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.widget.PrivacyPhoneCodeView;

public class QuickPhoneLoginDialogFragment extends BaseDialogFragment {

    /**
     * Argument keys are prefixed with the class's simple name.
     */
    private static final String TITLE_ARG = QuickPhoneLoginDialogFragment.class.getSimpleName() + ".title";
    private static final String DESC_ARG = QuickPhoneLoginDialogFragment.class.getSimpleName() + ".desc";
    private PrivacyPhoneCodeView phoneCodeView;
    private QuickLoginListener listener;
    private Context context;
    private String title;
    private String desc;
    private FrameLayout container;

    /**
     * Depends on context, title and desc, which onCreate sets before onCreateDialog calls this.
     */
    private void addPhoneCodeView(boolean codeFirst) {
        phoneCodeView = new PrivacyPhoneCodeView(context);
        if (codeFirst) {
            phoneCodeView.showCodeFirst();
        } else {
            phoneCodeView.showPhoneFirst();
        }
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        phoneCodeView.setPossessActivity((BaseActivity) getActivity());
        phoneCodeView.setHeaderText(title, desc);
        phoneCodeView.setPrivacyPhoneType(1);
        phoneCodeView.refresh();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom of the container at full width, and slid in with the dialog_enter
        // animation once it is added.
        layoutParams.gravity = Gravity.BOTTOM;
        container.addView(phoneCodeView, layoutParams);
        phoneCodeView.startAnimation(AnimationUtils.loadAnimation(context, AnimIds.dialog_enter));
        phoneCodeView.setOnClickPrivacyPhoneCodeListener(new PrivacyPhoneCodeView.PhoneCodeListener() {
            @Override
            public void onLoginSucceeded(LoginUserInfoResp userInfo) {
                // Success is only forwarded; the dialog stays open unless the listener closes it.
                if (null != listener) {
                    listener.onLoginSuccess();
                }
            }

            @Override
            public void onClose() {
                // The phone view's close action dismisses the whole dialog, even after state is
                // saved.
                dismissAllowingStateLoss();
            }

            @Override
            public void onPhoneCodeSubmit(String phone, String code) {

            }

            @Override
            public void onSubmitPhone(String code) {

            }

            @Override
            public void onCodeSent() {

            }

            @Override
            public void onBindCodeSent() {

            }
        });
    }

    public static QuickPhoneLoginDialogFragment newInstance(String title, String desc) {

        Bundle args = new Bundle();
        args.putString(TITLE_ARG, title);
        args.putString(DESC_ARG, desc);

        QuickPhoneLoginDialogFragment fragment = new QuickPhoneLoginDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void prefetchSiteConfig() {
        // The returned config is not kept here.
        LanguageStorage.getSiteConfig(context);
    }

    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);
        container = findView(rootView, ViewIds.container);
        // Always opens in code-first mode.
        addPhoneCodeView(true);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != phoneCodeView) {
            phoneCodeView.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();
        BaseBundle bundle = getArguments();
        // Without arguments the title falls back to a string resource and the description to an
        // empty string. With arguments, a missing key yields null.
        this.title = bundle == null ? this.getString(StringRes2.quick_login_title) : bundle.getString(TITLE_ARG);
        this.desc = bundle == null ? "" : bundle.getString(DESC_ARG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.CommonDialog);
        }

        ViewGroup decorView = null;
        Window window = dialog.getWindow();
        if (null != window) {
            decorView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = StyleIds.BottomDialogAnimation;
            params.dimAmount = 0.6f;
            window.setAttributes(params);
            // The keyboard stays hidden when the dialog opens, and the status bar over the window
            // is made transparent.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            WindowUtil.setStatusBarTransparent(window);
        }

        View rootView = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_quick_phone_login, decorView, false);
        attachRootView(rootView);
        // Runs after attachRootView, so the phone view has already been built and refreshed by
        // then.
        prefetchSiteConfig();
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != phoneCodeView) {
            // The phone view exists only if onCreateDialog has run, hence the null check.
            phoneCodeView.release();
        }
    }

    public void setListener(QuickLoginListener listener) {
        this.listener = listener;
    }

    public interface QuickLoginListener {
        void onLoginSuccess();
    }
}
