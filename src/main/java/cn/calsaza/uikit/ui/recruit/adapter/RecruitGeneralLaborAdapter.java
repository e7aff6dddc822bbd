/*
 * Lists gig-work postings with a company logo, publish date, title and salary, and shows a single
 * no-data row when the list is empty. For an empty list, getItemCount reports 1 and
 * getItemViewType returns -1, so onCreateViewHolder and onBindViewHolder both branch on that
 * marker; every other row uses its own position as its view type. When exactly one posting exists,
 * its row stretches to full width with an end margin; otherwise rows wrap their content. Row taps
 * pass a fast-double-click check before reaching the DataCallback.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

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
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.DrawableIds;
import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.AppInfoUtils;

import app.realm.CurrencyInfo;

public class RecruitGeneralLaborAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflation, image loading, density conversion and reading the currency.
     */
    private Context context;
    /**
     * 零工列表数据
     */
    private final List<RecruitGeneralLaborResp> items = new ArrayList<>();

    /**
     * 数据为空时的提示文本
     */
    private String emptyText;

    public RecruitGeneralLaborAdapter(Context context) {
        this.context = context;
        // The no-data message is resolved once and reused for the placeholder row.
        emptyText = context.getString(StringResIds.noData);
    }

    /**
     * 设置数据
     * @param items 零工列表数据
     */
    public void setItems(List<RecruitGeneralLaborResp> items) {
        // The notify after clearing lets the no-data row replace old postings even if the new list
        // turns out empty.
        if(!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    /**
     * 追加数据
     * @param items 零工列表数据
     */
    public void appendItems(List<RecruitGeneralLaborResp> items) {
        // With empty input, an empty adapter keeps showing its no-data row.
        if(items == null || items.isEmpty()) {
            return;
        }
        // An empty adapter currently shows one placeholder row, so a range insert would not match;
        // a full refresh replaces it. Once postings exist, for example 3 existing plus 2 new, the
        // insert starts at 3 with a count of 2.
        if(this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    @Override
    public int getItemCount() {
        // The extra row for an empty list is the no-data placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is reused only at the same position.
        // -1 never clashes, because positions start at 0.
        return items.isEmpty() ? -1 : position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(IdResIds.itemLaborNoData, parent, false);
            return new NoDataHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(IdResIds.itemGeneralLabor, parent, false);
        return new LaborViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed here so the holder can be cast to match the branch taken in
        // onCreateViewHolder.
        int itemViewType = getItemViewType(position);
        if(-1 == itemViewType) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(emptyText);
            return;
        }
        RecruitGeneralLaborResp item = items.get(position);
        if(item == null) {
            return;
        }
        LaborViewHolder laborViewHolder = (LaborViewHolder) holder;
        // Called on every bind because the list size can change. For example, one posting gives
        // MATCH_PARENT with a 5 dp end margin, while two or more give WRAP_CONTENT with no margin.
        laborViewHolder.updateLayout(context, items.size() == 1);
        GlideImageLoader.loadUrlCropped(context, item.getCompanyLogo(), 39f, 39f, 20, DrawableIds.defaultLogo, laborViewHolder.logoView);
        // The date is hidden when empty and explicitly made visible otherwise, because a reused
        // holder may still be GONE.
        if(TextUtils.isEmpty(item.getFormatPublishDate())) {
            laborViewHolder.dateView.setVisibility(View.GONE);
        } else {
            laborViewHolder.dateView.setText(item.getFormatPublishDate());
            laborViewHolder.dateView.setVisibility(View.VISIBLE);
        }
        laborViewHolder.titleView.setText(item.getTitle());
        // The currency is read on each bind. When none is set, the salary unit falls back to "元".
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        String salaryUnit = currency == null ? "元" : currency.getShortName();
        laborViewHolder.salaryView.setText(item.getSalaryRange(salaryUnit));

        // The click reports the position captured at bind time.
        laborViewHolder.rootView.setOnClickListener(view -> handleItemClick(laborViewHolder, position, item, view));
    }

    /**
     * 处理列表项点击
     */
    private void handleItemClick(LaborViewHolder holder, int position, RecruitGeneralLaborResp item, View v) {
        // A second tap on the same row within the fast-click window is ignored. Without a
        // listener, the tap is dropped.
        if(CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }
        if(listener != null) {
            listener.onData(position, 0, item);
        }
    }

    /**
     * 零工数据视图
     */
    static class LaborViewHolder extends RecyclerView.ViewHolder {

        /**
         * 根视图
         */
        private final View rootView;

        /**
         * 企业logo视图
         */
        private ImageView logoView;
        /**
         * 零工信息发布日期视图
         */
        private TextView dateView;
        /**
         * 零工名称视图
         */
        private TextView titleView;
        /**
         * 薪资待遇范围视图
         */
        private TextView salaryView;

        public LaborViewHolder(@NonNull View itemView) {
            super(itemView);
            // The whole row view is kept so that updateLayout and the click handler can use it
            // directly.
            this.rootView = itemView;
            logoView = itemView.findViewById(ViewIds.companyLogo);
            dateView = itemView.findViewById(ViewIds.publishDate);
            titleView = itemView.findViewById(ViewIds.laborTitle);
            salaryView = itemView.findViewById(ViewIds.salaryText);
        }

        void updateLayout(Context context, boolean fullWidth) {
            // The cast works because RecyclerView item layout params extend MarginLayoutParams.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            layoutParams.width = fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.setMarginEnd(fullWidth ? DensityUtil.dpToPx(context, 5) : 0);
            rootView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 数据项点击事件回调
     */
    private DataCallback<RecruitGeneralLaborResp> listener;

    /**
     * 设置数据项点击事件回调
     * @param listener 数据项点击事件回调
     */
    public void setListener(DataCallback<RecruitGeneralLaborResp> listener) {
        // Replaces any earlier callback; null turns off click reporting.
        this.listener = listener;
    }
}
