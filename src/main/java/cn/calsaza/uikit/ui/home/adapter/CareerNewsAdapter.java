/*
 * Binds career news entries to RecyclerView rows that show an optional rounded image, a title, a
 * type, a publish date and a view count. setItems replaces the whole list and redraws it. A tap on
 * a row is filtered for quick repeats and then sends the row position and the item's URL to the
 * listener set through setOnItemClickListener.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.CareerNews;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.callback.DataCallback;

import app.util.GlideImageLoader;

/**
 * 事业资讯列表适配器。
 */
public class CareerNewsAdapter extends RecyclerView.Adapter<CareerNewsAdapter.CareerNewsViewHolder> {
    private final Context context;
    private final List<CareerNews> items = new ArrayList<>();
    /**
     * Optional: while it is null, row taps are ignored.
     */
    private DataCallback<String> listener;

    public CareerNewsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public CareerNewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.item_career_news, parent, false);
        return new CareerNewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CareerNewsViewHolder holder, int position) {
        CareerNews item = items.get(position);
        // A null entry is skipped and nothing in the row is rebound.
        if (item == null) {
            return;
        }

        // Both branches set visibility because holders are recycled, and a row that hid its image
        // must show it again. With a URL, Glide loads it with all corners rounded and a
        // placeholder.
        if (TextUtils.isEmpty(item.getNewsShowUrl())) {
            holder.image.setVisibility(View.GONE);
        } else {
            GlideImageLoader.loadUrl(context, item.getNewsShowUrl(), 2.0F, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, holder.image);
            holder.image.setVisibility(View.VISIBLE);
        }
        holder.title.setText(item.getTitle());
        holder.type.setText(item.getType());

        if (TextUtils.isEmpty(item.getPublishDate())) {
            holder.date.setVisibility(View.GONE);
        } else {
            holder.date.setVisibility(View.VISIBLE);
            // Keeps only the text before the first space, so a value holding a date and then a
            // time shows just the date. A value without a space is shown whole.
            holder.date.setText(item.getPublishDate().split(" ")[0]);
        }
        
        // String.valueOf makes sure text is set, because a bare int passed to setText would be
        // read as a string resource id.
        holder.viewCount.setText(String.valueOf(item.getViewNum()));

        holder.root.setOnClickListener(v -> onItemClick(holder, position, item, v));
    }

    private void onItemClick(CareerNewsViewHolder holder, int position, CareerNews item, View v) {
        // Drops the tap when CommonUtil.isFastDoubleClick returns true for this row's root view.
        if (CommonUtil.isFastDoubleClick(holder.root)) {
            return;
        }

        if (listener != null) {
            // Sends the row position, a fixed 0 and the news URL.
            listener.onData(position, 0, item.getUrl());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * are not seen until setItems is called again.
     */
    public void setItems(List<CareerNews> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(DataCallback<String> listener) {
        this.listener = listener;
    }

    static class CareerNewsViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        private final ImageView image;
        private final TextView title;
        private final TextView type;
        private final TextView date;
        private final TextView viewCount;

        CareerNewsViewHolder(View root) {
            super(root);
            this.root = root;
            image = root.findViewById(ViewIds.news_image);
            title = root.findViewById(ViewIds.title);
            type = root.findViewById(ViewIds.news_type);
            date = root.findViewById(ViewIds.news_date);
            viewCount = root.findViewById(ViewIds.news_view_count);
        }
    }
}
