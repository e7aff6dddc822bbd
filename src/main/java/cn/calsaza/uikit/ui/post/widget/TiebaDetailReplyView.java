/*
 * Displays one comment and a reply input bar, and forwards user actions to a ReplyActionListener.
 * The comment shows its author, like state, content, time, IP city, level badge and the current
 * user's avatar. initData reads the reply prefix, initView styles the hint and wires the input and
 * detail areas, and bindComment fills everything from a ResoldCommentResp. Tapping the like box or
 * the count calls onLike or onUnlike based on the bound comment, and the host then reports the new
 * state through setUpState. Each click handler first checks CommonUtil.isFastDoubleClick on its
 * own view.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollBindingView;
import cn.calsaza.uikit.ui.post.databinding.ViewTiebaDetailReplyBinding;
import cn.calsaza.uikit.ui.widget.BwvInfoView;

import app.user.session.UserInfo;

import app.res2.AnimatorIds;
import app.resource.DrawableRes2;
import app.res2.StringRes2;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.util.GlideImageLoader;
import app.util.LanguageStorage;
import app.util.DrawableUtils;
import app.util.UserSessionManager;
import app.util.AppInfoUtils;

public class TiebaDetailReplyView extends BaseScrollBindingView<ViewTiebaDetailReplyBinding> {

    /**
     * Prefix placed before the replied-to user's name in bindContent.
     */
    private String defaultReplyHint;

    public TiebaDetailReplyView(@NonNull Context context) {
        super(context);
    }

    public TiebaDetailReplyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TiebaDetailReplyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewTiebaDetailReplyBinding createBinding() {
        return ViewTiebaDetailReplyBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Null until setOnClickTiebaDetailReplyListener is called; every use checks for null first.
     */
    private ReplyActionListener listener;

    @Override
    public void initData() {
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
        // The bundled text_reply string is used only when no site config is stored; a stored
        // config's value is used even if empty.
        defaultReplyHint = config == null ? context.getString(StringRes2.text_reply) : config.getTextReply();
    }

    @Override
    public void initView() {
        super.initView();

        getBinding().tvCommentHint.setBackground(DrawableUtils.createColorDrawable(context, "#fff7f8fa",
                0.0f, null, 17.0f));

        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        // A missing app config leaves the hint empty.
        getBinding().tvCommentHint.setText(config == null ? "" : config.getDefaultCommentHint());

        getBinding().layoutInput.setOnClickListener(this::onInputClicked);
        getBinding().layoutDetail.setOnClickListener(this::onContentClicked);
    }

    private void onInputClicked(View v) {
        // Drops a tap that isFastDoubleClick reports for layoutInput.
        if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().layoutInput)) {
            return;
        }

        if (listener != null) {
            listener.onInputClick();
        }
    }

    private void onContentClicked(View v) {
        if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().layoutDetail)) {
            return;
        }

        if (listener != null) {
            listener.onDetailClick();
        }
    }

    /**
     * Tapping the comment area leads to the same onDetailClick as the detail area, but the
     * quick-tap check is made against layoutComment.
     */
    private void onUserClicked(View v) {
        if (getBinding() == null || CommonUtil.isFastDoubleClick(getBinding().layoutComment)) {
            return;
        }

        if (listener != null) {
            listener.onDetailClick();
        }
    }

    public void setOnClickTiebaDetailReplyListener(ReplyActionListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is bound when the binding or the comment is null. Listeners are set again on each
     * call, and the like listener captures this commentDetail, so later taps act on the most
     * recently bound comment.
     */
    public void bindComment(ResoldCommentResp commentDetail) {
        if (getBinding() == null) {
            return;
        }
        if (commentDetail == null) {
            return;
        }

        GlideImageLoader.loadUrlCropped(context, commentDetail.getUserAvatar(), 32.0f, 32.0f, 22,
                DrawableRes2.default_avatar, getBinding().ivAvatar);
        getBinding().layoutComment.setOnClickListener(v -> onUserClicked(v));

        // Same visibility rule as setUpCount.
        if (commentDetail.getUpCount() > 0 ) {
            getBinding().likeCountText.setText(String.valueOf(commentDetail.getUpCount()));
            getBinding().likeCountText.setVisibility(VISIBLE);
        } else {
            getBinding().likeCountText.setVisibility(GONE);
        }
        getBinding().cbLike.setChecked(commentDetail.isUp());
        getBinding().likeCountText.setOnClickListener(this::onCountClicked);
        getBinding().cbLike.setOnClickListener(v -> onUpClicked(commentDetail, v));
        getBinding().tvUsername.setText(commentDetail.getUsername());

        bindContent(commentDetail, defaultReplyHint);

        getBinding().timeText.setText(commentDetail.getCommentTime());

        String ipCity = commentDetail.getIpCity();
        getBinding().tvIpCity.setText(ipCity);
        getBinding().tvIpCity.setVisibility(TextUtils.isEmpty(ipCity) ? GONE : VISIBLE);

        if (TextUtils.isEmpty(commentDetail.getUserLevelIcon())) {
            getBinding().ivLevel.setVisibility(GONE);
        } else {
            GlideImageLoader.loadUrlSized(context, commentDetail.getUserLevelIcon(), 20, 20, 0.0f, RoundedCornersTransformation.CornerType.ALL,
                    20, Color.WHITE, getBinding().ivLevel);
            getBinding().ivLevel.setVisibility(VISIBLE);
        }

        // The current user's avatar is filled in when the session fetch calls back, apart from the
        // comment's own data.
        UserSessionManager.getInstance().fetchSession(this::bindCurrentUserAvatar);
    }

    private void bindCurrentUserAvatar(UserInfo userInfo) {
        if (userInfo != null) {
            GlideImageLoader.loadUrlCropped(context, userInfo.getAvatarUrl(),
                    28.0f, 28.0f, 22, DrawableRes2.default_avatar, getBinding().ivMyAvatar);
        }
    }

    /**
     * A reply is detected by sid differing from pid together with a non-null replied user; other
     * comments go to bwvContent when they hold HTML and to plain text otherwise.
     */
    private void bindContent(@NonNull ResoldCommentResp commentDetail, String defaultContentPrefix) {
        if (getBinding() == null) {
            return;
        }
        final String text = commentDetail.getContent();
        final String processedText = text;
        // A reply to another user is shown as "<prefix><name>: <content>" with the name highlighted
        if (!commentDetail.getSid().equals(commentDetail.getPid()) && commentDetail.getRepliedUser() != null) {
            getBinding().bwvContent.setVisibility(GONE);
            getBinding().tvContent.setVisibility(VISIBLE);
            String replyName = commentDetail.getRepliedUserName();
            // With prefix "Reply " and name "Ann" this gives "Reply Ann: hello", and the span
            // covers indices 6 to 9, exactly "Ann". HTML in a reply is reduced to text because
            // tvContent, not bwvContent, shows it.
            String contentText = defaultContentPrefix + replyName + ": " + (CommonUtil.containsHtmlTag(processedText) ? CommonUtil.getHtmlText(processedText) : processedText);
            SpannableString reply1String = new SpannableString(contentText);
            reply1String.setSpan(new ForegroundColorSpan(Color.parseColor("#4A4B4D")), defaultContentPrefix.length(),
                    defaultContentPrefix.length() + replyName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            getBinding().tvContent.setText(reply1String);
        } else {
            // In bwvContent a link tap reports its url through onContentClick and any other tap
            // goes to onDetailClick.
            if (CommonUtil.containsHtmlTag(processedText)) {
                getBinding().bwvContent.setVisibility(VISIBLE);
                getBinding().tvContent.setVisibility(GONE);
                getBinding().bwvContent.loadHtml(processedText);
                getBinding().bwvContent.setonBwvClickListener(new BwvInfoView.OnBwvClickListener() {
                    @Override
                    public void onLinkClick(String url) {
                        if (listener != null) {
                            listener.onContentClick(url);
                        }
                    }

                    @Override
                    public void onClick() {
                        if (listener != null) {
                            listener.onDetailClick();
                        }
                    }
                });
            } else {
                getBinding().tvContent.setVisibility(VISIBLE);
                getBinding().bwvContent.setVisibility(GONE);
                getBinding().tvContent.setText(processedText);
            }
        }
    }

    /**
     * Sends a tap on the count through cbLike, so it follows the same like or unlike path.
     */
    private void onCountClicked(View v) {
        getBinding().cbLike.performClick();
    }

    /**
     * The new check state and the callback both come from commentDetail.isUp(), not from the box's
     * current state. This method does not change isUp, so repeated taps give the same result until
     * the host updates the comment.
     */
    private void onUpClicked(ResoldCommentResp commentDetail, View v) {
        if (getBinding() == null) {
            return;
        }
        getBinding().cbLike.setChecked(!commentDetail.isUp());
        if (listener != null) {
            if (commentDetail.isUp()) {
                listener.onUnlike(getBinding().cbLike, commentDetail);
            } else {
                listener.onLike(getBinding().cbLike, commentDetail);
            }
        }
    }

    /**
     * Shows the count only when it is above zero; 0 or less hides the label.
     */
    public void setUpCount(int upCount) {
        if (getBinding() == null) {
            return;
        }
        if (upCount > 0) {
            getBinding().likeCountText.setText(String.valueOf(upCount));
            getBinding().likeCountText.setVisibility(VISIBLE);
        } else {
            getBinding().likeCountText.setVisibility(GONE);
        }
    }

    /**
     * Loads likeAnimator onto cbLike and starts it; with no binding it returns without starting,
     * and the listener is not called.
     */
    private void playUpAnimation(Animator.AnimatorListener listener) {
        if (getBinding() == null) {
            return;
        }
        Animator animator = AnimatorInflater.loadAnimator(context, AnimatorIds.likeAnimator);
        animator.setTarget(getBinding().cbLike);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * For a like, the count updates only when the animation ends; for an unlike, it updates at
     * once. Without a binding the like case does not reach setUpCount.
     */
    public void setUpState(boolean isUp, int upCount) {
        if (getBinding() != null) {
            getBinding().cbLike.setChecked(isUp);
        }

        if (isUp) {
            playUpAnimation(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animation) {}

                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    setUpCount(upCount);
                }

                @Override
                public void onAnimationCancel(@NonNull Animator animation) {}

                @Override
                public void onAnimationRepeat(@NonNull Animator animation) {}
            });
        } else {
            setUpCount(upCount);
        }
    }

    /**
     * Leaves an already visible input bar untouched.
     */
    public void showInput() {
        if (getBinding() == null) {
            return;
        }
        if (getBinding().layoutInput.getVisibility() == VISIBLE) {
            return;
        }
        getBinding().layoutInput.setVisibility(VISIBLE);
    }

    public void hideBottomBar() {
        if (getBinding() != null) {
            getBinding().layoutBottom.setVisibility(GONE);
        }
    }

    /**
     * Passes the host activity to bwvContent; does nothing while the binding is absent.
     */
    public void setPossessActivity(BaseActivity activity) {
        if (getBinding() != null) {
            getBinding().bwvContent.setPossessActivity(activity);
        }
    }

    public boolean isInputShown() {
        return getBinding() != null && getBinding().layoutInput.getVisibility() == VISIBLE;
    }

    /**
     * onLike and onUnlike receive cbLike as the target view together with the bound comment.
     */
    public interface ReplyActionListener {
        void onInputClick();
        void onDetailClick();
        void onContentClick(String url);
        void onLike(View target, ResoldCommentResp commentDetail);
        void onUnlike(View target, ResoldCommentResp commentDetail);
    }
}
