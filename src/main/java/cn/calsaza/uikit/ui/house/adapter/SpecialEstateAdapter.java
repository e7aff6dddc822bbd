/*
 * Shows special-estate cards in a RecyclerView from a list of EstateRecommendBuildingInfo and
 * reports card taps through a DataCallback<String>. Labels and the currency symbol are resolved
 * once in the constructor. setLabels can later replace the labels and setBuildings replaces the
 * items, and both rebind every row. Price and area texts are built from string resources on each
 * bind, while the state text comes from the stored label fields.
 */
package cn.calsaza.uikit.ui.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.EstateRecommendBuildingInfo;

import app.realm.CurrencyInfo;

import app.resources2.HouseDrawableIds;
import app.resources2.HouseLayoutIds;
import app.resources2.HouseStringIds;
import app.resources2.HouseViewIds;

import app.util.AppInfoUtils;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

public class SpecialEstateAdapter extends RecyclerView.Adapter<SpecialEstateAdapter.SpecialEstateViewHolder> {

    private final Context context;
    private final String currencySymbol;
    private final List<EstateRecommendBuildingInfo> buildings = new ArrayList<>();
    /**
     * May be null; onCardClick checks it before calling.
     */
    private DataCallback<String> listener;

    private String noPriceLabel;
    private String preparingLabel;
    private String onSaleLabel;
    private String soldOutLabel;
    private String soldLabel;

    public SpecialEstateAdapter(Context context) {
        // Keeps the application context rather than the passed one, so the adapter does not hold
        // the caller's Context; inflation and resource lookups use it.
        this.context = context.getApplicationContext();
        noPriceLabel = context.getString(HouseStringIds.o);
        preparingLabel = this.context.getString(HouseStringIds.j);
        onSaleLabel = this.context.getString(HouseStringIds.l);
        soldOutLabel = this.context.getString(HouseStringIds.m);
        soldLabel = this.context.getString(HouseStringIds.f);

        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // Falls back to a fixed symbol when AppInfoUtils returns no currency info.
        currencySymbol = currencyInfo == null ? "元" : currencyInfo.getShortName();
    }

    @NonNull
    @Override
    public SpecialEstateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(HouseLayoutIds.q, parent, false);
        return new SpecialEstateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpecialEstateViewHolder holder, int position) {
        final EstateRecommendBuildingInfo buildingInfo = buildings.get(position);
        // A null entry returns early and leaves the holder showing the previous item's content.
        if (buildingInfo == null) {
            return;
        }

        // The cover is rounded on its top corners only.
        GlideImageLoader.loadUrl(context, buildingInfo.getRecommendShowUrl(), 4, RoundedCornersTransformation.CornerType.TOP, 22, HouseDrawableIds.g, holder.coverImage);

        holder.titleView.setText(buildingInfo.getTitle());

        // A zero or negative price shows noPriceLabel. Otherwise the price and the currency symbol
        // fill the two arguments of a string resource, for example 8500 and the symbol.
        if (buildingInfo.getUnitPrice() <= 0) {
            holder.priceView.setText(noPriceLabel);
        } else {
            String template = DrawableUtils.getStringWithArgs(context, HouseStringIds.c, String.valueOf(buildingInfo.getUnitPrice()), currencySymbol);
            holder.priceView.setText(template);
        }

        // The item's area fills the single argument of a string resource.
        String arg = DrawableUtils.getStringWithArg(context,HouseStringIds.b, buildingInfo.getArea());
        holder.areaView.setText(arg);

        // Only states 0 to 3 set text, with 2 showing soldLabel and 3 showing soldOutLabel; any
        // other value leaves the recycled holder's previous text.
        switch (buildingInfo.getSaleState()) {
            case 0:
                holder.stateView.setText(preparingLabel);
                break;
            case 1:
                holder.stateView.setText(onSaleLabel);
                break;
            case 2:
                holder.stateView.setText(soldLabel);
                break;
            case 3:
                holder.stateView.setText(soldOutLabel);
                break;
        }

        // The lambda captures the position and item as of this bind, and onCardClick reports that
        // position.
        holder.rootView.setOnClickListener(v -> onCardClick(holder, position, buildingInfo, v));
    }

    /**
     * Drops the tap when isFastDoubleClick reports true for the row view, and otherwise sends the
     * bind-time position, a 0 and the item's URL to the listener if one is set.
     */
    private void onCardClick(SpecialEstateViewHolder holder, int position, EstateRecommendBuildingInfo buildingInfo, View view) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }
        if (listener != null) {
            listener.onData(position, 0, buildingInfo.getUrl());
        }
    }

    @Override
    public int getItemCount() {
        return buildings.size();
    }

    static class SpecialEstateViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView coverImage;
        private final TextView titleView;
        private final TextView priceView;
        private final TextView areaView;
        private final TextView stateView;

        SpecialEstateViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            coverImage = itemView.findViewById(HouseViewIds.m);
            titleView = itemView.findViewById(HouseViewIds.e0);
            priceView = itemView.findViewById(HouseViewIds.X);
            areaView = itemView.findViewById(HouseViewIds.V);
            stateView = itemView.findViewById(HouseViewIds.D0);
        }
    }

    /**
     * Copies the given list's elements into the adapter's own list and rebinds every row; later
     * changes to the caller's list are not seen.
     */
    public void setBuildings(List<EstateRecommendBuildingInfo> buildings) {
        this.buildings.clear();
        this.buildings.addAll(buildings);
        notifyDataSetChanged();
    }

    /**
     * Replaces the five stored labels and rebinds all rows; price and area texts are unaffected
     * because they come from resources on each bind.
     */
    public void setLabels(String noPriceLabel, String preparingLabel, String onSaleLabel, String soldOutLabel, String soldLabel) {
        this.noPriceLabel = noPriceLabel;
        this.preparingLabel = preparingLabel;
        this.onSaleLabel = onSaleLabel;
        this.soldOutLabel = soldOutLabel;
        this.soldLabel = soldLabel;
        notifyDataSetChanged();
    }

    public void setListener(DataCallback<String> listener) {
        this.listener = listener;
    }
}
