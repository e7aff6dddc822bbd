/*
 * Backs the search results list of enterprises for an internet job fair. While no enterprises are
 * held it shows one placeholder row: a loading view until the first update arrives, and a no-data
 * view after that. Otherwise it shows one row per enterprise. Callers feed pages through
 * updateList, replaceItems or appendItems and keep paging state in page and hasMore, which the
 * adapter stores but never advances itself. Each enterprise row fills two nested adapters owned by
 * its holder: one for up to two inline positions and one for scale, nature and industry tags.
 * Clicks go to a single DataCallback with an action code: 1 for the more label, 2 for an inline
 * position and 3 for the row.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitJobFairInternetJoinedEnterpriseResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitJobFairInternetSearchListBinding;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;
import app.recruit.res.DrawableIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class RecruitJobFairInternetSearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Enterprises in display order; an empty list is what switches the adapter to its single
     * placeholder row.
     */
    private final List<RecruitJobFairInternetJoinedEnterpriseResp> items = new ArrayList<>();
    /**
     * Starts true so a fresh adapter shows the loading row; every replace or append clears it, and
     * only showLoading sets it again.
     */
    private boolean loading = true;
    private int page = 1;
    private boolean hasMore = false;
    private Context context;
    private DataCallback listener;

    /**
     * Read once from resources and later passed to String.format with the available position count
     * as its integer argument.
     */
    private String countFormat;

    public RecruitJobFairInternetSearchListAdapter(Context context) {
        this.context = context;
        this.countFormat = context.getString(StringResIds.availablePositionCountFormat);
    }

    /**
     * Forwards an inline position click as action 2, with the enterprise row's adapter position
     * and the link URL.
     */
    private void onPositionSelected(int position, int positionInItems, int itemLink, String linkUrl) {
        if (this.listener != null) {
            this.listener.onData(position, 2, linkUrl);
        }
    }

    private void onPositionsMoreClick(SearchItemHolder holder, int position, RecruitJobFairInternetJoinedEnterpriseResp e, View v) {
        // Taps that CommonUtil.isFastDoubleClick reports as a quick repeat on the more label are
        // dropped before the callback fires.
        if (CommonUtil.isFastDoubleClick(holder.binding.tvMorePositions)) {
            return;
        }
        if (this.listener != null) {
            this.listener.onData(position, 1, e);
        }
    }

    /**
     * Row clicks are sent as action 3 with the enterprise as payload, after the same repeat-tap
     * check applied to the row's root view.
     */
    private void onItemClick(SearchItemHolder holder, int position, RecruitJobFairInternetJoinedEnterpriseResp e, View v) {
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }
        if (this.listener != null) {
            this.listener.onData(position, 3, e);
        }
    }

    public int getPage() {
        return page;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    @Override
    public int getItemCount() {
        // Reports one row when empty so the placeholder has a slot; for example, zero items give 1
        // and twelve items give 12.
        return items.isEmpty() ? 1 : items.size();
    }

    // -2: loading view, -1: no-data view
    @Override
    public int getItemViewType(int position) {
        // Real rows return their own position as the view type, which is never negative, so
        // onCreateViewHolder sends every such type to the enterprise holder; only the empty list
        // yields -2 or -1.
        if (items.isEmpty()) {
            if (this.loading) {
                position = -2;
            } else {
                position = -1;
            }
        }

        return position;
    }


    /**
     * isFirst selects a full replacement for the first page and an append for later pages.
     */
    public void updateList(boolean isFirst, List<RecruitJobFairInternetJoinedEnterpriseResp> items) {
        if (isFirst) {
            this.replaceItems(items);
        } else {
            this.appendItems(items);
        }
    }

    public void appendItems(List<RecruitJobFairInternetJoinedEnterpriseResp> courses) {
        this.loading = false;
        // A null or empty page still triggers a refresh, which turns an empty list's loading row
        // into the no-data row now that loading is false.
        if (null != courses && !courses.isEmpty()) {
            // Going from empty to filled replaces the one placeholder row, which a range insert
            // would not account for, so the whole list is refreshed.
            if (this.items.isEmpty()) {
                this.items.addAll(courses);
                this.notifyDataSetChanged();
            } else {
                this.items.addAll(courses);
                // New rows start where the old list ended: 10 held plus 5 added gives size 15, so
                // the insert covers positions 10 to 14.
                this.notifyItemRangeInserted(this.items.size() - courses.size(), courses.size());
            }
        } else {
            this.notifyDataSetChanged();
        }
    }

    public void replaceItems(List<RecruitJobFairInternetJoinedEnterpriseResp> courses) {
        this.loading = false;
        // The clear is announced before appending so the view never keeps rows for removed items;
        // if the new page is empty, appendItems then shows the no-data row.
        if (!this.items.isEmpty()) {
            this.items.clear();
            this.notifyDataSetChanged();
        }
        this.appendItems(courses);
    }

    /**
     * Returns paging to the first page with no further pages expected; the item list is left as it
     * is.
     */
    public void resetPage() {
        this.page = 1;
        this.hasMore = false;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Loading and no-data rows keep their layout as inflated and get no binding here.
        if (-2 == getItemViewType(position)) {
            return;
        } else if (-1 == getItemViewType(position)) {
            return;
        }
        RecruitJobFairInternetJoinedEnterpriseResp e = items.get(position);

        if (null == e) {
            return;
        }

        SearchItemHolder searchItemHolder = (SearchItemHolder) holder;
        searchItemHolder.binding.tvEnterpriseName.setText(e.getEnterpriseName());
        searchItemHolder.binding.ivFamous.setVisibility(e.isFamous() ? View.VISIBLE : View.GONE);
        //设置图片圆角角度
        GlideImageLoader.loadUrl(context, e.getEnterpriseLogo(), 7f, RoundedCornersTransformation.CornerType.ALL, 20, -1, searchItemHolder.binding.ivLogo);
        // Tags are rebuilt on each bind in a fixed order: scale, nature, then industry.
        List<String> infoList = new ArrayList<>();
        infoList.add(e.getScale());
        infoList.add(e.getNature());
        infoList.add(e.getIndustry());
        searchItemHolder.enterpriseInfoAdapter.replaceItems(infoList);

        List<RecruitJobFairInternetJoinedEnterpriseResp.InternetJoinedPosition> jobList = e.getJobList();
        // With no jobs, both the inline list and the more label are hidden.
        if (null == jobList || jobList.isEmpty()) {
            searchItemHolder.binding.rvPositions.setVisibility(View.GONE);
            searchItemHolder.binding.tvMorePositions.setVisibility(View.GONE);
        } else {
            searchItemHolder.binding.rvPositions.setVisibility(View.VISIBLE);
            final int totalCount = jobList.size();
            // One job gets the single-row background and no padding; two or more get the bordered
            // background, padded by a 0.5 dp border width so the rows sit inside the border.
            searchItemHolder.binding.rvPositions.setBackgroundResource(totalCount == 1 ? DrawableIds.jobListSingleBackground : DrawableIds.jobListBorderBackground);
            if (totalCount == 1) {
                searchItemHolder.binding.rvPositions.setPadding(0, 0, 0, 0);
            } else {
                int borderWidth = DensityUtil.dp2px(context, 0.5f);
                searchItemHolder.binding.rvPositions.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
            }
            // At most two positions are shown inline: five jobs give subList(0, 2), and one job
            // gives subList(0, 1).
            searchItemHolder.positionAdapter.replacePositions(jobList.subList(0, Math.min(2, totalCount)));
            // The listener is set on each bind because the holder and its nested adapter are
            // reused for other enterprises and positions.
            searchItemHolder.positionAdapter.setOnPositionClickListener((positionInItems, itemLink, linkUrl) -> onPositionSelected(position, positionInItems, itemLink, linkUrl));

            final int currentCount = e.getAvailablePositionCountValue();
            // The "more" label shows only when the available count exceeds the positions shown
            // inline, formatted with the available count.
            if (currentCount > Math.min(2, totalCount)) {
                // Example: two jobs inline and an available count of 8 show the label reading 8
                // and hide the bottom spacer; one job with a count of 1 fails 1 > 1, so the spacer
                // stays.
                searchItemHolder.binding.tvMorePositions.setVisibility(View.VISIBLE);
                searchItemHolder.binding.bottomSpace.setVisibility(View.GONE);
                searchItemHolder.binding.tvMorePositions.setText(String.format(countFormat, currentCount));
                searchItemHolder.binding.tvMorePositions.setOnClickListener(v -> onPositionsMoreClick(searchItemHolder, position, e, v));
            } else {
                searchItemHolder.binding.tvMorePositions.setVisibility(View.GONE);
                searchItemHolder.binding.bottomSpace.setVisibility(View.VISIBLE);
            }
        }
        // Set last so every bound enterprise row, with or without jobs, reports row clicks.
        searchItemHolder.binding.getRoot().setOnClickListener(v -> onItemClick(searchItemHolder, position, e, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types -2 and -1 come only from the empty list; any other value means an enterprise
        // row.
        if (viewType == -2) {
            View loadingView = LayoutInflater.from(this.context).inflate(IdResIds.loadingLayout, parent, false);
            return new LoadingHolder(loadingView);
        } else if (viewType == -1) {
            View blankView = LayoutInflater.from(this.context).inflate(IdResIds.noDataLayout, parent, false);
            return new NoDataHolder(blankView);
        } else {
            return new SearchItemHolder(this.context, RecyclerItemRecruitJobFairInternetSearchListBinding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    public void setListener(DataCallback listener) {
        this.listener = listener;
    }

    /**
     * Holds the row binding plus the two nested adapters, which are created and attached once per
     * holder and then refilled on each bind.
     */
    static class SearchItemHolder extends RecyclerView.ViewHolder {
        private RecyclerItemRecruitJobFairInternetSearchListBinding binding;

        private RecruitJobFairInternetJoinedPositionAdapter positionAdapter;
        private RecruitJobFairInternetJoinedEnterpriseInfoAdapter enterpriseInfoAdapter;

        public SearchItemHolder(Context context, RecyclerItemRecruitJobFairInternetSearchListBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

            // Positions are listed vertically, while the enterprise tags below are laid out
            // horizontally.
            binding.rvPositions.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            this.positionAdapter = new RecruitJobFairInternetJoinedPositionAdapter(context,true);
            binding.rvPositions.setAdapter(this.positionAdapter);

            binding.rvEnterpriseInfo.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            this.enterpriseInfoAdapter = new RecruitJobFairInternetJoinedEnterpriseInfoAdapter(context);
            binding.rvEnterpriseInfo.setAdapter(this.enterpriseInfoAdapter);
        }


    }

    /**
     * Empties the list and marks it loading, so the refresh leaves only the loading row until the
     * next replace or append.
     */
    public void showLoading() {
        this.loading = true;
        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        this.notifyDataSetChanged();
    }

}
