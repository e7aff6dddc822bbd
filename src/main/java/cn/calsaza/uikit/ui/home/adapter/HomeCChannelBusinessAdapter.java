/*
 * Lists a channel's businesses as cards of a fixed computed width, each with a logo and a name, or
 * one placeholder row when the list is empty. The list follows the same append, set and -1
 * placeholder pattern as the other home lists, and applyTextConfig replaces only the placeholder
 * text. A tap that passes the double-click check sends the position and the business url to the
 * listener.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class HomeCChannelBusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BusinessResp> businesses = new ArrayList<>();
    private Context context;
    private String noDataText;
    /**
     * Computed once in the constructor; it stays 0 when no WindowManager is returned.
     */
    private int itemWidth = 0;
    private DataCallback clickListener;

    public HomeCChannelBusinessAdapter(Context context) {
        this.context = context;
        noDataText = context.getString(StringRes2.no_data);
        WindowManager winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if(winManager != null) {
            DisplayMetrics dm = new DisplayMetrics();
            winManager.getDefaultDisplay().getMetrics(dm);
            // Fits three cards across the screen width minus 46dp. For a 1080-pixel screen where
            // 46dp converts to 138 pixels, (1080 - 138) / 3 = 314 pixels, and integer division
            // drops any remainder.
            itemWidth = (dm.widthPixels - DensityUtil.dpToPx(context, 46f)) / 3;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // -1 marks the placeholder row; otherwise the default type is used for every business
        // card.
        return this.businesses.isEmpty() ? -1 : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(-1 == viewType) {
            View root = LayoutInflater.from(context).inflate(LayoutIds.item_no_data, parent, false);
            return new NoDataHolder(root);
        }
        View root = LayoutInflater.from(context).inflate(LayoutIds.item_home_c_channel_business, parent, false);
        return new ChannelBusinessViewHolder(root);
    }

    @Override
    public int getItemCount() {
        // One row is reported for the placeholder when the list is empty.
        return this.businesses.isEmpty() ? 1 : this.businesses.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder row only needs its message text.
        if(-1 == getItemViewType(position)) {
            NoDataHolder realHolder = (NoDataHolder) holder;
            realHolder.messageView.setText(noDataText);
            return;
        }
        ChannelBusinessViewHolder realHolder = (ChannelBusinessViewHolder) holder;
        ViewGroup.LayoutParams params = realHolder.container.getLayoutParams();
        // The card container is given the computed width on every bind, so every card is the same
        // width whatever the layout file says.
        params.width = itemWidth;
        realHolder.container.setLayoutParams(params);

        // The margins depend on position and are reset on every bind because holders are recycled:
        // the first card gets a -2dp start margin, the last a -2dp end margin, and every other
        // card a -20dp end margin so neighbouring cards overlap.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) realHolder.root.getLayoutParams();
        // 设置边距大小
        lp.setMarginEnd(DensityUtil.dpToPx(context,position == getItemCount() -1 ? -2f : -20f));
        lp.setMarginStart(DensityUtil.dpToPx(context,position==0 ? -2f : 0f));
        realHolder.root.setLayoutParams(lp);

        // Sizing and margins are applied before this null check, so a null entry keeps its layout
        // but no new content. The logo URL is requested at itemWidth by 104dp in pixels through
        // fillUrlSizePx.
        BusinessResp business = businesses.get(position);
        if(business == null) {
            return;
        }
        // logo
        GlideImageLoader.loadUrl(context, GlideImageLoader.fillUrlSizePx(business.getShowLogoUrl(), itemWidth, DensityUtil.dpToPx(context,104f)), 4f, RoundedCornersTransformation.CornerType.TOP, 22, DrawableRes2.placeholder_business, realHolder.logo);
        // 商家名称
        realHolder.name.setText(business.getBusinessName());

        realHolder.root.setOnClickListener(view -> {
            onItemClick(realHolder,position,business,view);
        });
    }

    /**
     * Ignores a tap that isFastDoubleClick rejects for the root view, then passes the position, 0
     * and the business url to the listener, if one is set.
     */
    private void onItemClick(@NonNull ChannelBusinessViewHolder holder, int position, BusinessResp business, View view) {
        if (CommonUtil.isFastDoubleClick(holder.root)){
            return;
        }
        if(clickListener != null) {
            clickListener.onData(position,0, business.getUrl());
        }
    }

    /**
     * Null or empty input is ignored. Appending to an empty list needs a full refresh to replace
     * the placeholder row; otherwise the insert starts at the old size, so 4 existing plus 2 new
     * gives an insert at 6 - 2 = 4 of 2 rows.
     */
    public void appendBusinesses(List<BusinessResp> businesses) {
        if(businesses == null || businesses.isEmpty()) {
            return;
        }
        if(this.businesses.isEmpty()) {
            this.businesses.addAll(businesses);
            notifyDataSetChanged();
        } else {
            this.businesses.addAll(businesses);
            notifyItemRangeInserted(this.businesses.size() - businesses.size(), businesses.size());
        }
    }

    /**
     * Clears and notifies first, then reuses appendBusinesses, so null or an empty list leaves the
     * placeholder showing.
     */
    public void setBusinesses(List<BusinessResp> businesses) {
        if(!this.businesses.isEmpty()) {
            this.businesses.clear();
            notifyDataSetChanged();
        }
        appendBusinesses(businesses);
    }

    /**
     * Only the placeholder text comes from the config; every row is rebound so the new text
     * appears.
     */
    public void applyTextConfig(@NonNull TextSiteConfigResp config) {
        noDataText = config.getTextNoData();
        notifyDataSetChanged();
    }


    public void setClickListener(DataCallback<String> lisitener) {
        this.clickListener = lisitener;
    }

    /**
     * The container is the FrameLayout whose width onBindViewHolder forces; the logo and name are
     * filled per business.
     */
    static class ChannelBusinessViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final FrameLayout container;
        private final ImageView logo;
        private final TextView name;

        ChannelBusinessViewHolder(@NonNull View view) {
            super(view);
            this.root = view;
            this.container = view.findViewById(ViewIds.fl_container);
            this.logo = view.findViewById(ViewIds.iv_image);
            this.name = view.findViewById(ViewIds.tv_title);
        }
    }
}
