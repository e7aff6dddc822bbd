/*
 * Shows image ads in a RecyclerView, each sized to a third of the usable screen width, or one
 * no-data message when there are no ads. getItemCount and getItemViewType both depend on whether
 * the list is empty: an empty list yields one item of type -1, which becomes a NoDataHolder filled
 * with noDataText. Otherwise each position is its own view type, and binding sets the ad image and
 * tag and a click that sends the ad's link to the listener.
 */
package cn.calsaza.uikit.ui.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;

import app.util.DensityUtil;

import res.BusinessIdRes;
import resource.BusinessLayoutRes;
import resource.BusinessStringRes;

public class BusinessBrandSelectionAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private DataCallback<String> itemClickListener;
    private final List<ImageAdResp> ads = new ArrayList<>();
    private final Context context;
    /**
     * Starts from a string resource; updateNoDataText replaces it with the text from the site
     * config.
     */
    private String noDataText;

    static class BrandAdViewHolder extends RecyclerView.ViewHolder {

        private final AdvTagLayout advTagLayout;

        BrandAdViewHolder(Context context, @NonNull View itemView) {
            super(itemView);

            advTagLayout = itemView.findViewById(BusinessIdRes.adv_tag_layout);

            ViewGroup.LayoutParams layoutParams = advTagLayout.getLayoutParams();
            // Example: with screenWidth 1080 and dpToPx(35) returning 105, the width is
            // (1080-105)/3 = 325 px and the height is 325*1.1894 ≈ 386.6, truncated to 386.
            layoutParams.width = (BaseActivity.screenWidth - DensityUtil.dpToPx(context, 35)) / 3;
            layoutParams.height = (int)(layoutParams.width * 1.1894f);
            advTagLayout.setLayoutParams(layoutParams);
        }
    }

    public BusinessBrandSelectionAdsAdapter(Context context) {
        this.context = context;
        noDataText = context.getString(BusinessStringRes.no_data_text);
    }


    /**
     * 追加
     */
    public void appendAds(List<ImageAdResp> infos) {
        // Null or empty input is ignored. A first fill sends a full refresh, which also replaces
        // the placeholder; later fills announce only the inserted range.
        if (infos == null || infos.isEmpty()) {
            return;
        }

        if (ads.isEmpty()) {
            ads.addAll(infos);
            notifyDataSetChanged();
        } else {
            ads.addAll(infos);
            notifyItemRangeInserted(ads.size() - infos.size(), infos.size());
        }
    }

    /**
     * 替换
     */
    public void replaceAds(List<ImageAdResp> infos)
    {
        // Clears with its own refresh, so a null or empty argument brings back the no-data item.
        if (!ads.isEmpty()) {
            ads.clear();
            notifyDataSetChanged();
        }

        appendAds(infos);
    }

    public void updateNoDataText(@NonNull TextSiteConfigResp textSiteConfig)
    {
        noDataText = textSiteConfig.getTextNoData();
        // A full refresh so the visible placeholder rebinds with the new text.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // With 0 ads there is 1 item, the placeholder; with 4 ads there are 4 items.
        return ads.isEmpty() ? 1 : ads.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Because the type equals the position, a holder is only reused for the same position. -1
        // never clashes with a real position, since positions start at 0.
        return ads.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if(-1 == getItemViewType(position)) {
            ((NoDataHolder) holder).messageView.setText(noDataText);
            return;
        }

        ImageAdResp adInfo = ads.get(position);

        // A null entry keeps its slot but is left unbound.
        if(adInfo == null){
            return;
        }

        BrandAdViewHolder adViewHolder = (BrandAdViewHolder) holder;

        adViewHolder.advTagLayout.setImage(adInfo.getImgUrl(), adInfo.isShowAdvTag(), adInfo.getAdvMarkPosition());

        adViewHolder.advTagLayout.setOnClickListener(v -> {
            // isFastDoubleClick drops rapid repeated taps on the same view.
            if(CommonUtil.isFastDoubleClick(adViewHolder.advTagLayout)){
                return;
            }

            if(itemClickListener != null){
                // The position is the one captured at bind time, and the type is always 0.
                itemClickListener.onData(position, 0, adInfo.getLink());
            }

        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // -1 arises only from the empty case in getItemViewType.
        if (-1 == viewType) {
            // 空状态
            View inflate = LayoutInflater.from(context).inflate(BusinessLayoutRes.item_no_data, parent, false);
            return new NoDataHolder(inflate);
        }

        View inflate = LayoutInflater.from(context).inflate(BusinessLayoutRes.item_business_ad, parent, false);
        return new BrandAdViewHolder(context, inflate);
    }


    public void setOnItemClickListener(DataCallback<String> listener) {
        this.itemClickListener = listener;
    }
}
