/*
 * Shows recommended building listings, each with a sized cover image, title, optional video icon,
 * a sale-state badge, feature tags, unit price with a currency unit, address and distance. The
 * constructor fills the sale-state labels and a price-unit format from string resources and the
 * stored currency. setLabels can later swap these texts and redraw. Each bind styles the badge
 * from the building's numeric sale state and attaches two handlers. Tapping the call button sends
 * the phone number, and tapping the row sends the detail URL through OnBuildingActionListener, but
 * only after a fast-double-click check.
 */
package cn.calsaza.uikit.ui.home.adapter;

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

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.ColorRes2;
import app.resource.DrawableRes2;
import app.resource.ViewIds;
import app.resource.LayoutIds;
import app.resource.StringRes2;

import app.util.GlideImageLoader;
import app.util.DrawableUtils;
import app.util.AppInfoUtils;

import app.realm.CurrencyInfo;

public class EstateBuildingRecommendAdapter extends RecyclerView.Adapter<EstateBuildingRecommendAdapter.EstateBuildingRecommendViewHolder> {

    private final Context context;
    private final List<EstateRecommendBuildingInfo> buildings = new ArrayList<>();
    /**
     * Sale-state labels start as resource strings and can be replaced by setLabels, which is why
     * they are not final.
     */
    private String pendingLabel;
    private String onSaleLabel;
    private String soldOutLabel;
    private String reservedLabel;

    /**
     * This is the currency short name taken once at construction. It stays fixed even when
     * setLabels replaces unitFormat.
     */
    private final String cityShortName;
    private String unitFormat;

    private OnBuildingActionListener listener;

    public EstateBuildingRecommendAdapter(Context context) {
        this.context = context;
        pendingLabel = context.getString(StringRes2.sale_state_pending);
        onSaleLabel = context.getString(StringRes2.sale_state_on_sale);
        soldOutLabel = context.getString(StringRes2.sale_state_sold_out);
        reservedLabel = context.getString(StringRes2.sale_state_reserved);
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // When no currency info is stored, a fixed literal fallback is used instead of the short
        // name.
        cityShortName = currencyInfo == null ? "元" : currencyInfo.getShortName();
        // The unit text is built once with the currency name as its argument. It is formatted
        // again at bind time.
        unitFormat = DrawableUtils.getStringWithArg(context, StringRes2.estate_price_unit_format, cityShortName);
    }

    @NonNull
    @Override
    public EstateBuildingRecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_estate_building_recommend, parent, false);
        return new EstateBuildingRecommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EstateBuildingRecommendViewHolder holder, int position) {
        EstateRecommendBuildingInfo building = buildings.get(position);
        // Null entries are skipped entirely, so the recycled holder keeps its previous contents
        // and click handlers.
        if (building == null) return;

        GlideImageLoader.loadUrlSized(context, building.getRecommendShowUrl(),
                96, 72,
                0.0F,
                RoundedCornersTransformation.CornerType.ALL,
                22, DrawableRes2.placeholder_image, holder.coverView);
        holder.titleView.setText(building.getTitle());
        // Both branches set visibility explicitly because holders are reused, and a VISIBLE icon
        // left over from an earlier row would otherwise persist.
        if (building.isShowVideo()) {
            // 显示视频图标
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }

        // State 0 is pending, 1 is on sale with its own text color, 2 is reserved and 3 is sold
        // out. Each sets background, color and text together. Any other value changes nothing, so
        // the badge keeps what the holder showed last.
        if (building.getSaleState() == 0) {
            holder.saleStateView.setBackground(DrawableUtils.getDrawable(context, DrawableRes2.bg_sale_state_pending));
            holder.saleStateView.setTextColor(DrawableUtils.getColor(context, ColorRes2.sale_state_text));
            holder.saleStateView.setText(pendingLabel);
        } else if (building.getSaleState() == 1) {
            holder.saleStateView.setBackground(DrawableUtils.getDrawable(context, DrawableRes2.bg_sale_state_on_sale));
            holder.saleStateView.setTextColor(DrawableUtils.getColor(context, ColorRes2.sale_state_on_sale_text));
            holder.saleStateView.setText(onSaleLabel);
        } else if (building.getSaleState() == 2) {
            holder.saleStateView.setBackground(DrawableUtils.getDrawable(context, DrawableRes2.bg_sale_state_reserved));
            holder.saleStateView.setTextColor(DrawableUtils.getColor(context, ColorRes2.sale_state_text));
            holder.saleStateView.setText(reservedLabel);
        } else if (building.getSaleState() == 3) {
            holder.saleStateView.setBackground(DrawableUtils.getDrawable(context, DrawableRes2.bg_sale_state_sold_out));
            holder.saleStateView.setTextColor(DrawableUtils.getColor(context, ColorRes2.sale_state_text));
            holder.saleStateView.setText(soldOutLabel);
        }
        // The full-view and sand-table tags are toggled with visibility only. Their text comes
        // from the layout, not from setLabels.
        if (building.isFullView()) {
            holder.fullViewTag.setVisibility(View.VISIBLE);
        } else {
            holder.fullViewTag.setVisibility(View.GONE);
        }
        if (building.isSandTable()) {
            holder.sandTableTag.setVisibility(View.VISIBLE);
        } else {
            holder.sandTableTag.setVisibility(View.GONE);
        }

        // The price is shown as the plain string form of getUnitPrice, with no grouping or
        // currency symbol. The symbol sits in unitView.
        holder.priceView.setText(String.valueOf(building.getUnitPrice()));
        // unitFormat is passed through String.format once more with cityShortName, so a format
        // supplied by setLabels may contain a placeholder for the currency name.
        holder.unitView.setText(String.format(unitFormat, cityShortName));
        holder.addressView.setText(building.getAddress());
        holder.distanceView.setText(building.getDistance());

        // The call button has no fast-double-click check, unlike the row tap below.
        holder.callButton.setOnClickListener(view -> onCallClick(building, view));
        // The building captured here is the instance bound at this moment, so a later tap reports
        // that building's URL.
        holder.itemView.setOnClickListener(view -> onDetailClick(holder, building, view));
    }

    private void onCallClick(EstateRecommendBuildingInfo building, View view) {
        if (listener != null) {
            // Only the phone string is forwarded. Dialing or validating it is left to the
            // listener.
            listener.onCall(building.getPhone());
        }
    }

    private void onDetailClick(EstateBuildingRecommendViewHolder holder, EstateRecommendBuildingInfo building, View view) {
        // A rapid second tap on the row is ignored before the listener is checked.
        if (CommonUtil.isFastDoubleClick(holder.itemView)) return;
        if (listener != null) {
            listener.onDetail(building.getUrl());
        }
    }

    @Override
    public int getItemCount() {
        return buildings.size();
    }

    /**
     * The incoming entries are copied into the adapter's own list, and every row is redrawn.
     */
    public void setBuildings(List<EstateRecommendBuildingInfo> buildings) {
        this.buildings.clear();
        this.buildings.addAll(buildings);
        notifyDataSetChanged();
    }

    /**
     * Labels and unit format are replaced together and every row is rebound. Passing null makes
     * the badge or unit text null on the next bind.
     */
    public void setLabels(String pending, String onSale, String soldOut, String reserved, String unit) {
        this.pendingLabel = pending;
        this.onSaleLabel = onSale;
        this.soldOutLabel = soldOut;
        this.reservedLabel = reserved;
        this.unitFormat = unit;
        notifyDataSetChanged();
    }

    public void setListener(OnBuildingActionListener listener) {
        this.listener = listener;
    }

    /**
     * The fields are looked up once per inflated view so that binding does not call findViewById
     * again. itemView holds the same view as the inherited field.
     */
    static class EstateBuildingRecommendViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final ImageView coverView;
        private final ImageView videoIcon;
        private final TextView titleView;
        private final TextView saleStateView;
        private final TextView fullViewTag;
        private final TextView sandTableTag;
        private final TextView priceView;
        private final TextView addressView;
        private final TextView distanceView;
        private final ImageView callButton;
        private final TextView unitView;

        EstateBuildingRecommendViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            coverView = itemView.findViewById(ViewIds.iv_estate_cover);
            videoIcon = itemView.findViewById(ViewIds.iv_estate_video);
            titleView = itemView.findViewById(ViewIds.tv_building_title);
            saleStateView = itemView.findViewById(ViewIds.tv_building_sale_state);
            fullViewTag = itemView.findViewById(ViewIds.tv_full_view);
            sandTableTag = itemView.findViewById(ViewIds.tv_sand_table);
            priceView = itemView.findViewById(ViewIds.tv_estate_price);
            addressView = itemView.findViewById(ViewIds.tv_building_address);
            distanceView = itemView.findViewById(ViewIds.tv_building_distance);
            callButton = itemView.findViewById(ViewIds.iv_call);
            unitView = itemView.findViewById(ViewIds.tv_building_price_unit);
        }
    }

    /**
     * The listener receives the detail URL on a row tap and the phone number on a call-button tap.
     */
    public interface OnBuildingActionListener {
        void onDetail(String url);

        void onCall(String phone);
    }
}
