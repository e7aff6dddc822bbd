/*
 * Shows a list of ImageAdResp entries as image cells, each held in an AdvTagLayout whose size is
 * set in the holder constructor. Callers load ads with setAds or appendAds, and both notify the
 * adapter. A cell click passes the ad link to the registered DataCallback after a
 * fast-double-click check. No empty-state row exists, so an empty list yields zero cells.
 */
package cn.calsaza.uikit.ui.marriage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.banner.res.BannerIds;
import app.banner.res.BannerLayouts;
import app.callback.DataCallback;
import app.util.DensityUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import java.util.ArrayList;
import java.util.List;

public class MarriageTopCellAdsAdapter extends RecyclerView.Adapter<MarriageTopCellAdsAdapter.AdViewHolder>
{
    private final List<ImageAdResp> ads     = new ArrayList<>();
    private final Context context;

    private DataCallback<String> clickListener;

    public MarriageTopCellAdsAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * Drops any click that CommonUtil.isFastDoubleClick flags for the tag layout. Otherwise, if a
     * listener is set, it receives the position, 0 and the ad link.
     */
    private void handleItemClick(AdViewHolder holder, int position, ImageAdResp ad, View v)
    {
        if (CommonUtil.isFastDoubleClick(holder.adTagLayout)) {
            return;
        }

        if (null != this.clickListener) {
            this.clickListener.onData(position, 0, ad.getLink());
        }
    }

    /**
     * Null or empty input is ignored. A first batch triggers a full refresh, and later batches
     * announce only the inserted range; for example, 4 existing ads plus 2 new ones give
     * notifyItemRangeInserted(4, 2).
     */
    public void appendAds(List<ImageAdResp> ads)
    {
        if (null == ads || ads.isEmpty()) {
            return;
        }

        if (this.ads.isEmpty()) {
            this.ads.addAll(ads);
            notifyDataSetChanged();
        } else {
            this.ads.addAll(ads);
            notifyItemRangeInserted(this.ads.size() - ads.size(), ads.size());
        }
    }

    /**
     * Clears existing ads with a refresh before appending, so null or empty input leaves zero
     * cells.
     */
    public void setAds(List<ImageAdResp> ads)
    {
        if (!this.ads.isEmpty()) {
            this.ads.clear();
            notifyDataSetChanged();
        }
        appendAds(ads);
    }

    @Override
    public int getItemCount()
    {
        return this.ads.size();
    }

    public void setOnItemClickListener(DataCallback<String> listener)
    {
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull AdViewHolder holder, int position)
    {
        ImageAdResp ad = this.ads.get(position);
        if (null == ad) {
            return;
        }

        // Passes the image URL, 4.0F, the response's ad-tag flag and its mark position to the tag
        // layout.
        holder.adTagLayout.setImageRadius(ad.getImgUrl(), 4.0F, ad.isShowAdvTag(), ad.getAdvMarkPosition());
        holder.adTagLayout.setOnClickListener(v -> handleItemClick(holder, position, ad, v));
    }

    @NonNull
    @Override
    public AdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View         itemView = LayoutInflater.from(this.context).inflate(BannerLayouts.recycler_item_marriage_cell_ad, parent, false);
        return new AdViewHolder(this.context, itemView);
    }

    static class AdViewHolder extends RecyclerView.ViewHolder
    {
        private final AdvTagLayout adTagLayout;

        AdViewHolder(Context ctx, @NonNull View itemView)
        {
            super(itemView);
            this.adTagLayout = itemView.findViewById(BannerIds.ad_tag_layout);
            // Each cell is half of the screen width after subtracting 35dp. Example: on a 1080px
            // screen where 35dp is 105px, (1080 - 105) / 2 gives 487px.
            int adWidth = (BaseActivity.screenWidth - DensityUtil.dpToPx(ctx, 35.0F)) / 2;
            ViewGroup.LayoutParams p        = adTagLayout.getLayoutParams();
            p.width = adWidth;
            // The height keeps a fixed ratio to the width: a width of 487 gives (int) (0.4029 *
            // 487) = 196.
            p.height = (int) (0.4029 * adWidth);
            adTagLayout.setLayoutParams(p);
        }
    }
}
