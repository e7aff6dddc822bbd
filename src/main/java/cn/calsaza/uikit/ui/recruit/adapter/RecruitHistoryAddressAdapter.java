/*
 * Shows a user's saved addresses in a RecyclerView, each row holding a place name and a detailed
 * address. Data arrives through setItems or appendItems into one backing list. A tap on a row
 * hands the bound position and address to the DataCallback, unless CommonUtil.isFastDoubleClick
 * flags it as a repeat.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;
import app.callback.DataCallback;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.UserTakeoutAddressResp;

import java.util.ArrayList;
import java.util.List;

public class RecruitHistoryAddressAdapter extends RecyclerView.Adapter<RecruitHistoryAddressAdapter.HistoryAddressViewHolder> {

    private Context context;
    /**
     * Final list instance: setItems clears and refills it rather than swapping it.
     */
    private final List<UserTakeoutAddressResp> addresses = new ArrayList<>();
    private DataCallback<UserTakeoutAddressResp> onItemClickListener;

    public RecruitHistoryAddressAdapter(Context context) {
        this.context = context;
    }

    private void onItemClicked(HistoryAddressViewHolder holder, int position, UserTakeoutAddressResp item, View v) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }
        if (null != onItemClickListener) {
            onItemClickListener.onData(position, 0, item);
        }
    }

    /**
     * Null or empty input is ignored. A first batch gets a full refresh, and later batches are
     * announced as a range starting at the old size: 5 rows plus 2 new notifies positions 5 and 6.
     */
    public void appendItems(List<UserTakeoutAddressResp> items) {
        if (null == items || items.isEmpty()) return;
        if (this.addresses.isEmpty()) {
            this.addresses.addAll(items);
            notifyDataSetChanged();
        } else {
            this.addresses.addAll(items);
            int oldCount = this.addresses.size() - items.size();
            notifyItemRangeInserted(oldCount, items.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryAddressViewHolder holder, int position) {
        UserTakeoutAddressResp item = this.addresses.get(position);
        if (null == item) {
            return;
        }
        holder.locationView.setText(item.getLocationName());
        holder.addressView.setText(item.getAddress());
        // Position and address are captured at bind time and passed to the listener, with 0 as the
        // second argument.
        holder.rootView.setOnClickListener(v -> onItemClicked(holder, position, item, v));
    }

    @NonNull
    @Override
    public HistoryAddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(IdResIds.historyAddressItem, parent, false);
        return new HistoryAddressViewHolder(itemView);
    }

    /**
     * Replacing with null or an empty list leaves the adapter empty, because the old rows are
     * cleared first and appendItems then adds nothing.
     */
    public void setItems(List<UserTakeoutAddressResp> newItems) {
        if (!this.addresses.isEmpty()) {
            this.addresses.clear();
            notifyDataSetChanged();
        }
        appendItems(newItems);
    }

    @Override
    public int getItemCount() {
        return this.addresses.size();
    }

    public void setOnItemClickListener(DataCallback<UserTakeoutAddressResp> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class HistoryAddressViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView locationView;
        private final TextView addressView;
        /**
         * Looked up only so it can be hidden in the constructor; onBindViewHolder never fills it.
         */
        private final TextView extraView;

        HistoryAddressViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            locationView = itemView.findViewById(ViewIds.locationNameText);
            addressView = itemView.findViewById(ViewIds.addressDetailText);
            extraView = itemView.findViewById(ViewIds.extraText);
            // The extra text is always hidden.
            extraView.setVisibility(View.GONE);
        }
    }
}
