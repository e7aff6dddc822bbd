/*
 * Shows selectable cover thumbnails, marking exactly one row, selectedPosition, with a larger
 * highlight cover and an indicator while the other rows show a small cover. Both cover sizes are
 * loaded on every bind, and only their visibility changes with selection. Tapping a different row
 * moves the selection through setSelectedPosition, which rebinds the old and new rows, and then
 * passes the position and the full BusinessInfoResp to the callback. An empty list shows a single
 * placeholder row, whose text can be replaced by applyTextConfig.
 */
package cn.calsaza.uikit.ui.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;

import app.util.GlideImageLoader;

import res.BusinessIdRes;
import resource.BusinessLayoutRes;
import resource.BusinessStringRes;
import res.StringRes3;

public class BusinessSettleCoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the whole tapped entry, not just a URL.
     */
    private DataCallback<BusinessInfoResp> onItemClickListener;
    private final List<BusinessInfoResp> items = new ArrayList<>();

    /**
     * Starts at 0 and is not range-checked; when the list is empty it points at the placeholder
     * row.
     */
    private int selectedPosition = 0;
    private final Context context;

    private String noDataText;

    public BusinessSettleCoverAdapter(Context context) {
        this.context = context;
        this.noDataText = context.getString(BusinessStringRes.noData);
    }

    /**
     * Tapping the row that is already selected does nothing, so the callback fires only when the
     * selection changes.
     */
    private void onItemClick(SettleCoverViewHolder holder,
                             int position, BusinessInfoResp info, View v) {
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        int previousPosition = this.selectedPosition;
        if (previousPosition == position) {
            return;
        }
        //更新选择位置
        this.setSelectedPosition(position);
        // The selection has already moved and both rows are queued for rebinding when the callback
        // runs.
        if (null != onItemClickListener) {
            onItemClickListener.onData(position, 0, info);
        }
    }

    /**
     * Same rule as in the other adapters: the first fill after an empty list needs a full refresh
     * because the placeholder row disappears.
     */
    public void appendItems(List<BusinessInfoResp> infoList) {
        if (null != infoList && !infoList.isEmpty()) {
            if (this.items.isEmpty()) {
                this.items.addAll(infoList);
                notifyDataSetChanged();
                return;
            }
            this.items.addAll(infoList);
            notifyItemRangeInserted(
                    this.items.size() - infoList.size(),
                    infoList.size()
            );
        }
    }

    /**
     * A null or empty list leaves only the placeholder. The selected position returns to the
     * first row.
     */
    public void replaceItems(List<BusinessInfoResp> infoList) {
        // Resetting the selection needs no separate notify, because the clear or the append that
        // follows triggers a full refresh whenever rows change.
        this.selectedPosition = 0;
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        this.appendItems(infoList);
    }

    public void applyTextConfig(@NonNull TextSiteConfigResp resp) {
        this.noDataText = resp.getTextNoData();
        notifyDataSetChanged();
    }

    /**
     * Both the new and the previous row are notified so one gains and one loses the highlight; for
     * example, moving from 2 to 5 rebinds rows 5 and 2, and an unchanged position notifies the
     * same row twice.
     */
    public void setSelectedPosition(int selectedPosition) {
        int prePos = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(selectedPosition);
        notifyItemChanged(prePos);
    }

    @Override
    public int getItemCount() {
        // One placeholder row stands in for an empty list.
        return this.items.isEmpty() ? 1 : this.items.size();
    }

    /**
     * Real rows use their own position as the view type, so holders are not shared across
     * positions.
     */
    @Override
    public int getItemViewType(int position) {
        // -1 marks the "no data" placeholder row
        return this.items.isEmpty()
                ? -1
                : position;
    }

    public void setOnItemClickListener(DataCallback<BusinessInfoResp> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (-1 == viewType) {
            NoDataHolder viewHolder = (NoDataHolder) holder;
            viewHolder.messageView.setText(this.noDataText);
            return;
        }
        // A null entry leaves the holder unbound.
        BusinessInfoResp info = this.items.get(position);
        if (null == info) {
            return;
        }
        SettleCoverViewHolder viewHolder = (SettleCoverViewHolder) holder;
        // Selection state is applied on every bind, because notifyItemChanged relies on this
        // method to redraw it.
        if (this.selectedPosition == position) {
            viewHolder.showSelected();
        } else {
            viewHolder.showUnselected();
        }
        //初始封面
        GlideImageLoader.loadUrlCropped(context,
                info.getCover(),
                25,25,
                22, StringRes3.coverPlaceholder,
                viewHolder.coverView
        );
        //选中
        GlideImageLoader.loadUrlCropped(context,
                info.getCover(),
                30,30,
                22, StringRes3.coverPlaceholder,
                viewHolder.highlightView
        );
        // The position and entry are captured at bind time for the click handler.
        viewHolder.itemView.setOnClickListener(v -> {
            onItemClick(viewHolder, position, info, v);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type -1 gets the shared placeholder layout; any other type gets a cover cell.
        if (-1 == viewType) {
            View view = LayoutInflater
                    .from(context)
                    .inflate(BusinessLayoutRes.itemNoData,
                            parent,
                            false);
            return new NoDataHolder(view);
        }
        View view = LayoutInflater
                .from(context)
                .inflate(BusinessLayoutRes.itemBusinessSettleCover,
                        parent,
                        false);
        return new SettleCoverViewHolder(view);
    }

    /**
     * Holds two stacked covers and an indicator that switch visibility with selection.
     */
    static class SettleCoverViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final ImageView coverView;
        private final ImageView highlightView;
        private final ImageView indicatorView;

        SettleCoverViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.coverView = itemView.findViewById(BusinessIdRes.settleCoverImage);
            this.highlightView = itemView.findViewById(BusinessIdRes.selectedCoverImage);
            this.indicatorView = itemView.findViewById(BusinessIdRes.selectedIndicator);
        }

        /**
         * The small cover becomes INVISIBLE rather than GONE, so it keeps its space and the cell
         * size stays stable.
         */
        void showSelected() {
            this.highlightView.setVisibility(View.VISIBLE);
            this.indicatorView.setVisibility(View.VISIBLE);
            this.coverView.setVisibility(View.INVISIBLE);
        }

        /**
         * The indicator is GONE when not selected, but the highlight cover stays INVISIBLE so it
         * still takes up space.
         */
        void showUnselected() {
            this.coverView.setVisibility(View.VISIBLE);
            this.highlightView.setVisibility(View.INVISIBLE);
            this.indicatorView.setVisibility(View.GONE);
        }
    }
}
