/*
 * Shows new-house listings in a RecyclerView, one card per EstateRecommendBuildingInfo, and passes
 * card taps and call-button taps to an OnItemActionListener. The constructor reads every display
 * string and the currency symbol once. setLabels can replace those strings later, and it forces a
 * full rebind. setBuildings copies the items into the adapter's own list, and onBindViewHolder
 * fills each recycled NewHouseViewHolder from that list by position. Until setListener is called
 * with a non-null listener, taps reach no one.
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
import app.resources2.ResourceIds;

import app.util.AppInfoUtils;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NewHouseAdapter extends RecyclerView.Adapter<NewHouseAdapter.NewHouseViewHolder> {

    private final Context context;
    /**
     * Short currency name from AppInfoUtils, or a fixed fallback when no currency info comes back;
     * it is fixed for the adapter's lifetime and is also fed into priceFormat.
     */
    private final String currencySymbol;
    /**
     * The adapter's own copy of the items; getItemCount and binding read only this list, so it
     * changes only through setBuildings.
     */
    private final List<EstateRecommendBuildingInfo> buildings = new ArrayList<>();
    /**
     * May be null; both click paths check it before calling.
     */
    private OnItemActionListener listener;

    /**
     * These strings are resolved in the constructor, and setLabels may overwrite every one of
     * them.
     */
    private String preparingLabel;
    private String onSaleLabel;
    private String closedLabel;
    private String soldLabel;
    private String priceFormat;
    private String areaFormat;
    private String noPriceLabel;
    private String fullViewLabel;
    private String sandTableLabel;

    /**
     * Receives taps from a card: onDetailClick gets the item's URL and onCallClick gets the item's
     * phone value, both as stored on the item.
     */
    public interface OnItemActionListener {
        void onDetailClick(String url);

        void onCallClick(String phone);
    }

    public NewHouseAdapter(Context context) {
        this.context = context;
        preparingLabel = context.getString(HouseStringIds.j);
        onSaleLabel = context.getString(HouseStringIds.l);
        closedLabel = context.getString(HouseStringIds.m);
        soldLabel = context.getString(HouseStringIds.f);
        areaFormat = context.getString(HouseStringIds.h_area_format);
        noPriceLabel = context.getString(HouseStringIds.n);
        fullViewLabel = context.getString(HouseStringIds.k);
        sandTableLabel = context.getString(HouseStringIds.r);

        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        currencySymbol = currencyInfo == null ? "元" : currencyInfo.getShortName();
        // Here priceFormat is built with the currency symbol already supplied as its argument.
        priceFormat = DrawableUtils.getStringWithArg(context, HouseStringIds.i, currencySymbol);
    }

    @NonNull
    @Override
    public NewHouseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets its layout params apply.
        View view = LayoutInflater.from(context).inflate(HouseLayoutIds.p, parent, false);
        return new NewHouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewHouseViewHolder holder, int position) {
        final EstateRecommendBuildingInfo buildingInfo = buildings.get(position);
        // A null entry returns before any view is touched, so the holder keeps whatever the last
        // bound item left in it.
        if (buildingInfo == null) {
            return;
        }

        // Loads the cover from the item's recommend-show URL into coverImage, rounding all four
        // corners.
        GlideImageLoader.loadUrl(context, buildingInfo.getRecommendShowUrl(), 5, RoundedCornersTransformation.CornerType.ALL, 22, HouseDrawableIds.b, holder.coverImage);

        holder.titleView.setText(buildingInfo.getTitle());

        // Both branches set visibility explicitly because a recycled holder still carries the
        // previous item's visibility.
        if (buildingInfo.isShowVideo()) {
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }

        // States 0 to 3 each set background, text color and label together, with 2 showing
        // soldLabel and 3 showing closedLabel. Any other value sets nothing, so the chip keeps the
        // recycled holder's previous look.
        if (buildingInfo.getSaleState() == 0) {
            holder.saleStateView.setBackground(DrawableUtils.getDrawable(context, HouseDrawableIds.i));
            holder.saleStateView.setTextColor(DrawableUtils.getColor(context, ResourceIds.b));
            holder.saleStateView.setText(preparingLabel);
        } else if (buildingInfo.getSaleState() == 1) {
            holder.saleStateView.setBackground(DrawableUtils.getDrawable(context, HouseDrawableIds.j));
            holder.saleStateView.setTextColor(DrawableUtils.getColor(context, ResourceIds.a));
            holder.saleStateView.setText(onSaleLabel);
        } else if (buildingInfo.getSaleState() == 2) {
            holder.saleStateView.setBackground(DrawableUtils.getDrawable(context, HouseDrawableIds.h));
            holder.saleStateView.setTextColor(DrawableUtils.getColor(context, ResourceIds.b));
            holder.saleStateView.setText(soldLabel);
        } else if (buildingInfo.getSaleState() == 3) {
            holder.saleStateView.setBackground(DrawableUtils.getDrawable(context, HouseDrawableIds.k));
            holder.saleStateView.setTextColor(DrawableUtils.getColor(context, ResourceIds.b));
            holder.saleStateView.setText(closedLabel);
        }

        // Tag texts are set on every bind, so new strings from setLabels reach rows already on
        // screen once it rebinds them.
        holder.fullViewTag.setText(fullViewLabel);
        if (buildingInfo.isFullView()) {
            holder.fullViewTag.setVisibility(View.VISIBLE);
        } else {
            holder.fullViewTag.setVisibility(View.GONE);
        }
        holder.sandTableTag.setText(sandTableLabel);
        if (buildingInfo.isSandTable()) {
            holder.sandTableTag.setVisibility(View.VISIBLE);
        } else {
            holder.sandTableTag.setVisibility(View.GONE);
        }

        // A zero or negative unit price shows noPriceLabel and hides the unit label. For example,
        // a price of 0 shows noPriceLabel, while 12000 shows "12000" with the unit label visible.
        if (buildingInfo.getUnitPrice() <= 0) {
            holder.priceView.setText(noPriceLabel);
            holder.unitPriceLabel.setVisibility(View.GONE);
        } else {
            holder.priceView.setText(String.valueOf(buildingInfo.getUnitPrice()));
            holder.unitPriceLabel.setVisibility(View.VISIBLE);
        }

        holder.areaView.setText(String.format(areaFormat, buildingInfo.getArea()));
        // Set on every bind even while hidden, so the label is ready when a later item in this
        // holder has a price.
        holder.unitPriceLabel.setText(String.format(priceFormat, currencySymbol));

        holder.addressView.setText(buildingInfo.getAddress());

        // Both listeners are replaced on each bind; the lambdas capture this bind's item, so a tap
        // reports the item the row currently shows.
        holder.callButton.setOnClickListener(v -> onCallClick(buildingInfo, v));
        holder.rootView.setOnClickListener(v -> openDetail(holder, buildingInfo, v));
    }

    /**
     * Forwards the item's phone value if a listener is set; unlike openDetail, it does not consult
     * isFastDoubleClick.
     */
    private void onCallClick(EstateRecommendBuildingInfo buildingInfo, View view) {
        if (listener != null) {
            listener.onCallClick(buildingInfo.getPhone());
        }
    }

    /**
     * Drops the tap when CommonUtil.isFastDoubleClick reports true for the row view, and otherwise
     * forwards the item's URL if a listener is set.
     */
    private void openDetail(NewHouseViewHolder holder, EstateRecommendBuildingInfo buildingInfo, View view) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }
        if (listener != null) {
            listener.onDetailClick(buildingInfo.getUrl());
        }
    }

    @Override
    public int getItemCount() {
        return buildings.size();
    }

    /**
     * Copies the given list's elements, so later changes to the caller's list do not show until
     * the next call; notifyDataSetChanged then rebinds every visible row.
     */
    public void setBuildings(List<EstateRecommendBuildingInfo> buildings) {
        this.buildings.clear();
        this.buildings.addAll(buildings);
        notifyDataSetChanged();
    }

    /**
     * Replaces every display string at once and rebinds all rows. priceFormat and areaFormat must
     * be format strings, because onBindViewHolder passes them to String.format with currencySymbol
     * and with the item's area.
     */
    public void setLabels(String preparingLabel, String onSaleLabel, String closedLabel, String soldLabel, String priceFormat, String areaFormat, String noPriceLabel, String fullViewLabel, String sandTableLabel) {
        this.preparingLabel = preparingLabel;
        this.onSaleLabel = onSaleLabel;
        this.closedLabel = closedLabel;
        this.soldLabel = soldLabel;

        this.priceFormat = priceFormat;
        this.areaFormat = areaFormat;
        this.noPriceLabel = noPriceLabel;
        this.fullViewLabel = fullViewLabel;
        this.sandTableLabel = sandTableLabel;

        notifyDataSetChanged();
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up each child view once per inflated row, so binding only sets values on these cached
     * references.
     */
    static class NewHouseViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView coverImage;
        private final ImageView videoIcon;
        private final TextView titleView;
        private final TextView saleStateView;
        private final TextView fullViewTag;
        private final TextView sandTableTag;
        private final TextView priceView;
        private final TextView unitPriceLabel;
        private final TextView areaView;
        private final TextView addressView;
        private final ImageView callButton;

        NewHouseViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row itself is the click target for detail taps and the view checked for fast
            // double clicks.
            rootView = itemView;
            coverImage = itemView.findViewById(HouseViewIds.m);
            videoIcon = itemView.findViewById(HouseViewIds.n);
            titleView = itemView.findViewById(HouseViewIds.j0);
            saleStateView = itemView.findViewById(HouseViewIds.n0);
            fullViewTag = itemView.findViewById(HouseViewIds.m0);
            sandTableTag = itemView.findViewById(HouseViewIds.o0);
            priceView = itemView.findViewById(HouseViewIds.g0);
            areaView = itemView.findViewById(HouseViewIds.d0);
            addressView = itemView.findViewById(HouseViewIds.U);
            callButton = itemView.findViewById(HouseViewIds.h);
            unitPriceLabel = itemView.findViewById(HouseViewIds.I0);
        }
    }
}
