/*
 * Feeds a RecyclerView with circle posts held as CircleDynamicInfoResp items, and shows a single
 * no-data row while the list is empty. The layoutType value picks one of three holder subclasses
 * when rows are created, and the matching branch at bind time, which arranges the location,
 * distance and follow views. Binding fills in the user, content, media, commodity, topic, counts,
 * upper avatars and recent replies. Each click reaches the DataCallback as a bind-time position,
 * an int code and a payload. Follow and up clicks register a callback on the CircleDynamicsLayout;
 * when that callback runs, it flips the stored state on the info object and redraws the holder's
 * views.
 */
package cn.calsaza.uikit.ui.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import config.AppEnvironment;
import app.recruit.res.DrawableIds;
import app.res3.LayoutIds;
import app.res.ids.PairIds;
import res.ResString;
import app.res.ids.SingleIds;
import app.res.ids.ViewIds;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;
import app.util.LanguageStorage;
import app.util.PaintFactory;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleCommodityResp;
import cn.calsaza.nativeui.server.resp.CircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.CircleLastReplyResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.circle.widget.CircleDynamicsLayout;
import cn.calsaza.uikit.ui.circle.widget.CircleImageContainer;
import cn.calsaza.uikit.ui.widget.MixedContentTextView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 描述:圈子动态的adapter
 */
public class CircleDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, read resources and load images, and handed to each holder's
     * constructor for its nested lists.
     */
    private final Context context;
    /**
     * Null until setListener is called; every dispatch checks for null, so clicks only report
     * anything once a listener is set.
     */
    private DataCallback listener;//对外点击回调的接口
    /**
     * Never null; its contents are changed only through clear and addAll, and it drives both the
     * item count and the view types.
     */
    private List<CircleDynamicInfoResp> dynamics = new ArrayList<>();
    private CircleDynamicsLayout dynamicsLayout;//为了使用它的监听器更新数据
    /**
     * Read in onCreateViewHolder and again in onBindViewHolder; the holder casts during binding
     * rely on the value staying the same as when the holders were created.
     */
    private int layoutType;//2：关注布局  3：附近布局  其他：位置布局
    private String noDataText;//配置的暂无数据
    private String concernText;//配置的关注
    /**
     * Loaded once and shared by every holder's up button.
     */
    private Animation upAnimation;//点赞动画
    /**
     * Passed unchanged to the image container, together with the images or the video cover.
     */
    private int imageSpan;
    /**
     * Compared against info.getUpCount() in onBindViewHolder to decide between setFoldContent and
     * plain setText.
     */
    private int foldLength;//折叠长度
    private String hasConcernText;//配置的已关注
    /**
     * Passed to String.format together with the size of the post's upper list to build the upper
     * count text.
     */
    private String upperCountFormat;

    public CircleDynamicAdapter(Context context, int imageSpan, int layoutType, int foldLength, CircleDynamicsLayout circleDynamicsLayout) {
        this.context = context;
        this.imageSpan = imageSpan;
        this.layoutType = layoutType;
        this.foldLength = foldLength;
        this.dynamicsLayout = circleDynamicsLayout;
        // The site config may be null; each configured text then falls back to an empty string, so
        // the later setText calls get "" rather than null.
        TextSiteConfigResp siteConfigResp = LanguageStorage.getSiteConfig(context);
        noDataText = null == siteConfigResp ? "" : siteConfigResp.getTextNoData();
        concernText = null == siteConfigResp ? "" : siteConfigResp.getTextConcern();
        hasConcernText = null == siteConfigResp ? "" : siteConfigResp.getTextHasConcern();
        upperCountFormat = context.getString(ResString.upper_count_format);
        upAnimation = AnimationUtils.loadAnimation(context, SingleIds.anim_up);
    }

    /**
     * 动态
     */
    static class DynamicViewHolder extends RecyclerView.ViewHolder {

        final View rootView;
        final ViewGroup userArea;
        final TextView usernameText;
        final TextView publishDateText;
        final TextView tagText;
        final ImageView avatarView;
        final ImageView userTypeBadge;
        final CheckBox followButton;
        final TextView distanceText;
        final MixedContentTextView contentText;
        final CircleImageContainer imageContainer;
        final ViewGroup commodityLayout;
        final ImageView commodityCover;
        final TextView commodityTitle;
        final TextView topicText;
        final TextView locationText;
        final TextView locationLabel;
        final CheckedTextView replyCountText;
        final CheckBox upButton;
        final TextView upCountText;
        final ImageView commentButton;
        final ImageView shareButton;
        final RecyclerView upperAvatarList;
        final TextView upperCountText;
        final ViewGroup upperLayout;
        final RecyclerView replyList;
        final DynamicUpAvatarAdapter upperAvatarAdapter;
        final CircleDynamicCommentAdapter replyAdapter;
        final TextView commentHintText;

        /**
         * Each holder wires its two nested lists once here: a horizontal list of upper avatars and
         * a vertical list of replies, each with its own adapter and divider. Binding only swaps
         * their data, so the decorations are not added again when a holder is reused.
         */
        DynamicViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            userArea = itemView.findViewById(ViewIds.layout_user);
            usernameText = itemView.findViewById(ViewIds.tv_username);
            publishDateText = itemView.findViewById(ViewIds.tv_publish_date);
            tagText = itemView.findViewById(ViewIds.tv_tag);
            avatarView = itemView.findViewById(ViewIds.iv_avatar);
            userTypeBadge = itemView.findViewById(ViewIds.iv_user_type);
            followButton = itemView.findViewById(ViewIds.cb_follow);
            distanceText = itemView.findViewById(ViewIds.tv_distance);
            contentText = itemView.findViewById(ViewIds.tv_content);
            imageContainer = itemView.findViewById(ViewIds.image_container);
            commodityLayout = itemView.findViewById(ViewIds.layout_commodity);
            commodityCover = itemView.findViewById(ViewIds.iv_commodity_cover);
            commodityTitle = itemView.findViewById(ViewIds.tv_commodity_title);
            topicText = itemView.findViewById(ViewIds.tv_topic);
            locationText = itemView.findViewById(ViewIds.tv_location);
            locationLabel = itemView.findViewById(ViewIds.tv_location_label);
            replyCountText = itemView.findViewById(ViewIds.ctv_reply);
            upButton = itemView.findViewById(ViewIds.cb_up);
            upCountText = itemView.findViewById(ViewIds.tv_up_count);
            commentButton = itemView.findViewById(ViewIds.iv_comment);
            shareButton = itemView.findViewById(ViewIds.iv_share);
            upperAvatarList = itemView.findViewById(ViewIds.rv_upper_avatar);
            upperAvatarList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            upperAvatarList.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).paint(PaintFactory.createStrokePaintFromRes(context, PairIds.divider_color, 1.5f)).showLastDivider(true).build());
            upperAvatarAdapter = new DynamicUpAvatarAdapter(context);
            upperAvatarList.setAdapter(upperAvatarAdapter);
            upperCountText = itemView.findViewById(ViewIds.tv_upper_count);
            upperLayout = itemView.findViewById(ViewIds.layout_upper);
            replyList = itemView.findViewById(ViewIds.rv_reply);
            replyList.setLayoutManager(new FixLinearLayoutManager(context, RecyclerView.VERTICAL, false));
            replyList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).paint(PaintFactory.createStrokePaintFromRes(context, PairIds.divider_color, 10f)).showLastDivider(false).build());
            replyAdapter = new CircleDynamicCommentAdapter(context, 0);
            replyList.setAdapter(replyAdapter);
            commentHintText = itemView.findViewById(ViewIds.tv_comment_hint);
            // Read once per holder at creation; a null app config gives an empty hint.
            AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
            commentHintText.setText(null == appConfig ? "" : appConfig.getDefaultCommentHint());
        }

        void playUpAnimation(Animation upAnimation) {
            upButton.startAnimation(upAnimation);
        }

        void setReplyCount(int replyCount) {
            if (replyCount > 0) {
                replyCountText.setText(String.valueOf(replyCount));
            }
        }

        /**
         * 设置等级图标
         */
        void setLevelIcon(Context context, int level) {
            // Levels 1 to 5 put the matching icon at the end of the username. Any other value
            // clears all compound drawables, so a reused holder does not keep the badge from an
            // earlier post.
            switch (level) {
                case 1:
                    usernameText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtils.getDrawable(context, DrawableIds.ic_level_1), null);
                    break;
                case 2:
                    usernameText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtils.getDrawable(context, DrawableIds.ic_level_2), null);
                    break;
                case 3:
                    usernameText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtils.getDrawable(context, DrawableIds.ic_level_3), null);
                    break;
                case 4:
                    usernameText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtils.getDrawable(context, DrawableIds.ic_level_4), null);
                    break;
                case 5:
                    usernameText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtils.getDrawable(context, DrawableIds.ic_level_5), null);
                    break;
                default:
                    usernameText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    break;
            }
        }

        /**
         * Values of 0 or below clear the text, so nothing is left over from earlier binding.
         */
        void setUpCount(int upCount) {
            upCountText.setText(upCount > 0 ? String.valueOf(upCount) : "");
        }
    }

    /**
     * Created when layoutType is 2; it adds the follow button binding to the location layout.
     */
    static class FollowHolder extends DynamicViewHolder {
        FollowHolder(Context context, @NonNull View itemView) {
            super(context, itemView);
        }

        /**
         * Hides the tag, distance and location label views, and shows locationText for
         * setLocationText to fill or hide.
         */
        private void showLocationLayout() {
            tagText.setVisibility(View.GONE);
            distanceText.setVisibility(View.GONE);
            locationText.setVisibility(View.VISIBLE);
            locationLabel.setVisibility(View.GONE);
        }

        /**
         * 设置位置信息
         */
        private void setLocationText(String location) {
            if (!TextUtils.isEmpty(location)) {
                locationText.setVisibility(View.VISIBLE);
                locationText.setText(location);
            } else {
                locationText.setVisibility(View.GONE);
            }
        }

        /**
         * Shows the checked, followed style with no icon or padding change and the configured
         * followed text. It is reached only from the follow callback, once info has flipped to
         * followed.
         */
        void bindFollowed(Context context, String hasConcernText) {
            followButton.setVisibility(View.VISIBLE);
            followButton.setChecked(true);
            followButton.setGravity(Gravity.CENTER);
            followButton.setBackground(DrawableUtils.getDrawable(context, DrawableIds.bg_followed));
            followButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            followButton.setCompoundDrawablePadding(0);
            followButton.setText(hasConcernText);
        }

        /**
         * Shows the unchecked style with the add icon at the start, 9dp of horizontal padding
         * converted to pixels, and the configured follow text.
         */
        void bindUnfollowed(Context context, String concernText) {
            followButton.setVisibility(View.VISIBLE);
            followButton.setChecked(false);
            followButton.setGravity(Gravity.CENTER);
            followButton.setBackground(DrawableUtils.getDrawable(context, DrawableIds.bg_follow));
            followButton.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getDrawable(context, DrawableIds.ic_follow_add), null, null, null);
            followButton.setCompoundDrawablePadding(0);
            int paddingHorizontal = DensityUtil.dpToPx(context, 9f);
            followButton.setPaddingRelative(paddingHorizontal, 0, paddingHorizontal, 0);
            followButton.setText(concernText);
        }
    }

    /**
     * Created for every layoutType other than 2 and 3.
     */
    static class LocationHolder extends DynamicViewHolder {
        LocationHolder(Context context, @NonNull View itemView) {
            super(context, itemView);
        }

        private void showLocationLayout() {
            tagText.setVisibility(View.GONE);
            distanceText.setVisibility(View.GONE);
            locationText.setVisibility(View.VISIBLE);
            locationLabel.setVisibility(View.GONE);
        }

        /**
         * 设置位置信息
         */
        private void setLocationText(String location) {
            if (!TextUtils.isEmpty(location)) {
                locationText.setVisibility(View.VISIBLE);
                locationText.setText(location);
            } else {
                locationText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Created when layoutType is 3. Here the location goes into locationLabel and the distance
     * into distanceText.
     */
    static class DistanceHolder extends DynamicViewHolder {

        DistanceHolder(Context context, @NonNull View itemView) {
            super(context, itemView);
        }

        /**
         * Hides the follow button for this layout. The commodity and topic visibility set here are
         * set again from the post data later in onBindViewHolder.
         */
        private void showDistanceLayout() {
            tagText.setVisibility(View.GONE);
            commodityLayout.setVisibility(View.GONE);
            topicText.setVisibility(View.GONE);
            followButton.setVisibility(View.GONE);
            locationLabel.setVisibility(View.VISIBLE);
            locationText.setVisibility(View.GONE);
            distanceText.setVisibility(View.VISIBLE);
        }

        private void setDistanceText(String distance) {
            if (!TextUtils.isEmpty(distance)) {
                distanceText.setVisibility(View.VISIBLE);
                distanceText.setText(distance);
            } else {
                distanceText.setVisibility(View.GONE);
            }
        }

        /**
         * Writes to locationLabel; locationText stays hidden, as set by showDistanceLayout.
         */
        private void setLocationText(String location) {
            if (!TextUtils.isEmpty(location)) {
                locationLabel.setVisibility(View.VISIBLE);
                locationLabel.setText(location);
            } else {
                locationLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 追加数据
     */
    public void appendDynamics(List<CircleDynamicInfoResp> items) {
        // Null or empty input changes nothing and sends no notification.
        if (null == items || items.isEmpty()) {
            return;
        }
        // While the list was empty the adapter reported one no-data row of view type -1, so a full
        // refresh replaces it. Otherwise the new rows are announced as a range: with 10 items and
        // 5 appended, the size becomes 15 and the insert starts at 15 - 5 = 10 with a count of 5.
        if (dynamics.isEmpty()) {
            dynamics.addAll(items);
            notifyDataSetChanged();
        } else {
            dynamics.addAll(items);
            notifyItemRangeInserted(dynamics.size() - items.size(), items.size());
        }
    }

    /**
     * 设置动态
     */
    public void setDynamics(List<CircleDynamicInfoResp> infos) {
        // Clears and notifies only when something was shown, then appends. If infos is null or
        // empty, the list stays empty and the next layout shows the no-data row.
        if (!dynamics.isEmpty()) {
            dynamics.clear();
            notifyDataSetChanged();
        }
        appendDynamics(infos);
    }

    /**
     * 处理点击事件
     */
    public void setListener(DataCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, the no-data placeholder.
        return dynamics.isEmpty() ? 1 : dynamics.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each post position gets its own view type, equal to its index. RecyclerView keeps
        // recycled holders per view type, so a holder is only reused for the same index, and -1
        // marks the placeholder row.
        return dynamics.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Type -1 always pairs with the NoDataHolder created for it in onCreateViewHolder.
        int itemViewType = getItemViewType(position);
        if (-1 == itemViewType) {
            ((NoDataHolder) holder).messageView.setText(noDataText);
            return;
        }
        final CircleDynamicInfoResp info = dynamics.get(position);
        // A null entry returns early and leaves the holder's views as they were last bound.
        if (null == info) {
            return;
        }
        final DynamicViewHolder dynamicViewHolder = (DynamicViewHolder) holder;
        // The holder cast depends on the same layoutType branch used in onCreateViewHolder: 2
        // gives FollowHolder, 3 gives DistanceHolder, anything else gives LocationHolder. Every
        // value besides 2 and 3 gets the location setup here.
        if (2 == layoutType) {
            final FollowHolder followViewHolder = (FollowHolder) dynamicViewHolder;
            followViewHolder.showLocationLayout();
            followViewHolder.setLocationText(info.getLocation());
            // Already-followed posts hide the button here; bindFollowed is only reached through
            // the follow callback after a click.
            if (info.isFollow()) {//已关注
                followViewHolder.followButton.setVisibility(View.GONE);
            } else {//未关注
                followViewHolder.bindUnfollowed(context, concernText);
            }
            // The position and info captured at bind time are what every click handler below
            // reports to the listener.
            followViewHolder.followButton.setOnClickListener(v -> onFollowClick(dynamicViewHolder, info, followViewHolder, position, v));
        } else if (3 == layoutType) {
            final DistanceHolder distanceViewHolder = (DistanceHolder) dynamicViewHolder;
            distanceViewHolder.showDistanceLayout();
            distanceViewHolder.setLocationText(info.getLocation());
            distanceViewHolder.setDistanceText(info.getDistance());
        } else {
            final LocationHolder locationViewHolder = (LocationHolder) dynamicViewHolder;
            locationViewHolder.showLocationLayout();
            locationViewHolder.setLocationText(info.getLocation());
        }

        dynamicViewHolder.usernameText.setText(info.getUsername());
        dynamicViewHolder.publishDateText.setText(info.getPublishDate());
        // The avatar is loaded cropped to 36 by 36, with default_avatar as the fallback image.
        GlideImageLoader.loadUrlCropped(context, info.getAvatar(), 36f, 36f, 22, DrawableIds.default_avatar, dynamicViewHolder.avatarView);
        dynamicViewHolder.userArea.setOnClickListener(v -> onUserClick(dynamicViewHolder, position, info, v));
        // Only userType 2 shows the badge; INVISIBLE keeps its space in the layout, so the row
        // does not shift.
        dynamicViewHolder.userTypeBadge.setVisibility(info.getUserType() == 2 ? View.VISIBLE : View.INVISIBLE);
        //设置等级图标
        dynamicViewHolder.setLevelIcon(context, info.getLevel());
        if (TextUtils.isEmpty(info.getContent())) {//无内容
            dynamicViewHolder.contentText.setVisibility(View.GONE);
        } else {
            dynamicViewHolder.contentText.setVisibility(View.VISIBLE);
            //判断是否需要折叠
            if (info.getUpCount() > foldLength) {
                dynamicViewHolder.contentText.setFoldContent(info.getContent(), DrawableUtils.getDrawable(context, DrawableIds.ic_fold_arrow));
            } else {
                dynamicViewHolder.contentText.setText(info.getContent());
            }
        }
        // Type 0 shows the image set and type 1 shows the video cover. Any other type leaves the
        // container as it was last bound, and the click paths below send nothing for it.
        if (info.getType() == 0) {//图文
            dynamicViewHolder.imageContainer.setImages(info.getImages(), imageSpan);
        } else if (info.getType() == 1) {//视频
            dynamicViewHolder.imageContainer.setCover(info.getVideoCover(), imageSpan);
        }
        //点击事件放在ImageContainer里
        dynamicViewHolder.imageContainer.setOnClickImageContainerListener(new CircleImageContainer.ImageContainerListener() {
            @Override
            public void onCoverClick() {
                if (listener != null) {
                    if (info.getType() == 0) {//图集
                        listener.onData(position, 1002, info.getUrl());
                    } else if (info.getType() == 1) {//视频
                        listener.onData(position, 1007, info);
                    }
                }
            }

            @Override
            public void onSingleImageClick() {
                if (listener != null) {
                    listener.onData(position, 1002, info.getUrl());
                }
            }
        });
        // Only the first commodity is shown; a null first entry hides the commodity row, just like
        // a null or empty list.
        if (null != info.getCommodityList() && !info.getCommodityList().isEmpty()) {//可能是空对象
            CircleCommodityResp commodityResp = info.getCommodityList().get(0);
            if (null == commodityResp) {
                dynamicViewHolder.commodityLayout.setVisibility(View.GONE);
            } else {
                dynamicViewHolder.commodityLayout.setVisibility(View.VISIBLE);
                GlideImageLoader.loadUrlSized(context, commodityResp.getCover(), 36, 36, 2f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds.default_commodity, dynamicViewHolder.commodityCover);
                dynamicViewHolder.commodityTitle.setText(commodityResp.getTitle());
                dynamicViewHolder.commodityLayout.setOnClickListener(v -> onCommodityClick(dynamicViewHolder, position, commodityResp, v));
            }
        } else {
            dynamicViewHolder.commodityLayout.setVisibility(View.GONE);
        }
        String topicTitle = info.getTopicTitle();
        if (!TextUtils.isEmpty(topicTitle)) {
            dynamicViewHolder.topicText.setVisibility(View.VISIBLE);
            dynamicViewHolder.topicText.setText(topicTitle);
            dynamicViewHolder.topicText.setOnClickListener(v -> onTopicClick(dynamicViewHolder, position, info, v));
        } else {
            dynamicViewHolder.topicText.setVisibility(View.GONE);
        }
        dynamicViewHolder.setReplyCount(info.getReplyCount());
        // setUpCount clears the text for counts of 0 or below, so a post with no ups shows no
        // number.
        dynamicViewHolder.setUpCount(info.getUpCount());
        dynamicViewHolder.replyCountText.setOnClickListener(v -> onReplyClick(position, info, v));
        dynamicViewHolder.upButton.setChecked(info.isUp());
        // The checked state set just above is the starting point that onUpClick flips.
        dynamicViewHolder.upButton.setOnClickListener(v -> onUpClick(dynamicViewHolder, info, position, v));
        dynamicViewHolder.commentButton.setOnClickListener(v -> onCommentClick(position, info, v));
        dynamicViewHolder.shareButton.setOnClickListener(v -> onDetailClick(position, info, v));
        // The upper row shows only when the list has entries, and its count text is built from
        // that list's size.
        if (null != info.getUpperInfoList() && !info.getUpperInfoList().isEmpty()) {
            dynamicViewHolder.upperLayout.setVisibility(View.VISIBLE);
            dynamicViewHolder.upperAvatarAdapter.setItems(info.getUpperInfoList());
            // The nested adapter supplies both indices, but only userId affects what is sent.
            dynamicViewHolder.upperAvatarAdapter.setOnItemClickListener((itemIndex, upperIndex, userId) -> onUpperUserClick(position, itemIndex, upperIndex, userId));
            dynamicViewHolder.upperCountText.setText(String.format(upperCountFormat, info.getUpperInfoList().size()));
        } else {
            dynamicViewHolder.upperLayout.setVisibility(View.GONE);
        }
        // Recent replies and the comment hint are shown or hidden together. The reply adapter also
        // gets the post's total reply count.
        if (null != info.getLastReplyList() && !info.getLastReplyList().isEmpty()) {
            dynamicViewHolder.replyList.setVisibility(View.VISIBLE);
            dynamicViewHolder.replyAdapter.setComments(info.getLastReplyList());
            dynamicViewHolder.replyAdapter.setListener((itemIndex, clickType, lastReplyResp) -> onLastReplyClick(info, position, itemIndex, clickType, lastReplyResp));
            dynamicViewHolder.replyAdapter.setTotalCount(info.getReplyCount());
            dynamicViewHolder.commentHintText.setVisibility(View.VISIBLE);
            dynamicViewHolder.commentHintText.setOnClickListener(v -> onMoreRepliesClick(position, info, v));
        } else {
            dynamicViewHolder.replyList.setVisibility(View.GONE);
            dynamicViewHolder.commentHintText.setVisibility(View.GONE);
        }
        // A click on the whole row opens the post the same way a cover click does.
        dynamicViewHolder.rootView.setOnClickListener(v -> onContentClick(dynamicViewHolder, info, position, v));
    }

    /**
     * 点击右上角关注按钮，关注
     */
    private void onFollowClick(DynamicViewHolder holder, CircleDynamicInfoResp info, FollowHolder followViewHolder, int position, View v) {
        // A CheckBox click has already toggled the checked state before this listener runs, so
        // this line flips it back. The visible state changes only when the callback below rebinds
        // the button.
        holder.followButton.setChecked(!holder.followButton.isChecked());
        // When dynamicsLayout invokes this callback, it flips info's follow flag and rebinds the
        // button to match. The argument it receives is not used.
        dynamicsLayout.setFollowListener(ignored -> {
            info.setFollow(!info.isFollow());
            if (info.isFollow()) {
                followViewHolder.bindFollowed(context, hasConcernText);
            } else {
                followViewHolder.bindUnfollowed(context, concernText);
            }
        });
        if (null != listener) {
            // Code 1008 sends the whole post for the follow request.
            listener.onData(position, 1008, info);
        }
    }

    /**
     * 点赞用户
     */
    private void onUpperUserClick(int position, int itemIndex, int upperIndex, String userId) {
        if (null != listener) {
            // Builds the user page link from the H5 base: a userId of 42 gives the base followed
            // by /u/user-42.html.
            listener.onData(position, 1002, AppEnvironment.getInstance().getH5Url() + "/u/user-" + userId + ".html");
        }
    }

    /**
     * 最近评论
     */
    private void onLastReplyClick(CircleDynamicInfoResp info, int position, int itemIndex, int clickType, CircleLastReplyResp lastReplyResp) {
        if (null != listener) {
            // A clickType of 1 opens the post, as a content click does. Any other clickType sends
            // code 1004 with the reply's id, so lastReplyResp must be non-null on that path.
            if (clickType == 1) {
                if (info.getType() == 0) {//图集
                    listener.onData(position, 1002, info.getUrl());
                } else if (info.getType() == 1) {//视频
                    listener.onData(position, 1007, info);
                }
            } else {
                listener.onData(position, 1004, lastReplyResp.getId());
            }
        }
    }

    /**
     * 查看最近评论
     */
    private void onMoreRepliesClick(int position, CircleDynamicInfoResp info, View v) {
        // Uses the same code 1003 and payload as onReplyClick.
        if (null != listener) {//使用同一个
            listener.onData(position, 1003, info);
        }
    }

    /**
     * 处理内容点击事件
     */
    private void onContentClick(DynamicViewHolder holder, CircleDynamicInfoResp info, int position, View v) {
        // A second click too soon after the previous one on the same view is dropped, as judged by
        // CommonUtil.isFastDoubleClick.
        if (CommonUtil.isFastDoubleClick(holder.rootView))
            return;
        if (null != listener) {
            if (info.getType() == 0) {//图集
                listener.onData(position, 1002, info.getUrl());
            } else if (info.getType() == 1) {//视频
                listener.onData(position, 1007, info);
            }
        }
    }

    /**
     * 点击用户
     */
    private void onUserClick(DynamicViewHolder holder, int position, CircleDynamicInfoResp info, View v) {
        if (CommonUtil.isFastDoubleClick(holder.userArea))
            return;
        if (null != listener) {
            // The same user page link as in onUserClick, built from the post's own user id.
            listener.onData(position, 1002, AppEnvironment.getInstance().getH5Url() + "/u/user-" + info.getUserId() + ".html");
        }
    }

    /**
     * 点击商品
     */
    private void onCommodityClick(DynamicViewHolder holder, int position, CircleCommodityResp commodityResp, View v) {
        if (CommonUtil.isFastDoubleClick(holder.commodityLayout))
            return;
        if (null != listener) {
            listener.onData(position, 1002, commodityResp.getUrl());
        }
    }

    /**
     * 点击话题
     */
    private void onTopicClick(DynamicViewHolder holder, int position, CircleDynamicInfoResp info, View v) {
        if (CommonUtil.isFastDoubleClick(holder.topicText))
            return;
        if (null != listener) {
            // Like the other 1002 dispatches, this sends a link value, here the topic's url.
            listener.onData(position, 1002, info.getTopicUrl());
        }
    }

    /**
     * 点击评论按钮
     */
    private void onReplyClick(int position, CircleDynamicInfoResp info, View v) {
        if (null != listener) {//使用同一个
            listener.onData(position, 1003, info);
        }
    }

    /**
     * 点击点赞
     */
    private void onUpClick(DynamicViewHolder holder, CircleDynamicInfoResp info, int position, View v) {
        // As with the follow button, the click's automatic toggle is undone here. updateUpState
        // sets the final checked state once the dynamicsLayout callback runs.
        holder.upButton.setChecked(!holder.upButton.isChecked());
        //播放动画
        holder.playUpAnimation(upAnimation);
        // The callback registered here holds this holder and info, and updates both when
        // dynamicsLayout invokes it.
        dynamicsLayout.setUpListener(ignored -> {
            updateUpState(info, holder, ignored);
        });
        if (null != listener) {
            // Code 1005 sends the post so the up request can be made.
            listener.onData(position, 1005, info);
        }
    }

    /**
     * Flips the stored up flag and moves the count by one to match: not up with 4 ups becomes up
     * with 5, showing "5". Undoing an up at 1 gives 0, and setUpCount then clears the text. The
     * model, the count text and the checkbox are all updated together.
     */
    private static void updateUpState(CircleDynamicInfoResp info, DynamicViewHolder holder, Integer ignored) {
        boolean isUp = !info.isUp();
        int upCount = info.getUpCount();
        if (isUp) {//点赞
            upCount++;
        } else {//取消点赞
            upCount--;
        }
        info.setUp(isUp);
        info.setUpCount(upCount);
        holder.setUpCount(upCount);
        holder.upButton.setChecked(isUp);
    }

    /**
     * 点击评论
     */
    private void onCommentClick(int position, CircleDynamicInfoResp info, View v) {
        if (null != listener) {
            listener.onData(position, 1006, info);
        }
    }

    /**
     * 点击分享
     */
    private void onDetailClick(int position, CircleDynamicInfoResp info, View v) {
        if (null != listener) {
            // Code 1001 sends the post from the share button.
            listener.onData(position, 1001, info);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type -1 inflates the no-data row. Any other type inflates the post layout and wraps
        // it in the holder that layoutType selects, which is the type the binding code casts to.
        if (-1 == viewType) {
            View itemView = LayoutInflater.from(context).inflate(LayoutIds.item_no_data, parent, false);
            return new NoDataHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(LayoutIds.item_circle_dynamic, parent, false);
            if (2 == layoutType) {
                return new FollowHolder(context, itemView);
            } else if (3 == layoutType) {
                return new DistanceHolder(context, itemView);
            } else {
                return new LocationHolder(context, itemView);
            }
        }
    }
}
