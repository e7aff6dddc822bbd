/*
 * Shows up to six hot topics on the circle home page, each as a formatted title that forwards the
 * topic's URL on tap, or a single no-data row while the list is empty. setTopics replaces the
 * data, and the view type -1 from getItemViewType is what switches creation and binding between
 * NoDataHolder and HotTopicViewHolder. Each HotTopicViewHolder also caps its title width once,
 * after the first layout pass, so the title leaves room beside the hot icon.
 */
package cn.calsaza.uikit.ui.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleTopicResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import app.res.ids.ViewIds;
import app.res3.LayoutIds;
import res.ResString;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.DrawableUtils;

/**
 * 圈子首页热门话题列表
 */
public class CircleHomeHotTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<CircleTopicResp> topics;
    private DataCallback<String> listener;
    private final Context context;
    private String emptyText;

    public CircleHomeHotTopicAdapter(Context context) {
        this.topics = new ArrayList<>();
        this.context = context;
        this.emptyText = DrawableUtils.getString(context, ResString.no_data);
    }

    private void onTopicClicked(HotTopicViewHolder viewHolder, int position, CircleTopicResp topic, View v) {
        if (CommonUtil.isFastDoubleClick(viewHolder.itemView)) {
            return;
        }

        if (null != listener)
            listener.onData(position, 0, topic.getUrl());
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row for the no-data message; otherwise the list is cut at
        // six, so 10 topics show 6 rows.
        return this.topics.isEmpty() ? 1 : Math.min(6, this.topics.size());
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the placeholder; real rows keep the default type, so all topic rows share one
        // holder kind.
        return this.topics.isEmpty()? -1: super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.no_data_layout, parent, false);
            return new NoDataHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(LayoutIds.circle_hot_topic_item_layout, parent, false);
        return new HotTopicViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Checks the type rather than the holder class, relying on onCreateViewHolder having built
        // a NoDataHolder for type -1.
        if (-1 == this.getItemViewType(position)) {
            ((NoDataHolder)holder).messageView.setText(this.emptyText);
            return;
        }

        CircleTopicResp topic = this.topics.get(position);
        if (null == topic)
            return;
        HotTopicViewHolder viewHolder = (HotTopicViewHolder) holder;
        viewHolder.titleView.setText(DrawableUtils.getStringWithArg(context, ResString.word_topic_format, topic.getTitle()));
        viewHolder.itemView.setOnClickListener(v -> onTopicClicked(viewHolder, position, topic, v));
    }

    private void appendTopics(List<CircleTopicResp> list) {
        if (null == list || list.isEmpty())
            return;
        // Leaving the empty state replaces the one placeholder row with real rows, so a full
        // refresh is used instead of a range insert.
        if (this.topics.isEmpty()) {
            this.topics.addAll(list);
            this.notifyDataSetChanged();
        } else {
            this.topics.addAll(list);
            this.notifyItemRangeInserted(this.topics.size() - list.size(), list.size());
        }
    }

    public void setTopics(List<CircleTopicResp> topics) {
        // Clearing first means a null or empty argument leaves the placeholder row showing.
        if (!this.topics.isEmpty()) {
            this.topics.clear();
            this.notifyDataSetChanged();
        }
        this.appendTopics(topics);
    }

    public void setListener(DataCallback<String> listener) {
        this.listener = listener;
    }

    static class HotTopicViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final TextView titleView;
        private final ImageView iconView;

        HotTopicViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.titleView = itemView.findViewById(ViewIds.tv_topic_title);
            this.iconView = itemView.findViewById(ViewIds.iv_hot_icon);
            // Runs on the first global layout of the root view and then removes itself, so the
            // width check happens once per holder.
            this.titleView.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    final int titleWidth = titleView.getMeasuredWidth();
                    final int itemWidth = HotTopicViewHolder.this.itemView.getMeasuredWidth();
                    if (HotTopicViewHolder.this.iconView.getVisibility() == View.VISIBLE &&
                            (titleWidth + DensityUtil.dpToPx(context, 22.0F)) > itemWidth) {
                        titleView.setMaxWidth(itemWidth - DensityUtil.dpToPx(context, 22.0F));
                    }
                    titleView.getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }
}
