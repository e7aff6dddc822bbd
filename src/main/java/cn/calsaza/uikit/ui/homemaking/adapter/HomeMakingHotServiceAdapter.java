/*
 * Lists service rows, each with a cover, title, price with currency symbol and a type-dependent
 * tip, and shows a single no-data row while the list is empty. Labels start from string resources
 * and can be overwritten by applyConfig from the site config, which rebinds every row. Rows are
 * replaced with setItems or extended with appendItems. A tap, after a fast-double-click check,
 * reports position, 0 and the service URL to the callback.
 */
package cn.calsaza.uikit.ui.homemaking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import res.IdRes;
import app.resources.HomeMakingLayoutIds;
import app.resources.HomeMakingStringIds;
import app.resource.DrawableRes2;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HomeMakingServiceResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import app.realm.CurrencyInfo;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.AppInfoUtils;
import app.util.GlideImageLoader;

public class HomeMakingHotServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private DataCallback<String> listener;

    private final List<HomeMakingServiceResp> items = new ArrayList<>();
    private final Context context;

    /**
     * Label texts for the placeholder and the tips. They are loaded from resources, then
     * optionally replaced by applyConfig.
     */
    private String noDataText;
    private String freeReservationText;
    private String reservationFeeText;
    private String realPriceText;
    /**
     * Read once at construction from the stored currency, falling back to "¥" when none is stored;
     * applyConfig does not change it.
     */
    private String currencySymbol;

    public HomeMakingHotServiceAdapter(Context context) {
        this.context = context;

        this.noDataText = context.getString(HomeMakingStringIds.noData);
        this.freeReservationText = context.getString(HomeMakingStringIds.freeReservation);
        this.reservationFeeText = context.getString(HomeMakingStringIds.reservationFee);
        this.realPriceText = context.getString(HomeMakingStringIds.realPrice);

        CurrencyInfo defaultCurrency = AppInfoUtils.getCurrency(context);
        this.currencySymbol = defaultCurrency == null ? "¥": defaultCurrency.getSymbol();
    }

    private void onItemClick(HotServiceViewHolder holder, int position, HomeMakingServiceResp service, View view) {
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (listener != null) {
            listener.onData(position, 0, service.getUrl());
        }
    }

    /**
     * Going from empty to non-empty needs a full refresh, because the count jumps from the single
     * placeholder row to the real rows, which an insert notice alone would misreport. Later
     * appends announce only the new range.
     */
    public void appendItems(List<HomeMakingServiceResp> appendItems) {
        if (appendItems == null || appendItems.isEmpty()) {
            return;
        }

        if (items.isEmpty()) {
            items.addAll(appendItems);
            notifyDataSetChanged();
        } else {
            items.addAll(appendItems);
            notifyItemRangeInserted(items.size() - appendItems.size(), appendItems.size());
        }
    }


    /**
     * Clearing first, with a notify, brings the placeholder back; a null or empty new list keeps
     * it showing.
     */
    public void setItems(List<HomeMakingServiceResp> newItems) {
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendItems(newItems);
    }

    /**
     * Replaces four labels with whatever the config returns, then rebinds all rows so the tips and
     * the placeholder pick up the new text.
     */
    public void applyConfig(@NonNull TextSiteConfigResp siteConfigResp) {
        this.noDataText = siteConfigResp.getTextNoData();
        this.freeReservationText = siteConfigResp.getTextFreeReservation();
        this.realPriceText = siteConfigResp.getTextRealPrice();
        this.reservationFeeText = siteConfigResp.getTextReservationFee();
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(DataCallback<String> listener) {
        this.listener = listener;
    }


    /**
     * An empty list still reports one row, the no-data placeholder.
     */
    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
    }


    /**
     * -1 marks the placeholder. Real rows use their position as the type, so each position has its
     * own type and holders are not reused across positions. onCreateViewHolder treats any value
     * other than -1 as a service row.
     */
    @Override
    public int getItemViewType(int position) {
        return items.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder only exists while the list is empty, so this cast matches the
        // NoDataHolder that onCreateViewHolder built for -1.
        if (getItemViewType(position) == -1) {
            ((NoDataHolder) holder).messageView.setText(noDataText);
            return;
        }
        HomeMakingServiceResp item = items.get(position);
        if (item == null) {
            return;
        }

        HotServiceViewHolder hotServiceViewHolder = (HotServiceViewHolder)holder;
        GlideImageLoader.loadUrlSized(context, item.getCover(), 130, 130, 10, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.placeholder, hotServiceViewHolder.coverImage);

        hotServiceViewHolder.titleText.setText(item.getTitle());

        hotServiceViewHolder.bindPrice(item.getPrice(), currencySymbol);

        // Type 0, 1 and 2 select the free-reservation, reservation-fee and real-price label. Any
        // other type, or an empty label, hides the tip.
        String serviceTypeName = "";
        if (item.getType() == 0) {
            serviceTypeName = this.freeReservationText;
        } else if (item.getType() == 1) {
            serviceTypeName = this.reservationFeeText;
        } else if (item.getType() == 2) {
            serviceTypeName = this.realPriceText;
        }

        if (TextUtils.isEmpty(serviceTypeName)) {
            hotServiceViewHolder.tipText.setVisibility(View.GONE);
        } else {
            hotServiceViewHolder.tipText.setVisibility(View.VISIBLE);
            hotServiceViewHolder.tipText.setText(serviceTypeName);
        }

        // Set again on each bind, so the captured position and item match the row now shown.
        hotServiceViewHolder.itemView.setOnClickListener((v) -> {
            onItemClick(hotServiceViewHolder, position, item, v);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -1) {
            View itemView = LayoutInflater.from(context).inflate(HomeMakingLayoutIds.noDataItem, parent, false);
            return new NoDataHolder(itemView);
        }

        View itemView = LayoutInflater.from(context).inflate(HomeMakingLayoutIds.hotServiceItem, parent, false);
        return new HotServiceViewHolder(itemView);
    }

    static class HotServiceViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view as the inherited itemView; it is used for the fast-double-click
         * check and the row click listener.
         */
        private final View itemView;
        private final ImageView coverImage;
        private final TextView titleText;
        private final TextView tipText;
        private final TextView priceText;
        private final TextView symbolText;

        HotServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            coverImage = itemView.findViewById(IdRes.coverImage);
            titleText = itemView.findViewById(IdRes.titleText);
            tipText = itemView.findViewById(IdRes.tipText);
            priceText = itemView.findViewById(IdRes.priceText);
            symbolText = itemView.findViewById(IdRes.symbolText);
        }

        /**
         * Always makes both price and symbol visible, whatever the price text is.
         */
        void bindPrice(String price, String symbol) {
            priceText.setText(price);
            symbolText.setText(symbol);

            priceText.setVisibility(View.VISIBLE);
            symbolText.setVisibility(View.VISIBLE);
        }
    }

}
