/*
 * Cancelable bottom dialog that asks the user to confirm a resume, shows the position name in a
 * formatted, partly colored tip, and offers an optional "more" link for switching resume.
 * newInstance stores the position name and the resume, and onCreate reads them along with the
 * format and label strings. onCreateDialog inflates the same layout as the confirm-ask dialog,
 * binds the views, sets the title and starts a resume-list request. The list size decides whether
 * "more" is clickable, and taps on either control reach the listener with the selected resume.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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

import api.ApiError;
import app.callback.ResultCallback;
import app.common.WindowUtil;
import app.data.remote.RecruitRepository;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.StyleIds;
import app.recruit.res.ViewIds;
import app.util.LanguageStorage;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitResumeDetailResp;
import cn.calsaza.uikit.base.BaseDialogFragment;

import java.util.List;

public class RecruitDeliveryResumeIntentionNotMatchDialogFragment extends BaseDialogFragment {

    public interface OnIntentionNotMatchListener {
        void onConfirm(RecruitResumeDetailResp resume);
        void onMoreClick(RecruitResumeDetailResp resume);
    }

    private static final String positionNameKey = RecruitDeliveryResumeIntentionNotMatchDialogFragment.class.getSimpleName() + ".positionName";
    private static final String selectResumeKey = RecruitDeliveryResumeIntentionNotMatchDialogFragment.class.getSimpleName() + ".selectResume";

    private Context context;
    private RecruitRepository resumeLoader;

    /**
     * Shown as the title and passed to the listener. May be null.
     */
    private RecruitResumeDetailResp selectedResume;

    private OnIntentionNotMatchListener listener;

    private String positionName;
    /**
     * Loaded in onCreate. setPositionName formats with it, so it must be set before attachRootView
     * runs.
     */
    private String positionFormat;
    private String moreLabel;

    private ViewGroup contentView;
    private TextView titleView;
    private TextView moreView;
    private TextView positionView;
    private TextView confirmView;

    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);

        contentView = findView(rootView, ViewIds.layout_content);

        titleView = findView(rootView, ViewIds.tv_resume_title);
        moreView = findView(rootView, ViewIds.tv_more);
        moreView.setText(moreLabel + ">");
        positionView = findView(rootView, ViewIds.tv_tip);
        // Runs after positionView is bound. The name comes from onCreate.
        setPositionName(positionName);
        confirmView = findView(rootView, ViewIds.tv_confirm);
        confirmView.setOnClickListener(this::onConfirmClick);
    }

    public static RecruitDeliveryResumeIntentionNotMatchDialogFragment newInstance(String positionName, RecruitResumeDetailResp resume) {
        Bundle args = new Bundle();
        args.putString(positionNameKey, positionName);
        args.putParcelable(selectResumeKey, resume);
        RecruitDeliveryResumeIntentionNotMatchDialogFragment fragment = new RecruitDeliveryResumeIntentionNotMatchDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupDialogCommon() {
        LanguageStorage.getSiteConfig(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        resumeLoader = new RecruitRepository(context);

        positionFormat = context.getString(StringResIds.position_not_match_format);
        moreLabel = context.getString(StringResIds.more);

        Bundle arguments = getArguments();
        // Without arguments the name becomes "" and the resume null.
        positionName = arguments == null ? "" : arguments.getString(positionNameKey);
        selectedResume = arguments == null ? null : arguments.getParcelable(selectResumeKey);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            // Same ask_dialog style and half dim as the confirm dialog, but the window is anchored
            // at the bottom.
            dialog = new Dialog(getActivity(), StyleIds.ask_dialog);
        }
        ViewGroup dialogParent = null;
        Window window = dialog.getWindow();
        if (window != null) {
            dialogParent = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = StyleIds.dialog_animation;
            layoutParams.dimAmount = 0.5f;
            window.setAttributes(layoutParams);
            WindowUtil.setStatusBarTransparent(window);
        }
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View rootView = layoutInflater.inflate(IdResIds.dialog_resume_confirm_ask, dialogParent, false);
        attachRootView(rootView);
        setupDialogCommon();
        // Runs after attachRootView, since setResume writes to titleView and the list callback
        // writes to moreView.
        initContent();

        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private void initContent() {
        setResume(selectedResume);
        loadResumes();
    }

    public void setResume(RecruitResumeDetailResp resume) {
        this.selectedResume = resume;
        // Gives "《title》？", or "《》？" for a null resume.
        titleView.setText("《" + (resume == null ? "" : resume.getTitle()) + "》？");
    }

    public void setPositionName(String positionName) {
        // positionName must be non-null, and the formatted text must place it at index 4. Example:
        // for "Java", chars 4 to 7 (end 8 exclusive) are colored #FF303133. INCLUSIVE_EXCLUSIVE
        // extends the span to text inserted at its start but not at its end. If the text is
        // shorter than the name length plus 4, setSpan throws.
        String text = String.format(positionFormat, positionName);
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF303133")), 4, positionName.length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        positionView.setText(span);
    }

    public void setListener(OnIntentionNotMatchListener listener) {
        this.listener = listener;
    }

    private void loadResumes() {
        resumeLoader.getResumeList(new ResultCallback<List<RecruitResumeDetailResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitResumeDetailResp> result) {
                // A list of one resume hides the link, and two or more show it and attach its
                // click handler. A null or empty list hides it, and a failed load leaves it as the
                // layout set it.
                if (result != null && !result.isEmpty()) {
                    if (result.size() == 1) {
                        moreView.setVisibility(View.GONE);
                    } else {
                        moreView.setVisibility(View.VISIBLE);
                        moreView.setOnClickListener(v -> {
                            if (CommonUtil.isFastDoubleClick(moreView)) {
                                return;
                            }

                            if (listener != null) {
                                // Passes selectedResume as it is at click time, which setResume
                                // may have replaced.
                                listener.onMoreClick(selectedResume);
                            }
                        });
                    }
                } else {
                    moreView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(ApiError error) {
            }
        });
    }

    /**
     * Does not dismiss; the listener decides what happens next.
     */
    private void onConfirmClick(View v) {
        if (CommonUtil.isFastDoubleClick(confirmView)) {
            return;
        }

        if (listener != null) {
            listener.onConfirm(selectedResume);
        }
    }
}
