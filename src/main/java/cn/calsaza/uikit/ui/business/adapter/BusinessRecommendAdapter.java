/*
 * Shows business cards, each with a cover, title, rating, address and distance, and shows a single
 * placeholder row when there is no data. Rows arrive through appendItems or replaceItems.
 * getItemCount and getItemViewType switch between the placeholder (view type -1) and real rows,
 * and onCreateViewHolder and onBindViewHolder branch on that same type. A click on a row first
 * passes a fast-double-click check, then sends the row's position and the entry's URL to the
 * registered DataCallback. The placeholder text comes from a string resource until applyTextConfig
 * replaces it.
 */
package cn.calsaza.uikit.ui.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.widget.HNRatingBar;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

import res.BusinessIdRes;
import resource.BusinessLayoutRes;
import resource.BusinessStringRes;
import res.StringRes3;

public class BusinessRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Optional; while it is null, clicks still pass the double-click check but go nowhere.
     */
    private DataCallback<String> onItemClickListener;
    /**
     * Backing list owned by the adapter; addAll copies the caller's element references, not the
     * caller's list.
     */
    private final List<BusinessInfoResp> items = new ArrayList<>();

    private final Context context;

    /**
     * Bound into the placeholder row; applyTextConfig replaces it.
     */
    private String noDataText;
    /**
     * Always written into zeroRatingText; updateRating decides whether that text is visible.
     */
    private String ratingHint;

    public BusinessRecommendAdapter(Context context) {
        this.context = context;
        this.noDataText = context.getString(BusinessStringRes.noData);
        this.ratingHint = context.getString(BusinessStringRes.noRating);
    }

    /**
     * The double-click check runs before the listener check, so a rapid second tap is dropped even
     * when no listener is set; the callback's third argument is always 0.
     */
    private void onItemClick(RecommendViewHolder holder, int position,
                             BusinessInfoResp info, View v) {
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (null != onItemClickListener) {
            onItemClickListener.onData(position, 0, info.getUrl());
        }
    }

    /**
     * Null or empty input is ignored. When the list was empty, the screen showed one placeholder
     * row, so a full refresh is used instead of a range insert that would not account for that
     * row.
     */
    public void appendItems(List<BusinessInfoResp> infoList) {
        if (null != infoList && !infoList.isEmpty()) {
            if (this.items.isEmpty()) {
                this.items.addAll(infoList);
                notifyDataSetChanged();
                return;
            }
            this.items.addAll(infoList);
            // The start index is the size after adding minus the added count; for example, 3 rows
            // plus 2 new ones gives an insert at 3 with a count of 2.
            notifyItemRangeInserted(
                    this.items.size() - infoList.size(),
                    infoList.size()
            );
        }
    }

    /**
     * Old rows are cleared and refreshed first; passing null or an empty list then leaves only the
     * placeholder.
     */
    public void replaceItems(List<BusinessInfoResp> infoList) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        this.appendItems(infoList);
    }

    /**
     * A full refresh is needed because the placeholder row, if shown, must be bound again to pick
     * up the new text.
     */
    public void applyTextConfig(@NonNull TextSiteConfigResp resp) {
        this.noDataText = resp.getTextNoData();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback<String> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, which becomes the placeholder.
        return this.items.isEmpty() ? 1 : this.items.size();
    }

    /**
     * Each real row uses its own position as its view type, so a holder is only reused for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        // -1 marks the "no data" placeholder row
        return this.items.isEmpty()
                ? -1
                : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        // The placeholder case is detected through the view type, not by checking the list
        // directly.
        int viewType = getItemViewType(position);
        if (-1 == viewType) {
            NoDataHolder viewHolder = (NoDataHolder) holder;
            viewHolder.messageView.setText(this.noDataText);
            return;
        }
        // A null entry returns without binding, so the holder keeps whatever it showed before.
        BusinessInfoResp info = this.items.get(position);
        if (null == info) {
            return;
        }
        RecommendViewHolder viewHolder = (RecommendViewHolder) holder;
        // Every row after the first is pulled up by 6dp so neighbouring cards overlap; row 0 keeps
        // its layout margin, and because types are per position its holder never receives this
        // value.
        if (position > 0) {
            viewHolder.setTopMargin(DensityUtil.dpToPx(this.context, -6F));
        }
        //封面
        GlideImageLoader.loadUrlSized(context, info.getCover(),
                75, 75,
                6, RoundedCornersTransformation.CornerType.ALL,
                22, StringRes3.coverPlaceholder,
                viewHolder.coverView
        );
        //标题
        viewHolder.titleView.setText(info.getTitle());
        //评分
        viewHolder.zeroRatingText.setText(ratingHint);
        // Rating text is set unconditionally; updateRating then shows either it or the real bar.
        viewHolder.updateRating(info.getRating());
        //详细地址
        viewHolder.addressView.setText(info.getAddress());
        //距离
        viewHolder.distanceView.setText(info.getDistance());
        // The lambda captures the position and entry bound here, which is why each bind installs a
        // new listener.
        viewHolder.itemView.setOnClickListener(v -> {
            onItemClick(viewHolder, position, info, v);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only -1 is special; every other type, meaning every position, inflates the same card
        // layout.
        if (-1 == viewType) {
            View view = LayoutInflater
                    .from(context)
                    .inflate(BusinessLayoutRes.itemNoData,
                            parent,
                            false);
            return new NoDataHolder(view);
        }
        View view = LayoutInflater
                .from(context)
                .inflate(BusinessLayoutRes.itemBusinessRecommend,
                        parent,
                        false);
        return new RecommendViewHolder(view);
    }

    /**
     * Looks up the child views once at creation so binding avoids repeated findViewById calls.
     */
    static class RecommendViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shadows the ViewHolder field of the same name and holds the same view.
         */
        private final View itemView;
        private final ImageView coverView;
        private final TextView titleView;
        private final HNRatingBar ratingBar;
        private final HNRatingBar zeroRatingBar;
        private final TextView zeroRatingText;
        private final TextView addressView;
        private final TextView distanceView;

        RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.coverView = itemView.findViewById(BusinessIdRes.coverImage);
            this.titleView = itemView.findViewById(BusinessIdRes.titleText);
            this.ratingBar = itemView.findViewById(BusinessIdRes.ratingBar);
            this.zeroRatingBar = itemView.findViewById(BusinessIdRes.zeroRatingBar);
            this.zeroRatingText = itemView.findViewById(BusinessIdRes.zeroRatingText);
            this.addressView = itemView.findViewById(BusinessIdRes.addressText);
            this.distanceView = itemView.findViewById(BusinessIdRes.distanceText);
        }

        /**
         * Assumes the inflated layout params are MarginLayoutParams, otherwise the cast throws;
         * setting the params again triggers a new layout.
         */
        void setTopMargin(int topMargin) {
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            params.topMargin = topMargin;
            itemView.setLayoutParams(params);
        }

        /**
         * A zero or negative rating shows the empty bar and hint text and hides the real bar; for
         * example, 0 shows the hint, while 3.5 shows the real bar set to 3.5.
         */
        void updateRating(float rating) {
            if (0 >= rating) {
                this.zeroRatingBar.setVisibility(View.VISIBLE);
                this.zeroRatingText.setVisibility(View.VISIBLE);
                this.ratingBar.setVisibility(View.GONE);
                return;
            }
            this.zeroRatingBar.setVisibility(View.GONE);
            this.zeroRatingText.setVisibility(View.GONE);
            this.ratingBar.setVisibility(View.VISIBLE);
            this.ratingBar.setRating(rating);
        }
    }
}
