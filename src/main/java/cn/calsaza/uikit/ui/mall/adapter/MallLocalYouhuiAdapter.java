/*
 * Builds a paged list of local offers from the inherited items list. The list mixes offer rows
 * (store or coupon style), one news-group row placed after the first two offers, ad rows, a
 * no-more footer, and a loading or no-data row when empty. getItemViewType turns each entry into a
 * type, with negative codes for the special rows and the position itself for offers.
 * onCreateViewHolder and onBindViewHolder switch on those codes. setData chooses between replacing
 * and appending a page, and setNewsList must run before the first page arrives for the news row to
 * be inserted. Clicks reach one DataCallback as (position, code, url).
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallLocalYouhuiResp;
import cn.calsaza.nativeui.server.resp.MallNewsResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewExpressAdBinding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.MallYouhuiDiscountInfo;
import cn.calsaza.uikit.model.NoMore;
import cn.calsaza.uikit.ui.expressAd.ExpressAdHolder;
import cn.calsaza.uikit.ui.mall.MallNewsGroupHolder;
import cn.calsaza.uikit.ui.mall.databinding.RecyclerItemMallLocalYouhuiBinding;
import cn.calsaza.uikit.ui.mall.databinding.RecyclerItemMallNewsGroupBinding;
import cn.calsaza.uikit.ui.mall.widget.MallNewsGroupView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import com.qq.e.ads.nativ.NativeExpressADView;

import app.realm.CurrencyInfo;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res3.ColorIds;
import app.resource.DrawableRes2;
import app.res3.MallNewsHolder;
import app.res3.LayoutIds;
import app.res3.StringIds;

import app.callback.DataCallback;

import app.util.GlideImageLoader;
import app.util.LanguageStorage;
import app.util.PaintFactory;
import app.util.AppInfoUtils;

import ads.AdListState;
import ads.NativeAdListUtil;

public class MallLocalYouhuiAdapter extends NoMoreRecyclerAdapter implements AdListState {

    /**
     * News entries copied in by setNewsList; they are read only when a first page fills an empty
     * list.
     */
    private final List<MallNewsResp> newsList = new ArrayList<>();
    private Context context;
    private String noDataText;
    private String hasSaleText;
    private DataCallback<String> onItemClickListener;
    private String currencySymbol;

    public MallLocalYouhuiAdapter(Context context) {
        this.context = context;

        noDataText = context.getString(StringIds.text_no_data);
        hasSaleText = context.getString(StringIds.text_has_sale);
        // Falls back to "¥" when no currency is configured; the symbol prefixes both prices on
        // coupon rows.
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
    }

    @Override
    public int getItemCount() {
        // An empty list still shows one row, which is either loading or no data depending on
        // hasMore.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Empty list: -2 shows loading while more is expected, and -1 shows no data otherwise.
        if (items.isEmpty()) {
            return hasMore ? -2 : -1;
        }
        if (items.get(position) instanceof NoMore) {
            return -4;
        }
        // Offer rows report their own position, so every non-negative type is built as an offer
        // holder.
        if (items.get(position) instanceof MallLocalYouhuiResp) {
            return position;
        }
        if (items.get(position) instanceof MallNewsHolder) {
            return -11;
        }
        // Any entry that is not a footer, offer or news holder falls through to -3 and is treated
        // as an ad.
        return -3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // empty view or loading view or no more
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            bindItem(context, holder, position, viewType, noDataText);
            return;
        }
        if (-3 == viewType) {
            // Ad rows are bound by the inherited bindAd from the adViews collection.
            bindAd(holder, position, adViews);
            return;
        }
        if (-11 == viewType){
            MallNewsHolder mallNewsHolder = (MallNewsHolder) items.get(position);
            if (mallNewsHolder == null){
                return;
            }
            MallNewsGroupHolder mallNewsGroupHolder = (MallNewsGroupHolder) holder;
            mallNewsGroupHolder.binding.newsGroupView.setNews(mallNewsHolder.getNews());
            // The news listener reads holder.getAdapterPosition() at click time, so it reports the
            // row's current position. Code 0 carries a tapped news URL, and code 11 with an empty
            // string signals the "more" action.
            mallNewsGroupHolder.binding.newsGroupView.setOnClickMallNewsGroupListener(new MallNewsGroupView.OnNewsClickListener() {
                @Override
                public void onUrlClick(String url) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onData(holder.getAdapterPosition(),0,url);
                    }
                }
                @Override
                public void onMoreClick() {

                    if (onItemClickListener != null) {
                        onItemClickListener.onData(holder.getAdapterPosition(), 11, "");
                    }
                }
            });
            return;
        }
        // item view
        LocalYouhuiViewHolder youhuiHolder = (LocalYouhuiViewHolder) holder;
        // Reaching here means the type was a position, so the entry is a MallLocalYouhuiResp.
        MallLocalYouhuiResp youhuiResp = (MallLocalYouhuiResp) items.get(position);
        if (youhuiResp == null) return;
        // isStore picks between the two layouts, and each one sets the visibility of the sections
        // it uses.
        if (youhuiResp.isStore()) {
            bindStoreItem(youhuiHolder, youhuiResp);
        } else {
            bindCouponItem(youhuiHolder, youhuiResp);
        }
        // Unlike the news row, the offer click passes the position captured at bind time.
        youhuiHolder.binding.getRoot().setOnClickListener(
                view -> onItemClick(youhuiHolder, position, youhuiResp, view)
        );
    }
    private void onItemClick(@NonNull LocalYouhuiViewHolder holder, int position, MallLocalYouhuiResp youhuiResp, View view) {
        // Repeat taps that CommonUtil.isFastDoubleClick flags on the row root are dropped.
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) return;
        if (onItemClickListener != null) {
            onItemClickListener.onData(position, 0, youhuiResp.getUrl());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The news-group check comes first because -11 is a negative code that the -1 test below
        // would otherwise send to the offer holder.
        if (viewType == -11){
            return new MallNewsGroupHolder(RecyclerItemMallNewsGroupBinding.inflate(
                    LayoutInflater.from(context), parent, false
            ));
        }
        // Any type not matched here, which is a non-negative position, gets a
        // LocalYouhuiViewHolder.
        if (-1 != viewType) {
            if (-4 == viewType) {
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            }
            if (-3 == viewType) {
                return new ExpressAdHolder(ViewExpressAdBinding.inflate(LayoutInflater.from(context), parent, false));
            }
            if (-2 == viewType) {
                View loading = LayoutInflater.from(context).inflate(LayoutIds.view_loading, parent, false);
                return new LoadingHolder(loading);
            }
            // local youhui
            return new LocalYouhuiViewHolder(context, RecyclerItemMallLocalYouhuiBinding.inflate(LayoutInflater.from(context), parent, false));
        } else {
            // -1 is the only code that reaches the no-data layout.
            View empty = LayoutInflater.from(context).inflate(LayoutIds.view_no_data, parent, false);
            return new NoDataHolder(empty);
        }
    }

    /**
     * A refresh replaces all rows; otherwise the page is appended after the existing ones.
     */
    public void setData(boolean refresh, List<MallLocalYouhuiResp> newItems) {
        if (refresh) {
            replaceData(newItems);
        } else {
            appendItems(newItems);
        }
    }

    // data source
    public void appendItems(List<MallLocalYouhuiResp> newItems) {
        // Every load ends the "more expected" state, so an empty result shows no data rather than
        // the loading row.
        this.hasMore = false;
        if (newItems != null && !newItems.isEmpty()) {
            if (items.isEmpty()) {
                int oldSize = newItems.size();
                // The news row is inserted only on a first page with at least two offers. For
                // example, 5 offers give [o0, o1, news, o2, o3, o4], and a single offer gives no
                // news row.
                if(!newsList.isEmpty() && oldSize >= 2) {
                    items.addAll(newItems.subList(0,2));
                    items.add(new MallNewsHolder(newsList));
                    if (oldSize > 2) {
                        items.addAll(newItems.subList(2, oldSize));
                    }
                    notifyDataSetChanged();
                }else {
                    items.addAll(newItems);
                    notifyDataSetChanged();
                }
            } else {
                // Later pages are plain appends reported as a range insert at the old end. For
                // example, 6 entries plus 4 new ones gives notifyItemRangeInserted(6, 4).
                items.addAll(newItems);
                notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
            }
        } else {
            // An empty page still notifies, so that the empty row switches from loading (-2) to no
            // data (-1) now that hasMore is false.
            notifyDataSetChanged();
        }
    }

    public void replaceData(List<MallLocalYouhuiResp> newItems) {
        this.hasMore = false;

        // Clearing notifies only when rows existed; appendItems then refills the list, including
        // the news row when newsList is set.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(newItems);
    }

    /**
     * Only the no-data and sales strings change here. Discount labels inside each row were taken
     * from LanguageStorage when its holder was created.
     */
    public void updateTexts(@NonNull TextSiteConfigResp siteConfig) {
        noDataText = siteConfig.getTextNoData();
        hasSaleText = siteConfig.getTextHasSale();
        notifyDataSetChanged();
    }

    /**
     * Sends no notification and affects only the next time a page fills an empty list. A null
     * argument fails at addAll.
     */
    public void setNewsList(List<MallNewsResp> newsList){
        this.newsList.clear();
        this.newsList.addAll(newsList);
    }

    public void setOnItemClickListener(DataCallback<String> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Wraps one offer row, which contains its own vertical list of discounts driven by a
     * MallLocalYouhuiDiscountAdapter.
     */
    static class LocalYouhuiViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemMallLocalYouhuiBinding binding;
        private final MallLocalYouhuiDiscountAdapter discountAdapter;

        public LocalYouhuiViewHolder(Context context, @NonNull RecyclerItemMallLocalYouhuiBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Draws the original price with a strike-through line and keeps anti-aliasing, because
            // setPaintFlags replaces all of the paint's flags.
            binding.originalPriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            binding.recyclerView.setLayoutManager(layoutManager);

            // Dividers come from a stroke paint built on the divider color, with no line after the
            // last discount.
            HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration
                    .Builder(context)
                    .paint(PaintFactory.createStrokePaintFromRes(context, ColorIds.colorDivider, 3 * 2))
                    .showLastDivider(false)
                    .build();
            binding.recyclerView.addItemDecoration(decoration);

            // Each holder owns its discount adapter, so the bind methods only swap its data and
            // never reattach it.
            discountAdapter = new MallLocalYouhuiDiscountAdapter(context);
            binding.recyclerView.setAdapter(discountAdapter);
            discountAdapter.updateLabelTexts(LanguageStorage.getSiteConfig(context));

        }

    }

    public void bindStoreItem(@NonNull LocalYouhuiViewHolder youhuiHolder, @NonNull MallLocalYouhuiResp item) {
        youhuiHolder.binding.discountContainer.setVisibility(View.VISIBLE);
        youhuiHolder.binding.subtitleText.setVisibility(View.VISIBLE);
        youhuiHolder.binding.bottomLayout.setVisibility(View.GONE);

        GlideImageLoader.loadUrl(
                context, item.getStoreCover(),
                8, RoundedCornersTransformation.CornerType.TOP, 22,
                DrawableRes2.placeholder_youhui_cover, youhuiHolder.binding.imageView
        );

        youhuiHolder.binding.addressText.setText(item.getTitle());
        youhuiHolder.binding.subtitleText.setText(item.getDistance());
        youhuiHolder.binding.titleText.setText(item.getAddressName());

        // handle discount info
        List<MallYouhuiDiscountInfo> discounts = new ArrayList<>();
        // Builds up to two discount entries, tagged type 0 for the Xl offer and type 1 for the Zk
        // offer, in that order.
        if (item.isXlExist()) {
            MallYouhuiDiscountInfo xlDiscount = new MallYouhuiDiscountInfo(
                    item.getXlId(), item.getXlOriginalPrice(), item.getXlSpecialPrice(), item.getXlTitle()
            );
            xlDiscount.setType(0);
            discounts.add(xlDiscount);
        }
        if (item.isZkExist()) {
            MallYouhuiDiscountInfo zkDiscount = new MallYouhuiDiscountInfo(
                    item.getZkId(), item.getZkOriginalPrice(), item.getZkSpecialPrice(), item.getZkTitle()
            );
            zkDiscount.setType(1);
            discounts.add(zkDiscount);
        }
        // With neither offer present, the inner list is hidden rather than left showing a recycled
        // row's discounts.
        if (discounts.isEmpty()) {
            youhuiHolder.binding.recyclerView.setVisibility(View.GONE);
        } else {
            youhuiHolder.binding.recyclerView.setVisibility(View.VISIBLE);
            youhuiHolder.discountAdapter.replaceDiscounts(discounts);
        }
    }

    /**
     * With payloads present, only the first one is read, as a Bundle, and only its
     * "showMallNewsGroup" key acts. That key rebinds the news content and listener at that
     * position without a full bind; other keys are ignored.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if(payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }else {
            Bundle bundle = (Bundle) payloads.get(0);
            for (String key : bundle.keySet()) {
                if("showMallNewsGroup".equals(key)){
                    // The cast assumes that the position carrying this payload holds the news row.
                    MallNewsHolder mallNewsHolder = (MallNewsHolder) items.get(position);
                    if (mallNewsHolder == null){
                        return;
                    }
                    MallNewsGroupHolder mallNewsGroupHolder = (MallNewsGroupHolder) holder;
                    mallNewsGroupHolder.binding.newsGroupView.setNews(mallNewsHolder.getNews());
                    mallNewsGroupHolder.binding.newsGroupView.setOnClickMallNewsGroupListener(new MallNewsGroupView.OnNewsClickListener() {
                        @Override
                        public void onUrlClick(String url) {
                            if (onItemClickListener != null) {
                                onItemClickListener.onData(holder.getAdapterPosition(),0,url);
                            }
                        }
                        @Override
                        public void onMoreClick() {
                            if (onItemClickListener != null) {
                                onItemClickListener.onData(holder.getAdapterPosition(),11,"");
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * The coupon layout is the inverse of the store layout: the bottom section is shown, and the
     * discount list and subtitle are hidden.
     */
    public void bindCouponItem(@NonNull LocalYouhuiViewHolder youhuiHolder, @NonNull MallLocalYouhuiResp item) {
        youhuiHolder.binding.bottomLayout.setVisibility(View.VISIBLE);
        youhuiHolder.binding.discountContainer.setVisibility(View.GONE);
        youhuiHolder.binding.subtitleText.setVisibility(View.GONE);

        GlideImageLoader.loadUrl(
                context, item.getCover(),
                8, RoundedCornersTransformation.CornerType.TOP, 22,
                DrawableRes2.placeholder_youhui_cover, youhuiHolder.binding.imageView
        );
        youhuiHolder.binding.addressText.setText(CommonUtil.toHalfWidth(item.getTitle()));
        youhuiHolder.binding.distanceText.setText(item.getStoreName());
        // A sale count of zero or less leaves the sales text empty and hides its anchor view.
        youhuiHolder.binding.stockText.setText(item.getSaleCountValue() <= 0 ? "" : hasSaleText + item.getSaleCount());
        youhuiHolder.binding.anchorView.setVisibility(item.getSaleCountValue() <= 0 ? View.GONE : View.VISIBLE);
        youhuiHolder.binding.priceText.setText(item.getTuanDistance());

        // The currency symbol is shown at 0.7222 of the text size, and the digits after the first
        // "." at 0.7778. For example, "¥19.90" shows "¥" small, "19." at full size and "90"
        // slightly reduced.
        String priceText = currencySymbol + item.getSpecialPrice();
        SpannableString spannableString = new SpannableString(priceText);
        spannableString.setSpan(
                new RelativeSizeSpan(0.7222f), 0,
                currencySymbol.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        // Prices without a decimal point keep every digit at full size.
        if (priceText.contains(".")) {
            int index = priceText.indexOf(".");
            spannableString.setSpan(
                    new RelativeSizeSpan(0.7778f),
                    index + 1,
                    priceText.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
        }
        youhuiHolder.binding.tagText.setText(spannableString);
        youhuiHolder.binding.originalPriceText.setText(currencySymbol + item.getOriginalPrice());
    }

    @Override
    public void addAd(NativeExpressADView nativeExpressADView, List list, RecyclerView.Adapter adapter) {
        NativeAdListUtil.addAd(this,nativeExpressADView,list,adapter);
    }
}
