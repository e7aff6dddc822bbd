/*
 * Shows a full-width bottom dialog for an enterprise account registering for an online job fair,
 * prefilled with the enterprise's available position count, contact and phone, and sends the
 * registration to the server. newInstance stores the fair and enterprise details in ValueCache.
 * onCreate reads them back and creates the RecruitRepository and the count format. onCreateDialog
 * sets up the window and calls bindDialog to fill the views and wire the clicks. A successful
 * submit is reported only through RegistrationListener, and the dialog does not dismiss itself on
 * success. Back presses and outside taps are disabled, so closeButton is the way out.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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

import api.ApiError;
import app.callback.ResultCallback;
import app.common.ValueCache;
import app.common.WindowUtil;
import app.data.remote.RecruitRepository;
import app.recruit.res.StringResIds;
import app.recruit.res.StyleIds;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.recruit.databinding.DialogFragmentRecruitJobFairInternetRegistrationWithLoginBinding;
import config.AppEnvironment;

/**
 * 为线上企业招聘会报名，且用户使用招聘企业账号登录后显示本弹窗
 * 企业可发布岗位数量满足
 */
public class RecruitJobFairInternetRegistrationWithLoginDialogFragment
        extends BaseDialogBindingFragment<DialogFragmentRecruitJobFairInternetRegistrationWithLoginBinding> {
    /**
     * The key named for an id actually stores the whole RecruitJobFairDetailResp. Both keys use
     * another dialog's name as prefix, and the enterprise key string equals the one in the
     * position-shortage dialog.
     */
    private final static String jobFairIdKey = RecruitJobFairLiveRegistrationWithoutLoginDialogFragment.class.getSimpleName() + ".jonFairId";
    private final static String enterpriseDetailKey = RecruitJobFairLiveRegistrationWithoutLoginDialogFragment.class.getSimpleName() + ".enterpriseDetailInfo";

    private Context context;
    private RecruitRepository registrationApi;

    /**
     * Format for the position count line. It is loaded in onCreate so that bindDialog can use it.
     */
    private String jobFairTextFormat;
    private RecruitJobFairDetailResp jobFairDetail;
    private RecruitEnterpriseDetailResp enterpriseDetail;

    /**
     * Set by the caller through setSuccessListener. While it is null, a successful registration
     * produces no callback.
     */
    private RegistrationListener successListener;


    private void onCloseClicked(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().closeButton)) {
            return;
        }
        dismissAllowingStateLoss();
    }

    /**
     * setCancelable(false) on the fragment matches the non-cancelable flags that onCreateDialog
     * sets on the dialog itself.
     */
    public static RecruitJobFairInternetRegistrationWithLoginDialogFragment newInstance(RecruitJobFairDetailResp jonFairDetail, RecruitEnterpriseDetailResp enterpriseDetail) {
        RecruitJobFairInternetRegistrationWithLoginDialogFragment fragment = new RecruitJobFairInternetRegistrationWithLoginDialogFragment();
        ValueCache.getInstance().put(jobFairIdKey, jonFairDetail);
        ValueCache.getInstance().put(enterpriseDetailKey, enterpriseDetail);
        fragment.setCancelable(false);
        return fragment;
    }

    /**
     * Validates the input, then sends the registration. The enterprise name comes from the cached
     * detail rather than from an input field, so a detail without a title stops here with a toast.
     * The phone is whatever phoneText currently shows. Empty strings fill the fields this dialog
     * does not collect, and a missing fair detail sends an empty id.
     */
    private void submitRegistration() {
        if (getBinding() == null) {
            return;
        }
        String enterpriseName = enterpriseDetail == null ? null : enterpriseDetail.getEnterpriseTitle();
        if (TextUtils.isEmpty(enterpriseName)) {
            CommonUtil.showCenterToast(context, "请填写公司名");
            return;
        }
        String phoneNumberInShow = getBinding().phoneText.getText().toString();
        if (TextUtils.isEmpty(phoneNumberInShow)) {
            CommonUtil.showCenterToast(context, "请填写手机号");
            return;
        }
        registrationApi.submitApplication(jobFairDetail == null ? "" : jobFairDetail.getId(),
                enterpriseName, "", phoneNumberInShow,
                "", new ResultCallback<String, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        // Shows the server message as a toast only when it is non-empty; otherwise
                        // the failure is not shown at all.
                        if (!TextUtils.isEmpty(error.getMessage())) {
                            CommonUtil.showCenterToast(context, error.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Success leaves the dialog open; the listener owner decides what happens
                        // next.
                        if (successListener != null) {
                            successListener.onRegistered();
                        }
                    }
                });
    }

    private void onEnterpriseInfoClicked(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().enterpriseInfoButton)) {
            return;
        }
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).openLoadPage(AppEnvironment.getInstance().getBaseUrl() + "/supplier/job/company_info.html?to=2&appFullScreen");
        }
    }

    /**
     * The number comes from the value captured in bindDialog, not from the text view. An empty
     * number does nothing.
     */
    private void onCustomerServiceClicked(String phoneString, View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().customerServiceText)) {
            return;
        }

        if (TextUtils.isEmpty(phoneString)) {
            return;
        }
        CommonUtil.callPhone(getActivity(), phoneString);
    }

    private void onSubmitClicked(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().submitButton)) {
            return;
        }
        submitRegistration();
    }

    @Override
    protected DialogFragmentRecruitJobFairInternetRegistrationWithLoginBinding createBinding(ViewGroup container) {
        return DialogFragmentRecruitJobFairInternetRegistrationWithLoginBinding.inflate(LayoutInflater.from(context), container, false);
    }

    public void setSuccessListener(RegistrationListener successListener) {
        this.successListener = successListener;
    }

    @Override
    public void bindDialog(Dialog dialog) {
        super.bindDialog(dialog);
        getBinding().closeButton.setOnClickListener(this::onCloseClicked);
        // The raw count string from the detail is put into the loaded format, and a null detail
        // shows "0".
        String signupJobCount = enterpriseDetail == null ? "0" : enterpriseDetail.getAvailablePositionCount();
        getBinding().positionCountText.setText(String.format(jobFairTextFormat, signupJobCount));
        String contactName = enterpriseDetail == null ? "" : enterpriseDetail.getEnterpriseContactName();
        String contactPosition = enterpriseDetail == null ? "" : enterpriseDetail.getEnterpriseContactPosition();
        // With no contact name the line is hidden. Otherwise it reads name / position. Example:
        // name "ABC" and position "HR" give "ABC / HR", and the spans cover indices 0 to 3.
        // Passing true to AbsoluteSizeSpan makes 14 a dip size.
        if (TextUtils.isEmpty(contactName)) {
            getBinding().contactText.setVisibility(View.GONE);
        } else {
            String nameText = contactName + " / " + contactPosition;
            SpannableString spannableString = new SpannableString(nameText);
            StyleSpan bold = new StyleSpan(Typeface.BOLD);
            AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(14, true);
            // 联系人姓名部分加粗并设置字号
            spannableString.setSpan(bold, 0, contactName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(textSizeSpan, 0, contactName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getBinding().contactText.setText(spannableString);
            getBinding().contactText.setVisibility(View.VISIBLE);
        }
        // Hidden when the phone is empty. submitRegistration reads this view's text, so an empty
        // phone stops submission at the phone toast.
        String phoneNumber = enterpriseDetail == null ? "" : enterpriseDetail.getEnterpriseContactPhone();
        getBinding().phoneText.setText(phoneNumber);
        getBinding().phoneText.setVisibility(TextUtils.isEmpty(phoneNumber) ? View.GONE : View.VISIBLE);
        getBinding().enterpriseInfoButton.setOnClickListener(this::onEnterpriseInfoClicked);
        // The customer-service line is hidden when the fair has no phone. The lambda captures the
        // value read at this point.
        String customerServicePhone = jobFairDetail == null ? "" : jobFairDetail.getCustomerServicePhone();
        getBinding().customerServiceText.setVisibility(TextUtils.isEmpty(customerServicePhone) ? View.GONE : View.VISIBLE);
        getBinding().customerServiceText.setText(customerServicePhone);
        getBinding().customerServiceText.setOnClickListener(v -> onCustomerServiceClicked(customerServicePhone, v));
        getBinding().submitButton.setOnClickListener(this::onSubmitClicked);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        registrationApi = new RecruitRepository(context);
        jobFairTextFormat = getString(StringResIds.availablePositionCountFormat);
        jobFairDetail = (RecruitJobFairDetailResp) ValueCache.getInstance().takeOrDefault(jobFairIdKey, null);
        enterpriseDetail = (RecruitEnterpriseDetailResp) ValueCache.getInstance().takeOrDefault(enterpriseDetailKey, null);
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
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Anchors the window to the bottom at full width and content height, with half dimming
            // behind it.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = StyleIds.dialogAnimation;
            layoutParams.dimAmount = 0.5f;
            window.setAttributes(layoutParams);

            WindowUtil.setStatusBarTransparent(window);
        }

        // bindDialog fills the views before the binding root becomes the content.
        bindDialog(dialog);
        initViews();
        dialog.setContentView(getBinding().getRoot());
        // 防止点击其他空间取消
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void initViews() {

    }


    /**
     * Implemented by the caller to learn that the server accepted the registration.
     */
    public interface RegistrationListener {

        /**
         * 报名成功回调，此回调是通过接口返回确定的
         */
        void onRegistered();

    }
}
