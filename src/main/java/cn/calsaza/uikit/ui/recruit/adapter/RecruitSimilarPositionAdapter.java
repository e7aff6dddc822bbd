/*
 * Feeds a RecyclerView of job position cards and shows one placeholder row while the list is
 * empty. That row is a loading row until the first setItems or appendItems call, then a no-data
 * row. getItemCount, getItemViewType and onCreateViewHolder must agree on the placeholder types -2
 * and -1, because onBindViewHolder casts the holder according to the type it recomputes. A card
 * binds the title, salary, tags, company logo and name. A tap reaches the listener unless
 * CommonUtil.isFastDoubleClick reports a repeat. Besides the list, isLoading is the only state,
 * and it only ever changes from true to false.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2PositionTag;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import span.FontFallbackSpan;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.recruit.res.DrawableIds;
import resource.FontResIds;
import app.recruit.res.LayoutResIds;
import app.recruit.res.ViewIds;
import app.recruit.res.StringResIds;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class RecruitSimilarPositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<RecruitPositionResp> items = new ArrayList<>();
    private String noDataText;
    private String negotiableText;
    /**
     * Starts true, so an adapter with no data yet shows the loading row instead of the no-data
     * row.
     */
    private boolean isLoading = true;
    private DataCallback<RecruitPositionResp> itemClickListener;

    public RecruitSimilarPositionAdapter(Context context) {
        this.context = context;
        // Both texts are read once here, so they follow the configuration in force when the
        // adapter was built.
        this.noDataText = context.getString(StringResIds.no_data_text);
        this.negotiableText = context.getString(StringResIds.salary_negotiable);
    }

    /**
     * 单击事件
     *
     * @param position 位置
     * @param item     数据
     * @param view     view
     */
    private void onItemClick(SimilarPositionViewHolder holder, int position, RecruitPositionResp item, View view) {
        // A repeat click on the same card is dropped before the listener is called.
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onData(position, 0, item);
        }
    }

    /**
     * 新增项
     *
     * @param appendItems 内容
     */
    public void appendItems(List<RecruitPositionResp> appendItems) {
        // Even a null or empty result ends the loading state, so the no-data row can appear. If
        // the list is still empty, the placeholder row is refreshed so the view switches at once.
        isLoading = false;
        if (appendItems == null || appendItems.isEmpty()) {
            if (items.isEmpty()) {
                notifyDataSetChanged();
            }
            return;
        }
        // Example: 6 cards plus 4 new gives size 10 and notifyItemRangeInserted(6, 4). Coming from
        // empty, a full refresh is needed because the placeholder row is replaced, not kept.
        if (items.isEmpty()) {
            items.addAll(appendItems);
            notifyDataSetChanged();
        } else {
            items.addAll(appendItems);
            notifyItemRangeInserted(items.size() - appendItems.size(), appendItems.size());
        }
    }

    /**
     * 设置新数据
     *
     * @param items 数据
     */
    public void setItems(List<RecruitPositionResp> items) {
        // The old list is cleared and announced first. appendItems then handles the new data,
        // including the null or empty case, which leaves the no-data row.
        isLoading = false;
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    /**
     * 设置单击监听事件
     *
     * @param listener 监听器
     */
    public void setOnItemClickListener(DataCallback<RecruitPositionResp> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, the placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Card rows use their position as the view type, so any non-negative value falls through
        // to the card holder in onCreateViewHolder.
        int realViewType = position;
        if (items.isEmpty()) {
            // Example: an empty list before any data gives -2 (loading), and an empty list after a
            // load gives -1 (no data).
            realViewType = isLoading ? -2 : -1;
        }
        return realViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        if (-2 == viewType) {
            LoadingHolder loadingHolder = (LoadingHolder) holder;
            // The loading row's height is set to 100dp on each bind.
            loadingHolder.loadingView.getLayoutParams().height = DensityUtil.dp2px(context, 100f);
            return;
        }
        if (-1 == viewType) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }

        // bind data
        final RecruitPositionResp item = items.get(position);
        if (item == null) {
            return;
        }
        final SimilarPositionViewHolder similarPositionViewHolder = (SimilarPositionViewHolder) holder;
        // The divider is hidden on the first card only, so no line appears above the top card.
        similarPositionViewHolder.dividerView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        similarPositionViewHolder.titleView.setText(item.getPositionName());
        // 显示工资
        if (item.isNegotiateSalary()) {
            similarPositionViewHolder.salaryView.setText(negotiableText);
            similarPositionViewHolder.salaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        } else {
            similarPositionViewHolder.salaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            Typeface numberFont = Typeface.create(ResourcesCompat.getFont(context, FontResIds.salary_number_font), Typeface.NORMAL);
            SpannableString salaryRangeSpan = item.getSalaryRange(numberFont, new FontFallbackSpan(DensityUtil.dp2px(context, 14f), -3f));
            // A null span clears the text, so a reused holder does not keep a previous card's
            // salary.
            if (salaryRangeSpan == null) {
                similarPositionViewHolder.salaryView.setText("");
            } else {
                similarPositionViewHolder.salaryView.setText(salaryRangeSpan);
            }
        }
        // bind tags
        List<String> allTagList = item.getAllTagList();
        // The tag layout is hidden when there are no tags; otherwise bindTags rebuilds its
        // children.
        if (allTagList != null && !allTagList.isEmpty()) {
            similarPositionViewHolder.tagsLayout.setVisibility(View.VISIBLE);
            similarPositionViewHolder.bindTags(context, item.getAllTagList());
        } else {
            similarPositionViewHolder.tagsLayout.setVisibility(View.GONE);
        }
        // 显示LOGO
        GlideImageLoader.loadUrl(context, item.getCompanyLogo(), 4f, RoundedCornersTransformation.CornerType.ALL, 20, DrawableIds.company_logo_placeholder, similarPositionViewHolder.logoView);
        similarPositionViewHolder.companyView.setText(item.getCompanyName());

        // The listener receives the bind-time position and this card's item.
        similarPositionViewHolder.itemView.setOnClickListener(v -> onItemClick(similarPositionViewHolder, position, item, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Must return the holder type that onBindViewHolder casts to for the same view type.
        switch (viewType) {
            case -2:
                return new LoadingHolder(LayoutInflater.from(context).inflate(LayoutResIds.loading_item, parent, false));
            case -1:
                return new NoDataHolder(LayoutInflater.from(context).inflate(LayoutResIds.no_data_item, parent, false));
            default:
                return new SimilarPositionViewHolder(LayoutInflater.from(context).inflate(LayoutResIds.recruit_similar_position_item, parent, false));
        }
    }

    static class SimilarPositionViewHolder extends RecyclerView.ViewHolder {

        /**
         * Same object as the inherited itemView, kept here as a final field.
         */
        private final View itemView;
        private final TextView titleView;
        private final TextView salaryView;
        private final SingleLineFlowLayout tagsLayout;
        private final ImageView logoView;
        private final TextView companyView;
        private final View dividerView;

        public SimilarPositionViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.titleView = itemView.findViewById(ViewIds.position_name_text);
            this.salaryView = itemView.findViewById(ViewIds.salary_text);
            this.tagsLayout = itemView.findViewById(ViewIds.tag_flow_layout);
            this.logoView = itemView.findViewById(ViewIds.company_logo_image);
            this.companyView = itemView.findViewById(ViewIds.company_name_text);
            this.dividerView = itemView.findViewById(ViewIds.divider_view);
        }

        /**
         * 设置 Tag 标签
         *
         * @param context 上下文
         * @param tags    数据
         */
        public void bindTags(Context context, List<String> tags) {
            if (context == null || tags == null || tags.isEmpty()) {
                return;
            }
            // Old tag views are removed first because the holder, and so its flow layout, is
            // reused across cards.
            tagsLayout.removeAllViews();
            for (int i = 0; i < tags.size(); i++) {
                String text = tags.get(i);
                // Null or empty tag strings are skipped rather than shown as blank tags.
                if (TextUtils.isEmpty(text)) {
                    continue;
                }

                tagsLayout.addView(RecruitHome2PositionTag.createTag(context, text));
            }
        }
    }

}
