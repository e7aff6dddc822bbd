/*
 * Shows a bottom-sheet dialog with a job fair's venue address and traffic directions. newInstance
 * stores the fair detail in ValueCache and onCreate reads it back. bindDialog, called from
 * onCreateDialog, copies the two texts into their views and wires the buttons. Close dismisses the
 * dialog, while confirm only forwards to ConfirmListener and leaves any dismissal to it.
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
import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.recruit.databinding.DialogFragmentRecruitJobFairLiveTrafficLinesBinding;

import app.common.ValueCache;
import app.common.WindowUtil;

import app.recruit.res.StyleIds;

/**
 * 直播双选会 - 路线弹窗
 *
 */
public class RecruitJobFairLiveTrafficLinesDialogFragment extends BaseDialogBindingFragment<DialogFragmentRecruitJobFairLiveTrafficLinesBinding> {
    /**
     * Pairs newInstance's put with onCreate's read; the detail is never placed in the fragment
     * arguments.
     */
    private static final String jobFairDetailKey = RecruitJobFairLiveTrafficLinesDialogFragment.class.getSimpleName() + ".jobFairDetailResp";

    private Context context;
    private RecruitJobFairDetailResp jobFairDetail;

    /**
     * Optional; confirm taps do nothing while it is null.
     */
    private ConfirmListener listener;

    private void onCloseClick(View view) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastDoubleClick(getBinding().ivClose)) return;
        dismissAllowingStateLoss();
    }

    /**
     * Does not dismiss the dialog, so a listener that wants it gone must close it itself.
     */
    private void onConfirmClick(View view) {
        if (getBinding() == null) return;
        if (CommonUtil.isFastDoubleClick(getBinding().tvConfirm)) return;
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * The listener is read only at tap time, so setListener may be called either before or after
     * the dialog is shown.
     */
    public static RecruitJobFairLiveTrafficLinesDialogFragment newInstance(RecruitJobFairDetailResp jobFairDetail) {
        RecruitJobFairLiveTrafficLinesDialogFragment fragment = new RecruitJobFairLiveTrafficLinesDialogFragment();
        ValueCache.getInstance().put(jobFairDetailKey, jobFairDetail);
        return fragment;
    }

    @Override
    protected DialogFragmentRecruitJobFairLiveTrafficLinesBinding createBinding(ViewGroup container) {
        // Uses the context captured in onCreate, which runs before onCreateDialog triggers this
        // inflation.
        return DialogFragmentRecruitJobFairLiveTrafficLinesBinding.inflate(LayoutInflater.from(context), container, false);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindDialog(Dialog dialog) {
        super.bindDialog(dialog);
        getBinding().ivClose.setOnClickListener(this::onCloseClick);
        // Like the registration dialog, jobFairDetail is checked for null here. A null jobFairDetail, for
        // example after recreation, leaves the address and traffic empty.
        if (jobFairDetail != null) {
            getBinding().tvAddress.setText(jobFairDetail.getFairAddress());
            getBinding().tvTraffic.setText(jobFairDetail.getFairTraffic());
        }
        getBinding().tvConfirm.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        jobFairDetail = (RecruitJobFairDetailResp)ValueCache.getInstance().takeOrDefault(jobFairDetailKey, null);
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

    public interface ConfirmListener {
        void onConfirm();
    }
    
}
