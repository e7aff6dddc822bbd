/*
 * Shows resold business-info rows in a RecyclerView, mixed with native express ads and a trailing
 * no-more marker. When the list is empty, it shows a single loading or no-data placeholder. The
 * inherited items list holds all row objects, and each row's view type follows from that object's
 * class. Data is loaded through replaceData or appendData, which also end the loading state. Ad
 * insertion, placeholders and removal are delegated to NativeAdListUtil with this adapter and its
 * list. Row clicks go to one DataCallback, with an action code that tells a click on the whole row
 * from a click on the inner business-info view.
 */
package cn.calsaza.uikit.ui.resold.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import resources.IdRes2;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;

import cn.calsaza.function.util.CommonUtil;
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
import cn.calsaza.uikit.ui.resold.widget.ResoldBusinessInfoView;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

import ads.AdListState;
import ads.NativeAdListUtil;

public class ResoldBusinessInfoAdapter extends NoMoreRecyclerAdapter implements AdListState {
    private final Context context;
    private String emptyText;
    /**
     * Receives (position, action, item). Action 0 means the whole row was tapped and action 1
     * means the inner business-info view was tapped.
     */
    private DataCallback<ResoldInfoItemResp> itemClickListener;

    public ResoldBusinessInfoAdapter(Context context) {
        this.context = context;
        emptyText = context.getString(StringRes2.contact_business);
    }

    private void onBusinessInfoClick(int position, ResoldInfoItemResp resp) {
        if (itemClickListener != null) itemClickListener.onData(position, 1, resp);
    }

    private void onBusinessInfoItemClick(BusinessInfoHolder holder, int position, ResoldInfoItemResp resp, View view) {
        // The container view is the debounce key, so a second tap that comes too soon on the same
        // row is dropped. The inner business-info click has no such guard.
        if (CommonUtil.isFastDoubleClick(holder.container)) return;
        if (itemClickListener != null) itemClickListener.onData(position, 0, resp);
    }

    public void updateEmptyText(@NonNull TextSiteConfigResp resp) {
        emptyText = resp.getTextNoData();
        // A full refresh makes the empty placeholder rebind with the new text.
        notifyDataSetChanged();
    }

    public void addExpressAd(NativeExpressADView ad) {
        addExpressAdToList(ad, items, this);
    }

    public void setItemClickListener(DataCallback<ResoldInfoItemResp> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, which is the loading or no-data placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    // View types: -1 no data, -2 loading, -4 no more, -3 ad; data rows use their position.
    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // hasMore is true only until the first appendData or replaceData. Before then, an
            // empty list shows loading; after, it shows no data.
            return hasMore ? -2 : -1;
        } else if (items.get(position) instanceof NoMore) {
            return -4;
        } else if (items.get(position) instanceof ResoldInfoItemResp) {
            // Each data row uses its own position as its view type. Every non-negative type lands
            // in the default branch of onCreateViewHolder, and can never clash with the negative
            // placeholder and ad codes.
            return position;
        } else {
            // Any object that is neither NoMore nor ResoldInfoItemResp is treated as an ad.
            return -3;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            bindItem(context, holder, position, viewType, emptyText);
            return;
        } else if (-3 == viewType) {
            ExpressAdHolder ad = (ExpressAdHolder) holder;
            ViewGroup.LayoutParams params = ad.itemView.getLayoutParams();
            // Ad views are forced to full width and content height before binding, whatever the
            // inflated layout set.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ad.itemView.setLayoutParams(params);
            bindAd(holder, position, adViews);
            return;
        }

        ResoldInfoItemResp resp = (ResoldInfoItemResp) items.get(position);
        if (resp == null) return;

        final BusinessInfoHolder businessInfoHolder = (BusinessInfoHolder) holder;
        businessInfoHolder.businessInfoView.setInfo(resp);
        // Both listeners capture the position and item at bind time. If rows are inserted above
        // without a rebind, the callback reports the old position.
        businessInfoHolder.businessInfoView.setOnClickBusinessInfoListener(() -> onBusinessInfoClick(position, resp));
        businessInfoHolder.container.setOnClickListener(view -> onBusinessInfoItemClick(businessInfoHolder, position, resp, view));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case -1:
                return new NoDataHolder(LayoutInflater.from(context).inflate(LayoutRes2.view_no_data, parent, false));
            case -2:
                return new LoadingHolder(LayoutInflater.from(context).inflate(LayoutRes2.view_loading, parent, false));
            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            case -3:
                return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
            default:
                return new BusinessInfoHolder(LayoutInflater.from(context).inflate(LayoutRes2.item_resold_business_info, parent, false));
        }
    }

    public void attachAds() {
        attachAdsToList(items, this);
    }

    public void appendData(List<ResoldInfoItemResp> items) {
        // Any data response, even an empty one, ends the loading state, so an empty result shows
        // the no-data row.
        hasMore = false;
        if (items == null || items.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        // Starting from empty, the single placeholder row has to be replaced, so a full refresh is
        // used. Otherwise only the new range is announced. For example, with 10 rows and 5 added,
        // notifyItemRangeInserted(10, 5) is called.
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    public void updateData(boolean isNew, List<ResoldInfoItemResp> items) {
        if (isNew) replaceData(items);
        else appendData(items);
    }

    public void replaceData(List<ResoldInfoItemResp> items) {
        hasMore = false;
        // The old rows are cleared and announced before appending, so the appended range is not
        // reported against stale positions.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendData(items);
    }

    public void insertExpressAd(NativeExpressADView ad) {
        insertExpressAdToList(ad, items, this);
    }

    public void addExpressAdToList(NativeExpressADView ad, List list, RecyclerView.Adapter adapter) {
        NativeAdListUtil.removeAd(this, ad, list, adapter);
    }

    @Override
    public void addAd(NativeExpressADView ad, List list, RecyclerView.Adapter adapter) {
        NativeAdListUtil.addAd(this, ad, list, adapter);
    }

    public void removeAds() {
        NativeAdListUtil.clearAds(this);
    }

    public void attachAdsToList(List list, RecyclerView.Adapter adapter) {
        // Hands the list to NativeAdListUtil, which adds ad loading placeholders to it and
        // notifies this adapter.
        NativeAdListUtil.addLoadingPlaceholder(this, list, adapter);
    }

    static class BusinessInfoHolder extends RecyclerView.ViewHolder {
        /**
         * The row's root view, used both as the click target and as the fast-double-click key.
         */
        private final View container;
        private final ResoldBusinessInfoView businessInfoView;

        BusinessInfoHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView;
            businessInfoView = itemView.findViewById(IdRes2.business_info_view);
        }
    }

    public void insertExpressAdToList(NativeExpressADView ad, List list, RecyclerView.Adapter adapter) {
        NativeAdListUtil.insertAd(this, ad, list, adapter);
    }
}
