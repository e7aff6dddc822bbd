/*
 * Feeds a RecyclerView with group-buy product rows, NoMore marker rows, ad rows, and one
 * placeholder row that shows loading or no-data while the inherited items list is empty.
 * getItemViewType turns each position into a negative code for a special row, or into the position
 * itself for a product. onCreateViewHolder and onBindViewHolder both branch on that code.
 * setItems, replaceItems and appendItems change the shared items list and clear hasMore before
 * notifying the view. A tap on a product hands its URL to the registered StringCallback.
 */
package cn.calsaza.uikit.ui.tuan.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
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

import ads.AdListState;
import ads.NativeAdListUtil;

import baseres.BaseLayoutIds;

import app.callback.StringCallback;

import app.realm.CurrencyInfo;

import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;

import app.util.AppInfoUtils;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

public class RecommendTuanAdapter extends NoMoreRecyclerAdapter implements AdListState {

    /**
     * Used as the prefix of both price lines; it falls back to ¥ when the app reports no currency.
     */
    private final String currencySymbol;
    private Context context;
    private StringCallback listener;

    /**
     * These texts start from string resources and can be swapped by applyTextConfig; tuanCountText
     * is formatted with the sale count as its only argument.
     */
    private String tuanCountText;
    private String purchaseText;
    private String noDataText;

    public RecommendTuanAdapter(Context context) {
        // The application context is kept for inflation and image loading, while the strings below
        // are read from the context as passed in.
        this.context = context.getApplicationContext();

        tuanCountText = context.getString(StringIds.hasTuanCount);
        purchaseText = context.getString(StringIds.goPurchase);
        noDataText = context.getString(StringIds.noData);

        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        currencySymbol = currency == null ? "¥" : currency.getSymbol();
    }

    /**
     * Looks up the product row's child views once for each inflated layout, so binding only sets
     * their content.
     */
    static class RecommendTuanHolder extends RecyclerView.ViewHolder{

        private final View rootView;
        private final ImageView cover;
        private final TextView title;
        private final TextView price;
        private final TextView marketPrice;
        private final TextView salesCount;
        private final TextView purchaseLabel;


        RecommendTuanHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;

            cover = itemView.findViewById(ViewIds.tuanCover);
            title = itemView.findViewById(ViewIds.tuanTitle);
            price = itemView.findViewById(ViewIds.price);
            marketPrice = itemView.findViewById(ViewIds.marketPrice);
            // 原价加删除线
            marketPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            salesCount = itemView.findViewById(ViewIds.salesCount);
            purchaseLabel = itemView.findViewById(ViewIds.purchaseLabel);
        }
    }

    /**
     * A tap that CommonUtil.isFastDoubleClick reports as too quick on the same root view is
     * dropped; otherwise the item's URL goes to the listener, and with no listener set nothing
     * happens.
     */
    private void onItemClicked(RecommendTuanHolder holder, TuanCommodityItemResp item, View v) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }

        if (listener != null) {
            listener.onString(item.getUrl());
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the loading or no-data placeholder has a
        // position to occupy.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Codes: -2 is loading and -1 is no-data, used only while the list is empty and chosen by
        // hasMore; -4 is a NoMore marker; -3 is any other entry, which is bound as an ad. A
        // product returns its own position, so product codes never clash with the negative ones,
        // and each product index has its own type; the product at index 3, for example, is type 3.
        if (items.isEmpty()) {
            return hasMore ? -2 : -1;
        } else if (items.get(position) instanceof NoMore) {
            return -4;
        } else if (items.get(position) instanceof TuanCommodityItemResp) {
            return position;
        }

        return -3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        int viewType = getItemViewType(i);
        // Placeholder and no-more rows go to the inherited bindItem together with noDataText, so a
        // text config change also reaches the empty row.
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            bindItem(context, viewHolder, i, viewType, noDataText);

        } else if (-3 == viewType) {
            // Ad rows are filled from the inherited adViews collection.
            bindAd(viewHolder, i, adViews);

        } else {
            // 商品
            TuanCommodityItemResp item = (TuanCommodityItemResp) items.get(i);
            // A null entry returns early and leaves the recycled holder showing whatever it last
            // displayed.
            if (item == null) { return; }

            RecommendTuanHolder holder = (RecommendTuanHolder) viewHolder;
            // Only the top corners of the cover are rounded, and the default cover drawable is
            // used while loading or on failure.
            GlideImageLoader.loadUrl(context, item.getCover(), 8f,
                    RoundedCornersTransformation.CornerType.TOP, 22, DrawableRes2.defaultCover, holder.cover);
            holder.title.setText(item.getTitle());

            // 设置价格
            String s = DrawableUtils.getStringWithArgs(context, StringIds.priceFormat, currencySymbol, item.getPrice());
            SpannableString spannableString = new SpannableString(s);
            // Character 0 is drawn at two thirds of the text size, character 1 at half size, and
            // the rest at full size. setSpan throws if the formatted string has fewer than two
            // characters.
            spannableString.setSpan(new RelativeSizeSpan(0.6667f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.price.setText(spannableString);

            // 设置原价
            s = DrawableUtils.getStringWithArgs(context, StringIds.priceFormat, currencySymbol, item.getMarketPrice());
            spannableString = new SpannableString(s);
            // A relative size of 0 makes character 1 take no width, so the struck-through original
            // price hides it while character 0 keeps its normal size.
            spannableString.setSpan(new RelativeSizeSpan(0f), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.marketPrice.setText(spannableString);


            holder.salesCount.setText(String.format(tuanCountText, item.getSale()));
            holder.purchaseLabel.setText(purchaseText);

            // Each bind replaces the click listener, so a recycled row always reports the item it
            // was last bound to.
            holder.rootView.setOnClickListener(v -> onItemClicked(holder, item, v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Builds a holder for each view-type code from getItemViewType.
        if (viewType == -3) {
            //广告
            return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), viewGroup, false));

        } else if (viewType == -2){
            //加载
            View rootView = LayoutInflater.from(context).inflate(BaseLayoutIds.view_loading, viewGroup, false);
            return new LoadingHolder(rootView);

        } else if (viewType == -4){
            //没有更多数据
            return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), viewGroup, false));

        } else if (viewType == -1){
            //空数据
            View rootView = LayoutInflater.from(context).inflate(LayoutIds.view_recommend_no_data, viewGroup, false);
            return new NoDataHolder(rootView);

        } else {
            //商品

            View rootView = LayoutInflater.from(context).inflate(LayoutIds.view_recommend_tuan, viewGroup, false);
            // Every non-negative code is a product position, so all of them share this layout.
            return new RecommendTuanHolder(rootView);
        }
    }



    @Override
    public void addAd(NativeExpressADView adView, List data, RecyclerView.Adapter adapter) {
        // Ad insertion is delegated to NativeAdListUtil, with this adapter passed in as the
        // AdListState.
        NativeAdListUtil.addAd(this, adView, data, adapter);
    }


    public void appendItems(List<TuanCommodityItemResp> items) {
        // Once any page arrives, loading counts as finished, so an empty list now shows the
        // no-data row (-1) instead of the loading row (-2).
        hasMore = false;

        if (items == null || items.isEmpty()) {
            // A full refresh is needed even when nothing was added, because the placeholder's type
            // may have just changed from -2 to -1.
            notifyDataSetChanged();
            return;
        }

        // Going from empty to filled removes the single placeholder row, which an insert notice
        // alone would not describe, so everything is redrawn.
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            // Example: with 10 rows held and 5 appended, the size becomes 15 and positions 10
            // through 14 are announced as inserted.
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    public void setItems(boolean refresh, List<TuanCommodityItemResp> items) {
        if (refresh) {
            replaceItems(items);
        } else {
            appendItems(items);
        }
    }

    public void replaceItems(List<TuanCommodityItemResp> items) {
        hasMore = false;
        // The clear is announced only when rows were showing; appendItems then notifies again for
        // the new rows or for the placeholder.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }

        appendItems(items);
    }

    /**
     * Swaps in server-supplied texts and rebinds every row; the price format and currency symbol
     * stay unchanged.
     */
    public void applyTextConfig(@NonNull TextSiteConfigResp resp) {
        tuanCountText = resp.getTextHasTuanCount();
        purchaseText = resp.getTextGoPurchase();
        noDataText = resp.getTextNoData();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(StringCallback listener) {
        this.listener = listener;
    }
}
