/*
 * Shows weekly-hot business cards, each with a cover, a title, an optional follower count and a
 * nested horizontal list of follower avatars. Rows arrive through appendItems or replaceItems, and
 * an empty list is shown as a single placeholder row with view type -1. Each card holder builds
 * its own avatar RecyclerView and BusinessAvatarAdapter once, and every bind replaces that
 * adapter's avatars. applyTextConfig swaps both the placeholder text and the follower-count
 * format, then redraws everything. A click, after a fast-double-click check, sends the position
 * and the entry's URL to the callback.
 */
package cn.calsaza.uikit.ui.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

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

public class BusinessWeeklyHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Nullable; receives the entry's URL with a second argument of 0.
     */
    private DataCallback<String> onItemClickListener;
    private final List<BusinessInfoResp> items = new ArrayList<>();

    private final Context context;

    private String noDataText;
    /**
     * Format string passed to String.format with the follower count as its single argument, a
     * String.
     */
    private String followFormat;

    public BusinessWeeklyHotAdapter(Context context) {
        this.context = context;
        this.noDataText = context.getString(BusinessStringRes.noData);
        this.followFormat = context.getString(BusinessStringRes.followCountFormat);
    }

    /**
     * A rapid second tap is dropped before the listener is even checked.
     */
    private void onItemClick(WeeklyHotViewHolder holder, int position,
                             BusinessInfoResp info, View v) {
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (null != onItemClickListener) {
            onItemClickListener.onData(position, 0, info.getUrl());
        }
    }

    /**
     * Null or empty input is ignored; filling an empty list refreshes everything so the
     * placeholder row is removed correctly.
     */
    public void appendItems(List<BusinessInfoResp> infoList) {
        if (null != infoList && !infoList.isEmpty()) {
            if (this.items.isEmpty()) {
                this.items.addAll(infoList);
                notifyDataSetChanged();
                return;
            }
            this.items.addAll(infoList);
            notifyItemRangeInserted(
                    this.items.size() - infoList.size(),
                    infoList.size()
            );
        }
    }

    /**
     * Clears and refreshes first, then appends; a null or empty list leaves just the placeholder.
     */
    public void replaceItems(List<BusinessInfoResp> infoList) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        this.appendItems(infoList);
    }

    /**
     * Both texts come from the server config, and a full refresh applies them to every bound row.
     */
    public void applyTextConfig(@NonNull TextSiteConfigResp resp) {
        this.noDataText = resp.getTextNoData();
        this.followFormat = resp.getTextCountOfPersonFollow();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback<String> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the placeholder can be shown.
        return this.items.isEmpty() ? 1 : this.items.size();
    }

    /**
     * Each card uses its position as its view type, so a holder and its nested avatar list are
     * reused only at that position.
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
        int viewType = getItemViewType(position);
        if (-1 == viewType) {
            NoDataHolder viewHolder = (NoDataHolder) holder;
            viewHolder.messageView.setText(this.noDataText);
            return;
        }
        // A null entry is skipped and the holder is left unchanged.
        BusinessInfoResp info = this.items.get(position);
        if (null == info) {
            return;
        }
        WeeklyHotViewHolder viewHolder = (WeeklyHotViewHolder) holder;
        if (position > 0) {
            // Every card after the first is shifted 2.5dp toward the start so neighbouring cards
            // overlap slightly.
            viewHolder.setStartMargin(DensityUtil.dpToPx(this.context, -2.5F));
        }
        //封面
        GlideImageLoader.loadUrlSized(context, info.getCover(),
                139, 140,
                5, RoundedCornersTransformation.CornerType.TOP,
                22, StringRes3.coverPlaceholderLarge,
                viewHolder.coverView
        );
        //标题
        viewHolder.titleView.setText(info.getTitle());
        //关注人数
        if (TextUtils.isEmpty(info.getFollowCount())
                || info.getFollowCount().equals("0")) {
            // Hidden when the count is null, empty or exactly the text "0"; the check is a string
            // comparison, not a numeric one.
            viewHolder.followCountView.setVisibility(View.GONE);
        } else {
            // Visibility is set back explicitly because this holder may have been hidden by an
            // earlier bind at the same position.
            viewHolder.followCountView.setText(String.format(this.followFormat, info.getFollowCount()));
            viewHolder.followCountView.setVisibility(View.VISIBLE);
        }
        //关注者
        viewHolder.avatarAdapter.replaceAvatars(info.getFollowUserAvatarList());
        // Captures this bind's position and entry.
        viewHolder.itemView.setOnClickListener(v -> {
            onItemClick(viewHolder, position, info, v);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only -1 inflates the placeholder; every other type inflates a card.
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
                .inflate(BusinessLayoutRes.itemBusinessWeeklyHot,
                        parent,
                        false);
        // The context is passed on so the holder can build its nested avatar list.
        return new WeeklyHotViewHolder(this.context, view);
    }

    /**
     * Each instance owns its own avatar adapter, which lives as long as the holder.
     */
    static class WeeklyHotViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final ImageView coverView;
        private final TextView titleView;
        private final TextView followCountView;
        private final BusinessAvatarAdapter avatarAdapter;

        /**
         * The nested list is set up once here, with a horizontal layout that is not reversed, so
         * binding only has to swap the data.
         */
        WeeklyHotViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.coverView = itemView.findViewById(BusinessIdRes.coverImage);
            this.titleView = itemView.findViewById(BusinessIdRes.titleText);
            this.followCountView = itemView.findViewById(BusinessIdRes.followCountText);
            RecyclerView avatarRecycler = itemView.findViewById(BusinessIdRes.avatarList);
            LinearLayoutManager manager = new LinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL,
                    false
            );
            avatarRecycler.setLayoutManager(manager);
            this.avatarAdapter = new BusinessAvatarAdapter(context);
            avatarRecycler.setAdapter(this.avatarAdapter);
        }

        /**
         * setMarginStart follows the layout direction, so in right-to-left layouts the offset
         * applies on the right; the cast assumes the params are MarginLayoutParams.
         */
        void setStartMargin(int startMargin) {
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            params.setMarginStart(startMargin);
            itemView.setLayoutParams(params);
        }
    }
}
