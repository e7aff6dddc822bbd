/*
 * Shows up to three recommended topics as cover tiles sized to fit three across the screen, with
 * the last visible tile switched to a "more" layout that shows only a cover. setTopics replaces
 * the data and taps send the tile's topic URL to the DataCallback from setListener. Unlike the
 * other topic lists there is no placeholder, so an empty list shows nothing.
 */
package cn.calsaza.uikit.ui.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleTopicResp;
import cn.calsaza.uikit.base.BaseActivity;

import app.recruit.res.DrawableIds;
import app.res.ids.ViewIds;
import app.res3.LayoutIds;
import res.ResString;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.DrawableUtils;

/**
 * 推荐话题列表
 */
public class CircleRecommendTopicAdapter extends RecyclerView.Adapter<CircleRecommendTopicAdapter.RecommendViewHolder> {

    private final List<CircleTopicResp> topics;
    private DataCallback<String> listener;
    private final Context context;
    /**
     * Pixel size passed to the image loader for every cover, computed once in the constructor.
     */
    private int itemWidth, itemHeight;
    public CircleRecommendTopicAdapter(Context context) {
        this.topics = new ArrayList<>();
        this.context = context;
        // Screen width minus 45dp, split three ways: at 1080px wide with 45dp equal to 135px, each
        // tile is (1080 - 135) / 3 = 315px.
        itemWidth = (int) ((BaseActivity.screenWidth - DensityUtil.dpToPx(context, 45.0F)) / 3f);
        itemHeight = DensityUtil.dpToPx(context, 105.0F);
    }

    @Override
    public int getItemCount() {
        // No empty-state row here: zero topics give zero rows, and more than three are cut to
        // three.
        return Math.min(3, this.topics.size());
    }

    @NonNull
    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.circle_recommend_topic_item_layout, parent, false);
        return new RecommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder holder, int position) {
        CircleTopicResp topic = this.topics.get(position);
        if (null == topic)
            return;

        holder.itemView.setOnClickListener(v -> onTopicClicked(holder, position, topic, v));
        // The last visible row becomes the "more" tile, so with 5 topics position 2 is the more
        // tile, and with a single topic the only row is the more tile and no titled tile appears.
        if (position == getItemCount() - 1) {
            holder.moreGroup.setVisibility(View.VISIBLE);
            holder.contentGroup.setVisibility(View.GONE);
            // The more tile still loads this topic's cover into moreCover, and a tap on it sends
            // this topic's URL like any other tile.
            GlideImageLoader.loadUrlSizedPx(context,
                    topic.getCover(), itemWidth, itemHeight,
                    10.0F, RoundedCornersTransformation.CornerType.ALL, 22,
                    DrawableIds.circle_def_cover, holder.moreCover);
        } else {
            holder.moreGroup.setVisibility(View.GONE);
            holder.contentGroup.setVisibility(View.VISIBLE);
            GlideImageLoader.loadUrlSizedPx(context,
                    topic.getCover(), itemWidth, itemHeight,
                    10.0F, RoundedCornersTransformation.CornerType.ALL, 22,
                    DrawableIds.circle_def_cover, holder.coverView);
            holder.titleView.setText(DrawableUtils.getStringWithArg(context, ResString.word_topic_format, topic.getTitle()));
        }
    }

    private void onTopicClicked(RecommendViewHolder viewHolder, int position, CircleTopicResp topic, View v) {
        // Taps that isFastDoubleClick flags on the item view are ignored before the listener runs.
        if (CommonUtil.isFastDoubleClick(viewHolder.itemView)) {
            return;
        }

        if (null != listener)
            listener.onData(position, 0, topic.getUrl());
    }

    private void appendTopics(List<CircleTopicResp> list) {
        if (null == list || list.isEmpty())
            return;
        // From empty the whole set is refreshed; later additions announce only the appended range
        // starting at the old size.
        if (this.topics.isEmpty()) {
            this.topics.addAll(list);
            this.notifyDataSetChanged();
        } else {
            this.topics.addAll(list);
            this.notifyItemRangeInserted(this.topics.size() - list.size(), list.size());
        }
    }

    public void setTopics(List<CircleTopicResp> topics) {
        // Clearing first means a null or empty list leaves zero rows.
        if (!this.topics.isEmpty()) {
            this.topics.clear();
            this.notifyDataSetChanged();
        }
        this.appendTopics(topics);
    }

    public void setListener(DataCallback<String> listener) {
        this.listener = listener;
    }

    static class RecommendViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final ImageView coverView;
        private final TextView titleView;
        private final ViewGroup contentGroup;
        private final ImageView moreCover;
        private final ViewGroup moreGroup;

        RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.coverView = itemView.findViewById(ViewIds.iv_cover);
            this.titleView = itemView.findViewById(ViewIds.tv_recommend_title);
            this.contentGroup = itemView.findViewById(ViewIds.layout_content);
            this.moreCover = itemView.findViewById(ViewIds.iv_more_cover);
            this.moreGroup = itemView.findViewById(ViewIds.layout_more);
        }
    }
}
