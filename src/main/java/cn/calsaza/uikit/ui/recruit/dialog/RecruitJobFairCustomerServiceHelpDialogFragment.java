/*
 * Shows a bottom-anchored dialog with a customer-service phone number. Tapping the image closes
 * it, and tapping the title dials the number through CommonUtil and then closes it. The number and
 * an optional container height travel in the fragment arguments, are read in onCreate, and are
 * applied in bindDialog, which onCreateDialog calls after setting up the window.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.recruit.databinding.DialogFragmentRecruitJobFairCustomerServiceHelpBinding;

import app.common.WindowUtil;

import app.recruit.res.StyleIds;

public class RecruitJobFairCustomerServiceHelpDialogFragment
        extends BaseDialogBindingFragment<DialogFragmentRecruitJobFairCustomerServiceHelpBinding> {

    /**
     * Keys carry the class name as a prefix so they stay distinct from other argument keys.
     */
    private static final String PHONE_KEY = RecruitJobFairCustomerServiceHelpDialogFragment.class
            .getSimpleName() + ".phone";

    private static final String DIALOG_HEIGHT_KEY = RecruitJobFairCustomerServiceHelpDialogFragment.class
            .getSimpleName() + ".dialogHeight";

    private String phone;

    private int dialogHeight;

    private Context context;

    /**
     * A negative height makes the container wrap its content; see bindDialog.
     */
    public static RecruitJobFairCustomerServiceHelpDialogFragment newInstance(String phone,
                                                                        int dialogLayoutHeight) {
        Bundle args = new Bundle();
        args.putString(PHONE_KEY, phone);
        args.putInt(DIALOG_HEIGHT_KEY, dialogLayoutHeight);
        RecruitJobFairCustomerServiceHelpDialogFragment fragment =
                new RecruitJobFairCustomerServiceHelpDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindDialog(Dialog dialog) {
        super.bindDialog(dialog);

        ViewGroup.LayoutParams layoutParams =
                getBinding().helpContainer.getLayoutParams();
        // Any negative dialogHeight, including the default -1, falls back to WRAP_CONTENT; other
        // values are used as given, in pixels.
        layoutParams.height = dialogHeight < 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dialogHeight;

        getBinding().helpImage.setOnClickListener(v -> onCloseClick(v));
        getBinding().contentText.setText(phone);
        getBinding().titleText.setOnClickListener(v -> onCallClick(v));
    }

    /**
     * Guards against a missing binding and rapid repeat taps before dismissing.
     */
    private void onCloseClick(View v) {
        if (getBinding() == null) {
            return;
        }

        if (CommonUtil.isFastDoubleClick(getBinding().helpImage)) {
            return;
        }

        // dismissAllowingStateLoss lets the dismissal go through even after the host's state has
        // been saved.
        dismissAllowingStateLoss();
    }

    private void onCallClick(View v) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastDoubleClick(getBinding().titleText)) {
            return;
        }
        // The number is dialed before the dialog closes.
        CommonUtil.callPhone(getActivity(),
                phone);
        dismissAllowingStateLoss();
    }

    @Override
    protected DialogFragmentRecruitJobFairCustomerServiceHelpBinding createBinding(ViewGroup container) {
        // Inflates with the context captured in onCreate, so binding creation depends on onCreate
        // having run.
        return DialogFragmentRecruitJobFairCustomerServiceHelpBinding.inflate(LayoutInflater.from(
                        context),
                container,
                false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();
        Bundle arguments = getArguments();
        // Missing arguments give an empty number and height -1, which means wrap content.
        this.phone = arguments != null ? arguments.getString(PHONE_KEY, "") : "";
        this.dialogHeight = arguments != null ? arguments.getInt(DIALOG_HEIGHT_KEY, -1) : -1;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The bottom-dialog style is only applied when an activity is attached; otherwise the base
        // class builds the dialog.
        Dialog dialog = getActivity() == null
                ? super.onCreateDialog(savedInstanceState)
                : new Dialog(getActivity(), StyleIds.BottomDialog);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;

            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            lp.windowAnimations = StyleIds.BottomDialogAnimation;
            dialogWindow.setAttributes(lp);
            WindowUtil.setStatusBarTransparent(dialogWindow);
        }

        // The binding is filled in before setContentView attaches its root to the dialog.
        bindDialog(dialog);
        onDialogReady();
        dialog.setContentView(getBinding().getRoot());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    private void onDialogReady() {
    }
}
