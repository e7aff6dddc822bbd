/*
 * Lists related topics with a small cover, a title formatted through word_topic_hash_format and a
 * count of involved dynamics, or one no-data row while the list is empty. Unlike the other topic
 * lists it has no row cap and exposes appendTopics, so pages can be added after setTopics has
 * replaced the contents. Taps send the topic's URL to the DataCallback from setListener.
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
import cn.calsaza.nativeui.server.resp.CircleRelatedTopicResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import app.recruit.res.DrawableIds;
import app.res.ids.ViewIds;
import app.res3.LayoutIds;
import res.ResString;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.GlideImageLoader;
import app.util.DrawableUtils;

/**
 * 圈子相关话题 列表
 */
public class CircleRelatedTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<CircleRelatedTopicResp> topics;
    private DataCallback<String> listener;
    private final Context context;
    private String emptyText;
    /**
     * Format with one argument, filled with the topic's involved count for each row.
     */
    private String countFormat;

    public CircleRelatedTopicAdapter(Context context) {
        this.topics = new ArrayList<>();
        this.context = context;
        this.emptyText = DrawableUtils.getString(context, ResString.no_data);
        this.countFormat = DrawableUtils.getString(context, ResString.involved_dynamic_format);
    }

    private void onTopicClicked(RelatedViewHolder viewHolder, int position, CircleRelatedTopicResp topic, View v) {
        // Taps flagged by isFastDoubleClick on the item view are dropped before the URL is sent.
        if (CommonUtil.isFastDoubleClick(viewHolder.itemView)) {
            return;
        }

        if (null != listener)
            listener.onData(position, 0, topic.getUrl());
    }

    @Override
    public int getItemCount() {
        // No cap: every topic gets a row, and an empty list still gives one placeholder row.
        return this.topics.isEmpty() ? 1 : this.topics.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so RecyclerView only reuses a holder for the
        // same position; onCreateViewHolder treats every type other than -1 as a topic row.
        return this.topics.isEmpty()? -1: position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.no_data_layout, parent, false);
            return new NoDataHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(LayoutIds.circle_related_topic_item_layout, parent, false);
        return new RelatedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Type -1 is only produced for the empty state, where onCreateViewHolder built a
        // NoDataHolder, so the cast holds.
        if (-1 == this.getItemViewType(position)) {
            ((NoDataHolder)holder).messageView.setText(this.emptyText);
            return;
        }

        CircleRelatedTopicResp topic = this.topics.get(position);
        if (null == topic)
            return;
        RelatedViewHolder viewHolder = (RelatedViewHolder) holder;
        // The cover is requested at 53 by 53 through loadUrlSized with rounded corners on all
        // sides and circle_def_cover passed along.
        GlideImageLoader.loadUrlSized(context,
                topic.getCover(), 53, 53,
                5.0F, RoundedCornersTransformation.CornerType.ALL, 22,
                DrawableIds.circle_def_cover, viewHolder.coverView);
        viewHolder.titleView.setText(DrawableUtils.getStringWithArg(context, ResString.word_topic_hash_format, topic.getTitle()));
        viewHolder.countView.setText(String.format(countFormat, topic.getInvolvedCount()));
        viewHolder.itemView.setOnClickListener(v -> onTopicClicked(viewHolder, position, topic, v));
    }

    public void appendTopics(List<CircleRelatedTopicResp> list) {
        if (null == list || list.isEmpty())
            return;
        // The first batch replaces the placeholder row, so the whole set is refreshed; later pages
        // append a range, so 20 held plus 10 new inserts 10 rows at index 20.
        if (this.topics.isEmpty()) {
            this.topics.addAll(list);
            this.notifyDataSetChanged();
        } else {
            this.topics.addAll(list);
            this.notifyItemRangeInserted(this.topics.size() - list.size(), list.size());
        }
    }

    public void setTopics(List<CircleRelatedTopicResp> topics) {
        // Clearing before appending means a null or empty argument leaves the placeholder row.
        if (!this.topics.isEmpty()) {
            this.topics.clear();
            this.notifyDataSetChanged();
        }
        this.appendTopics(topics);
    }

    public void setListener(DataCallback<String> listener) {
        this.listener = listener;
    }

    static class RelatedViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final ImageView coverView;
        private final TextView titleView;
        private final TextView countView;

        RelatedViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.coverView = itemView.findViewById(ViewIds.iv_cover);
            this.titleView = itemView.findViewById(ViewIds.tv_related_title);
            this.countView = itemView.findViewById(ViewIds.tv_involved_count);
        }
    }
}
