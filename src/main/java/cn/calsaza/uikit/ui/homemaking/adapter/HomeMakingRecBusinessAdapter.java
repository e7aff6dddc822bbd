/*
 * Shows recommended businesses in a RecyclerView and falls back to a single placeholder row with a
 * "no data" text while the list is empty. appendBusinesses and replaceBusinesses fill the list and
 * choose between a full refresh and a range insert, and applySiteConfig swaps the placeholder
 * text. getItemViewType returns -1 for the placeholder, and both onCreateViewHolder and
 * onBindViewHolder branch on that value. Each business row shows cover, recommend icon, title,
 * distance, address and a strip of tags, and a tap sends the business URL to the registered
 * DataCallback.
 */
package cn.calsaza.uikit.ui.homemaking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.DrawableRes2;
import app.resources.HomeMakingLayoutIds;
import app.resources.HomeMakingStringIds;
import res.IdRes;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HomeMakingBusinessResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.homemaking.widget.HomeMakingBusinessTag;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.GlideImageLoader;

public class HomeMakingRecBusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Backing list whose emptiness decides between one placeholder row and one row per business.
     */
    private final List<HomeMakingBusinessResp> businesses = new ArrayList<>();
    private String noDataText;
    /**
     * Gets the position, 0 and the business URL for each accepted tap; while it is null, taps do
     * nothing.
     */
    private DataCallback<String> itemClickListener;

    public HomeMakingRecBusinessAdapter(Context context) {
        this.context = context;
        noDataText = context.getString(HomeMakingStringIds.noData);
    }

    /**
     * Returns early when CommonUtil.isFastDoubleClick flags a repeat tap on the row view.
     */
    private void onItemClick(final RecBusinessViewHolder holder, final int position, final HomeMakingBusinessResp business, View view) {
        if (CommonUtil.isFastDoubleClick(holder.itemView)) return;
        if (null != itemClickListener) {
            itemClickListener.onData(position, 0, business.getUrl());
        }
    }

    public void appendBusinesses(List<HomeMakingBusinessResp> recs) {
        // A null or empty batch changes nothing and sends no notification.
        if (null==recs || recs.isEmpty()) return;
        // The first batch also removes the placeholder row, which a range insert cannot express,
        // so the whole set is refreshed.
        if (businesses.isEmpty()) {
            businesses.addAll(recs);
            notifyDataSetChanged();
        } else {
            businesses.addAll(recs);
            // Example: 4 existing businesses plus 3 new ones give a size of 7, so 3 items are
            // inserted from index 4.
            notifyItemRangeInserted(businesses.size() - recs.size(), recs.size());
        }
    }

    public void replaceBusinesses(List<HomeMakingBusinessResp> recs) {
        // Clearing brings back the placeholder; a null or empty list then leaves it shown.
        if (!businesses.isEmpty()) {
            businesses.clear();
            notifyDataSetChanged();
        }
        appendBusinesses(recs);
    }

    /**
     * Only the placeholder text changes, but every row is rebound so a shown placeholder picks up
     * the new text.
     */
    public void applySiteConfig(@NonNull TextSiteConfigResp siteConfig) {
        noDataText = siteConfig.getTextNoData();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback<String> callback) {
        itemClickListener = callback;
    }

    @Override
    public int getItemCount() {
        // One row even when empty, so the placeholder has a slot.
        return businesses.isEmpty() ? 1 : businesses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 for the placeholder; otherwise the position is the view type, so any non-negative
        // value means a business row.
        return businesses.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (-1 == getItemViewType(position)) {
            ((NoDataHolder) holder).messageView.setText(noDataText);
            return;
        }
        final HomeMakingBusinessResp business = businesses.get(position);
        // A null entry returns before any view of the row is bound.
        if (null == business) return;
        final RecBusinessViewHolder viewHolder = (RecBusinessViewHolder) holder;
        GlideImageLoader.loadUrlSized(context, business.getCover(), 110, 73, 5, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.defaultImage, viewHolder.coverImage);
        viewHolder.recommendIcon.setVisibility(business.isRecommend() ? View.VISIBLE : View.GONE);
        viewHolder.titleView.setText(business.getTitle());
        viewHolder.distanceView.setText(business.getDistance());
        viewHolder.addressView.setText(business.getAddress());
        // The tag strip is rebuilt on every bind from the business's current tag list.
        viewHolder.setTags(context, business.getTags());

        // The lambda keeps the position and business from this bind and passes them on when the
        // row is tapped.
        viewHolder.itemView.setOnClickListener((view) -> onItemClick(viewHolder, position, business, view));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1 inflates the no-data layout wrapped in NoDataHolder; every other view type gets a
        // business row.
        if (-1 == viewType) {
            final View view = LayoutInflater.from(context).inflate(HomeMakingLayoutIds.noDataItem, parent, false);
            return new NoDataHolder(view);
        }
        final View view = LayoutInflater.from(context).inflate(HomeMakingLayoutIds.recBusinessItem, parent, false);
        return new RecBusinessViewHolder(view);
    }

    /**
     * Looks up each child view of a business row once at creation and fills the row's tag strip on
     * request.
     */
    static class RecBusinessViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final ImageView coverImage;
        private final ImageView recommendIcon;
        private final TextView titleView;
        private final SingleLineFlowLayout tagLayout;
        private final TextView addressView;
        private final TextView distanceView;

        RecBusinessViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            coverImage = itemView.findViewById(IdRes.coverImage);
            recommendIcon = itemView.findViewById(IdRes.recommendIcon);
            titleView = itemView.findViewById(IdRes.title);
            tagLayout = itemView.findViewById(IdRes.tagLayout);
            addressView = itemView.findViewById(IdRes.address);
            distanceView = itemView.findViewById(IdRes.distance);
        }

        public void setTags(Context context, List<String> tags) {
            // Old tags are removed first, so a null or empty tag list leaves the row with no tags.
            tagLayout.removeAllViews();
            if (null == tags || tags.isEmpty()) return;
            // Tags are added in list order; empty strings are skipped rather than shown as blank
            // tags.
            for (int i=0; i<tags.size(); ++i) {
                String tagItem = tags.get(i);
                if (TextUtils.isEmpty(tagItem)) continue;
                HomeMakingBusinessTag businessTag = HomeMakingBusinessTag.create(context, tagItem);
                tagLayout.addView(businessTag);
            }
        }
    }
}
