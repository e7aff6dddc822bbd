/*
 * Shows type/value text pairs in a RecyclerView and keeps the type column aligned by giving every
 * type label the same minimum width. addItems measures each incoming type with a shared Paint,
 * raises maxLabelWidth, appends the items and notifies the adapter. replaceItems clears the list
 * and then goes through addItems. onBindViewHolder applies that width and gives each row except
 * the last a bottom gap.
 */
package cn.calsaza.uikit.ui.resold.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.ResoldDetailInfoResp;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtil;

import app.resource2.IdRes;
import app.resource2.LayoutRes2;

public class ResoldPosterItemAdapter extends RecyclerView.Adapter<ResoldPosterItemAdapter.ItemViewHolder> {
    private final List<ResoldDetailInfoResp.InfoItem> items = new ArrayList<>();
    private final Context context;
    /**
     * Widest measured type text in pixels; it only grows, and replaceItems does not reset it, so
     * widths from earlier lists carry over.
     */
    private float maxLabelWidth = 0f;
    /**
     * Used only to measure text; its 13dp size must match the type label's text size or the widths
     * will not line up.
     */
    private Paint paint;

    public ResoldPosterItemAdapter(Context context) {
        this.context = context;
        //init paint for measure text width
        paint = new Paint();
        paint.setColor(Color.parseColor("#FF9FA0AB"));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(DensityUtil.dp2px(context, 13));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void addItems(List<ResoldDetailInfoResp.InfoItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        //计算最长type的宽度
        for (ResoldDetailInfoResp.InfoItem item : items) {
            if (item != null) maxLabelWidth = Math.max(maxLabelWidth, paint.measureText(item.getType()));
        }
        // A first fill uses a full refresh; later fills insert at the old end, so with 3 items
        // plus 2 new ones the range starts at 5 - 2 = 3 with a count of 2.
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    public void replaceItems(List<ResoldDetailInfoResp.InfoItem> items) {
        // The clear is notified only when there was something to remove; a null or empty list then
        // leaves the adapter empty.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        addItems(items);
    }

    @Override
    public void onBindViewHolder(@NonNull ResoldPosterItemAdapter.ItemViewHolder holder, int position) {
        final ResoldDetailInfoResp.InfoItem item = items.get(position);
        if (!items.isEmpty()) {
            // The padding is set before the null check, so reused holders still get it; with 4
            // rows, rows 0 to 2 get 13dp and row 3 gets 0.
            holder.setBottomPadding(position<items.size()-1?DensityUtil.dp2px(context, 13):0);
        }
        if (item == null) {
            return;
        }
        // The cast truncates, so a width of 80.7 px becomes 80.
        holder.typeView.setMinWidth((int)maxLabelWidth);
        holder.typeView.setText(item.getType());
        holder.valueView.setText(item.getValue());
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int itemType) {
        final View itemView = LayoutInflater.from(context).inflate(LayoutRes2.recyclerItemResoldPosterItem, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final View itemContainer;
        private final TextView typeView;
        private final TextView valueView;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemContainer = itemView;
            this.typeView = itemView.findViewById(IdRes.tvPosterItemType);
            this.valueView = itemView.findViewById(IdRes.tvPosterItemValue);
        }

        /**
         * This also sets the start, top and end padding to 0.
         */
        void setBottomPadding(int bottom) {
            itemContainer.setPaddingRelative(0, 0, 0, bottom);
        }
    }
}
