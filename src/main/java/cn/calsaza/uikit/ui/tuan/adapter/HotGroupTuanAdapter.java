/*
 * Adapts a paged list of hot group-buy commodities for a RecyclerView. The same list also holds
 * native express ads and a no-more marker. While the list is empty, a single row shows a loading
 * view if hasMore is set and a no-data view otherwise. Every load through setItems or appendItems
 * clears hasMore, so an empty result turns the loading row into no-data. Rows that are neither
 * commodities nor the NoMore marker are bound as ads, and addAd hands new ad views to
 * NativeAdListUtil. Commodity taps are debounced and send the item's URL to the StringCallback.
 */
package cn.calsaza.uikit.ui.tuan.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TuanCommodityItemResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res3.LayoutIds;

import app.resource.DrawableRes2;
import app.resids.BannerLayoutId;
import app.res3.StringIds;
import app.resids.AdvTagLayoutId;

import ads.AdListState;
import ads.NativeAdListUtil;

import app.callback.StringCallback;

import app.realm.CurrencyInfo;

import app.util.DrawableUtils;
import app.util.GlideImageLoader;
import app.util.AppInfoUtils;

/**
 * 爆款拼团列表适配器
 */
public class HotGroupTuanAdapter extends NoMoreRecyclerAdapter implements AdListState
{
    /**
     * Stored as the application context; the constructor's own context is used only for the
     * initial strings and the currency.
     */
    private final Context context;
    /**
     * The labels start from string resources, and setSiteConfig can replace them.
     */
    private String beingTuanFormat;
    private String openTuanText;
    private String noDataText;
    private String currencySymbol;

    private StringCallback listener;


    public HotGroupTuanAdapter(Context context)
    {
        this.context = context.getApplicationContext();
        beingTuanFormat = context.getString(StringIds.beingTuanCount);
        openTuanText = context.getString(StringIds.openTuan);
        noDataText = context.getString(StringIds.noData);

        CurrencyInfo info = AppInfoUtils.getCurrency(context);
        currencySymbol = info == null ? "¥" : info.getSymbol();
    }

    private void onGroupClick(GroupHolder holder, TuanCommodityItemResp item, View view)
    {
        if (CommonUtil.isFastDoubleClick(holder.rootView))
        {
            return;
        }

        if (listener != null)
        {
            // Only the URL of the tapped commodity is passed on.
            listener.onString(item.getUrl());
        }
    }

    @Override
    public int getItemCount()
    {
        // There is no footer row: the no-more marker, when present, is itself an item. An empty
        // list still gives one placeholder row.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        if (items.isEmpty())
        {
            // -2 shows the loading row while more data is expected, and -1 the no-data row once it
            // is not.
            return hasMore ? -2 : -1;
        }

        if (items.get(position) instanceof NoMore)
        {
            return -4;
        }

        // 商品项以位置作为类型
        if (items.get(position) instanceof TuanCommodityItemResp)
        {
            // Positions are never negative, so they cannot clash with the sentinel types -1 to -4.
            // Each commodity row therefore gets its own type, and onCreateViewHolder maps all of
            // them to a GroupHolder.
            return position;
        }

        // Any other object in the list, such as an inserted ad view, is bound as an ad.
        return -3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        int type = getItemViewType(position);
        if (-1 == type || -2 == type || type == -4)
        {
            // Placeholder and no-more rows are bound by bindItem, which receives the current
            // no-data text.
            bindItem(context, holder, position, type, noDataText);
            return;
        }

        if (type == -3)
        {
            // Ad rows are filled from the shared AdListState.adViews.
            bindAd(holder, position, AdListState.adViews);
            return;
        }

        TuanCommodityItemResp item = ((TuanCommodityItemResp) items.get(position));
        if (item == null)
        {
            return;
        }

        GroupHolder groupHolder = ((GroupHolder) holder);

        GlideImageLoader.loadUrl(context, item.getCover(), 8, RoundedCornersTransformation.CornerType.TOP, 22, DrawableRes2.imagePlaceholder, groupHolder.coverImage);

        groupHolder.titleText.setText(item.getTitle());

        String pinPrice = DrawableUtils.getStringWithArgs(context, StringIds.pricePattern, currencySymbol, item.getPinPrice());
        SpannableString priceSpan = new SpannableString(pinPrice);
        // Scales the first character of the group price to two thirds size and the second to half
        // size.
        priceSpan.setSpan(new RelativeSizeSpan(0.6667f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceSpan.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        groupHolder.pinPriceText.setText(priceSpan);

        String price = DrawableUtils.getStringWithArgs(context, StringIds.pricePattern, currencySymbol, item.getPrice());
        SpannableString originalPriceSpan = new SpannableString(price);
        // A zero-size span on the second character hides it in the struck-through original price.
        originalPriceSpan.setSpan(new RelativeSizeSpan(0), 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        groupHolder.priceText.setText(originalPriceSpan);

        // beingTuanFormat takes the group count as its single argument and comes from resources or
        // from the site config.
        String text = String.format(beingTuanFormat, item.getTuanCount());
        groupHolder.tuanCountText.setText(text);

        groupHolder.rootView.setOnClickListener((v) -> onGroupClick(groupHolder, item, v));

        groupHolder.tagText.setText(openTuanText);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        if (viewType == -1)
        {
            View view = LayoutInflater.from(context).inflate(BannerLayoutId.hotGroupTuanNoData, parent, false);
            return new NoDataHolder(view);
        }

        if (viewType == -2)
        {
            View view = LayoutInflater.from(context).inflate(LayoutIds.loadingView, parent, false);
            return new LoadingHolder(view);
        }

        if (viewType == -3)
        {
            return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
        }

        if (viewType == -4)
        {
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
        }

        View view = LayoutInflater.from(context).inflate(BannerLayoutId.itemHotGroupTuan, parent, false);
        return new GroupHolder(view);
    }

    /**
     * 追加item
     *
     * @param newItems 新item列表
     */
    public void appendItems(List<TuanCommodityItemResp> newItems)
    {
        // Cleared before the empty check, so an empty page still ends the loading state.
        hasMore = false;

        if (newItems == null || newItems.isEmpty())
        {
            // A full refresh lets the single placeholder row switch from loading to no-data.
            notifyDataSetChanged();
            return;
        }

        // 直接全部刷新
        if (items.isEmpty())
        {
            items.addAll(newItems);
            // From empty to filled, the placeholder row gives way to items, so a range insert
            // would not describe the change.
            notifyDataSetChanged();
            return;
        }

        items.addAll(newItems);
        // Appended after the existing rows, including any ads or marker already in the list; e.g.
        // 10 rows plus 4 new items insert 4 rows at position 10.
        notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
    }

    /**
     * 更新所有项目
     */
    public void setItems(List<TuanCommodityItemResp> items)
    {
        hasMore = false;

        // Clearing with its own notify means a null or empty replacement leaves only the no-data
        // row.
        if (!this.items.isEmpty())
        {
            this.items.clear();
            notifyDataSetChanged();
        }

        appendItems(items);
    }

    /**
     * Expects a non-null config. It replaces all three labels and rebinds every row so that
     * visible rows pick up the new text.
     */
    public void setSiteConfig(@NonNull TextSiteConfigResp siteConfigResp)
    {
        beingTuanFormat = siteConfigResp.getTextBeingTuanCount();
        openTuanText = siteConfigResp.getTextOpenTuan();
        noDataText = siteConfigResp.getTextNoData();
        notifyDataSetChanged();
    }

    public void setListener(StringCallback listener)
    {
        this.listener = listener;
    }

    @Override
    public void addAd(NativeExpressADView adView, List items, RecyclerView.Adapter adapter)
    {
        // Ad placement is delegated, passing this adapter, the list to insert into and the adapter
        // to notify.
        NativeAdListUtil.addAd(this, adView, items, adapter);
    }

    /**
     * GroupHolder
     */
    static class GroupHolder extends RecyclerView.ViewHolder
    {
        private final View rootView;
        private final ImageView coverImage;
        private final TextView titleText;
        private final TextView priceText;
        private final TextView pinPriceText;
        private final TextView tuanCountText;
        private final TextView tagText;


        GroupHolder(@NonNull View itemView)
        {
            super(itemView);

            rootView = itemView;
            titleText = itemView.findViewById(AdvTagLayoutId.tuanTitle);
            coverImage = itemView.findViewById(AdvTagLayoutId.tuanCover);
            pinPriceText = itemView.findViewById(AdvTagLayoutId.pinPrice);
            priceText = itemView.findViewById(AdvTagLayoutId.originalPrice);
            // The original price is drawn struck through; setPaintFlags replaces the existing
            // flags with strike-through plus anti-aliasing.
            priceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tuanCountText = itemView.findViewById(AdvTagLayoutId.tuanCount);
            tagText = itemView.findViewById(AdvTagLayoutId.openTuan);
        }
    }
}
