/*
 * Lists search dropdown menu entries in a RecyclerView, each row an icon and a text label.
 * setItems and addItems fill the list, and setDarkText switches the label color between black and
 * white and rebinds. onBindViewHolder gives the first and last rows extra padding, and clicks pass
 * the menu item to the listener set by setOnItemClickListener.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeDropdownMenuResp;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeSearchDropdownMenuBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class CHomeSearchDropdownMenuAdapter extends RecyclerView.Adapter<CHomeSearchDropdownMenuAdapter.DropdownMenuViewHolder> {

    private final List<CustomHomeDropdownMenuResp.MenuItem> items = new ArrayList<>();
    private DataCallback<CustomHomeDropdownMenuResp.MenuItem> listener;
    private final Context context;
    /**
     * This field is public and can be set directly, but only setDarkText also rebinds the rows so
     * the change shows.
     */
    public boolean darkText;

    public CHomeSearchDropdownMenuAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public DropdownMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerItemCustomHomeSearchDropdownMenuBinding binding = RecyclerItemCustomHomeSearchDropdownMenuBinding.inflate(
                LayoutInflater.from(context), parent, false);
        return new DropdownMenuViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull DropdownMenuViewHolder holder, int position) {
        CustomHomeDropdownMenuResp.MenuItem item = items.get(position);
        if (item == null) {
            return;
        }

        // Padding in dp: the first row gets 16 top and 11 bottom, the last row 11 top and 22
        // bottom, and the others 11 on each side. A one-item list takes the first branch, so its
        // bottom padding is 11, not 22.
        if (position == 0) {
            holder.binding.getRoot().setPaddingRelative(0, DensityUtil.dpToPx(context, 16), 0, DensityUtil.dpToPx(context, 11));
        } else if (position == (items.size() - 1)) {
            holder.binding.getRoot().setPaddingRelative(0, DensityUtil.dpToPx(context, 11), 0, DensityUtil.dpToPx(context, 22));
        } else {
            holder.binding.getRoot().setPaddingRelative(0, DensityUtil.dpToPx(context, 11), 0, DensityUtil.dpToPx(context, 11));
        }

        // A rounding value of 0 is passed, so the icon loaded into arrowIcon is not rounded.
        GlideImageLoader.loadUrl(context, item.getIcon(), 0, RoundedCornersTransformation.CornerType.ALL, 20, -1, holder.binding.arrowIcon);

        // The color is set on every bind, so a rebind after setDarkText updates every visible row.
        holder.binding.label.setTextColor(darkText ? Color.BLACK : Color.WHITE);
        holder.binding.label.setText(item.getText());

        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, item, v));
    }

    private void onItemClick(DropdownMenuViewHolder holder, int position, CustomHomeDropdownMenuResp.MenuItem item, View view) {
        // A true result from CommonUtil.isFastDoubleClick for the root view drops the click.
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }
        if (listener != null) {
            // The item is sent with the position captured at bind time and a fixed type of 0.
            listener.onData(position, 0, item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void setItems(List<CustomHomeDropdownMenuResp.MenuItem> items) {
        // The clear is announced only if the list held items; a null or empty argument then leaves
        // the adapter empty.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        addItems(items);
    }

    public void addItems(List<CustomHomeDropdownMenuResp.MenuItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // When the list starts empty a full refresh is sent; otherwise an insert after the old
        // end. For example, 5 existing plus 1 new inserts at 6 - 1 = 5 with count 1.
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    public void setDarkText(boolean darkText) {
        this.darkText = darkText;
        // The label color applies to every row, so all rows are rebound.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback<CustomHomeDropdownMenuResp.MenuItem> listener) {
        this.listener = listener;
    }

    static class DropdownMenuViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeSearchDropdownMenuBinding binding;

        public DropdownMenuViewHolder(@NonNull RecyclerItemCustomHomeSearchDropdownMenuBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
