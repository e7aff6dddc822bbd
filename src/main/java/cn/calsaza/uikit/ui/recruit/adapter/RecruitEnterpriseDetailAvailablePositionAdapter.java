/*
 * Lists an enterprise's job positions with placeholder rows, paging bookkeeping and a nested info
 * list per row. With no positions it reports one item, drawn as a loading row while initialLoading
 * is true and as a no-data row after any reset or append; showInitialLoading returns it to the
 * loading state. pageIndex and hasNextPage are only stored for the caller, which changes them
 * through the setters and resetPaging. Each position row binds name and salary as
 * RecruitEnterpriseAvailablePositionAdapter does, hands address, years, education and nature texts
 * to a RecruitEnterpriseAvailablePositionInfoAdapter, and rebuilds welfare tags in a
 * SingleLineFlowLayout.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitPositionResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.recruit.widget.RecruitHome2PositionTag;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;
import cn.calsaza.uikit.ui.widget.notouch.NoTouchRecyclerView;

import span.FontFallbackSpan;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.DrawableIds;
import app.recruit.res.IdResIds;
import app.recruit.res.LayoutResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import app.callback.DataCallback;

import app.util.DensityUtil;

public class RecruitEnterpriseDetailAvailablePositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<RecruitPositionResp> positions = new ArrayList<>();
    private Context context;

    private String negotiateText;

    private DataCallback<RecruitPositionResp> listener;

    /**
     * Picks the placeholder when positions is empty: true gives view type -2 (loading), false
     * gives -1 (no data). Starts true, so a new adapter shows loading.
     */
    private boolean initialLoading = true;

    /**
     * Starts at 1 and is never advanced here; callers read it with getPageIndex and set it with
     * setPageIndex.
     */
    private int pageIndex = 1;
    private boolean hasNextPage = false;

    public RecruitEnterpriseDetailAvailablePositionAdapter(Context context) {
        this.context = context;
        this.negotiateText = context.getString(StringResIds.negotiable);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    /**
     * reset true routes to resetPositions, which drops existing rows first; false appends after
     * them.
     */
    public void updatePositions(boolean reset, List<RecruitPositionResp> positionList) {
        if (reset) {
            resetPositions(positionList);
        } else {
            appendPositions(positionList);
        }
    }

    public void appendPositions(List<RecruitPositionResp> positionList) {
        // Cleared before the empty check so that even an empty page moves the placeholder from
        // loading to no data, and the full refresh in that branch redraws it.
        this.initialLoading = false;
        if (positionList == null || positionList.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // From empty the placeholder row is replaced, so a full refresh is used; otherwise the
        // tail is announced, e.g. 20 rows plus 10 new gives start 30 - 10 = 20, count 10.
        if (this.positions.isEmpty()) {
            this.positions.addAll(positionList);
            notifyDataSetChanged();
        } else {
            this.positions.addAll(positionList);
            notifyItemRangeInserted(this.positions.size() - positionList.size(), positionList.size());
        }
    }

    @Override
    public int getItemCount() {
        // Reports one row when empty so the loading or no-data placeholder has a slot.
        return this.positions.isEmpty() ? 1 : this.positions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The negative placeholder types cannot collide with data rows, whose type is their index
        // of 0 or more; it also follows that a data row's holder is only reused for the same
        // index.
        if (this.positions.isEmpty()) {
            return this.initialLoading ? -2 : -1;
        }
        // Position items use their position as the view type
        return position;
    }

    /**
     * Unlike appendPositions alone, this discards current rows first; a null or empty list then
     * leaves the no-data placeholder.
     */
    public void resetPositions(List<RecruitPositionResp> positionList) {
        this.initialLoading = false;
        if (!this.positions.isEmpty()) {
            this.positions.clear();
            notifyDataSetChanged();
        }
        appendPositions(positionList);
    }

    /**
     * Only restores the starting paging values; the rows are not touched.
     */
    public void resetPaging() {
        this.pageIndex = 1;
        this.hasNextPage = false;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setListener(DataCallback<RecruitPositionResp> listener) {
        this.listener = listener;
    }

    /**
     * Clears rows and forces the loading placeholder whatever state the adapter was in; the
     * refresh runs even when the list was already empty.
     */
    public void showInitialLoading() {
        this.initialLoading = true;
        if (!this.positions.isEmpty()) this.positions.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Negative types map to the shared loading and no-data holders; every other type is a data
        // row index.
        switch (viewType) {
            case -2:
                View loadingView = LayoutInflater.from(this.context)
                        .inflate(IdResIds.loadingItem, parent, false);
                return new LoadingHolder(loadingView);
            case -1:
                View itemView = LayoutInflater.from(this.context)
                        .inflate(IdResIds.noDataItem, parent, false);
                return new NoDataHolder(itemView);
        }
        View view = LayoutInflater.from(this.context)
                .inflate(IdResIds.detailPositionItem, parent, false);
        return new DetailPositionViewHolder(this.context, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (-2 == viewType) {
            LoadingHolder loadingHolder = (LoadingHolder) holder;
            ViewGroup.LayoutParams loadingLayoutParams = loadingHolder.loadingView.getLayoutParams();
            // The loading placeholder's height is fixed at 260dp converted to pixels by writing
            // into its existing layout params.
            loadingLayoutParams.height = DensityUtil.dpToPx(this.context, 260);
            return;
        }
        if (-1 == viewType) return;
        RecruitPositionResp data = this.positions.get(position);
        if (null == data) return;
        DetailPositionViewHolder item = (DetailPositionViewHolder) holder;
        item.positionNameView.setText(data.getPositionName());
        if (data.isNegotiateSalary()) {
            item.salaryView.setText(this.negotiateText);
            item.salaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            item.salaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Salary follows the same rules as the plain position adapter: fixed label at 14sp
            // when negotiable, otherwise a 16sp span, cleared when getSalaryRange returns null.
            final SpannableString salaryText = data.getSalaryRange(
                    Typeface.create(ResourcesCompat.getFont(this.context, LayoutResIds.layoutId),
                            Typeface.NORMAL),
                    new FontFallbackSpan(DensityUtil.dpToPx(context, 14), -3)
            );
            if (null == salaryText) {
                item.salaryView.setText("");
            } else {
                item.salaryView.setText(salaryText);
            }
        }

        // 处理 info
        String natureStr = "";
        String nature = data.getPositionNatureId();
        // Nature text is included when its id is empty or anything other than "1"; an id of
        // exactly "1" drops it.
        if (TextUtils.isEmpty(nature) || !"1".equals(nature)) {
            natureStr = data.getPositionNature();
        }
        // Only non-empty texts are collected, in the order address, working years, education,
        // nature, and replaceItems swaps them into this row's nested adapter.
        List<String> infoList = new ArrayList<>();
        if (!TextUtils.isEmpty(data.getJobAddressName())) infoList.add(data.getJobAddressName());
        if (!TextUtils.isEmpty(data.getWorkingYears())) infoList.add(data.getWorkingYears());
        if (!TextUtils.isEmpty(data.getEducation())) infoList.add(data.getEducation());
        if (!TextUtils.isEmpty(natureStr)) infoList.add(natureStr);
        item.infoAdapter.replaceItems(infoList);

        // 处理 tag
        List<String> tagList = new ArrayList<>();
        // Welfare tags come before enterprise welfare entries; either list may be null or empty.
        if (null != data.getWelfareTagList() && !data.getWelfareTagList().isEmpty()) {
            tagList.addAll(data.getWelfareTagList());
        }
        if (null != data.getEnterpriseWelfareList() && !data.getEnterpriseWelfareList().isEmpty()) {
            tagList.addAll(data.getEnterpriseWelfareList());
        }
        // With no tags the layout is hidden rather than cleared, since addTags would return early
        // on an empty list.
        if (tagList.isEmpty()) {
            item.tagLayout.setVisibility(View.GONE);
        } else {
            item.addTags(this.context, tagList);
            item.tagLayout.setVisibility(View.VISIBLE);
        }
        item.updateTimeView.setText(data.getFormatUpdateTime());

        // The lambda captures the index and data at bind time; taps pass the double-click filter
        // before reaching the listener with that index, 0 and the data.
        item.itemView.setOnClickListener(v -> handleItemClick(item, position, data, v));
    }

    private void handleItemClick(DetailPositionViewHolder item, int position, RecruitPositionResp data, View v) {
        if (CommonUtil.isFastDoubleClick(item.itemView)) return;
        if (null != listener) listener.onData(position, 0, data);
    }

    static class DetailPositionViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final TextView positionNameView;
        private final TextView salaryView;
        private final TextView updateTimeView;
        /**
         * Despite its name it shows the info texts through infoAdapter, laid out horizontally with
         * a divider drawable between items; the tags go to tagLayout.
         */
        private final NoTouchRecyclerView tagRecycler;
        private final RecruitEnterpriseAvailablePositionInfoAdapter infoAdapter;
        private final SingleLineFlowLayout tagLayout;

        public DetailPositionViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.positionNameView = itemView.findViewById(ViewIds.positionName);
            this.salaryView = itemView.findViewById(ViewIds.salary);
            this.tagRecycler = itemView.findViewById(ViewIds.tagRecycler);
            this.tagRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            VerticalDividerItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(context)
                    .drawable(DrawableIds.divider)
                    .build();
            this.tagRecycler.addItemDecoration(itemDecoration);
            // One nested adapter per holder, created once and refilled on every bind.
            this.infoAdapter = new RecruitEnterpriseAvailablePositionInfoAdapter(context);
            this.tagRecycler.setAdapter(this.infoAdapter);
            this.updateTimeView = itemView.findViewById(ViewIds.updateTime);
            this.tagLayout = itemView.findViewById(ViewIds.tagLayout);
        }

        public void addTags(Context context, List<String> tags) {
            if (null == context || null == tags || tags.isEmpty()) return;
            // Existing tag views are removed first so rebinding a recycled holder does not pile up
            // tags; empty strings are skipped.
            this.tagLayout.removeAllViews();
            for (int i = 0; i < tags.size(); i++) {
                String text = tags.get(i);
                if (TextUtils.isEmpty(text)) continue;
                this.tagLayout.addView(RecruitHome2PositionTag.createTag(context, text));
            }
        }
    }
}
