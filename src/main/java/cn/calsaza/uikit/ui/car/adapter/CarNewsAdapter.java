/*
 * Lists car news articles, each with a title, source, read count, optional image count and publish
 * date, and a cover, or a single no-data row when the list is empty. Read-count and image-count
 * format strings and the no-data text come from resources in the constructor. applyTextConfig may
 * replace them, and bind falls back to an empty pattern when a format is null. Empty state, item
 * loading and click handling follow the same scheme as the other list adapters: type -1 with a
 * count of 1 when empty, the position as view type otherwise, and the row position plus URL sent
 * to the DataCallback.
 */
package cn.calsaza.uikit.ui.car.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import res.CarLayoutIds;
import res.CarSearchIds;
import app.resource.DrawableRes2;
import app.res2.StringRes2;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CarNewsResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.AppInfoUtils;
import app.util.GlideImageLoader;

////////////////////////////////////////////////////////////////////////////////////////////////////
public class CarNewsAdapter extends Adapter<ViewHolder> {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    private final Context c;
    private final List<CarNewsResp> items = new ArrayList<>();
    /**
     * Time zone name from the app config, or empty without one. It is passed to getPublishDate on
     * each bind.
     */
    private String timeZone;
    /**
     * Format patterns used with String.format and one numeric argument each.
     */
    private String readNumFormat;
    private String imageCountFormat;
    private String noDataText;
    private DataCallback<String> clickListener;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    public CarNewsAdapter(Context context) {
        this.c = context;

        AppConfigModel appConfig = AppInfoUtils.getAppConfig(context);
        timeZone = null == appConfig ? "" : appConfig.getTimeZoneName();
        readNumFormat = context.getString(StringRes2.read_num);
        imageCountFormat = context.getString(StringRes2.img_num);
        noDataText = c.getString(StringRes2.no_data);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void appendItems(List<CarNewsResp> items) {
        if (items == null || items.isEmpty()) return;

        // The first fill redraws everything, since the placeholder row gives way to the real rows.
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
            return;
        }

        this.items.addAll(items);
        // this.items is the adapter's list and items the parameter. The start is the old size, for
        // example 5 held plus 5 new gives start 5 and count 5.
        notifyItemRangeInserted(this.items.size() - items.size(), items.size());
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void setItems(List<CarNewsResp> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            // An emptied list shows the placeholder until appendItems adds rows. It stays if the
            // new list is null or empty.
            notifyDataSetChanged();
        }
        appendItems(items);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void applyTextConfig(TextSiteConfigResp config) {
        // A null config leaves the current strings and skips the rebind.
        if (null == config) return;

        // Values are taken as given, so either format may become null. Bind then formats with an
        // empty pattern.
        readNumFormat = config.getTextReadNum();
        imageCountFormat = config.getTextImgNum();
        noDataText = config.getTextNoData();
        notifyDataSetChanged();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void setClickListener(DataCallback<String> listener) {
        this.clickListener = listener;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ViewHolder holder;
        View itemView;

        // Type -1 is produced only by getItemViewType for an empty list.
        if (-1 == i) {
            itemView = LayoutInflater.from(c).inflate(CarLayoutIds.no_data_item, viewGroup, false);
            holder = new NoDataHolder(itemView);
        } else {
            itemView = LayoutInflater.from(c).inflate(CarLayoutIds.car_news_item, viewGroup, false);
            holder = new NewsHolder(itemView);
        }
        return holder;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case -1:
                ((NoDataHolder) holder).messageView.setText(noDataText);
                break;
            default:
                CarNewsResp item = items.get(position);
                // For a null entry the recycled holder keeps its previous content.
                if (null == item) return;

                NewsHolder newsHolder = (NewsHolder) holder;

                newsHolder.titleText.setText(item.getTitle());  // 标题

                newsHolder.sourceText.setText(item.getSource());    // 来源

                // String.format with an empty pattern returns an empty string whatever the count.
                newsHolder.viewCountText.setText(String.format(null == readNumFormat ? "" : readNumFormat, item.getViewCount()));    // 阅读

                // 图片数量
                if (item.getImageCount() < 0) {
                    // Only a negative count hides the label, so a count of 0 is still formatted
                    // and shown.
                    newsHolder.imageCountText.setVisibility(View.GONE);
                } else {
                    newsHolder.imageCountText.setText(String.format(null == imageCountFormat ? "" : imageCountFormat, item.getImageCount()));
                    newsHolder.imageCountText.setVisibility(View.VISIBLE);
                }

                // 日期
                if (TextUtils.isEmpty(item.getPublishDate(timeZone))) {
                    // getPublishDate(timeZone) is called here for the test and again below for the
                    // text.
                    newsHolder.dateContainer.setVisibility(View.GONE);
                } else {
                    // The label is shown before its text is set, and both happen on every bind
                    // with a date, so a recycled row hidden earlier becomes visible again.
                    newsHolder.dateContainer.setVisibility(View.VISIBLE);
                    newsHolder.publishDateText.setText(item.getPublishDate(timeZone));
                }

                // 加载封面
                GlideImageLoader.loadUrlSized(c, item.getCover(), 114, 75,
                        3, RoundedCornersTransformation.CornerType.ALL, 22,
                        DrawableRes2.img_placeholder, newsHolder.coverImage);

                // The captured position matches the row, because rows are only appended or fully
                // rebound.
                newsHolder.root.setOnClickListener(v -> {
                    if (CommonUtil.isFastDoubleClick(newsHolder.root)) return;

                    if (clickListener != null) clickListener.onData(position, 0, item.getUrl());
                });
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public int getItemViewType(int position) {
        // The position becomes the view type, so holders are reused only at the same position.
        return items.isEmpty() ? -1 : position;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public int getItemCount() {
        // When empty, one row is reported for the placeholder.
        return items.isEmpty() ? 1 : items.size();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    static class NewsHolder extends ViewHolder {
        private final View root;
        private final TextView titleText;
        private final TextView sourceText;
        private final TextView viewCountText;
        private final TextView publishDateText;
        private final ImageView coverImage;
        private final TextView imageCountText;
        /**
         * The date container is itself a TextView found by the date-label id, hidden together with
         * the date when there is none.
         */
        private final TextView dateContainer;

        NewsHolder(View itemView) {
            super(itemView);
            root = itemView;
            titleText = itemView.findViewById(CarSearchIds.tv_title);
            sourceText = itemView.findViewById(CarSearchIds.tv_source);
            viewCountText = itemView.findViewById(CarSearchIds.tv_view_count);
            publishDateText = itemView.findViewById(CarSearchIds.tv_publish_date);
            coverImage = itemView.findViewById(CarSearchIds.iv_cover);
            imageCountText = itemView.findViewById(CarSearchIds.tv_image_count);
            dateContainer = itemView.findViewById(CarSearchIds.tv_date_label);
        }
    }
}
