/*
 * Feeds a RecyclerView with style-1 commodity rows. Each row shows a cover image, a title and a
 * price whose integer part is enlarged, and a tap passes the item's url to a listener. Rows live
 * in the inherited items list, and the inherited hasMore flag chooses the single placeholder row
 * shown while items is empty: loading when true, no data otherwise. setItems and appendItems both
 * clear hasMore before filling items, so after either runs an empty list shows the no-data row.
 */
package cn.calsaza.uikit.ui.customHome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityStyle1Resp;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.RecyclerItemCustomHomeCommodityGroupStyle1Binding;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.realm.CurrencyInfo;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;

import app.callback.DataCallback;

import app.util.AppInfoUtils;
import app.util.GlideImageLoader;

public class CHomeCommodityGroupStyle1Adapter extends NoMoreRecyclerAdapter {

    private final Context context;
    private String loadingText;
    /**
     * Read once in the constructor and put in front of every price string, so a currency change
     * needs a new adapter.
     */
    private String currencySymbol;
    // 自定义首页-商品类型-样式1数据
    private final CustomHomeCommodityStyle1Resp commodityResp;
    /**
     * May stay null; taps are then swallowed after the double-click check.
     */
    private DataCallback<String> itemClickListener;

    public CHomeCommodityGroupStyle1Adapter(Context context, CustomHomeCommodityStyle1Resp resp) {
        this.context = context;
        this.commodityResp = resp;

        // 文案
        this.loadingText = context.getString(StringRes2.loadingText);

        // 货币
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // Falls back to "¥" when no currency is configured. The price span below starts right
        // after the symbol, whatever its length.
        this.currencySymbol = currencyInfo == null ? "¥" : currencyInfo.getSymbol();
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the loading or no-data placeholder has a slot to
        // appear in.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Data rows use their own position as view type; positions are never negative, so they
        // cannot clash with -2 or -1.
        int viewType = position;
        if (items.isEmpty()) {
            // -2: 加载中, -1: 无数据
            viewType = hasMore ? -2 : -1;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case -2:
            case -1: {
                // Both placeholder kinds are bound by the inherited bindItem, which gets only the
                // text to show.
                bindItem(context, holder, position, viewType, viewType == -2 ? loadingText : context.getString(StringRes2.emptyText));
            }
            break;
            default: {
                CommodityViewHolder viewHolder = (CommodityViewHolder) holder;

                CustomHomeCommodityGroupItemResp data = (CustomHomeCommodityGroupItemResp) items.get(position);
                if (null == data) return;

                // 封面
                GlideImageLoader.loadUrl(context, data.getCover(), 4.0f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.placeholderImage, viewHolder.binding.image);

                viewHolder.binding.text2.setText(data.getTitle());

                if (commodityResp != null) {
                    if (!TextUtils.isEmpty(commodityResp.getPriceColor())) {
                        // Color.parseColor throws on a malformed colour string, so the configured
                        // value must be a valid colour.
                        viewHolder.binding.text1.setTextColor(Color.parseColor(commodityResp.getPriceColor()));
                    }
                }

                // Builds a price such as "¥12.50". The size span below covers the end of the
                // symbol up to the next "." and enlarges only the integer part "12". With no "."
                // it runs to the end, so "¥99" enlarges "99".
                String priceStr = currencySymbol + data.getSpecialPrice();
                if (!TextUtils.isEmpty(priceStr)) {
                    SpannableString spannableString = new SpannableString(priceStr);
                    // With dip set to true the enlarged integer part is drawn at 16 dp, while the
                    // rest keeps the TextView's own size.
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(16, true);
                    // String.valueOf gives "null" for a null symbol, just as the concatenation
                    // above does, so the span start stays in step with the text.
                    int priceStart = String.valueOf(currencySymbol).length();
                    int dotIndex = priceStr.indexOf(".", priceStart);
                    spannableString.setSpan(sizeSpan, priceStart, dotIndex >= 0 ? dotIndex : priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    viewHolder.binding.text1.setText(spannableString);
                } else {
                    viewHolder.binding.text1.setText(priceStr);
                }

                // item点击
                viewHolder.binding.getRoot().setOnClickListener(v -> onItemClick(viewHolder, position, data, v));
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case -2: {
                View view = LayoutInflater.from(context).inflate(LayoutIds.loadingItem, parent, false);
                return new LoadingHolder(view);
            }
            case -1: {
                View view = LayoutInflater.from(context).inflate(LayoutIds.noDataItem, parent, false);
                return new NoDataHolder(view);
            }
            default: {
                RecyclerItemCustomHomeCommodityGroupStyle1Binding itemBinding = RecyclerItemCustomHomeCommodityGroupStyle1Binding.inflate(LayoutInflater.from(context), parent, false);
                return new CommodityViewHolder(itemBinding);
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void appendItems(List<CustomHomeCommodityGroupItemResp> dataList) {
        // Cleared on every call, so from here on an empty list shows the no-data row instead of
        // loading.
        this.hasMore = false;
        if (null != dataList && !dataList.isEmpty()) {
            int startIndex;
            int insertCount;
            if (this.items.isEmpty()) {
                this.items.addAll(dataList);
                // The placeholder row is being replaced by real rows, so a full refresh is used
                // instead of an insert.
                notifyDataSetChanged();
            } else {
                this.items.addAll(dataList);
                startIndex = this.items.size();
                insertCount = dataList.size();
                // Inserts start at the old size: with 4 rows and 3 appended, size becomes 7 and
                // the range is 4 to 6.
                notifyItemRangeInserted(startIndex - insertCount, insertCount);
            }
        } else {
            // Null or empty input still refreshes, so the loading placeholder turns into the
            // no-data row.
            notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<CustomHomeCommodityGroupItemResp> dataList) {
        this.hasMore = false;
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        // The list is empty at this point, so appendItems takes its full-refresh path.
        this.appendItems(dataList);
    }

    /**
     * item点击
     */
    public void setItemClickListener(DataCallback<String> listener) {
        this.itemClickListener = listener;
    }

    private void onItemClick(CommodityViewHolder holder, int position, CustomHomeCommodityGroupItemResp data, View v) {
        // Rapid repeated taps on the row are dropped before the listener is reached.
        if (CommonUtil.isFastDoubleClick(holder.binding.getRoot())) return;

        // The listener gets the row position, a fixed 0 and the item's url.
        if (this.itemClickListener != null) this.itemClickListener.onData(position, 0, data.getUrl());
    }

    static class CommodityViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemCustomHomeCommodityGroupStyle1Binding binding;

        public CommodityViewHolder(@NonNull RecyclerItemCustomHomeCommodityGroupStyle1Binding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }
}
