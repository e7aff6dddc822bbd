/*
 * Binds CityResold entries as classified-info rows. Each row shows a 90 by 90 image, a
 * picture-count badge, an HTML title in an optional color, a price, an address and a publish date.
 * The currency symbol is fixed in the constructor. The count pattern and the text for non-positive
 * prices start from string resources and can be replaced with setLabels, which redraws every row.
 * setItems replaces the list, and a tap sends the row position and the whole item to the listener.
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
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

/**
 * 同城信息列表适配器。
 */
public class ClassifiedInfoAdapter extends RecyclerView.Adapter<ClassifiedInfoAdapter.ClassifiedInfoViewHolder> {
    private final Context context;
    private final List<CityResold> items = new ArrayList<>();
    private final String currencySymbol;
    private DataCallback<CityResold> listener;
    /**
     * Pattern for the picture count. A null value is treated as an empty pattern, which leaves the
     * badge text empty.
     */
    private String countFormat;
    /**
     * Shown instead of an amount when the price is zero or negative. It is initially the
     * price_empty string.
     */
    private String freeText;

    public ClassifiedInfoAdapter(Context context) {
        this.context = context;
        countFormat = context.getString(StringRes2.pic_count_format);
        freeText = context.getString(StringRes2.price_empty);
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        currencySymbol = currency == null ? "¥" : currency.getSymbol();
    }

    @NonNull
    @Override
    public ClassifiedInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(LayoutIds.item_classified_info, parent, false);
        return new ClassifiedInfoViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ClassifiedInfoViewHolder holder, int position) {
        CityResold item = items.get(position);
        if (item == null) return;

        // A fixed 90 by 90 load with a zero corner radius, so the image size does not depend on
        // the screen width.
        GlideImageLoader.loadUrlSized(context, item.getResoldItemShowUrl(), 90, 90, 0.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, holder.image);
        // Markup in the title is rendered as styled text.
        holder.title.setText(Html.fromHtml(item.getTitle()));
        // The fallback color is #333333. A non-empty color must parse with Color.parseColor, such
        // as #RRGGBB, or binding throws. Setting the color in both branches stops a recycled row
        // from keeping a previous item's color.
        if (TextUtils.isEmpty(item.getColor())) {
            holder.title.setTextColor(Color.parseColor("#333333"));
        } else {
            holder.title.setTextColor(Color.parseColor(item.getColor()));
        }

        // Price type 1 hides the price. Other types show it, using freeText for zero or negative
        // prices.
        if (item.getPriceType() == 1) {
            holder.price.setVisibility(View.GONE);
        } else {
            holder.price.setVisibility(View.VISIBLE);
            if (item.getPrice() <= 0) {
                holder.price.setText(freeText);
            } else {
                String price = DrawableUtils.getStringWithArgs(context, StringRes2.price_format, currencySymbol, item.getPrice());
                SpannableString priceSpan = new SpannableString(price);
                // Shrinks only the first two characters to 0.6875 of the size, so 16sp becomes
                // 11sp, and only when the string has more than two characters.
                if (priceSpan.length() > 2) {
                    priceSpan.setSpan(new RelativeSizeSpan(0.6875F), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                holder.price.setText(priceSpan);
            }
        }

        // The badge appears only for a positive count. For example, 4 pictures with a pattern "%d
        // pics" shows "4 pics". Zero or a negative count hides it again on a recycled row.
        if (item.getPicCount() > 0) {
            holder.picCount.setVisibility(View.VISIBLE);
            holder.picCount.setText(String.format(countFormat == null ? "" : countFormat, item.getPicCount()));
        } else {
            holder.picCount.setVisibility(View.GONE);
        }

        // Address and date are shown exactly as the model returns them, with no trimming or
        // formatting.
        holder.address.setText(item.getAddress());
        holder.date.setText(item.getPublishDate());

        holder.root.setOnClickListener(v -> onItemClick(holder, position, item, v));
    }

    private void onItemClick(@NonNull ClassifiedInfoViewHolder holder, int position, CityResold entity, View v) {
        if (CommonUtil.isFastDoubleClick(holder.root))  return;
        if (listener != null) listener.onData(position, 0, entity);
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
     * Replaces both labels, including null values that give empty badge text, and rebinds every
     * row so the change shows at once.
     */
    public void setLabels(String countFormat, String freeText) {
        this.countFormat = countFormat;
        this.freeText = freeText;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback<CityResold> listener) {
        this.listener = listener;
    }

    static class ClassifiedInfoViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final ImageView image;
        private final TextView picCount;
        private final TextView title;
        private final TextView price;
        private final TextView address;
        private final TextView date;

        ClassifiedInfoViewHolder(@NonNull View root) {
            super(root);
            this.root = root;
            image = root.findViewById(ViewIds.resold_image);
            picCount = root.findViewById(ViewIds.pic_count);
            title = root.findViewById(ViewIds.title);
            price = root.findViewById(ViewIds.price);
            address = root.findViewById(ViewIds.address);
            date = root.findViewById(ViewIds.publish_date);
        }
    }
}
