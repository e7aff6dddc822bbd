/*
 * Shows a list of enterprise logos. Each logo is loaded by URL through GlideImageLoader, cropped,
 * with a placeholder drawable. setLogos clears the current list and then delegates to appendLogos.
 * appendLogos does a full refresh for the first batch and a range insert for each later batch.
 * Rows have no click handling.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.RecruitFamousEnterpriseResp;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.DrawableIds;
import app.recruit.res.IdResIds;
import app.recruit.res.ViewIds;
import app.util.GlideImageLoader;

public class RecruitHome2FamousEnterpriseLogoAdapter extends RecyclerView.Adapter<RecruitHome2FamousEnterpriseLogoAdapter.LogoViewHolder> {

    /**
     * The adapter's own copy of the logos. Incoming lists are added element by element, not kept
     * by reference.
     */
    private List<RecruitFamousEnterpriseResp> logos = new ArrayList<>();
    private Context context;

    public RecruitHome2FamousEnterpriseLogoAdapter(Context context) {
        this.context = context;
    }

    public void appendLogos(List<RecruitFamousEnterpriseResp> logos) {
        if (logos != null && !logos.isEmpty()) {
            // Going from empty to filled uses a full refresh. Adding to an existing list notifies
            // only the new range.
            if (this.logos.isEmpty()) {
                this.logos.addAll(logos);
                notifyDataSetChanged();
                return;
            }

            this.logos.addAll(logos);
            // The start index is the new size minus the batch size. For example, 6 existing logos
            // plus 4 new ones notify positions 6 to 9.
            notifyItemRangeInserted(this.logos.size() - logos.size(), logos.size());
        }
    }

    public void setLogos(List<RecruitFamousEnterpriseResp> logos) {
        // A null or empty argument leaves the adapter empty after this clear, since appendLogos
        // ignores it.
        if (!this.logos.isEmpty()) {
            this.logos.clear();
            notifyDataSetChanged();
        }
        appendLogos(logos);
    }

    @Override
    public void onBindViewHolder(@NonNull LogoViewHolder holder, int position) {

        RecruitFamousEnterpriseResp item = logos.get(position);

        // A null entry skips loading, so the recycled ImageView keeps its previous image.
        if (item == null) {
            return;
        }

        // The sizing arguments and the placeholder are the same for every row. Only the logo URL
        // changes from item to item.
        GlideImageLoader.loadUrlCropped(context, item.getEnterpriseLogo(), 33
                , 33, 20
                , DrawableIds.enterpriseLogoPlaceholder, holder.logo);
    }

    @NonNull
    @Override
    public LogoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(IdResIds.famousEnterpriseLogoItem, parent, false);

        return new LogoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return logos.size();
    }

    static class LogoViewHolder extends RecyclerView.ViewHolder {

        private final ImageView logo;

        public LogoViewHolder(@NonNull View itemView) {
            super(itemView);

            logo = itemView.findViewById(ViewIds.logo);
        }
    }
}
