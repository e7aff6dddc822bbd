/*
 * Backs the list of enterprises that joined a live job fair. It shows a loading row while empty
 * and waiting, a no-data row with a fixed message once a load has come back empty, and one row per
 * enterprise otherwise. Pages arrive through updateList, replaceEnterprises or appendEnterprises,
 * while page and hasMore are only stored for the caller, which advances them. Each enterprise row
 * shows the company and seat name plus up to three positions in a nested list owned by its holder.
 * Taps go to one DataCallback: action 1 for the positions area and action 0 for the row.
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
import cn.calsaza.nativeui.server.resp.RecruitJobFairLiveJoinedEnterpriseResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitJobFairLiveJoinedEnterpriseBinding;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;
import app.recruit.res.ColorResIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;

import app.util.DensityUtil;
import app.util.PaintFactory;

public class RecruitJobFairLiveJoinedEnterpriseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<RecruitJobFairLiveJoinedEnterpriseResp> enterprises = new ArrayList<>();
    /**
     * True until the first replace or append and again after showLoading; it picks between the two
     * placeholder rows.
     */
    private boolean loading = true;
    private int page = 1;
    private boolean hasMore = false;
    private Context context;
    private DataCallback<RecruitJobFairLiveJoinedEnterpriseResp> listener;
    private String noDataText;

    public RecruitJobFairLiveJoinedEnterpriseAdapter(Context context) {
        this.context = context;
        // Message for the no-data row, read once here.
        this.noDataText = context.getString(StringResIds.noJoinedEnterpriseText);
    }

    private void onJobsClick(EnterpriseViewHolder holder, int position, RecruitJobFairLiveJoinedEnterpriseResp e, View v) {
        // Repeat taps on the positions area, as judged by CommonUtil.isFastDoubleClick, are
        // dropped before the callback fires.
        if (CommonUtil.isFastDoubleClick(holder.binding.linearLayout)) {
            return;
        }
        if (this.listener != null) {
            this.listener.onData(position, 1, e);
        }
    }

    /**
     * Row taps report action 0 with the enterprise, after the same repeat-tap check on the root
     * view.
     */
    private void onItemClick(EnterpriseViewHolder holder, int position, RecruitJobFairLiveJoinedEnterpriseResp e, View v) {
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }
        if (this.listener != null) {
            this.listener.onData(position, 0, e);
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
        // One slot stays for the placeholder when no enterprises are held.
        return enterprises.isEmpty() ? 1 : enterprises.size();
    }

    // -2: loading view, -1: no-data view
    @Override
    public int getItemViewType(int position) {
        // Enterprise rows use their position as view type, which is always zero or more, so only
        // an empty list yields -2 or -1.
        if (enterprises.isEmpty()) {
            if (this.loading) {
                position = -2;
            } else {
                position = -1;
            }
        }

        return position;
    }


    public void updateList(boolean isFirst, List<RecruitJobFairLiveJoinedEnterpriseResp> items) {
        if (isFirst) {
            this.replaceEnterprises(items);
        } else {
            this.appendEnterprises(items);
        }
    }

    /**
     * Sets loading to false even for an empty page, so the following refresh shows the no-data row
     * instead of the loading row.
     */
    public void appendEnterprises(List<RecruitJobFairLiveJoinedEnterpriseResp> courses) {
        this.loading = false;
        if (null != courses && !courses.isEmpty()) {
            // From empty, the placeholder row is replaced, so a full refresh is used; otherwise 6
            // held plus 2 added inserts positions 6 and 7.
            if (this.enterprises.isEmpty()) {
                this.enterprises.addAll(courses);
                this.notifyDataSetChanged();
            } else {
                this.enterprises.addAll(courses);
                this.notifyItemRangeInserted(this.enterprises.size() - courses.size(), courses.size());
            }
        } else {
            this.notifyDataSetChanged();
        }
    }

    public void replaceEnterprises(List<RecruitJobFairLiveJoinedEnterpriseResp> courses) {
        this.loading = false;
        // The clear gets its own refresh before appending, so removed rows never stay bound.
        if (!this.enterprises.isEmpty()) {
            this.enterprises.clear();
            this.notifyDataSetChanged();
        }
        this.appendEnterprises(courses);
    }

    /**
     * Resets paging only; the enterprise list is untouched.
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
        if (-2 == getItemViewType(position)) {
            LoadingHolder viewHolder = (LoadingHolder) holder;
            // The loading row's height is set to 60 dp converted to pixels, written into its
            // existing layout params.
            viewHolder.loadingView.getLayoutParams().height = DensityUtil.dp2px(context, 60f);
            return;
        } else if (-1 == getItemViewType(position)) {
            NoDataHolder viewHolder = (NoDataHolder) holder;
            // The no-data row shows the message read in the constructor.
            viewHolder.messageView.setText(noDataText);
            return;
        }
        RecruitJobFairLiveJoinedEnterpriseResp e = enterprises.get(position);

        if (null == e) {
            return;
        }

        EnterpriseViewHolder enterpriseViewHolder = (EnterpriseViewHolder) holder;
        enterpriseViewHolder.binding.textView2.setText(e.getCompany());
        enterpriseViewHolder.binding.textView3.setText(e.getSeatName());

        List<RecruitJobFairLiveJoinedEnterpriseResp.LiveJoinedPosition> jobList = e.getJobList();

        if (null == jobList || jobList.isEmpty()) {
            enterpriseViewHolder.binding.linearLayout.setVisibility(View.GONE);
        } else {
            final int totalCount = jobList.size();

            enterpriseViewHolder.binding.linearLayout.setVisibility(View.VISIBLE);
            // At most three positions are shown: five jobs give subList(0, 3), and two jobs give
            // subList(0, 2).
            enterpriseViewHolder.positionAdapter.replacePositions(jobList.subList(0, Math.min(3, totalCount)));

            // textView1 appears only when some jobs are not listed: 4 jobs show it, and 3 hide it.
            enterpriseViewHolder.binding.textView1.setVisibility(totalCount > 3 ? View.VISIBLE : View.GONE);
            // The listener is set per bind because holders are reused for other enterprises and
            // positions.
            enterpriseViewHolder.binding.linearLayout.setOnClickListener(v -> onJobsClick(enterpriseViewHolder, position, e, v));

        }
        // Set for every enterprise row, with or without jobs.
        enterpriseViewHolder.binding.getRoot().setOnClickListener(v -> onItemClick(enterpriseViewHolder, position, e, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only -2 and -1 are placeholder types; every other type is an enterprise row.
        if (viewType == -2) {
            View loadingView = LayoutInflater.from(this.context).inflate(IdResIds.loadingLayout, parent, false);
            return new LoadingHolder(loadingView);
        } else if (viewType == -1) {
            View blankView = LayoutInflater.from(this.context).inflate(IdResIds.noDataLayout, parent, false);
            return new NoDataHolder(blankView);
        } else {
            return new EnterpriseViewHolder(this.context, RecyclerItemRecruitJobFairLiveJoinedEnterpriseBinding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    public void setListener(DataCallback<RecruitJobFairLiveJoinedEnterpriseResp> listener) {
        this.listener = listener;
    }

    /**
     * Holds the row binding and a nested position adapter created once per holder, so the divider
     * decoration is added only once rather than on every bind.
     */
    static class EnterpriseViewHolder extends RecyclerView.ViewHolder {
        private RecyclerItemRecruitJobFairLiveJoinedEnterpriseBinding binding;

        private RecruitJobFairLiveJoinedPositionAdapter positionAdapter;

        public EnterpriseViewHolder(Context context, RecyclerItemRecruitJobFairLiveJoinedEnterpriseBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

            binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // Dividers between positions are drawn with a stroke paint built by PaintFactory from
            // the divider colour resource.
            HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 12f))
                    .build();

            binding.recyclerView.addItemDecoration(horizontalDividerItemDecoration);

            this.positionAdapter = new RecruitJobFairLiveJoinedPositionAdapter(context);
            binding.recyclerView.setAdapter(this.positionAdapter);
        }

    }

    /**
     * Drops all enterprises and sets loading, so the refresh shows just the loading row until new
     * data arrives.
     */
    public void showLoading() {
        this.loading = true;
        if (!this.enterprises.isEmpty()) {
            this.enterprises.clear();
        }
        this.notifyDataSetChanged();
    }

}
