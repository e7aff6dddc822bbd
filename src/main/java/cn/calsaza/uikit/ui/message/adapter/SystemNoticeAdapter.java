/*
 * Shows system notifications in a RecyclerView, with a single hint row when there are none. Each
 * row shows either a title and text or a list of order fields, depending on the JSON body. Tapping
 * a row reports it to the listener with code 1. A long press, or event type 12 from the nested
 * order list, reveals that row's delete control, and deleting removes the row and reports it with
 * code 2. prevPosition and selectedPosition track the open delete control, and a Bundle payload
 * keyed "delete" rebinds only that control to hide it. Labels come from string resources until
 * applySiteConfig replaces them.
 */
package cn.calsaza.uikit.ui.message.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.SystemNotificationResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.OrderItem;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.callback.DataCallback;
import app.resource.LayoutIds;
import app.res3.StringIds;
import app.resource.ViewIds;

import app.util.DensityUtil;

/**
 * 系统通知的adapter
 */
public class SystemNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Display order: index 0 is the top row, and prependItems puts new entries here.
     */
    private final List<SystemNotificationResp> items = new ArrayList<>();
    private final Context context;
    /**
     * Receives (bound position, 1, item) for view-detail and (position at click time, 2, item)
     * after a delete.
     */
    private DataCallback<SystemNotificationResp> listener;

    /**
     * 无数据提示
     */
    private String emptyHint;

    /**
     * 查看详情
     */
    private String viewDetailText;

    /**
     * 删除
     */
    private String deleteText;


    /**
     * Row whose delete control was shown before the current one; -1 means none.
     */
    private int prevPosition = -1;
    /**
     * Row whose delete control is shown now; -1 means none. onBindViewHolder reads it to restore
     * visibility on rebind.
     */
    private int selectedPosition = -1;


    /**
     * Default labels from string resources; applySiteConfig may replace them later.
     */
    public SystemNoticeAdapter(Context context) {
        this.context = context;

        emptyHint = context.getString(StringIds.notification_no_data_hint);
        viewDetailText = context.getString(StringIds.view_detail);
        deleteText = context.getString(StringIds.delete);
    }

    /**
     * Type -1 marks the hint row. Otherwise the type equals the position, so each position has its
     * own type and onCreateViewHolder builds a content holder for any type other than -1.
     */
    @Override
    public int getItemViewType(int position) {
        return items.isEmpty() ? -1 : position;
    }

    /**
     * Returns 1 when empty so the hint row shows; otherwise one row per notification.
     */
    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
    }

    /**
     * 添加新消息
     */
    public void prependItems(List<SystemNotificationResp> incoming) {

        // Null or empty input changes nothing.
        if (incoming != null && !incoming.isEmpty()) {
            // Reverses the caller's list in place. For incoming [A,B,C] and items [X,Y], the
            // result is [C,B,A,X,Y] and rows 0–2 are reported as inserted.
            Collections.reverse(incoming);
            // When the list was empty, the hint row is on screen, so a full refresh is used
            // instead of an insert notification that would not match the old count of 1.
            if (items.isEmpty()) {
                items.addAll(incoming);
                notifyDataSetChanged();
            } else {
                // The old rows are copied so the list can be rebuilt with the new entries in
                // front.
                List<SystemNotificationResp> old = new ArrayList<>(items);
                if (!items.isEmpty()) {
                    items.clear();
                }
                items.addAll(incoming);
                items.addAll(old);
                notifyItemRangeInserted(0, incoming.size());
            }
        }
    }

    /**
     * 替换全部消息
     */
    public void replaceItems(List<SystemNotificationResp> incoming) {

        // Only notifies when something was cleared. prependItems then adds the new entries; if
        // incoming is null or empty, the list stays empty and the hint row shows.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        prependItems(incoming);
    }


    /**
     * 应用配置
     */
    public void applySiteConfig(@NonNull TextSiteConfigResp resp) {
        // Site config texts replace the resource defaults; notifyDataSetChanged rebinds every row
        // so the new labels show at once.
        emptyHint = resp.getTextNotificationNoDataHint();
        viewDetailText = resp.getTextViewDetail();
        deleteText = resp.getTextDelete();

        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // -1 comes only from getItemViewType on an empty list.
        if (-1 == viewType) {
            View titleView = LayoutInflater.from(context).inflate(LayoutIds.item_notice_empty, parent, false);
            return new TitleViewHolder(titleView);
        }

        View view = LayoutInflater.from(context).inflate(LayoutIds.item_system_notice, parent, false);
        return new ContentViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Empty list: the single row is the hint.
        if (-1 == getItemViewType(position)) {
            ((TitleViewHolder) holder).title.setText(emptyHint);
        } else {
            // Index into items, read from the holder. The select and delete lambdas below read
            // the holder's position again at click time.
            int index = holder.getAdapterPosition();
            // Index is read from the holder. The view-detail callbacks keep the bind-time
            // position, while the select and delete handlers read the holder position again at
            // click time.
            SystemNotificationResp item = items.get(index);
            if (null == item) return;

            ContentViewHolder itemHolder = (ContentViewHolder) holder;

            // 设置上下间距
            if (!items.isEmpty()) {
                // Each row after the first is pulled up 19dp so it overlaps the row above.
                // setTopMargin also sets the bottom margin to 0, so a recycled holder loses any
                // bottom margin from an earlier bind.
                int topMargin = index == 0 ? 0 : DensityUtil.dp2px(context, -19);
                itemHolder.setTopMargin(topMargin);
            }
            // Here getItemCount equals items.size(). With 3 items, only index 2 gets the extra
            // 20dp bottom margin.
            if (index == getItemCount() - 1) {
                itemHolder.addBottomMargin(DensityUtil.dp2px(context, 20));
            }

            itemHolder.dateText.setText(item.getDate());
            itemHolder.bindBody(item);

            itemHolder.viewDetailText.setText(viewDetailText);
            itemHolder.deleteText.setText(deleteText);

            // Restores the delete control's visibility from selectedPosition, since rows are
            // rebound as they scroll.
            if (selectedPosition == position) {
                itemHolder.deleteContainer.setVisibility(View.VISIBLE);
            } else {
                itemHolder.deleteContainer.setVisibility(View.GONE);
            }

            // Events come from the nested order list inside this row. Type 11 opens the detail
            // like a row tap, type 12 shows the delete control like a long press, and other types
            // are ignored.
            itemHolder.orderAdapter.setListener((position1, type, data) -> {
                switch (type) {
                    case 11: { // 查看详情
                        clearSelection();
                        if (listener != null) listener.onData(position, 1, item);
                        break;
                    }

                    case 12: { // 显示删除按钮
                        setSelectedPosition(holder.getAdapterPosition());
                        itemHolder.deleteContainer.setVisibility(View.VISIBLE);
                        break;
                    }

                    default: {
                        break;
                    }
                }
            });

            itemHolder.contentContainer.setOnClickListener(v -> {

                // Ignores a second tap that comes too fast on the same view.
                if (CommonUtil.isFastDoubleClick(itemHolder.contentContainer)) return;

                // Closes any open delete control before reporting the tap.
                clearSelection();
                if (listener != null) listener.onData(position, 1, item);
            });
            // Returns true so the long press is consumed and no tap follows.
            itemHolder.contentContainer.setOnLongClickListener(v -> {
                setSelectedPosition(holder.getAdapterPosition());
                itemHolder.deleteContainer.setVisibility(View.VISIBLE);
                return true;
            });

            itemHolder.deleteContainer.setOnClickListener(v -> {

                if (CommonUtil.isFastDoubleClick(itemHolder.deleteContainer)) return;

                // NO_POSITION means the holder is no longer part of the data, for example while it
                // is being removed, so the click is dropped.
                int current = holder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) return;

                // Hides the open delete control before the row is removed.
                clearSelection();
                // The current position is read at click time, since rows may have shifted since
                // this holder was bound.
                items.remove(current);
                // Removing the last item drops the count from 1 to 1 (the hint row), so a removal
                // notification would not match and a full refresh is used.
                if (items.isEmpty()) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRangeRemoved(current, 1);
                }
                // Reports the index the item had before removal and the removed item with code 2.
                if (listener != null) listener.onData(current, 2, item);
            });
        }

    }

    /**
     * With no payloads this falls back to a full bind. Otherwise only the first payload is read,
     * as a Bundle. A "delete" key, sent by refreshPrevious and clearSelection, hides just the
     * delete control and leaves the rest of the row as it is.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
        } else {
            Bundle payload = (Bundle) payloads.get(0);
            ContentViewHolder itemHolder = (ContentViewHolder) holder;

            for (String key : payload.keySet()) {
                if ("delete".equals(key)) {
                    itemHolder.deleteContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setListener(DataCallback<SystemNotificationResp> listener) {
        this.listener = listener;
    }

    /**
     * The current selection becomes the previous one, and the previous row's delete control is
     * then hidden.
     */
    private void setSelectedPosition(int position) {
        prevPosition = selectedPosition;
        selectedPosition = position;

        refreshPrevious();
    }

    private void refreshPrevious() {
        // Skips the rebind when no row was selected before.
        if (prevPosition >= 0) {
            Bundle payload = new Bundle();
            payload.putBoolean("delete", true);
            notifyItemChanged(prevPosition, payload);
        }
    }

    /**
     * Hides the delete control on both tracked rows with the "delete" payload, then resets both to
     * -1 so no row shows it when rebound.
     */
    public void clearSelection() {
        if (prevPosition >= 0) {
            Bundle prevPayload = new Bundle();
            prevPayload.putBoolean("delete", true);
            notifyItemChanged(prevPosition, prevPayload);
        }

        if (selectedPosition >= 0) {
            Bundle payload = new Bundle();
            payload.putBoolean("delete", true);
            notifyItemChanged(selectedPosition, payload);
        }

        prevPosition = selectedPosition = -1;
    }


    /**
     * Holder for the hint row shown when the list is empty.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;

        TitleViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(ViewIds.tv_empty_hint);
        }
    }

    /**
     * Holder for one notification row. Each holder owns its own nested order list and adapter.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView dateText;
        private final ViewGroup contentContainer;
        private final TextView titleText;
        private final TextView bodyText;
        private final TextView viewDetailText;
        private final ViewGroup textContainer;
        private final TextView firstText;
        private final NoticeOrderInfoAdapter orderAdapter;
        private final ViewGroup orderContainer;
        private final ViewGroup deleteContainer;
        private final TextView deleteText;


        ContentViewHolder(Context context, @NonNull View itemView) {
            super(itemView);

            this.rootView = itemView;
            dateText = itemView.findViewById(ViewIds.tv_date);
            contentContainer = itemView.findViewById(ViewIds.layout_content);

            titleText = itemView.findViewById(ViewIds.tv_title);
            bodyText = itemView.findViewById(ViewIds.tv_body);
            viewDetailText = itemView.findViewById(ViewIds.tv_view_detail);
            textContainer = itemView.findViewById(ViewIds.layout_text);

            firstText = itemView.findViewById(ViewIds.tv_order_title);
            RecyclerView recyclerView = itemView.findViewById(ViewIds.rv_order_info);
            // A vertical list of the order fields, filled by bindOrderBody.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            orderAdapter = new NoticeOrderInfoAdapter(context);
            recyclerView.setAdapter(orderAdapter);
            orderContainer = itemView.findViewById(ViewIds.layout_order);

            deleteContainer = itemView.findViewById(ViewIds.layout_delete);
            deleteText = itemView.findViewById(ViewIds.tv_delete);
        }

        /**
         * Picks a layout from the body. A null body hides both containers. A JSON object with a
         * "first" key shows order fields. Anything else, including a primitive or an array, shows
         * as text.
         */
        void bindBody(SystemNotificationResp item) {
            JsonElement body = item.getBody();
            if (body == null) {
                orderContainer.setVisibility(View.GONE);
                textContainer.setVisibility(View.GONE);
                return;
            }

            if (body.isJsonObject() && body.getAsJsonObject().has("first")) {
                bindOrderBody(item);
            } else {
                bindTextBody(item);
            }
        }

        /**
         * Adds to the current bottom margin and keeps the top margin. It runs after setTopMargin,
         * which sets the bottom margin to 0 first.
         */
        void addBottomMargin(int margin) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            params.setMargins(0, params.topMargin, 0, params.bottomMargin + margin);
        }

        /**
         * Sets the top margin and sets the left, right and bottom margins to 0.
         */
        void setTopMargin(int margin) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            params.setMargins(0, margin, 0, 0);
        }

        /**
         * Text layout: shows the title above the body text and hides the order container.
         */
        void bindTextBody(SystemNotificationResp item) {
            textContainer.setVisibility(View.VISIBLE);
            orderContainer.setVisibility(View.GONE);

            titleText.setText(item.getTitle());

            // A text body shows its text; any other body shows as its JSON.
            String body = item.getBody().isJsonPrimitive() ? item.getBody().getAsString() : item.getBody().toString();
            bodyText.setText(body);
        }

        /**
         * Order layout: the notification title goes in the order header and the text container is
         * hidden.
         */
        void bindOrderBody(SystemNotificationResp item) {
            orderContainer.setVisibility(View.VISIBLE);
            textContainer.setVisibility(View.GONE);

            firstText.setText(item.getTitle());

            JsonObject body = item.getBody().getAsJsonObject();
            List<OrderItem> items = new ArrayList<>();
            Set<String> keys = body.keySet();

            // Keys are visited in the order Gson keeps them, which is insertion order. "first" and
            // "remark" are skipped.
            for (String key : keys) {
                if (key.equals("first") || key.equals("remark")) {
                    continue;
                }

                // Every other key must hold an object with a string "value". For example,
                // {"first":…, "keyword1":{"value":"A"}, "remark":…} yields one item ("keyword1",
                // "A").
                String name = body.getAsJsonObject(key).get("value").getAsString();
                OrderItem item1 = new OrderItem(key, name);
                items.add(item1);
            }

            // The nested adapter gets a new list on each bind, so items from a recycled holder do
            // not carry over.
            orderAdapter.setItems(items);
        }

    }

}
