/*
 * Shows a list of function entries, each an icon and a name, in one of seventeen row styles chosen
 * by the viewType given at construction. The same viewType picks the layout in onCreateViewHolder
 * and the icon size in onBindViewHolder, so the two switches must stay in step when a style is
 * added. Items arrive through addItem, appendItems or setItems, and each sends the narrowest
 * change notification it can. A row tap passes the fast double-click check, then hands the
 * position and the whole item to the optional listener.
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
import cn.calsaza.nativeui.server.resp.FuncResp;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.callback.DataCallback;

import app.util.GlideImageLoader;

public class FuncAdapter extends RecyclerView.Adapter<FuncAdapter.FuncViewHolder> {
    private final List<FuncResp> items;
    private final Context context;
    private final int viewType;
    /**
     * Raw DataCallback; while null, taps are ignored.
     */
    private DataCallback listener;

    public FuncAdapter(Context context, int viewType) {
        items = new ArrayList<>();
        this.context = context;
        this.viewType = viewType;
    }

    /**
     * Notifies an insertion at the new last index.
     */
    public void addItem(FuncResp item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Null or empty input changes nothing. On an empty adapter the new rows are announced with a
     * full refresh; otherwise only the new range is announced, starting at the old size. With 3
     * items and 2 appended, the range is position 3, count 2.
     */
    public void appendItems(List<FuncResp> appendItems) {
        if (appendItems != null && !appendItems.isEmpty()) {
            if (items.isEmpty()) {
                items.addAll(appendItems);
                notifyDataSetChanged();
            } else {
                items.addAll(appendItems);
                notifyItemRangeInserted(items.size() - appendItems.size(), appendItems.size());
            }
        }
    }

    @NonNull
    @Override
    public FuncViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;

        // Selects the layout from the constructor's viewType, not RecyclerView's parameter, so all
        // rows share one style. Values outside 1 to 16 use the style 0 layout.
        switch (this.viewType) {
            case 1:
                itemView = LayoutInflater.from(context).inflate(LayoutIds.item_func_style_1, parent, false);
                break;
            case 2:
                itemView = LayoutInflater.from(context).inflate(LayoutIds.item_func_style_2, parent, false);
                break;
            case 3:
                itemView = LayoutInflater.from(context).inflate(LayoutIds.item_func_style_3, parent, false);
                break;
            case 4:
                itemView = LayoutInflater.from(context).inflate(LayoutIds.item_func_style_4, parent, false);
                break;
            case 5:
                itemView = LayoutInflater.from(context).inflate(LayoutIds.item_func_style_5, parent, false);
                break;
            case 6:
                itemView = LayoutInflater.from(context).inflate(LayoutIds.item_func_style_6, parent, false);
                break;
            case 7:
                itemView = LayoutInflater.from(context).inflate(LayoutIds.item_func_style_7, parent, false);
                break;
            case 8:
                itemView = LayoutInflater.from(context).inflate(LayoutIds.item_func_style_8, parent, false);
                break;
            case 9:
                itemView = LayoutInflater.from(context).inflate(LayoutIds.item_func_style_9, parent, false);
                break;
            case 10:
                itemView = LayoutInflater.from(context).inflate(LayoutIds.item_func_style_10, parent, false);
                break;
            case 11:
                itemView = LayoutInflater.from(context).inflate(LayoutIds.item_func_style_11, parent, false);
                break;
            case 12:
                itemView = LayoutInflater.from(context).inflate(LayoutIds.item_func_style_12, parent, false);
                break;
            case 13:
                itemView = LayoutInflater.from(context).inflate(LayoutIds.item_func_style_13, parent, false);
                break;
            case 14:
                itemView = LayoutInflater.from(context).inflate(LayoutIds.item_func_style_14, parent, false);
                break;
            case 15:
                itemView = LayoutInflater.from(context).inflate(LayoutIds.item_func_style_15, parent, false);
                break;
            case 16:
                itemView = LayoutInflater.from(context).inflate(LayoutIds.item_func_style_16, parent, false);
                break;
            default: // also covers style 0
                itemView = LayoutInflater.from(context).inflate(LayoutIds.item_func_style_0, parent, false);
                break;
        }

        return new FuncViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FuncViewHolder holder, int position) {
        FuncResp item = items.get(position);
        if (item == null) {
            return;
        }
        // Icon edge length per style, used for both width and height. Style 7 gives 53 by 53, and
        // styles 8 and 15 give 36. Values outside 0 to 16 get 0.
        final int sqrt;
        switch (viewType) {
            case 8:
            case 15:
                sqrt = 36;
                break;
            case 0:
            case 2:
            case 3:
                sqrt = 49;
                break;
            case 4:
                sqrt = 40;
                break;
            case 6:
                sqrt = 38;
                break;
            case 7:
                sqrt = 53;
                break;
            case 1:
            case 5:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 16:
                sqrt = 50;
                break;
            default:
                sqrt = 0;
                break;
        }
        // The URL request is issued for every row, even one that also carries a local drawable.
        GlideImageLoader.loadUrlSized(context, item.getIconUrl(), sqrt, sqrt, 0, RoundedCornersTransformation.CornerType.ALL, 20, DrawableRes2.icon_placeholder, holder.iconView);
        holder.nameView.setText(item.getName());
        // When the item has its own drawable, a second request goes to the same image view after
        // the URL one, at a fixed 40 by 40 whatever the style.
        if (item.getIconDrawable() != null) {
            GlideImageLoader.loadDrawableSized(context, item.getIconDrawable(), 40, 40, 0, RoundedCornersTransformation.CornerType.ALL, 20, DrawableRes2.icon_placeholder, holder.iconView);
        }
        // Captures the bound position and item for the click handler.
        holder.itemView.setOnClickListener(v -> onItemClicked(holder, position, item, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A non-empty adapter is cleared and refreshed first, so appendItems then sees an empty list
     * and adds the new entries with another full refresh. A null or empty argument leaves the
     * adapter empty.
     */
    public void setItems(List<FuncResp> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }

        appendItems(items);
    }

    public void setOnItemClickListener(DataCallback listener) {
        this.listener = listener;
    }

    private void onItemClicked(FuncViewHolder holder, int position, FuncResp item, View view) {
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }

        // Sends the bound position, a fixed 0 and the whole FuncResp, not just a URL.
        if (listener != null) {
            listener.onData(position, 0, item);
        }
    }

    /**
     * Holds the two child views that every style layout must provide.
     */
    static class FuncViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final TextView nameView;
        private final ImageView iconView;
        FuncViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameView = itemView.findViewById(ViewIds.tv_func_name);
            iconView = itemView.findViewById(ViewIds.iv_func_icon);
        }
    }
}
