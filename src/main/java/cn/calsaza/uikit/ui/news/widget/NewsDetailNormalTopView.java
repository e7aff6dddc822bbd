/*
 * Fills the header of a news article in one of two layouts: the author's avatar, name and follow
 * toggle, or, for articles without an author member, a source label that links out when a source
 * URL exists. In both layouts it also shows the original tag, the publish time and the view count.
 * bind(item) chooses the layout and relies on the child views found in initView. Follow state
 * lives in isFollowing and is mirrored by the checkbox. A checked change only restyles the
 * checkbox, while a click goes through a login check, a confirm dialog when unfollowing, and the
 * followMember request, whose success sets both.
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
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.ConfirmCancelFollowDialogFragment;
import cn.calsaza.uikit.ui.news.NewsDetailNormalFragment;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsStrings;
import cn.calsaza.uikit.ui.news.NewsColorIds;
import cn.calsaza.uikit.ui.news.DrawableIds;

import app.data.remote.ResoldInfoApi;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;
import app.util.UserSessionManager;

import app.callback.ResultCallback;
import api.ApiError;

public class NewsDetailNormalTopView extends BaseScrollView {
    private CheckBox followCheckBox;
    private ImageView coverImage;
    private TextView nameView;
    private TextView originalView;
    private TextView timeView;
    private TextView sourceView;
    private TextView browseCountView;
    private ViewGroup mediaContainer;
    /**
     * Follow state taken from the bound item and updated after each successful followMember call.
     * A click checks it to decide whether to show the unfollow confirmation.
     */
    private boolean isFollowing = false;
    private NewsDetailNormalFragment fragment;
    private String browseSuffix;
    private String followingLabel;
    private String unfollowLabel;
    private String originalLabel;
    private String followLabel;
    private ResoldInfoApi resoldClientFactory;

    public NewsDetailNormalTopView(@NonNull Context context) {
        super(context);
    }

    public NewsDetailNormalTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailNormalTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        browseSuffix = context.getString(NewsStrings.browse_suffix);
        followingLabel = context.getString(NewsStrings.following_label);
        unfollowLabel = context.getString(NewsStrings.unfollow_label);
        originalLabel = context.getString(NewsStrings.original_label);
        followLabel = context.getString(NewsStrings.follow_label);
    }

    /**
     * Restyles only: a checked box gets the centered grey style without an icon, and an unchecked
     * box gets the plus-icon style. No request is sent.
     */
    private void onFollowToggled(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            showFollowLabel();
        } else {
            showUnfollowLabel();
        }
    }

    private void showFollowLabel() {
        followCheckBox.setGravity(Gravity.CENTER);
        followCheckBox.setTextColor(Color.parseColor("#FFADAEB3"));
        followCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        followCheckBox.setCompoundDrawablePadding(0);
        followCheckBox.setPaddingRelative(0, 0, 0, 0);
        followCheckBox.setText(originalLabel);
    }

    /**
     * Puts the plus drawable at the start, leaves a 2.5 dp gap and 11 dp of start padding, and
     * shows unfollowLabel.
     */
    private void showUnfollowLabel() {
        followCheckBox.setGravity(Gravity.CENTER_VERTICAL);
        followCheckBox.setTextColor(DrawableUtils.getColor(context, NewsColorIds.follow_text_color));
        followCheckBox.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getDrawable(context, DrawableIds.ic_follow_plus), null, null, null);
        followCheckBox.setCompoundDrawablePadding(DensityUtil.dpToPx(context, 2.5f));
        followCheckBox.setPaddingRelative(DensityUtil.dpToPx(context, 11), 0, 0, 0);
        followCheckBox.setText(unfollowLabel);
    }

    /**
     * The double-tap guard is keyed on the view itself. The link opens only through the owning
     * fragment.
     */
    private void onSourceClick(NewsDetailResp item, View v) {
        if (CommonUtil.isFastDoubleClick(sourceView)) return;
        if (fragment != null) {
            fragment.openUrl(item.getSourceUrl());
        }
    }

    private void onMediaClick(NewsDetailResp item, View v) {
        if (CommonUtil.isFastDoubleClick(mediaContainer)) return;
        if (fragment != null) {
            fragment.openUrl(item.getMediaUrl());
        }
    }

    public void setResoldClientFactory(ResoldInfoApi resoldClientFactory) {
        this.resoldClientFactory = resoldClientFactory;
    }

    /**
     * When not logged in it asks the fragment to log in. When already following it shows a confirm
     * dialog: confirm sends the unfollow and dismisses, cancel only dismisses. When not following
     * it follows at once.
     */
    private void onFollowConfirmed(NewsDetailResp item, Boolean isLogin) {
        if (!isLogin) {
            if (fragment != null) {
                fragment.login();
            }
            return;
        }
        
        if (isFollowing) {
            ConfirmCancelFollowDialogFragment dialogFragment = ConfirmCancelFollowDialogFragment.newInstance();
            dialogFragment.setListener(new ConfirmCancelFollowDialogFragment.ConfirmCancelFollowCallback() {
                @Override
                public void onConfirm() {
                    setFollow(item, false);
                    dialogFragment.dismissAllowingStateLoss();
                }

                @Override
                public void onCancel() {
                    dialogFragment.dismissAllowingStateLoss();
                }
            });
            if (fragment != null) {
                fragment.getChildFragmentManager().beginTransaction()
                        .add(dialogFragment, "").commitAllowingStateLoss();
            }
        } else {
            setFollow(item, true);
        }
    }

    /**
     * Both directions call followMember with the author's id. The follow argument only sets the
     * state applied on success, to both isFollowing and the checkbox. On failure only a toast
     * appears, and only when an error object is present.
     */
    private void setFollow(NewsDetailResp item, boolean follow) {
        if (resoldClientFactory == null || item == null) {
            return;
        }
        resoldClientFactory.followMember(item.getUserId(), new ResultCallback<String, ApiError>() {
            @Override
            public void onFail(ApiError error) {
                if (error != null) {
                    CommonUtil.showCenterToast(context, error.getMessage());
                }
            }

            @Override
            public void onSuccess(String data) {
                isFollowing = follow;
                followCheckBox.setChecked(follow);
            }
        });
    }

    /**
     * The checkbox is flipped, and so restyled through the change listener, before the login check
     * answers. A successful request later sets it to the confirmed state.
     */
    private void onFollowClick(NewsDetailResp item, View v) {
        followCheckBox.setChecked(!followCheckBox.isChecked());
        
        // 检查登录状态
        UserSessionManager.getInstance().isLoggedIn(logged -> {
            onFollowConfirmed(item, logged);
        });
    }

    public void setPossessFragment(NewsDetailNormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void initView() {
        View root = View.inflate(context, LayoutIds.view_news_detail_normal_top, this);
        
        followCheckBox = findView(root, ViewIds.cb_follow);
        coverImage = findView(root, ViewIds.iv_member_avatar);
        nameView = findView(root, ViewIds.tv_member_name);
        originalView = findView(root, ViewIds.tv_original);
        sourceView = findView(root, ViewIds.tv_source);
        timeView = findView(root, ViewIds.tv_publish_time);
        browseCountView = findView(root, ViewIds.tv_browse_count);
        mediaContainer = findView(root, ViewIds.layout_media);

        followCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onFollowToggled(buttonView, isChecked));
    }

    /**
     * The toggle is hidden when the article belongs to the logged-in user, meaning a non-empty
     * current id equal to the author's id. Otherwise state and click handling are bound to this
     * item, replacing any listener from an earlier bind.
     */
    private void showFollowState(NewsDetailResp item) {
        if (item == null) return;
        String currentUserId = UserSessionManager.getCurrentUserId(context);
        if (!TextUtils.isEmpty(currentUserId) && currentUserId.equals(item.getUserId())) {
            followCheckBox.setVisibility(View.GONE);
        } else {
            isFollowing = item.isFollow();
            followCheckBox.setChecked(isFollowing);
            followCheckBox.setVisibility(View.VISIBLE);
            followCheckBox.setOnClickListener(v -> onFollowClick(item, v));
        }
    }

    /**
     * A null item hides the whole header. A missing member or an empty member name selects the
     * source layout; anything else selects the member layout.
     */
    public void bind(NewsDetailResp item) {
        if (item == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (item.getMember() == null || TextUtils.isEmpty(item.getMemberName())) {
            followCheckBox.setVisibility(View.GONE);
            coverImage.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
            originalView.setVisibility(View.GONE);
            sourceView.setVisibility(View.VISIBLE);
            sourceView.setText(item.getSource());
            // Without a source URL the label is grey with no arrow and no click listener. A
            // listener set by an earlier bind is removed.
            if (TextUtils.isEmpty(item.getSourceUrl())) {
                sourceView.setOnClickListener(null);
                sourceView.setTextColor(Color.parseColor("#ff666666"));
                sourceView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                sourceView.setCompoundDrawablePadding(0);
                sourceView.setBackgroundColor(DrawableUtils.getColor(context, NewsColorIds.source_background));
            } else {
                sourceView.setTextColor(Color.parseColor("#FFFC3A4A"));
                sourceView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtils.getDrawable(context, DrawableIds.ic_source_arrow), null);
                sourceView.setCompoundDrawablePadding(DensityUtil.dpToPx(context, 3));
                sourceView.setBackgroundResource(DrawableIds.bg_source_link);
                sourceView.setOnClickListener(v -> onSourceClick(item, v));
            }
        } else {
            coverImage.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
            sourceView.setVisibility(View.GONE);
            // The avatar is loaded cropped to 32 by 32.
            GlideImageLoader.loadUrlCropped(context, item.getMemberAvatar(), 32, 32, 22, -1, coverImage);
            nameView.setText(item.getMemberName());
            showFollowState(item);
            // The media container is made clickable only in the member layout.
            mediaContainer.setOnClickListener(v -> onMediaClick(item, v));
        }

        // This overrides the GONE set in the source layout, so in both layouts the tag follows
        // isOriginal.
        originalView.setVisibility(item.isOriginal() ? View.VISIBLE : View.GONE);
        timeView.setText(item.getPublishTime(context));
        // The count is concatenated with the suffix, so 1200 becomes "1200" followed by
        // browseSuffix.
        browseCountView.setText(item.getBrowseCount() + browseSuffix);
    }
}
