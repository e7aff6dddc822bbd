/*
 * Shows a bottom-sheet dialog telling the user that their default resume is still under review,
 * with the resume title highlighted in the message and an optional button that reports back
 * through ResumeCheckListener. newInstance packs the resume and a multi-resume flag into the
 * fragment arguments, and onCreate reads them back. onCreateDialog builds the window, binds views
 * through attachRootView and only then fills in the text and the button visibility. A tap on the
 * button only notifies the listener; the dialog does not dismiss itself here.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitResumeDetailResp;
import cn.calsaza.uikit.base.BaseDialogFragment;

import app.common.WindowUtil;

import app.recruit.res.IdResIds;
import app.recruit.res.StyleIds;
import app.recruit.res.ViewIds;

import app.util.LanguageStorage;

/**
 * 不可用的简历
 */
public class RecruitDeliveryResumeNotCheckDialogFragment extends BaseDialogFragment {

    /**
     * Argument keys are prefixed with the class's simple name so they stay distinct inside the
     * arguments Bundle.
     */
    private static final String ARG_DEFAULT_RESUME = RecruitDeliveryResumeNotCheckDialogFragment.class.getSimpleName() + ".defaultResume";
    private static final String ARG_HAS_MULTI_RESUME = RecruitDeliveryResumeNotCheckDialogFragment.class.getSimpleName() + ".hasMultiResume";

    private Context context;

    private TextView actionButton;
    private TextView messageText;

    private boolean hasMultiResume = false;
    private RecruitResumeDetailResp defaultResume;

    /**
     * Optional; when it is unset, a tap on the action button does nothing.
     */
    private ResumeCheckListener resumeCheckListener;


    public interface ResumeCheckListener {
        void onConfirmed();
    }

    public RecruitDeliveryResumeNotCheckDialogFragment() {

    }

    /**
     * The values go into the arguments Bundle rather than into fields, so they come back when the
     * framework recreates the fragment.
     */
    public static RecruitDeliveryResumeNotCheckDialogFragment newInstance(RecruitResumeDetailResp defaultResume, boolean hasMultiResume) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_DEFAULT_RESUME, defaultResume);
        args.putBoolean(ARG_HAS_MULTI_RESUME, hasMultiResume);

        RecruitDeliveryResumeNotCheckDialogFragment fragment = new RecruitDeliveryResumeNotCheckDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }


    private void hideSoftInput() {
        LanguageStorage.getSiteConfig(this.context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = getContext();
        Bundle bundle = getArguments();
        // Without arguments the resume is null and the multi-resume flag is false, which hides the
        // action button and shows an empty title.
        this.defaultResume = bundle == null ? null : bundle.getParcelable(ARG_DEFAULT_RESUME);
        this.hasMultiResume = bundle != null && bundle.getBoolean(ARG_HAS_MULTI_RESUME);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // Without an attached activity the base dialog is used, without the bottom-sheet style.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.bottomDialog);
        }

        ViewGroup dialogContainer = null;
        Window window = dialog.getWindow();
        // Anchors the window to the bottom at full width and content height, with a half-strength
        // dim behind it.
        if (window != null) {
            dialogContainer = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = StyleIds.bottomDialogAnimation;
            params.dimAmount = 0.5f;

            window.setAttributes(params);

            WindowUtil.setStatusBarTransparent(window);
        }

        // The decor view is passed only so layout params can be resolved; attachToRoot is false,
        // so setContentView below does the actual attaching.
        View contentView = LayoutInflater.from(getActivity()).inflate(IdResIds.dialogRecruitDeliveryResumeNotCheck, dialogContainer, false);

        // Must run before updateContent, which dereferences the messageText and actionButton
        // fields that are set here.
        attachRootView(contentView);

        hideSoftInput();

        updateContent();

        dialog.setContentView(contentView);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }


    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);

        messageText = findView(rootView, ViewIds.tvResumeReviewTip);

        actionButton = findView(rootView, ViewIds.tvChangeResume);
        actionButton.setOnClickListener(this::onActionClick);
    }

    private void onActionClick(View view) {
        // Ignores a second tap that arrives too soon after the previous one, so the listener fires
        // once per deliberate tap.
        if (CommonUtil.isFastDoubleClick(actionButton)) {
            return;
        }

        if (resumeCheckListener != null) {
            resumeCheckListener.onConfirmed();
        }
    }

    public void setResumeCheckListener(ResumeCheckListener resumeCheckListener) {
        this.resumeCheckListener = resumeCheckListener;
    }


    private void updateContent() {
        bindResumeTitle(this.defaultResume);

        // The button is offered only when the caller reported more than one resume.
        actionButton.setVisibility(this.hasMultiResume ? View.VISIBLE : View.GONE);
    }

    /**
     * Public, but it can only be called after attachRootView, because it writes to messageText.
     */
    public void bindResumeTitle(RecruitResumeDetailResp resume) {
        String defaultResumeTitle = resume == null ? "" : resume.getTitle();

        String content = "默认简历" + "《" + defaultResumeTitle + "》" + "正在审核中\n请稍后尝试";
        SpannableString spannableString = new SpannableString(content);
        // The span starts at the opening title bracket (index 4, right after the four-character
        // prefix) and ends just past the closing bracket. Example: the title "Java" gives a span
        // from 4 to 10, which covers 《Java》; an empty title gives 4 to 6, which covers just the
        // two brackets.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF256CFA")), 4, 6 + defaultResumeTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        messageText.setText(spannableString);
    }

}
