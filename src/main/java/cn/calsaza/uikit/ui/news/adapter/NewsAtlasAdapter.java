/*
 * Shows NewsInfo items as rows with a cover image, title, image count and comment count, plus one
 * placeholder row for loading, no data or no more. setAtlases replaces or appends pages in the
 * inherited items list and clears the inherited hasMore flag. getItemViewType chooses between the
 * placeholder types and the item row, which onCreateViewHolder and onBindViewHolder switch on.
 * Tapping a row hands the NewsInfo and its current adapter position to the listener with code 0.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.adapter.LoadingHolder;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.base.adapter.NoMoreHolder;
import cn.calsaza.uikit.base.adapter.NoMoreRecyclerAdapter;
import cn.calsaza.uikit.databinding.ViewNoMoreBinding;
import cn.calsaza.uikit.model.NewsInfo;
import cn.calsaza.uikit.ui.news.DrawableIds;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsStrings;
import cn.calsaza.uikit.ui.news.ViewIds;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.GlideImageLoader;

@SuppressWarnings("unchecked")
public class NewsAtlasAdapter extends NoMoreRecyclerAdapter {

    private final Context context;

    /**
     * imageCountFormat fills its single placeholder with the image number; noDataText is passed to
     * the placeholder binding.
     */
    private String imageCountFormat, noDataText;

    private DataCallback<NewsInfo> listener;

    public NewsAtlasAdapter(Context context) {
        this.context = context.getApplicationContext();
        this.imageCountFormat =  this.context.getString(NewsStrings.imageCountFormat);

        this.noDataText =  context.getString(NewsStrings.noData);
    }

    /**
     * For an empty list the single row is -2 (loading) while hasMore is set and -1 (no data)
     * otherwise. A NewsInfo gets the inherited type, and anything else gets -4, the no-more row.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            return hasMore ? -2 : -1;
        }
        if (items.get(position) instanceof NewsInfo) {
            return super.getItemViewType(position);
        }
        return -4;
    }

    /**
     * One placeholder row is reported when the list is empty.
     */
    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (-1 == viewType
                || -2 == viewType
                || -4 == viewType) {
            bindItem(context, holder, position, viewType, noDataText);
            return;
        }

        NewsInfo atlas = (NewsInfo) items.get(position);
        if (atlas == null) {
            return;
        }

        AtlasHolder atlasHolder = (AtlasHolder) holder;

        // The cover is loaded with all corners rounded, and a recycled holder reloads its image on
        // each bind.
        GlideImageLoader.loadUrl(context, atlas.getImageUrl(), 0f,
                RoundedCornersTransformation.CornerType.ALL, 22,
                DrawableIds.defaultImage, atlasHolder.coverImage);

        // The title may carry HTML markup, which Html.fromHtml turns into styled text.
        atlasHolder.titleText.setText(Html.fromHtml(atlas.getTitle()));

        // An empty or missing colour restores the layout's colour. parseColor throws on an
        // unparsable value.
        if(atlas.getColor() != null && !atlas.getColor().isEmpty()){
            atlasHolder.titleText.setTextColor(Color.parseColor(atlas.getColor()));
        } else {
            atlasHolder.titleText.setTextColor(atlasHolder.defaultTitleColors);
        }

        // The image number fills the format's placeholder, and the comment count is shown as a
        // plain number.
        atlasHolder.countText.setText(String.format(imageCountFormat,atlas.getImageNum()));

        atlasHolder.commentText.setText(String.valueOf(atlas.getCommentNum()));

        // Set on each bind, replacing the listener from the row's previous item.
        atlasHolder.rootView.setOnClickListener(v -> onItemClick(atlasHolder, atlas, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than -2, -1 and -4 makes an item row.
        switch (viewType) {
            case -2:
                return new LoadingHolder(LayoutInflater.from(context)
                        .inflate(LayoutIds.loading, parent, false));
            case -1:
                return new NoDataHolder(LayoutInflater.from(context)
                        .inflate(LayoutIds.noDataAtlas, parent, false));
            case -4:
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            default:
                View rootView = LayoutInflater.from(context).inflate(LayoutIds.itemNewsAtlas, parent, false);
                return new AtlasHolder(rootView);
        }
    }

    public void setAtlases(boolean reset, List<NewsInfo> atlases) {
        if (reset) {
            resetAtlases(atlases);
        } else {
            appendAtlases(atlases);
        }
    }

    /**
     * Clears hasMore, and a null or empty page only refreshes. The first page after an empty list
     * refreshes everything because it replaces the placeholder row. Later pages are inserted at
     * the old size: with 20 rows and 10 new, 10 are inserted at position 20.
     */
    public void appendAtlases(List<NewsInfo> atlases) {
        this.hasMore = false;
        if (atlases == null || atlases.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        if (items.isEmpty()) {
            items.addAll(atlases);
            notifyDataSetChanged();
            return;
        }
        items.addAll(atlases);
        notifyItemRangeInserted(items.size() - atlases.size(), atlases.size());
    }

    /**
     * Clears with its own refresh and then appends, so a null page leaves the no-data row.
     */
    public void resetAtlases(List<NewsInfo> atlases) {
        this.hasMore = false;

        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }

        appendAtlases(atlases);
    }

    public void setListener(DataCallback<NewsInfo> listener) {
        this.listener = listener;
    }

    /**
     * Uses getAdapterPosition at click time rather than a bind-time position, so the reported
     * index follows later inserts; fast repeat taps are ignored.
     */
    private void onItemClick(AtlasHolder holder, NewsInfo atlas, View v) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }

        if (listener != null) {
            listener.onData(holder.getAdapterPosition(),  0, atlas);
        }
    }

    static class AtlasHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView coverImage;
        private final TextView titleText;
        private final TextView countText;
        private final TextView commentText;
        /**
         * Title colours are read from the inflated layout before any per-item colour is applied.
         * They undo a custom colour when the holder is recycled for an item without one.
         */
        private final ColorStateList defaultTitleColors;

        AtlasHolder(View view) {
            super(view);

            this.rootView = view;

            this.coverImage = view.findViewById(ViewIds.coverImage);
            this.titleText = view.findViewById(ViewIds.titleText);
            this.countText = view.findViewById(ViewIds.imageCountText);
            this.commentText = view.findViewById(ViewIds.commentCountText);
            this.defaultTitleColors = this.titleText.getTextColors();


        }
    }
}
