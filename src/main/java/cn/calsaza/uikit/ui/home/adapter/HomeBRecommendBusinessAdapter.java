/*
 * Binds recommended-business entries to rows like the A variant, with its own layout and up to
 * three extra tags filled from the item's specials array. The logo, the four flag tags and the
 * phone icon are set on every bind. setLabels changes the full-view and video labels for all rows.
 * The optional listener gets the item's URL on a row tap, after the fast double-click check. It
 * gets the phone string on a tap of the phone icon, which is shown only when a number exists.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.BusinessInfo;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

import app.util.GlideImageLoader;

public class HomeBRecommendBusinessAdapter extends RecyclerView.Adapter<HomeBRecommendBusinessAdapter.HomeBRecommendViewHolder> {
    private final List<BusinessInfo> items;
    private final Context context;
    private String fullViewLabel;
    private String videoLabel;
    private HomeBRecommendBusinessListener listener;

    /**
     * Row taps report the URL, and phone-icon taps report the phone string.
     */
    public interface HomeBRecommendBusinessListener {
        void onLinkClicked(String url);
        void onCallClicked(String phone);
    }

    public HomeBRecommendBusinessAdapter(Context context) {
        items = new ArrayList<>();
        this.context = context;
        fullViewLabel = context.getString(StringRes2.label_full_view);
        videoLabel = context.getString(StringRes2.label_video);
    }

    @NonNull
    @Override
    public HomeBRecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.item_home_b_recommend_business, parent, false);
        return new HomeBRecommendViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeBRecommendViewHolder holder, int position) {
        BusinessInfo item = items.get(position);
        // Null entries leave the row unbound.
        if (item == null) {
            return;
        }
        // The logo request uses 96 by 72.
        GlideImageLoader.loadUrlSized(context, item.getShowLogoUrl(), 96, 72, 0, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, holder.logoImage);
        holder.fullViewTag.setText(fullViewLabel);
        // Visibility follows each flag on every bind, so recycled rows do not keep stale tags.
        holder.fullViewTag.setVisibility(item.isShowFullView() ? View.VISIBLE : View.GONE);
        holder.videoTag.setText(videoLabel);
        holder.videoTag.setVisibility(item.isShowVideo() ? View.VISIBLE : View.GONE);
        holder.topTag.setVisibility(item.isTop() ? View.VISIBLE : View.GONE);
        holder.enterpriseTag.setVisibility(item.isEnterprise() ? View.VISIBLE : View.GONE);
        holder.nameView.setText(item.getBusinessName());
        holder.addressView.setText(item.getAddress());
        holder.distanceView.setText(item.getDistance());
        // Read once per bind; only the first three entries are ever shown, and any further ones
        // are ignored.
        String[] specials = item.getSpecials();
        // A null or empty phone hides the icon. Its click listener is attached only when the icon
        // is shown, and that tap skips the double-click check.
        if (TextUtils.isEmpty(item.getPhone())) {
            holder.phoneIcon.setVisibility(View.GONE);
        } else {
            holder.phoneIcon.setVisibility(View.VISIBLE);
            holder.phoneIcon.setOnClickListener(v -> onPhoneClicked(item, v));
        }
        holder.itemView.setOnClickListener(view -> onItemClicked(holder, item, view));
        // A null or empty array hides all three tags. For {"A", "B"}, tag 1 shows A, tag 2 shows B
        // and tag 3 is hidden.
        if (specials == null || specials.length == 0) {
            holder.specialView1.setVisibility(View.GONE);
            holder.specialView2.setVisibility(View.GONE);
            holder.specialView3.setVisibility(View.GONE);
        } else {
            // Tag 1 is shown whenever the array has at least one entry.
            holder.specialView1.setText(specials[0]);
            holder.specialView1.setVisibility(View.VISIBLE);
            // Tags 2 and 3 are shown only when the array has enough entries, and hidden otherwise,
            // so a recycled row bound to fewer specials does not keep the old extra tags.
            if (specials.length >= 2) {
                holder.specialView2.setText(specials[1]);
                holder.specialView2.setVisibility(View.VISIBLE);
            } else {
                holder.specialView2.setVisibility(View.GONE);
            }
            if (specials.length >= 3) {
                holder.specialView3.setText(specials[2]);
                holder.specialView3.setVisibility(View.VISIBLE);
            } else {
                holder.specialView3.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The argument must not be null; its entries are copied into the adapter's own list and every
     * row is refreshed.
     */
    public void setItems(List<BusinessInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Labels are read on each bind, so the full refresh makes visible rows pick them up.
     */
    public void setLabels(String fullViewLabel, String videoLabel) {
        this.fullViewLabel = fullViewLabel;
        this.videoLabel = videoLabel;
        notifyDataSetChanged();
    }

    public void setOnActionListener(HomeBRecommendBusinessListener listener) {
        this.listener = listener;
    }

    private void onPhoneClicked(BusinessInfo item, View view) {
        if (listener != null) {
            // Forwards the phone string unchanged.
            listener.onCallClicked(item.getPhone());
        }
    }

    private void onItemClicked(HomeBRecommendViewHolder holder, BusinessInfo item, View view) {
        // When isFastDoubleClick reports a repeat on this row, the tap is dropped.
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (listener != null) {
            listener.onLinkClicked(item.getUrl());
        }
    }

    /**
     * Looks up once the twelve child views the layout must provide, three of them for the special
     * tags.
     */
    static class HomeBRecommendViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ImageView logoImage;
        private final TextView fullViewTag;
        private final TextView videoTag;
        private final ImageView topTag;
        private final ImageView enterpriseTag;
        private final TextView nameView;
        private final TextView addressView;
        private final ImageView phoneIcon;
        private final TextView distanceView;
        private final TextView specialView1;
        private final TextView specialView2;
        private final TextView specialView3;
        HomeBRecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            logoImage = itemView.findViewById(ViewIds.iv_logo);
            fullViewTag = itemView.findViewById(ViewIds.tv_full_view);
            videoTag = itemView.findViewById(ViewIds.tv_video);
            topTag = itemView.findViewById(ViewIds.iv_top);
            enterpriseTag = itemView.findViewById(ViewIds.iv_enterprise);
            nameView = itemView.findViewById(ViewIds.tv_business_name);
            addressView = itemView.findViewById(ViewIds.tv_address);
            phoneIcon = itemView.findViewById(ViewIds.iv_phone);
            distanceView = itemView.findViewById(ViewIds.tv_distance);
            specialView1 = itemView.findViewById(ViewIds.tv_special_1);
            specialView2 = itemView.findViewById(ViewIds.tv_special_2);
            specialView3 = itemView.findViewById(ViewIds.tv_special_3);
        }
    }
}
