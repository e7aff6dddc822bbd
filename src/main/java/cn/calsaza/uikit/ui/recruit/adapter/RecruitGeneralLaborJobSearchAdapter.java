/*
 * Feeds a RecyclerView with job-search results and shows one placeholder row when the list is
 * empty: a loading row while loading is true, otherwise a no-data row. Callers push pages through
 * loadData, replaceData or appendData. They keep paging state here with setPage, setHasMore and
 * resetPage, which the adapter only stores. getItemViewType picks the row kind and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills the row and wires two
 * click targets that report to one DataCallback with an action code.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborJobSearchResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.recruit.res.DrawableIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class RecruitGeneralLaborJobSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate layouts, read strings and convert dp values for as long as the adapter
     * lives.
     */
    private Context context;
    private List<RecruitGeneralLaborJobSearchResp> resps = new ArrayList<>();
    private DataCallback<RecruitGeneralLaborJobSearchResp> listener;
    /**
     * Starts true so an empty list first shows the loading row; any append or replace sets it
     * false, and clear sets it back to true.
     */
    private boolean loading = true;
    private int page = 1;
    private boolean hasMore = false;
    private String noDataText;
    private String addressFormat;

    public RecruitGeneralLaborJobSearchAdapter(Context context) {
        this.context = context;
        this.noDataText = context.getString(StringResIds.noData);
        this.addressFormat = context.getString(StringResIds.addressFormat);
    }

    /**
     * Sends action code 1 for the apply button. The fast-double-click check is keyed on that
     * button, so a quick second tap is dropped.
     */
    private void onSecondaryClick(JobSearchViewHolder holder, int position, RecruitGeneralLaborJobSearchResp item, View v) {
        if (CommonUtil.isFastDoubleClick(holder.applyButton))
            return;

        if (listener != null) {
            listener.onData(position, 1, item);
        }
    }

    /**
     * Sends action code 0 for a tap anywhere on the row, with its own double-click guard keyed on
     * the row view.
     */
    private void onPrimaryClick(JobSearchViewHolder holder, int position, RecruitGeneralLaborJobSearchResp item, View v) {
        if (CommonUtil.isFastDoubleClick(holder.itemView))
            return;

        if (listener != null) {
            listener.onData(position, 0, item);
        }
    }

    /**
     * Joins the ids of all non-null items: ids "12" and "34" become "[12, 34]" through
     * deepToString, and stripping the brackets leaves "12, 34". An empty list gives "".
     */
    public String getIdsText() {
        if (resps == null || resps.isEmpty())
            return "";

        List<String> ids = new ArrayList<>();
        for (RecruitGeneralLaborJobSearchResp item : resps) {
            if (item == null)
                continue;
            ids.add(item.getId());
        }
        return Arrays.deepToString(ids.toArray()).replace("[", "").replace("]", "");
    }

    public int getPage() {
        return page;
    }

    /**
     * Returns the backing list itself, so changes made through it are not followed by any notify
     * call.
     */
    public List<RecruitGeneralLaborJobSearchResp> getResps() {
        return resps;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the loading or no-data placeholder has a
        // position to fill.
        return resps.isEmpty() ? 1 : resps.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (resps.isEmpty()) {
            if (loading) {
                position = -2;
            } else {
                position = -1;
            }
        }
        return position;
    }

    /**
     * A refresh replaces all items; otherwise the batch is added after the current ones.
     */
    public void loadData(boolean isRefresh, List<RecruitGeneralLaborJobSearchResp> weatherList) {
        if (isRefresh) {
            replaceData(weatherList);
        } else {
            appendData(weatherList);
        }
    }

    public void appendData(List<RecruitGeneralLaborJobSearchResp> list) {
        // Any delivered result, even an empty one, ends the loading state, so an empty first page
        // turns the loading row into the no-data row.
        loading = false;

        if (list == null || list.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        // When the list was empty, the one placeholder row must give way to real rows, so the
        // whole set is refreshed. Later batches are reported as an insert at the old end: 20 items
        // plus 10 gives notifyItemRangeInserted(20, 10).
        if (resps.isEmpty()) {
            resps.addAll(list);
            notifyDataSetChanged();
        } else {
            resps.addAll(list);
            notifyItemRangeInserted(resps.size() - list.size(), list.size());
        }
    }

    public void replaceData(List<RecruitGeneralLaborJobSearchResp> list) {
        loading = false;

        // Clearing first and then appending means a null or empty list ends in the no-data row
        // rather than stale items.
        if (!resps.isEmpty()) {
            resps.clear();
            notifyDataSetChanged();
        }

        appendData(list);
    }

    /**
     * Redraws so a placeholder already on screen shows the new message.
     */
    public void setTextConfig(@NonNull TextSiteConfigResp resp) {
        noDataText = resp.getTextNoData();
        notifyDataSetChanged();
    }

    public void resetPage() {
        page = 1;
        hasMore = false;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);

        // The loading row's height is forced to 260dp at bind time, whatever the inflated layout
        // says.
        if (-2 == viewType) {
            final View loadingView = ((LoadingHolder) holder).loadingView;
            ViewGroup.LayoutParams params = loadingView.getLayoutParams();
            params.height = DensityUtil.dipToPx(context, 260);
            return;
        }

        if (-1 == viewType) {
            TextView view = ((NoDataHolder) holder).messageView;
            view.setText(noDataText);
            return;
        }

        final RecruitGeneralLaborJobSearchResp item = resps.get(position);
        // A null entry leaves the recycled holder showing its previous content.
        if (item == null)
            return;

        final JobSearchViewHolder hold = (JobSearchViewHolder) holder;
        hold.bindData(context, item, addressFormat);

        // Both lambdas capture this bind's position, so the index sent back is the one the row had
        // when it was last bound.
        hold.applyButton.setOnClickListener(v -> onSecondaryClick(hold, position, item, v));
        hold.itemView.setOnClickListener(v -> onPrimaryClick(hold, position, item, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -2) {
            final View view = LayoutInflater.from(context).inflate(IdResIds.loading, parent, false);
            return new LoadingHolder(view);
        }
        if (viewType == -1) {
            final View view = LayoutInflater.from(context).inflate(IdResIds.noData, parent, false);
            return new NoDataHolder(view);
        }
        final View view = LayoutInflater.from(context).inflate(IdResIds.itemRecruitGeneralLaborJobSearch, parent, false);
        return new JobSearchViewHolder(view);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setListener(DataCallback<RecruitGeneralLaborJobSearchResp> listener) {
        this.listener = listener;
    }

    /**
     * Unlike replaceData, this returns to the loading state, so the empty list shows the loading
     * row until data arrives.
     */
    public void clear() {
        loading = true;
        if (!resps.isEmpty()) {
            resps.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the child views of one item row once, when the holder is created, so each bind
     * reuses them.
     */
    static class JobSearchViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final TextView titleView;
        private final TextView addressView;
        private final ImageView avatarView;
        private final TextView nameView;
        private final TextView ageView;
        private final TextView experienceView;
        private final TextView applyButton;

        public JobSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.titleView = itemView.findViewById(ViewIds.title);
            this.addressView = itemView.findViewById(ViewIds.jobAddress);
            this.avatarView = itemView.findViewById(ViewIds.avatar);
            this.nameView = itemView.findViewById(ViewIds.userName);
            this.ageView = itemView.findViewById(ViewIds.age);
            this.experienceView = itemView.findViewById(ViewIds.experience);
            this.applyButton = itemView.findViewById(ViewIds.apply);
        }

        private void bindData(Context context, RecruitGeneralLaborJobSearchResp item, String addressFormat) {
            if (item == null) return;

            titleView.setText(item.getTitle());
            // The address name is inserted into the format string read from resources in the
            // adapter constructor.
            addressView.setText(String.format(addressFormat, item.getAddressName()));
            GlideImageLoader.loadUrlCropped(context,item.getAvatar(),20F,20F,22,DrawableIds.defaultAvatar,avatarView);
            // Shows the user name followed by the sex name in parentheses.
            nameView.setText(item.getUsername()+"("+item.getSexName()+")");
            ageView.setText(item.getAge() + "岁");
            String expStr;
            // An experience value of "0" puts the experience name after a fixed prefix; any other
            // value puts it before a fixed suffix.
            if (item.getExperienceValue().equals("0")){
                expStr = "经验"+item.getExperienceName();
            }else {
                expStr = item.getExperienceName()+"经验";
            }
            experienceView.setText(expStr);
        }
    }
}
