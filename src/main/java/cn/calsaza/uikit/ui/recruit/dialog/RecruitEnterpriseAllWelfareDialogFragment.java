/*
 * Shows a bottom-sheet dialog listing an enterprise's working hours, weekend rest, overtime and
 * welfare items, with the welfare items in a three-column grid. The enterprise detail is handed
 * over through ValueCache rather than the arguments Bundle: newInstance stores it, and onCreate
 * takes it back out, so newInstance has to run before the fragment is created. A public static
 * isShowing flag is set true in onCreate and false in onDismiss, so callers can check whether an
 * instance is on screen. onCreateDialog configures the window and then binds every view in
 * attachRootView.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitEnterpriseDetailAllWelfareAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import app.common.ValueCache;
import app.common.WindowUtil;

import app.recruit.res.ColorResIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StyleIds;
import app.recruit.res.ViewIds;

import util.DividerUtil;

/**
 * 企业详情--所有福利
 */
public class RecruitEnterpriseAllWelfareDialogFragment extends BaseDialogFragment {

    /**
     * Shared by all instances; it is set in onCreate and cleared in onDismiss, so it reflects
     * whichever instance last passed through one of those.
     */
    public static boolean isShowing = false;

    /**
     * Key under which the detail object is parked in ValueCache between newInstance and onCreate.
     */
    private static final String ARG_ENTERPRISE_DETAIL = RecruitEnterpriseAllWelfareDialogFragment.class.getSimpleName() + ".enterpriseDetail";

    private Context context;

    private TextView workTimesText;
    private TextView weekendRestText;
    private TextView overtimeText;
    private RecyclerView welfareList;

    private RecruitEnterpriseDetailResp enterpriseDetail;
    private RecruitEnterpriseDetailAllWelfareAdapter welfareAdapter;

    public RecruitEnterpriseAllWelfareDialogFragment() {

    }

    public static RecruitEnterpriseAllWelfareDialogFragment newInstance(RecruitEnterpriseDetailResp enterpriseDetail) {

        // The arguments Bundle stays empty; the data travels through ValueCache instead.
        Bundle args = new Bundle();
        RecruitEnterpriseAllWelfareDialogFragment fragment = new RecruitEnterpriseAllWelfareDialogFragment();
        fragment.setArguments(args);

        // Stored under a fixed key, so a second newInstance call before the first fragment's
        // onCreate replaces the earlier detail.
        ValueCache.getInstance().put(ARG_ENTERPRISE_DETAIL, enterpriseDetail);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isShowing = true;
        this.context = getContext();
        // Falls back to null when nothing is cached under the key; every binding in attachRootView
        // handles a null detail by clearing or hiding its view.
        this.enterpriseDetail = (RecruitEnterpriseDetailResp) ValueCache.getInstance().takeOrDefault(ARG_ENTERPRISE_DETAIL, null);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // Without an attached activity the base dialog is used instead of the bottom-sheet style.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.bottomDialog);
        }

        ViewGroup dialogContainer = null;
        Window window = dialog.getWindow();
        if (window != null) {
            dialogContainer = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            // Same bottom-anchored, full-width, half-dimmed window as the other recruit dialogs.
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = StyleIds.bottomDialogAnimation;
            params.dimAmount = 0.5f;

            window.setAttributes(params);

            WindowUtil.setStatusBarTransparent(window);
        }

        // Inflated against the decor view only for layout params; setContentView attaches it.
        View contentView = LayoutInflater.from(getActivity()).inflate(IdResIds.dialogRecruitEnterpriseAllWelfare, dialogContainer, false);

        attachRootView(contentView);

        updateLayout();

        dialog.setContentView(contentView);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);

        workTimesText = findView(rootView, ViewIds.tvWorkTimes);
        // Each row is hidden when its text is empty or null, so a missing detail or a blank field
        // leaves no empty line in the sheet.
        workTimesText.setText(enterpriseDetail == null ? null : enterpriseDetail.getWorkTimes());
        workTimesText.setVisibility(TextUtils.isEmpty(workTimesText.getText()) ? View.GONE : View.VISIBLE);

        weekendRestText = findView(rootView, ViewIds.tvWeekendRest);
        weekendRestText.setText(enterpriseDetail == null ? null : enterpriseDetail.getWeekendRestType());
        weekendRestText.setVisibility(TextUtils.isEmpty(weekendRestText.getText()) ? View.GONE : View.VISIBLE);

        overtimeText = findView(rootView, ViewIds.tvOvertimeWork);
        overtimeText.setText(enterpriseDetail == null ? null : enterpriseDetail.getOvertimeWorkType());
        overtimeText.setVisibility(TextUtils.isEmpty(overtimeText.getText()) ? View.GONE : View.VISIBLE);


        welfareList = findView(rootView, ViewIds.rvWelfare);
        // Three welfare items per row.
        welfareList.setLayoutManager(new GridLayoutManager(context, 3));
        VerticalDividerItemDecoration verticalDivider = new VerticalDividerItemDecoration.Builder(context)
                .paint(DividerUtil.createDivider(context, ColorResIds.colorDivider, 13))
                .edgePaint(DividerUtil.createDivider(context, ColorResIds.colorDivider, 18))
                .showLastDivider(true)
                .build();
        // The horizontal decoration is built with the vertical one passed in, and both are then
        // added to the list.
        HorizontalDividerItemDecoration horizontalDivider = new HorizontalDividerItemDecoration.Builder(context)
                .paint(DividerUtil.createDivider(context, ColorResIds.colorDivider, 11))
                .edgePaint(DividerUtil.createDivider(context, ColorResIds.colorDivider, 14))
                .verticalDivider(verticalDivider)
                .showLastDivider(true)
                .build();
        welfareList.addItemDecoration(verticalDivider);
        welfareList.addItemDecoration(horizontalDivider);

        // Uses the context captured in onCreate, so attachRootView relies on onCreate having
        // already run.
        welfareAdapter = new RecruitEnterpriseDetailAllWelfareAdapter(context);
        welfareList.setAdapter(welfareAdapter);
        // When there is no detail, null is passed to the adapter in place of a list.
        welfareAdapter.replaceItems(enterpriseDetail == null ? null : enterpriseDetail.getWelfareList());


    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Reset after the base dismissal handling, so callers see false once the dialog is gone.
        isShowing = false;
    }

    private void updateLayout() {

    }

}
