/*
 * Binds same-city activity entries to RecyclerView rows that show an organizer avatar, a cover
 * image, a date, a title, a sign-up count and a price or free label. The two label strings and the
 * currency symbol are read from the Context once in the constructor. setLabels can later replace
 * the labels and redraw every row. setItems replaces the data, and a tap sends the row position
 * and the item's link to the listener.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.CityActivity;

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
 * 同城活动列表适配器。
 */
public class CityActivityAdapter extends RecyclerView.Adapter<CityActivityAdapter.CityActivityViewHolder> {
    private final Context context;
    private final List<CityActivity> items = new ArrayList<>();
    /**
     * Fixed at construction. It is "¥" whenever AppInfoUtils.getCurrency returns null.
     */
    private final String currencySymbol;
    private DataCallback<String> listener;
    /**
     * Format pattern applied to the sign-up count. A null pattern is treated as empty, so the
     * count text becomes empty.
     */
    private String signFormat;
    private String freeLabel;

    public CityActivityAdapter(@NonNull Context context) {
        this.context = context;
        signFormat = context.getString(StringRes2.activity_sign_format);
        freeLabel = context.getString(StringRes2.activity_free);
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        currencySymbol = currency == null ? "¥" : currency.getSymbol();
    }

    @NonNull
    @Override
    public CityActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(LayoutIds.item_city_activity, parent, false);
        return new CityActivityViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull CityActivityViewHolder holder, int position) {
        CityActivity entity = items.get(position);
        if (entity == null) return;

        // The avatar loads at 32 by 32, and the cover loads at 226 by 126 with only its top
        // corners rounded at 8. Each falls back to its own placeholder.
        GlideImageLoader.loadUrlCropped(context, entity.getUserAvatarUrl(), 32.0F, 32.0F, 22,DrawableRes2.avatar_placeholder, holder.avatar);
        GlideImageLoader.loadUrlSized(context, entity.getActivityImgUrl(), 226, 126, 8.0F,RoundedCornersTransformation.CornerType.TOP, 22,DrawableRes2.image_placeholder, holder.image);
        holder.date.setText(entity.getActivityDate());
        holder.title.setText(entity.getTitle());
        // The pattern's specifier must match the type of getSignNum, or String.format throws. For
        // example, a pattern "%d joined" with 12 sign-ups shows "12 joined".
        holder.signCount.setText(String.format(signFormat == null ? "" : signFormat, entity.getSignNum()));
        // Only fee type 1 shows an amount, built from price_format with the currency symbol and
        // the price. Every other value shows freeLabel.
        if (entity.getFeetype() == 1) {
            String priceStr = DrawableUtils.getStringWithArgs(context, StringRes2.price_format, currencySymbol, entity.getPrice());
            holder.price.setText(priceStr);
        } else {
            holder.price.setText(freeLabel);
        }

        // The lambda keeps the position and entity from this bind, and the link it sends comes
        // from them.
        holder.root.setOnClickListener(v -> onItemClick(holder, position, entity, v));
    }

    private void onItemClick(@NonNull CityActivityViewHolder holder, int position, CityActivity entity, View v) {
        if (CommonUtil.isFastDoubleClick(holder.root)) return;
        if (listener != null) listener.onData(position, 0, entity.getLink());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<CityActivity> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Overrides the strings read in the constructor and rebinds every row so that visible counts
     * and prices use them at once.
     */
    public void setLabels(String signFormat, String freeLabel) {
        this.signFormat = signFormat;
        this.freeLabel = freeLabel;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback<String> listener) {
        this.listener = listener;
    }

    /**
     * Caches the row's child views once, so binding does not repeat findViewById.
     */
    static class CityActivityViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final ImageView image;
        private final TextView date;
        private final ImageView avatar;
        private final TextView title;
        private final TextView signCount;
        private final TextView price;

        CityActivityViewHolder(@NonNull View root) {
            super(root);
            this.root = root;
            image = root.findViewById(ViewIds.activity_image );
            date = root.findViewById(ViewIds.activity_date);
            avatar = root.findViewById(ViewIds.user_avatar);
            title = root.findViewById(ViewIds.title);
            signCount = root.findViewById(ViewIds.sign_count);
            price = root.findViewById(ViewIds.price);
        }
    }
}
