/*
 * Lists album categories, each row showing a title formatted from the category name and item count
 * and a cover taken from the category's first album. setCategories replaces the whole list and
 * triggers a full refresh. A row tap hands the row position and category to the DataCallback set
 * through setCategoryListener, with 0 as the middle argument.
 */
package cn.calsaza.uikit.ui.friendcircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DataCallback;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.uikit.model.Album;
import cn.calsaza.uikit.model.AlbumCategory;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AlbumCategoryAdapter extends RecyclerView.Adapter<AlbumCategoryAdapter.CategoryViewHolder>{
    private final Context context;
    private final List<AlbumCategory> categories = new ArrayList<>();

    /**
     * Optional; taps are ignored while it is null.
     */
    private DataCallback<AlbumCategory> listener;

    public AlbumCategoryAdapter(Context context) {
        this.context = context;
    }

    private void onCategoryClick(final int position, final AlbumCategory category, View view) {
        if (listener != null) {
            listener.onData(position, 0, category);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        final AlbumCategory category = categories.get(position);
        if (category == null) {
            return;
        }

        // The name and count are passed as two arguments to a formatted string resource.
        holder.title.setText(DrawableUtils.getStringWithArgs(context, StringRes2.h,
                category.getCategory(), category.getCount()));

        // With no albums no image load is started, and the cover view keeps whatever it showed
        // before.
        if (category.getAlbumList() != null && !category.getAlbumList().isEmpty()) {
            List<Album> albumList = category.getAlbumList();
            if (albumList != null && !albumList.isEmpty()) {
                Album album = albumList.get(0);
                // The first album's path is loaded as the cover with the fixed size arguments 80
                // and 80.
                GlideImageLoader.loadUrlSized(context, album.getPath(),
                        80, 80,
                        8.0F, RoundedCornersTransformation.CornerType.ALL,
                        22, DrawableRes2.F3, holder.cover);
            }
        }

        // The position is captured at bind time and passed unchanged to the callback.
        holder.itemView.setOnClickListener(view -> onCategoryClick(position, category, view));
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.u1, parent, false);
        return new CategoryViewHolder(itemView);
    }

    /**
     * Copies the given items into the adapter's own list, so later additions or removals on the
     * argument are not seen.
     */
    public void setCategories(List<AlbumCategory> list) {
        this.categories.clear();
        this.categories.addAll(list);
        notifyDataSetChanged();
    }

    public void setCategoryListener(DataCallback<AlbumCategory> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Looks up the cover and title views once per holder so binds reuse them.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ImageView cover;
        private final TextView title;

        CategoryViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            cover = itemView.findViewById(ViewIds.X1);
            title = itemView.findViewById(ViewIds.Rc);
        }
    }
}
