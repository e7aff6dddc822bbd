/*
 * Displays enterprise welfare entries as rows of an icon loaded by Glide and a title text. Items
 * enter only through replaceItems, which clears and notifies first, and appendItems, which does a
 * full refresh when the list was empty and a range insert otherwise. Rows have no click handling.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

import transform.CenterCropTransform;

public class RecruitEnterpriseDetailAllWelfareAdapter extends RecyclerView.Adapter<RecruitEnterpriseDetailAllWelfareAdapter.AllWelfareViewHolder> {

    private Context context;

    /**
     * Backing list read by getItemCount and onBindViewHolder; the replace and append methods
     * change it in place.
     */
    private List<RecruitEnterpriseDetailResp.IconWelfare> items = new ArrayList<>();

    public RecruitEnterpriseDetailAllWelfareAdapter(Context context) {
        this.context = context;
    }

    /**
     * Because clearing comes before the append, passing null or an empty list empties the adapter.
     */
    public void replaceItems(List<RecruitEnterpriseDetailResp.IconWelfare> itemList) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(itemList);
    }

    public void appendItems(List<RecruitEnterpriseDetailResp.IconWelfare> itemList) {
        if (itemList == null || itemList.isEmpty()) return;
        // From empty the whole set is refreshed; otherwise the inserted range starts at size minus
        // the added count, e.g. 4 existing and 2 new insert at 4, count 2.
        if (this.items.isEmpty()) {
            this.items.addAll(itemList);
            notifyDataSetChanged();
        } else {
            this.items.addAll(itemList);
            notifyItemRangeInserted(this.items.size() - itemList.size(), itemList.size());
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @NonNull
    @Override
    public AllWelfareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(this.context)
                .inflate(IdResIds.allWelfareItem, parent, false);
        return new AllWelfareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AllWelfareViewHolder holder, int position) {
        RecruitEnterpriseDetailResp.IconWelfare data = this.items.get(position);
        // Null entries are skipped, leaving icon and title untouched.
        if (null == data) return;
        // Each icon passes through CenterCropTransform wrapped in a MultiTransformation and is
        // applied as a bitmap transform.
        Glide.with(this.context).load(data.getIcon())
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCropTransform())))
                .into(holder.iconView);
        holder.titleView.setText(data.getTitle());
    }

    /**
     * Caches the icon and title views, looked up once per inflated row.
     */
    static class AllWelfareViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iconView;
        private final TextView titleView;

        public AllWelfareViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(ViewIds.icon);
            this.titleView = itemView.findViewById(ViewIds.title);
        }
    }
}
