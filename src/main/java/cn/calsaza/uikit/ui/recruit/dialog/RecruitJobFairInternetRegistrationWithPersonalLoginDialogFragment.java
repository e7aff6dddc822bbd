/*
 * Shows a bottom dialog to a user signed in with a personal account, with two buttons that open
 * enterprise web pages in the host activity: one to complete enterprise information and one to
 * publish a position. It takes no arguments. onCreate only keeps the context for inflation, and
 * onCreateDialog sets up the window, calls bindDialog to wire the buttons, and sets the binding
 * root as content. Back presses and outside taps dismiss it.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.WindowUtil;
import app.recruit.res.StyleIds;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.recruit.databinding.DialogFragmentRecruitJobFairInternetRegistrationWithPersonalLoginBinding;
import config.AppEnvironment;

/**
 * 为线上企业招聘会报名，且用户使用个人账号登录后显示本弹窗，弹窗注册
 */
public class RecruitJobFairInternetRegistrationWithPersonalLoginDialogFragment
        extends BaseDialogBindingFragment<DialogFragmentRecruitJobFairInternetRegistrationWithPersonalLoginBinding> {
    private Context context;


    /**
     * Uses the direct=1 query, where the enterprise-account dialog opens the same page with to=2.
     * The host must be a BaseActivity for the cast to succeed.
     */
    private void onEnterpriseInfoClicked(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().enterpriseInfoButton)) {
            return;
        }
        if (getActivity() != null) {
            //补充企业信息
            ((BaseActivity) getActivity()).openLoadPage(AppEnvironment.getInstance().getBaseUrl() + "/supplier/job/company_info.html?direct=1&appFullScreen");
        }
    }

    /**
     * Opens the same add-post URL the position-shortage dialog uses. Each button guards its own
     * double clicks.
     */
    private void onAddPostClicked(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().addPostButton)) {
            return;
        }
        if (getActivity() != null) {
            //发布招聘职位
            ((BaseActivity) getActivity()).openLoadPage(AppEnvironment.getInstance().getBaseUrl() + "/supplier/job/add_post.html?appFullScreen");
        }
    }

    public static RecruitJobFairInternetRegistrationWithPersonalLoginDialogFragment newInstance() {
        return new RecruitJobFairInternetRegistrationWithPersonalLoginDialogFragment();
    }

    @Override
    public void bindDialog(Dialog dialog) {
        super.bindDialog(dialog);
        getBinding().enterpriseInfoButton.setOnClickListener(this::onEnterpriseInfoClicked);
        getBinding().addPostButton.setOnClickListener(this::onAddPostClicked);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for createBinding, which inflates the layout with it.
        context = getContext();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = null;
        Activity activity = getActivity();
        if (activity == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(activity, StyleIds.dialogTheme);
        }

        Window window = dialog.getWindow();
        if (window != null) {
            // Uses the same bottom, full-width, half-dimmed window setup as the enterprise-account
            // dialog.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = StyleIds.dialogAnimation;
            layoutParams.dimAmount = 0.5f;
            window.setAttributes(layoutParams);

            WindowUtil.setStatusBarTransparent(window);
        }

        // The buttons are wired before the root becomes the content. Unlike the enterprise-account
        // dialog, this one is cancelable.
        bindDialog(dialog);
        initViews();
        dialog.setContentView(getBinding().getRoot());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    protected DialogFragmentRecruitJobFairInternetRegistrationWithPersonalLoginBinding createBinding(ViewGroup container) {
        return DialogFragmentRecruitJobFairInternetRegistrationWithPersonalLoginBinding.inflate(LayoutInflater.from(context), container, false);
    }

    private void initViews() {

    }
}
