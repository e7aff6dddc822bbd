/*
 * Title bar for a news detail page. It has a back icon, a "more" box that triggers sharing, and
 * two headers: a plain one and a member one with a follow toggle. showHomeStyle and
 * showMemberStyle switch the background, icons and which header is visible by setting alpha.
 * Following runs onFollowClick, then a login check, then onFollowConfirmed, which either sends the
 * user to log in, asks before unfollowing, or follows directly. requestFollow calls the injected
 * API and, on success, updates the followed flag and the checkbox, whose change listener restyles
 * the button. The hosting fragment and the API objects are supplied through setters and may be
 * null.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.NewsDetailResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.ConfirmCancelFollowDialogFragment;
import cn.calsaza.uikit.ui.news.DrawableIds;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsColorIds;
import cn.calsaza.uikit.ui.news.NewsStrings;
import cn.calsaza.uikit.ui.news.ViewIds;

import api.ApiError;

import app.data.remote.NewsRepository;
import app.data.remote.ResoldInfoApi;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;
import app.util.UserSessionManager;

import app.callback.ResultCallback;

/**
 * 新闻详情标题栏
 */
public class NewsDetailTitleBar extends BaseView {
    /**
     * Both labels are read from string resources in initData and used by the two follow styles.
     */
    private String followLabel;
    private String followedLabel;
    private ImageView iconView;
    private CheckBox moreCheck;
    private ViewGroup normalContainer;
    private ViewGroup memberContainer;
    private TextView nameText;
    private ImageView ownerAvatarView;
    private TextView memberText;
    private ImageView memberAvatarView;
    private CheckBox followCheck;
    /**
     * Records the follow state as last bound or confirmed by the server. onFollowConfirmed uses
     * it, not the checkbox, to choose between follow and unfollow.
     */
    private boolean followed = false;
    /**
     * Kept in step with the "more" box by setMoreEnabled.
     */
    private boolean moreVisible = true;
    private TitleBarActionListener actionListener;
    private BaseFragment possessFragment;
    private ResoldInfoApi resoldFactory;
    private NewsRepository homeFactory;

    /**
     * The not-followed look: theme-coloured text, an add icon at the start, 1.5 dp icon padding
     * and 7 dp start padding.
     */
    private void applyFollowStyle() {
        followCheck.setGravity(Gravity.CENTER_VERTICAL);
        followCheck.setTextColor(DrawableUtils.getColor(context, NewsColorIds.theme_color));
        followCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getDrawable(context, DrawableIds.ic_follow_add), null, null, null);
        followCheck.setCompoundDrawablePadding(DensityUtil.dp2px(context, 1.5f));
        followCheck.setPaddingRelative(DensityUtil.dp2px(context, 7.0f), 0, 0, 0);
        followCheck.setText(followLabel);
    }

    /**
     * Follow and unfollow both call followMember with the same user id; inEvent only decides the
     * local state stored after success. On failure the checkbox keeps its current state and the
     * error message is shown as a toast when present. A missing API or item makes this a no-op.
     */
    private void requestFollow(NewsDetailResp item, boolean inEvent) {
        if (resoldFactory == null || item == null) {
            return;
        }
        resoldFactory.followMember(item.getUserId(), new ResultCallback<String, ApiError>() {
            @Override
            public void onSuccess(String member) {
                followed = inEvent;
                followCheck.setChecked(inEvent);
            }

            @Override
            public void onFail(ApiError error) {
                if (error != null) {
                    CommonUtil.showCenterToast(context, error.getErrorMessage());
                }
            }
        });
    }

    private void onBackButtonClick(View view) {
        if (actionListener != null) {
            actionListener.onBack();
        }
    }

    /**
     * Tapping the "more" box reports onShare.
     */
    private void onShareButtonClick(View view) {
        if (actionListener != null) {
            actionListener.onShare();
        }
    }

    /**
     * Listens on the follow box: checked shows the followed look, unchecked the follow look.
     */
    private void onFollowCheckChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            applyPlainStyle();
        } else {
            applyFollowStyle();
        }
    }

    /**
     * The guard is keyed on the member avatar, so the avatar and name taps share one debounce.
     * Without a fragment nothing is opened.
     */
    private void openMedia(@NonNull NewsDetailResp item, View v) {
        if (CommonUtil.isFastDoubleClick(memberAvatarView)) {
            return;
        }
        if (possessFragment != null) {
            possessFragment.openUrl(item.getMediaUrl());
        }
    }

    /**
     * Tapping the member name goes through the avatar's click path, so both open the media page.
     */
    private void onTitleClick(View v) {
        memberAvatarView.performClick();
    }

    /**
     * A false login result sends the user to log in and does nothing else. When already following,
     * the unfollow request is sent only after the dialog is confirmed; cancelling just closes it.
     * Without a fragment the dialog is never shown.
     */
    private void onFollowConfirmed(@NonNull NewsDetailResp item, Boolean result) {
        if (!result) {
            if (possessFragment != null) {
                possessFragment.login();
            }
            return;
        }
        if (followed) {
            ConfirmCancelFollowDialogFragment dialog = ConfirmCancelFollowDialogFragment.newInstance();
            dialog.setListener(new ConfirmCancelFollowDialogFragment.ConfirmCancelFollowCallback() {

                @Override
                public void onConfirm() {
                    requestFollow(item, false);
                    dialog.dismissAllowingStateLoss();
                }

                @Override
                public void onCancel() {
                    dialog.dismissAllowingStateLoss();
                }
            });
            if (possessFragment != null) {
                possessFragment.getChildFragmentManager().beginTransaction().add(dialog, "").commitAllowingStateLoss();
            }
        } else {
            requestFollow(item, true);
        }
    }

    /**
     * The box has already toggled itself before this listener runs. Flipping it back keeps the old
     * look until requestFollow succeeds and sets the real state.
     */
    private void onFollowClick(@NonNull NewsDetailResp resp, View v) {
        followCheck.setChecked(!followCheck.isChecked());
        UserSessionManager.getInstance().isLoggedIn(result -> onFollowConfirmed(resp, result));
    }

    /**
     * The follow box is hidden only when the signed-in user owns the item. With no user id, as
     * when nobody is logged in, it is shown. Setting the checked state here also restyles it
     * through the change listener set in initView.
     */
    private void bindFollowState(@NonNull NewsDetailResp item) {
        String currentUserId = UserSessionManager.getCurrentUserId(context);
        if (TextUtils.isEmpty(currentUserId) || !currentUserId.equals(item.getUserId())) {
            followed = item.isFollow();
            followCheck.setChecked(followed);
            followCheck.setVisibility(VISIBLE);
            followCheck.setOnClickListener(view -> onFollowClick(item, view));
        } else {
            followCheck.setVisibility(GONE);
        }
    }

    /**
     * The followed look: centered grey text with no icon and no padding.
     */
    private void applyPlainStyle() {
        followCheck.setGravity(Gravity.CENTER);
        followCheck.setTextColor(Color.parseColor("#99666666"));
        followCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        followCheck.setCompoundDrawablePadding(0);
        followCheck.setPaddingRelative(0, 0, 0, 0);
        followCheck.setText(followedLabel);
    }

    /**
     * INVISIBLE keeps the box's space in the layout, and disabling it also blocks taps while
     * hidden.
     */
    public void setMoreEnabled(boolean isEnable) {
        moreVisible = isEnable;
        if (!isEnable) {
            moreCheck.setEnabled(false);
            moreCheck.setVisibility(INVISIBLE);
        } else {
            moreCheck.setEnabled(true);
            moreCheck.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides the member header by alpha alone. The name and owner avatar are filled only when an
     * item is given; otherwise the previous values remain.
     */
    public void showHomeStyle(NewsDetailResp newsItem) {
        setBackgroundColor(DrawableUtils.getColor(context, NewsColorIds.theme_color));
        memberContainer.setAlpha(0f);
        iconView.setImageResource(DrawableIds.ic_back_home);
        moreCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getDrawable(context, DrawableIds.ic_more_home), null, null, null);
        if (newsItem != null) {
            nameText.setText(newsItem.getMemberName());
            GlideImageLoader.loadUrlCropped(context, newsItem.getMemberAvatar(), 25.0F, 25.0F, 22, -1, ownerAvatarView);
        }
    }

    /**
     * Changes only alpha, so the header keeps its layout space and still receives touches.
     */
    public void showNormalTitle() {
        normalContainer.setAlpha(1f);
    }

    @Override
    public void initData() {
        followLabel = context.getString(NewsStrings.follow);
        followedLabel = context.getString(NewsStrings.followed);
    }

    @Override
    public void initView() {
        View.inflate(context, LayoutIds.view_news_detail_title_bar, this);
        iconView = findView(this, ViewIds.iv_back);
        iconView.setOnClickListener(this::onBackButtonClick);
        moreCheck = findView(this, ViewIds.cb_more);
        moreCheck.setOnClickListener(this::onShareButtonClick);
        normalContainer = findView(this, ViewIds.layout_normal_title);
        memberContainer = findView(this, ViewIds.layout_member_title);
        nameText = findView(this, ViewIds.tv_name);
        ownerAvatarView = findView(this, ViewIds.iv_owner_avatar);
        memberText = findView(this, ViewIds.tv_member_name);
        memberAvatarView = findView(this, ViewIds.iv_member_avatar);
        followCheck = findView(this, ViewIds.cb_follow);
        // Set once here, so every setChecked call, whether from binding, a tap revert or a server
        // result, reapplies the matching style.
        followCheck.setOnCheckedChangeListener(this::onFollowCheckChanged);
    }

    public void hideNormalTitle() {
        normalContainer.setAlpha(0f);
    }

    public void setMoreChecked(boolean isChecked) {
        if (isChecked) {
            moreCheck.setChecked(true);
        } else {
            moreCheck.setChecked(false);
        }
    }

    public void setNewsHomeClientFactory(NewsRepository factory) {
        homeFactory = factory;
    }

    public void setOnClickNewsDetailTitleBarListener(TitleBarActionListener listener) {
        actionListener = listener;
    }

    public void setPossessFragment(BaseFragment fragment) {
        possessFragment = fragment;
    }

    public void setResoldClientFactory(ResoldInfoApi factory) {
        resoldFactory = factory;
    }

    /**
     * The member header is shown only when the item has a non-empty member name. Otherwise it
     * stays transparent and no follow state or click listeners are bound.
     */
    public void showMemberStyle(NewsDetailResp item) {
        setBackgroundResource(DrawableIds.bg_title_bar_member);
        normalContainer.setAlpha(0f);
        memberContainer.setAlpha(1f);
        iconView.setImageResource(DrawableIds.ic_back_member);
        moreCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getDrawable(context, DrawableIds.ic_more_member), null, null, null);
        boolean hasData = item != null && !TextUtils.isEmpty(item.getMemberName());
        if (!hasData) {
            memberContainer.setAlpha(0f);
        } else {
            memberContainer.setAlpha(1f);
            GlideImageLoader.loadUrlCropped(context, item.getMemberAvatar(), 24.0F, 24.0F, 22, -1, memberAvatarView);
            memberText.setText(item.getMemberName());
            bindFollowState(item);
            memberAvatarView.setOnClickListener(view -> openMedia(item, view));
            memberText.setOnClickListener(this::onTitleClick);
        }
    }

    public NewsDetailTitleBar(@NonNull Context context) {
        super(context);
    }

    public NewsDetailTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface TitleBarActionListener {
        void onBack();
        void onShare();
    }
}
