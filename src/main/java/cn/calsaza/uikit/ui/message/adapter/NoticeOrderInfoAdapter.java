/*
 * Adapter for the name and value rows of order information inside a notice, drawn from the
 * q13_item_order_info layout. addItems measures each name with a 13dp Paint and keeps the widest
 * width, which onBindViewHolder applies as the minimum width of each name view so value columns
 * line up. Taps and long presses are forwarded to a DataCallback as the row position with codes 11
 * and 12. setItems clears and then delegates to addItems; maxNameWidth is never reset, so the
 * widest name seen so far still applies after setItems.
 */
package cn.calsaza.uikit.ui.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.DensityUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.OrderItem;

import java.util.ArrayList;
import java.util.List;

public class NoticeOrderInfoAdapter extends RecyclerView.Adapter<NoticeOrderInfoAdapter.OrderInfoViewHolder> {
    private DataCallback<String> listener;
    private final List<OrderItem> items = new ArrayList<>();
    private final Context context;
    private Paint paint;
    private float maxNameWidth = 0;

    NoticeOrderInfoAdapter(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setColor(Color.parseColor("#FF8A8F99"));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Widths measured with this paint reflect 13dp text, converted to pixels.
        paint.setTextSize(DensityUtil.dp2px(context, 13f));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderInfoViewHolder holder, int position) {
        OrderItem orderItem = items.get(position);
        if (!items.isEmpty()) {
            // Every row but the last gets 12dp of bottom spacing; with three items positions 0 and
            // 1 get it and position 2 gets none.
            holder.setBottomPadding(
                    position < (items.size() - 1)
                            ? DensityUtil.dp2px(context, 12f)
                            : 0);
        }
        if (orderItem == null) {
            return;
        }

        // Each name view is at least as wide as the widest measured name, so values start at the
        // same offset.
        holder.nameView.setMinWidth((int) maxNameWidth);
        holder.nameView.setText(orderItem.getItemName());
        holder.valueView.setText(CommonUtil.getHtmlText(orderItem.getItemValue()));
        // The lambdas capture the position bound now; rebinding a recycled holder replaces them.
        holder.itemView.setOnClickListener(view -> {
            onItemClick(holder, position, view);
        });
        holder.itemView.setOnLongClickListener(view -> {
            return onItemLongClick(position, view);
        });
    }

    private void onItemClick(OrderInfoViewHolder holder, int position, View view) {
        // Rapid repeated taps on the same row are ignored.
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }

        if (listener != null) {
            listener.onData(position, 11, "");
        }
    }

    private boolean onItemLongClick(int position, View view) {
        if (listener != null) {
            listener.onData(position, 12, "");
        }
        // Returning true consumes the long press, so a click is not also delivered for it.
        return true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public OrderInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.q13_item_order_info,
                parent, false);
        return new OrderInfoViewHolder(view);
    }

    static class OrderInfoViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView valueView;
        private final View itemView;

        OrderInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameView = itemView.findViewById(ViewIds.q13_item_order_name);
            valueView = itemView.findViewById(ViewIds.q13_item_order_value);
        }

        /**
         * The value is applied as pixels by setPaddingRelative; the caller passes a dp2px result.
         */
        void setBottomPadding(int dp) {
            itemView.setPaddingRelative(0, 0, 0, dp);
        }
    }

    public void addItems(List<OrderItem> orderItems) {
        if (orderItems == null || orderItems.isEmpty()) {
            return;
        }

        for (OrderItem orderItem : orderItems) {
            // A null item, which binding skips, or a nameless one has no name to measure.
            if (orderItem == null || orderItem.getItemName() == null) {
                continue;
            }
            maxNameWidth = Math.max(maxNameWidth, paint.measureText(orderItem.getItemName()));
        }
        // The first batch into an empty list refreshes everything; later batches notify only the
        // appended range, e.g. 4 existing plus 3 added notifies start 4, count 3.
        if (items.isEmpty()) {
            // Null items are added too; binding skips them but they still occupy a position.
            items.addAll(orderItems);
            notifyDataSetChanged();
        } else {
            items.addAll(orderItems);
            notifyItemRangeInserted(items.size() - orderItems.size(), orderItems.size());
        }
    }

    public void setItems(List<OrderItem> orderItems) {
        // Clearing is notified only when there was content; a null or empty argument then leaves
        // the list empty, since addItems returns early.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        addItems(orderItems);
    }

    public void setListener(DataCallback<String> listener) {
        this.listener = listener;
    }
}
