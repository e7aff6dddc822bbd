/*
 * Shows the newest job-seeker entries, with a loading row before the first result arrives and a
 * no-data row when a load produced nothing. The showLoading flag starts true. setItems and
 * appendItems set it to false, and clearItems sets it back to true. While the list is empty,
 * getItemViewType maps that flag to -2 for loading or -1 for no data, and data rows use their
 * position as the type. Each data row shows a title, name and address, a line joining sex, age and
 * education, and an experience label. Clicks reach the DataCallback after a fast-double-click
 * check.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.ViewIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;

import app.callback.DataCallback;

import app.util.DensityUtil;

/**
 * 零工详情最新求职信息适配器
 */
public class RecruitGeneralLaborDetailNewestJobSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflation, strings and the loading row's height conversion.
     */
    private Context context;

    public RecruitGeneralLaborDetailNewestJobSearchAdapter(Context context) {
        this.context = context;
        // emptyText is declared further down. Java runs field initializers before this body, so
        // items and showLoading already hold their starting values here.
        emptyText = context.getString(StringResIds.noData);
    }

    /**
     * 求职信息列表数据
     */
    private List<RecruitGeneralLaborJobSearchResp> items = new ArrayList<>();
    /**
     * True until the first result arrives, and again after clearItems. It only matters while the
     * list is empty.
     */
    private boolean showLoading = true;

    /**
     * Paging state that resetPaging puts back to page 1 with the end not reached.
     */
    private int page = 1;
    private boolean endReached = false;

    /**
     * 设置数据
     * @param items 求职信息列表数据
     */
    public void setItems(List<RecruitGeneralLaborJobSearchResp> items) {
        // The flag is cleared first, so even a null list ends in the no-data row instead of the
        // loading row.
        this.showLoading = false;
        if(!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    /**
     * 追加数据
     * @param items 求职信息列表数据
     */
    public void appendItems(List<RecruitGeneralLaborJobSearchResp> items) {
        // This notifies even for empty input so the loading row can turn into the no-data row. For
        // example, an empty adapter given null sets the flag to false, the type becomes -1, and
        // the no-data message shows.
        showLoading = false;
        if(items == null || items.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // The first batch replaces the single placeholder row with a full refresh; later batches
        // insert from the old size.
        if(this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    /**
     * 重置分页信息
     */
    public void resetPaging() {
        // Only the paging fields change here; the items and the loading flag are left as they are.
        page = 1;
        endReached = false;
    }

    /**
     * 数据为空时的提示文本
     */
    private String emptyText;

    @Override
    public int getItemCount() {
        // An empty list still shows one row, either loading or no data.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an empty list with showLoading set gives -2, an empty list without it gives
        // -1, and any non-empty list returns the position unchanged.
        if(items.isEmpty()) {
            if(showLoading) {
                position = -2;
            } else {
                position = -1;
            }
        }
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The three inflated layouts match the view types from getItemViewType: -2 for loading, -1
        // for no data, and anything else for a data row.
        if(-2 == viewType) {
            view = LayoutInflater.from(context).inflate(IdResIds.itemLoading, parent, false);
            return new LoadingHolder(view);
        } else if(-1 == viewType) {
            view = LayoutInflater.from(context).inflate(IdResIds.itemNoData, parent, false);
            return new NoDataHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(IdResIds.itemNewestJobSearch, parent, false);
            return new JobSearchViewHolder(view);
        }
    }

    /**
     * 清除数据并恢复到未加载的状态
     */
    public void clearItems() {
        // Notifying even when the list was already empty switches a visible no-data row back to
        // the loading row.
        this.showLoading = true;
        if(!this.items.isEmpty()) {
            this.items.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if(-2 == itemViewType) {
            LoadingHolder loadingHolder = (LoadingHolder) holder;
            // The loading row gets a fixed 260 dp height by editing its layout params in place.
            loadingHolder.loadingView.getLayoutParams().height = DensityUtil.dpToPx(context, 260);
            return;
        } else if(-1 == itemViewType) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(emptyText);
            return;
        }
        // A null entry leaves the recycled holder's previous content unchanged.
        RecruitGeneralLaborJobSearchResp item = items.get(position);
        if(item == null) {
            return;
        }
        JobSearchViewHolder jobSearchHolder = (JobSearchViewHolder) holder;
        jobSearchHolder.bind(item);

        // The click reports the position captured at bind time.
        jobSearchHolder.rootView.setOnClickListener(view -> handleItemClick(jobSearchHolder, position, item, view));
    }

    /**
     * 处理列表项点击
     */
    private void handleItemClick(JobSearchViewHolder holder, int position, RecruitGeneralLaborJobSearchResp item, View v) {
        // Repeated taps on the same row within the fast-click window are ignored, and a missing
        // listener drops the tap.
        if(CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }
        if(listener != null) {
            listener.onData(position, 0, item);
        }
    }

    /**
     * JobSearch项数据视图
     */
    static class JobSearchViewHolder extends RecyclerView.ViewHolder {

        /**
         * 根视图
         */
        private final View rootView;
        /**
         * 求职信息标题视图
         */
        private final TextView titleView;
        /**
         * 用户昵称视图
         */
        private final TextView usernameView;
        /**
         * 用户基本信息视图（性别，年龄，学历）
         */
        private final TextView detailView;
        /**
         * 工作年限视图
         */
        private final TextView experienceView;
        /**
         * 期望工作地点视图
         */
        private final TextView addressView;

        public JobSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            // The whole row is the click target.
            rootView = itemView;
            titleView = itemView.findViewById(ViewIds.jobSearchTitle);
            usernameView = itemView.findViewById(ViewIds.nameText);
            detailView = itemView.findViewById(ViewIds.basicInfoText);
            experienceView = itemView.findViewById(ViewIds.experienceText);
            addressView = itemView.findViewById(ViewIds.addressText);
        }

        /**
         * 绑定数据
         * @param item 求职信息数据
         */
        void bind(RecruitGeneralLaborJobSearchResp item) {
            // A null item leaves the views as they were.
            if(item == null) {
                return;
            }
            titleView.setText(item.getTitle());
            usernameView.setText(item.getUsername());
            addressView.setText(item.getAddressName());

            // Empty parts are dropped and the rest are joined with single spaces. For example, sex
            // "M", an empty age and education "Bachelor" give "M Bachelor". When all three are
            // empty, the view is hidden.
            List<String> arr = new ArrayList<>();
            arr.add(item.getSexName());
            arr.add(item.getAge());
            arr.add(item.getEducationName());
            StringBuilder details = new StringBuilder();
            boolean hasItem = false;
            for (String s : arr) {
                if(TextUtils.isEmpty(s)) {
                    continue;
                }
                // The separator goes before every non-empty part except the first.
                if(hasItem) {
                    details.append(" ");
                } else {
                    hasItem = true;
                }
                details.append(s);
            }
            detailView.setText(details.toString());
            detailView.setVisibility(hasItem ? View.VISIBLE : View.GONE);

            // The experience view is hidden when there is no name. An experience value of "0" puts
            // "经验" before the name; any other value puts it after.
            if(TextUtils.isEmpty(item.getExperienceName())) {
                experienceView.setVisibility(View.GONE);
            } else {
                experienceView.setText(item.getExperienceValue().equals("0") ? ("经验" + item.getExperienceName()) : (item.getExperienceName() + "经验"));
                experienceView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 数据项点击事件回调
     */
    private DataCallback<RecruitGeneralLaborJobSearchResp> listener;

    /**
     * 设置数据项点击事件回调
     * @param listener 数据项点击事件回调
     */
    public void setListener(DataCallback<RecruitGeneralLaborJobSearchResp> listener) {
        // Replaces any earlier callback; null turns off click reporting.
        this.listener = listener;
    }
}
