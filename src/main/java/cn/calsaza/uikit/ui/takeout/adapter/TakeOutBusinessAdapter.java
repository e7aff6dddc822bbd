/*
 * Shows takeout shops as RecyclerView rows, with a single no-data row whenever the list is empty.
 * The display formats are loaded from string resources in the constructor, and setTextConfig can
 * later swap them for server-supplied texts. When a row is bound, its labels are filled through
 * setFormatted. Prices get the currency symbol that was read once at construction. Promotions are
 * rebuilt on every bind. A click passes the shop's url to the OnUrlClickListener, after a
 * fast-double-click check. setItems and appendItems change the backing list and send the matching
 * notify call.
 */
package cn.calsaza.uikit.ui.takeout.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.realm.CurrencyInfo;
import app.util.AppInfoUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TakeOutBusinessResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.takeout.widget.FullReductionTag;

import com.ditie.portal.R;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 外卖商家列表：封面、店名、评分、月售、起送/配送费、配送时长、距离和满减、首单、折扣优惠；
 * 点击把商家页地址交给监听者
 */
public class TakeOutBusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used while items is empty, when getItemCount reports one row so that position 0 gets this
     * type.
     */
    private static final int TYPE_NO_DATA = -1;
    private static final int TYPE_BUSINESS = 0;

    private final Context context;
    /**
     * Owned by the adapter: callers' lists are copied in with addAll, so later changes to a
     * caller's list are not seen here.
     */
    private final List<TakeOutBusinessResp> items = new ArrayList<>();
    private OnUrlClickListener listener;
    /**
     * Prefixed to prices by withSymbol; falls back to "¥" when AppInfoUtils returns no currency.
     */
    private String currencySymbol;
    private String noDataText;
    /**
     * Each format is handed to String.format with one value from the row; fullReductionFormat
     * alone gets two arguments.
     */
    private String monthSalesFormat;
    private String startPriceFormat;
    private String deliveryPriceFormat;
    private String deliveryDurationFormat;
    private String fullReductionFormat;
    private String firstDiscountFormat;
    private String discountValueFormat;

    public TakeOutBusinessAdapter(Context context) {
        this.context = context;
        noDataText = context.getString(R.string.takeout_no_business);
        monthSalesFormat = context.getString(R.string.takeout_month_sales);
        startPriceFormat = context.getString(R.string.takeout_start_price);
        deliveryPriceFormat = context.getString(R.string.takeout_delivery_price);
        deliveryDurationFormat = context.getString(R.string.takeout_delivery_duration);
        fullReductionFormat = context.getString(R.string.takeout_full_reduction);
        firstDiscountFormat = context.getString(R.string.takeout_first_discount);
        discountValueFormat = context.getString(R.string.takeout_discount_value);
        // The currency is read only here, so a currency change after construction is not reflected
        // until a new adapter is created.
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        currencySymbol = currency == null ? "¥" : currency.getSymbol();
    }

    public void setOnUrlClickListener(OnUrlClickListener listener) {
        this.listener = listener;
    }

    /**
     * Texts the server configures take the place of the built-in ones; an empty one keeps the
     * built-in text.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setTextConfig(TextSiteConfigResp config) {
        if (config == null) return;
        // pick keeps the current text when the server value is null or empty: configured "" with
        // current "Sold %s" stays "Sold %s".
        noDataText = pick(config.getTextNoData(), noDataText);
        monthSalesFormat = pick(config.getTextMonthSales(), monthSalesFormat);
        startPriceFormat = pick(config.getTextShippingCostStartAt(), startPriceFormat);
        deliveryPriceFormat = pick(config.getTextDeliveryPrice(), deliveryPriceFormat);
        deliveryDurationFormat = pick(config.getTextDeliveryDuration(), deliveryDurationFormat);
        fullReductionFormat = pick(config.getTextFullReduction(), fullReductionFormat);
        firstDiscountFormat = pick(config.getTextFirstDiscountInfo(), firstDiscountFormat);
        discountValueFormat = pick(config.getTextDiscountValue(), discountValueFormat);
        // Visible rows must rebind so they pick up the new formats and no-data text.
        notifyDataSetChanged();
    }

    private static String pick(String configured, String current) {
        return TextUtils.isEmpty(configured) ? current : configured;
    }

    /**
     * Replaces the rows; a null or empty list leaves the no-data row.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<TakeOutBusinessResp> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // A full refresh is needed because the row count may move between the single no-data row
        // and real rows.
        notifyDataSetChanged();
    }

    /**
     * Appends a page; the first rows replace the no-data row, so they refresh the whole list.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void appendItems(List<TakeOutBusinessResp> list) {
        if (list == null || list.isEmpty()) return;
        // With no items, position 0 is the no-data row; a range insert would leave that row in
        // place, so the whole list is refreshed instead.
        if (items.isEmpty()) {
            items.addAll(list);
            notifyDataSetChanged();
        } else {
            items.addAll(list);
            // The new rows start right after the old ones: 10 items plus a page of 5 gives size
            // 15, so it inserts from 10 with count 5.
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row so the no-data message has a place.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on emptiness, so every position shares the same type at any given
        // time.
        return items.isEmpty() ? TYPE_NO_DATA : TYPE_BUSINESS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (TYPE_NO_DATA == viewType) {
            return new NoDataHolder(inflater.inflate(R.layout.layout_no_data, parent, false));
        }
        return new BusinessViewHolder(inflater.inflate(R.layout.recycler_item_takeout_business, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (TYPE_NO_DATA == getItemViewType(position)) {
            ((NoDataHolder) holder).messageView.setText(noDataText);
            return;
        }
        // Positions map straight onto items because no header row precedes the shops.
        TakeOutBusinessResp item = items.get(position);
        if (item == null) return;
        BusinessViewHolder h = (BusinessViewHolder) holder;
        // The cover is drawn with 4f rounded corners on every side and shows image_placeholder
        // until the image loads.
        GlideImageLoader.loadUrl(context, item.getImgUrl(), 4f, RoundedCornersTransformation.CornerType.ALL,
                0, R.drawable.image_placeholder, h.coverImage);
        h.nameText.setText(item.getBusinessName());
        h.ratingText.setText(item.getRating());
        setFormatted(h.saleText, monthSalesFormat, item.getSale());
        // withSymbol gives "" for an empty price, so setFormatted hides the view; price "12"
        // becomes "¥12" before formatting.
        setFormatted(h.startPriceText, startPriceFormat, withSymbol(item.getStartPrice()));
        setFormatted(h.deliveryPriceText, deliveryPriceFormat, withSymbol(item.getDeliveryPrice()));
        setFormatted(h.durationText, deliveryDurationFormat, item.getDeliveryDuration());
        h.distanceText.setText(item.getDistance());
        // A closed shop is shown dimmed, the rest at full strength.
        h.itemView.setAlpha(item.isOpen() ? 1f : 0.5f);
        bindPromotions(h, item);
        // The item is captured at bind time, but listener is read at click time, so a listener set
        // later still receives clicks.
        h.itemView.setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick(h.itemView)) return;
            if (listener != null) listener.onClick(item.getUrl());
        });
    }

    /**
     * One tag per full-reduction step, then the first-order and discount lines when the shop
     * has them turned on.
     */
    private void bindPromotions(BusinessViewHolder h, TakeOutBusinessResp item) {
        // Holders are recycled, so tags from the previously bound shop must be removed before new
        // ones are added.
        h.promotionContainer.removeAllViews();
        if (item.isOpenPromotion()) {
            TakeOutBusinessResp.EachPromotion[] promotions;
            try {
                promotions = item.getPromotions();
            } catch (RuntimeException e) {
                // A shop without a well-formed promotions array shows no reduction tags.
                promotions = null;
            }
            // No tags are added without reduction steps or without a non-empty format.
            if (promotions != null && !TextUtils.isEmpty(fullReductionFormat)) {
                for (TakeOutBusinessResp.EachPromotion promotion : promotions) {
                    // Each step fills the format with its getMan() and getJian() values, for
                    // example 30 and 5.
                    h.promotionContainer.addView(FullReductionTag.create(context,
                            String.format(fullReductionFormat, promotion.getMan(), promotion.getJian())));
                }
            }
        }
        // The container is shown only if at least one tag was added, so a shop with promotions
        // turned off collapses it.
        h.promotionContainer.setVisibility(h.promotionContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        // The line is hidden when the flag is off or the detail is empty; setFormatted also hides
        // it when the format is empty.
        if (item.isOpenFirstDiscount() && !TextUtils.isEmpty(item.getFirstDiscountDetail())) {
            setFormatted(h.firstDiscountText, firstDiscountFormat, item.getFirstDiscountDetail());
        } else {
            h.firstDiscountText.setVisibility(View.GONE);
        }
        if (item.isOpenDiscount() && !TextUtils.isEmpty(item.getDiscountValue())) {
            setFormatted(h.discountText, discountValueFormat, item.getDiscountValue());
        } else {
            h.discountText.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the view when there is no format or no value.
     */
    private static void setFormatted(TextView view, String format, String value) {
        // Visibility is set in both branches because recycled views may carry state from an
        // earlier row.
        if (TextUtils.isEmpty(format) || TextUtils.isEmpty(value)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(String.format(format, value));
            view.setVisibility(View.VISIBLE);
        }
    }

    private String withSymbol(String price) {
        // An empty price is left empty instead of becoming a bare symbol, so the caller's view
        // stays hidden.
        return TextUtils.isEmpty(price) ? "" : currencySymbol + price;
    }

    /**
     * Looks up each child view once per inflated row, so binding does no further searches.
     */
    static class BusinessViewHolder extends RecyclerView.ViewHolder {
        final ImageView coverImage;
        final TextView nameText;
        final TextView ratingText;
        final TextView saleText;
        final TextView startPriceText;
        final TextView deliveryPriceText;
        final TextView durationText;
        final TextView distanceText;
        final LinearLayout promotionContainer;
        final TextView firstDiscountText;
        final TextView discountText;

        BusinessViewHolder(@NonNull View view) {
            super(view);
            coverImage = view.findViewById(R.id.iv_cover);
            nameText = view.findViewById(R.id.tv_business_name);
            ratingText = view.findViewById(R.id.tv_rating);
            saleText = view.findViewById(R.id.tv_sale);
            startPriceText = view.findViewById(R.id.tv_start_price);
            deliveryPriceText = view.findViewById(R.id.tv_delivery_price);
            durationText = view.findViewById(R.id.tv_delivery_duration);
            distanceText = view.findViewById(R.id.tv_distance);
            promotionContainer = view.findViewById(R.id.layout_promotions);
            firstDiscountText = view.findViewById(R.id.tv_first_discount);
            discountText = view.findViewById(R.id.tv_discount);
        }
    }

    /**
     * Receives the url of the clicked shop.
     */
    public interface OnUrlClickListener {
        void onClick(String url);
    }
}
