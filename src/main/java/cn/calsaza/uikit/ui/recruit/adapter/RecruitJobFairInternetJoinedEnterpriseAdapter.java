/*
 * Lists the enterprises that joined an online job fair, one card per enterprise. While the list is
 * empty it shows a single placeholder row, which reads as loading while hasMore is set and as no
 * data otherwise. Each card shows a name, a logo, a famous tag, a strip with scale, nature and
 * industry, and up to two job rows; two nested adapters owned by its EnterpriseHolder draw the
 * strip and the job rows. Data arrives through updateData, and every refresh or append clears
 * hasMore. Taps on a card, its job rows or its count text all go to the one listener, tagged with
 * a click type and a payload.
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
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.ui.recruit.databinding.RecyclerItemRecruitJobFairInternetJoinedEnterpriseBinding;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.recruit.res.ColorResIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;

import app.callback.DataCallback;

import app.util.GlideImageLoader;
import app.util.PaintFactory;

public class RecruitJobFairInternetJoinedEnterpriseAdapter extends NoMoreRecyclerAdapter {

    private Context context;
    /**
     * Receives every click from this adapter; while it is null, clicks are dropped after the
     * double-click guard.
     */
    private DataCallback<Object> listener;
    /**
     * Read once in the constructor; onBindViewHolder fills it with the enterprise's available
     * position count.
     */
    private String availableCountFormat;
    /**
     * Passed to the inherited bindItem for the placeholder and footer rows.
     */
    private String footerText;

    public RecruitJobFairInternetJoinedEnterpriseAdapter(Context context) {
        this.context = context;
        availableCountFormat = context.getString(StringResIds.availablePositionCountFormat);
        footerText = context.getString(StringResIds.footerText);
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the loading or no-data placeholder has a place
        // to draw.
        return items.isEmpty() ? 1 : items.size();
    }

    // -2: loading, -1: no data, -4: no-more footer
    @Override
    public int getItemViewType(int position) {
        // This branch matches the single row from getItemCount: position 0 is the placeholder, and
        // hasMore picks loading (-2) or no data (-1).
        if (items.isEmpty()) {
            return hasMore ? -2 : -1;
        }
        // Any element that is not an enterprise response is drawn as the no-more footer.
        // Enterprise entries keep the inherited type, which falls into the default branch of
        // onCreateViewHolder.
        return items.get(position) instanceof RecruitJobFairInternetJoinedEnterpriseResp ?
                super.getItemViewType(position) : -4;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        // The special rows carry no enterprise data, so they go to the inherited bindItem.
        // Returning here also keeps the cast below from running on a non-enterprise element.
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            bindItem(context, holder, position, viewType, footerText);
            return;
        }
        final RecruitJobFairInternetJoinedEnterpriseResp item = (RecruitJobFairInternetJoinedEnterpriseResp) items.get(position);
        if (null == item) {
            return;
        }
        final EnterpriseHolder enterpriseHolder = (EnterpriseHolder) holder;
        enterpriseHolder.binding.enterpriseNameText.setText(item.getEnterpriseName());
        enterpriseHolder.binding.famousTag.setVisibility(item.isFamous() ? View.VISIBLE : View.GONE);
        // Loads the logo into the card's image view with rounded corners on all four corners.
        GlideImageLoader.loadUrl(context,
                item.getEnterpriseLogo(),
                7.0F,
                RoundedCornersTransformation.CornerType.ALL,
                20,
                -1,
                enterpriseHolder.binding.logoImage);

        // The strip always gets exactly three entries in this order. Null values are added as they
        // are, and the info adapter shows them as empty text.
        final List<String> basicInfo = new ArrayList<>();
        basicInfo.add(item.getScale());
        basicInfo.add(item.getNature());
        basicInfo.add(item.getIndustry());
        // replaceItems resets the nested adapter, so a recycled holder does not keep the previous
        // enterprise's labels.
        enterpriseHolder.infoAdapter.replaceItems(basicInfo);
        final List<RecruitJobFairInternetJoinedEnterpriseResp.InternetJoinedPosition> positions = item.getJobList();
        if (null != positions && !positions.isEmpty()) {
            enterpriseHolder.binding.positionLayout.setVisibility(View.VISIBLE);
            // count is the full job list size; the text shows when the total exceeds the rows shown.
            // For example, with 5 jobs and a total of 5, two rows are shown and the "5" text is
            // visible. With 2 jobs and a total of 2, the text is hidden.
            final int count = positions.size();
            // at most two positions are shown per enterprise
            enterpriseHolder.positionAdapter.replacePositions(positions.subList(0, Math.min(2, count)));
            // The job row reports its own index, type and id. Only the id goes on, paired with
            // this card's position.
            enterpriseHolder.positionAdapter.setOnPositionClickListener((position1, itemType, posId) ->
                    dispatchPositionClick(position, position1, itemType, posId));
            int total = item.getAvailablePositionCountValue();
            enterpriseHolder.binding.availableCountText.setVisibility(total > Math.min(2, count) ? View.VISIBLE : View.GONE);
            enterpriseHolder.binding.availableCountText.setText(String.format(availableCountFormat, total));
            // Tapping the count text reports the whole enterprise object rather than a single
            // position.
            enterpriseHolder.binding.availableCountText.setOnClickListener(v -> dispatchEnterpriseClick(enterpriseHolder, position, item, v));
        } else {
            // Without jobs, both the job block and the count text are hidden, so a recycled holder
            // shows nothing left over from its last card.
            enterpriseHolder.binding.positionLayout.setVisibility(View.GONE);
            enterpriseHolder.binding.availableCountText.setVisibility(View.GONE);
        }
        // A tap anywhere else on the card reports the enterprise for its detail view.
        enterpriseHolder.binding.getRoot().setOnClickListener(v -> dispatchDetailClick(enterpriseHolder, position, item, v));
    }

    // click types passed to the listener: 1 all positions, 2 single position, 3 enterprise detail
    private void dispatchPositionClick(final int position, final int idx, final int itemType, final String posId) {
        if (null != listener) {
            listener.onData(position, 2, posId);
        }
    }

    private void dispatchEnterpriseClick(final EnterpriseHolder holder, final int position, final RecruitJobFairInternetJoinedEnterpriseResp item, final View v){
        // A tap that CommonUtil.isFastDoubleClick flags as a fast repeat on the count text never
        // reaches the listener.
        if (CommonUtil.isFastDoubleClick(holder.binding.availableCountText)) {
            return;
        }
        if (null != listener) {
            listener.onData(position, 1, item);
        }
    }

    private void dispatchDetailClick(final EnterpriseHolder holder, final int position, final RecruitJobFairInternetJoinedEnterpriseResp item, final View v){
        // The same fast-repeat guard, keyed on the card's root view.
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) {
            return;
        }
        if (null != listener) {
            listener.onData(position, 3, item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The type from getItemViewType picks the holder. Any value other than -1, -2 or -4 builds
        // an enterprise card.
        switch (viewType) {
            case -1:
                View noDataView = LayoutInflater.from(this.context).inflate(IdResIds.noDataLayout, parent, false);
                return new NoDataHolder(noDataView);
            case -2:
                View loadingView = LayoutInflater.from(this.context).inflate(IdResIds.loadingLayout, parent, false);
                return new LoadingHolder(loadingView);
            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(this.context), parent, false));
            default:
                return new EnterpriseHolder(this.context, RecyclerItemRecruitJobFairInternetJoinedEnterpriseBinding.inflate(LayoutInflater.from(this.context), parent, false));
        }
    }

    /**
     * With isRefresh true the whole list is replaced; with false the page is added to the end.
     */
    public void updateData(boolean isRefresh, List<RecruitJobFairInternetJoinedEnterpriseResp> items) {
        if (isRefresh) {
            refreshItems(items);
        } else {
            appendItems(items);
        }
    }

    public void appendItems(List<RecruitJobFairInternetJoinedEnterpriseResp> items) {
        // hasMore is cleared first, so if the list stays empty the placeholder changes from
        // loading to no data.
        this.hasMore = false;
        // A full redraw is needed because the single placeholder row changes type. For example, an
        // empty list with hasMore set shows loading; after appendItems(null), getItemViewType(0)
        // returns -1 and the no-data view is built.
        if (null == items || items.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // Going from empty to filled replaces the placeholder row, which a range insert would not
        // describe, so everything is redrawn. Otherwise, with 10 cards held and 5 added, the
        // insert starts at 15 - 5 = 10 with a count of 5.
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    public void refreshItems(List<RecruitJobFairInternetJoinedEnterpriseResp> items) {
        this.hasMore = false;
        // Old cards are cleared and notified first. appendItems then adds the new page, or leaves
        // the no-data placeholder when the input is null or empty.
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    public void setOnItemClickListener(DataCallback<Object> listener) {
        this.listener = listener;
    }

    static class EnterpriseHolder extends RecyclerView.ViewHolder {

        private RecyclerItemRecruitJobFairInternetJoinedEnterpriseBinding binding;
        private RecruitJobFairInternetJoinedPositionAdapter positionAdapter;
        private RecruitJobFairInternetJoinedEnterpriseInfoAdapter infoAdapter;

        /**
         * Each holder builds its nested adapters once, and binding only swaps their data. Job rows
         * stack vertically with a divider after every row, including the last, and use the
         * non-search layout.
         */
        public EnterpriseHolder(Context context,RecyclerItemRecruitJobFairInternetJoinedEnterpriseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.positionRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            binding.positionRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 0.0F))
                    .showLastDivider(true)
                    .build());
            this.positionAdapter = new RecruitJobFairInternetJoinedPositionAdapter(context, false);
            binding.positionRecycler.setAdapter(positionAdapter);
            // 初始化微标
            binding.infoRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            this.infoAdapter = new RecruitJobFairInternetJoinedEnterpriseInfoAdapter(context);
            binding.infoRecycler.setAdapter(infoAdapter);
        }

    }

}
