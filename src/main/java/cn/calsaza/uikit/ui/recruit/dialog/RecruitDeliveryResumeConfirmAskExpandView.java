/*
 * Inline panel that slides up from the bottom to ask whether to deliver with the user's own
 * resume. On construction it requests the resume list, which decides whether the "more" link is
 * clickable. It also asks the session for login state and, when logged in, fetches the user's
 * resume into both loadedResume and currentResume. updateResume later swaps the shown resume, and
 * the remember checkbox appears only while the shown resume has the loaded one's id. Confirm
 * notifies the listener, stores the checkbox state when shown and slides the panel out; a tap on
 * the mask also slides it out.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.remote.RecruitRepository;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;
import app.util.AppInfoUtils;
import app.util.UserSessionManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitResumeDetailResp;
import cn.calsaza.uikit.base.BaseView;

import java.util.List;

import api.ApiError;
import app.callback.ResultCallback;

public class RecruitDeliveryResumeConfirmAskExpandView extends BaseView {

    public interface OnResumeConfirmAskExpandListener {
        void onConfirm(RecruitResumeDetailResp resume);
        void onMoreClick(RecruitResumeDetailResp resume);
    }

    private RecruitRepository resumeLoader;

    /**
     * Resume returned by getMyResume. It is the reference that decides checkbox visibility.
     */
    private RecruitResumeDetailResp loadedResume;
    /**
     * Resume shown in the question and passed to the listener. updateResume replaces it.
     */
    private RecruitResumeDetailResp currentResume;

    private OnResumeConfirmAskExpandListener listener;

    private String titleLabel;
    private String moreLabel;

    /**
     * Holds the view_mask view, not the inflated root. It receives the fade animations.
     */
    private View rootView;
    private ViewGroup contentView;
    private TextView titleView;
    private TextView questionView;
    private TextView moreView;
    private CheckBox rememberCheckBox;
    private TextView confirmView;

    public RecruitDeliveryResumeConfirmAskExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitDeliveryResumeConfirmAskExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitDeliveryResumeConfirmAskExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // loadResumes reads resumeLoader and moreView, so initData and initView must have run
        // before this point.
        loadResumes();
    }

    @Override
    public void initData() {
        // Both labels must be set before initView inflates the views that show them.
        resumeLoader = new RecruitRepository(context);

        titleLabel = context.getString(StringResIds.confirm_ask_title);
        moreLabel = context.getString(StringResIds.more);
    }

    @Override
    public void initView() {

        // With this view as root, the layout is attached directly to it and inflate returns this
        // view. The local rootView shadows the field.
        View rootView = View.inflate(context, IdResIds.view_resume_confirm_ask_expand, this);
        this.rootView = findView(rootView, ViewIds.view_mask);
        this.rootView.setOnClickListener(this::onMaskClick);
        contentView = findView(rootView, ViewIds.layout_content);
        titleView = findView(rootView, ViewIds.tv_title);
        titleView.setText(titleLabel);
        questionView = findView(rootView, ViewIds.tv_resume_title);
        moreView = findView(rootView, ViewIds.tv_more);
        moreView.setText(moreLabel + ">");
        rememberCheckBox = findView(rootView, ViewIds.cb_remember);
        confirmView = findView(rootView, ViewIds.tv_confirm);
        confirmView.setOnClickListener(this::onConfirmClick);
    }

    public void slideOut() {
        // Moves the content down from its place by its own full height over 200ms.
        TranslateAnimation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        slide.setDuration(200);
        contentView.startAnimation(slide);

        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        // The mask fades faster, in 150ms. The whole view becomes GONE when the fade ends, not
        // when the slide ends.
        fadeOut.setDuration(150);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rootView.startAnimation(fadeOut);
    }

    public void slideIn() {
        // Made visible first so that both animations are drawn. The content rises from one own
        // height below its place.
        setVisibility(VISIBLE);
        TranslateAnimation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        slide.setDuration(200);
        contentView.startAnimation(slide);

        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(150);
        rootView.startAnimation(fadeIn);
    }

    public void updateResume(RecruitResumeDetailResp resume) {
        this.currentResume = resume;
        // Example: a loaded resume and a shown resume with equal ids show the checkbox, while a
        // different id or a null resume hides it. The loaded resume's getId must be non-null.
        if (loadedResume != null && resume != null && loadedResume.getId().equals(currentResume.getId())) {
            rememberCheckBox.setVisibility(VISIBLE);
        } else {
            rememberCheckBox.setVisibility(GONE);
        }

        String resumeName;
        if (currentResume == null) {
            resumeName = "";
        } else {
            resumeName = currentResume.getTitle();
        }
        questionView.setText("《" + resumeName + "》？");

        // The count comes from the resume itself: 1 hides the link and 3 shows it. This and the
        // list callback both set the link's visibility, so the later write wins, and showing it
        // here attaches no click handler.
        int resumeCount = currentResume == null ? 0 : currentResume.getResumeCountValue();
        moreView.setVisibility(resumeCount > 1 ? VISIBLE : GONE);
    }

    public void loadResumes() {
        resumeLoader.getResumeList(new ResultCallback<List<RecruitResumeDetailResp>, ApiError>() {
            @Override
            public void onSuccess(List<RecruitResumeDetailResp> result) {
                // A list of one resume hides the link, and two or more show it and attach its
                // click handler. A null or empty list hides it, and a failed load leaves it
                // untouched.
                if (result != null && !result.isEmpty()) {
                    if (result.size() == 1) {
                        moreView.setVisibility(GONE);
                    } else {
                        moreView.setVisibility(VISIBLE);
                        // Passes currentResume as it is at click time, not the resume at load
                        // time.
                        moreView.setOnClickListener(v -> {
                            if (CommonUtil.isFastDoubleClick(moreView)) {
                                return;
                            }

                            if (listener != null) {
                                listener.onMoreClick(currentResume);
                            }
                        });
                    }
                } else {
                    moreView.setVisibility(GONE);
                }
            }

            @Override
            public void onFail(ApiError error) {
            }
        });

        // The login check starts right after the list request is issued, independently of it.
        UserSessionManager.getInstance().isLoggedIn(this::loadResumeIfNeeded);
    }

    public void setOnClickResumeConfirmAskListener(OnResumeConfirmAskExpandListener listener) {
        this.listener = listener;
    }

    public void toggleSlide() {
        // Only GONE counts as hidden. VISIBLE or INVISIBLE both lead to slideOut.
        if (getVisibility() == GONE) {
            slideIn();
        } else {
            slideOut();
        }
    }

    private void onMaskClick(View v) {
        slideOut();
    }

    private void onConfirmClick(View v) {
        if (CommonUtil.isFastDoubleClick(confirmView)) {
            return;
        }

        if (listener != null) {
            listener.onConfirm(currentResume);
        }

        // Stores the checkbox state, when the box is shown, after notifying the listener, then
        // slides the panel away.
        if (rememberCheckBox.getVisibility() == VISIBLE) {
            AppInfoUtils.setPromptDeliveryDefaultResume(context, rememberCheckBox.isChecked());
        }
        // After a confirm the panel is normally visible, so this takes the slideOut branch.
        toggleSlide();
    }

    private void loadResumeIfNeeded(Boolean loggedIn) {
        // When not logged in nothing is fetched, and loadedResume stays null, so any later
        // updateResume hides the checkbox.
        if (loggedIn) {
            resumeLoader.getMyResume(new ResultCallback<RecruitResumeDetailResp, ApiError>() {
                @Override
                public void onSuccess(RecruitResumeDetailResp result) {
                    loadedResume = result;
                    // Both fields get the same resume, so updateResume shows the checkbox for a
                    // non-null result.
                    currentResume = result;
                    updateResume(result);
                }

                @Override
                public void onFail(ApiError error) {
                }
            });
        }
    }
}
