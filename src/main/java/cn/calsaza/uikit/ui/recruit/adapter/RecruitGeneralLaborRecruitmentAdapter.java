/*
 * Feeds a RecyclerView with recruitment postings and shows one placeholder row when the list is
 * empty: a loading row while loading is true, otherwise a no-data row. Pages arrive through
 * loadData, replaceData or appendData, while page and hasMore are plain stored values that callers
 * use for paging. Each posting row shows the title, a formatted salary, an optional welfare line,
 * a single-line flow of tags, the contact name and the address. Taps on the row (code 0) or the
 * apply button (code 1) are reported to one DataCallback.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborRecruitmentResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.recruit.widget.RecruitGeneralLaborTag;
import cn.calsaza.uikit.ui.widget.flow.SingleLineFlowLayout;

import span.FontFallbackSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.recruit.res.LayoutResIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import app.callback.DataCallback;

import app.util.AppInfoUtils;
import app.util.DensityUtil;

import app.realm.CurrencyInfo;

public class RecruitGeneralLaborRecruitmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<RecruitGeneralLaborRecruitmentResp> items = new ArrayList<>();
    private DataCallback<RecruitGeneralLaborRecruitmentResp> listener;
    /**
     * True until the first append or replace, and again after clear; it decides whether the empty
     * list shows the loading row or the no-data row.
     */
    private boolean loading = true;
    private int page = 1;
    private boolean hasMore = false;
    private String noDataText;

    public RecruitGeneralLaborRecruitmentAdapter(Context context) {
        this.context = context;
        this.noDataText = context.getString(StringResIds.noData);
    }

    /**
     * Apply-button tap: the double-click guard is keyed on the button, and the listener gets
     * action code 1.
     */
    private void onSecondaryClick(RecruitmentViewHolder holder, int position, RecruitGeneralLaborRecruitmentResp item, View v) {
        if (CommonUtil.isFastDoubleClick(holder.applyButton))
            return;

        if (listener != null) {
            listener.onData(position, 1, item);
        }
    }

    /**
     * Row tap: guarded on the row view and reported with action code 0.
     */
    private void onPrimaryClick(RecruitmentViewHolder holder, int position, RecruitGeneralLaborRecruitmentResp item, View v) {
        if (CommonUtil.isFastDoubleClick(holder.itemView))
            return;

        if (listener != null) {
            listener.onData(position, 0, item);
        }
    }

    /**
     * Builds a comma-separated id list from non-null items: ids "7" and "9" give "[7, 9]", then
     * "7, 9" once the brackets are stripped. An empty list gives "".
     */
    public String getIdsText() {
        if (items == null || items.isEmpty())
            return "";

        List<String> ids = new ArrayList<>();
        for (RecruitGeneralLaborRecruitmentResp item : items) {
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
     * Hands out the backing list itself; changes made through it trigger no notify call.
     */
    public List<RecruitGeneralLaborRecruitmentResp> getItems() {
        return items;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, the placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            if (loading) {
                position = -2;
            } else {
                position = -1;
            }
        }
        return position;
    }

    public void appendData(List<RecruitGeneralLaborRecruitmentResp> list) {
        loading = false;

        // Even an empty batch ends loading and redraws, so an empty first page shows the no-data
        // row.
        if (list == null || list.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        // The first batch replaces the placeholder row, so the whole set is refreshed; later ones
        // insert at the old end, e.g. 15 items plus 5 gives notifyItemRangeInserted(15, 5).
        if (items.isEmpty()) {
            items.addAll(list);
            notifyDataSetChanged();
        } else {
            items.addAll(list);
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }
    }

    public void loadData(boolean isRefresh, List<RecruitGeneralLaborRecruitmentResp> weatherList) {
        if (isRefresh) {
            replaceData(weatherList);
        } else {
            appendData(weatherList);
        }
    }

    /**
     * Clears old items before appending, so a null or empty result leaves the no-data row.
     */
    public void replaceData(List<RecruitGeneralLaborRecruitmentResp> list) {
        loading = false;

        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendData(list);
    }

    /**
     * Redraws so a placeholder already on screen picks up the new message.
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

        // The loading row is given a fixed 260dp height at each bind.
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

        final RecruitGeneralLaborRecruitmentResp item = items.get(position);
        // A null entry leaves the recycled holder as it was.
        if (item == null)
            return;

        final RecruitmentViewHolder hold = (RecruitmentViewHolder) holder;
        hold.bindData(context, item);

        // Both listeners capture the position from this bind, which is the index reported back.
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
        final View view = LayoutInflater.from(context).inflate(IdResIds.itemRecruitGeneralLaborRecruitment, parent, false);
        return new RecruitmentViewHolder(view);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setListener(DataCallback<RecruitGeneralLaborRecruitmentResp> listener) {
        this.listener = listener;
    }

    /**
     * Goes back to the loading state, so the emptied list shows the loading row.
     */
    public void clear() {
        loading = true;
        if (!items.isEmpty()) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Finds each child view once per holder, so binds don't repeat the lookups.
     */
    static class RecruitmentViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final TextView titleView;
        private final TextView salaryView;
        private final TextView welfareView;
        private final SingleLineFlowLayout tagFlow;
        private final TextView contactView;
        private final View divider;
        private final TextView addressView;
        private final TextView applyButton;

        public RecruitmentViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.titleView = itemView.findViewById(ViewIds.title);
            this.salaryView = itemView.findViewById(ViewIds.salary);
            this.welfareView = itemView.findViewById(ViewIds.welfare);
            this.tagFlow = itemView.findViewById(ViewIds.tagFlow);
            this.contactView = itemView.findViewById(ViewIds.contact);
            this.divider = itemView.findViewById(ViewIds.divider);
            this.addressView = itemView.findViewById(ViewIds.address);
            this.applyButton = itemView.findViewById(ViewIds.apply);
        }

        public void bindTags(Context context, List<String> tags) {
            // Old tags are removed first so that rebinding a recycled holder neither adds tags on
            // top of existing ones nor keeps the previous item's tags when there are none.
            tagFlow.removeAllViews();

            // The flow was just emptied, so a missing context or tag list leaves the row with no
            // tags.
            if (context == null || tags == null || tags.isEmpty())
                return;

            for (int i = 0; i < tags.size(); i++) {
                final String tagText = tags.get(i);
                // Empty strings are skipped, so no blank tag view is added.
                if (TextUtils.isEmpty(tagText))
                    continue;

                final View tagView = RecruitGeneralLaborTag.createTag(context, tagText);
                tagFlow.addView(tagView);
            }
        }

        void bindData(Context context, RecruitGeneralLaborRecruitmentResp item) {
            if (item == null)
                return;

            titleView.setText(item.getTitle());

            // The salary font comes from a font resource, in the normal style.
            final Typeface typeface = Typeface.create(ResourcesCompat.getFont(context, LayoutResIds.layoutId), Typeface.NORMAL);
            // The span gets a 14dp size converted to pixels, plus -3F.
            final FontFallbackSpan specs = new FontFallbackSpan(DensityUtil.dipToPx(context, 14F), -3F);
            final CurrencyInfo currency = AppInfoUtils.getCurrency(context);
            // Falls back to a fixed currency label when no currency info is found.
            final String currencyName = currency == null ? "元" : currency.getShortName();
            final SpannableString text = item.getSalaryRange(currencyName, typeface, specs);

            // A null salary text clears the view, so a recycled holder does not keep the previous
            // row's salary.
            if (text == null) {
                salaryView.setText("");
            }else {
                salaryView.setText(text);
            }
            addressView.setText(item.getAddressName());
            // The welfare line is hidden when the item has no welfare names.
            welfareView.setVisibility(TextUtils.isEmpty(item.getWelfareNames()) ? View.GONE : View.VISIBLE);
            welfareView.setText(item.getWelfareNames());
            bindTags(context, item.getTagList());
            contactView.setText(item.getContactUsername());
            // The divider is shown only when there is an address to separate.
            if (TextUtils.isEmpty(item.getAddressName())){
                divider.setVisibility(View.GONE);
            }else {
                divider.setVisibility(View.VISIBLE);
                addressView.setText(item.getAddressName());
            }

        }
    }
}
