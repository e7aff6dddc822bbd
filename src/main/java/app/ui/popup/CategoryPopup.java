/*
 * Shows a focusable drop-down list of category strings below an anchor view and reports which one
 * was tapped. setItems copies the strings into the inner adapter, which binds one CheckedTextView
 * per entry; a tap calls the DataCallback set through setListener with the position and the
 * string. showAt centers the popup horizontally under the anchor.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.layoutManager.FixLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;
import app.resource.ColorRes2;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.util.DensityUtil;
import app.util.DrawableUtils;

public class CategoryPopup extends PopupWindow {

    private ItemAdapter adapter;
    private DataCallback listener;

    public CategoryPopup(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = View.inflate(context, LayoutIds.categoryPopup, null);
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
        // Width and height are set once in pixels converted from dp; showAt relies on getWidth
        // returning this width.
        setWidth(DensityUtil.dip2px(context, 240));
        setHeight(DensityUtil.dip2px(context, 148));
        RecyclerView list = view.findViewById(ViewIds.categoryList);
        list.setLayoutManager(new FixLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new ItemAdapter(context);
        Paint divider = new Paint(Paint.ANTI_ALIAS_FLAG);
        // One paint serves as both the inner and the edge divider, 16 dp thick, and
        // showLastDivider draws it after the last row too.
        divider.setStrokeWidth(DensityUtil.dip2px(context, 16));
        divider.setColor(DrawableUtils.getColor(context, ColorRes2.dividerColor));
        list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).paint(divider).edgePaint(divider).showLastDivider(true).build());
        list.setAdapter(adapter);
    }

    public void setItems(List<String> items) {
        // A null list is ignored and the popup keeps its current items.
        if (items == null) {
            return;
        }
        adapter.setItems(items);
    }

    public void setListener(DataCallback listener) {
        this.listener = listener;
    }

    public void showAt(View view, int xOff, int yOff) {
        // Shifts by half the width difference to center the popup on the anchor; e.g. a 100 px
        // anchor and a 240 px popup give xOff - 70.
        showAsDropDown(view, xOff + (view.getWidth() - getWidth()) / 2, yOff, Gravity.LEFT);
    }

    class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

        private final Context context;
        /**
         * The adapter's own copy of the shown strings; setItems replaces its contents, so later
         * changes to the caller's list are not seen.
         */
        private final List<String> items = new ArrayList<>();

        ItemAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.categoryItem, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            String item = items.get(position);
            // A null entry is skipped without setting text or a click listener.
            if (item == null) {
                return;
            }
            holder.textView.setText(item);
            // The outer listener is read at tap time; the 0 passed along with the position and
            // text is fixed.
            holder.textView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onData(position, 0, item);
                }
            });
        }

        void setItems(List<String> items) {
            this.items.clear();
            this.items.addAll(items);
            // Refreshes every row, since the whole list may have changed.
            this.notifyDataSetChanged();
        }

        @Override public int getItemCount() {
            return items.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            private final CheckedTextView textView;

            ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(ViewIds.categoryItemText);
            }
        }
    }
}
