/*
 * Shows a paged list of job fairs with one placeholder row while the list is empty, first as a
 * loading row and then, once data arrives empty, as a no-data row. Callers push pages through
 * submitItems, replaceItems or appendItems, and call showLoading to go back to the spinner. Each
 * row's subtitle depends on the adapter's type, and its date and status badge depend on the item's
 * status. Row taps are throttled and passed to the listener with the row's position and item. The
 * adapter stores page and hasMore only so the caller can track paging.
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

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitJobFairResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.recruit.res.DrawableIds;
import res.LayoutResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.AppInfoUtils;

/**
 * 招聘会列表适配器
 */
public class RecruitJobFairAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private DataCallback<RecruitJobFairResp> listener;
    private String timeZoneName;
    /**
     * Picks the subtitle in onBindViewHolder: 10 shows the fair's title, 11 shows its organizer
     * names, and any other value leaves the subtitle text as it was.
     */
    private int type;
    private String noDataText;
    private String ongoingLabel;
    private String upcomingLabel;
    /**
     * Real rows only; while this is empty getItemCount still reports one placeholder row.
     */
    private final List<RecruitJobFairResp> items = new ArrayList<>();
    /**
     * Starts true so a fresh adapter shows the loading row until the first replaceItems or
     * appendItems call turns it off.
     */
    private boolean loading = true;
    /**
     * This field and hasMore are read and written only through the getters, setters and reset; no
     * drawing code here uses them.
     */
    private int page = 1;
    private boolean hasMore = false;

    /**
     * Resolves the three labels once, so binding never looks up string resources.
     */
    public RecruitJobFairAdapter(Context context, int type) {
        this.context = context;
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        // Falls back to an empty name when no app config is available, and that value is handed
        // unchanged to the start and end date formatters.
        timeZoneName = appConfig == null ? "" : appConfig.getTimeZoneName();
        this.type = type;
        this.noDataText = context.getString(StringResIds.no_data);
        this.ongoingLabel = context.getString(StringResIds.ongoing);
        this.upcomingLabel = context.getString(StringResIds.upcoming);
    }

    public int getPage() {
        return page;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Routes to replaceItems for a refresh or a first page, and to appendItems for a further page.
     */
    public void submitItems(boolean isReplace, List<RecruitJobFairResp> recruitJobFairs) {
        if (isReplace) {
            replaceItems(recruitJobFairs);
        } else {
            appendItems(recruitJobFairs);
        }
    }

    /**
     * Turns loading off first, so that if the new list is empty, the notify inside appendItems
     * rebinds the placeholder as the no-data row.
     */
    public void replaceItems(List<RecruitJobFairResp> recruitJobFairs) {
        this.loading = false;
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(recruitJobFairs);
    }

    /**
     * Any call to this method ends the loading state, even when it brings no rows.
     */
    public void appendItems(List<RecruitJobFairResp> recruitJobFairs) {
        this.loading = false;
        if (recruitJobFairs != null && !recruitJobFairs.isEmpty()) {
            // A full refresh is needed here because the placeholder row counted as one item; the
            // count jumps from 1 to n, which a range insert at 0 would not describe.
            if (items.isEmpty()) {
                items.addAll(recruitJobFairs);
                notifyDataSetChanged();
            } else {
                items.addAll(recruitJobFairs);
                // Inserts at the old size, for example 10 rows plus 5 new ones gives
                // notifyItemRangeInserted(10, 5).
                notifyItemRangeInserted(items.size() - recruitJobFairs.size(), recruitJobFairs.size());
            }
        } else {
            // With no new rows the count stays as it was, but an empty list now draws the no-data
            // row instead of the loading row, so it must be rebound.
            notifyDataSetChanged();
        }
    }

    /**
     * Sets paging back to its first-page state without touching the rows.
     */
    public void reset() {
        page = 1;
        hasMore = false;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setListener(DataCallback<RecruitJobFairResp> listener) {
        this.listener = listener;
    }

    /**
     * Drops every row and sets loading, so the single placeholder row is drawn as the loading row.
     */
    public void showLoading() {
        loading = true;
        if (!items.isEmpty()) {
            // Clear all data
            items.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reports 1 for the placeholder when empty, so the loading or no-data row is always drawn.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -2 and -1 mark the placeholders; data rows return their position (0 or more), so each
        // position has its own view type, and onCreateViewHolder builds a job-fair holder for any
        // other value.
        if (items.isEmpty()) {
            // -2: loading, -1: no data
            return loading ? -2 : -1;
        }
        // data rows use their position as view type
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (-2 == viewType) {
            LoadingHolder loadingHolder = (LoadingHolder) holder;
            // Makes the loading row 260 dp tall, converted to pixels for the current screen
            // density.
            loadingHolder.loadingView.getLayoutParams().height = DensityUtil.dp2px(context, 260);
        } else if (-1 == viewType) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
        } else {
            RecruitJobFairResp item = items.get(position);
            // A null entry is left unbound, so a recycled holder keeps whatever it showed before.
            if (item == null) {
                return;
            }

            JobFairViewHolder jobFairViewHolder = (JobFairViewHolder) holder;
            // container内部row间的padding
            int paddingTop = DensityUtil.dp2px(context, position == 0 ? 5 : 15);
            // Only the top padding changes: 5 dp for the first row, 15 dp for the others, while
            // start, end and bottom keep their layout values.
            jobFairViewHolder.padContainer.setPaddingRelative(jobFairViewHolder.padContainer.getPaddingStart(), paddingTop, jobFairViewHolder.padContainer.getPaddingEnd(), jobFairViewHolder.padContainer.getPaddingBottom());

            // The first row gets its own card background; every other row uses the shared one.
            jobFairViewHolder.card.setBackgroundResource(position == 0 ? DrawableIds.bg_job_fair_first_item : DrawableIds.bg_job_fair_item);

            // cover
            GlideImageLoader.loadUrl(context, item.getJobFairCover(),
                    6, RoundedCornersTransformation.CornerType.ALL, 22,
                    DrawableIds.placeholder_cover, jobFairViewHolder.cover);

            // name
            jobFairViewHolder.nameText.setText(item.getJobFairName());
            switch (type) {
                case 10:
                    jobFairViewHolder.subtitleText.setText(item.getJobFairTitle());
                    break;
                case 11:
                    jobFairViewHolder.subtitleText.setText(item.getOrganizerNames());
                    break;
            }

            // date
            jobFairViewHolder.endedContainer.setVisibility(View.GONE);
            // endedContainer was hidden just above, so only status 2 shows it; any status other
            // than 0, 1 or 2 leaves the date and status views as the recycled holder last had
            // them.
            switch (item.getStatus()) {
                case 0:
                    // 未开始
                    jobFairViewHolder.dateText.setText(item.getFormatStartDate(timeZoneName));

                    // status
                    jobFairViewHolder.statusText.setBackgroundResource(DrawableIds.bg_status_upcoming);
                    jobFairViewHolder.statusText.setText(upcomingLabel);
                    jobFairViewHolder.statusText.setVisibility(View.VISIBLE);
                    break;

                // Shows the time left with a fixed prefix; unlike the other two cases no time zone
                // is passed.
                case 1:
                    // 进行中
                    jobFairViewHolder.dateText.setText("距结束" + item.getFormatLeftTime());

                    // status
                    jobFairViewHolder.statusText.setBackgroundResource(DrawableIds.bg_status_ongoing);
                    jobFairViewHolder.statusText.setText(ongoingLabel);
                    jobFairViewHolder.statusText.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    // 已结束
                    jobFairViewHolder.dateText.setText(item.getFormatEndDate(timeZoneName));

                    // status
                    jobFairViewHolder.endedContainer.setVisibility(View.VISIBLE);
                    // Ended fairs show the ended container in place of the status badge.
                    jobFairViewHolder.statusText.setVisibility(View.GONE);
                    break;
            }

            // 点击事件
            jobFairViewHolder.card.setOnClickListener(view -> onItemClick(jobFairViewHolder, position, item, view));
        }
    }

    /**
     * The position comes from the bind call, not from the holder at tap time; a fast second tap on
     * the same card is dropped before the listener runs.
     */
    private void onItemClick(JobFairViewHolder holder, int position, RecruitJobFairResp item, View view) {
        // 防止快速点击跳转两次
        if (CommonUtil.isFastDoubleClick(holder.card)) {
            return;
        }
        if (listener != null) {
            listener.onData(position, 0, item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Builds a holder for each view type from getItemViewType, so its -2 and -1 checks must
        // match the values returned there.
        if (-2 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutResIds.recruit_item_loading, parent, false);
            return new LoadingHolder(view);
        } else if (-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutResIds.recruit_item_no_data, parent, false);
            return new NoDataHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(LayoutResIds.recruit_item_job_fair, parent, false);
            return new JobFairViewHolder(view);
        }
    }

    /**
     * The whole item view is the clickable card; child views are looked up once here and reused on
     * every bind.
     */
    static class JobFairViewHolder extends RecyclerView.ViewHolder {

        private final View card;
        private final ViewGroup padContainer;
        private final ImageView cover;
        private final TextView nameText;
        private final TextView subtitleText;
        private final TextView dateText;
        private final TextView statusText;
        private final ViewGroup endedContainer;

        public JobFairViewHolder(@NonNull View itemView) {
            super(itemView);
            card = itemView;
            padContainer = itemView.findViewById(ViewIds.pad_container);
            cover = itemView.findViewById(ViewIds.cover);
            nameText = itemView.findViewById(ViewIds.name);
            subtitleText = itemView.findViewById(ViewIds.subtitle);
            dateText = itemView.findViewById(ViewIds.date);
            statusText = itemView.findViewById(ViewIds.status);
            endedContainer = itemView.findViewById(ViewIds.ended_container);
        }
    }
}
