/*
 * Binds NewsDetailResp items to video pages. Each bind sets up a JzvdStdTikTok player with a
 * looping source routed through a shared HttpProxyCacheServer, loads the poster and avatar, and
 * wires the action buttons. User actions go to a single DataCallback as onData(position, code,
 * data), with a fixed code per action. updateFollowStatus, markFollowed and setPraiseOpen post
 * Bundle payloads. The payload-aware bind applies them to refresh follow state, the follow-success
 * hint or reward visibility without a full rebind. The praiseOpen flag and the four label strings
 * are adapter-wide state read on each bind.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import callback.CallbackResult;
import callback.ResultCallback;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.NewsDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.news.AnimationIds;
import cn.calsaza.uikit.ui.news.AnimatorIds;
import cn.calsaza.uikit.ui.news.DrawableIds;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsStrings;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.widget.videoPlayer.JzvdStdTikTok;
import cn.jzvd.JZDataSource;

import com.danikula.videocache.HttpProxyCacheServer;

import h5.MovPlayer;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NewsDetailPlayVideoAdapter extends RecyclerView.Adapter<NewsDetailPlayVideoAdapter.PlayVideoViewHolder> {

    /**
     * Payload keys handled by the partial bind. followStatusKey sets the follow state at once;
     * followedKey plays the follow-success hint; praiseOpenKey re-evaluates reward visibility.
     */
    private final String followStatusKey = "refreshFollowStatus";
    private final String followedKey = "refreshFollowed";
    private final String praiseOpenKey = "refreshPraiseOpen";
    private final Context context;
    /**
     * Global reward switch. Rewards show only when this flag and the item's isRewardOpen() are
     * both true.
     */
    private boolean praiseOpen;
    private final HttpProxyCacheServer proxyServer;
    /**
     * Label texts start from string resources and are replaced by applyTextConfig.
     */
    private String followSuccessText;
    private String rewardsText;
    private String shareText;
    private String specificText;
    private final List<NewsDetailResp> items = new ArrayList<>();
    private static HttpProxyCacheServer sharedProxyServer;

    /**
     * Created lazily once per process. The method is synchronized so concurrent adapter
     * construction builds only one server, and the application context is used so no Activity is
     * held.
     */
    private static synchronized HttpProxyCacheServer getSharedProxyServer(Context c) {
        if (sharedProxyServer == null) {
            sharedProxyServer = new HttpProxyCacheServer(c.getApplicationContext());
        }
        return sharedProxyServer;
    }

    public NewsDetailPlayVideoAdapter(Context c) {
        this.context = c;
        // One caching proxy shared by all adapters. Every bound video URL is rewritten to go
        // through it, so playback is cached locally.
        proxyServer = getSharedProxyServer(c);
        // Default labels come from resources until applyTextConfig overrides them.
        followSuccessText = context.getString(NewsStrings.text_follow_success);
        rewardsText = context.getString(NewsStrings.text_rewards);
        shareText = context.getString(NewsStrings.text_share);
        specificText = context.getString(NewsStrings.text_specific);
    }

    private DataCallback listener;

    private void onSpecificClick(PlayVideoViewHolder holder, int position, NewsDetailResp resp, View view) {
        // isFastDoubleClick is keyed on the container view and drops rapid repeat taps. Code 9
        // carries only the specific id, not the whole item.
        if (CommonUtil.isFastDoubleClick(holder.specificContainer)) {
            return;
        }
        if (listener != null) {
            listener.onData(position, 9, resp.getSpecificId());
        }
    }

    private void onAvatarClick(PlayVideoViewHolder holder, int position, NewsDetailResp resp, View view) {
        // Code 8 carries the whole item.
        if (CommonUtil.isFastDoubleClick(holder.avatarView)) {
            return;
        }
        if (listener != null) {
            listener.onData(position, 8, resp);
        }
    }

    private void onFollowClick(int position, NewsDetailResp resp, View view) {
        // Code 7 has no double-click guard here. Repeat taps are limited because bindFollowState
        // and disableFollowButton disable the button once the item is followed.
        if (listener != null) {
            listener.onData(position, 7, resp);
        }
    }

    /**
     * Wraps the item and a ResultCallback in a CallbackResult and sends it with code 6. Whichever
     * callback is invoked updates this holder. onError puts the checkbox back to the item's stored
     * isUp(). onSuccess applies the returned data's praise state and count. Both replay the scale
     * animation on praiseIcon when the result is praised.
     */
    private void onPraiseClick(NewsDetailResp item, PlayVideoViewHolder holder, int position, View view) {
        if (listener == null) {
            return;
        }
        CallbackResult callbackResult = new CallbackResult<>(item, new ResultCallback<NewsDetailResp>() {

            @Override
            public void onError() {
                holder.praiseCheckBox.setChecked(item.isUp());
                if (item.isUp()) {
                    holder.praiseIcon.setVisibility(View.VISIBLE);
                    // The animator is inflated fresh for each run and targeted at praiseIcon.
                    Animator animator = AnimatorInflater.loadAnimator(context, AnimatorIds.praise_scale);
                    animator.setTarget(holder.praiseIcon);
                    animator.start();
                }
            }

            @Override
            public void onSuccess(NewsDetailResp data) {
                holder.praiseCheckBox.setChecked(data.isUp());
                holder.upCountView.setText(data.getUpCount());
                if (data.isUp()) {
                    holder.praiseIcon.setVisibility(View.VISIBLE);
                    Animator animator = AnimatorInflater.loadAnimator(context, AnimatorIds.praise_scale);
                    animator.setTarget(holder.praiseIcon);
                    animator.start();
                }

            }
        });
        listener.onData(position, 6, callbackResult);
    }

    private void onCommentClick(PlayVideoViewHolder holder, int position, NewsDetailResp resp, View view) {
        if (CommonUtil.isFastDoubleClick(holder.commentContainer)) {
            return;
        }
        if (listener != null) {
            // Code 1 means comment.
            listener.onData(position, 1, resp);
        }
    }

    private void onShareClick(PlayVideoViewHolder holder, int position, NewsDetailResp resp, View view) {
        if (CommonUtil.isFastDoubleClick(holder.shareContainer)) {
            return;
        }
        if (listener != null) {
            // Code 4 means share.
            listener.onData(position, 4, resp);
        }
    }

    private void onRewardClick(PlayVideoViewHolder holder, int position, NewsDetailResp resp, View view) {
        if (CommonUtil.isFastDoubleClick(holder.rewardIcon)) {
            return;
        }
        if (listener != null) {
            // Code 15 means reward. The guard is keyed on rewardIcon, which also covers taps
            // forwarded from the reward text.
            listener.onData(position, 15, resp);
        }
    }

    private static void performRewardClick(PlayVideoViewHolder holder, View view) {
        // Forwards taps on the reward text to the icon, so both entries go through onRewardClick
        // and its single double-click guard.
        holder.rewardIcon.performClick();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public NewsDetailResp getItem(int position) {
        return items.get(position);
    }

    public void addItems(List<NewsDetailResp> newItems) {
        if (newItems == null || newItems.isEmpty()) {
            return;
        }
        // Same append rule as the atlas adapter. Example: 4 existing items plus 3 new gives
        // notifyItemRangeInserted(4, 3).
        if (items.isEmpty()) {
            items.addAll(newItems);
            notifyDataSetChanged();
        } else {
            items.addAll(newItems);
            notifyItemRangeInserted(items.size() - newItems.size(),newItems.size());
        }
    }

    public void replaceItem(int index, NewsDetailResp item) {
        // Only negative indexes are rejected. An index at or past the size throws
        // IndexOutOfBoundsException. No change is announced, so a visible holder keeps the old
        // content until it is bound again.
        if (index < 0) {
            return;
        }
        items.set(index, item);
    }

    @Override
    public void onBindViewHolder(@NonNull PlayVideoViewHolder holder, int position) {
        NewsDetailResp resp = items.get(position);
        if (resp == null) {
            return;
        }

        // Labels are reapplied on each bind, so new text from applyTextConfig reaches
        // already-created holders.
        holder.followHintView.setText(followSuccessText);
        holder.rewardView.setText(rewardsText);
        holder.shareView.setText(shareText);

        String videoUrl = resp.getVideo();

        // With an empty URL an empty data source is set, so a recycled holder drops the previous
        // item's data source.
        if (TextUtils.isEmpty(videoUrl)) {
            // An empty source replaces any data source left from the holder's previous item.
            holder.videoPlayer.setUp(new JZDataSource("", ""), 0);
        } else {
            // The URL is rewritten to the proxy's local URL so playback streams through the cache,
            // and the clip loops.
            JZDataSource dataSource = new JZDataSource(proxyServer.getProxyUrl(videoUrl), "");
            dataSource.looping = true;
            // The suffix check is case-sensitive: "a.mov" selects MovPlayer, while "a.MOV" uses
            // the default engine.
            if (videoUrl.endsWith(".mov")) {
                holder.videoPlayer.setUp(dataSource, 0, MovPlayer.class);
            } else {
                holder.videoPlayer.setUp(dataSource, 0);
            }
        }

        GlideImageLoader.loadUrl(context, resp.getImage(), 0, RoundedCornersTransformation.CornerType.ALL, 20, -1, holder.videoPlayer.posterImageView);
        GlideImageLoader.loadUrlCropped(context, resp.getMemberAvatar(), 52, 52, 22, DrawableIds.default_avatar, holder.avatarView);

        String title = resp.getTitle();
        if (TextUtils.isEmpty(title)) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setText(title);
            holder.titleView.setVisibility(View.VISIBLE);
        }

        // Visibility depends on the formatted string, not on the raw member name.
        String memberName = DrawableUtils.getStringWithArg(context, NewsStrings.member_name_format, resp.getMemberName());
        if (TextUtils.isEmpty(memberName)) {
            holder.memberNameView.setVisibility(View.GONE);
        } else {
            holder.memberNameView.setText(memberName);
            holder.memberNameView.setVisibility(View.VISIBLE);
        }

        // The specific row's click listener is set only when the row is shown; otherwise the row
        // is hidden.
        if (resp.isSpecificExist()) {
            holder.specificContainer.setVisibility(View.VISIBLE);
            holder.specificLabelView.setText(specificText);
            holder.specificNameView.setText(resp.getSpecificName());
            holder.specificContainer.setOnClickListener(v -> {
                onSpecificClick(holder, position, resp, v);
            });
        } else {
            holder.specificContainer.setVisibility(View.GONE);
        }

        holder.commentCountView.setText(resp.getCommentCount());
        holder.upCountView.setText(resp.getUpCount());
        holder.praiseCheckBox.setChecked(resp.isUp());

        holder.avatarView.setOnClickListener(v -> {
            onAvatarClick(holder, position, resp, v);
        });

        boolean followed = resp.isFollow();
        // bindFollowState also cancels a disable task still pending from a follow hint on this
        // holder's previous item.
        holder.bindFollowState(followed);

        holder.followButton.setOnClickListener(v -> {
            onFollowClick(position, resp, v);
        });

        holder.praiseContainer.setOnClickListener(v -> {
            onPraiseClick(resp, holder, position, v);
        });

        holder.shareContainer.setOnClickListener(v -> {
            onShareClick(holder, position, resp, v);
        });

        holder.commentContainer.setOnClickListener(v -> {
            onCommentClick(holder, position, resp, v);
        });


        // Both reward views are hidden unless the item and the global flag allow rewards.
        holder.bindRewardVisibility(resp, praiseOpen);

        holder.rewardIcon.setOnClickListener(v -> {
            onRewardClick(holder, position, resp, v);
        });

        holder.rewardView.setOnClickListener(v -> {
            performRewardClick(holder, v);
        });

    }

    @Override
    public void onBindViewHolder(@NonNull PlayVideoViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            //调用全量刷新
            onBindViewHolder(holder, position);
        } else {//部分刷新
            for (Object object : payloads) {
                if (object != null) {
                    // Several queued Bundles can arrive together. Each key of each Bundle is
                    // handled on its own.
                    Bundle bundle = (Bundle) object;
                    for (String key : bundle.keySet()) {
                        if (followStatusKey.equals(key)) {
                            //更新关注状态
                            holder.bindFollowState(bundle.getBoolean(key));
                        }
                        //显示关注成功提示
                        if (followedKey.equals(key)) {
                            holder.showFollowHint(context);
                        }
                        //刷新是否显示打赏按钮
                        if (praiseOpenKey.equals(key)) {
                            // The Bundle's value is ignored. Visibility is recomputed from the
                            // current item and the adapter's praiseOpen field.
                            holder.bindRewardVisibility(items.get(position), praiseOpen);
                        }
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public PlayVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.item_news_detail_play_video, parent, false);
        return new PlayVideoViewHolder(view);
    }

    public void setItems(List<NewsDetailResp> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        addItems(items);
    }

    public void setPraiseOpen(boolean b) {
        // The flag is stored first, so the payload bind and later full binds read the new value.
        // Null items get no payload.
        praiseOpen = b;
        if (items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            NewsDetailResp detailResp = items.get(i);
            if (detailResp == null) {
                continue;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean(praiseOpenKey, b);
            notifyItemChanged(i, bundle);
        }
    }

    public void applyTextConfig(@NonNull TextSiteConfigResp textConfig) {
        // All four labels are replaced and a full refresh follows, so each visible holder redraws
        // its text.
        this.followSuccessText = textConfig.getTextFollowSuccess();
        this.rewardsText = textConfig.getTextRewards();
        this.shareText = textConfig.getTextShare();
        this.specificText = textConfig.getTextSpecific();
        notifyDataSetChanged();
    }

    public void setListener(DataCallback listener) {
        this.listener = listener;
    }

    /**
     * Holds the item layout's views. Follow-button state is driven only through bindFollowState
     * and showFollowHint.
     */
    static class PlayVideoViewHolder extends RecyclerView.ViewHolder {

        private final JzvdStdTikTok videoPlayer;

        private final TextView memberNameView;

        private final TextView titleView;

        private final ImageView avatarView;

        private final ImageView followButton;

        private final TextView followHintView;

        private final CheckBox praiseCheckBox;

        private final TextView upCountView;

        private final TextView commentCountView;

        private final TextView shareView;

        private final TextView rewardView;

        private final ImageView rewardIcon;

        private final ViewGroup praiseContainer;

        private final ViewGroup shareContainer;

        private final ViewGroup commentContainer;

        private final ViewGroup tagContainer;

        private final ImageView praiseIcon;

        private final ViewGroup specificContainer;

        private final TextView specificLabelView;

        private final TextView specificNameView;

        /**
         * One Runnable instance per holder, so removeCallbacks in bindFollowState can cancel
         * exactly the task posted by showFollowHint.
         */
        private final Runnable disableFollowTask = this::disableFollowButton;

        PlayVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            videoPlayer = itemView.findViewById(ViewIds.video_player);
            memberNameView = itemView.findViewById(ViewIds.tv_member_name);
            titleView = itemView.findViewById(ViewIds.tv_title);
            avatarView = itemView.findViewById(ViewIds.iv_avatar);
            followButton = itemView.findViewById(ViewIds.iv_follow);
            followHintView = itemView.findViewById(ViewIds.tv_follow_hint);
            praiseCheckBox = itemView.findViewById(ViewIds.cb_praise);
            upCountView = itemView.findViewById(ViewIds.tv_up_count);
            commentCountView = itemView.findViewById(ViewIds.tv_comment_count);
            shareView = itemView.findViewById(ViewIds.tv_share);
            rewardView = itemView.findViewById(ViewIds.tv_reward);
            rewardIcon = itemView.findViewById(ViewIds.iv_reward);
            praiseContainer = itemView.findViewById(ViewIds.layout_praise);
            commentContainer = itemView.findViewById(ViewIds.layout_comment);
            shareContainer = itemView.findViewById(ViewIds.layout_share);
            tagContainer = itemView.findViewById(ViewIds.layout_tag);
            praiseIcon = itemView.findViewById(ViewIds.iv_praise_anim);
            specificContainer = itemView.findViewById(ViewIds.layout_specific);
            specificLabelView = itemView.findViewById(ViewIds.tv_specific_label);
            specificNameView = itemView.findViewById(ViewIds.tv_specific_name);
        }

        private void hideFollowHint() {
            followHintView.setVisibility(View.GONE);
        }


        private void disableFollowButton() {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            followButton.setVisibility(View.INVISIBLE);
            //防止重复点击
            followButton.setEnabled(false);
        }

        void bindFollowState(boolean isFollow) {
            followButton.removeCallbacks(disableFollowTask);
            // A followed item hides and disables the button at once. An unfollowed item restores
            // the add icon, because showFollowHint may have left the followed icon on this view.
            if (isFollow) {
                disableFollowButton();
            } else {
                followButton.setImageResource(DrawableIds.ic_follow_add);
                followButton.setVisibility(View.VISIBLE);
                followButton.setEnabled(true);
            }
        }

        void showFollowHint(Context context) {
            // Sequence: the hint shows for 1000 ms, the button switches to the followed icon and
            // plays its scale animation, and after 500 ms the button is hidden and disabled.
            followHintView.setVisibility(View.VISIBLE);
            //给关注标志显示1000长度
            followHintView.postDelayed(this::hideFollowHint, 1000);
            followButton.setImageResource(DrawableIds.ic_followed);
            followButton.startAnimation(AnimationUtils.loadAnimation(context, AnimationIds.follow_scale));
            //给关注标志留足500动画
            followButton.postDelayed(disableFollowTask, 500);
        }

        void bindRewardVisibility(NewsDetailResp resp, boolean praiseOpen){
            // A null item hides both reward views.
            if (resp == null) {
                rewardView.setVisibility(View.GONE);
                rewardIcon.setVisibility(View.GONE);
                return;
            }
            if (resp.isRewardOpen() && praiseOpen) {
                rewardView.setVisibility(View.VISIBLE);
                rewardIcon.setVisibility(View.VISIBLE);
            } else {
                rewardView.setVisibility(View.GONE);
                rewardIcon.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Matches memberId against each item's getUserId(), so memberId must not be null. Each match
     * is updated in the model and gets a followStatusKey payload, so every page of that member
     * switches state together.
     */
    public void updateFollowStatus(String memberId, boolean follow) {
        if (this.items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            NewsDetailResp resp = this.items.get(i);
            if (resp == null) {
                continue;
            }
            String respMemberId = resp.getUserId();
            if (memberId.equals(respMemberId)) {
                resp.setFollow(follow);
                Bundle bundle = new Bundle();
                bundle.putBoolean(followStatusKey, follow);
                notifyItemChanged(i, bundle);
            }

        }
    }

    /**
     * 将该用户的所有条目标记为已关注
     */
    public void markFollowed(String memberId) {
        if (this.items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            NewsDetailResp resp = this.items.get(i);
            if (resp == null) {
                continue;
            }
            String respMemberId = resp.getUserId();
            // Unlike updateFollowStatus, this posts followedKey. Each matching holder then plays
            // the hint and animation, and its button is disabled only after the delay.
            if (memberId.equals(respMemberId)) {
                resp.setFollow(true);
                Bundle bundle = new Bundle();
                bundle.putBoolean(followedKey, true);
                notifyItemChanged(i, bundle);
            }
        }
    }

}
