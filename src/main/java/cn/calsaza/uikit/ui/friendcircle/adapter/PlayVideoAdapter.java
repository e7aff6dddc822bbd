/*
 * Feeds community videos into a RecyclerView, one row per video with a player, the author,
 * counters, a topic and goods. A full bind sets every view from the item. Later follow-state and
 * reward-visibility changes arrive as Bundle payloads, so only the affected views of a row are
 * touched. No click is handled here: each handler passes the row index, an action code and a value
 * to the single DataCallback listener. A like also carries a CallbackResult, whose callbacks write
 * the outcome back into the row. Video URLs go through a caching proxy that is created once per
 * process and shared by every adapter.
 */
package cn.calsaza.uikit.ui.friendcircle.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.CommunityVideoInfoResp;
import cn.calsaza.nativeui.server.resp.DataGoodsResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.ui.widget.videoPlayer.JzvdStdTikTok;
import cn.jzvd.JZDataSource;

import com.danikula.videocache.HttpProxyCacheServer;

import h5.MovPlayer;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import config.AppEnvironment;

import app.resource.AnimIds;
import app.resource.AnimatorIds;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

import callback.CallbackResult;
import callback.ResultCallback;

import app.callback.DataCallback;

import app.util.DrawableUtils;
import app.util.GlideImageLoader;

public class PlayVideoAdapter extends RecyclerView.Adapter<PlayVideoAdapter.PlayVideoViewHolder> {
    /**
     * Bundle keys shared by the notify methods below and the payload bind. A payload key that is
     * not one of these three is ignored.
     */
    private final String keyFollowStatus = "refreshFollowStatus";
    private final String keyFollowed = "refreshFollowed";
    private final String keyRewardVisible = "refreshRewardVisible";
    private final List<CommunityVideoInfoResp> videos = new ArrayList<>();
    private final Context context;
    private DataCallback listener;
    /**
     * A single proxy shared by all adapters. Video URLs are passed through it, so playback reads
     * from the local cache server, not straight from the network.
     */
    private final HttpProxyCacheServer proxyServer;
    /**
     * Created lazily by getSharedProxyServer and then kept, so every adapter instance reuses the
     * same cache server.
     */
    private static HttpProxyCacheServer sharedProxyServer;

    /**
     * Synchronized so two adapters built at the same moment cannot each create a server. The
     * application context is passed so the server never holds on to the first caller's Activity.
     */
    private static synchronized HttpProxyCacheServer getSharedProxyServer(Context c) {
        if (sharedProxyServer == null) {
            sharedProxyServer = new HttpProxyCacheServer(c.getApplicationContext());
        }
        return sharedProxyServer;
    }

    /**
     * Written onto every row at the start of each full bind. updateTexts replaces them and rebinds
     * all rows.
     */
    private String followSuccessText;
    private String rewardsText;
    private String shareText;
    /**
     * Both bind paths read this field when drawing a row; neither takes the value from a payload.
     * It must therefore hold the new value before any row is notified.
     */
    private boolean rewardVisible = false;

    /**
     * The three labels start from string resources. They keep those values until updateTexts
     * supplies site-configured text.
     */
    public PlayVideoAdapter(Context context) {
        this.context = context;
        this.proxyServer = getSharedProxyServer(context);
        this.followSuccessText = context.getString(StringRes2.follow_success);
        this.rewardsText = context.getString(StringRes2.rewards);
        this.shareText = context.getString(StringRes2.share);
    }

    /**
     * Appends the new page and redraws every row, not just the added range.
     */
    public void addVideos(List<CommunityVideoInfoResp> videos) {
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    /**
     * Action code 1, carrying the whole video item; bound to the comment layout.
     */
    private void onCommentClick(int index, final CommunityVideoInfoResp video, View view) {
        if (listener == null) return;
        listener.onData(index, 1, video);
    }

    /**
     * A second tap in quick succession is ignored. Otherwise action code 3 is sent with a profile
     * page address built from the base URL; for example, user id 42 gives baseUrl +
     * "/u/user-42.html".
     */
    private void onUserClick(PlayVideoViewHolder holder, int index, CommunityVideoInfoResp video, View view) {
        if (CommonUtil.isFastDoubleClick(holder.avatarView)) return;
        if (listener == null) return;
        listener.onData(index, 3, AppEnvironment.getInstance().getBaseUrl() + "/u/user-" + video.getUserId() + ".html");
    }

    /**
     * Action code 7 with the video; bound to the follow icon.
     */
    private void onMoreClick(int index, final CommunityVideoInfoResp video, View view) {
        if (listener == null) return;
        listener.onData(index, 7, video);
    }

    /**
     * Action code 4 with the video; bound to the collect layout.
     */
    private void onCollectClick(int index, final CommunityVideoInfoResp video, View view) {
        if (listener == null) return;
        listener.onData(index, 4, video);
    }

    /**
     * Action code 5 with the video; bound to the reward layout.
     */
    private void onRewardClick(int index, final CommunityVideoInfoResp video, View view) {
        if (listener == null) return;
        listener.onData(index, 5, video);
    }

    /**
     * After the double-tap guard on the topic view, sends action code 3 with the topic's URL.
     */
    private void onTopicClick(PlayVideoViewHolder holder, int index, final CommunityVideoInfoResp video, View view) {
        if (CommonUtil.isFastDoubleClick(holder.topicView)) return;
        if (listener == null) return;
        listener.onData(index, 3, video.getTopicUrl());
    }

    /**
     * Bound to the close button of the single-goods card. It hides the card and shows the compact
     * single-goods title instead; that title still opens the same goods URL.
     */
    private static void hideRewardLayout(PlayVideoViewHolder holder, View view) {
        holder.singleGoodsLayout.setVisibility(View.GONE);
        holder.singleGoodsTitleView.setVisibility(View.VISIBLE);
    }

    /**
     * This and the next two handlers all send action code 3 with the goods URL. Each guards
     * against fast double taps on its own view.
     */
    private void onGoodsImageClick(PlayVideoViewHolder holder, int index, DataGoodsResp info, View view) {
        if (CommonUtil.isFastDoubleClick(holder.goodsBuyView)) return;
        if (listener == null) return;
        listener.onData(index, 3, info.getUrl());
    }

    private void onGoodsNameClick(PlayVideoViewHolder holder, int index, DataGoodsResp info, View view) {
        if (CommonUtil.isFastDoubleClick(holder.singleGoodsTitleView)) return;
        if (listener == null) return;
        listener.onData(index, 3, info.getUrl());
    }

    private void onGoodsBuyClick(PlayVideoViewHolder holder, int index, DataGoodsResp info, View view) {
        if (CommonUtil.isFastDoubleClick(holder.singleGoodsLayout)) return;
        if (listener == null) return;
        listener.onData(index, 3, info.getUrl());
    }

    /**
     * Action code 2 with the full goods list; used only when a video has more than one item.
     */
    private void onGoodsListClick(int index, List<DataGoodsResp> info, View view) {
        if (listener == null) return;
        listener.onData(index, 2, info);
    }

    /**
     * Sends action code 6 with a CallbackResult that wraps the video; the listener performs the
     * like and then calls back. On success, the checkbox and the count come from the returned
     * item. On error, the checkbox is reset to the video's stored isUp state. In both paths, the
     * up animation plays, from a freshly inflated Animator, only when the final state is liked.
     */
    private void onUpClick(final CommunityVideoInfoResp video,
                           final PlayVideoViewHolder holder,
                           final int index, View view) {
        if (listener == null) {
            return;
        }
        CallbackResult<CommunityVideoInfoResp> callbackResult = new CallbackResult<>(video, new ResultCallback<CommunityVideoInfoResp>() {
            @Override
            public void onError() {
                holder.upCheck.setChecked(video.isUp());
                if (video.isUp()) {
                    holder.upAnimationView.setVisibility(View.VISIBLE);
                    Animator animator = AnimatorInflater.loadAnimator(context, AnimatorIds.up_animator);
                    animator.setTarget(holder.upAnimationView);
                    animator.start();
                }
            }

            @Override
            public void onSuccess(CommunityVideoInfoResp result) {
                holder.upCheck.setChecked(result.isUp());
                holder.upCountView.setText(result.getUpCount());
                if (result.isUp()) {
                    holder.upAnimationView.setVisibility(View.VISIBLE);
                    Animator animator = AnimatorInflater.loadAnimator(context, AnimatorIds.up_animator);
                    animator.setTarget(holder.upAnimationView);
                    animator.start();
                }
            }
        });
        listener.onData(index, 6, callbackResult);
    }

    @Override
    public void onBindViewHolder(@NonNull PlayVideoViewHolder holder, int index) {
        // The labels are set before the item lookup, so they are applied even when the list entry
        // is null.
        holder.followSuccessView.setText(followSuccessText);
        holder.rewardsView.setText(rewardsText);
        holder.shareView.setText(shareText);

        CommunityVideoInfoResp video = videos.get(index);
        if (video == null) return;
        Logger.i("video url=" + video.getVideoUrl());
        final List<DataGoodsResp> dataGoods = video.getCommodity();
        // 视频内容
        final String videoUrl = video.getVideoUrl();
        // With an empty URL an empty data source is set, so a recycled holder drops the previous
        // source.
        if (TextUtils.isEmpty(videoUrl)) {
            holder.videoPlayer.setUp(new JZDataSource("", ""), 0);
        } else {
            // getProxyUrl returns an address served by the local proxy. looping makes the clip
            // restart when it ends.
            String proxyUrl = proxyServer.getProxyUrl(videoUrl);
            JZDataSource source = new JZDataSource(proxyUrl, "");
            source.looping = true;
            // The check is case-sensitive and covers the whole URL. "clip.mov" uses MovPlayer,
            // while "clip.mov?x=1" or "clip.MOV" uses the default player.
            if (videoUrl.endsWith(".mov")) {
                holder.videoPlayer.setUp(source, 0, MovPlayer.class);
            } else {
                holder.videoPlayer.setUp(source, 0);
            }
        }
        // The cover becomes the player's poster image, with all corners rounded.
        GlideImageLoader.loadUrl(context, video.getCover(), 0.0F, RoundedCornersTransformation.CornerType.ALL, 20, -1, holder.videoPlayer.posterImageView);
        // 头像
        GlideImageLoader.loadUrlCropped(context, video.getAvatar(), 52.0F, 52.0F, 22, DrawableRes2.avatar_placeholder, holder.avatarView);
        String content = video.getContent();
        if (TextUtils.isEmpty(content)) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setText(content);
            holder.contentView.setVisibility(View.VISIBLE);
        }
        // The nickname line is built by formatting a string resource with the username. It is
        // hidden only when that formatted result is empty.
        String nickname = DrawableUtils.getStringWithArg(context, StringRes2.nickname_format, video.getUsername());
        if (TextUtils.isEmpty(nickname)) {
            holder.nicknameView.setVisibility(View.GONE);
        } else {
            holder.nicknameView.setText(nickname);
            holder.nicknameView.setVisibility(View.VISIBLE);
        }
        holder.commentCountView.setText(video.getCommentCount());
        holder.upCountView.setText(video.getUpCount());
        holder.upCheck.setChecked(video.isUp());

        holder.avatarView.setOnClickListener(v -> this.onUserClick(holder, index, video, v));
        // Sets the follow icon from the item's follow type; see bindFollowStatus for the values it
        // acts on.
        holder.bindFollowStatus(video.getFollowType());
        holder.followIcon.setOnClickListener(v -> this.onMoreClick(index, video, v));
        // 话题
        if (TextUtils.isEmpty(video.getTopicTitle())) {
            holder.topicView.setVisibility(View.GONE);
        } else {
            holder.topicView.setVisibility(View.VISIBLE);
            holder.topicView.setText(video.getTopicTitle());
            holder.topicView.setOnClickListener(v -> onTopicClick(holder, index, video, v));
        }
        // 商品
        if (dataGoods == null || dataGoods.isEmpty()) {
            holder.multiGoodsTitleView.setVisibility(View.GONE);
            holder.singleGoodsTitleView.setVisibility(View.GONE);
            holder.singleGoodsLayout.setVisibility(View.GONE);
        } else {
            int size = dataGoods.size();
            // The compact title is filled here but stays hidden until the card is closed through
            // goodsCloseView.
            if (size == 1) {
                final DataGoodsResp dataGoodsInfo = dataGoods.get(0);
                holder.multiGoodsTitleView.setVisibility(View.GONE);
                holder.singleGoodsTitleView.setVisibility(View.GONE);
                holder.singleGoodsLayout.setVisibility(View.VISIBLE);
                holder.singleGoodsTitleView.setText(dataGoodsInfo.getTitle());
                holder.singleGoodsNameView.setText(dataGoodsInfo.getTitle());
                GlideImageLoader.loadUrlSized(context, dataGoodsInfo.getImage(), 45, 45, 3.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.goods_placeholder, holder.goodsImageView);
                holder.goodsCloseView.setOnClickListener(v -> PlayVideoAdapter.hideRewardLayout(holder, v));
                holder.goodsBuyView.setOnClickListener(v -> this.onGoodsImageClick(holder, index, dataGoodsInfo, v));
                holder.singleGoodsTitleView.setOnClickListener(v -> this.onGoodsNameClick(holder, index, dataGoodsInfo, v));
                holder.singleGoodsLayout.setOnClickListener(v -> this.onGoodsBuyClick(holder, index, dataGoodsInfo, v));
            }
            // Shows only the first item's title. A tap passes the whole list with action code 2.
            if (size > 1) {
                holder.multiGoodsTitleView.setVisibility(View.VISIBLE);
                holder.singleGoodsTitleView.setVisibility(View.GONE);
                holder.singleGoodsLayout.setVisibility(View.GONE);
                holder.multiGoodsTitleView.setText(dataGoods.get(0).getTitle());
                holder.multiGoodsTitleView.setOnClickListener(v -> this.onGoodsListClick(index, dataGoods, v));
            }
        }
        // 点赞
        holder.upLayout.setOnClickListener(v -> onUpClick(video, holder, index, v));
        // 评论数量
        holder.commentLayout.setOnClickListener(v -> this.onCommentClick(index, video, v));
        // 收藏
        holder.collectLayout.setOnClickListener(v -> this.onCollectClick(index, video, v));
        // 打赏
        holder.rewardsView.setVisibility(rewardVisible ? View.VISIBLE : View.GONE);
        holder.rewardIconView.setVisibility(rewardVisible ? View.VISIBLE : View.GONE);
        holder.rewardLayout.setOnClickListener(v -> this.onRewardClick(index, video, v));
    }

    @Override
    public void onBindViewHolder(@NonNull PlayVideoViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full bind was requested. RecyclerView can deliver several queued
        // payloads for one row, hence the loop. Each non-null payload is cast to Bundle, so
        // anything this adapter passes to notifyItemChanged must be a Bundle.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payload : payloads) {
                if (payload == null) continue;
                Bundle bundle = (Bundle) payload;
                for (String key : bundle.keySet()) {
                    if (keyFollowStatus.equals(key)) {
                        String followType = bundle.getString(key);
                        holder.bindFollowStatus(followType);
                    }
                    if (keyFollowed.equals(key)) {
                        holder.showFollowAnimation(context);
                    }
                    if (keyRewardVisible.equals(key)) {
                        // The boolean stored in the bundle is not read; visibility comes from the
                        // rewardVisible field.
                        holder.rewardsView.setVisibility(rewardVisible ? View.VISIBLE : View.GONE);
                        holder.rewardIconView.setVisibility(rewardVisible ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public PlayVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context, not the parent's.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.item_play_video, parent, false);
        return new PlayVideoViewHolder(view);
    }

    /**
     * Swaps in the whole list and redraws every row.
     */
    public void replaceVideos(List<CommunityVideoInfoResp> videos) {
        this.videos.clear();
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    /**
     * Every row whose user id matches is updated, since one author can appear in several rows.
     * userId must be non-null because equals is called on it. The item is changed before
     * notifying, so a later full bind shows the same state as the payload bind.
     */
    public void updateFollowStatus(String userId, String followType) {
        for (int index = 0; index < videos.size(); index++) {
            CommunityVideoInfoResp video = videos.get(index);
            if (video == null) {
                continue;
            }
            if (userId.equals(video.getUserId())) {
                video.setFollowType(followType);

                Bundle bundle = new Bundle();
                bundle.putString(keyFollowStatus, followType);
                notifyItemChanged(index, bundle);
            }
        }
    }

    /**
     * Matches rows the same way as updateFollowStatus but forces follow type "1". Its payload runs
     * the follow animation instead of a plain state bind. The animation ends by hiding and
     * disabling the icon, the same state bindFollowStatus gives type "1".
     */
    public void markFollowed(String userId) {
        for (int index = 0; index < videos.size(); index++) {
            CommunityVideoInfoResp video = videos.get(index);
            if (video == null) {
                continue;
            }
            if (userId.equals(video.getUserId())) {
                video.setFollowType("1");

                Bundle bundle = new Bundle();
                bundle.putString(keyFollowed, "1");
                notifyItemChanged(index, bundle);
            }
        }
    }

    /**
     * The field is set before the loop because the payload bind reads it. A payload is sent for
     * every index, including rows that are not on screen; those read the field at their next full
     * bind.
     */
    public void setRewardVisible(boolean visible) {
        rewardVisible = visible;
        for (int index = 0; index < videos.size(); index++) {

            Bundle bundle = new Bundle();
            bundle.putBoolean(keyRewardVisible, visible);
            notifyItemChanged(index, bundle);
        }
    }

    /**
     * Replaces the three labels from site config. A full rebind is needed because labels are only
     * written in onBindViewHolder.
     */
    public void updateTexts(@NonNull TextSiteConfigResp response) {
        followSuccessText = response.getTextFollowSuccess();
        rewardsText = response.getTextRewards();
        shareText = response.getTextShare();
        notifyDataSetChanged();
    }

    public void setListener(DataCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Plain list access; an index outside 0..getItemCount()-1 throws IndexOutOfBoundsException.
     */
    public CommunityVideoInfoResp getVideo(int index) {
        return videos.get(index);
    }

    static class PlayVideoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarView; // 头像
        private final TextView nicknameView; // 昵称
        private final TextView contentView; // 视频详细内容
        private final TextView topicView; // 话题

        private final JzvdStdTikTok videoPlayer; // 视频播放控件
        private final TextView followSuccessView; // 关注成功

        private final ViewGroup upLayout;
        private final CheckBox upCheck; // 点赞
        private final TextView upCountView; // 点赞数量
        private final ImageView upAnimationView; // 点赞动画

        private final ViewGroup commentLayout;
        private final TextView commentCountView; // 评论数量

        private final ViewGroup collectLayout; // 收藏
        private final TextView shareView;

        private final ViewGroup rewardLayout; // 打赏
        private final TextView rewardsView;
        private final ImageView rewardIconView;

        private final ImageView followIcon; // 关注
        private final TextView multiGoodsTitleView; // 商品标题
        private final ImageView goodsCloseView; // 关闭商品

        private final TextView singleGoodsTitleView; // 单个商品标题

        private final RelativeLayout singleGoodsLayout;
        private final TextView singleGoodsNameView; // 单个商品标题

        private final ImageView goodsImageView; // 商品【查看】图片
        private final TextView goodsBuyView; // 商品【查看】文字

        /**
         * Kept as one Runnable instance so removeCallbacks can cancel it. A fresh method reference
         * at each post would not match.
         */
        private final Runnable hideFollowIconTask = this::hideFollowIcon;

        PlayVideoViewHolder(View itemView) {
            super(itemView);
            videoPlayer = itemView.findViewById(ViewIds.video_player);
            nicknameView = itemView.findViewById(ViewIds.nickname);
            contentView = itemView.findViewById(ViewIds.content);
            avatarView = itemView.findViewById(ViewIds.avatar);
            followIcon = itemView.findViewById(ViewIds.follow); // 关注
            followSuccessView = itemView.findViewById(ViewIds.follow_success); // 关注成功

            upCheck = itemView.findViewById(ViewIds.up); // 点赞图标
            upCountView = itemView.findViewById(ViewIds.up_count); // 点赞数量
            commentCountView = itemView.findViewById(ViewIds.comment_count);

            shareView = itemView.findViewById(ViewIds.share);
            rewardsView = itemView.findViewById(ViewIds.rewards);

            multiGoodsTitleView = itemView.findViewById(ViewIds.multi_goods_title); // 商品标题
            singleGoodsTitleView = itemView.findViewById(ViewIds.single_goods_title); // 商品标题
            singleGoodsLayout = itemView.findViewById(ViewIds.single_goods_layout); // 单个商品
            singleGoodsNameView = itemView.findViewById(ViewIds.single_goods_name); // 商品标题
            goodsImageView = itemView.findViewById(ViewIds.goods_image); // 【查看】图片标题
            goodsBuyView = itemView.findViewById(ViewIds.goods_buy); // 【查看】文字标题
            goodsCloseView = itemView.findViewById(ViewIds.goods_close); // 关闭

            upLayout = itemView.findViewById(ViewIds.up_layout);
            commentLayout = itemView.findViewById(ViewIds.comment_layout);
            collectLayout = itemView.findViewById(ViewIds.collect_layout);
            rewardLayout = itemView.findViewById(ViewIds.reward_layout);
            rewardIconView = itemView.findViewById(ViewIds.reward_icon);
            upAnimationView = itemView.findViewById(ViewIds.up_animation);


            topicView = itemView.findViewById(ViewIds.topic); // 话题内容

        }

        /**
         * First cancels a pending hide from an earlier animation, so a row rebound to an
         * unfollowed author does not lose its icon later. Types "1" and "2" hide the icon and
         * disable taps; INVISIBLE keeps its layout space. Type "0" restores the follow image and
         * enables the icon. Any other value, including null, leaves the icon as it was.
         */
        void bindFollowStatus(String type){
            followIcon.removeCallbacks(hideFollowIconTask);
            if ("2".equals(type) || "1".equals(type)) {
                followIcon.setVisibility(View.INVISIBLE);
                followIcon.setEnabled(false);
            } else if ("0".equals(type)) {
                followIcon.setImageResource(DrawableRes2.follow);
                followIcon.setVisibility(View.VISIBLE);
                followIcon.setEnabled(true);
            }
        }

        /**
         * Timeline: the success label appears at once and disappears after 1000 ms. The icon
         * switches to the followed image and animates, then is hidden and disabled after 500 ms.
         * bindFollowStatus can cancel the icon task, but not the label task.
         */
        void showFollowAnimation(Context context){
            followSuccessView.setVisibility(View.VISIBLE);
            followSuccessView.postDelayed(this::hideFollowSuccess, 1000);
            followIcon.setImageResource(DrawableRes2.followed);
            Animation animation = AnimationUtils.loadAnimation(context, AnimIds.follow_animation);
            followIcon.startAnimation(animation);
            followIcon.postDelayed(hideFollowIconTask, 500);
        }

        private void hideFollowSuccess(){
            followSuccessView.setVisibility(View.GONE);
        }

        private void hideFollowIcon(){
            followIcon.setVisibility(View.INVISIBLE);
            followIcon.setEnabled(false);
        }

    }
}
