/*
 * Lists topic posts in a RecyclerView from the adapter's own list, with a single no-data row when
 * that list is empty. Each post row shows title, author, two date fields, content, formatted view
 * and involvement counts, and a thumbnail. The thumbnail comes from the video cover, or else from
 * the first image. Tapping a row passes the topic URL to the listener. replaceItems and
 * appendItems feed the list and choose between a full refresh and a range insert.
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
import cn.calsaza.nativeui.server.resp.CircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import app.resource.DrawableRes2;
import app.res3.LayoutIds;
import res.ResString;
import app.res.ids.ViewIds;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.DrawableUtils;
import app.util.GlideImageLoader;

/**
 * 话题动态的适配器类
 */
public class CircleTopicDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<CircleDynamicInfoResp> items = new ArrayList<>();
    private String noDataText;
    /**
     * Both format strings are loaded once from resources and filled with String.format in every
     * bind, so their placeholders must accept the count values the item returns.
     */
    private String viewCountFormat;
    private String involvedCountFormat;
    /**
     * Gets code 0 with the topic URL on a row tap. If null, taps are ignored.
     */
    private DataCallback<String> listener;

    public CircleTopicDynamicAdapter(Context context) {
        this.context = context;
        noDataText = DrawableUtils.getString(context, ResString.noDataText);
        viewCountFormat = DrawableUtils.getString(context, ResString.viewCountFormat);
        involvedCountFormat = DrawableUtils.getString(context, ResString.involvedCountFormat);
    }

    /**
     * 条目点击事件
     * @param holder 条目holder
     * @param position 当前条目位置索引
     * @param data 数据
     * @param e 当前视图
     */
    private void onTopicClicked(TopicViewHolder holder, int position, CircleDynamicInfoResp data, View e) {
        // A fast repeated tap on the same row is dropped.
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }
        if (listener != null) {
            // The position is the bind-time value captured by the click lambda.
            listener.onData(position, 0, data.getTopicUrl());
        }
    }

    /**
     * 新增条目
     * @param data 数据
     */
    public void appendItems(List<CircleDynamicInfoResp> data) {
        // Null or empty data changes nothing and sends no notification, so an empty list keeps its
        // no-data row.
        if (data == null || data.isEmpty()) {
            return;
        }
        // Going from empty to filled replaces the single no-data row, so the whole set is
        // refreshed instead of inserted.
        if (items.isEmpty()) {
            items.addAll(data);
            notifyDataSetChanged();
        } else {
            items.addAll(data);
            // The insert range starts at the old size; for example, 8 items plus 4 new ones gives
            // an insert of 4 at index 8.
            notifyItemRangeInserted(items.size() - data.size(), data.size());
        }
    }

    /**
     * 替换条目，当前不为空则先清空
     * @param data 数据
     */
    public void replaceItems(List<CircleDynamicInfoResp> data) {
        // Clearing is announced before appending, so if the new data is empty the no-data row
        // appears. If the list was already empty, nothing is announced.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(data);
    }

    /**
     * 设置当前无数据文案
     * @param textConfig 当前配置信息
     */
    public void setNoDataText(TextSiteConfigResp textConfig) {
        // Redraws all rows so a visible no-data row shows the new text.
        noDataText = textConfig.getTextNoData();
        notifyDataSetChanged();
    }

    /**
     * 设置当前条目点击事件监听
     * @param listener 点击事件
     */
    public void setOnTopicClickListener(DataCallback<String> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, used for the no-data message.
        return items.isEmpty() ? 1 : items.size();
    }

    // -1 表示无数据
    @Override
    public int getItemViewType(int position) {
        // Each data row uses its position as its view type, so every non-negative type inflates
        // the topic layout.
        return items.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (-1 == viewType) {
            // The only row when the list is empty; it shows the current no-data text.
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }

        // A null entry leaves the holder with whatever it showed before.
        CircleDynamicInfoResp data = items.get(position);
        if (data == null) {
            return;
        }
        TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
        topicViewHolder.titleView.setText(data.getTopicTitle());
        GlideImageLoader.loadUrlCropped(context, data.getAvatar(), 32.0F, 32.0F, 22, DrawableRes2.avatarPlaceholder, topicViewHolder.avatarView);
        topicViewHolder.usernameView.setText(data.getUsername());
        topicViewHolder.dateView.setText(data.getPublishDate());
        // The same publish date is written to both date views.
        topicViewHolder.publishDateAltView.setText(data.getPublishDate());
        topicViewHolder.contentView.setText(data.getContent());
        topicViewHolder.viewCountView.setText(String.format(viewCountFormat, data.getViewCount()));
        topicViewHolder.involvedCountView.setText(String.format(involvedCountFormat, data.getTopicInvolvedCount()));
        // Thumbnail choice: a non-empty video cover wins, then the first entry of images. For
        // example, no cover and images [a, b] shows a.
        if (!TextUtils.isEmpty(data.getVideoCover())) {
            GlideImageLoader.loadUrlSized(context, data.getVideoCover(), 70, 70, 5.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.coverPlaceholder, topicViewHolder.coverView);
            topicViewHolder.coverView.setVisibility(View.VISIBLE);
        } else if (data.getImages() != null && !data.getImages().isEmpty()) {
            String cover = data.getImages().get(0);
            GlideImageLoader.loadUrlSized(context, cover, 70, 70, 5.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.coverPlaceholder, topicViewHolder.coverView);
            topicViewHolder.coverView.setVisibility(View.VISIBLE);
        } else {
            // With neither source the thumbnail is hidden, so a recycled row does not keep an old
            // image visible.
            topicViewHolder.coverView.setVisibility(View.GONE);
        }
        // The listener is set again on each bind so it captures this row's item and position.
        topicViewHolder.rootView.setOnClickListener(e -> onTopicClicked(topicViewHolder, position, data, e));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.noData, parent, false);
            return new NoDataHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(LayoutIds.itemTopicDynamic, parent, false);
        return new TopicViewHolder(view);
    }

    /**
     * Looks up the row's child views once when the holder is created.
     */
    static class TopicViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        private final TextView titleView;
        private final ImageView avatarView;
        private final TextView usernameView;
        private final TextView dateView;
        private final ImageView coverView;
        private final TextView contentView;
        private final TextView viewCountView;
        private final TextView involvedCountView;
        private final TextView publishDateAltView;

        TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = itemView.findViewById(ViewIds.topicTitle);
            avatarView = itemView.findViewById(ViewIds.avatar);
            coverView = itemView.findViewById(ViewIds.topicCover);
            usernameView = itemView.findViewById(ViewIds.topicUsername);
            dateView = itemView.findViewById(ViewIds.publishDate);
            contentView = itemView.findViewById(ViewIds.topicContent);
            viewCountView = itemView.findViewById(ViewIds.viewCount);
            involvedCountView = itemView.findViewById(ViewIds.involvedCount);
            publishDateAltView = itemView.findViewById(ViewIds.publishDateAlt);
        }
    }
}
