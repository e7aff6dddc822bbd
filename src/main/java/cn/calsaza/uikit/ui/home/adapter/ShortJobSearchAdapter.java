/*
 * Lists job-seeker posts, each row showing a title, username, phone and publish date, from a list
 * the adapter owns. setData replaces the contents and appendData adds a batch at the end; each
 * reports the changed rows to the RecyclerView. A tap, after a double-click filter, hands the row
 * index and item to a DataCallback. These rows use the same itemShortJob layout as the recruitment
 * list.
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
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchResp;

import java.util.ArrayList;
import java.util.List;

import app.resource.ViewIds;
import app.resource.LayoutIds;

import app.callback.DataCallback;

public class ShortJobSearchAdapter extends RecyclerView.Adapter<ShortJobSearchAdapter.SearchViewHolder> {

    private final Context context;
    private final List<RecruitGeneralLaborJobSearchResp> resultList = new ArrayList<>();
    private DataCallback<RecruitGeneralLaborJobSearchResp> listener;

    public ShortJobSearchAdapter(Context context) {
        // Only the application context is kept, and it serves just for inflating rows.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int i) {
        RecruitGeneralLaborJobSearchResp workerObj = resultList.get(i);
        // A null entry leaves a recycled row showing its previous item.
        if (workerObj == null) {
            return;
        }
        holder.titleView.setText(workerObj.getTitle());
        holder.usernameView.setText(workerObj.getUsername());
        holder.phoneView.setText(workerObj.getPhone());
        holder.dateView.setText(workerObj.getPublishDate());
        // The listener is set again on each bind so that it holds the current index and item.
        holder.itemView.setOnClickListener(v -> {
            onItemClick(holder, i, workerObj, v);
        });
    }

    private void onItemClick(SearchViewHolder holder, int i, RecruitGeneralLaborJobSearchResp workerObj, View v) {
        // Taps that CommonUtil.isFastDoubleClick flags for this row view are dropped.
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (listener != null) {
            // The callback gets the bound index and the item; its middle argument is 0 for every
            // tap.
            listener.onData(i, 0, workerObj);
        }
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.itemShortJob, viewGroup, false);
        return new SearchViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    public void appendData(List<RecruitGeneralLaborJobSearchResp> data) {
        // Null or empty input changes nothing and sends no notification.
        if (data == null || data.isEmpty()) return;
        // Filling an empty list uses a full refresh. Otherwise only the appended range is
        // announced: with 20 rows plus 10 new, the insert starts at 30 - 10 = 20 with a count of
        // 10.
        if (resultList.isEmpty()) {
            resultList.addAll(data);
            notifyDataSetChanged();
            return;
        }
        resultList.addAll(data);
        notifyItemRangeInserted(resultList.size() - data.size(), data.size());
    }

    public void setData(List<RecruitGeneralLaborJobSearchResp> data) {
        // Clearing with its own refresh makes appendData take its empty-list path. Null or empty
        // data leaves the adapter empty.
        if (!resultList.isEmpty()) {
            resultList.clear();
            notifyDataSetChanged();
        }
        appendData(data);
    }

    public void setOnItemClickListener(final DataCallback<RecruitGeneralLaborJobSearchResp> listener) {
        this.listener = listener;
    }

    static class SearchViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final TextView titleView;
        private final TextView phoneView;
        private final TextView usernameView;
        private final TextView dateView;

        SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.titleView = itemView.findViewById(ViewIds.shortJobTitle);
            this.phoneView = itemView.findViewById(ViewIds.shortJobPhone);
            // The username is shown in the view with the shortJobContact id, the same slot the
            // recruitment list uses for the contact name.
            this.usernameView = itemView.findViewById(ViewIds.shortJobContact);
            this.dateView = itemView.findViewById(ViewIds.shortJobDate);
        }
    }
}
