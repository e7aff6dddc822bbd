/*
 * A RecyclerView adapter that lists group-buy special offers from a list of
 * MallPinTuanSpecialResp, and shows a single no-data row while that list is empty. The constructor
 * reads the display texts from string resources and the currency symbol from AppInfoUtils, and
 * updateTexts can later swap those texts for site-config values. Callers fill the list through
 * setItems or addItems, which choose between a full refresh and a range insert. A tap on a row is
 * filtered by a fast-double-click check and then passes the row's position and the item's URL to
 * the registered DataCallback.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.realm.CurrencyInfo;
import app.resource.DrawableRes2;
import app.res3.LayoutIds;
import app.res3.StringIds;
import app.res3.ViewIds;
import app.util.AppInfoUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallPinTuanSpecialResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MallPinTuanSpecialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list owned by the adapter. While it is empty, getItemCount reports one placeholder
     * row instead of zero.
     */
    private final List<MallPinTuanSpecialResp> items = new ArrayList<>();
    private DataCallback<String> listener;

    /**
     * Texts used while binding. The count fields are format strings passed to String.format with
     * the item's counts.
     */
    private String noDataText;
    private String pinCountFormat;
    private String tuanCountFormat;
    private String inHotPinText;
    private String daoDianText;

    private String currencySymbol ;
    private Context context ;

    public MallPinTuanSpecialAdapter(Context context) {
        this.context = context ;
        this.noDataText = context.getString(StringIds.no_data);
        this.pinCountFormat = context.getString(StringIds.count_of_has_pin);
        this.tuanCountFormat = context.getString(StringIds.number_of_tuan);
        this.inHotPinText = context.getString(StringIds.in_hot_pin);
        this.daoDianText = context.getString(StringIds.dao_dian);
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // Falls back to "¥" when AppInfoUtils returns no currency, so setPriceText always gets a
        // non-null symbol.
        this.currencySymbol = null == currencyInfo ? "¥" : currencyInfo.getSymbol();
    }

    private void onItemClick(PinTuanSpecialHolder holder,
                             int position,
                             MallPinTuanSpecialResp data,
                             View view) {
        // A repeated tap that CommonUtil reports as too quick on this row is dropped before the
        // listener is called.
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }


        if (null != listener) {
            // The second argument is always 0 here. The payload is the item's URL.
            listener.onData(position, 0, data.getUrl());
        }
    }
    
    public void addItems(List<MallPinTuanSpecialResp> data) {
        if (null == data || data.isEmpty()) {
            return;
        }


        // The empty list was showing one placeholder row, so a range insert would miscount. For
        // example, going from 1 shown row to 3 real rows while reporting 3 inserted rows would
        // imply 4, so the whole list is refreshed instead.
        if (items.isEmpty()) {
            items.addAll(data);
            notifyDataSetChanged();
        } else {
            items.addAll(data);
            // The start index is the old size. For example, 5 existing items plus 3 new ones gives
            // a size of 8, so the insert is reported at index 5 with a count of 3.
            notifyItemRangeInserted(items.size() - data.size(), data.size());
        }
    }


    /**
     * Replaces the whole list. Passing null or an empty list leaves the adapter cleared and
     * showing the no-data row.
     */
    public void setItems(List<MallPinTuanSpecialResp> data) {
        // The clear is only reported when there was something to clear. addItems then sees an
        // empty list and takes its full-refresh path.
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }


        addItems(data);
    }

    /**
     * Replaces all five display texts with site-config values and rebinds every row, including the
     * placeholder.
     */
    public void updateTexts(@NonNull TextSiteConfigResp data) {
        this.noDataText = data.getTextNoData();
        this.daoDianText = data.getTextDaoDian();
        this.tuanCountFormat = data.getTextNumberOfTuan();
        this.pinCountFormat = data.getTextCountOfHasPin();
        this.inHotPinText = data.getTextInHotPin();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback<String> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra row stands for the no-data placeholder when there are no items.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the placeholder. Otherwise the position itself is the view type, and
        // onCreateViewHolder makes a PinTuanSpecialHolder for every type other than -1.
        return items.isEmpty() ? -1 : position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (-1 == getItemViewType(position)) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }


        PinTuanSpecialHolder pinTuanSpecialHolder = (PinTuanSpecialHolder) holder;
        MallPinTuanSpecialResp item = items.get(position);
        // A null entry is skipped, and nothing is bound into its holder.
        if (null == item) {
            return;
        }


        GlideImageLoader.loadUrlSized(context,
            item.getCover(), 85, 85, 5f, RoundedCornersTransformation.CornerType.ALL,
            22, DrawableRes2.placeholder_pintuan_cover, pinTuanSpecialHolder.coverImage);
        // Uses the symbol chosen in the constructor for both the special price and the
        // struck-through original price.
        pinTuanSpecialHolder.setPriceText(currencySymbol, item.getSpecialPrice(), item.getOriginalPrice());

        pinTuanSpecialHolder.daoDianView.setText(daoDianText);
        // The dao-dian label text is always set, but it is shown only for items flagged as
        // dao-dian.
        pinTuanSpecialHolder.daoDianView.setVisibility(item.isDaoDian() ? View.VISIBLE : View.GONE);

        pinTuanSpecialHolder.tuanCountView.setText(String.format(tuanCountFormat, item.getNumberOfTuan()));

        // When the numeric sale count is zero or below, the in-hot-pin text replaces the formatted
        // count. Otherwise getSaleCount is formatted into pinCountFormat.
        if (item.getSaleCountValue() <= 0) {
            pinTuanSpecialHolder.saleCountView.setText(inHotPinText);
        } else {
            pinTuanSpecialHolder.saleCountView.setText(String.format(pinCountFormat, item.getSaleCount()));
        }


        // The lambda captures the position and item as they were at bind time.
        pinTuanSpecialHolder.rootView.setOnClickListener(v -> onItemClick(pinTuanSpecialHolder,
            position,
            item,
            v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1 is the only type that gets the no-data layout. Every other type inflates the
        // special-offer row.
        if (-1 == viewType) {
            View viewItem = LayoutInflater.from(context)
                .inflate(LayoutIds.view_no_data, parent, false);
            return new NoDataHolder(viewItem);
        }



        View viewItem = LayoutInflater.from(context)
            .inflate(LayoutIds.recycler_item_mall_pintuan_special, parent, false);
        return new PinTuanSpecialHolder(viewItem);
    }

    static class PinTuanSpecialHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView coverImage;
        private final TextView daoDianView;
        private final TextView priceView;
        private final TextView originalPriceView;
        private final TextView tuanCountView;
        private final TextView saleCountView;

        PinTuanSpecialHolder( @NonNull View itemView) {
            super(itemView);
             this.rootView = itemView ;
            this.coverImage = itemView.findViewById(ViewIds.iv_cover);
            this.daoDianView = itemView.findViewById(ViewIds.tv_dao_dian);
            this.tuanCountView = itemView.findViewById(ViewIds.tv_tuan_count);
            this.priceView = itemView.findViewById(ViewIds.tv_price);
            this.originalPriceView = itemView.findViewById(ViewIds.tv_original_price);
            // Strike-through and anti-aliasing are set once per holder, because the original-price
            // view is reused across rows.
            originalPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            this.saleCountView = itemView.findViewById(ViewIds.tv_sale_count);
        }


        // Shrinks the currency symbol and the decimal part of the price
        public void setPriceText(String currencySymbol, String priceString, String originPrice) {
            // Example: symbol "¥" and price "12.50" give "¥12.50". The symbol span covers index 0
            // to 1, the first '.' is at index 3, and the second span covers "50" at index 4 to 6,
            // so the point and the integer part stay full size.
            String price = currencySymbol + priceString;
            SpannableString ss = new SpannableString(price);
            ss.setSpan(new RelativeSizeSpan(0.6875f), 0, currencySymbol.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (price.contains(".")) {
                int start = price.indexOf(".");
                ss.setSpan(new RelativeSizeSpan(0.6875f), start + 1, price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            priceView.setText(ss);
            // The original price gets no spans and is just the symbol followed by the raw string.
            originalPriceView.setText(currencySymbol + originPrice);
        }
    }
}
