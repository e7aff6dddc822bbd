/*
 * Shows enterprise welfare entries as icon-and-title rows whose outer margins depend on their
 * place in the list, wider at the first row's start and the last row's end. Items arrive through
 * replaceItems and appendItems, using clear-then-append and a full refresh or range insert. Icons
 * load through GlideImageLoader with a rounded-corner setting, and taps report only the index to
 * an untyped DataCallback.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class RecruitEnterpriseInfoWelfareAdapter extends RecyclerView.Adapter<RecruitEnterpriseInfoWelfareAdapter.InfoWelfareViewHolder> {

    private Context context;

    private List<RecruitEnterpriseDetailResp.IconWelfare> items = new ArrayList<>();

    /**
     * Raw DataCallback; clicks pass it the index, 0 and null, never the item itself.
     */
    private DataCallback listener;

    public RecruitEnterpriseInfoWelfareAdapter(Context context) {
        this.context = context;
    }

    public void replaceItems(List<RecruitEnterpriseDetailResp.IconWelfare> itemList) {
        // Clearing first means a null or empty itemList leaves the adapter empty.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(itemList);
    }

    public void appendItems(List<RecruitEnterpriseDetailResp.IconWelfare> itemList) {
        if (itemList == null || itemList.isEmpty()) return;
        // From empty, full refresh; otherwise the range starts at size minus the added count, e.g.
        // 3 existing plus 3 new gives start 3, count 3.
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
        return items.size();
    }

    @NonNull
    @Override
    public InfoWelfareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context)
                .inflate(IdResIds.infoWelfareItem, parent, false);
        return new InfoWelfareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InfoWelfareViewHolder holder, int position) {
        RecruitEnterpriseDetailResp.IconWelfare data = items.get(position);
        if (null == data) return;

        // Margins are recomputed on every bind because recycled holders move between first, middle
        // and last positions; start is 16dp for index 0 and 4dp after it.
        ViewGroup.MarginLayoutParams containerLayoutParams = (ViewGroup.MarginLayoutParams) holder.container.getLayoutParams();
        containerLayoutParams.setMarginStart(
                DensityUtil.dpToPx(this.context, position == 0 ? 16 : 4)
        );
        // End is 4dp except on the last row, which gets 8dp when there are 6 or more items and
        // 16dp otherwise: with 3 items index 2 ends at 16dp, with 6 items index 5 ends at 8dp.
        containerLayoutParams.setMarginEnd(
                DensityUtil.dpToPx(this.context,
                        position == getItemCount() - 1 ? (getItemCount() >= 6 ? 8 : 16) : 4)
        );
        // setLayoutParams is called so the changed margins take effect on the container.
        holder.container.setLayoutParams(containerLayoutParams);

        GlideImageLoader.loadUrl(this.context, data.getIcon(), 0, RoundedCornersTransformation.CornerType.ALL,
                20, Color.WHITE, holder.iconView);

        holder.titleView.setText(data.getTitle());

        // Only the bound index is captured, and unlike the position adapters there is no
        // double-click filter here.
        holder.itemView.setOnClickListener(v -> handleItemClick(position, v));
    }

    private void handleItemClick(int position, View v) {
        if (null != listener) listener.onData(position, 0, null);
    }

    static class InfoWelfareViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final ImageView iconView;
        private final TextView titleView;
        private final ViewGroup container;

        public InfoWelfareViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.iconView = itemView.findViewById(ViewIds.icon);
            this.titleView = itemView.findViewById(ViewIds.title);
            this.container = itemView.findViewById(ViewIds.container);
        }
    }

    public void setListener(DataCallback listener) {
        this.listener = listener;
    }
}
