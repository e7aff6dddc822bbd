/*
 * Lists at most the top three hot topics, each with a rank badge for its position, a formatted
 * title and a hot count, or one no-data row while the list is empty. setTopics replaces the data,
 * and a tap passes the topic's URL to the DataCallback from setListener. View type -1 tells
 * onCreateViewHolder and onBindViewHolder to use NoDataHolder instead of RankViewHolder.
 */
package cn.calsaza.uikit.ui.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleTopicResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import app.recruit.res.DrawableIds;
import app.res.ids.ViewIds;
import app.res3.LayoutIds;
import res.ResString;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;

import app.util.DrawableUtils;

/**
 * 圈子话题 热门话题排行 列表
 */
public class CircleHotTopicRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<CircleTopicResp> topics;
    private DataCallback<String> listener;
    private final Context context;
    /**
     * Read once at construction and reused for every no-data row.
     */
    private String emptyText;

    public CircleHotTopicRankAdapter(Context context) {
        this.topics = new ArrayList<>();
        this.context = context;
        this.emptyText = DrawableUtils.getString(context, ResString.no_data);
    }

    private void onTopicClicked(RankViewHolder viewHolder, int position, CircleTopicResp topic, View v) {
        // A tap forwards the position, 0 and the topic's URL; taps that isFastDoubleClick flags on
        // the item view are dropped first.
        if (CommonUtil.isFastDoubleClick(viewHolder.itemView)) {
            return;
        }

        if (null != listener)
            listener.onData(position, 0, topic.getUrl());
    }

    @Override
    public int getItemCount() {
        // The cap of three matches the three badges showRankIcon knows; 5 topics give 3 rows, 0
        // topics give 1 placeholder row.
        return this.topics.isEmpty() ? 1 : Math.min(3, this.topics.size());
    }

    @Override
    public int getItemViewType(int position) {
        return this.topics.isEmpty()? -1: super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.no_data_layout, parent, false);
            return new NoDataHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(LayoutIds.circle_hot_topic_rank_item_layout, parent, false);
        return new RankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type check stands in for a holder class check, since type -1 was built as a
        // NoDataHolder.
        if (-1 == this.getItemViewType(position)) {
            ((NoDataHolder)holder).messageView.setText(this.emptyText);
            return;
        }

        CircleTopicResp topic = this.topics.get(position);
        if (null == topic)
            return;
        RankViewHolder viewHolder = (RankViewHolder) holder;
        viewHolder.showRankIcon(position);
        viewHolder.titleView.setText(DrawableUtils.getStringWithArg(context, ResString.word_topic_format, topic.getTitle()));
        // The count is hidden when it is null, empty or the literal "0", and shown as the raw
        // string otherwise.
        if (null == topic.getHotCount() || TextUtils.isEmpty(topic.getHotCount())
                || "0".equals(topic.getHotCount())) {
            viewHolder.hotView.setVisibility(View.GONE);
        } else {
            viewHolder.hotView.setText(topic.getHotCount());
            viewHolder.hotView.setVisibility(View.VISIBLE);
        }
        viewHolder.itemView.setOnClickListener(v -> onTopicClicked(viewHolder, position, topic, v));
    }

    private void appendTopics(List<CircleTopicResp> list) {
        if (null == list || list.isEmpty())
            return;
        // Moving from empty to filled swaps the single placeholder for real rows, which a range
        // insert at the end could not describe, so the whole set is refreshed.
        if (this.topics.isEmpty()) {
            this.topics.addAll(list);
            this.notifyDataSetChanged();
        } else {
            this.topics.addAll(list);
            this.notifyItemRangeInserted(this.topics.size() - list.size(), list.size());
        }
    }

    public void setTopics(List<CircleTopicResp> topics) {
        // Clearing before appending means a null or empty list leaves only the placeholder row.
        if (!this.topics.isEmpty()) {
            this.topics.clear();
            this.notifyDataSetChanged();
        }
        this.appendTopics(topics);
    }

    public void setListener(DataCallback<String> listener) {
        this.listener = listener;
    }

    static class RankViewHolder extends RecyclerView.ViewHolder {

        private final ImageView rankIcon;
        private final TextView titleView;
        private final TextView hotView;
        private final View itemView;

        RankViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.rankIcon = itemView.findViewById(ViewIds.iv_rank);
            this.titleView = itemView.findViewById(ViewIds.tv_topic_title);
            this.hotView = itemView.findViewById(ViewIds.tv_hot_count);
        }

        /**
         * Positions 0, 1 and 2 get the first, second and third badge; any other position would
         * keep the image the holder last showed, which the cap in getItemCount prevents.
         */
        void showRankIcon(int position) {
            if (position == 0) {
                rankIcon.setImageResource(DrawableIds.circle_hot_rank_1);
            }
            if (position == 1) {
                rankIcon.setImageResource(DrawableIds.circle_hot_rank_2);
            }
            if (position == 2) {
                rankIcon.setImageResource(DrawableIds.circle_hot_rank_3);
            }
        }
    }
}
