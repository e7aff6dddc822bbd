/*
 * Shows hot search keywords as tappable rows and reports the tapped keyword with its position
 * through a DataCallback. setItems clears any old keywords before handing the new list to
 * appendItems, which does a full refresh for the first batch and a range insert after that. Empty
 * keywords bind as blank rows that cannot be clicked.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;

import app.callback.DataCallback;

/**
 * 零工热搜数据适配器
 */
public class RecruitGeneralLaborHotSearchAdapter extends RecyclerView.Adapter<RecruitGeneralLaborHotSearchAdapter.HotSearchViewHolder> {

    /**
     * Used only to inflate rows.
     */
    private Context context;

    public RecruitGeneralLaborHotSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * 零工热搜数据
     */
    private List<String> items = new ArrayList<>();

    /**
     * Null or empty input is ignored. The first batch triggers a full refresh, and later batches
     * insert the range that starts at the old size; for example, 4 existing plus 3 new inserts at
     * 4 with a count of 3.
     */
    public void appendItems(List<String> items) {
        if(items == null || items.isEmpty()) {
            return;
        }
        if(this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public HotSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(IdResIds.itemHotSearch, parent, false);
        return new HotSearchViewHolder(view);
    }

    /**
     * Notifying after the clear removes old keywords even when the new list is null or empty.
     */
    public void setItems(List<String> items) {
        if(!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    @Override
    public void onBindViewHolder(@NonNull HotSearchViewHolder holder, int position) {
        String item = items.get(position);
        // Empty keywords clear the text and click handler a recycled holder may still carry.
        if(TextUtils.isEmpty(item)) {
            holder.keywordView.setText(null);
            holder.rootView.setOnClickListener(null);
            return;
        }
        holder.keywordView.setText(item);
        // The listener is set again on every bind so it carries this row's keyword and position.
        holder.rootView.setOnClickListener(view -> handleItemClick(holder, position, item, view));
    }

    /**
     * 处理选中事件
     */
    private void handleItemClick(HotSearchViewHolder holder, int position, String item, View v) {
        // Repeated taps on the same row within the fast-click window are ignored, and a missing
        // listener drops the tap.
        if(CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }
        if(listener != null) {
            listener.onData(position, 0, item);
        }
    }

    static class HotSearchViewHolder extends RecyclerView.ViewHolder {

        /**
         * 根视图
         */
        private final View rootView;
        /**
         * 零工关键字视图
         */
        private final TextView keywordView;

        public HotSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            // The whole row is the click target, while the keyword sits in its own text view.
            rootView = itemView;
            keywordView = itemView.findViewById(ViewIds.keywordText);
        }
    }

    /**
     * 数据项选中事件回调
     */
    private DataCallback<String> listener;

    /**
     * 设置数据项选中事件回调
     * @param listener 数据项选中事件回调
     */
    public void setListener(DataCallback<String> listener) {
        // Replaces any earlier callback; null turns off selection reporting.
        this.listener = listener;
    }
}
