/*
 * Binds second-hand listings to cards sized to half the screen width less a margin. Each card
 * shows an image, an HTML title in an optional color, a price and a publish date. The currency
 * symbol, the text for non-positive prices and the image size in pixels are fixed in the
 * constructor, except that setSoldOutText can swap the text later and redraw. A tap sends the
 * whole CityResold item, not just a URL, to the listener.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.CityResold;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

import app.callback.DataCallback;

import app.realm.CurrencyInfo;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

/**
 * 同城闲置列表适配器。
 */
public class CityResoldAdapter extends RecyclerView.Adapter<CityResoldAdapter.CityResoldViewHolder> {
    private final Context context;
    private final List<CityResold> items = new ArrayList<>();
    private final String currencySymbol;
    private DataCallback<CityResold> listener;
    /**
     * Shown in place of an amount when the price is zero or negative. It starts as the price_empty
     * string.
     */
    private String soldOutText;
    /**
     * Half the screen width after removing 40dp. For example, a 1080px screen at density 3 loses
     * 120px, giving (1080 − 120) / 2 = 480px. BaseActivity.screenWidth is read only here, so a
     * later change to it does not resize cards.
     */
    private int itemWidth;
    private int itemHeight;

    public CityResoldAdapter(Context context) {
        this.context = context;
        soldOutText = context.getString(StringRes2.price_empty);
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        currencySymbol = currency == null ? "¥" : currency.getSymbol();
        itemWidth = (int) (
                (BaseActivity.screenWidth - DensityUtil.dpToPx(context, 40.0F)) / 2f
        );
        // 168dp, which is 504px at density 3.
        itemHeight = DensityUtil.dpToPx(context, 168.0F);
    }

    @NonNull
    @Override
    public CityResoldViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(LayoutIds.item_city_resold, parent, false);
        return new CityResoldViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull CityResoldViewHolder holder, int position) {
        CityResold item = items.get(position);
        if (item == null) return;

        // Loads at the exact pixel size of the card with a zero corner radius and a placeholder.
        GlideImageLoader.loadUrlSizedPx(context, item.getResoldItemShowUrl(), itemWidth, itemHeight, 0.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, holder.image);
        // The title is parsed as HTML, so markup in it is rendered as styled text rather than
        // shown literally.
        holder.title.setText(Html.fromHtml(item.getTitle()));
        // Without a color the title uses dark gray #333333. Otherwise the value must be a form
        // Color.parseColor accepts, such as #RRGGBB or #AARRGGBB, or it throws
        // IllegalArgumentException. Both branches set a color because holders are recycled.
        if (TextUtils.isEmpty(item.getColor())) {
            holder.title.setTextColor(Color.parseColor("#333333"));
        } else {
            holder.title.setTextColor(Color.parseColor(item.getColor()));
        }

        // Price type 1 hides the price view. Any other type makes it visible again before filling
        // it.
        if (item.getPriceType() == 1) {
            holder.price.setVisibility(View.GONE);
        } else {
            holder.price.setVisibility(View.VISIBLE);
            if (item.getPrice() <= 0) {
                holder.price.setText(soldOutText);
            } else {
                String price = DrawableUtils.getStringWithArgs(context, StringRes2.price_format, currencySymbol, item.getPrice());
                SpannableString priceSpan = new SpannableString(price);
                // Shrinks the first two characters to 0.6875 of the text size, so 16sp becomes
                // 11sp. It is applied only when the string is longer than two characters, which
                // keeps the span inside the text.
                if (priceSpan.length() > 2) {
                    priceSpan.setSpan(new RelativeSizeSpan(0.6875F), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                holder.price.setText(priceSpan);
            }
        }

        holder.date.setText(item.getPublishDate());

        holder.root.setOnClickListener(v -> onItemClick(holder, position, item, v));
    }

    private void onItemClick(@NonNull CityResoldViewHolder holder, int position, CityResold item, View v) {
        if (CommonUtil.isFastDoubleClick(holder.root)) return;
        // Hands the full item to the listener along with the row position and a fixed 0.
        if (listener != null) listener.onData(position, 0, item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<CityResold> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Replaces the text for non-positive prices and rebinds all rows so the visible cards pick it
     * up.
     */
    public void setSoldOutText(String soldOutText) {
        this.soldOutText = soldOutText;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback<CityResold> listener) {
        this.listener = listener;
    }

    static class CityResoldViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final ImageView image;
        private final TextView title;
        private final TextView price;
        private final TextView date;

        CityResoldViewHolder(@NonNull View root) {
            super(root);
            this.root = root;
            image = root.findViewById(ViewIds.resold_image);
            title = root.findViewById(ViewIds.title);
            price = root.findViewById(ViewIds.price);
            date = root.findViewById(ViewIds.publish_date);
        }
    }
}
