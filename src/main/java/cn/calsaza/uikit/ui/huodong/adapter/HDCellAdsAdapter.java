/*
 * Shows a list of image ads in a RecyclerView, one AdvTagLayout per row, and passes the tapped
 * ad's link to a single DataCallback. Callers load data with setAds, which empties the list before
 * appending, or with appendAds, which adds to the end; both notify the RecyclerView of the change.
 * Each holder sizes its layout from the screen width when it is created, so binding only sets the
 * image and the click handler.
 */
package cn.calsaza.uikit.ui.huodong.adapter;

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

import app.res3.ViewIds;
import app.banner.LayoutIds;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;

import app.util.DensityUtil;

/**
 * 活动 - 广告格子 - 适配器
 */
public class HDCellAdsAdapter extends RecyclerView.Adapter<HDCellAdsAdapter.CellAdViewHolder> {
    /**
     * Backing list read by getItemCount and onBindViewHolder; appendAds and setAds are the only
     * methods that change it.
     */
    private final List<ImageAdResp> ads = new ArrayList<>();

    private final Context context;
    private DataCallback<String> clickListener;

    public HDCellAdsAdapter(Context context) {
        this.context = context;
    }

    private void onItemClick(CellAdViewHolder holder, int position, ImageAdResp ad, View v) {
        // A click that CommonUtil.isFastDoubleClick flags for this view is dropped before the
        // callback runs.
        if (CommonUtil.isFastDoubleClick(holder.advTagLayout)) {
            return;
        }
        if (null != clickListener) {
            clickListener.onData(position, 0, ad.getLink());
        }
    }

    public void appendAds(List<ImageAdResp> list) {
        if (null == list || list.isEmpty()) {
            return;
        }
        // An empty list gets a full refresh. Otherwise only the new range is announced, starting
        // at the old size: 4 existing ads plus 3 new gives notifyItemRangeInserted(4, 3).
        if (ads.isEmpty()) {
            ads.addAll(list);
            notifyDataSetChanged();
        } else {
            int positionStart = ads.size();
            ads.addAll(list);
            notifyItemRangeInserted(positionStart, list.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CellAdViewHolder holder, int position) {
        ImageAdResp ad = ads.get(position);
        if (null == ad) {
            return;
        }
        holder.advTagLayout.setImageRadius(ad.getImgUrl(), 6, ad.isShowAdvTag(), ad.getAdvMarkPosition());
        // 点击事件
        holder.advTagLayout.setOnClickListener(v -> onItemClick(holder, position, ad, v));
    }

    @NonNull
    @Override
    public CellAdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_hd_cell_ad, parent, false);
        return new CellAdViewHolder(context, view);
    }

    public void setAds(List<ImageAdResp> list) {
        // Clearing first means the following appendAds sees an empty list and takes its
        // full-refresh path; passing null or an empty list leaves the adapter empty.
        if (!ads.isEmpty()) {
            ads.clear();
            notifyDataSetChanged();
        }
        appendAds(list);
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    public void setOnItemClickListener(DataCallback<String> dataCallback) {
        this.clickListener = dataCallback;
    }

    static class CellAdViewHolder extends RecyclerView.ViewHolder {

        private final AdvTagLayout advTagLayout;

        CellAdViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            // 获取view
            advTagLayout = itemView.findViewById(ViewIds.adv_tag_layout);
            // 计算宽高
            int width = (BaseActivity.screenWidth - DensityUtil.dpToPx(context, 37)) / 2;
            // Width is half of what remains of BaseActivity.screenWidth after 37dp, and height is
            // 0.497 of that width. With a 1080px screen where dpToPx gives 111px, width is (1080 -
            // 111) / 2 = 484 and height is (int) 240.5 = 240.
            ViewGroup.LayoutParams layoutParams = advTagLayout.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = (int) (0.497 * width);
            advTagLayout.setLayoutParams(layoutParams);
        }
    }
}
