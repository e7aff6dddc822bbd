/*
 * Shows store search results followed by one footer row, or only the footer when there are no
 * results. Two lists are in play. stores holds the rows on screen, deduplicated and capped at 10
 * on append. resultStores is a separate list the caller sets, which feeds the footer count and
 * both listener callbacks. keyword is used to highlight names and addresses and is passed back to
 * the listener. Binding reads keyword and resultStores, so the caller sets them through the
 * setters before rows are bound. Taps on rows or on the footer are throttled and forwarded to the
 * SearchResultListener.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallMapStoreResp;

import java.util.ArrayList;
import java.util.List;

import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;

// 搜索结果 Adapter
public class MallMapStoreSearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    private final List<MallMapStoreResp> stores = new ArrayList<>();

    /**
     * The footer's view type. onBindViewHolder and onCreateViewHolder compare against the literal
     * -2, which must stay equal to this value.
     */
    private final int fixedViewType = -2;
    private Context context;

    private String countFormat;
    private String emptyFooterText;

    /**
     * Highlighting calls contains and indexOf with it, so it must be set before store rows bind.
     */
    private String keyword;
    /**
     * Stored by reference as given by the caller and returned unchanged by getResultStores. Row
     * positions reported to the listener are indexes into this list, not into stores.
     */
    private List<MallMapStoreResp> resultStores;
    private SearchResultListener listener;

    public MallMapStoreSearchResultAdapter(Context context) {
        this.context = context;

        countFormat = context.getString(StringIds.mall_search_result_count);
        emptyFooterText = context.getString(StringIds.mall_search_no_result);
    }

    /**
     * 去重时收集所有商家 ID
     *
     * @return 返回商家 ID 集合
     */
    private List<String> collectStoreIds() {
        // Returns null when nothing is shown. addStores only calls this when stores is non-empty,
        // and it also checks for null.
        if (stores.isEmpty()) {
            return null;
        }

        List<String> storeIds = new ArrayList<>();
        for (MallMapStoreResp store : stores) {
            storeIds.add(store.getId());
        }

        return storeIds;
    }

    public List<MallMapStoreResp> getResultStores() {
        return resultStores;
    }

    /**
     * Does nothing when no listener is set or there are no results. Otherwise it passes the
     * keyword, the full result list and its first entry.
     */
    private void onFooterClick(FooterViewHolder holder, View v) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }

        if (listener == null) {
            return;
        }

        if (resultStores == null || resultStores.isEmpty()) {
            return;
        }

        listener.onMoreClicked(keyword, resultStores, resultStores.get(0));
    }

    /**
     * The position sent to the listener comes from indexOfStore, so it refers to resultStores
     * rather than the adapter position.
     */
    private void onResultClick(StoreSearchViewHolder holder, MallMapStoreResp item, View v) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }

        if (listener == null) {
            return;
        }

        int clickedPosition = indexOfStore(item);
        listener.onStoreClicked(clickedPosition, keyword, resultStores, item);
    }

    /**
     * Matches by id and skips null entries. It returns 0 both when resultStores is null or empty
     * and when no id matches.
     */
    public int indexOfStore(MallMapStoreResp item) {
        if (resultStores == null || resultStores.isEmpty()) {
            return 0;
        }

        for (int i = 0; i < resultStores.size(); i++) {
            MallMapStoreResp storeItem = resultStores.get(i);
            if (storeItem == null) {
                continue;
            }
            if (storeItem.getId().equals(item.getId())) {
                return i;
            }
        }

        return 0;
    }

    /**
     * The count is the stores plus one footer. For example, 3 stores give 4 rows, and position 3
     * is the footer.
     */
    @Override
    public int getItemCount() {
        return stores.isEmpty() ? 1 : stores.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Store rows use their position as the view type. The footer is either the only row, when
        // stores is empty, or the row at index stores.size().
        return stores.isEmpty() || position == stores.size() ? fixedViewType : position;
    }

    /**
     * The first batch is added whole. Later batches skip ids already shown and stop once the total
     * reaches 10.
     */
    public void addStores(List<MallMapStoreResp> list) {
        if (list != null && !list.isEmpty()) {
            if (stores.isEmpty()) {
                stores.addAll(list);
                notifyDataSetChanged();
            } else {
                // 去除重复项，并控制条数为 10
                int actualCount = stores.size();
                // 收集所有已存在的商家 ID
                List<String> existingIds = collectStoreIds();
                List<MallMapStoreResp> juststores = new ArrayList<>();
                for (MallMapStoreResp store : list) {
                    // Covers the case where the count is already 10 or more before the loop, for
                    // example after a large first batch, so that nothing is appended.
                    if (actualCount >= 10) {
                        break;
                    }
                    if (existingIds != null && existingIds.contains(store.getId())) {
                        continue;
                    }

                    juststores.add(store);
                    if (++actualCount == 10) {
                        break;
                    }
                }
                stores.addAll(juststores);
                // The range starts where the new rows begin. When every incoming store was
                // filtered out, the count is 0.
                notifyItemRangeInserted(stores.size() - juststores.size(), juststores.size());
            }
        }
    }

    public void replaceStores(List<MallMapStoreResp> list) {
        if (!stores.isEmpty()) {
            stores.clear();
            notifyDataSetChanged();
        }
        addStores(list);
    }

    public void setResultStores(List<MallMapStoreResp> resultStores) {
        this.resultStores = resultStores;
    }

    public void setListener(SearchResultListener listener) {
        this.listener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (-2 == viewType) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // With results, the footer shows the keyword and the result count, and it becomes
            // clickable. countText is made visible again because bindTitle may have hidden it on
            // an earlier bind.
            if (resultStores != null && !resultStores.isEmpty()) {
                footerHolder.countText.setVisibility(View.VISIBLE);
                footerHolder.titleText.setText(keyword);
                footerHolder.countText.setText(String.format(countFormat, resultStores.size()));
                footerHolder.rootView.setOnClickListener((v -> onFooterClick(footerHolder, v)));
            } else {
                // No click listener is set in this branch. A listener left over from an earlier
                // bind still returns early, because onFooterClick checks for empty results.
                footerHolder.bindTitle(emptyFooterText);
            }
            return;
        }

        MallMapStoreResp storeItem = stores.get(position);
        if (storeItem == null) {
            return;
        }

        StoreSearchViewHolder storeHolder = (StoreSearchViewHolder) holder;
        // 距离-保留原始接口返回的文本
        storeHolder.distanceText.setText(storeItem.getDistance());
        // ---------- 处理高亮
        storeHolder.highlightAddress(storeItem.getAddressName(), keyword);
        storeHolder.highlightName(storeItem.getStoreName(), keyword);
        storeHolder.rootView.setOnClickListener((v -> onResultClick(storeHolder, storeItem, v)));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-2 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.recycler_item_mall_map_store_search_more, parent, false);
            return new FooterViewHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(LayoutIds.recycler_item_mall_map_store_search_result, parent, false);
        return new StoreSearchViewHolder(view);
    }

    /**
     * onStoreClicked receives an index into the result list. onMoreClicked receives the first
     * result as its item.
     */
    public interface SearchResultListener {
        void onStoreClicked(int position, String keyword, List<MallMapStoreResp> list, MallMapStoreResp item);

        void onMoreClicked(String keyword, List<MallMapStoreResp> list, MallMapStoreResp item);
    }

    /**
     * 搜索结果查看更多
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        private final TextView titleText;
        private final TextView countText;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;

            titleText = itemView.findViewById(ViewIds.tv_more_title);
            countText = itemView.findViewById(ViewIds.tv_more_count);
        }

        /**
         * Used when there are no results. It hides the count and shows only the given text.
         */
        void bindTitle(String desc) {
            countText.setVisibility(View.GONE);
            titleText.setText(desc);
        }
    }

    /**
     * 搜索结果
     */
    static class StoreSearchViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView distanceText;
        private final TextView nameText;
        private final TextView addressText;

        public StoreSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;

            distanceText = itemView.findViewById(ViewIds.tv_distance);
            nameText = itemView.findViewById(ViewIds.tv_store_name);
            addressText = itemView.findViewById(ViewIds.tv_address);
        }

        // 地址高亮显示
        void highlightAddress(String fullText, String highlightText) {
            if (fullText.contains(highlightText)) {
                // 包含，处理高亮
                SpannableStringBuilder spannable = new SpannableStringBuilder(fullText);
                // 关键字高亮颜色
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFEC3628"));
                int start = fullText.indexOf(highlightText);
                int end = start + highlightText.length();
                spannable.setSpan(colorSpan,
                        start,
                        end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                addressText.setText(spannable);
            } else {
                addressText.setText(fullText);
            }
        }

        // 名称高亮显示
        void highlightName(String fullText, String highlightText) {
            if (fullText.contains(highlightText)) {
                // 包含，处理高亮
                SpannableStringBuilder spannable = new SpannableStringBuilder(fullText);
                // 关键字高亮颜色
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFEC3628"));
                int start = fullText.indexOf(highlightText);
                int end = start + highlightText.length();
                spannable.setSpan(colorSpan,
                        start,
                        end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                nameText.setText(spannable);
            } else {
                nameText.setText(fullText);
            }
        }
    }
}
