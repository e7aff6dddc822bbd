/*
 * Shows a list of image ads, each with an ad-tag image and a title, taken from a private list that
 * setAds replaces as a whole and then redraws. Each bind attaches a click handler that first runs
 * a fast-double-click check. It then reports the bound position, a 0 and the ad's link to the
 * DataCallback, which is set through setOnAdClickListener or the public listener field.
 */
package cn.calsaza.uikit.ui.tuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;

import app.resource.LayoutIds;
import app.res3.ViewIds;

public class TopAdsAdapter extends RecyclerView.Adapter<TopAdsAdapter.TopAdsHolder> {

    private Context context;
    /**
     * The adapter keeps its own list, so later structural changes to the caller's list are not
     * seen until setAds runs again.
     */
    private final List<ImageAdResp> ads = new ArrayList<>();
    public DataCallback<String> listener;

    static class TopAdsHolder extends RecyclerView.ViewHolder{

        private final View rootView;
        private final AdvTagLayout adTag;
        private final TextView title;

        TopAdsHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;

            adTag = itemView.findViewById(ViewIds.adTag);
            title = itemView.findViewById(ViewIds.adTitle);
        }
    }

    public TopAdsAdapter(Context context) {
        this.context = context.getApplicationContext();
    }

    private void onAdClicked(TopAdsHolder holder, int position, ImageAdResp ad, View v) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }

        if (listener != null) {

            // The middle argument passed to the callback is always 0 here.
            listener.onData(position, 0, ad.getLink());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TopAdsHolder holder, int position) {
        ImageAdResp ad = ads.get(position);
        // A null entry leaves the recycled row showing its previous ad.
        if (ad == null) { return; }

        // The position captured here stays correct, because setAds is the only way the data
        // changes and it redraws every row.
        holder.rootView.setOnClickListener(v -> onAdClicked(holder, position, ad, v));

        // The ad flags decide whether the tag is drawn and where it sits over the rounded image.
        holder.adTag.setImageRadius(ad.getImgUrl(), 15f, ad.isShowAdvTag(), ad.getAdvMarkPosition());
        holder.title.setText(ad.getTitle());
    }

    @NonNull
    @Override
    public TopAdsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(LayoutIds.view_top_ad, parent, false);
        return new TopAdsHolder(rootView);
    }

    public void setAds(List<ImageAdResp> ads) {
        this.ads.clear();
        // Needs a non-null list, since ArrayList.addAll throws NullPointerException on null.
        this.ads.addAll(ads);
        notifyDataSetChanged();
    }

    public void setOnAdClickListener(DataCallback<String> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }
}
