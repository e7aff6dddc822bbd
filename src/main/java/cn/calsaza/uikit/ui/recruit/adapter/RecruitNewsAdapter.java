/*
 * Shows news entries, plus one placeholder row when there are none, and keeps page and no-more
 * flags for the caller. Before the first load, and after reset, the placeholder is a loading row
 * of type -2. Once appendItems or replaceItems has run and nothing is left to show, it becomes a
 * no-data row of type -1 with the text from applyEmptyText. Data rows show a title, an optional
 * type tag, the formatted publish date, the view count and an optional rounded image. A tap
 * reports the item to the DataCallback and then posts a payload that fades that row's title.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitNewsResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitNewsBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.recruit.res.DrawableIds;
import app.res3.LayoutIds;
import app.recruit.res.StringResIds;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.AppInfoUtils;

/**
 * 资讯列表
 */
public class RecruitNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<RecruitNewsResp> items = new ArrayList<>();

    private DataCallback<RecruitNewsResp> itemClickListener;

    /**
     * 是否正在首次加载数据
     */
    private boolean awaitingFirstLoad = true;

    /**
     * 当前页码
     */
    private int page = 1;

    /**
     * 没有更多数据
     */
    private boolean noMore = false;

    private Context context;
    private String timeZoneName;

    private final String clickViewDetailKey = "clickViewDetail";

    /**
     * When true, the empty state uses the compact no-data layout, and its message is not set from
     * emptyText.
     */
    private boolean compactEmpty = false;

    private String emptyText;

    public RecruitNewsAdapter(Context context) {
        this(context, false);
    }

    public RecruitNewsAdapter(Context context, boolean compactEmpty) {
        this.context = context;

        AppConfigModel configModel = AppInfoUtils.getAppConfig(context);
        // Without an app config the name is empty, and publish dates are still formatted with it.
        this.timeZoneName = configModel == null ? "" : configModel.getTimeZoneName();

        this.compactEmpty = compactEmpty;

        this.emptyText = context.getString(StringResIds.no_data);
    }

    private void onItemClicked(NewsViewHolder holder, int position, RecruitNewsResp item, View v) {
        // 防止快速点击
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) return;
        if (itemClickListener != null) {
            itemClickListener.onData(position, 0, item);
        }
        // Runs after the callback and posts the viewed-detail payload, so only this row's title
        // color changes.
        notifyClickDetail(position);
    }

    /**
     * 通知页面查看了信息详情
     */
    private void notifyClickDetail(int position) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(clickViewDetailKey, true);
        notifyItemChanged(position, bundle);
    }

    /**
     * page and noMore are only stored here; the adapter never advances them itself, and the caller
     * sets them through setPage, setNoMore and resetPaging.
     */
    public int getPage() {
        return page;
    }

    public List<RecruitNewsResp> getItems() {
        // Returns the backing list itself, so edits made through it send no adapter notifications.
        return items;
    }

    public boolean isNoMore() {
        return noMore;
    }

    public void appendItems(List<RecruitNewsResp> items) {
        awaitingFirstLoad = false;
        // The flag is cleared even for empty input, and the full refresh turns a loading row into
        // the no-data row.
        if (null == items || items.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            // Example: 10 rows plus 5 new ones gives size 15, so rows 10 to 14 are reported as
            // inserted.
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    @Override
    public int getItemCount() {
        // 当没有数据时 提供空数据holder显示
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A data row's view type is its own index, so onCreateViewHolder builds a news row for any
        // type other than -1 and -2, and RecyclerView keeps a separate holder pool for each index.
        return items.isEmpty() ? (awaitingFirstLoad ? -2 : -1) : position;
    }

    public void setItems(boolean refresh, List<RecruitNewsResp> items) {
        if (refresh) {
            replaceItems(items);
        } else {
            appendItems(items);
        }
    }

    public void replaceItems(List<RecruitNewsResp> items) {
        // Clearing the flag here means a refresh that returns nothing shows the no-data row, not
        // the loading row.
        awaitingFirstLoad = false;
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    public void applyEmptyText(@NonNull TextSiteConfigResp textSiteConfig) {
        this.emptyText = textSiteConfig.getTextNoData();
        // A full refresh lets a visible no-data row pick up the new text.
        notifyDataSetChanged();
    }

    public void resetPaging() {
        page = 1;
        noMore = false;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    public void setItemClickListener(DataCallback<RecruitNewsResp> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // 加载状态UI
        if (-2 == getItemViewType(position)) {
            ((LoadingHolder) holder).loadingView.getLayoutParams().height = DensityUtil.dp2px(context, 60.0F);
            return;
        }

        // 空数据状态view
        if (-1 == getItemViewType(position)) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            // The compact empty layout keeps its own text.
            if (!compactEmpty) noDataHolder.messageView.setText(emptyText);
            return;
        }

        RecruitNewsResp item = items.get(position);
        if (item == null) return;
        NewsViewHolder newsViewHolder = (NewsViewHolder) holder;

        String imageUrl = item.getImage();
        if (TextUtils.isEmpty(imageUrl)) {
            // 无图
            newsViewHolder.binding.imageView.setVisibility(View.GONE);
            // Without an image, the text block is placed below the title with a 21dp top margin.
            // The image branch removes that rule and sets the margin to 0, so both branches fully
            // reset a recycled holder.
            RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) newsViewHolder.binding.linearLayout.getLayoutParams();
            imageLayoutParams.addRule(RelativeLayout.BELOW, newsViewHolder.binding.textView3.getId());
            imageLayoutParams.topMargin = DensityUtil.dp2px(context, 21.0F);
            newsViewHolder.binding.linearLayout.setLayoutParams(imageLayoutParams);
        } else {
            // 有图
            newsViewHolder.binding.imageView.setVisibility(View.VISIBLE);
            GlideImageLoader.loadUrl(context, imageUrl, 8.0F,
                    RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds.bg_image_placeholder, newsViewHolder.binding.imageView);
            RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) newsViewHolder.binding.linearLayout.getLayoutParams();
            imageLayoutParams.removeRule(RelativeLayout.BELOW);
            imageLayoutParams.topMargin = DensityUtil.dp2px(context, 0.0F);
            newsViewHolder.binding.linearLayout.setLayoutParams(imageLayoutParams);
        }
        newsViewHolder.binding.textView3.setText(item.getTitle());
        String typeName = item.getTypeName();
        // The type tag is hidden when the name is null or empty.
        newsViewHolder.binding.textView4.setVisibility(TextUtils.isEmpty(typeName) ? View.GONE : View.VISIBLE);
        newsViewHolder.binding.textView4.setText(typeName);
        newsViewHolder.binding.textView2.setText(item.getFormatPublishDate(timeZoneName));
        newsViewHolder.binding.textView1.setText(item.getBrowseCount());
        // The listener keeps this bind's position; appending only adds rows after it, so the index
        // stays valid.
        newsViewHolder.binding.getRoot().setOnClickListener(v -> onItemClicked(newsViewHolder, position, item, v));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        // Every payload is checked, and null entries are skipped. Placeholder rows ignore the
        // viewed key because their holders are not NewsViewHolder instances.
        for (Object object : payloads) {
            if (object == null) continue;
            for (String key : ((Bundle) object).keySet()) {
                if (clickViewDetailKey.equals(key)) {
                    if (-1 == getItemViewType(position)
                            || -2 == getItemViewType(position)) continue;
                    NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
                    // The full bind never sets the title color, so this faded color stays on the
                    // holder through later full binds.
                    newsViewHolder.binding.textView3.setTextColor(Color.parseColor("#800d1121"));
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // 加载状态UI
        if(viewType == -2) {
            View loadView = LayoutInflater.from(context).inflate(LayoutIds.item_view_loading, parent, false);
            return new LoadingHolder(loadView);
        }

        // 空数据状态view
        if (viewType == -1) {
            View noDataView = LayoutInflater.from(context)
                    .inflate(compactEmpty ? LayoutIds.item_view_recycler_no_data_compact : LayoutIds.item_view_recycler_no_data, parent, false);
            return new NoDataHolder(noDataView);
        }

        RecyclerItemRecruitNewsBinding binding = RecyclerItemRecruitNewsBinding.inflate(LayoutInflater.from(context), parent, false);
        return new NewsViewHolder(binding);
    }

    static class NewsViewHolder extends RecyclerView.ViewHolder {

        private RecyclerItemRecruitNewsBinding binding;

        public NewsViewHolder(RecyclerItemRecruitNewsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * 重置为刷新状态
     */
    public void reset() {
        // Returns to the loading placeholder, as before the first load; the paging fields are left
        // for resetPaging.
        awaitingFirstLoad = true;
        if (!items.isEmpty()) items.clear();
        notifyDataSetChanged();
    }
}
