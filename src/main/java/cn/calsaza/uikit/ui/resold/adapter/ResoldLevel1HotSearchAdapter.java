/*
 * Lists hot-search keywords in a RecyclerView and reports the keyword of a tapped row through a
 * DataCallback<String> with code 0. setItems replaces the list and appendItems adds to its end.
 * The divider is hidden on whichever row is last when that row is bound.
 */
package cn.calsaza.uikit.ui.resold.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resource2.IdRes;
import app.resource2.LayoutRes2;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HotSearchResp;

import java.util.ArrayList;
import java.util.List;

public class ResoldLevel1HotSearchAdapter extends RecyclerView.Adapter<ResoldLevel1HotSearchAdapter.HotSearchHolder> {

    private final List<HotSearchResp> items = new ArrayList<>();
    private final Context context;
    private DataCallback<String> listener;

    public ResoldLevel1HotSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull HotSearchHolder holder, int position) {
        HotSearchResp searchResp = items.get(position);
        if (null == searchResp) {
            return;
        }
        holder.keywordText.setText(searchResp.getKeyword());
        // Only the last row hides its divider. With 5 items, the divider is hidden at position 4
        // and shown at positions 0 to 3.
        holder.divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
        holder.rootView.setOnClickListener(v -> onItemClick(holder, position, searchResp, v));
    }

    @NonNull
    @Override
    public HotSearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(LayoutRes2.itemResoldLevel1HotSearch, parent, false);
        return new HotSearchHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<HotSearchResp> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    public void appendItems(List<HotSearchResp> items) {
        // Null or empty input changes nothing. Unlike the comment adapters there is no placeholder
        // row, so an empty list shows nothing at all.
        if (items == null || items.isEmpty()) {
            return;
        }
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            // New items start at the old size. For example, 3 existing items plus 2 new ones
            // notify an insert at index 3 with a count of 2.
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    public void setListener(DataCallback<String> listener) {
        this.listener = listener;
    }

    /**
     * item点击事件
     */
    private void onItemClick(HotSearchHolder holder, int position, HotSearchResp searchResp, View v) {
        // Drops the tap when CommonUtil.isFastDoubleClick reports a repeated click on the keyword
        // text.
        if (CommonUtil.isFastDoubleClick(holder.keywordText)) {
            return;
        }
        if (null != listener) {
            // Passes only the keyword string, with code 0, to the callback.
            listener.onData(position, 0, searchResp.getKeyword());
        }
    }

    static class HotSearchHolder extends RecyclerView.ViewHolder {
        private TextView keywordText;
        private View divider;
        private View rootView;

        HotSearchHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            keywordText = itemView.findViewById(IdRes.keywordText);
            divider = rootView.findViewById(IdRes.dividerLine);
        }
    }
}
