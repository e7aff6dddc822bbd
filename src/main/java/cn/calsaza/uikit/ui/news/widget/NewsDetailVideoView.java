/*
 * Renders the top of a news video detail page: the author row with a follow button, the title,
 * source and description, the up/star/comment/share/report bar, and a row of recent praise
 * avatars. initData loads the label strings, initView inflates the layout and attaches the
 * listeners that do not depend on data, and bindDetail fills the views from a NewsDetailResp and
 * attaches the listeners that capture that response. Up and follow requests go through the
 * injected NewsRepository and ResoldInfoApi. Star, comment, share and report taps are passed to
 * OnNewsDetailActionListener. The praise list is kept in praiseUsers and drawn through
 * NewsPraiseAvatarAdapter. If the setters have not supplied the clients, fragment or listener, the
 * actions that need them do nothing.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiError;
import app.callback.ResultCallback;
import app.data.remote.NewsRepository;
import app.data.remote.ResoldInfoApi;
import app.user.session.UserInfo;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;
import app.util.UserSessionManager;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.NewsDetailResp;
import cn.calsaza.nativeui.server.resp.NewsPraiseUserResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.ConfirmCancelFollowDialogFragment;
import cn.calsaza.uikit.ui.news.AnimatorIds;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsColorIds;
import cn.calsaza.uikit.ui.news.DrawableIds;
import cn.calsaza.uikit.ui.news.NewsSpecificDetailActivity;
import cn.calsaza.uikit.ui.news.NewsStrings;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.news.adapter.NewsPraiseAvatarAdapter;
import cn.calsaza.uikit.ui.widget.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailVideoView extends BaseScrollView {
    /**
     * Inner container from the inflated layout. hideContainer and showContainer toggle it without
     * changing this view's own visibility.
     */
    private ViewGroup rootContainer;

    //会员 start
    private ViewGroup memberInfoContainer;
    private ImageView avatarImage;
    private TextView memberNameText;
    private ViewGroup memberContainer;
    private CheckBox followCB;
    private TextView fansCountText;
    private TextView articleCountText;
    //会员 end

    //内容 start
    private TextView titleText;
    private TextView flagTagText;
    private TextView specificText;
    private TextView originalText;
    private ViewGroup sourceContainer;
    private TextView sourceNameText;
    private TextView writerText;
    private TextView sourceEmptyText;
    private TextView browseCountText;
    private ExpandableTextView descriptionText;
    //内容 end

    //交互 start
    private CheckBox upCB;
    private TextView upCountText;
    private CheckBox starCB;
    private TextView starResultTV;
    private TextView commentCountText;
    private TextView shareView;
    private ViewGroup reportView;
    //交互 end

    //点赞 start
    private TextView praiseTitleText;
    private RecyclerView praiseRecyclerView;
    private TextView praiseSummaryText;

    /**
     * Praise users in the order they were added, oldest first. updatePraiseSummary shows only the
     * newest eight of them.
     */
    private List<NewsPraiseUserResp> praiseUsers = new ArrayList<>();
    private NewsPraiseAvatarAdapter praiseAdapter;
    //点赞 end

    private boolean isFollowed = false;//是否已经关注

    //字符串 start
    private String followedLabel;
    private String unfollowText;
    private String followText;
    private String followingLabel;
    private String praiseManyFormat;
    private String praiseOneFormat;
    private String noPraiseText;
    private String sourcePrefix;
    private String writerPrefix;
    private String reservedLabel;
    private String fansSuffix;
    private String articleSuffix;

    private String starredLabel;
    private String unstarredLabel;
    //字符串 end

    private NewsRepository newsHomeClientFactory;
    /**
     * Client for follow requests. requestFollow returns without a request while it is null.
     */
    private ResoldInfoApi resoldClientFactory;

    /**
     * Host fragment used for login redirects, opening URLs and showing the unfollow dialog. Each
     * of these steps is skipped while it is null.
     */
    private BaseFragment possessFragment;

    private OnNewsDetailActionListener onNewsDetailListener;

    public NewsDetailVideoView(@NonNull Context context) {
        super(context);
    }

    public NewsDetailVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the check animator and plays it on the given box. Only for starCB does it add a
     * listener that sets the starred label once the animation ends. In this view toggleUp calls it
     * for upCB, and that path gets no listener.
     */
    private void animateCheckBox(final CheckBox originTag) {
        if (originTag == null) return;
        Animator set = AnimatorInflater.loadAnimator(this.context, AnimatorIds.check_anim);
        set.setTarget(originTag);
        if (originTag == this.starCB) {
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    starResultTV.setText(starredLabel);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        set.start();
    }

    /**
     * Hides only the inner root container. bindDetail hides this whole view instead when the
     * response is null.
     */
    public void hideContainer() {
        if (rootContainer != null) rootContainer.setVisibility(View.GONE);
    }

    /**
     * Sends a follow request for the author of resp. A user who is not logged in is sent to the
     * host fragment's login flow instead. The request passes only the member id; f is applied to
     * isFollowed and to the checkbox only after success. On failure the checkbox stays as
     * onFollowClicked left it, and the error message is shown in a toast.
     */
    private void requestFollow(NewsDetailResp resp, final boolean f) {
        String userId = UserSessionManager.getCurrentUserId(this.context);
        if (TextUtils.isEmpty(userId)) {
            if (this.possessFragment != null) this.possessFragment.login();
            return;
        }

        if (this.resoldClientFactory == null) return;
        if (resp == null) return;

        this.resoldClientFactory.followMember(resp.getUserId(),
                new ResultCallback<String, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        if (error != null) CommonUtil.showCenterToast(context, error.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(String result) {
                        isFollowed = f;
                        followCB.setChecked(f);
                    }
                });
    }

    /**
     * Checked-change listener of followCB. Checked gives the centred, icon-free style with
     * followText; unchecked gives the icon style with unfollowText. Every setChecked that changes
     * the state restyles the button through this method.
     */
    private void onFollowToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
            showStarredStyle();
        else
            showUnstarredStyle();
    }

    /**
     * The isFastDoubleClick check on the clicked view drops a repeated quick tap, so the listener
     * gets one callback per tap burst. The share and report handlers below use the same guard.
     */
    private void onCommentClicked(View view) {
        if (CommonUtil.isFastDoubleClick(commentCountText)) {
            return;
        }
        if (onNewsDetailListener != null) onNewsDetailListener.onCommentTapped();
    }

    private void onShareClicked(View view) {
        if (CommonUtil.isFastDoubleClick(shareView)) {
            return;
        }
        if (onNewsDetailListener != null) onNewsDetailListener.onShareTapped();
    }

    private void onReportClicked(View view) {
        if (CommonUtil.isFastDoubleClick(reportView)) {
            return;
        }
        if (onNewsDetailListener != null) onNewsDetailListener.onReportTapped();
    }

    /**
     * Opens the URL that the adapter gives for the tapped avatar. The x and y values are not used.
     */
    private void onPraiseAvatarClicked(int x, int y, String url) {
        if (possessFragment != null) possessFragment.openUrl(url);
    }

    public void observeUserPraise() {
        // Reads the signed-in user from the session and adds that user to this view's praise list.
        UserSessionManager.getInstance().fetchSession(info -> addPraiseUser(info));
    }

    /**
     *  用户点赞资讯，将点赞者添加到列表中并更新点赞列表
     */
    private void addPraiseUser(UserInfo userInfo) {
        if (userInfo == null) return;
        // 将当前用户添加到点赞列表
        NewsPraiseUserResp newItem = new NewsPraiseUserResp();
        newItem.setId(userInfo.getUserId());
        newItem.setAvatar(userInfo.getAvatarUrl());
        newItem.setUsername(userInfo.getNickName());
        // Skipping the search on an empty list is only a shortcut; the loop would find nothing
        // there anyway.
        if (!praiseUsers.isEmpty()) {
            int targetIndex = -1;
            for (int i = 0; i < praiseUsers.size(); i ++) {
                //删除重复点赞用户
                NewsPraiseUserResp user = praiseUsers.get(i);
                if (user != null) {
                    String originId = user.getId();
                    String toSetId = newItem.getId();
                    // If either id is empty, the entry cannot match and is skipped.
                    if (TextUtils.isEmpty(originId) || TextUtils.isEmpty(toSetId)) continue;

                    if (originId.equals(toSetId)) {
                        targetIndex = i;
                        break;
                    }
                }
            }
            // Only the first match is removed, so a list that already held two entries with this
            // id keeps one of them.
            if (targetIndex >= 0) {
                praiseUsers.remove(targetIndex);
            }
        }
        praiseUsers.add(newItem);
        updatePraiseSummary(newItem);
    }

    /**
     * Clicks through to starCB, so a tap on the label runs the same path as a tap on the box.
     */
    private void onStarTextClicked(View view) {
        starCB.performClick();
    }

    //收藏
    private void onStarClicked(NewsDetailResp resp, View view) {
        starCB.setChecked(!starCB.isChecked());
        if (this.onNewsDetailListener != null)
            this.onNewsDetailListener.onStarTapped(starCB, starResultTV, !resp.isStar());
    }

    //会员点击
    private void onMemberClicked(NewsDetailResp resp, View view) {
        if (CommonUtil.isFastDoubleClick(memberContainer)) {
            return;
        }
        if (possessFragment != null) possessFragment.openUrl(resp.getMediaUrl());
    }

    //资讯来源点击
    private void onSourceClicked(NewsDetailResp resp, View view) {
        if (CommonUtil.isFastDoubleClick(sourceContainer)) {
            return;
        }
        if (possessFragment != null) possessFragment.openUrl(resp.getSourceUrl());
    }

    //专题点击
    private void onSpecificClicked(NewsDetailResp resp, View view) {
        if (CommonUtil.isFastDoubleClick(specificText)) {
            return;
        }

        if (this.possessFragment != null)
            NewsSpecificDetailActivity.open(possessFragment.getActivity(), resp.getSpecificId());
    }

    /**
     * Clicks through to upCB, so a tap on the count text follows the same path as a tap on the
     * box.
     */
    private void onUpTextClicked(View view) {
        this.upCB.performClick();
    }

    /**
     * Undoes the CheckBox's own toggle, so the box keeps its old state until toggleUp's request
     * succeeds and sets it.
     */
    private void onUpClicked(NewsDetailResp resp, View view) {
        this.upCB.setChecked(!upCB.isChecked());
        toggleUp(resp);
    }

    //关注或取消关注
    private void onFollowClicked(final NewsDetailResp resp, View view) {
        this.followCB.setChecked(!followCB.isChecked());
        String userId = UserSessionManager.getCurrentUserId(this.context);
        if (TextUtils.isEmpty(userId)) {
            if (this.possessFragment != null) this.possessFragment.login();
            return;
        }

        // The dialog can only be shown with a host fragment. Without one, an unfollow tap does
        // nothing after the login check.
        if (isFollowed) {
            ConfirmCancelFollowDialogFragment dialog = ConfirmCancelFollowDialogFragment.newInstance();
            dialog.setListener(new ConfirmCancelFollowDialogFragment.ConfirmCancelFollowCallback() {
                @Override
                public void onConfirm() {
                    requestFollow(resp, false);
                    dialog.dismissAllowingStateLoss();
                }

                @Override
                public void onCancel() {
                    dialog.dismissAllowingStateLoss();
                }
            });
            if (this.possessFragment != null)
                this.possessFragment.getChildFragmentManager().beginTransaction()
                        .add(dialog, "").commitAllowingStateLoss();
        } else {
            requestFollow(resp, true);
        }
    }

    /**
     * 更新点赞汇总
     * @param user 点赞用户
     */
    private void updatePraiseSummary(NewsPraiseUserResp user) {
        int size = praiseUsers.size();
        if (size <= 8) praiseAdapter.replaceItems(praiseUsers);
        else {
            // 只显示最新的8条点赞记录
            praiseAdapter.replaceItems(praiseUsers.subList(size - 8, size));
        }

        praiseRecyclerView.setVisibility(View.VISIBLE);
        // A null user or username becomes an empty string, so the length checks and substring
        // calls cannot fail on null.
        String username = user == null || user.getUsername() == null ? "" : user.getUsername();
        int len = username.length();
        String summary = size == 1
                ? String.format(praiseOneFormat, len > 10 ? username.substring(0, 8) + "..." : username)
                : String.format(praiseManyFormat,
                len > 8 ? username.substring(0, 6) + "..." : username,
                        size);
        praiseSummaryText.setText(summary);
    }

    @Override
    public void initData() {
        followedLabel = this.context.getString(NewsStrings.followed_label);
        unfollowText = this.context.getString(NewsStrings.unfollow_text);
        followText = this.context.getString(NewsStrings.follow_text);
        followingLabel = this.context.getString(NewsStrings.following_label);
        praiseManyFormat = this.context.getString(NewsStrings.praise_many_format);
        praiseOneFormat = this.context.getString(NewsStrings.praise_one_format);
        noPraiseText = this.context.getString(NewsStrings.no_praise_text);
        sourcePrefix = this.context.getString(NewsStrings.source_prefix);
        writerPrefix = this.context.getString(NewsStrings.writer_prefix);
        reservedLabel = this.context.getString(NewsStrings.reserved_label);
        fansSuffix = this.context.getString(NewsStrings.fans_suffix);
        articleSuffix = this.context.getString(NewsStrings.article_suffix);
        starredLabel = this.context.getString(NewsStrings.starred_label);
        unstarredLabel = this.context.getString(NewsStrings.unstarred_label);
    }

    /**
     * Hides the follow button when the logged-in user is the author of the article. Otherwise it
     * copies resp.isFollow() into isFollowed and the checkbox, and attaches a click listener that
     * captures this response. The checkbox restyles through onFollowToggled only if setChecked
     * changes its state.
     */
    private void bindFollowState(final NewsDetailResp resp) {
        String userId = UserSessionManager.getCurrentUserId(this.context);
        if (!TextUtils.isEmpty(userId) && userId.equals(resp.getUserId())) {
            followCB.setVisibility(GONE);
        } else {
            isFollowed = resp.isFollow();
            followCB.setChecked(isFollowed);
            followCB.setVisibility(VISIBLE);
            followCB.setOnClickListener((view) -> onFollowClicked(resp, view));
        }
    }

    @Override
    public void initView() {
        View root = View.inflate(this.context, LayoutIds.news_detail_video_view, this);
        rootContainer = findView(root, ViewIds.root_container);

        memberInfoContainer = findView(root, ViewIds.member_info_container);
        avatarImage = findView(root, ViewIds.avatar_image);
        memberNameText = findView(root, ViewIds.member_name_text);
        memberContainer = findView(root, ViewIds.member_container);
        followCB = findView(root, ViewIds.follow_cb);
        followCB.setOnCheckedChangeListener((buttonView, isChecked) -> onFollowToggled(buttonView, isChecked));
        fansCountText = findView(root, ViewIds.fans_count_text);
        articleCountText = findView(root, ViewIds.article_count_text);
        titleText = findView(root, ViewIds.title_text);
        flagTagText = findView(root, ViewIds.flag_tag_text);
        specificText = findView(root, ViewIds.specific_text);
        originalText = findView(root, ViewIds.original_text);
        sourceEmptyText = findView(root, ViewIds.source_empty_text);
        sourceContainer = findView(root, ViewIds.source_container);
        sourceNameText = findView(root, ViewIds.source_name_text);
        writerText = findView(root, ViewIds.writer_text);
        browseCountText = findView(root, ViewIds.browse_count_text);
        descriptionText = findView(root, ViewIds.description_text);

        //描述文字展开与收起的样式设置   --start
        Typeface typeface = Typeface.DEFAULT;
        Drawable drawableText = DrawableUtils.getDrawable( this.getContext(),DrawableIds.suffix_background);
        Bitmap drawableImg = BitmapFactory.decodeResource(this.getContext().getResources(), DrawableIds.expand_icon);
        descriptionText.setExpandSuffixSpan(descriptionText.createSuffixSpan("\u0020", 11,
                typeface, Color.parseColor("#A6A6A6"),
                drawableText,
                drawableImg,
                DensityUtil.dp2px(this.getContext(), 12f),
                DensityUtil.dp2px(this.getContext(), 8f),
                DensityUtil.dp2px(this.getContext(), 20f),
                DensityUtil.dp2px(this.getContext(), 7.5f),
                DensityUtil.dp2px(this.getContext(), 0f),
                DensityUtil.dp2px(this.getContext(), 23f)
        ));

        Drawable shrinkDrawableText = DrawableUtils.getDrawable( this.getContext(),DrawableIds.suffix_background);
        Bitmap shrinkDrawableImg = BitmapFactory.decodeResource(this.getContext().getResources(), DrawableIds.shrink_icon);
        descriptionText.setShrinkSuffixSpan(descriptionText.createSuffixSpan("\u0020", 11,
                Typeface.DEFAULT, Color.parseColor("#A6A6A6"),
                shrinkDrawableText,
                shrinkDrawableImg,
                DensityUtil.dp2px(this.getContext(), 12f),
                DensityUtil.dp2px(this.getContext(), 8f),
                DensityUtil.dp2px(this.getContext(), 20f),
                DensityUtil.dp2px(this.getContext(), 7.5f),
                DensityUtil.dp2px(this.getContext(), 0f),
                DensityUtil.dp2px(this.getContext(), 23f)
        ));

        descriptionText.setExpandLength(6);
        descriptionText.setExpandViewWidth(DensityUtil.dp2px(this.getContext(),30));
        //描述文字展开与收起的样式设置   --end

        upCB = findView(root, ViewIds.up_cb);
        upCountText = findView(root, ViewIds.up_count_text);
        starCB = findView(root, ViewIds.star_cb);
        starResultTV = findView(root, ViewIds.star_result_tv);
        commentCountText = findView(root, ViewIds.comment_count_text);
        commentCountText.setOnClickListener(view -> onCommentClicked(view));
        shareView = findView(root, ViewIds.share_view);
        shareView.setOnClickListener(view -> onShareClicked(view));
        reportView = findView(root, ViewIds.report_view);
        reportView.setOnClickListener(view -> onReportClicked(view));
        praiseTitleText = findView(root, ViewIds.praise_title_text);
        praiseTitleText.setText(followingLabel);
        praiseRecyclerView = findView(root, ViewIds.praise_recycler_view);
        // Horizontal, non-reversed layout, so the oldest of the avatars shown is leftmost and the
        // newest is rightmost.
        praiseRecyclerView.setLayoutManager(
                new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        this.praiseAdapter = new NewsPraiseAvatarAdapter(this.context);
        praiseRecyclerView.setAdapter(this.praiseAdapter);
        praiseAdapter.setClickListener((x, y, url) -> onPraiseAvatarClicked(x, y, url));
        praiseSummaryText = findView(root, ViewIds.praise_summary_text);
    }

    /**
     * Style used while followCB is checked: centred text, no compound icon and no start padding.
     */
    private void showStarredStyle() {
        followCB.setGravity(Gravity.CENTER);
        followCB.setTextColor(Color.parseColor("#FFADAEB3"));
        followCB.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, null, null);
        followCB.setCompoundDrawablePadding(0);
        followCB.setPaddingRelative(0, 0, 0, 0);
        followCB.setText(followText);
    }

    /**
     * Style used while followCB is unchecked: vertically centred text with the follow icon at the
     * start. It uses 2.5dp between icon and text and 11dp start padding.
     */
    private void showUnstarredStyle() {
        followCB.setGravity(Gravity.CENTER_VERTICAL);
        followCB.setTextColor(DrawableUtils.getColor(context,NewsColorIds.follow_text_color));
        followCB.setCompoundDrawablesRelativeWithIntrinsicBounds(
                DrawableUtils.getDrawable(context,DrawableIds.follow_icon), null, null, null);
        followCB.setCompoundDrawablePadding(DensityUtil.dp2px(this.context, 2.5f));
        followCB.setPaddingRelative(DensityUtil.dp2px(this.context, 11f), 0, 0, 0);
        followCB.setText(unfollowText);
    }

    /**
     * Sends the same submitAction request for both up and un-up. The success callback decides
     * which way to go from resp.isUp() and updates the flag, the checkbox and the count in resp
     * and on screen. For example, a count of "12" with isUp false becomes 13 and plays the check
     * animation. Undoing an up with the same 12 gives 11. A user who is not logged in is sent to
     * login, and a missing response id or client ends the call with no request.
     */
    private void toggleUp(final NewsDetailResp resp) {
        String userId = UserSessionManager.getCurrentUserId(this.context);
        if (TextUtils.isEmpty(userId)) {
            if (this.possessFragment != null) this.possessFragment.login();
            return;
        }
        if (resp == null || TextUtils.isEmpty(resp.getId())) return;
        if (newsHomeClientFactory == null) return;

        newsHomeClientFactory.submitAction(userId, resp.getId(),
                new ResultCallback<String, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        if (error != null && !TextUtils.isEmpty(error.getErrorMsg()))
                            CommonUtil.showCenterToast(context, error.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (resp.isUp()) {
                            //取消点赞
                            resp.setUp(false);
                            upCB.setChecked(false);
                            int upCount = resp.getUpCountValue() - 1;
                            resp.setUpCount(String.valueOf(upCount));
                            upCountText.setText(String.valueOf(upCount));
                        } else {
                            //点赞
                            resp.setUp(true);
                            upCB.setChecked(true);
                            animateCheckBox(upCB);
                            int upCount = resp.getUpCountValue() + 1;
                            resp.setUpCount(String.valueOf(upCount));
                            upCountText.setText(String.valueOf(upCount));
                        }
                    }
                });
    }

    /**
     * Fills every section from resp and attaches listeners that capture it, so each new bind
     * replaces the earlier handlers. A null response hides the whole view and leaves the earlier
     * bindings in place.
     */
    public void bindDetail(final NewsDetailResp resp) {
        if (resp == null) {
            this.setVisibility(View.GONE);
            return;
        } else this.setVisibility(View.VISIBLE);

        // Loads the author avatar cropped to a 34 by 34 size, with the other display options
        // passed to GlideImageLoader.
        GlideImageLoader.loadUrlCropped(this.context, resp.getMemberAvatar(),
                34f, 34f, 22, Color.WHITE, avatarImage);
        memberContainer.setOnClickListener(view -> onMemberClicked(resp, view));
        memberNameText.setText(resp.getMemberName());
        fansCountText.setText(resp.getFansCount() + fansSuffix);
        articleCountText.setText(resp.getTotalArticleCount() + articleSuffix);
        bindFollowState(resp);
        titleText.setText(resp.getTitle());
        // The hot tag appears only when the flag string contains a lowercase "h". A null or empty
        // flag hides it.
        if (!TextUtils.isEmpty(resp.getFlag()) && resp.getFlag().contains("h")){
            flagTagText.setVisibility(View.VISIBLE);
        }else{
            flagTagText.setVisibility(View.GONE);
        }
        // The source row has three cases. An original article shows only the original mark. A
        // source without a URL shows plain prefixed text. A source with a URL shows a clickable
        // container with the source name and writer.
        if (resp.isOriginal()) {
            originalText.setVisibility(View.VISIBLE);
            sourceContainer.setVisibility(View.GONE);
            sourceEmptyText.setVisibility(View.GONE);
        } else {
            originalText.setVisibility(View.GONE);
            if (TextUtils.isEmpty(resp.getSourceUrl())) {
                sourceContainer.setVisibility(View.GONE);
                sourceEmptyText.setVisibility(View.VISIBLE);
                sourceEmptyText.setText(this.sourcePrefix + resp.getSource());
            } else {
                sourceEmptyText.setVisibility(View.GONE);
                sourceContainer.setVisibility(View.VISIBLE);
                sourceNameText.setText(resp.getSource());
                writerText.setText(this.writerPrefix + "/" + resp.getWriter());
                sourceContainer.setOnClickListener(view -> onSourceClicked(resp, view));
            }
        }

        // View count and publish time on one line, separated by four spaces.
        browseCountText.setText(resp.getBrowseCount()
                + "    " + resp.getPublishTime(this.context));
        if (resp.isSpecificExist() && !TextUtils.isEmpty(resp.getSpecificName())) {
            specificText.setVisibility(View.VISIBLE);
            specificText.setText(resp.getSpecificName());
            specificText.setOnClickListener(view -> onSpecificClicked(resp, view));
        } else {
            specificText.setVisibility(View.GONE);
        }

        // Replaces the plain title set earlier with HTML-parsed text, so markup in the title is
        // rendered as styling.
        titleText.setText(Html.fromHtml(resp.getTitle()));
        // A null description is parsed as an empty string, and the view is hidden when the raw
        // description is null or empty.
        descriptionText.setText(Html.fromHtml(resp.getDescription() == null ? "" : resp.getDescription()));
        descriptionText.setVisibility(!TextUtils.isEmpty(resp.getDescription()) ? View.VISIBLE : View.GONE);
        upCountText.setText(resp.getUpCount());
        upCountText.setOnClickListener(view -> onUpTextClicked(view));
        upCB.setChecked(resp.isUp());
        upCB.setOnClickListener(view -> onUpClicked(resp, view));
        starResultTV.setText(resp.isStar() ? starredLabel: unstarredLabel);
        starResultTV.setOnClickListener(view -> onStarTextClicked(view));
        starCB.setChecked(resp.isStar());
        starCB.setOnClickListener(view -> onStarClicked(resp, view));
        commentCountText.setText(resp.getCommentCount());
    }

    /**
     * starCB and starResultTV are exposed so outside code can set the star state after handling
     * onStarTapped.
     */
    public CheckBox getStarCB() {
        return starCB;
    }

    public TextView getStarResultTV() {
        return starResultTV;
    }

    public void setNewsHomeClientFactory(NewsRepository newsHomeClientFactory) {
        this.newsHomeClientFactory = newsHomeClientFactory;
    }

    public void setOnclickNewsDetailListener(OnNewsDetailActionListener listener) {
        this.onNewsDetailListener = listener;
    }

    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }

    public void showContainer() {
        if (rootContainer != null) rootContainer.setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty list hides the avatar row, shows the no-praise text and clears the
     * praiseUsers field.
     */
    public void setPraiseUsers(List<NewsPraiseUserResp> praiseUsers) {
        if (praiseUsers == null || praiseUsers.isEmpty()) {
            // 没有点赞用户时隐藏头像列表
            this.praiseRecyclerView.setVisibility(GONE);
            this.praiseSummaryText.setText(this.noPraiseText);
            this.praiseUsers.clear();
            return;
        }

        this.praiseUsers.clear();
        this.praiseUsers.addAll(praiseUsers);
        this.updatePraiseSummary(praiseUsers.get(praiseUsers.size() - 1));
    }

    public void setResoldClientFactory(ResoldInfoApi resoldClientFactory) {
        this.resoldClientFactory = resoldClientFactory;
    }

    /**
     * Callbacks for taps that this view does not handle itself. onStarTapped receives the star
     * box, its label and the state being requested.
     */
    public interface OnNewsDetailActionListener {
        void onStarTapped(CheckBox starView, TextView starResultView, boolean isStared);
        void onCommentTapped();
        void onShareTapped();
        void onReportTapped();
    }
}
