/*
 * Shows group-buy commodities in a RecyclerView, or a single placeholder row with noDataText when
 * the list is empty. Labels, formats and currency strings are read once in the constructor and
 * reused by every bind. setItems and appendItems fill the commodities list and choose the notify
 * call according to whether the placeholder row was showing. onCreateViewHolder and
 * onBindViewHolder both branch on view type -1 to tell the placeholder from a commodity row.
 * Clicks are filtered against fast double taps and passed with the item's URL to the listener set
 * by setOnItemClickListener.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.realm.CurrencyInfo;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.callback.DataCallback;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TuanCommodityItemResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Description : 团购商品列表适配器, 没有数据时显示一个无数据项
 * @see androidx.recyclerview.widget.RecyclerView.Adapter
 * <b>基本用法：</b>
 * <blockquote><pre>
 *      mAdapter = new HomeETuanAdapter(context);
 *      mAdapter.appendItems(...);
 *      mAdapter.setItems(...);
 *      mAdapter.setNoDataText(...);
 *      mAdapter.setOnItemClickListener(listener);
 * </pre></blockquote>
 */
public class HomeETuanAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 没有数据时显示的文字
     */
    private String noDataText;
    /**
     * Format string for the sales line; it receives the item's sale value as its single argument
     * in onBindViewHolder.
     */
    private String saleFormat;

    /**
     * 市场价格
     */
    private String marketPriceLabel;

    /**
     * 优惠价格显示格式
     */
    private String youHuiFormat;

    /**
     * Prefix placed before both the market price and the group price; it falls back to "¥" when
     * AppInfoUtils returns no currency.
     */
    private String currencySymbol;
    /**
     * Passed as the second argument of youHuiFormat; it falls back to "元" when no currency is
     * known.
     */
    private String currencyUnit;

    /**
     * Backing list for the rows; whenever it is non-empty, its indexes match adapter positions.
     */
    private final List<TuanCommodityItemResp> commodities = new ArrayList<>();

    private DataCallback<String> clickListener;

    private final Context context;

    public HomeETuanAdapter(Context context) {
        this.context = context;
        this.noDataText = context.getString(StringRes2.textNoData);
        this.saleFormat = context.getString(StringRes2.saleCountFormat);
        this.marketPriceLabel = context.getString(StringRes2.marketPriceLabel);
        this.youHuiFormat = context.getString(StringRes2.youHuiFormat);

        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        // Both fallbacks apply together, so with no currency info the symbol and unit stay a
        // matching pair.
        this.currencySymbol = currency == null ? "¥" : currency.getSymbol();
        this.currencyUnit = currency == null ? "元" : currency.getShortName();

    }

    /**
     * Replaces the placeholder text with the site-configured one and refreshes, so a placeholder
     * row already on screen shows the new text.
     */
    public void setNoDataText(@NonNull TextSiteConfigResp config) {
        this.noDataText = config.getTextNoData();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback<String> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        //1 no data page if no data
        return commodities.isEmpty() ? 1 : commodities.size();
    }

    /**
     * -1 marks the placeholder row. Otherwise each commodity row uses its position as its view
     * type, so RecyclerView keeps holders for different positions in separate pools and only
     * reuses a holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        if (commodities.isEmpty()) {
            return -1; // no data
        }
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Checks through getItemViewType so binding follows the same rule that chose the holder
        // class in onCreateViewHolder; the casts below depend on that match.
        if (-1 == getItemViewType(position)) {
            ((NoDataHolder) viewHolder).messageView.setText(this.noDataText);
            return;
        }

        CommodityHolder holder = (CommodityHolder) viewHolder;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Every row except the first is pulled up by 12dp so consecutive cards overlap, while the
        // first keeps a zero margin. The margin is set on each bind because it depends on
        // position.
        params.topMargin = DensityUtil.dp2px(context, position == 0 ? 0.0f : -12.0f);
        holder.itemView.setLayoutParams(params);

        TuanCommodityItemResp resp = commodities.get(position);
        // A null entry keeps the margin just set, but its other views stay as they were last
        // bound.
        if (resp == null) {
            return;
        }
        holder.distanceText.setText(resp.getDistance());
        holder.distanceText.setVisibility(TextUtils.isEmpty(resp.getDistance()) ? View.GONE : View.VISIBLE);
        GlideImageLoader.loadUrl(this.context, resp.getCover(), 14.0f, RoundedCornersTransformation.CornerType.TOP, 22, DrawableRes2.placeholder, holder.coverImage);
        holder.titleText.setText(resp.getTitle());
        holder.subTitleText.setText(resp.getSubTitle());
        // The first append makes the TextView's buffer editable, so on later binds getEditableText
        // is non-null and is cleared first. Without the clear, each rebind would add another price
        // after the old one.
        if (holder.marketPriceText.getEditableText() != null) {
            holder.marketPriceText.getEditableText().clear();
        }
        holder.marketPriceText.append(marketPriceLabel + "：" + this.currencySymbol + resp.getMarketPrice());
        if (holder.pinPriceText.getEditableText() != null) {
            holder.pinPriceText.getEditableText().clear();
        }
        // The group price is shown only when its numeric value is above zero. For example, a value
        // of 0 falls back to the regular price, giving the symbol followed by getPrice().
        if (resp.getPinPriceValue() > 0) {
            holder.pinPriceText.append(this.currencySymbol + resp.getPinPrice());
        } else {
            holder.pinPriceText.append(this.currencySymbol + resp.getPrice());
        }

        // The discount line needs both a value and a format; if either is empty the view is
        // hidden, so a recycled row never shows a stale discount.
        if (TextUtils.isEmpty(resp.getYouHuiValue()) || TextUtils.isEmpty(this.youHuiFormat)) {
            holder.youHuiText.setVisibility(View.GONE);
        } else {
            holder.youHuiText.setText(String.format(this.youHuiFormat, resp.getYouHuiValue(), this.currencyUnit));
            holder.youHuiText.setVisibility(View.VISIBLE);
        }
        holder.salesText.setText(String.format(this.saleFormat, resp.getSale()));
        // The lambda captures this bind's position and item, so a click reports the values from
        // the most recent bind.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, position, resp, view));
    }

    private void onItemClick(CommodityHolder holder, int position, TuanCommodityItemResp resp, View view) {
        // Fast repeated taps on the same row are dropped before the listener is called.
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (clickListener != null) {
            // Reports the bound position, a fixed 0, and the item's URL.
            this.clickListener.onData(position, 0, resp.getUrl());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout;
        if (-1 == viewType) {
            // View type -1 inflates the placeholder layout wrapped in NoDataHolder, which
            // onBindViewHolder fills with noDataText.
            layout = LayoutInflater.from(context).inflate(LayoutIds.itemNoData, parent, false);
            return new NoDataHolder(layout);
        }
        layout = LayoutInflater.from(context).inflate(LayoutIds.itemETuanCommodity, parent, false);
        return new CommodityHolder(layout);
    }

    /**
     * Replaces the list: an existing list is cleared and refreshed first, then the new items go
     * through appendItems. A null or empty argument therefore leaves the adapter showing the
     * placeholder row.
     */
    public void setItems(List<TuanCommodityItemResp> items) {
        if (!this.commodities.isEmpty()) {
            this.commodities.clear();
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    public void appendItems(List<TuanCommodityItemResp> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // When the list was empty the placeholder row was on screen, so a full refresh is needed
        // instead of an insert. For example, going from the placeholder to 3 items changes the
        // count from 1 to 3, not from 0 to 3.
        if (this.commodities.isEmpty()) {
            this.commodities.addAll(items);
            notifyDataSetChanged();
        } else {
            this.commodities.addAll(items);
            // New rows start right after the old ones. For example, 5 existing items plus 2 new
            // give size 7 and an insert at index 5 with count 2.
            notifyItemRangeInserted(this.commodities.size() - items.size(), items.size());
        }
    }

    static class CommodityHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ImageView coverImage;
        private final TextView distanceText;
        private final TextView titleText;
        private final TextView subTitleText;
        private final TextView pinPriceText;
        private final TextView youHuiText;
        private final TextView marketPriceText;
        private final TextView salesText;

        CommodityHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            coverImage = itemView.findViewById(ViewIds.coverImage);
            distanceText = itemView.findViewById(ViewIds.distanceText);
            titleText = itemView.findViewById(ViewIds.titleText);
            subTitleText = itemView.findViewById(ViewIds.subTitleText);
            pinPriceText = itemView.findViewById(ViewIds.pinPriceText);
            youHuiText = itemView.findViewById(ViewIds.youHuiText);
            marketPriceText = itemView.findViewById(ViewIds.marketPriceText);
            // The market price is drawn struck through, with anti-aliasing; this is set once when
            // the holder is built.
            marketPriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            salesText = itemView.findViewById(ViewIds.saleText);
        }
    }
}
