/*
 * Binds a list of estate agency entries to RecyclerView rows, each with a logo, a title, rent,
 * sell and team counts, and an address. Label strings come from resources at construction and can
 * be replaced through setLabels; each bind writes them into the row. setItems copies the caller's
 * list and redraws every row. A row click is debounced and then passes the row position and the
 * item's link to the DataCallback set through setItemClickListener.
 */
package cn.calsaza.uikit.ui.house.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resources2.HouseDrawableIds;
import app.resources2.HouseLayoutIds;
import app.resources2.HouseStringIds;
import app.resources2.HouseViewIds;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.EstateIntermediary;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class EstateIntermediaryAdapter extends RecyclerView.Adapter<EstateIntermediaryAdapter.EstateIntermediaryViewHolder> {

    private final List<EstateIntermediary> items;

    private DataCallback itemClickListener;
    private final Context context;

    /**
     * Label texts that each bind writes into every row, including rows whose item is null.
     */
    private String labelRent;
    private String labelSell;
    private String labelTeam;
    private String labelAddress;

    public EstateIntermediaryAdapter(@NonNull Context context) {
        this.items = new ArrayList<>();
        this.context = context;

        labelRent = context.getString(HouseStringIds.label_rent);
        labelSell = context.getString(HouseStringIds.label_sell);
        labelTeam = context.getString(HouseStringIds.label_team);
        labelAddress = context.getString(HouseStringIds.label_address);
    }

    @NonNull
    @Override
    public EstateIntermediaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(HouseLayoutIds.item_estate_intermediary, parent, false);
        return new EstateIntermediaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EstateIntermediaryViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The labels are set before the null check, so even an empty row shows them.
        holder.labelRent.setText(labelRent);
        holder.labelSell.setText(labelSell);
        holder.labelTeam.setText(labelTeam);
        holder.labelAddress.setText(labelAddress);

        final EstateIntermediary intermediary = items.get(position);
        // A null entry keeps the labels just set and clears the other views from the previous
        // binding.
        if (intermediary == null) {
            configHouseIntermediaryLogo(null, holder.logoView);
            holder.titleView.setText("");
            holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            holder.rentNumView.setText("");
            holder.sellNumView.setText("");
            holder.teamNumView.setText("");
            holder.addressView.setText("");
            holder.rootView.setOnClickListener(null);
            return;
        }

        configHouseIntermediaryLogo(intermediary.getLogoUrl(), holder.logoView);

        // 主标题
        holder.titleView.setText(intermediary.getTitle());

        // 置顶标签
        if (intermediary.isTop()) {
            // A pinned item gets the badge after the title with 6 dp padding. Other items have the
            // drawable and padding reset to nothing, because a recycled holder may still carry the
            // badge from a pinned row.
            holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null,
                    DrawableUtils.getDrawable(context, HouseDrawableIds.ic_top_badge), null);
            holder.titleView.setCompoundDrawablePadding(DensityUtil.dp2px(context, 6f));
        } else {
            holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null, null, null);
            holder.titleView.setCompoundDrawablePadding(DensityUtil.dp2px(context, 0f));
        }


        // 租房在租
        holder.rentNumView.setText(String.valueOf(intermediary.getRentNum()));
        // 二手房在售
        holder.sellNumView.setText(String.valueOf(intermediary.getSellNum()));
        // 经纪人
        holder.teamNumView.setText(String.valueOf(intermediary.getTeamNum()));
        // 门店地址
        holder.addressView.setText(intermediary.getDetailAddress());


        // The lambda captures the position and item of this bind; each bind replaces it, so a
        // recycled row never reports the item it showed before.
        holder.rootView.setOnClickListener(view ->
                onItemClicked(holder, position, intermediary, view));
    }

    /**
     * A second tap that isCommonUtil.isFastDoubleClick reports as too quick on the same root view
     * is dropped. Otherwise the callback gets the position, a fixed 0 and the item's link, and
     * nothing happens while no callback is set.
     */
    private void onItemClicked(EstateIntermediaryViewHolder holder, int position,
                               EstateIntermediary intermediary, View view) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) return;
        if (itemClickListener != null)
            itemClickListener.onData(position, 0, intermediary.getLink());
    }

    /**
     * 配置房产中介LOGO
     *
     * @param logoUrl   logo的url
     * @param logoImage logo显示的ImageView
     */
    private void configHouseIntermediaryLogo(String logoUrl, ImageView logoImage) {
        // The logo is requested at 90 by 90, with ic_image_placeholder as the placeholder; the
        // null-item path uses this same call with a null URL.
        GlideImageLoader.loadUrlSized(context,
                logoUrl,
                90, 90, 0f, RoundedCornersTransformation.CornerType.ALL,
                22, HouseDrawableIds.ic_image_placeholder, logoImage);
    }

    /**
     * The items are copied into the adapter's own list, so later edits to the caller's list do not
     * show until setItems is called again. A null argument makes addAll throw
     * NullPointerException.
     */
    public void setItems(List<EstateIntermediary> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Only stores the texts and does not notify the adapter, so rows pick up the new labels the
     * next time they are bound.
     */
    public void setLabels(String labelRent, String labelSell, String labelTeam, String labelAddress) {
        this.labelRent = labelRent;
        this.labelSell = labelSell;
        this.labelTeam = labelTeam;
        this.labelAddress = labelAddress;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The callback's payload is the item's link string.
     */
    public void setItemClickListener(DataCallback<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Looks up each child view once per inflated row, so binding only sets values and does not
     * search the view tree.
     */
    static class EstateIntermediaryViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView logoView;
        private final TextView titleView;
        private final TextView labelRent;
        private final TextView rentNumView;
        private final TextView labelSell;
        private final TextView sellNumView;
        private final TextView labelTeam;
        private final TextView teamNumView;
        private final TextView labelAddress;
        private final TextView addressView;

        EstateIntermediaryViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            this.logoView = itemView.findViewById(HouseViewIds.iv_logo);
            this.titleView = itemView.findViewById(HouseViewIds.tv_title);
            this.labelRent = itemView.findViewById(HouseViewIds.tv_label_team);
            this.rentNumView = itemView.findViewById(HouseViewIds.tv_rent_num);
            this.labelSell = itemView.findViewById(HouseViewIds.tv_label_rent);
            this.sellNumView = itemView.findViewById(HouseViewIds.tv_sell_num);
            this.labelTeam = itemView.findViewById(HouseViewIds.tv_label_sell);
            this.teamNumView = itemView.findViewById(HouseViewIds.tv_team_num);
            this.labelAddress = itemView.findViewById(HouseViewIds.tv_label_address);
            this.addressView = itemView.findViewById(HouseViewIds.tv_address);
        }
    }

}
