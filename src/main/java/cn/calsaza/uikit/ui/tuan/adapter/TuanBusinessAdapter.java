/*
 * Lists group-buy merchants, one row each, and shows a single no-data row while the list is empty.
 * Each row shows the name, a rating or a no-rating label, address, distance, the first voucher, a
 * group-buy count and a cover image. getItemViewType returns -1 for the empty row and the position
 * for each merchant, and the create and bind methods branch on that value. setBusinesses clears
 * the list and then appends, while appendBusinesses adds a page with either a full redraw or a
 * range insert. Labels come from resources and may be replaced by applyTextConfig, and a tap sends
 * the position and the merchant URL to the DataCallback.
 */
package cn.calsaza.uikit.ui.tuan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TuanBusinessResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.widget.HNRatingBar;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;

import app.util.GlideImageLoader;

public class TuanBusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<TuanBusinessResp> businesses = new ArrayList<>();
    private DataCallback<String> listener;

    /**
     * voucherFormat is set only from resources in the constructor, while the other three texts can
     * also come from applyTextConfig.
     */
    private String noDataText;
    private String tuanCountFormat;
    private String ticketText;
    private String voucherFormat;

    /**
     * Looks up every child view of a merchant row once for each inflated layout.
     */
    static class TuanBusinessHolder extends RecyclerView.ViewHolder{

        private final View rootView;
        private final ImageView cover;
        private final TextView name;
        private final HNRatingBar rating;
        private final TextView noRatingLabel;
        private final TextView tuanCount;
        private final TextView ticketLabel;
        private final TextView voucherPrice;
        private final FrameLayout voucherContainer;
        private final TextView address;
        private final TextView distance;

        TuanBusinessHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;

            cover = itemView.findViewById(ViewIds.businessCover);
            name = itemView.findViewById(ViewIds.name);
            rating = itemView.findViewById(ViewIds.rating);
            noRatingLabel = itemView.findViewById(ViewIds.noRatingLabel);
            tuanCount = itemView.findViewById(ViewIds.tuanCount);
            ticketLabel = itemView.findViewById(ViewIds.ticketLabel);
            voucherPrice = itemView.findViewById(ViewIds.voucherPrice);
            voucherContainer = itemView.findViewById(ViewIds.voucherContainer);
            address = itemView.findViewById(ViewIds.address);
            distance = itemView.findViewById(ViewIds.distance);
        }
    }

    public TuanBusinessAdapter(Context context) {
        this.context = context;
        tuanCountFormat = context.getString(StringIds.tuanCount);
        ticketText = context.getString(StringIds.ticket);
        voucherFormat = context.getString(StringIds.voucherFormat);
        noDataText = context.getString(StringIds.noData);
    }

    /**
     * A tap reported as a fast double click on this row is dropped; otherwise the bound position,
     * a 0 and the merchant URL go to the listener, if one is set.
     */
    private void onBusinessClicked(TuanBusinessHolder holder, int position, TuanBusinessResp business, View v) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }

        if (listener != null) {
            listener.onData(position, 0, business.getUrl());
        }
    }

    public void appendBusinesses(List<TuanBusinessResp> businesses) {
        // A null or empty page returns without any notification, so whatever is on screen stays as
        // it is.
        if (businesses == null || businesses.isEmpty()) {
            return;
        }

        // Filling an empty list replaces the single no-data row, so the whole list is redrawn
        // rather than announced as an insert.
        if (this.businesses.isEmpty()) {
            this.businesses.addAll(businesses);
            notifyDataSetChanged();
        } else {
            this.businesses.addAll(businesses);
            // Example: with 20 merchants held and 10 appended, the size becomes 30 and positions
            // 20 through 29 are announced as inserted.
            notifyItemRangeInserted(this.businesses.size() - businesses.size(), businesses.size());
        }
    }

    public void setBusinesses(List<TuanBusinessResp> businesses) {

        // The clear is announced only when rows existed; if the new list is then empty, that
        // notice alone brings up the no-data row.
        if (!this.businesses.isEmpty()) {
            this.businesses.clear();
            notifyDataSetChanged();
        }

        appendBusinesses(businesses);
    }

    public void applyTextConfig(@NonNull TextSiteConfigResp resp) {
        // Rebinds every row so the new texts, including the no-data text, show at once.
        tuanCountFormat = resp.getTextTuanCount();
        ticketText = resp.getTextTicket();
        noDataText = resp.getTextNoData();
        notifyDataSetChanged();
    }

    public void setOnBusinessClickListener(DataCallback<String> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One row is still reported while empty, so the no-data placeholder can be shown.
        return businesses.isEmpty() ? 1 : businesses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the placeholder; a merchant row's position is never negative, so the two cannot
        // clash.
        return businesses.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        if (-1 == getItemViewType(position)) {

            NoDataHolder holder = (NoDataHolder) viewHolder;
            // The text is set on each bind, so a change made by applyTextConfig reaches this row
            // too.
            holder.messageView.setText(noDataText);
            return;
        }

        TuanBusinessResp business = businesses.get(position);
        if (business == null) { return; }

        TuanBusinessHolder holder = (TuanBusinessHolder) viewHolder;
        holder.name.setText(business.getName());
        //是否有评价，有评价显示星星，无评价只显示'无评价'
        if (business.getRating() <= 0) {
            // Ratings of zero or below both take this branch.
            holder.rating.setVisibility(View.GONE);
            holder.noRatingLabel.setVisibility(View.VISIBLE);
        } else {
            holder.rating.setVisibility(View.VISIBLE);
            holder.noRatingLabel.setVisibility(View.GONE);
            holder.rating.setRating(business.getRating());
        }
        holder.address.setText(business.getAddress());
        holder.distance.setText(business.getDistance());
        //优惠券
        if (business.getVouchers() == null || business.getVouchers().isEmpty()) {
            // INVISIBLE keeps the container's space, so rows with and without vouchers keep the
            // same layout.
            holder.voucherContainer.setVisibility(View.INVISIBLE);

        } else {
            // Only the first voucher in the list is shown.
            TuanBusinessResp.Voucher ticket = business.getVouchers().get(0);
            // If either price is empty, the container is hidden the same way as with no vouchers.
            if (voucherFormat != null && !TextUtils.isEmpty(ticket.getMarketPrice()) &&
                    !TextUtils.isEmpty(ticket.getTicketPrice())) {
                holder.voucherContainer.setVisibility(View.VISIBLE);
                holder.ticketLabel.setText(ticketText);
                // voucherFormat receives the ticket price first and the market price second.
                holder.voucherPrice.setText(String.format(voucherFormat, ticket.getTicketPrice(), ticket.getMarketPrice()));
            } else {
                holder.voucherContainer.setVisibility(View.INVISIBLE);
            }
        }
        // tuanCountFormat is formatted with the group-buy count as its only argument.
        holder.tuanCount.setText(String.format(tuanCountFormat, business.getTuanCount()));

        // The cover is requested at 100 by 100 with all corners rounded, and the default cover
        // drawable is used as the fallback.
        GlideImageLoader.loadUrlSized(context, business.getCover(), 100, 100, 5f,
                RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.defaultCover, holder.cover);

        // Appends only add rows after the existing ones, so the position captured here stays
        // correct for rows already bound.
        holder.rootView.setOnClickListener(v -> onBusinessClicked(holder, position, business, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // -1 inflates the no-data layout, and every other code is a merchant position that uses
        // the merchant row layout.
        if (-1 == viewType) {
            View rootView = LayoutInflater.from(context).inflate(LayoutIds.view_no_data, parent, false);
            return new NoDataHolder(rootView);

        } else {

            View rootView = LayoutInflater.from(context).inflate(LayoutIds.view_tuan_business, parent, false);
            return new TuanBusinessHolder(rootView);
        }
    }
}
