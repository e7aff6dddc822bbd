/*
 * Shows a mixed list of news entries in a RecyclerView, using a multi image row for news type 23
 * and a single image row for type 22. getItemViewType passes each entry's type to
 * onCreateViewHolder, which inflates the matching layout, and onBindViewHolder switches on the
 * same type to cast the holder and fill it. setNews replaces the whole list and setCommentFormat
 * replaces the comment count pattern, and each is followed by a full refresh. The time zone name
 * read from the app config at construction is given to every entry when its publish date is
 * formatted. Taps pass a fast double click check and reach the listener with the position and the
 * entry.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.LifeNews;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableResIds;
import app.resource.ViewIds;
import app.resource.LayoutIds;
import resource.StringResIds;

import app.callback.DataCallback;

import app.util.AppInfoUtils;
import app.util.GlideImageLoader;

public class LifeNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list. setNews is the only method that writes to it.
     */
    private final List<LifeNews> news = new ArrayList<>();
    private final Context context;
    /**
     * Pattern filled with the entry's comment number. A null pattern is treated as an empty string
     * at bind time.
     */
    private String commentFormat;
    /**
     * Stays empty when AppInfoUtils returns no app config.
     */
    private String timeZoneName;
    private DataCallback<LifeNews> itemClickListener;

    public LifeNewsAdapter(Context context) {
        // Keeps the context as passed. It is also handed to GlideImageLoader for every image load.
        this.context = context;
        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        this.timeZoneName = appConfig == null ? "" : appConfig.getTimeZoneName();
        this.commentFormat = context.getString(StringResIds.comment_format);
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the argument do not
     * alter the rows. A null argument throws from addAll after the list has already been cleared.
     */
    public void setNews(List<LifeNews> news) {
        this.news.clear();
        this.news.addAll(news);
        this.notifyDataSetChanged();
    }

    /**
     * The full refresh reformats the comment count in every bound row.
     */
    public void setCommentFormat(String commentFormat) {
        this.commentFormat = commentFormat;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry reports type -1. onCreateViewHolder answers that, and any type other than
        // 22 or 23, with an empty holder that onBindViewHolder never fills.
        final LifeNews item = news.get(position);
        if (item == null) {
            return -1;
        } else {
            return item.getNewsType();
        }
    }

    public void setOnItemClickListener(DataCallback<LifeNews> listener) {
        this.itemClickListener = listener;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LifeNews data = news.get(position);
        // The type is read before the null check. For a null entry it is -1, and binding stops at
        // the next line anyway.
        int viewType = getItemViewType(position);
        if (data == null) {
            return;
        }
        // 23: 多图新闻, 22: 单图新闻
        switch (viewType) {
            case 23 -> {
                LifeNewsImageViewHolder imageViewHolder = (LifeNewsImageViewHolder) holder;
                // Html.fromHtml turns any markup in the title into styled text instead of showing
                // raw tags.
                imageViewHolder.title.setText(Html.fromHtml(data.getTitle()));
                imageViewHolder.type.setText(data.getType());
                // Formats with the default locale. The entry's comment number is the only argument
                // passed to the pattern.
                imageViewHolder.commentCount.setText(String.format(Locale.getDefault(), commentFormat != null ? commentFormat : "", data.getCommentNum()));
                imageViewHolder.publishDate.setText(data.getPublishDate(timeZoneName));
                // The list must not be null, because isEmpty is called on it directly. Each of the
                // three slots loads the URL at its index when that index exists and is non-empty,
                // and is otherwise INVISIBLE so it keeps its space. For example, with two URLs
                // image1 and image2 load and image3 stays invisible.
                List<String> groupImgShowUrlList = data.getGroupImgShowUrlList();
                if (!groupImgShowUrlList.isEmpty() && !TextUtils.isEmpty(groupImgShowUrlList.get(0))) {
                    imageViewHolder.image1.setVisibility(View.VISIBLE);
                    int placeId = DrawableResIds.img_placeholder;
                    // Loads with a corner argument of 22 for all corners and the shared
                    // placeholder drawable.
                    GlideImageLoader.loadUrl(context, groupImgShowUrlList.get(0), 0, RoundedCornersTransformation.CornerType.ALL, 22, placeId, imageViewHolder.image1);
                } else {
                    imageViewHolder.image1.setVisibility(View.INVISIBLE);
                }
                if (!groupImgShowUrlList.isEmpty() && groupImgShowUrlList.size() >= 2 && !TextUtils.isEmpty(groupImgShowUrlList.get(1))) {
                    imageViewHolder.image2.setVisibility(View.VISIBLE);
                    int placeId = DrawableResIds.img_placeholder;
                    GlideImageLoader.loadUrl(context, groupImgShowUrlList.get(1), 0, RoundedCornersTransformation.CornerType.ALL, 22, placeId, imageViewHolder.image2);
                } else {
                    imageViewHolder.image2.setVisibility(View.INVISIBLE);
                }
                if (!groupImgShowUrlList.isEmpty() && groupImgShowUrlList.size() >= 3 && !TextUtils.isEmpty(groupImgShowUrlList.get(2))) {
                    imageViewHolder.image3.setVisibility(View.VISIBLE);
                    int placeId = DrawableResIds.img_placeholder;
                    GlideImageLoader.loadUrl(context, groupImgShowUrlList.get(2), 0, RoundedCornersTransformation.CornerType.ALL, 22, placeId, imageViewHolder.image3);
                } else {
                    imageViewHolder.image3.setVisibility(View.INVISIBLE);
                }
                // The lambda captures the bound position and entry for the click callback.
                imageViewHolder.itemView.setOnClickListener(v -> onMultiImageClick(holder, position, data, v));
            }

            case 22 -> {
                LifeNewsSingleImageViewHolder singleImageViewHolder = (LifeNewsSingleImageViewHolder) holder;
                singleImageViewHolder.title.setText(Html.fromHtml(data.getTitle()));
                singleImageViewHolder.type.setText(data.getType());
                // Uses the String.format overload that has no explicit locale argument.
                singleImageViewHolder.commentCount.setText(String.format(commentFormat != null ? commentFormat : "", data.getCommentNum()));
                singleImageViewHolder.publishDate.setText(data.getPublishDate(timeZoneName));
                // Unlike the multi image slots, a missing single image is GONE, so the row's text
                // can take its place.
                if (!TextUtils.isEmpty(data.getLifeNewsShowUrl())) {
                    singleImageViewHolder.image.setVisibility(View.VISIBLE);
                    int placeId = DrawableResIds.img_placeholder;
                    // Passes a fixed size of 110 by 74 together with the same corner and
                    // placeholder arguments used for multi image rows.
                    GlideImageLoader.loadUrlSized(context, data.getLifeNewsShowUrl(), 110, 74, 0, RoundedCornersTransformation.CornerType.ALL, 22, placeId, singleImageViewHolder.image);
                } else {
                    singleImageViewHolder.image.setVisibility(View.GONE);
                }
                singleImageViewHolder.itemView.setOnClickListener(v -> onSingleImageClick(holder, position, data, v));
            }
        }

    }

    /**
     * The cast holds because this handler is only wired in the type 22 branch, whose holder is
     * always this class.
     */
    private void onSingleImageClick(RecyclerView.ViewHolder holder, int position, LifeNews data, View v) {
        LifeNewsSingleImageViewHolder viewHolder = (LifeNewsSingleImageViewHolder) holder;
        if (CommonUtil.isFastDoubleClick(viewHolder.itemView)) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onData(position, 0, data);
        }
    }

    /**
     * The cast holds because this handler is only wired in the type 23 branch, whose holder is
     * always this class.
     */
    private void onMultiImageClick(RecyclerView.ViewHolder holder, int position, LifeNews data, View v) {
        LifeNewsImageViewHolder viewHolder = (LifeNewsImageViewHolder) holder;
        if (CommonUtil.isFastDoubleClick(viewHolder.itemView)) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onData(position, 0, data);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 23 and 22 get their layouts; any other type gets an empty holder.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case 23 -> {
                View layout = inflater.inflate(LayoutIds.item_life_news_multi_image, parent, false);
                holder = new LifeNewsImageViewHolder(layout);
            }
            case 22 -> {
                View layout = inflater.inflate(LayoutIds.item_life_news_single_image, parent, false);
                holder = new LifeNewsSingleImageViewHolder(layout);
            }
            // RecyclerView.ViewHolder is abstract, so an anonymous subclass wraps a bare View for
            // unknown types instead of failing.
            default -> holder = new RecyclerView.ViewHolder(new View(context)) {};
        }
        return holder;
    }

    /**
     * Holder for type 23 rows, with three image slots filled in index order.
     */
    static class LifeNewsImageViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final TextView title;
        private final TextView type;
        private final TextView commentCount;
        private final TextView publishDate;
        private final ImageView image1;
        private final ImageView image2;
        private final ImageView image3;


        LifeNewsImageViewHolder(View view) {
            super(view);
            this.itemView = view;
            title = view.findViewById(ViewIds.tv_news_title);
            type = view.findViewById(ViewIds.tv_news_type);
            commentCount = view.findViewById(ViewIds.tv_comment_count);
            publishDate = view.findViewById(ViewIds.tv_publish_date);
            image1 = view.findViewById(ViewIds.iv_news_image1);
            image2 = view.findViewById(ViewIds.iv_news_image2);
            image3 = view.findViewById(ViewIds.iv_news_image3);

        }
    }

    /**
     * Holder for type 22 rows, with a single image.
     */
    static class LifeNewsSingleImageViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final TextView title;
        private final TextView type;
        private final TextView commentCount;
        private final TextView publishDate;
        private final ImageView image;


        LifeNewsSingleImageViewHolder(View view) {
            super(view);
            this.itemView = view;
            title = view.findViewById(ViewIds.tv_news_title);
            type = view.findViewById(ViewIds.tv_news_type);
            commentCount = view.findViewById(ViewIds.tv_comment_count);
            publishDate = view.findViewById(ViewIds.tv_publish_date);
            image = view.findViewById(ViewIds.iv_news_image);

        }
    }
}
