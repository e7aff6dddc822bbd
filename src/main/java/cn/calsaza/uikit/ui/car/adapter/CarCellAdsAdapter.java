/*
 * Shows image ads from ImageAdResp items in one of two row styles, chosen by the titled flag given
 * to the constructor: an image with a title line, or an image alone sized from the screen width.
 * Callers fill the list through setAds or appendAds. A tap on a row's AdvTagLayout sends the row
 * position and the ad's link to the DataCallback set with setClickListener. getItemViewType is not
 * overridden, so every row has the same view type and onCreateViewHolder picks the layout from
 * titled alone.
 */
package cn.calsaza.uikit.ui.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import res.CarLayoutIds;
import res.CarSearchIds;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

import app.callback.DataCallback;
import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

////////////////////////////////////////////////////////////////////////////////////////////////////
public class CarCellAdsAdapter extends Adapter<ViewHolder> {

    //////////////////////////////////////////////////////////////////////////////////////////////////
    private final Context c;
    /**
     * Backing list. It grows only through appendAds, at its end, and is emptied only by setAds, so
     * a position captured at bind time keeps pointing at the same ad until the next setAds.
     */
    private final List<ImageAdResp> items = new ArrayList<>();
    private boolean titled;
    private DataCallback<String> clickListener;

    ////////////////////////////////////////////////////////////////////////////////////
    public CarCellAdsAdapter(Context context, boolean titled) {
        this.c = context;
        this.titled = titled;
    }

    ////////////////////////////////////////////////////////////////////////////////////
    public void appendAds(List<ImageAdResp> ads) {
        // Null or empty input changes nothing, so setAds(null) leaves the adapter empty after
        // clearing.
        if (ads == null || ads.isEmpty()) return;

        // Filling an empty list reports a full data change rather than a range, for example a
        // first page of 6 ads.
        if (items.isEmpty()) {
            items.addAll(ads);
            notifyDataSetChanged();
            return;
        }

        items.addAll(ads);
        // The range starts at the old size: with 4 ads held and 3 appended, items.size() is 7, so
        // start 4 and count 3 are reported.
        notifyItemRangeInserted(items.size() - ads.size(), ads.size());
    }
    ////////////////////////////////////////////////////////////////////////////////////
    public void setAds(List<ImageAdResp> ads) {
        // The clear is announced before appending so RecyclerView drops the old rows. appendAds
        // then finds an empty list and reports a full change for the new ads.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendAds(ads);
    }

    ////////////////////////////////////////////////////////////////////////////////////
    @Override
    public int getItemCount() {
        return items.size();
    }

    ////////////////////////////////////////////////////////////////////////////////////
    public void setClickListener(DataCallback<String> listener) {
        this.clickListener = listener;
    }

    ////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageAdResp item = items.get(position);
        if (null == item) return;

        if (titled) {
            // This cast holds because onCreateViewHolder built the holder from the same titled
            // flag, and titled is only set in the constructor.
            TitledAdHolder h = (TitledAdHolder) holder;
            // The image is drawn with a 0f radius, and the item decides whether the ad mark is
            // shown and where.
            h.advTag.setImageRadius(item.getImgUrl(), 0f, item.isShowAdvTag(), item.getAdvMarkPosition());
            h.titleView.setText(item.getTitle());
            h.advTag.setOnClickListener(v -> {
                // Repeated taps that CommonUtil.isFastDoubleClick rejects are dropped.
                if (CommonUtil.isFastDoubleClick(h.advTag)) return;

                // The lambda captures position and item from this bind. The middle argument is
                // always 0 here.
                if (clickListener != null)
                    clickListener.onData(position, 0, item.getLink());
            });
        } else {
            ImageAdHolder h = (ImageAdHolder) holder;
            h.advTag.setImageRadius(item.getImgUrl(), 0f, item.isShowAdvTag(), item.getAdvMarkPosition());
            h.advTag.setOnClickListener(v -> {
                if (CommonUtil.isFastDoubleClick(h.advTag)) return;

                if (clickListener != null)
                    clickListener.onData(position, 0, item.getLink());
            });
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        ViewHolder holder;
        View itemView;
        if (titled) {
            itemView = LayoutInflater.from(c).inflate(CarLayoutIds.car_cell_ad_titled_item, parent, false);
            holder = new TitledAdHolder(itemView);
        } else {
            itemView = LayoutInflater.from(c).inflate(CarLayoutIds.car_cell_ad_item, parent, false);
            holder = new ImageAdHolder(c, itemView);
        }
        return holder;
    }

    ////////////////////////////////////////////////////////////////////////////////////
    static class TitledAdHolder extends ViewHolder {
        private final AdvTagLayout advTag;
        private final TextView titleView;

        TitledAdHolder(@NonNull View itemView) {
            super(itemView);
            advTag = itemView.findViewById(CarSearchIds.adv_tag_layout);
            titleView = itemView.findViewById(CarSearchIds.tv_ad_title);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////
    static class ImageAdHolder extends ViewHolder {
        private final AdvTagLayout advTag;

        ImageAdHolder(Context c, @NonNull View itemView) {
            super(itemView);
            advTag = itemView.findViewById(CarSearchIds.adv_tag_layout);

            // Width is half of the screen width minus 33dp, and height is 0.3509 of that width.
            // For example, screenWidth 1080 with 33dp = 99px gives (1080 - 99) / 2 = 490 px wide
            // and (int)(490 × 0.3509) = 171 px high.
            int w = (BaseActivity.screenWidth - DensityUtil.dpToPx(c, 33)) / 2;
            ViewGroup.LayoutParams lp = advTag.getLayoutParams();
            lp.width = w;
            lp.height = (int) (w * 0.3509);
            advTag.setLayoutParams(lp);
        }
    }
}
