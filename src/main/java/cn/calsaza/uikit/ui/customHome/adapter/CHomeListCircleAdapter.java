/*
 * A RecyclerView adapter that lists circle posts for a custom home page, with a loading or no-data
 * row when empty, a NoMore footer, and native ads mixed into the same items list. Data arrives
 * through setList, replaceList or appendList, which clear the loading flag and notify the view.
 * getItemViewType turns each position into a negative code for special rows or the position itself
 * for post rows. onCreateViewHolder maps those codes to holders, and onBindViewHolder fills post
 * rows. The ad methods pass items and this adapter to NativeAdListUtil.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdListState;
import ads.NativeAdListUtil;

import app.callback.DataCallback;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleDynamicInfoResp;
import cn.calsaza.nativeui.server.resp.CustomHomeListCircleConfigResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListCircleBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;

import com.qq.e.ads.nativ.NativeExpressADView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.List;

/**
 * 自定义首页-圈子
 */
public class CHomeListCircleAdapter extends NoMoreRecyclerAdapter implements AdListState {

    private final Context context;
    private final CustomHomeListCircleConfigResp config;
    private String emptyText;
    private DataCallback<CircleDynamicInfoResp> clickListener;

    public CHomeListCircleAdapter(Context context, CustomHomeListCircleConfigResp config) {
        this.context = context;
        this.config = config;
        emptyText = context.getString(StringRes2.emptyText);
    }

    private void onItemClicked(CircleItemHolder holder, CircleDynamicInfoResp i, View v) {
        // A fast repeat tap on the row layout is ignored before the listener is reached.
        if (CommonUtil.isFastDoubleClick(holder.binding.relativeLayout)) return;
        // The position is read from the holder at click time, so it reflects any inserts made
        // after binding.
        if (clickListener != null) clickListener.onData(holder.getAdapterPosition(), 0, i);
    }

    /**
     * 设置item的点击事件
     */
    public void setItemClickListener(DataCallback<CircleDynamicInfoResp> itemClick) {
        this.clickListener = itemClick;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the loading or no-data placeholder has a slot.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With no items, position 0 is the placeholder row. It shows loading (-2) while loading
        // is set and no-data (-1) otherwise.
        if (items.isEmpty()) {
            if (loading) return -2;
            return -1;
        }
        // Each post row's view type is its own position, so with five posts the types are 0 to 4
        // and a NoMore entry gets -4. A holder is therefore only reused for the same position.
        return items.get(position) instanceof NoMore ? -4 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Placeholder and footer rows are bound by the base class's bindItem, together with the
        // empty-state text.
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            bindItem(context, holder, position, viewType, emptyText);
            return;
        }

        final CircleDynamicInfoResp i = (CircleDynamicInfoResp) items.get(position);
        if (i == null) return;
        final CircleItemHolder h = (CircleItemHolder) holder;
        GlideImageLoader.loadUrlCropped(context, i.getAvatar(), 20.0f, 20.0f, 20, -1, h.binding.imageView1);
        h.binding.tvName.setText(i.getUsername());
        h.binding.tvTime.setText(i.getPublishDate());
        h.binding.tvAddress.setText(i.getLocation());
        //0 照片 1 视频
        String photo = i.getType() == 1 ? i.getVideoCover() : (i.getImages() == null || i.getImages().isEmpty() ? "" : i.getImages().get(0));
        GlideImageLoader.loadUrl(context, photo, 0, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.placeholderImage, h.binding.ivPhoto);
        // The listener is set again on every bind so it holds the item now shown by this recycled
        // holder.
        h.binding.relativeLayout.setOnClickListener(v -> onItemClicked(h, i, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        if (viewType == -4) {
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        } else if (viewType == -2) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.loading, parent, false);
            return new LoadingHolder(view);
        } else if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.noData, parent, false);
            return new NoDataHolder(view);
        }
        return new CircleItemHolder(context, RecyclerItemCustomHomeListCircleBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    static class CircleItemHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeListCircleBinding binding;

        public CircleItemHolder(Context context, @NonNull RecyclerItemCustomHomeListCircleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The label's background is set once per holder: black at 60% alpha with a corner
            // radius of 9.
            binding.textView1.setBackground(DrawableUtils.createSolidDrawable(context, DrawableUtils.colorWithAlpha(0.6f, "#FF000000"), 0.0f, 0, 9.0f));

            GlideImageLoader.loadUrlCropped(context, "", 20.0f, 20.0f, 20, -1, binding.imageView1);
        }

    }

    public void bindCurrentAds() {
        bindAds(items, this);
    }

    public void setList(boolean isReplay, List<CircleDynamicInfoResp> list) {
        if (isReplay) replaceList(list);
        else appendList(list);
    }

    public void appendList(List<CircleDynamicInfoResp> list) {
        loading = false;
        // An empty page still notifies, because clearing loading turns the placeholder from
        // loading (-2) into no-data (-1).
        if (null == list || list.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // Going from empty to filled replaces the single placeholder row, so a full refresh is
        // used instead of a ranged insert.
        if (items.isEmpty()) {
            items.addAll(list);
            notifyDataSetChanged();
        } else {
            items.addAll(list);
            // The new rows start at the old size, for example 10 existing plus 3 new gives an
            // insert at 10 with count 3.
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }
    }

    public void replaceList(List<CircleDynamicInfoResp> list) {
        loading = false;
        // Old rows are cleared and announced before appending, so appendList sees an empty list
        // and takes its full-refresh path.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendList(list);
    }

    public void insertAdView(NativeExpressADView ad) {
        insertAd(ad, items, this);
    }

    /**
     * 站点配置改变
     */
    public void onSiteConfigChanged(@NonNull TextSiteConfigResp site) {
        // All rows are refreshed; the site config passed in is not read here.
        notifyDataSetChanged();
    }

    public void removeAd(NativeExpressADView ad) {
        NativeAdListUtil.removeAd(this, ad, items, this);
    }

    @Override
    public void addAd(NativeExpressADView ad, List appendList, RecyclerView.Adapter adapter) {
        NativeAdListUtil.addAd(this, ad, appendList, adapter);
    }

    public void clearAds() {
        NativeAdListUtil.clearAds(this);
    }

    public void bindAds(List appendList, RecyclerView.Adapter adapter) {
        // Adds an ad loading placeholder into the given list through NativeAdListUtil.
        // bindCurrentAds calls this with the adapter's own items.
        NativeAdListUtil.addLoadingPlaceholder(this, appendList, adapter);
    }

    public void insertAd(NativeExpressADView ad, List appendList, RecyclerView.Adapter adapter) {
        NativeAdListUtil.insertAd(this, ad, appendList, adapter);
    }

}
