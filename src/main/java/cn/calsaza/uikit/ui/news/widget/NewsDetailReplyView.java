/*
 * A single comment row for a news detail page: it shows one comment's author, like state and
 * count, text, time, location and level icon, and an input strip with the signed-in user's avatar.
 * initData reads the localized reply prefix and initView inflates the layout, looks up the views
 * and wires the input and "more" areas. bind then fills the row from a ResoldCommentResp and
 * attaches listeners that capture that response. User taps are forwarded to the
 * ReplyActionListener given through setOnClickNewsDetailReplyListener, and the caller reports the
 * server outcome back through setLiked or setUpCount.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldCommentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.news.AnimatorIds;
import cn.calsaza.uikit.ui.news.DrawableIds;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsStrings;
import cn.calsaza.uikit.ui.news.ViewIds;

import app.user.session.UserInfo;
import app.util.AppInfoUtils;
import app.util.GlideImageLoader;
import app.util.LanguageStorage;
import app.util.UserSessionManager;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 新闻详情评论回复视图
 */
public class NewsDetailReplyView extends BaseScrollView {
    private ImageView avatarView;
    private ImageView levelIconView;
    private CheckBox likeCheck;
    private TextView upCountText;
    private TextView usernameText;
    private ViewGroup replyContainer;
    private TextView contentText;
    private TextView timeText;
    private TextView ipCityText;
    private TextView extraText;
    private View dividerView;
    private ImageView myAvatarView;
    private ViewGroup inputContainer;
    private ViewGroup moreContainer;
    private String replyHint;
    private ReplyActionListener clickListener;

    /**
     * Inflates a new animator on every call, so overlapping likes each get their own instance
     * aimed at the like box. The optional listener lets setLiked wait for the end of the
     * animation.
     */
    private void playLikeAnimation(Animator.AnimatorListener listener) {
        Animator animator = AnimatorInflater.loadAnimator(context, AnimatorIds.AnimatorRes);
        animator.setTarget(likeCheck);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * Runs as the fetchSession callback. A null user leaves the input avatar as it was; otherwise
     * the image is loaded cropped to 28 by 28 with the default avatar as placeholder.
     */
    private void loadCurrentUserAvatar(UserInfo userInfo) {
        if (userInfo != null) {
            GlideImageLoader.loadUrlCropped(context, userInfo.getAvatarUrl(), 28.0F, 28.0F, 22, DrawableIds.default_avatar, myAvatarView);
        }
    }

    /**
     * When sid and pid differ and a replied user exists, the text becomes hint + name + ": " +
     * content, and only the name is coloured. For example, hint "Reply ", name "Ann" and content
     * "ok" give "Reply Ann: ok", with the colour span covering indices 6 to 9 ("Ann"). In every
     * other case only the raw content is shown.
     */
    private void bindContent(@NonNull ResoldCommentResp resp, String replyHint) {
        if (!resp.getSid().equals(resp.getPid()) && resp.getRepliedUser() != null) {
            String replyToName = resp.getRepliedUserName();
            String prefixTxt = replyHint + replyToName + ": ";
            String replyContent = prefixTxt + resp.getContent();
            SpannableString string = new SpannableString(replyContent);
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#4A4B4D")), replyHint.length(), replyHint.length() + replyToName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            contentText.setText(string);
        } else {
            contentText.setText(resp.getContent());
        }
    }

    /**
     * The double-click guard is keyed on the input container, so quick repeat taps on it send at
     * most one onInputClick.
     */
    private void onInputAreaClick(View view) {
        if (CommonUtil.isFastDoubleClick(inputContainer)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onInputClick();
        }
    }

    /**
     * Same guard as the input area, keyed on the "more" container.
     */
    private void onMoreAreaClick(View view) {
        if (CommonUtil.isFastDoubleClick(moreContainer)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onMoreClick();
        }
    }

    private void onAvatarClick(View view) {
        if (clickListener != null) {
            clickListener.onProfileClick();
        }
    }

    /**
     * Tapping the count acts like tapping the like box, so both go through onLikeClick.
     */
    private void onUpCountClick(View v) {
        likeCheck.performClick();
    }

    /**
     * CompoundButton.performClick toggles the box before calling the click listener. Flipping it
     * back here keeps the old state on screen until the caller reports the result through
     * setLiked.
     */
    private void onLikeClick(@NonNull ResoldCommentResp resp, View v) {
        likeCheck.setChecked(!likeCheck.isChecked());
        if (clickListener != null) {
            // resp.isUp() is kept current by the listeners: an already-liked comment sends onLike,
            // which callers handle as unlike, and an unliked one sends onDislike, handled as like.
            if (resp.isUp()) {
                clickListener.onLike(likeCheck, resp);
            } else {
                clickListener.onDislike(likeCheck, resp);
            }
        }
    }

    private void onNameClick(View view) {
        if (clickListener != null) {
            clickListener.onProfileClick();
        }
    }

    /**
     * A null response leaves the row untouched. Listeners are attached again on each call, so they
     * always capture the response most recently bound.
     */
    public void bind(ResoldCommentResp resp) {
        if (resp == null) {
            return;
        }
        GlideImageLoader.loadUrlCropped(context, resp.getUserAvatar(), 32.0F, 32.0F, 22, DrawableIds.default_avatar, avatarView);
        avatarView.setOnClickListener(this::onAvatarClick);
        // A zero or negative count hides the number instead of showing "0".
        if (resp.getUpCount() > 0) {
            upCountText.setText(String.valueOf(resp.getUpCount()));
            upCountText.setVisibility(VISIBLE);
        } else {
            upCountText.setVisibility(GONE);
        }
        // setChecked does not fire the click listener, so binding never sends a like or dislike.
        likeCheck.setChecked(resp.isUp());
        upCountText.setOnClickListener(this::onUpCountClick);
        likeCheck.setOnClickListener(v -> onLikeClick(resp, v));
        usernameText.setText(resp.getUsername());
        usernameText.setOnClickListener(this::onNameClick);
        bindContent(resp, replyHint);
        timeText.setText(resp.getCommentTime());
        String ipCity = resp.getIpCity();
        ipCityText.setText(ipCity);
        // A null or empty location hides the field, so it takes no space.
        ipCityText.setVisibility(TextUtils.isEmpty(ipCity) ? View.GONE : VISIBLE);
        // With no level icon URL the view is hidden; otherwise a 20 by 20 image is loaded and the
        // view shown.
        if (TextUtils.isEmpty(resp.getUserLevelIcon())) {
            levelIconView.setVisibility(GONE);
        } else {
            GlideImageLoader.loadUrlSized(context, resp.getUserLevelIcon(), 20, 20, 0.0F, RoundedCornersTransformation.CornerType.ALL,
                    20, DrawableIds.level_placeholder, levelIconView);
            levelIconView.setVisibility(VISIBLE);
        }
        // The signed-in user's avatar for the input strip is loaded through the session callback
        // and not from the comment.
        UserSessionManager.getInstance().fetchSession(this::loadCurrentUserAvatar);
    }

    /**
     * Same visibility rule as bind: 5 shows "5", while 0 hides the count.
     */
    public void setUpCount(int upCount) {
        if (upCount > 0) {
            upCountText.setText(String.valueOf(upCount));
            upCountText.setVisibility(VISIBLE);
        } else {
            upCountText.setVisibility(GONE);
        }
    }

    /**
     * The box takes the new state at once. For a like, the count changes only when the animation
     * ends, so the number updates after the pop; an unlike updates the count immediately.
     */
    public void setLiked(boolean liked, int upCount) {
        likeCheck.setChecked(liked);
        if (liked) {
            playLikeAnimation(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    setUpCount(upCount);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        } else {
            setUpCount(upCount);
        }
    }

    /**
     * Only ever makes the input strip visible; nothing in this class hides it again.
     */
    public void showInputArea() {
        if (inputContainer.getVisibility() == VISIBLE) {
            return;
        }
        inputContainer.setVisibility(VISIBLE);
    }

    /**
     * Falls back to the bundled reply string when no site config is stored. bindContent builds its
     * prefix from this value.
     */
    @Override
    public void initData() {
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
        replyHint = config == null ? context.getString(NewsStrings.reply_default) : config.getTextReply();
    }

    /**
     * The input hint is empty text when no app config is available.
     */
    @Override
    public void initView() {
        View.inflate(context, LayoutIds.view_news_detail_reply, this);
        avatarView = findView(this, ViewIds.iv_avatar);
        levelIconView = findView(this, ViewIds.iv_level_icon);
        likeCheck = findViewById(ViewIds.cb_like);
        upCountText = findViewById(ViewIds.tv_up_count);
        usernameText = findView(this, ViewIds.tv_username);
        replyContainer = findView(this, ViewIds.layout_reply);
        contentText = findView(this, ViewIds.tv_content);
        timeText = findView(this, ViewIds.tv_time);
        ipCityText = findView(this, ViewIds.tv_ip_city);
        extraText = findView(this, ViewIds.tv_extra);
        dividerView = findView(this, ViewIds.divider);
        myAvatarView = findView(this, ViewIds.iv_my_avatar);
        inputContainer = findView(this, ViewIds.layout_input);
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        TextView tvInputHint = findView(this, ViewIds.tv_input_hint);
        tvInputHint.setText(appConfig == null ? "" : appConfig.getDefaultCommentHint());
        inputContainer.setOnClickListener(this::onInputAreaClick);
        moreContainer = findView(this, ViewIds.layout_more);
        moreContainer.setOnClickListener(this::onMoreAreaClick);
    }

    public void hideDivider() {
        dividerView.setVisibility(GONE);
    }

    /**
     * Replaces any earlier listener; with none set, every tap handler does nothing after its
     * guards.
     */
    public void setOnClickNewsDetailReplyListener(ReplyActionListener listener) {
        clickListener = listener;
    }

    public boolean isInputVisible() {
        return inputContainer.getVisibility() == VISIBLE;
    }

    public NewsDetailReplyView(@NonNull Context context) {
        super(context);
    }

    public NewsDetailReplyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailReplyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Receives the row's taps. The avatar and the name both map to onProfileClick.
     */
    public interface ReplyActionListener {
        void onInputClick();

        void onMoreClick();

        void onProfileClick();

        void onLike(View v, ResoldCommentResp resp);

        void onDislike(View v, ResoldCommentResp resp);
    }
}
