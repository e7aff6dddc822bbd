/*
 * Binds estate market news items to RecyclerView rows, each with a title, a type, a formatted view
 * count, a publish date and an image. The view-count format string starts from resources and can
 * be replaced with setViewCountFormat, which redraws every row. setItems copies the caller's list.
 * A row click is debounced and then passes the position and the news link to the DataCallback.
 */
package cn.calsaza.uikit.ui.house.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resources2.HouseDrawableIds;
import app.resources2.HouseLayoutIds;
import app.resources2.HouseStringIds;
import app.resources2.HouseViewIds;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.EstateMarketNews;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class EstateMarketNewsAdapter extends RecyclerView.Adapter<EstateMarketNewsAdapter.EstateMarketNewsViewHolder> {

    private final List<EstateMarketNews> items;

    private final Context context;

    private DataCallback itemClickListener;
    /**
     * A String.format pattern that receives the view number as its only argument.
     */
    private String viewCountFormat;

    public EstateMarketNewsAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;

        viewCountFormat = context.getString(HouseStringIds.news_view_count_format);
    }

    @NonNull
    @Override
    public EstateMarketNewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(HouseLayoutIds.item_estate_market_news, parent, false);
        return new EstateMarketNewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EstateMarketNewsViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final EstateMarketNews news = items.get(position);
        // A null entry returns before any view is touched, so the row keeps whatever it last
        // showed.
        if (news == null) return;

        holder.titleView.setText(news.getTitle());
        holder.typeView.setText(news.getType());
        // With a null format the pattern is "" and the text is empty. A format of "%s views" with
        // a count of 120 gives "120 views".
        holder.viewCountView.setText(String.format(viewCountFormat == null ? "" : viewCountFormat,
                news.getViewNum()));
        holder.dateView.setText(news.getPublishDate());
        configHouseMarketNewsImage(news.getNewsShowUrl(), holder.imageView);

        // The listener captures this bind's position and item and is replaced on every bind.
        holder.rootView.setOnClickListener(view ->
                onItemClicked(holder, position, news, view));
    }

    private void onItemClicked(EstateMarketNewsViewHolder holder, int position,
                               EstateMarketNews news, View view) {
        // Taps that CommonUtil.isFastDoubleClick flags are dropped. Otherwise the callback gets
        // the position, a fixed 0 and the news link.
        if (CommonUtil.isFastDoubleClick(holder.rootView)) return;
        if (itemClickListener != null)
            itemClickListener.onData(position, 0, news.getLink());
    }

    /**
     * 配置房产资讯图片
     *
     * @param imageUrl     图片的url
     * @param logoImage 图片显示的ImageView
     */
    private void configHouseMarketNewsImage(String imageUrl, ImageView logoImage) {
        // The news image is requested at 114 by 74, with ic_image_placeholder as the placeholder.
        GlideImageLoader.loadUrlSized(context,
                imageUrl,
                114, 74, 0f, RoundedCornersTransformation.CornerType.ALL,
                22, HouseDrawableIds.ic_image_placeholder, logoImage);
    }

    /**
     * Copies the items into the adapter's own list and redraws all rows; a null argument throws
     * from addAll.
     */
    public void setItems(List<EstateMarketNews> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 设置浏览量格式
     * @param viewCountFormat 浏览量格式
     */
    public void setViewCountFormat(String viewCountFormat) {
        this.viewCountFormat = viewCountFormat;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(DataCallback<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class EstateMarketNewsViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView titleView;
        private final TextView typeView;
        private final TextView viewCountView;
        private final TextView dateView;
        private final ImageView imageView;

        EstateMarketNewsViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            this.titleView = itemView.findViewById(HouseViewIds.tv_title);
            this.typeView = itemView.findViewById(HouseViewIds.tv_type);
            this.viewCountView = itemView.findViewById(HouseViewIds.tv_view_count);
            this.dateView = itemView.findViewById(HouseViewIds.tv_date);
            this.imageView = itemView.findViewById(HouseViewIds.iv_news_image);
        }
    }

}
