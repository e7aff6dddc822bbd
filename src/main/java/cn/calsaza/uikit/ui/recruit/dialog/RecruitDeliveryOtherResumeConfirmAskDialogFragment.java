/*
 * Shows a cancelable, half-dimmed dialog asking whether to deliver with the resume passed to
 * newInstance, with an optional "more" arrow for picking another. newInstance stores the resume
 * and the arrow flag in the arguments, and onCreate reads them back together with the "more"
 * label. onCreateDialog then inflates the layout, binds the views in attachRootView and applies
 * the arrow flag. Taps on the confirm button and the arrow go to the listener with the current
 * resume, and neither tap dismisses the dialog here.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.WindowUtil;
import app.data.remote.RecruitRepository;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.StyleIds;
import app.recruit.res.ViewIds;
import app.util.DensityUtil;
import app.util.LanguageStorage;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitResumeDetailResp;
import cn.calsaza.uikit.base.BaseDialogFragment;

/**
 * 询问是否使用给定简历投递，可选切换其他简历。
 */
public class RecruitDeliveryOtherResumeConfirmAskDialogFragment extends BaseDialogFragment {

    /**
     * Both callbacks receive the resume field as it is at click time, which is null when no resume
     * was passed.
     */
    public interface OnResumeConfirmAskListener {
        void onConfirm(RecruitResumeDetailResp resume);
        void onMoreClick(RecruitResumeDetailResp resume);
    }

    private static final String resumeArgKey = RecruitDeliveryOtherResumeConfirmAskDialogFragment.class.getSimpleName() + ".resume";
    private static final String hasMultiResumeArgKey = RecruitDeliveryResumeNotCheckDialogFragment.class.getSimpleName() + ".hasMultiResume";

    private Context context;
    private RecruitRepository resumeLoader;

    private RecruitResumeDetailResp resume;

    private OnResumeConfirmAskListener listener;

    private String moreLabel;

    private TextView resumeNameView;
    private TextView titleView;
    private TextView arrowView;
    private TextView hiddenView;
    private TextView confirmButton;

    /**
     * Read from the arguments in onCreate. It is false when there are no arguments, which hides
     * the arrow.
     */
    private boolean showArrow = false;

    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);

        // The tv_title view is reused as the resume-name row. Its compound drawables and padding
        // are cleared, and a 3.5dp start margin is set, converted by DensityUtil with the context
        // from onCreate.
        resumeNameView = findView(rootView, ViewIds.tv_title);
        resumeNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        resumeNameView.setCompoundDrawablePadding(0);
        ((ViewGroup.MarginLayoutParams) resumeNameView.getLayoutParams()).setMarginStart(DensityUtil.dp2px(context, 3.5f));
        titleView = findView(rootView, ViewIds.tv_resume_title);
        // Must follow the lookup of titleView, because setResume writes into it.
        setResume(resume);
        arrowView = findView(rootView, ViewIds.tv_more);
        // The label followed by ">", e.g. "More>" when the string resource reads "More".
        arrowView.setText(moreLabel + ">");
        hiddenView = findView(rootView, ViewIds.tv_tip);
        // The tip view is always hidden in this dialog.
        hiddenView.setVisibility(View.GONE);
        confirmButton = findView(rootView, ViewIds.tv_confirm);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Use this rather than the constructor, so that the resume and the arrow flag travel in the
     * arguments bundle and are restored when the fragment is recreated.
     */
    public static RecruitDeliveryOtherResumeConfirmAskDialogFragment newInstance(RecruitResumeDetailResp resume, boolean showArrow) {
        Bundle args = new Bundle();
        args.putParcelable(resumeArgKey, resume);
        args.putBoolean(hasMultiResumeArgKey, showArrow);
        RecruitDeliveryOtherResumeConfirmAskDialogFragment fragment = new RecruitDeliveryOtherResumeConfirmAskDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupDialogCommon() {
        LanguageStorage.getSiteConfig(context);
    }

    private void setupArrow() {
        // Runs after attachRootView, since it needs arrowView. The click handler is attached only
        // when the arrow is shown.
        if (!showArrow) {
            arrowView.setVisibility(View.GONE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
            arrowView.setOnClickListener(this::onArrowClick);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context, the "more" label and the arguments are loaded here because onCreateDialog
        // and attachRootView read them later.
        context = getContext();
        resumeLoader = new RecruitRepository(context);

        moreLabel = context.getString(StringResIds.more);

        Bundle arguments = getArguments();
        resume = arguments == null ? null : arguments.getParcelable(resumeArgKey);
        showArrow = arguments != null && arguments.getBoolean(hasMultiResumeArgKey);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // Without an activity the base dialog is used, and the ask_dialog style is not applied.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.ask_dialog);
        }
        ViewGroup dialogParent = null;
        Window window = dialog.getWindow();
        if (window != null) {
            // The decor view serves only as the parent for resolving layout parameters. The layout
            // is inflated with attachToRoot false and is added later by setContentView.
            dialogParent = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = StyleIds.dialog_animation;
            // Full width, content height, background dimmed to half.
            layoutParams.dimAmount = 0.5f;
            window.setAttributes(layoutParams);
            WindowUtil.setStatusBarTransparent(window);
        }
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View rootView = layoutInflater.inflate(IdResIds.dialog_resume_confirm_ask, dialogParent, false);
        attachRootView(rootView);
        setupDialogCommon();
        setupArrow();

        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * A null resume gives "《》？", and a resume titled "Java" gives "《Java》？". titleView must
     * already be bound, which happens only in attachRootView.
     */
    public void setResume(RecruitResumeDetailResp resume) {
        this.resume = resume;
        titleView.setText("《" + (resume == null ? "" : resume.getTitle()) + "》？");
    }

    public void setListener(OnResumeConfirmAskListener listener) {
        this.listener = listener;
    }

    /**
     * Returns early when CommonUtil.isFastDoubleClick reports a repeat tap on the arrow. With no
     * listener set, the tap does nothing.
     */
    private void onArrowClick(View v) {
        if (CommonUtil.isFastDoubleClick(arrowView)) {
            return;
        }
        if (listener != null) {
            listener.onMoreClick(resume);
        }
    }

    private void onConfirmClick(View v) {
        if (CommonUtil.isFastDoubleClick(confirmButton)) return;
        if (listener != null) {
            listener.onConfirm(resume);
        }
    }
}
