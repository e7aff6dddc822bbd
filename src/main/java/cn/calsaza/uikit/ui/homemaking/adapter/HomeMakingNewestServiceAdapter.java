/*
 * Shows a list of home-making services in a RecyclerView, with a single placeholder row carrying a
 * "no data" text whenever the list is empty. Callers fill it through appendServices or
 * replaceServices, which choose the change notification to send, and may later swap the row texts
 * with applySiteConfig. onCreateViewHolder and onBindViewHolder both branch on getItemViewType,
 * where -1 marks the placeholder. Each service row shows cover, title, price, sales count, store
 * name, optional tags and a tag strip built by the nested holder, and a tap passes the service URL
 * to the registered DataCallback.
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

import app.resource.DrawableRes2;
import app.resources.HomeMakingLayoutIds;
import app.resources.HomeMakingStringIds;
import res.IdRes;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HomeMakingServiceResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.homemaking.widget.HomeMakingServiceTag;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.GlideImageLoader;
import app.util.AppInfoUtils;
import app.realm.CurrencyInfo;

public class HomeMakingNewestServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Backing list that only grows by appends and is emptied only by replaceServices; whether it
     * is empty decides between the placeholder row and real rows.
     */
    private final List<HomeMakingServiceResp> services = new ArrayList<>();
    /**
     * Format string given to String.format with the sale count; applySiteConfig replaces it with
     * the site config text.
     */
    private String soldCountFormat;
    private String freeReservationText;
    private String reservationFeeText;
    private String realPriceText;
    private String noDataText;
    /**
     * Currency symbol read once in the constructor; applySiteConfig does not change it.
     */
    private String priceSymbol;
    /**
     * Receives the position, 0 and the service URL on each accepted tap; while it is null, taps do
     * nothing.
     */
    private DataCallback<String> itemClickListener;

    public HomeMakingNewestServiceAdapter(Context context) {
        this.context = context;
        noDataText = context.getString(HomeMakingStringIds.noData);
        soldCountFormat = context.getString(HomeMakingStringIds.soldCount);
        freeReservationText = context.getString(HomeMakingStringIds.freeReservation);
        reservationFeeText = context.getString(HomeMakingStringIds.reservationFee);
        realPriceText = context.getString(HomeMakingStringIds.realPrice);
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // With no currency info, the symbol falls back to "¥".
        priceSymbol = null == currencyInfo ? "¥" : currencyInfo.getSymbol();
    }

    /**
     * Ignores the tap when CommonUtil.isFastDoubleClick reports a repeat on the row view, then
     * forwards to the listener if one is set.
     */
    private void onItemClick(final NewestServiceViewHolder holder, final int position, final HomeMakingServiceResp service, View view) {
        if (CommonUtil.isFastDoubleClick(holder.itemView)) return;
        if (null != itemClickListener) {
            itemClickListener.onData(position, 0, service.getUrl());
        }
    }

    public void appendServices(List<HomeMakingServiceResp> newest) {
        // A null or empty batch changes nothing and sends no notification.
        if (null==newest || newest.isEmpty()) return;
        // Going from empty to filled removes the single placeholder row as well as adding rows,
        // which a range insert would not describe, so the whole set is refreshed.
        if (services.isEmpty()) {
            services.addAll(newest);
            notifyDataSetChanged();
        } else {
            services.addAll(newest);
            // New rows start right after the old ones: with 10 services and a batch of 5, the size
            // becomes 15 and the range is 5 items from index 10.
            notifyItemRangeInserted(services.size() - newest.size(), newest.size());
        }
    }

    public void replaceServices(List<HomeMakingServiceResp> newest) {
        // Clearing first brings back the placeholder; the append then swaps it out, while a null
        // or empty list leaves the placeholder shown.
        if (!services.isEmpty()) {
            services.clear();
            notifyDataSetChanged();
        }
        appendServices(newest);
    }

    /**
     * Swaps every row text except the currency symbol, then rebinds all rows so the visible ones
     * pick up the new strings.
     */
    public void applySiteConfig(@NonNull TextSiteConfigResp siteConfig) {
        noDataText = siteConfig.getTextNoData();
        freeReservationText = siteConfig.getTextFreeReservation();
        realPriceText = siteConfig.getTextRealPrice();
        reservationFeeText = siteConfig.getTextReservationFee();
        soldCountFormat = siteConfig.getTextSoldCount();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback<String> callback) {
        itemClickListener = callback;
    }

    @Override
    public int getItemCount() {
        // Reports one row even when empty, so the placeholder has a slot.
        return services.isEmpty() ? 1 : services.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the placeholder; otherwise the position itself is the view type, so any
        // non-negative value means a service row.
        return services.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (-1 == getItemViewType(position)) {
            ((NoDataHolder) holder).messageView.setText(noDataText);
            return;
        }
        final HomeMakingServiceResp service = services.get(position);
        // A null entry returns before any view of the row is bound.
        if (null == service) return;
        final NewestServiceViewHolder viewHolder = (NewestServiceViewHolder) holder;
        GlideImageLoader.loadUrlSized(context, service.getCover(), 110, 110, 5, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.defaultImage, viewHolder.coverImage);
        viewHolder.recommendIcon.setVisibility(service.isRecommend() ? View.VISIBLE : View.GONE);
        viewHolder.titleView.setText(service.getTitle());
        viewHolder.priceSymbolView.setText(priceSymbol);
        viewHolder.priceView.setText(service.getPrice());
        // For example, a format of "%s sold" with a sale count of 12 gives "12 sold".
        viewHolder.saleCountView.setText(String.format(soldCountFormat, service.getSaleCount()));
        viewHolder.storeNameView.setText(service.getStoreName());
        // Both optional tag views are set to shown or hidden on every bind, so a rebound row never
        // keeps a tag from earlier data.
        if (null == service.getAfterMarketTag()) {
            viewHolder.afterMarketTagView.setVisibility(View.GONE);
        } else {
            viewHolder.afterMarketTagView.setVisibility(View.VISIBLE);
            viewHolder.afterMarketTagView.setText(service.getAfterMarketTag().getValue());
        }
        if (null == service.getSuiXinTuiTag()) {
            viewHolder.suiXinTuiTagView.setVisibility(View.GONE);
        } else {
            viewHolder.suiXinTuiTagView.setVisibility(View.VISIBLE);
            viewHolder.suiXinTuiTagView.setText(service.getSuiXinTuiTag().getValue());
        }

        String typeTagValue;
        // Types 0, 1 and 2 map to the free reservation, reservation fee and real price texts; any
        // other type gets an empty string, so no type tag is added.
        if (service.getType() == 0) {
            typeTagValue = freeReservationText;
        } else if (service.getType() == 1) {
            typeTagValue = reservationFeeText;
        } else if (service.getType() == 2) {
            typeTagValue = realPriceText;
        } else {
            typeTagValue = "";
        }
        // Only the first entry of the flag list is shown; a null or empty list yields no service
        // tag.
        String serviceInfoTag = (null==service.getAllFlags() || service.getAllFlags().isEmpty()) ? "" : service.getAllFlags().get(0);
        viewHolder.setTags(context, typeTagValue, serviceInfoTag);

        // The lambda keeps the position and service from this bind and hands them on when the row
        // is tapped.
        viewHolder.itemView.setOnClickListener((view) -> onItemClick(viewHolder, position, service, view));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1 inflates the no-data layout wrapped in NoDataHolder; every other view type gets a
        // service row.
        if (-1 == viewType) {
            final View view = LayoutInflater.from(context).inflate(HomeMakingLayoutIds.noDataItem, parent, false);
            return new NoDataHolder(view);
        }
        final View view = LayoutInflater.from(context).inflate(HomeMakingLayoutIds.newestServiceItem, parent, false);
        return new NewestServiceViewHolder(view);
    }

    /**
     * Looks up each child view of a service row once at creation and rebuilds the row's tag strip
     * on request.
     */
    static class NewestServiceViewHolder extends RecyclerView.ViewHolder {

        /**
         * The same view that is passed to super.
         */
        private final View itemView;
        private final ImageView coverImage;
        private final ImageView recommendIcon;
        private final TextView titleView;
        private final TextView priceSymbolView;
        private final TextView priceView;
        private final TextView saleCountView;
        private final SingleLineFlowLayout tagLayout;
        private final TextView storeNameView;
        private final TextView afterMarketTagView;
        private final TextView suiXinTuiTagView;

        NewestServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            coverImage = itemView.findViewById(IdRes.coverImage);
            recommendIcon = itemView.findViewById(IdRes.recommendIcon);
            titleView = itemView.findViewById(IdRes.title);
            afterMarketTagView = itemView.findViewById(IdRes.afterMarketTag);
            suiXinTuiTagView = itemView.findViewById(IdRes.suiXinTuiTag);
            priceSymbolView = itemView.findViewById(IdRes.priceSymbol);
            priceView = itemView.findViewById(IdRes.price);
            saleCountView = itemView.findViewById(IdRes.saleCount);
            tagLayout = itemView.findViewById(IdRes.tagLayout);
            storeNameView = itemView.findViewById(IdRes.storeName);
        }

        /**
         * Clears tagLayout, then adds the type tag first and the door-time tag built from the
         * service flag second, each only when its text is non-empty; when both are empty it
         * returns at once.
         */
        public void setTags(Context context, String typeTag, String serviceTag) {
            if (TextUtils.isEmpty(typeTag) && TextUtils.isEmpty(serviceTag)) return;
            tagLayout.removeAllViews();
            if (!TextUtils.isEmpty(typeTag)) {
                HomeMakingServiceTag serviceTagView = HomeMakingServiceTag.createTypeTag(context, typeTag);
                tagLayout.addView(serviceTagView);
            }
            if (!TextUtils.isEmpty(serviceTag)) {
                HomeMakingServiceTag serviceTagView = HomeMakingServiceTag.createDoorTimeTag(context, serviceTag);
                tagLayout.addView(serviceTagView);
            }
        }
    }
}
