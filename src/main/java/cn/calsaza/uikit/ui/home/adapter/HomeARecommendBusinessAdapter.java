/*
 * Binds recommended-business entries to rows of a single layout, showing a logo, name, address,
 * distance and four optional tags driven by the item's flags. The two tag labels come from
 * resources and can be swapped with setLabels, which rebinds all rows. Two kinds of tap reach the
 * optional listener. A row tap, filtered by the fast double-click check, reports the item's URL. A
 * tap on the phone icon, shown only when a phone number exists, reports the number.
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

public class HomeARecommendBusinessAdapter extends RecyclerView.Adapter<HomeARecommendBusinessAdapter.HomeARecommendViewHolder> {
    private final List<BusinessInfo> items;
    private final Context context;
    private String fullViewLabel;
    private String videoLabel;
    /**
     * Optional; when null, both kinds of tap are ignored.
     */
    private HomeARecommendBusinessListener listener;

    /**
     * Receives the item's URL for row taps and its phone string for phone-icon taps.
     */
    public interface HomeARecommendBusinessListener {
        void onLinkClicked(String url);
        void onCallClicked(String phone);
    }

    public HomeARecommendBusinessAdapter(Context context) {
        items = new ArrayList<>();
        this.context = context;
        fullViewLabel = context.getString(StringRes2.label_full_view);
        videoLabel = context.getString(StringRes2.label_video);
    }

    @NonNull
    @Override
    public HomeARecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.item_home_a_recommend_business, parent, false);
        return new HomeARecommendViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeARecommendViewHolder holder, int position) {
        BusinessInfo item = items.get(position);
        // Null entries leave the row unbound.
        if (item == null) {
            return;
        }
        // The logo request uses 96 by 72.
        GlideImageLoader.loadUrlSized(context, item.getShowLogoUrl(), 96, 72, 0, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, holder.logoImage);
        holder.fullViewTag.setText(fullViewLabel);
        // Each tag is set to VISIBLE or GONE on every bind, so a recycled row never keeps a tag
        // from an earlier item.
        holder.fullViewTag.setVisibility(item.isShowFullView() ? View.VISIBLE : View.GONE);
        holder.videoTag.setText(videoLabel);
        holder.videoTag.setVisibility(item.isShowVideo() ? View.VISIBLE : View.GONE);
        holder.topTag.setVisibility(item.isTop() ? View.VISIBLE : View.GONE);
        holder.enterpriseTag.setVisibility(item.isEnterprise() ? View.VISIBLE : View.GONE);
        holder.nameView.setText(item.getBusinessName());
        holder.addressView.setText(item.getAddress());
        holder.distanceView.setText(item.getDistance());
        // An empty or null phone hides the icon. The click listener is attached only when the icon
        // is shown.
        if (TextUtils.isEmpty(item.getPhone())) {
            holder.phoneIcon.setVisibility(View.GONE);
        } else {
            holder.phoneIcon.setVisibility(View.VISIBLE);
            // Phone taps skip the fast double-click check that row taps use.
            holder.phoneIcon.setOnClickListener(v -> onPhoneClicked(item, v));
        }
        holder.itemView.setOnClickListener(view -> onItemClicked(holder, item, view));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the entries into the adapter's own list; the argument must not be null.
     */
    public void setItems(List<BusinessInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The labels are read again on each bind, so the refresh applies them to visible rows.
     */
    public void setLabels(String fullViewLabel, String videoLabel) {
        this.fullViewLabel = fullViewLabel;
        this.videoLabel = videoLabel;
        notifyDataSetChanged();
    }

    public void setOnActionListener(HomeARecommendBusinessListener listener) {
        this.listener = listener;
    }

    private void onPhoneClicked(BusinessInfo item, View view) {
        if (listener != null) {
            listener.onCallClicked(item.getPhone());
        }
    }

    private void onItemClicked(HomeARecommendViewHolder holder, BusinessInfo item, View view) {
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (listener != null) {
            listener.onLinkClicked(item.getUrl());
        }
    }

    /**
     * Looks up once the nine child views the layout must provide.
     */
    static class HomeARecommendViewHolder extends RecyclerView.ViewHolder {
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
        HomeARecommendViewHolder(@NonNull View itemView) {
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
        }
    }
}
