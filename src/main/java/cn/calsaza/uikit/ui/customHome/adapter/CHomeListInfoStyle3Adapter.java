/*
 * Shows a list of resold-info rows in a RecyclerView, with a single loading or no-data placeholder
 * when the list is empty and a no-more footer when a NoMore entry is present. The items list,
 * hasMore and bindItem come from NoMoreRecyclerAdapter. getItemViewType picks the row kind,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder either passes placeholder
 * rows to bindItem or attaches a click handler to a data row. Taps go through a double-click guard
 * and then reach the registered DataCallback.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldInfoItemResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeListInfoStyle3Binding;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NoMore;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 二手信息
 */
public class CHomeListInfoStyle3Adapter extends NoMoreRecyclerAdapter {

    /**
     * Receives item clicks as (adapter position, 0, item). While it is null, clicks do nothing.
     */
    private DataCallback<Object> itemClickListener;

    /**
     * Set from the parent in onCreateViewHolder. RecyclerView always creates a holder before
     * binding it, so it is set by the time onBindViewHolder uses it.
     */
    private Context context;
    /**
     * Null until applyTextSiteConfig runs. It is passed to bindItem for the placeholder and footer
     * rows.
     */
    private String noDataText;

    public void setOnItemClickListener(DataCallback<Object> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the loading or no-data placeholder has a slot.
        // Otherwise the count is the list size, including any NoMore entry.
        if (items.isEmpty()) {
            return 1;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // -2: loading, -1: no data, -4: no more; data items use their position as view type
        if (items.isEmpty()) {
            // The inherited hasMore flag shows loading while more data is expected and no-data
            // once it is cleared.
            return hasMore ? -2 : -1;
        } else {
            if (items.get(position) instanceof NoMore) {
                return -4;
            } else {
                // Returning the position gives each data row its own view type. Positions are zero
                // or more, so they never clash with the negative placeholder types, and a holder
                // is only reused for the same position.
                return position;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int itemViewType = getItemViewType(position);
        // Placeholder and footer rows are handed to the inherited bindItem, and the early return
        // keeps them away from the ResoldInfoItemResp cast below.
        if (-1 == itemViewType || -2 == itemViewType || -4 == itemViewType) {
            bindItem(context, holder, position, itemViewType, noDataText);
            return;
        }

        ResoldInfoItemResp resoldInfoItemResp = (ResoldInfoItemResp) items.get(position);
        if (resoldInfoItemResp == null) {
            return;
        }

        InfoStyle3ViewHolder viewHolder = (InfoStyle3ViewHolder) holder;

        // The listener is set again on every bind, so it captures the item currently at this
        // position.
        viewHolder.binding.layoutTwo.setOnClickListener(v -> onItemClick(viewHolder, resoldInfoItemResp, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        RecyclerView.ViewHolder viewHolder;
        if (-4 == viewType) {
            ViewNoMoreBinding binding = ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false);
            viewHolder = new NoMoreHolder(binding);
            return viewHolder;
        }
        if (-2 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.loadingView, parent, false);
            viewHolder = new LoadingHolder(view);
            return viewHolder;
        }
        if (-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.noDataView, parent, false);
            viewHolder = new NoDataHolder(view);
            return viewHolder;
        }

        // Any non-negative view type is a data row.
        viewHolder = new InfoStyle3ViewHolder(context, RecyclerItemCustomHomeListInfoStyle3Binding.inflate(LayoutInflater.from(context), parent, false));

        return viewHolder;
    }

    public void applyTextSiteConfig(@NonNull TextSiteConfigResp textSiteConfigResp) {
        this.noDataText = textSiteConfigResp.getTextNoData();
        // A full refresh makes the placeholder row rebind with the new text.
        notifyDataSetChanged();
    }

    private void onItemClick(InfoStyle3ViewHolder holder, ResoldInfoItemResp resoldInfoItemResp, View view) {
        // Ignores a tap that comes too soon after the previous one on the same view.
        if (CommonUtil.isFastDoubleClick(holder.binding.layoutTwo)) {
            return;
        }

        if (itemClickListener != null) {
            // The position is read at click time, so the index reflects where the row is in the
            // adapter now.
            itemClickListener.onData(holder.getAdapterPosition(), 0, resoldInfoItemResp);
        }
    }

    /**
     * Sets the cover image and label backgrounds once in the constructor, so they stay in place
     * whenever the holder is reused.
     */
    static class InfoStyle3ViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeListInfoStyle3Binding binding;

        public InfoStyle3ViewHolder(Context context, @NonNull RecyclerItemCustomHomeListInfoStyle3Binding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Shows the default cover drawable with all four corners rounded.
            GlideImageLoader.loadDrawableResource(context, DrawableRes2.defaultCover, 4, RoundedCornersTransformation.CornerType.ALL, 20, -1, binding.imageTwo);

            // Gives the two labels semi-transparent fills, using alpha 0.8 and 0.6 on the given
            // colors.
            binding.textOne.setBackground(DrawableUtils.createSolidDrawable(context, DrawableUtils.colorWithAlpha(0.8f, "#FFFFE0CF"), 0, 0, 9));
            binding.textTwo.setBackground(DrawableUtils.createSolidDrawable(context, DrawableUtils.colorWithAlpha(0.6f, "#FF000000"), 0, 0, 9));

            GlideImageLoader.loadUrlCropped(context, "", 20, 20, 20, -1, binding.imageOne);
        }
    }
}
