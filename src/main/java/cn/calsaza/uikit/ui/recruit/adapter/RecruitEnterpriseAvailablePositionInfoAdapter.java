/*
 * Feeds plain strings into single-TextView rows; RecruitEnterpriseDetailAvailablePositionAdapter
 * creates one per row holder and fills it with that position's info texts. replaceItems clears and
 * then delegates to appendItems, which refreshes fully when starting from empty and otherwise
 * announces only the inserted tail range.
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

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

public class RecruitEnterpriseAvailablePositionInfoAdapter extends RecyclerView.Adapter<RecruitEnterpriseAvailablePositionInfoAdapter.PositionInfoViewHolder> {

    private Context context;

    private final List<String> items = new ArrayList<>();

    public RecruitEnterpriseAvailablePositionInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clearing happens first, so a null or empty infoList leaves no rows.
     */
    public void replaceItems(List<String> infoList) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(infoList);
    }

    public void appendItems(List<String> infoList) {
        if (infoList == null || infoList.isEmpty()) return;
        // Starting empty forces a full refresh; otherwise the range begins at the previous size,
        // e.g. 2 existing plus 3 new gives start 5 - 3 = 2, count 3.
        if (this.items.isEmpty()) {
            this.items.addAll(infoList);
            notifyDataSetChanged();
        } else {
            this.items.addAll(infoList);
            notifyItemRangeInserted(this.items.size() - infoList.size(), infoList.size());
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @NonNull
    @Override
    public PositionInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context)
                .inflate(IdResIds.positionInfoItem, parent, false);
        return new PositionInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PositionInfoViewHolder holder, int position) {
        String data = this.items.get(position);
        // Null or empty strings skip setText, so the TextView is left as it was.
        if (TextUtils.isEmpty(data)) return;
        holder.textView.setText(data);
    }

    static class PositionInfoViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        public PositionInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(ViewIds.infoText);
        }
    }
}
