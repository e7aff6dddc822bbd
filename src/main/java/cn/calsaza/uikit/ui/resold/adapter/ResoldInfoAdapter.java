/*
 * Feeds a RecyclerView of resold listings shown as full-width line rows or staggered grid cards,
 * mixed with express ad rows and status rows. Row types come from the items list and the hasMore
 * flag held by NoMoreRecyclerAdapter. An empty list shows one loading or no-data row, and a NoMore
 * marker shows the end row. ResoldInfoItemResp entries become line or grid rows, and any other
 * entry is treated as an ad. Data arrives through appendItems, replaceItems or updateItems, all of
 * which clear hasMore, while ad insertion, refreshing and release go to NativeAdListUtil with this
 * adapter's items. Taps reach one DataCallback with an action code per event.
 */
package cn.calsaza.uikit.ui.resold.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdListState;
import ads.NativeAdListUtil;

import app.callback.DataCallback;

import app.resource2.IdRes;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;

import cn.calsaza.nativeui.server.resp.ResoldInfoItemResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;
import cn.calsaza.uikit.ui.resold.widget.ResoldLineView;
import cn.calsaza.uikit.ui.resold.widget.ResoldStaggeredGridView;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public class ResoldInfoAdapter extends NoMoreRecyclerAdapter implements AdListState {

    /**
     * Text for the no-data row; it starts as the local noData string and can be replaced by
     * updateNoDataText.
     */
    private String noDataText;
    private final Context context;
    /**
     * Positive view types for the two listing layouts, kept apart from the negative codes used for
     * status and ad rows.
     */
    private final int lineViewType = 11;
    private final int gridViewType = 12;
    /**
     * Decides which of the two listing view types getItemViewType returns, so every listing row
     * depends on it.
     */
    private boolean useLineLayout;
    private DataCallback<ResoldInfoItemResp> itemClickListener;

    public ResoldInfoAdapter(Context context, boolean linear) {
        this.context = context;
        this.useLineLayout = linear;
        this.noDataText = context.getString(StringRes2.noData);
    }

    /**
     * Reports a grid card tap with action code 8, the same code the line view sends for a
     * whole-row tap; the view argument is not passed on.
     */
    private void onItemClick(int position, ResoldInfoItemResp item, View view) {
        if (null != itemClickListener) {
            itemClickListener.onData(position, 8, item);
        }
    }

    /**
     * Hands the ad to NativeAdListUtil.addAd along with this adapter's items and itself as the
     * adapter to notify.
     */
    public void addExpressAd(NativeExpressADView ad) {
        insertExpressAd(ad, items, this);
    }

    public void setUseLineLayout(boolean useLineLayout) {
        // Every listing row changes view type, so a full refresh is needed to recreate holders of
        // the other layout.
        this.useLineLayout = useLineLayout;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback<ResoldInfoItemResp> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the loading or no-data placeholder has a slot to
        // appear in.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // -2: 加载中，-1: 无数据
            return hasMore ? -2 : -1;
        } else if (items.get(position) instanceof NoMore) {
            // A NoMore entry in the list renders the end-of-list row.
            return -4;
        } else if (items.get(position) instanceof ResoldInfoItemResp) {
            return useLineLayout ? lineViewType : gridViewType;
        } else {
            // 广告
            return -3;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        // Loading, no-data and end rows are bound by the base class, and noDataText is passed so
        // the no-data row shows the current text.
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            bindItem(context, holder, position, viewType, noDataText);
            return;
        }
        if (-3 == viewType) {
            ExpressAdHolder expressAdHolder = (ExpressAdHolder) holder;
            // In line mode the ad row takes full width and its own height and is bound from
            // adViews; in grid mode its height is forced to 0, so it takes no visible space and
            // bindAd is not called.
            if (useLineLayout) {
                ViewGroup.LayoutParams layoutParams = expressAdHolder.itemView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT; //宽度设为MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT; //高度设为WRAP_CONTENT
                expressAdHolder.itemView.setLayoutParams(layoutParams);
                bindAd(holder, position, adViews);
            } else {
                ViewGroup.LayoutParams layoutParams = expressAdHolder.itemView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT; //宽度设为MATCH_PARENT
                layoutParams.height = 0; // 高度设为0
                expressAdHolder.itemView.setLayoutParams(layoutParams);
            }
            return;
        }
        // Entries reaching here were typed as listings by getItemViewType, so the cast matches the
        // holder made for lineViewType or gridViewType.
        final ResoldInfoItemResp item = (ResoldInfoItemResp) items.get(position);
        if (null == item) return;
        if (lineViewType == viewType) {
            final LineViewHolder lineViewHolder = (LineViewHolder) holder;
            lineViewHolder.lineView.setVisibility(View.VISIBLE);
            lineViewHolder.lineView.bind(item);
            // A new listener replaces the one from the view's previous item on each bind. Each
            // callback reads getAdapterPosition at tap time, so it reports the row's current
            // index: code 18 for phone, 28 for comment and 8 for the whole row.
            lineViewHolder.lineView.setOnClickResoldLineViewListener(new ResoldLineView.OnClickResoldLineViewListener() {
                @Override
                public void onPhoneClick() {
                    if (null != itemClickListener) {
                        itemClickListener.onData(lineViewHolder.getAdapterPosition(), 18, item);
                    }
                }

                @Override
                public void onCommentClick() {
                    if (null != itemClickListener) {
                        itemClickListener.onData(lineViewHolder.getAdapterPosition(), 28, item);
                    }
                }

                @Override
                public void onItemClick() {
                    if (null != itemClickListener) {
                        itemClickListener.onData(lineViewHolder.getAdapterPosition(), 8, item);
                    }
                }
            });
        } else if (gridViewType == viewType) {
            final StaggeredViewHolder staggeredViewHolder = (StaggeredViewHolder) holder;
            staggeredViewHolder.gridView.setVisibility(View.VISIBLE);
            staggeredViewHolder.gridView.bindItem(item);
            // The grid click reads the holder's current adapter position, like the line callbacks;
            // the same action code 8 as a line click is used.
            staggeredViewHolder.itemView.setOnClickListener(view -> onItemClick(staggeredViewHolder.getAdapterPosition(), item, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type not matched here, lineViewType included, falls to the line layout at the end.
        if (-4 == viewType) {
            ViewNoMoreBinding binding = ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false);
            return new NoMoreHolder(binding);
        } else if (-3 == viewType) {
            // Ad rows use their own binding-based holder, which onBindViewHolder casts to for type
            // -3.
            ViewExpressAdBinding binding = ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false);
            return new ExpressAdHolder(binding);
        } else if (gridViewType == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutRes2.itemResoldStaggeredGrid, parent, false);
            return new StaggeredViewHolder(view);
        } else if (-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutRes2.viewNoData, parent, false);
            return new NoDataHolder(view);
        } else if (-2 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutRes2.viewLoading, parent, false);
            return new LoadingHolder(view);
        } else {
            //线性图文默认布局
            View view = LayoutInflater.from(context).inflate(LayoutRes2.itemResoldLine, parent, false);
            return new LineViewHolder(view);
        }
    }

    /**
     * Holds the ResoldLineView found by id in the inflated line layout; the cast in
     * onBindViewHolder relies on every lineViewType row being created here.
     */
    static class LineViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ResoldLineView lineView;

        LineViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;

            lineView = itemView.findViewById(IdRes.resoldLineView);
        }
    }

    /**
     * Holds the ResoldStaggeredGridView found by id in the grid card layout, used for gridViewType
     * rows.
     */
    static class StaggeredViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ResoldStaggeredGridView gridView;

        StaggeredViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;

            gridView = itemView.findViewById(IdRes.resoldStaggeredGridView);
        }
    }

    /**
     * Goes through refreshExpressAds, which asks NativeAdListUtil.addLoadingPlaceholder to work on
     * the current items.
     */
    public void refreshAds() {
        refreshExpressAds(items, this);
    }

    /**
     * 在列表末尾添加数据
     *
     * @param list 要添加的数据列表
     */
    public void appendItems(List<ResoldInfoItemResp> list) {
        // Cleared first, so once a page has arrived an empty list shows the no-data row instead of
        // the loading row.
        hasMore = false;
        if (null == list || list.isEmpty()) {
            // Nothing new to add, but the placeholder may switch from loading to no-data, so the
            // whole list is refreshed.
            notifyDataSetChanged();
            return;
        }
        // Going from empty to filled replaces the single placeholder row with real rows, which a
        // range insert cannot express, so everything is refreshed.
        if (items.isEmpty()) {
            items.addAll(list);
            notifyDataSetChanged();
        } else {
            items.addAll(list);
            // New rows start at the old size: 10 existing plus 5 new gives
            // notifyItemRangeInserted(10, 5).
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }
    }

    /**
     * remove true discards the current rows before adding the page; false keeps them and adds the
     * page at the end.
     */
    public void updateItems(boolean remove, List<ResoldInfoItemResp> list) {
        if (remove) {
            replaceItems(list);
        } else {
            appendItems(list);
        }
    }

    /**
     * 将列表数据替换
     *
     * @param list 要添加的数据列表
     */
    public void replaceItems(List<ResoldInfoItemResp> list) {
        hasMore = false;
        // Old rows are removed and announced before the append, so appendItems sees an empty list
        // and refreshes everything; a null or empty page then leaves the no-data row.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(list);
    }

    /**
     * Routes through attachExpressAdTo to NativeAdListUtil.insertAd with the current items.
     */
    public void attachExpressAd(NativeExpressADView ad) {
        attachExpressAdTo(ad, items, this);
    }

    public void updateNoDataText(@NonNull TextSiteConfigResp configResp) {
        // The text comes from the site config, and the refresh lets a visible no-data row pick it
        // up.
        this.noDataText = configResp.getTextNoData();
        notifyDataSetChanged();
    }

    /**
     * Takes any list and adapter; addExpressAd calls it with this adapter's own items.
     */
    public void insertExpressAd(NativeExpressADView nativeAd, List themedList, RecyclerView.Adapter adapter) {
        NativeAdListUtil.addAd(this, nativeAd, themedList, adapter);
    }

    @Override
    public void addAd(NativeExpressADView nativeAd, List mBannerList, RecyclerView.Adapter adapter) {
        NativeAdListUtil.removeAd(this, nativeAd, mBannerList, adapter);
    }

    /**
     * Asks NativeAdListUtil.clearAds to release the ads tied to this adapter.
     */
    public void releaseAds() {
        NativeAdListUtil.clearAds(this);
    }

    public void refreshExpressAds(List themedList, RecyclerView.Adapter adapter) {
        NativeAdListUtil.addLoadingPlaceholder(this, themedList, adapter);
    }

    public void attachExpressAdTo(NativeExpressADView nativeAd, List themedList, RecyclerView.Adapter adapter) {
        NativeAdListUtil.insertAd(this, nativeAd, themedList, adapter);
    }
}
