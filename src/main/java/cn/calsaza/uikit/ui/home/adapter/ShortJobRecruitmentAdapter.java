/*
 * Lists recruitment posts, each row showing a title, contact name, phone and publish date, from a
 * list the adapter owns. setData replaces the contents and appendData adds a batch at the end;
 * each tells the RecyclerView which rows changed. A tap passes the row index and item to a
 * DataCallback, but only after a double-click filter. With no callback set, taps do nothing.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentResp;

import java.util.ArrayList;
import java.util.List;

import app.resource.ViewIds;
import app.resource.LayoutIds;

import app.callback.DataCallback;

public class ShortJobRecruitmentAdapter extends RecyclerView.Adapter<ShortJobRecruitmentAdapter.RecruitmentViewHolder> {

    private final Context context;
    private final List<RecruitGeneralLaborRecruitmentResp> resultList = new ArrayList<>();
    private DataCallback<RecruitGeneralLaborRecruitmentResp> listener;

    public ShortJobRecruitmentAdapter(Context context) {
        // Only the application context is kept; here it is used just to inflate rows.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onBindViewHolder(@NonNull RecruitmentViewHolder holder, int i) {
        RecruitGeneralLaborRecruitmentResp workerObj = resultList.get(i);
        // A null entry binds nothing, so a recycled row keeps its previous texts.
        if (workerObj == null) {
            return;
        }
        holder.titleView.setText(workerObj.getTitle());
        holder.contactView.setText(workerObj.getContactUsername());
        holder.phoneView.setText(workerObj.getPhone());
        holder.dateView.setText(workerObj.getPublishDate());
        // The listener is set again on each bind so that it captures this row's index and item.
        holder.itemView.setOnClickListener(v -> {
            onItemClick(holder, i, workerObj, v);
        });
    }

    private void onItemClick(RecruitmentViewHolder holder, int i, RecruitGeneralLaborRecruitmentResp workerObj, View v) {
        // Taps that CommonUtil.isFastDoubleClick flags for this row view are dropped before
        // reaching the callback.
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (listener != null) {
            // The callback gets the bound index and the item, with its middle argument set to 0
            // for every tap.
            listener.onData(i, 0, workerObj);
        }
    }

    @NonNull
    @Override
    public RecruitmentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.itemShortJob, viewGroup, false);
        return new RecruitmentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    public void appendData(List<RecruitGeneralLaborRecruitmentResp> data) {
        // Null or empty input is ignored, and no notification is sent.
        if (data == null || data.isEmpty()) return;
        // Into an empty list, a full refresh is used. Otherwise only the new range is announced:
        // for example, with 10 rows and 5 new items the size becomes 15, so the insert starts at
        // 15 - 5 = 10 with a count of 5.
        if (resultList.isEmpty()) {
            resultList.addAll(data);
            notifyDataSetChanged();
            return;
        }
        resultList.addAll(data);
        notifyItemRangeInserted(resultList.size() - data.size(), data.size());
    }

    public void setData(List<RecruitGeneralLaborRecruitmentResp> data) {
        // Clearing first, with its own refresh, sends appendData down its empty-list path. If data
        // is null or empty, the adapter ends up empty.
        if (!resultList.isEmpty()) {
            resultList.clear();
            notifyDataSetChanged();
        }
        appendData(data);
    }

    public void setOnItemClickListener(final DataCallback<RecruitGeneralLaborRecruitmentResp> listener) {
        this.listener = listener;
    }

    /**
     * Caches the four text views of a row so each bind avoids findViewById.
     */
    static class RecruitmentViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final TextView titleView;
        private final TextView phoneView;
        private final TextView contactView;
        private final TextView dateView;

        RecruitmentViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.titleView = itemView.findViewById(ViewIds.shortJobTitle);
            this.phoneView = itemView.findViewById(ViewIds.shortJobPhone);
            this.contactView = itemView.findViewById(ViewIds.shortJobContact);
            this.dateView = itemView.findViewById(ViewIds.shortJobDate);
        }
    }
}
