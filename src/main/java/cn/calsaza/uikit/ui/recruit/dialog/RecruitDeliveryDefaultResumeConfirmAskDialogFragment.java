/*
 * A bottom dialog asks the user to confirm delivery with a given resume, showing that resume's
 * title, a checkbox and, when there are several resumes, a more link. onCreate loads localized
 * labels and reads the resume Parcelable and a multi-resume flag from the arguments.
 * onCreateDialog builds the window, then attachRootView fills the views and bindMoreButton decides
 * whether the more link shows. Confirm hands the current resume to the DeliveryResumeListener and
 * saves the checkbox state through AppInfoUtils; more hands the resume over too. Neither button
 * closes the dialog.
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
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitResumeDetailResp;
import cn.calsaza.uikit.base.BaseDialogFragment;

import app.data.remote.RecruitRepository;

import app.common.WindowUtil;

import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.StyleIds;
import app.recruit.res.ViewIds;

import app.util.AppInfoUtils;
import app.util.LanguageStorage;

public class RecruitDeliveryDefaultResumeConfirmAskDialogFragment extends BaseDialogFragment {
    private Context context;
    private TextView resumeTitleView;
    private TextView confirmView;
    private CheckBox checkBox;

    private DeliveryResumeListener listener;
    private String titleText;
    private TextView titleView;
    private TextView moreView;
    private String moreLabel;
    private RecruitResumeDetailResp resume;
    private RecruitRepository resumeHelper;
    /**
     * The resume that confirm and more report; only setResume assigns it, so it stays null until a
     * non-null resume is set.
     */
    private RecruitResumeDetailResp currentResume;

    /**
     * Argument keys are the class simple name plus ".resume" or ".hasMultiResume"; onCreate reads
     * the first as a Parcelable and the second as a boolean.
     */
    private final static String resumeKey = RecruitDeliveryDefaultResumeConfirmAskDialogFragment.class.getSimpleName() + ".resume";

    private final static String hasMultiResumeKey = RecruitDeliveryDefaultResumeConfirmAskDialogFragment.class.getSimpleName() + ".hasMultiResume";

    /**
     * False unless the arguments carry the flag; bindMoreButton uses it to decide whether the more
     * link appears.
     */
    private boolean hasMultiResume = false;

    /**
     * The listener is told first and the checkbox state is stored afterwards, so the saved value
     * is the box's state at the moment of confirming.
     */
    private void onConfirmClick(View clickedView) {
        if (CommonUtil.isFastDoubleClick(confirmView)) {
            return;
        }

        if (listener != null) {
            listener.onConfirm(this.currentResume);
        }

        AppInfoUtils.setPromptDeliveryDefaultResume(this.context, this.checkBox.isChecked());
    }

    /**
     * Must follow attachRootView, which assigns moreView; the click handler is only attached when
     * the link is visible.
     */
    private void bindMoreButton() {
        if (!this.hasMultiResume) {
            this.moreView.setVisibility(View.GONE);
        } else {
            this.moreView.setVisibility(View.VISIBLE);
            this.moreView.setOnClickListener(this::onMoreClick);
        }
    }

    private void onMoreClick(View clickedView) {
        if (CommonUtil.isFastDoubleClick(moreView)) {
            return;
        }

        if (listener != null) {
            listener.onMore(currentResume);
        }
    }

    private void applyWindowStyle() {
        LanguageStorage.getSiteConfig(this.context);
    }

    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);
        this.titleView = findView(rootView, ViewIds.title);
        this.titleView.setText(titleText);

        this.resumeTitleView = findView(rootView, ViewIds.resumeTitle);
        // setResume writes to resumeTitleView, so it is called only after that view is found; a
        // null resume from the arguments leaves the layout's own text.
        setResume(this.resume);

        this.moreView = findView(rootView, ViewIds.more);
        // The label loaded in onCreate gets a trailing ">", for example "More" becomes "More>".
        this.moreView.setText(this.moreLabel + ">");

        this.checkBox = findView(rootView, ViewIds.checkBox);

        confirmView = findView(rootView, ViewIds.confirmDelivery);
        confirmView.setOnClickListener(this::onConfirmClick);
    }

    /***************************************** lifecycle  ****************************************/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        this.resumeHelper = new RecruitRepository(context);
        this.moreLabel = context.getString(StringResIds.more);
        this.titleText = context.getString(StringResIds.confirmResumeTitle);
        Bundle args = getArguments();
        // Without arguments there is no resume, so setResume later leaves currentResume null.
        this.resume = args == null ? null : (RecruitResumeDetailResp) args.getParcelable(resumeKey);

        this.hasMultiResume = args != null && args.getBoolean(hasMultiResumeKey);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.dialog);
        }

        ViewGroup decorView = null;
        Window window = dialog.getWindow();
        if (window != null) {
            decorView = (ViewGroup) window.getDecorView();
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = StyleIds.dialogAnimation;
            lp.gravity = Gravity.BOTTOM;
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);

            WindowUtil.setStatusBarTransparent(window);
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View rootView = inflater.inflate(IdResIds.dialogDeliveryDefaultResumeConfirmAsk, decorView, false);

        attachRootView(rootView);
        applyWindowStyle();
        // bindMoreButton reads moreView and hasMultiResume, both set by this point.
        bindMoreButton();

        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    /**
     * Ignores null and keeps the resume already shown. It writes to resumeTitleView, so calling it
     * with a non-null value before attachRootView has run throws a NullPointerException. A title
     * "Java" is shown as 《Java》？.
     */
    public void setResume(RecruitResumeDetailResp val) {
        if (val == null) return;
        this.currentResume = val;
        this.resumeTitleView.setText("《" + (val == null ? "" : val.getTitle()) + "》？");
    }

    public void setListener(DeliveryResumeListener listener) {
        this.listener = listener;
    }

    /**
     * onConfirm and onMore both receive currentResume, which is null if no resume was ever set.
     */
    public interface DeliveryResumeListener {
        void onConfirm(RecruitResumeDetailResp resume);
        void onMore(RecruitResumeDetailResp resume);
    }
}
