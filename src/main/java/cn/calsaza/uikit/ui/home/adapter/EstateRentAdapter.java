/*
 * Shows rental listings in one of three row layouts, chosen once by the layoutType passed to the
 * constructor. Each row shows cover, title, rent type, room, area, a price whose currency suffix
 * is drawn smaller, an optional distance and community. The area and price formats come from
 * resources and the stored currency, and setFormats can replace them. A row tap passes the
 * fast-double-click check and then reports the position and the listing URL.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.EstateRentInfo;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;
import app.resource.ViewIds;
import app.resource.LayoutIds;
import app.resource.StringRes2;

import app.callback.DataCallback;

import app.util.GlideImageLoader;
import app.util.DrawableUtils;
import app.util.AppInfoUtils;
import app.util.DensityUtil;

import app.realm.CurrencyInfo;

public class EstateRentAdapter extends RecyclerView.Adapter<EstateRentAdapter.EstateRentViewHolder> {

    private final Context context;
    private final List<EstateRentInfo> rentals = new ArrayList<>();
    /**
     * This is fixed per adapter instance. It picks the inflated layout and also controls the
     * top-marker handling during bind.
     */
    private final int layoutType;
    private String areaFormat;

    private final String cityShortName;
    /**
     * The price template keeps a placeholder for the price, which is filled at bind time.
     */
    private String priceFormat;

    private DataCallback<String> listener;

    public EstateRentAdapter(Context context, int layoutType) {
        this.context = context;
        this.layoutType = layoutType;
        areaFormat = context.getString(StringRes2.estate_area_format);
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        cityShortName = currencyInfo == null ? "元" : currencyInfo.getShortName();
        // The literal "%1$s" is passed as the first argument, and onBindViewHolder later formats
        // priceFormat with the price as its first argument and the currency name as its second.
        priceFormat = DrawableUtils.getStringWithArgs(context, StringRes2.estate_rent_price_format, "%1$s", cityShortName);
    }

    @NonNull
    @Override
    public EstateRentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Every holder uses the same layout, because the choice depends on layoutType and not on
        // viewType. Values other than 11 and 12 fall to the default layout.
        switch (layoutType) {
            case 11:
                view = LayoutInflater.from(context).inflate(LayoutIds.item_estate_rent_first, parent, false);
                break;

            case 12:
                view = LayoutInflater.from(context).inflate(LayoutIds.item_estate_rent_second, parent, false);
                break;

            default:
                view = LayoutInflater.from(context).inflate(LayoutIds.item_estate_rent_default, parent, false);
                break;
        }
        return new EstateRentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EstateRentViewHolder holder, int position) {
        EstateRentInfo info = rentals.get(position);
        // Null entries are skipped, and the recycled holder keeps what it showed last.
        if (null == info) return;

        GlideImageLoader.loadUrlSized(context, info.getEstateShowUrl(),
                96, 72,
                5.0F,
                RoundedCornersTransformation.CornerType.ALL,
                22, DrawableRes2.placeholder_image, holder.coverView);
        holder.titleView.setText(info.getTitle());
        // The top marker is handled only when layoutType is 21, which inflates the default layout.
        // For other types, the title's end drawable is left untouched.
        if (21 == layoutType) {
            if (info.isTop()) {
                // 显示置顶
                holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableUtils.getDrawable(context, DrawableRes2.ic_top), null);
                holder.titleView.setCompoundDrawablePadding(DensityUtil.dpToPx(context, 6.0F));
            } else {
                // Clearing the drawable and its padding matters because a reused holder may still
                // show the marker from an earlier top listing.
                holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                holder.titleView.setCompoundDrawablePadding(0);
            }
        }
        holder.rentTypeView.setText(info.getRentType());
        holder.roomView.setText(info.getRoom());
        // A null areaFormat gives an empty format, so the area text becomes empty rather than
        // throwing.
        holder.areaView.setText(String.format(areaFormat == null ? "" : areaFormat, String.valueOf(info.getArea())));

        String price = String.valueOf(info.getUnitPrice());
        String string = String.format(priceFormat, price, cityShortName);
        SpannableString spannableString = new SpannableString(string);
        // This assumes the formatted text starts with the price. For example, with the price
        // "3500" (length 4) and a formatted string of length 9, characters 4 to 9, the currency
        // and unit part, are drawn at 10sp while the digits keep the view's size.
        spannableString.setSpan(new AbsoluteSizeSpan(10, true), price.length(), string.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.priceView.setText(spannableString);

        // An empty or null distance hides the view. Otherwise it is shown again, because a
        // recycled holder may have had it hidden.
        if (TextUtils.isEmpty(info.getDistance())) {
            holder.distanceView.setVisibility(View.GONE);
        } else {
            holder.distanceView.setVisibility(View.VISIBLE);
            holder.distanceView.setText(info.getDistance());
        }
        holder.communityView.setText(info.getCommunity());

        // The lambda captures this position and this listing, and the tap reports both.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, position, info, view));
    }

    private void onItemClick(EstateRentViewHolder viewHolder, int position, EstateRentInfo info, View view) {
        if (CommonUtil.isFastDoubleClick(viewHolder.itemView)) return;
        if (listener != null) {
            // The position and the listing URL are reported, and the second argument is always 0.
            listener.onData(position, 0, info.getUrl());
        }
    }

    @Override
    public int getItemCount() {
        return rentals.size();
    }

    public void setRentals(List<EstateRentInfo> rentals) {
        this.rentals.clear();
        this.rentals.addAll(rentals);
        notifyDataSetChanged();
    }

    /**
     * Both formats are replaced and every row is rebound. A null priceFormat is not guarded the
     * way areaFormat is, and the replacement should keep the price first so the size span lines
     * up.
     */
    public void setFormats(String areaFormat, String priceFormat){
        this.areaFormat = areaFormat;
        this.priceFormat = priceFormat;
        notifyDataSetChanged();
    }

    public void setListener(DataCallback<String> listener) {
        this.listener = listener;
    }

    /**
     * Views are looked up once per inflated layout, so all three layouts must provide these ids.
     * itemView holds the same view as the inherited field.
     */
    static class EstateRentViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final ImageView coverView;
        private final TextView titleView;
        private final TextView rentTypeView;
        private final TextView roomView;
        private final TextView areaView;
        private final TextView priceView;
        private final TextView distanceView;
        private final TextView communityView;

        EstateRentViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            coverView = itemView.findViewById(ViewIds.iv_estate_cover);
            titleView = itemView.findViewById(ViewIds.tv_rent_title);
            rentTypeView = itemView.findViewById(ViewIds.tv_rent_type);
            roomView = itemView.findViewById(ViewIds.tv_rent_room);
            areaView = itemView.findViewById(ViewIds.tv_rent_area);
            priceView = itemView.findViewById(ViewIds.tv_rent_price);
            distanceView = itemView.findViewById(ViewIds.tv_rent_distance);
            communityView = itemView.findViewById(ViewIds.tv_rent_community);
        }
    }
}
