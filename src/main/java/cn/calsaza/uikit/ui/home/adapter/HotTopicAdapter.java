/*
 * Lists topic titles, each with one of three badges chosen at bind time. A recommended topic gets
 * the rec badge; otherwise the topic count is compared with hotThreshold to choose the hot or
 * normal badge. setTopics replaces both the list and the threshold in one refresh. Taps on the
 * title, not the whole row, are filtered against fast double taps and passed on with the topic
 * URL.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TopicResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 热门话题列表适配器
 */
public class HotTopicAdapter extends RecyclerView.Adapter<HotTopicAdapter.TopicHolder> {

    private final List<TopicResp> topics = new ArrayList<>();
    private final Context context;
    private DataCallback clickListener;
    /**
     * A topic's count must exceed this value for the topic to be shown as hot; setTopics replaces
     * it.
     */
    private float hotThreshold;

    public HotTopicAdapter(Context context, float hotThreshold) {
        this.context = context;
        this.hotThreshold = hotThreshold;
    }

    /**
     * Replaces the whole list and the threshold with one full refresh. The argument must be
     * non-null, because ArrayList.addAll throws on null.
     */
    public void setTopics(List<TopicResp> topics, float hotThreshold) {
        this.topics.clear();
        this.topics.addAll(topics);
        this.hotThreshold = hotThreshold;
        notifyDataSetChanged();
    }

    public void setOnTopicClickListener(DataCallback<String> clickListener) {
        this.clickListener = clickListener;
    }

    private void onTopicClick(TopicHolder holder, int position, TopicResp topicResp, View view) {
        if (CommonUtil.isFastDoubleClick(holder.titleText)) {
            return;
        }
        if (this.clickListener != null) {
            this.clickListener.onData(position, 0, topicResp.getUrl());
        }
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TopicHolder holder, int position) {
        TopicResp data = topics.get(position);
        if (data == null) {
            return;
        }
        holder.titleText.setText(data.getTitle());
        // Only the title view is clickable, and the double-tap check in onTopicClick runs against
        // that same view.
        holder.titleText.setOnClickListener(view -> onTopicClick(holder, position, data, view));
        // The rec badge takes precedence over the count. The hot badge needs a count strictly
        // above the threshold: with a threshold of 100, a count of 100 shows the normal badge and
        // 101 shows the hot badge.
        if (data.isRec()) {
            holder.showRecBadge();
        } else {
            if (data.getTopicCount() > this.hotThreshold) {
                holder.showHotBadge();
            } else {
                holder.showNormalBadge();
            }
        }
    }

    @NonNull
    @Override
    public TopicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(LayoutIds.itemHotTopic, parent, false);
        return new TopicHolder(layout);
    }

    static class TopicHolder extends RecyclerView.ViewHolder {

        private final TextView hotBadge;
        private final TextView recBadge;
        private final TextView normalBadge;
        private final TextView titleText;

        TopicHolder(@NonNull View itemView) {
            super(itemView);
            hotBadge = itemView.findViewById(ViewIds.hotBadge);
            recBadge = itemView.findViewById(ViewIds.recBadge);
            normalBadge = itemView.findViewById(ViewIds.normalBadge);
            titleText = itemView.findViewById(ViewIds.topicTitleText);
        }

        /**
         * Each show method sets all three badges, so exactly one is visible regardless of what the
         * holder showed before.
         */
        void showHotBadge() {
            this.recBadge.setVisibility(View.GONE);
            this.hotBadge.setVisibility(View.VISIBLE);
            this.normalBadge.setVisibility(View.GONE);
        }

        void showRecBadge() {
            this.recBadge.setVisibility(View.VISIBLE);
            this.hotBadge.setVisibility(View.GONE);
            this.normalBadge.setVisibility(View.GONE);
        }

        void showNormalBadge() {
            this.recBadge.setVisibility(View.GONE);
            this.hotBadge.setVisibility(View.GONE);
            this.normalBadge.setVisibility(View.VISIBLE);
        }
    }
}
