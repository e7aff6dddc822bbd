/*
 * Shows a bottom-sheet form where a logged-in enterprise signs up for a live job fair. newInstance
 * puts the fair and enterprise details in the ValueCache singleton. onCreate reads them back along
 * with the context and repository. onCreateDialog builds the window and calls bindDialog to
 * prefill the form and wire the clicks. A submit checks that company name and phone are non-empty
 * and sends them through RecruitRepository.submitApplication. Success is reported only through
 * RegistrationSuccessListener, and the dialog does not dismiss itself afterwards; failures stay in
 * the dialog as a toast.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.recruit.databinding.DialogFragmentRecruitJobFairLiveRegistrationWithLoginBinding;

import app.callback.ResultCallback;
import config.AppEnvironment;
import app.data.remote.RecruitRepository;
import api.ApiError;
import app.keyboard.KeyboardUtils;

import app.common.ValueCache;
import app.common.WindowUtil;

import app.recruit.res.StyleIds;

/**
 * 登录直播双选会报名
 *
 */
public class RecruitJobFairLiveRegistrationWithLoginDialogFragment extends BaseDialogBindingFragment<DialogFragmentRecruitJobFairLiveRegistrationWithLoginBinding> {
    /**
     * Keys that pair newInstance's put with onCreate's takeOrDefault, so both sides must use these
     * same constants. The details are not stored in the fragment arguments, so onCreate falls back
     * to null whenever the cache holds nothing under a key.
     */
    private static final String jobFairIdKey = RecruitJobFairLiveRegistrationWithoutLoginDialogFragment.class.getSimpleName() + ".jonFairId";
    private static final String enterpriseDetailKey = RecruitJobFairLiveRegistrationWithoutLoginDialogFragment.class.getSimpleName() + ".enterpriseDetailInfo";

    /**
     * Captured in onCreate and used for inflation and toasts, so it stays null until onCreate has
     * run.
     */
    private Context context;

    /**
     * Either may be null, so every read below first checks for null and substitutes an empty
     * string.
     */
    private RecruitJobFairDetailResp jobFairDetail;
    private RecruitEnterpriseDetailResp enterpriseDetail;

    private RegistrationSuccessListener successListener;
    /**
     * Built in onCreate from the captured context; submitRegistration assumes it is already set
     * when a submit tap arrives.
     */
    private RecruitRepository registerApi;

    /**
     * Drops taps that isFastDoubleClick reports as too quick and does nothing when no number is
     * known. In that case bindDialog has already hidden the view.
     */
    private void callCustomerService(final String phone, View view) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastDoubleClick(getBinding().tvCustomerServicePhone)) return;
        if (TextUtils.isEmpty(phone)) return;
        CommonUtil.callPhone(getActivity(), phone);
    }

    /**
     * Rapid repeat taps, as judged by isFastDoubleClick on the submit view, are dropped before
     * submitRegistration runs.
     */
    private void onSubmitClick(View view) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastDoubleClick(getBinding().tvSubmit)) return;
        // 提交报名
        submitRegistration();
    }

    /**
     * Only creates the fragment and stores both details in the cache; nothing is set on the
     * fragment itself. Callers attach a listener with setSuccessListener, which is read only when
     * a request succeeds.
     */
    public static RecruitJobFairLiveRegistrationWithLoginDialogFragment newInstance(RecruitJobFairDetailResp jobFairDetail, RecruitEnterpriseDetailResp enterpriseDetail) {
        RecruitJobFairLiveRegistrationWithLoginDialogFragment fragment = new RecruitJobFairLiveRegistrationWithLoginDialogFragment();
        ValueCache.getInstance().put(jobFairIdKey, jobFairDetail);
        ValueCache.getInstance().put(enterpriseDetailKey, enterpriseDetail);
        return fragment;
    }

    @Override
    protected DialogFragmentRecruitJobFairLiveRegistrationWithLoginBinding createBinding(ViewGroup container) {
        // Inflates with the context from onCreate, which the DialogFragment lifecycle runs before
        // onCreateDialog triggers this.
        return DialogFragmentRecruitJobFairLiveRegistrationWithLoginBinding.inflate(LayoutInflater.from(context), container, false);
    }

    private void onCloseClick(View view) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastDoubleClick(getBinding().ivClose)) return;
        // dismissAllowingStateLoss lets the close tap work even after the host has saved its
        // state.
        dismissAllowingStateLoss();
    }

    /**
     * Checks the company name first and then the phone, stopping at the first empty field with
     * that field's own toast. Only emptiness is checked here. For example, a prefilled name with a
     * blank phone shows the phone toast and sends nothing.
     */
    private void submitRegistration() {
        if (getBinding() == null) return;
        String companyName = getBinding().etCompanyName.getText().toString();
        if (TextUtils.isEmpty(companyName)) {
            CommonUtil.showCenterToast(context, "请填写公司名");
            return;
        }

        String contactPhone = getBinding().etPhone.getText().toString();
        if (TextUtils.isEmpty(contactPhone)) {
            CommonUtil.showCenterToast(context, "请填写手机号");
            return;
        }

        // The fair id falls back to an empty string when no detail was passed, and the two
        // empty-string arguments are sent the same on every submit.
        registerApi.submitApplication(jobFairDetail == null ? "" : jobFairDetail.getId(),
                companyName, "", contactPhone, "", new ResultCallback<String, ApiError>() {
                    @Override
                    public void onSuccess(String result) {
                        // The listener is optional; without one, a successful submit gives no
                        // visible feedback from this dialog.
                        if (successListener != null) {
                            successListener.onRegistered();
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        // If the error has no message, a general failure toast is shown.
                        if (!TextUtils.isEmpty(error.getMessage())) {
                            CommonUtil.showCenterToast(context, error.getMessage());
                        } else {
                            CommonUtil.showCenterToast(context, "报名失败，请稍后重试");
                        }
                    }
                });

    }

    public void setSuccessListener(RegistrationSuccessListener listener) {
        successListener = listener;
    }

    /**
     * Fires only while the field is enabled, which means no enterprise title was prefilled. It
     * turns editing back on after bindDialog disabled it.
     */
    private void onCompanyNameClick(View view) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastDoubleClick(getBinding().etCompanyName)) return;
        KeyboardUtils.enableEditText(getBinding().etCompanyName);
    }

    /**
     * Casts the host to BaseActivity and opens the company info page under the app's base URL.
     */
    private void onCompanyInfoClick(View v) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastDoubleClick(getBinding().tvCompanyInfo)) return;
        if (getActivity() != null) {
            ((BaseActivity)getActivity()).openLoadPage(AppEnvironment.getInstance().getBaseUrl() + "/supplier/job/company_info.html?to=2&appFullScreen");
        }
    }

    /**
     * Called from onCreateDialog before setContentView, so every view is filled and wired before
     * the dialog is shown.
     */
    @Override
    public void bindDialog(Dialog dialog) {
        super.bindDialog(dialog);
        // Editing starts switched off; onCompanyNameClick turns it on when the field is tapped.
        KeyboardUtils.disableEditText(getBinding().etCompanyName);
        getBinding().ivClose.setOnClickListener(this::onCloseClick);

        // 填充企业信息数据
        String companyName = enterpriseDetail == null ? "" : enterpriseDetail.getEnterpriseTitle();
        // A known title goes in with the cursor at its end, and the field is disabled, so the user
        // can submit only that name.
        if (!TextUtils.isEmpty(companyName)) {
            getBinding().etCompanyName.setText(companyName);
            getBinding().etCompanyName.setSelection(companyName.length());
            getBinding().etCompanyName.setClickable(false);
            getBinding().etCompanyName.setEnabled(false);
        }
        getBinding().etCompanyName.setOnClickListener(this::onCompanyNameClick);
        String contactName = enterpriseDetail == null ? "" : enterpriseDetail.getEnterpriseContactName();
        String contactPosition = enterpriseDetail == null ? "" : enterpriseDetail.getEnterpriseContactPosition();
        if (TextUtils.isEmpty(contactName)) {
            getBinding().tvContact.setVisibility(View.GONE);
        } else {
            // The contact name is shown bold at 14 dp, while the slash and position keep the
            // view's own style. For example, name "Li" and position "HR" give "Li / HR", with both
            // spans covering characters 0 to 2.
            String contactText = contactName + " / " + contactPosition;
            SpannableString spannableString = new SpannableString(contactText);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD); // Span to make text bold
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
            spannableString.setSpan(boldSpan, 0, contactName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(absoluteSizeSpan, 0, contactName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            getBinding().tvContact.setText(spannableString);
            getBinding().tvContact.setVisibility(View.VISIBLE);
        }
        String phone = enterpriseDetail == null ? "" : enterpriseDetail.getEnterpriseContactPhone();
        getBinding().etPhone.setText(phone);
        // The field stays visible, so with no known phone the user can type one before submitting.
        getBinding().etPhone.setVisibility(View.VISIBLE);
        getBinding().tvCompanyInfo.setOnClickListener(this::onCompanyInfoClick);

        // The lambda captures this number at bind time, so a later change to jobFairDetail does
        // not change what is dialed.
        String customerServicePhone = jobFairDetail == null ? "" : jobFairDetail.getCustomerServicePhone();
        getBinding().tvCustomerServicePhone.setVisibility(TextUtils.isEmpty(customerServicePhone) ? View.GONE : View.VISIBLE);
        getBinding().tvCustomerServicePhone.setText(customerServicePhone);
        getBinding().tvCustomerServicePhone.setOnClickListener(v -> callCustomerService(customerServicePhone, v));
        getBinding().tvSubmit.setOnClickListener(this::onSubmitClick);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        registerApi = new RecruitRepository(context);
        jobFairDetail = (RecruitJobFairDetailResp)ValueCache.getInstance().takeOrDefault(jobFairIdKey, null);
        enterpriseDetail = (RecruitEnterpriseDetailResp)ValueCache.getInstance().takeOrDefault(enterpriseDetailKey, null);
    }

    /**
     * Builds a full-width, wrap-height window pinned to the bottom, with the bottom animation
     * style and half dim. bindDialog must run before setContentView, because
     * getBinding().getRoot() becomes the content. The back key and outside taps both cancel it.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.dialogStyle);
        }

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = StyleIds.bottomDialogAnimation;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            WindowUtil.setStatusBarTransparent(window);
        }

        bindDialog(dialog);
        initViews();

        dialog.setContentView(getBinding().getRoot());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
    
    private void initViews() {
    }
    
    /**
     * Called on each successful submitApplication callback.
     */
    public interface RegistrationSuccessListener {
        void onRegistered();
    }
}
