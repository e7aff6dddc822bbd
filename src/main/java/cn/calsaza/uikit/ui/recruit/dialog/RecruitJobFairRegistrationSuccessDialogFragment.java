/*
 * Shows a centered dialog confirming a job fair registration, with one layout for live fairs and
 * another for regular ones. The live flag travels in the fragment arguments, so it survives
 * recreation. onCreate reads the flag before onCreateDialog calls bindDialog to set the title and
 * show exactly one of the two tip layouts. The close button, the back key or an outside tap ends
 * it.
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
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.recruit.databinding.DialogFragmentRecruitJobFairRegistrationSuccessBinding;

import app.common.WindowUtil;

import app.recruit.res.StringResIds;
import app.recruit.res.StyleIds;

import app.util.DensityUtil;

public class RecruitJobFairRegistrationSuccessDialogFragment extends BaseDialogBindingFragment<DialogFragmentRecruitJobFairRegistrationSuccessBinding> {
    /**
     * Bundle key for the live flag, written in newInstance and read in onCreate.
     */
    private static final String liveJobFairKey = RecruitJobFairRegistrationSuccessDialogFragment.class.getSimpleName() + ".isLiveJobFair";

    private Context context;

    private boolean isLiveJobFair;

    private void onCloseClick(View view) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastDoubleClick(getBinding().ivClose)) return;
        dismissAllowingStateLoss();
    }

    public static RecruitJobFairRegistrationSuccessDialogFragment newInstance(boolean isLiveJobFair) {
        Bundle args = new Bundle();
        args.putBoolean(liveJobFairKey, isLiveJobFair);
        RecruitJobFairRegistrationSuccessDialogFragment fragment = new RecruitJobFairRegistrationSuccessDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected DialogFragmentRecruitJobFairRegistrationSuccessBinding createBinding(ViewGroup container) {
        return DialogFragmentRecruitJobFairRegistrationSuccessBinding.inflate(LayoutInflater.from(context), container, false);
    }

    /**
     * The flag picks both the title string and the visible tip layout. True shows layoutLiveTip
     * and hides layoutNormalTip; false does the reverse.
     */
    @Override
    public void bindDialog(Dialog dialog) {
        super.bindDialog(dialog);
        getBinding().titleText.setText(getString(isLiveJobFair ? StringResIds.liveJobFairRegistrationSuccess : StringResIds.jobFairRegistrationSuccess));
        getBinding().layoutLiveTip.setVisibility(isLiveJobFair ? View.VISIBLE : View.GONE);
        getBinding().layoutNormalTip.setVisibility(isLiveJobFair ? View.GONE : View.VISIBLE);
        getBinding().ivClose.setOnClickListener(this::onCloseClick);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Missing arguments or a missing key both give false, which selects the regular-fair title
        // and layout.
        isLiveJobFair = getArguments() != null && getArguments().getBoolean(liveJobFairKey, false);
    }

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
            params.gravity = Gravity.CENTER;
            // Width is the screen width from BaseActivity minus a 65 dp margin. For example, on a
            // 1080 px screen where dp2px gives 195 px for 65 dp, the width is 885 px. This relies
            // on the context set in onCreate.
            params.width = BaseActivity.screenWidth - DensityUtil.dp2px(context, 65.0f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = StyleIds.centerDialogAnimation;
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

}
