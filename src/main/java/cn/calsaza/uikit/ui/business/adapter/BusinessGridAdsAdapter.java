/*
 * Binds image ads into equal-width cells, each a quarter of the usable screen width, and reports
 * taps with the ad's link. The list changes only through appendAds and replaceAds. An empty list
 * shows nothing, because there is no placeholder item. Binding sets the ad image, the tag flag and
 * the mark position on an AdvTagLayout, then attaches a debounced click handler.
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
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;

import app.util.DensityUtil;

import res.BusinessIdRes;
import resource.BusinessLayoutRes;

public class BusinessGridAdsAdapter extends RecyclerView.Adapter<BusinessGridAdsAdapter.GridAdViewHolder>{

    private DataCallback<String> onItemClickListener;
    private final List<ImageAdResp> ads = new ArrayList<>();
    private final Context context;


    static class GridAdViewHolder extends RecyclerView.ViewHolder {

        private final AdvTagLayout advTagLayout;

        GridAdViewHolder(Context context, @NonNull View itemView) {
            super(itemView);

            advTagLayout = itemView.findViewById(BusinessIdRes.adv_tag_layout);

            ViewGroup.LayoutParams layoutParams = advTagLayout.getLayoutParams();
            // Example: with screenWidth 1080 and dpToPx(40.5f) returning 121, the width is 959/4 =
            // 239 by integer division, and the height is 239*0.6826 ≈ 163.1, truncated to 163.
            layoutParams.width = (BaseActivity.screenWidth - DensityUtil.dpToPx(context, 40.5f)) / 4;
            layoutParams.height = (int)(layoutParams.width * 0.6826f);
            advTagLayout.setLayoutParams(layoutParams);
        }
    }

    public BusinessGridAdsAdapter(Context context) {
        this.context = context;
    }


    /**
     * 追加
     */
    public void appendAds(List<ImageAdResp> infos) {
        // Null or empty input is ignored. A first fill sends a full refresh; later fills announce
        // only the range added at the end.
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
        // The clear is announced before appending, so a null or empty argument leaves the grid
        // empty.
        if (!ads.isEmpty()) {
            ads.clear();
            notifyDataSetChanged();
        }

        appendAds(infos);
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GridAdViewHolder holder, int position) {

        ImageAdResp adInfo = ads.get(position);

        // A null entry keeps its cell but is left unbound.
        if(adInfo == null){
            return;
        }

        holder.advTagLayout.setImage(adInfo.getImgUrl(), adInfo.isShowAdvTag(), adInfo.getAdvMarkPosition());

        holder.advTagLayout.setOnClickListener(v -> {
            // Rapid repeated taps on the same cell are dropped.
            if(CommonUtil.isFastDoubleClick(holder.advTagLayout)){
                return;
            }

            if(onItemClickListener != null){
                // Sends the position captured at bind time, type 0 and the ad's link.
                onItemClickListener.onData(position, 0, adInfo.getLink());
            }

        });

    }

    @NonNull
    @Override
    public GridAdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(context).inflate(BusinessLayoutRes.item_business_ad, parent, false);
        return new GridAdViewHolder(context, inflate);

    }

    /**
     * item点击事件
     * @param listener 监听器
     */
    public void setOnItemClickListener(DataCallback<String> listener) {
        // Read at click time, so the listener can be set after items are bound.
        this.onItemClickListener = listener;
    }


}
