/*
 * Shows hot property listings as wide cards with a cover image sized to the screen, optional
 * full-view and sand-table tags, a video icon, title, a sale-state badge, price with currency
 * unit, and a phone number. The constructor reads all label texts, the currency-based unit format
 * and the image pixel size once. setLabels can later replace the texts and redraw. A row tap
 * passes the fast-double-click check and then reports the position and the listing's URL through
 * DataCallback.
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
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.EstateHotInfo;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.ColorRes2;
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

public class EstateHotAdapter extends RecyclerView.Adapter<EstateHotAdapter.EstateHotViewHolder> {

    private final Context context;
    private final List<EstateHotInfo> hotItems = new ArrayList<>();

    /**
     * Label texts start as resource strings and can all be replaced through setLabels.
     */
    private String pendingLabel;
    private String onSaleLabel;
    private String soldOutLabel;
    private String reservedLabel;
    private String fullViewLabel;
    private String sandTableLabel;
    /**
     * extraLabel is stored by the constructor and by setLabels, and this file reads it nowhere
     * else.
     */
    private String extraLabel;

    /**
     * The currency short name is fixed at construction. The label texts can change, but this
     * cannot.
     */
    private final String cityShortName;
    private String unitFormat;

    private DataCallback<String> listener;

    /**
     * Cover size in pixels is computed once, so rows bound after a screen-width change keep the
     * old width.
     */
    private int imageWidth;
    private int imageHeight;

    public EstateHotAdapter(Context context) {
        this.context = context;
        pendingLabel = context.getString(StringRes2.sale_state_pending);
        onSaleLabel = context.getString(StringRes2.sale_state_on_sale);
        soldOutLabel = context.getString(StringRes2.sale_state_sold_out);
        reservedLabel = context.getString(StringRes2.sale_state_reserved);
        fullViewLabel = context.getString(StringRes2.estate_full_view);
        sandTableLabel = context.getString(StringRes2.estate_sand_table);
        extraLabel = context.getString(StringRes2.estate_extra);
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // When no currency is stored, a fixed literal is used as the short name.
        cityShortName = currencyInfo == null ? "元" : currencyInfo.getShortName();
        unitFormat = DrawableUtils.getStringWithArg(context, StringRes2.estate_price_unit_format, cityShortName);
        // The width is the screen width minus 40dp. For example, at a 1080px screen with dpToPx
        // giving 3px per dp, this is 1080 - 120 = 960px.
        imageWidth = BaseActivity.screenWidth - DensityUtil.dpToPx(context, 40.0F);
        // The height is a fixed 128dp, which is 384px at the same 3px per dp, independent of
        // screen width.
        imageHeight = DensityUtil.dpToPx(context, 128.0F);
    }

    @NonNull
    @Override
    public EstateHotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_estate_hot, parent, false);
        return new EstateHotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EstateHotViewHolder holder, int position) {
        EstateHotInfo info = hotItems.get(position);
        // Null entries are skipped, so a recycled holder keeps its previous contents and click
        // handler.
        if (null == info) return;

        // The pixel variant of the loader takes the width and height precomputed above, not dp
        // values.
        GlideImageLoader.loadUrlSizedPx(context, info.getHotShowUrl(),
                imageWidth, imageHeight,
                0.0F,
                RoundedCornersTransformation.CornerType.ALL,
                22, DrawableRes2.placeholder_image, holder.coverView);
        // The tag text is set on each bind so that labels replaced through setLabels appear after
        // the redraw.
        if (info.isFullView()) {
            holder.fullViewTag.setText(fullViewLabel);
            holder.fullViewTag.setVisibility(View.VISIBLE);
        } else {
            holder.fullViewTag.setVisibility(View.GONE);
        }
        if (info.isSandTable()) {
            holder.sandTableTag.setText(sandTableLabel);
            holder.sandTableTag.setVisibility(View.VISIBLE);
        } else {
            holder.sandTableTag.setVisibility(View.GONE);
        }
        // Visibility is set in both branches because a reused holder may carry a VISIBLE icon from
        // another listing.
        if (info.isShowVideo()) {
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }
        holder.titleView.setText(info.getTitle());
        // The mapping matches the recommend list: 0 pending, 1 on sale with its own text color, 2
        // reserved, 3 sold out. Other values leave the badge as the holder last showed it.
        if (info.getSaleState() == 0) {
            holder.saleStateView.setBackground(DrawableUtils.getDrawable(context, DrawableRes2.bg_sale_state_pending));
            holder.saleStateView.setTextColor(DrawableUtils.getColor(context, ColorRes2.sale_state_text));
            holder.saleStateView.setText(pendingLabel);
        } else if (info.getSaleState() == 1) {
            holder.saleStateView.setBackground(DrawableUtils.getDrawable(context, DrawableRes2.bg_sale_state_on_sale));
            holder.saleStateView.setTextColor(DrawableUtils.getColor(context, ColorRes2.sale_state_on_sale_text));
            holder.saleStateView.setText(onSaleLabel);
        } else if (info.getSaleState() == 2) {
            holder.saleStateView.setBackground(DrawableUtils.getDrawable(context, DrawableRes2.bg_sale_state_reserved));
            holder.saleStateView.setTextColor(DrawableUtils.getColor(context, ColorRes2.sale_state_text));
            holder.saleStateView.setText(reservedLabel);
        } else if (info.getSaleState() == 3) {
            holder.saleStateView.setBackground(DrawableUtils.getDrawable(context, DrawableRes2.bg_sale_state_sold_out));
            holder.saleStateView.setTextColor(DrawableUtils.getColor(context, ColorRes2.sale_state_text));
            holder.saleStateView.setText(soldOutLabel);
        }
        // The price is the plain string form of getPrice. The currency text is in unitView.
        holder.priceView.setText(String.valueOf(info.getPrice()));
        // unitFormat is formatted again with cityShortName, so a format given to setLabels can
        // carry a placeholder for the currency name.
        holder.unitView.setText(String.format(unitFormat, cityShortName));
        holder.phoneView.setText(info.getPhone());
        // The lambda captures this position and this info, and the tap reports both.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, position, info, view));
    }

    private void onItemClick(EstateHotViewHolder viewHolder, int position, EstateHotInfo info, View view) {
        if (CommonUtil.isFastDoubleClick(viewHolder.itemView)) return;
        if (listener != null) {
            // The position and the listing URL are sent, and the second argument is always 0.
            listener.onData(position, 0, info.getUrl());
        }
    }

    @Override
    public int getItemCount() {
        return hotItems.size();
    }

    /**
     * The list is cleared and refilled from the caller's list, then every row is redrawn.
     */
    public void setHotItems(List<EstateHotInfo> items) {
        hotItems.clear();
        hotItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * All eight texts are replaced at once, and every row is rebound to show them.
     */
    public void setLabels(String pending, String onSale, String soldOut, String reserved, String fullView, String sandTable, String extra, String unit) {
        this.pendingLabel = pending;
        this.onSaleLabel = onSale;
        this.soldOutLabel = soldOut;
        this.reservedLabel = reserved;
        this.fullViewLabel = fullView;
        this.sandTableLabel = sandTable;
        this.extraLabel = extra;
        this.unitFormat = unit;
        notifyDataSetChanged();
    }

    public void setListener(DataCallback<String> callback) {
        this.listener = callback;
    }

    /**
     * Views are looked up once per inflated layout. itemView holds the same view as the inherited
     * field.
     */
    static class EstateHotViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final ImageView coverView;
        private final TextView fullViewTag;
        private final TextView sandTableTag;
        private final ImageView videoIcon;
        private final TextView titleView;
        private final TextView saleStateView;
        private final TextView priceView;
        private final TextView phoneView;
        private final TextView unitView;

        EstateHotViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            coverView = itemView.findViewById(ViewIds.iv_estate_cover);
            fullViewTag = itemView.findViewById(ViewIds.tv_full_view);
            sandTableTag = itemView.findViewById(ViewIds.tv_sand_table);
            videoIcon = itemView.findViewById(ViewIds.iv_estate_video);
            titleView = itemView.findViewById(ViewIds.tv_hot_title);
            saleStateView = itemView.findViewById(ViewIds.tv_hot_sale_state);
            priceView = itemView.findViewById(ViewIds.tv_estate_price);
            phoneView = itemView.findViewById(ViewIds.tv_hot_phone);
            unitView = itemView.findViewById(ViewIds.tv_hot_price_unit);
        }
    }
}
