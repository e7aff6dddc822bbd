/*
 * Shows a centered dialog telling an enterprise that is registering for an online job fair that it
 * has too few available positions, with one action button that opens either the add-position page
 * or the position-management web page. newInstance stores the enterprise detail and the required
 * position count in the ValueCache singleton. onCreate reads them back into fields. onCreateDialog
 * then sets up the window and calls bindDialog, which picks the title, the text and the button's
 * label and target from those counts. No argument Bundle is used, so the cache is the only
 * hand-off between newInstance and onCreate.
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

import app.common.ValueCache;
import app.common.WindowUtil;
import app.recruit.res.StringResIds;
import app.recruit.res.StyleIds;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.recruit.databinding.DialogFragmentRecruitJobFairInternetRegistrationAvailablePositionNotEnoughBinding;
import config.AppEnvironment;

/**
 * 为线上企业报名，企业的可用岗位数量无法满足本次招聘会的岗位数量要求
 */
public class RecruitJobFairInternetRegistrationAvailablePositionNotEnoughDialogFragment
        extends BaseDialogBindingFragment<DialogFragmentRecruitJobFairInternetRegistrationAvailablePositionNotEnoughBinding> {
    /**
     * Both cache keys are prefixed with another dialog's simple name, not this class's name. The
     * enterprise-detail key string is identical to the one the enterprise-account registration
     * dialog uses, so the two classes share one cache slot for it.
     */
    private final static String enterpriseDetailKey = RecruitJobFairLiveRegistrationWithoutLoginDialogFragment.class.getSimpleName() + ".enterpriseDetailInfo";
    private final static String fairJoinJobCountKey = RecruitJobFairLiveRegistrationWithoutLoginDialogFragment.class.getSimpleName() + ".fairJoinJobCount";

    private Context context;

    private RecruitEnterpriseDetailResp enterpriseDetail;
    /**
     * Number of positions the fair requires. It stays 0 when nothing is cached, and then
     * bindDialog only changes the texts if the available count is also 0 or below.
     */
    private int fairJoinJobCount = 0;


    /**
     * The fast-double-click check on closeButton drops a quick second tap.
     * dismissAllowingStateLoss lets the dialog close even after the host has saved its state.
     */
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
     * Action for the no-position case. It opens the add-post page full screen in the host, which
     * must be a BaseActivity for the cast to succeed. Like the other action handlers, it guards
     * double clicks on actionButton.
     */
    private void onAddPostClicked(View view) {
        if (CommonUtil.isFastDoubleClick(getBinding().actionButton)) {
            return;
        }
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).openLoadPage(AppEnvironment.getInstance().getBaseUrl() + "/supplier/job/add_post.html?appFullScreen");
        }
    }

    /**
     * Opens the position-management page for the no-position case. onManagePositionsClicked opens
     * the same URL for the not-enough case.
     */
    private void onManagePostsClicked(View view) {
        if (CommonUtil.isFastDoubleClick(getBinding().actionButton)) {
            return;
        }
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).openLoadPage(AppEnvironment.getInstance().getBaseUrl() + "/supplier/job/postManage.html?appFullScreen");
        }
    }

    /**
     * Action for the not-enough case when offline positions cannot cover the gap. It opens the
     * same add-post URL as onAddPostClicked.
     */
    private void onAddPositionClicked(View view) {
        if (CommonUtil.isFastDoubleClick(getBinding().actionButton)) {
            return;
        }
        if (getActivity() != null) {
            //岗位编辑
            ((BaseActivity) getActivity()).openLoadPage(AppEnvironment.getInstance().getBaseUrl() + "/supplier/job/add_post.html?appFullScreen");
        }
    }

    private void onManagePositionsClicked(View view) {
        if (CommonUtil.isFastDoubleClick(getBinding().actionButton)) {
            return;
        }
        if (getActivity() != null) {
            //岗位列表
            ((BaseActivity) getActivity()).openLoadPage(AppEnvironment.getInstance().getBaseUrl() + "/supplier/job/postManage.html?appFullScreen");
        }
    }

    /**
     * The fragment itself carries no arguments. The values wait in ValueCache under fixed keys
     * until onCreate reads them.
     */
    public static RecruitJobFairInternetRegistrationAvailablePositionNotEnoughDialogFragment newInstance(
            RecruitEnterpriseDetailResp enterpriseDetail,
            int jobFairJoinJobCount) {
        RecruitJobFairInternetRegistrationAvailablePositionNotEnoughDialogFragment fragment = new RecruitJobFairInternetRegistrationAvailablePositionNotEnoughDialogFragment();
        ValueCache.getInstance().put(enterpriseDetailKey, enterpriseDetail);
        ValueCache.getInstance().put(fairJoinJobCountKey, jobFairJoinJobCount);
        return fragment;
    }

    @Override
    protected DialogFragmentRecruitJobFairInternetRegistrationAvailablePositionNotEnoughBinding createBinding(ViewGroup container) {
        // Inflates with the context captured in onCreate, which Android runs before
        // onCreateDialog.
        return DialogFragmentRecruitJobFairInternetRegistrationAvailablePositionNotEnoughBinding.inflate(LayoutInflater.from(context), container, false);
    }

    @Override
    public void bindDialog(Dialog dialog) {
        super.bindDialog(dialog);
        getBinding().closeButton.setOnClickListener(this::onCloseClicked);
        // A null enterprise detail counts as zero available and zero offline positions, which
        // always lands in the first branch.
        int availablePositionCount = enterpriseDetail == null ? 0 : enterpriseDetail.getAvailablePositionCountValue();
        int offPositionCount = enterpriseDetail == null ? 0 : enterpriseDetail.getOffPositionCountValue();
        // Case 1 example: available 0, offline 2, fair needs 3. The gap is 3 - 0 = 3, and 2 < 3,
        // so the button offers adding a position. With 5 offline positions the gap is covered, so
        // it offers managing positions instead.
        if (availablePositionCount <= 0 || (availablePositionCount + offPositionCount <= 0)) {
            //1 没有可用岗位或者岗位总数为0
            getBinding().titleText.setText(getString(StringResIds.noPositionTitle));
            getBinding().contentText.setText(getString(StringResIds.noPositionContent));
            if (offPositionCount < (fairJoinJobCount - availablePositionCount)) {
                //无岗位或已下线岗位数量不够，前往添加
                getBinding().actionButton.setText(getString(StringResIds.addPosition));
                getBinding().actionButton.setOnClickListener(this::onAddPostClicked);
            } else {
                getBinding().actionButton.setText(getString(StringResIds.managePositions));
                getBinding().actionButton.setOnClickListener(this::onManagePostsClicked);
            }
        } else if (availablePositionCount < fairJoinJobCount) {
            //2 可用岗位数量小于要参会的数量
            getBinding().titleText.setText(String.format(getString(StringResIds.positionNotEnoughTitle), String.valueOf(fairJoinJobCount)));
            getBinding().contentText.setText(String.format(getString(StringResIds.positionNotEnoughContent), String.valueOf(fairJoinJobCount)));
            // Case 2 example: available 2, fair needs 5, so the gap is 3. With 1 offline the
            // button offers adding; with 4 offline it offers managing. When available is at least
            // the required count, neither branch runs, and the title, text and button keep their
            // layout values with no click listener.
            if (offPositionCount < (fairJoinJobCount - availablePositionCount)) {
                //已下线岗位数量不够，前往添加
                getBinding().actionButton.setText(getString(StringResIds.addPosition));
                getBinding().actionButton.setOnClickListener(this::onAddPositionClicked);
            } else {
                getBinding().actionButton.setText(getString(StringResIds.managePositions));
                getBinding().actionButton.setOnClickListener(this::onManagePositionsClicked);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Reads what newInstance stored, falling back to null and 0 when nothing is cached, for
        // example when the fragment is created without going through newInstance.
        enterpriseDetail = (RecruitEnterpriseDetailResp) ValueCache.getInstance().takeOrDefault(enterpriseDetailKey, null);
        fairJoinJobCount = (int) ValueCache.getInstance().takeOrDefault(fairJoinJobCountKey, 0);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = null;
        // Uses a themed Dialog when attached to an activity, and the base class dialog otherwise.
        Activity activity = getActivity();
        if (activity == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(activity, StyleIds.dialogTheme);
        }

        Window window = dialog.getWindow();
        // Centers the window and sizes it to its content, with the shared animation style and the
        // background dimmed to half.
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = StyleIds.dialogAnimation;
            layoutParams.dimAmount = 0.5f;
            window.setAttributes(layoutParams);

            WindowUtil.setStatusBarTransparent(window);
        }

        // bindDialog fills the views before the binding root becomes the content. Back presses and
        // outside taps dismiss this dialog.
        bindDialog(dialog);
        initViews();
        dialog.setContentView(getBinding().getRoot());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Empty hook, called after bindDialog.
     */
    private void initViews() {

    }
}
