/*
 * Shows one group's news items, one row each, or a single loading or no-data placeholder when the
 * inherited items list is empty. Data arrives through updateNews, which either replaces or
 * appends. Both paths clear the inherited hasMore flag, so once any update has run, an empty list
 * shows no data rather than loading. The constructor fixes the application context, the configured
 * time zone name used to format publish dates, and the footer text. A tap on a row reports the
 * item's id through the DataCallback.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdListState;
import ads.NativeAdListUtil;

import app.callback.DataCallback;
import app.util.AppInfoUtils;
import app.util.GlideImageLoader;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.NewsSpecificGroupNewsResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.ui.news.DrawableIds;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsStrings;
import cn.calsaza.uikit.ui.news.databinding.RecyclerItemNewsSpecificDetailGroupNewsBinding;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NewsSpecificDetailGroupNewsAdapter extends NoMoreRecyclerAdapter implements AdListState {

    private DataCallback<String> clickListener;
    /**
     * Used for inflation and image loading; the constructor's own context is not kept.
     */
    private final Context appContext;
    /**
     * Empty when no app config is available; passed to getPublishDate for each bound row.
     */
    private String timeZoneName;
    private String footerText;

    private void onNewsClick(NewsViewHolder holder, int position, NewsSpecificGroupNewsResp item, View view) {
        // Fast repeat taps are dropped; otherwise the tap reports (position, 0, item id).
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }
        if (null != clickListener) {
            clickListener.onData(position, 0, item.getId());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Only the -1 and -2 placeholder codes go to the inherited bindItem; any other type is
        // treated as a data row.
        if (-1 == viewType || -2 == viewType) {
            bindItem(appContext, holder, position, viewType, footerText);
        } else {
            NewsSpecificGroupNewsResp item = (NewsSpecificGroupNewsResp) items.get(position);
            if (null == item) {
                return;
            }
            NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
            newsViewHolder.binding.sourceView.setText(item.getTitle());
            newsViewHolder.binding.titleView.setText(item.getPublishDate(timeZoneName));
            newsViewHolder.binding.timeView.setText(item.getBrowseCount());
            // The cover is requested with the given size and rounding settings, showing the
            // placeholder drawable until it loads.
            GlideImageLoader.loadUrlSized(appContext, item.getImage(), 114, 76, 0.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds.imagePlaceholder, newsViewHolder.binding.coverView);
            // Only row 0 hides its divider.
            newsViewHolder.binding.divider.setVisibility(0 == position ? View.GONE : View.VISIBLE);
            newsViewHolder.binding.getRoot().setOnClickListener(view -> onNewsClick((NewsViewHolder) holder, position, item, view));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still shows one row, the placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -2) {
            View view = LayoutInflater.from(appContext).inflate(LayoutIds.loadingLayout, parent, false);
            return new LoadingHolder(view);
        }
        if (viewType == -1) {
            View view = LayoutInflater.from(appContext).inflate(LayoutIds.noDataLayout, parent, false);
            return new NoDataHolder(view);
        }
        return new NewsViewHolder(RecyclerItemNewsSpecificDetailGroupNewsBinding.inflate(LayoutInflater.from(appContext), parent, false));
    }

    public NewsSpecificDetailGroupNewsAdapter(Context context) {
        appContext = context.getApplicationContext();
        AppConfigModel configModel = AppInfoUtils.getAppConfig(context);
        timeZoneName = configModel == null ? "" : configModel.getTimeZoneName();
        footerText = context.getString(NewsStrings.footerText);
    }

    public void appendNews(List<NewsSpecificGroupNewsResp> data) {
        // Any append ends loading mode, even when it brings no data.
        hasMore = false;
        if (null == data || data.isEmpty()) {
            // The row count stays at 1, but an empty list's row changes from loading to no data,
            // so a full refresh is needed.
            notifyDataSetChanged();
            return;
        }
        // An empty list gets a full refresh; otherwise the batch is announced at the old end, so 4
        // items plus 2 gives notifyItemRangeInserted(4, 2).
        if (items.isEmpty()) {
            items.addAll(data);
            notifyDataSetChanged();
        } else {
            items.addAll(data);
            notifyItemRangeInserted(items.size() - data.size(), data.size());
        }
    }

    public void updateNews(boolean isRefresh, List<NewsSpecificGroupNewsResp> data) {
        if (isRefresh) {
            replaceNews(data);
        } else {
            appendNews(data);
        }
    }

    public void replaceNews(List<NewsSpecificGroupNewsResp> data) {
        hasMore = false;
        // Old items are dropped with their own refresh, so appendNews then sees an empty list.
        // Example: replacing 5 items with 3 clears and refreshes, then the 3 go in as a first
        // batch with another full refresh.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendNews(data);
    }

    public void setClickListener(DataCallback<String> clickListener) {
        this.clickListener = clickListener;
    }

    // -1: no data, -2: loading, otherwise the position
    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // A data row returns its position, so each row is its own view type and a holder is
            // only reused at the same position.
            position = hasMore ? -2 : -1;
        }
        return position;
    }

    @Override
    public void addAd(NativeExpressADView nativeExpressMediaListener, List positionList, RecyclerView.Adapter adapter) {
        NativeAdListUtil.addAd(this, nativeExpressMediaListener, positionList, adapter);
    }

    static class NewsViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemNewsSpecificDetailGroupNewsBinding binding;

        NewsViewHolder(@NonNull RecyclerItemNewsSpecificDetailGroupNewsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
