/*
 * Binds a list of estate agents to RecyclerView rows, each with an avatar, an optional job badge,
 * a name and rent, sell and deal counts, plus fixed label texts. Labels start from resources and
 * can be replaced with setLabels, which redraws every row. setItems copies the caller's list and
 * redraws. A row click is debounced and then passes the position and the agent's link to the
 * DataCallback set through setItemClickListener.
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
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.EstateManager;

import java.util.ArrayList;
import java.util.List;

public class EstateManagerAdapter extends RecyclerView.Adapter<EstateManagerAdapter.EstateManagerViewHolder> {

    private final Context context;
    private final List<EstateManager> items;

    /**
     * These four texts are written into every row on each bind, including rows whose item is null.
     */
    private String labelRent; // 在租
    private String labelSell; // 在售
    private String labelDeal; // 成交
    private String labelAddress; // 归属门店

    private DataCallback itemClickListener;

    public EstateManagerAdapter(@NonNull Context context) {
        this.items = new ArrayList<>();
        this.context = context;

        labelRent = context.getString(HouseStringIds.label_rent);
        labelSell = context.getString(HouseStringIds.label_sell);
        labelDeal = context.getString(HouseStringIds.label_deal);
        labelAddress = context.getString(HouseStringIds.label_store);
    }

    @NonNull
    @Override
    public EstateManagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(HouseLayoutIds.item_estate_manager, parent, false);
        return new EstateManagerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EstateManagerViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The labels are set before the null check, so an empty row still shows them.
        holder.labelRent.setText(labelRent);
        holder.labelSell.setText(labelSell);
        holder.labelDeal.setText(labelDeal);
        holder.labelAddress.setText(labelAddress);

        final EstateManager manager = items.get(position);
        // A null entry keeps the labels just set and clears the other views from the previous
        // binding.
        if (manager == null) {
            // The badge is hidden here as well, because a recycled holder may still show the badge
            // of an earlier agent.
            configHouseManagerAvatar(null, holder.avatarView);
            holder.jobBadgeView.setVisibility(View.GONE);
            holder.nameView.setText("");
            holder.rentNumView.setText("");
            holder.sellNumView.setText("");
            holder.dealNumView.setText("");
            holder.rootView.setOnClickListener(null);
            return;
        }

        // 头像
        configHouseManagerAvatar(manager.getAvatarUrl(), holder.avatarView);

        // 职位标签
        final int jobTitle = manager.getJobTitle();
        // Job title 1 shows ic_job_title_one and 2 shows ic_job_title_two; any other value, for
        // example 0 or 3, hides the badge. Each branch sets visibility explicitly because the
        // holder is reused across agents.
        switch (jobTitle) {
            case 1:
                holder.jobBadgeView.setVisibility(View.VISIBLE);
                holder.jobBadgeView.setImageDrawable(
                        DrawableUtils.getDrawable(context, HouseDrawableIds.ic_job_title_one));
                break;
            case 2:
                holder.jobBadgeView.setVisibility(View.VISIBLE);
                holder.jobBadgeView.setImageDrawable(
                        DrawableUtils.getDrawable(context, HouseDrawableIds.ic_job_title_two));
                break;
            default:
                holder.jobBadgeView.setVisibility(View.GONE);
                break;
        }

        holder.nameView.setText(manager.getName());
        // The counts from the model are passed straight to setText.
        holder.rentNumView.setText(manager.getRentNum());
        holder.sellNumView.setText(manager.getSellNum());
        holder.dealNumView.setText(manager.getDealNum());

        // Captures this bind's position and agent; each later bind replaces the listener.
        holder.rootView.setOnClickListener(view -> onItemClicked(holder, position, manager, view));
    }

    private void onItemClicked(EstateManagerViewHolder holder, int position,
                               EstateManager manager, View view) {
        // Taps that CommonUtil.isFastDoubleClick flags on this root view are dropped. Otherwise
        // the callback gets the position, a fixed 0 and the agent's link.
        if (CommonUtil.isFastDoubleClick(holder.rootView)) return;
        if (itemClickListener != null)
            itemClickListener.onData(position, 0, manager.getLink());
    }

    public void setItems(List<EstateManager> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Unlike the intermediary adapter, this one redraws all rows, so the new labels appear at
     * once.
     */
    public void setLabels(String labelRent, String labelSell, String labelDeal, String labelAddress) {
        this.labelRent = labelRent;
        this.labelSell = labelSell;
        this.labelDeal = labelDeal;
        this.labelAddress = labelAddress;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(DataCallback<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 配置房产经纪人头像
     *
     * @param logoUrl     头像url
     * @param logoImage   头像视图
     */
    private void configHouseManagerAvatar(String logoUrl, ImageView logoImage) {
        // The avatar is loaded at 66 by 66 through the cropping loader, with ic_avatar_placeholder
        // as the placeholder; the null-item path calls this with a null URL.
        int placeholderId = HouseDrawableIds.ic_avatar_placeholder; // 占位图
        GlideImageLoader.loadUrlCropped(context,
                logoUrl,
                66f, 66f, 22, placeholderId, logoImage);
    }

    /**
     * Caches each child view of one row; labelAddress is the view with id tv_label_store.
     */
    static class EstateManagerViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView avatarView;
        private final ImageView jobBadgeView;
        private final TextView nameView;
        private final TextView labelRent;
        private final TextView rentNumView;
        private final TextView labelSell;
        private final TextView sellNumView;
        private final TextView labelDeal;
        private final TextView dealNumView;
        private final TextView labelAddress;

        EstateManagerViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            this.avatarView = itemView.findViewById(HouseViewIds.iv_avatar);
            this.jobBadgeView = itemView.findViewById(HouseViewIds.iv_job_badge);
            this.nameView = itemView.findViewById(HouseViewIds.tv_name);
            this.labelRent = itemView.findViewById(HouseViewIds.tv_label_rent);
            this.rentNumView = itemView.findViewById(HouseViewIds.tv_rent_num);
            this.labelSell = itemView.findViewById(HouseViewIds.tv_label_sell);
            this.sellNumView = itemView.findViewById(HouseViewIds.tv_sell_num);
            this.labelDeal = itemView.findViewById(HouseViewIds.tv_label_deal);
            this.dealNumView = itemView.findViewById(HouseViewIds.tv_deal_num);
            this.labelAddress = itemView.findViewById(HouseViewIds.tv_label_store);
        }
    }

}
