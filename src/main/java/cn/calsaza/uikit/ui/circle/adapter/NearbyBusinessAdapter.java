/*
 * Shows a grid or strip of business covers at a fixed size, or a single no-data row when there are
 * no items. View type -1 marks that placeholder: getItemCount returns 1 and getItemViewType
 * returns -1 whenever the list is empty. onCreateViewHolder then inflates the no-data layout, and
 * onBindViewHolder fills it with emptyText. For a real item, tapping the cover sends the item's
 * URL to the DataCallback with its position.
 */
package cn.calsaza.uikit.ui.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CircleBusinessResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import app.recruit.res.DrawableIds;
import app.res3.LayoutIds;
import res.ResString;
import app.res.ids.ViewIds;

import app.callback.DataCallback;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NearbyBusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CircleBusinessResp> items = new ArrayList<>();
    /**
     * The width and height are fixed at construction and applied to every cover's layout params in
     * CoverHolder. Every cover therefore gets the same size.
     */
    private int itemWidth;
    private int itemHeight;
    private DataCallback<String> listener;
    private String emptyText;
    // constructor
    public NearbyBusinessAdapter (Context context, int itemWidth, int itemHeight) {
        this.context = context;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        // The no-data text is resolved once here and reused by every placeholder bind.
        this.emptyText = DrawableUtils.getString(context, ResString.no_data);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1 is only produced by getItemViewType while the list is empty. Every other type gets a
        // CoverHolder.
        if (-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.item_nearby_business_no_data, parent, false);
            return new NoDataHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_nearby_business, parent, false);
        return new CoverHolder(view, itemWidth, itemHeight);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The branch is decided by the adapter's view type rather than the holder class, so the
        // casts below match what onCreateViewHolder built.
        if (-1 == this.getItemViewType(position)) {
            NoDataHolder h = (NoDataHolder) holder;
            h.messageView.setText(this.emptyText);
            return;
        }
        CircleBusinessResp data = this.items.get(position);
        if (data == null) {
            return;
        }
        CoverHolder coverHolder = (CoverHolder) holder;
        // Loads the cover URL into the sized ImageView with rounding on all corners, passing
        // default_cover as the drawable argument.
        GlideImageLoader.loadUrl(context, data.getCover(), 2f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds.default_cover, coverHolder.coverView);
        // Only the cover image is clickable, not the whole row. The handler captures the position
        // and item of this bind.
        coverHolder.coverView.setOnClickListener(view -> onItemClick(coverHolder, position, data, view));
    }

    private void onItemClick(CoverHolder holder, int position, CircleBusinessResp data, View view) {
        if (CommonUtil.isFastDoubleClick(holder.coverView)) {
            return;
        }
        if (this.listener != null) {
            this.listener.onData(position, 0, data.getUrl());
        }
    }

    private void appendItems(List<CircleBusinessResp> items) {
        if (null == items || items.isEmpty()) {
            return;
        }
        // While the list is empty, the adapter reports one placeholder row. Going from that row to
        // real items is not a pure insertion, so a full refresh is used. Later appends announce
        // only the range added after the old size.
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            this.notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    /**
     * Clearing first makes the count drop to the single placeholder row before the new items are
     * appended. If the new list is null or empty, the no-data row is what stays on screen.
     */
    public void setItems(List<CircleBusinessResp> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            this.notifyDataSetChanged();
        }
        appendItems(items);
    }

    public void setOnItemClickListener(DataCallback<String> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, so the no-data message is shown.
        return this.items.isEmpty() ? 1 : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With items present, the base adapter's default type (0) is used for every row.
        return this.items.isEmpty() ? -1 : super.getItemViewType(position);
    }

    static class CoverHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;
        CoverHolder(@NonNull View itemView, int itemWidth, int itemHeight) {
            super(itemView);
            this.coverView = itemView.findViewById(ViewIds.iv_cover);
            // The fixed size is written into the cover's existing layout params once, when the
            // holder is created. It is not repeated on each bind.
            ViewGroup.LayoutParams lp = this.coverView.getLayoutParams();
            lp.width = itemWidth;
            lp.height = itemHeight;
            this.coverView.setLayoutParams(lp);
        }
    }
}
