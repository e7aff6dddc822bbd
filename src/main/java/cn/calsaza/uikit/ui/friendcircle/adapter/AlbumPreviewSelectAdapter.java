/*
 * Drives a thumbnail strip of picked album media that highlights one item at a time with a mask.
 * The highlighted index lives in selectedPosition, which starts at 0. setSelectedPosition moves
 * it, removeAlbum keeps it in step, and onBindViewHolder reads it to show or hide each row's mask.
 * A tap on a thumbnail first moves the highlight and then reports the item to the registered
 * DataCallback with code 0. Thumbnails are loaded from local file paths through GlideImageLoader,
 * with a placeholder drawable.
 */
package cn.calsaza.uikit.ui.friendcircle.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.model.SelectAlbum;

import java.util.LinkedList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;
import app.resource.DrawableRes2;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.util.FileUtils;
import app.util.GlideImageLoader;

public class AlbumPreviewSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<SelectAlbum> albums = new LinkedList<>();
    /**
     * Index of the highlighted row, or -1 when no row is highlighted.
     */
    private int selectedPosition = 0;
    private DataCallback<SelectAlbum> clickListener;

    public AlbumPreviewSelectAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends at the end, so only the new last row is announced as inserted.
     */
    public void addAlbum(SelectAlbum album) {
        albums.add(album);
        notifyItemInserted(albums.size() - 1);
    }

    public void setAlbums(List<SelectAlbum> albums) {
        this.albums.clear();
        this.albums.addAll(albums);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public int getItemViewType(int position) {
        return albums.get(position).getAlbum().getType();
    }

    /**
     * For a valid index, only the old and new rows are rebound: going from 2 to 5, row 2 hides its
     * mask and row 5 shows it. notifyItemChanged only schedules the rebinding, so assigning
     * selectedPosition after the calls still reaches those binds. Any index outside the list, such
     * as -1 or the list size, clears the highlight to -1 and rebinds every row, so no mask stays
     * visible.
     */
    public void setSelectedPosition(int position) {
        if (position >= 0 && position < albums.size()) {
            notifyItemChanged(selectedPosition);
            notifyItemChanged(position);
            selectedPosition = position;
        } else {
            selectedPosition = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * The item is located with indexOf, so matching relies on SelectAlbum's equals. When the
     * removed row lies before the highlight, the index moves down by one so the same item stays
     * highlighted: with 3 selected, removing index 1 makes it 2. Removing the highlighted row
     * itself leaves the index as it is, so the item that slides into that slot becomes the
     * highlighted one.
     */
    public void removeAlbum(SelectAlbum album) {
        int index = albums.indexOf(album);
        notifyItemRemoved(index);
        albums.remove(album);
        if (index >= 0 && index < selectedPosition) {
            selectedPosition--;
        }
    }

    /**
     * The listener receives the row position, the code 0 and the tapped album.
     */
    public void setClickListener(DataCallback<SelectAlbum> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The highlight moves before the listener runs, so the row is already marked when the listener
     * is told.
     */
    private void onImageClicked(int position, SelectAlbum album, View view) {
        setSelectedPosition(position);
        if (clickListener != null) {
            clickListener.onData(position, 0, album);
        }
    }

    /**
     * Works the same as onImageClicked and reports the same code 0, so the listener can tell
     * videos from images only through the album itself.
     */
    private void onVideoClicked(int position, SelectAlbum album, View view) {
        setSelectedPosition(position);
        if (clickListener != null) {
            clickListener.onData(position, 0, album);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectAlbum album = albums.get(position);
        if (album == null) {
            return;
        }
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:

                SelectVideoViewHolder videoHolder = (SelectVideoViewHolder) holder;
                // The path is turned into a file Uri, so thumbnails come from local files, and the
                // placeholder drawable is passed for use while loading.
                GlideImageLoader
                        .loadUri(context,
                                Uri.fromFile(FileUtils.getFile(album.getAlbum().getPath())),
                                5.0F,
                                RoundedCornersTransformation.CornerType.ALL,
                                22,
                                DrawableRes2.album_placeholder,
                                videoHolder.image);
                // INVISIBLE rather than GONE keeps the mask's space in the layout, and setting
                // both states clears a highlight left on a recycled holder.
                if (position == selectedPosition) {
                    videoHolder.selectedMask.setVisibility(View.VISIBLE);
                } else {
                    videoHolder.selectedMask.setVisibility(View.INVISIBLE);
                }
                // The position is read from the holder at click time, so it stays correct after
                // removals without a rebind.
                videoHolder.itemView.setOnClickListener(view -> {
                    int current = videoHolder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) {
                        onVideoClicked(current, album, view);
                    }
                });

                break;
            case 2:
                SelectImageViewHolder imageHolder = (SelectImageViewHolder) holder;
                GlideImageLoader
                        .loadUri(context,
                                Uri.fromFile(FileUtils.getFile(album.getAlbum().getPath())),
                                5.0F,
                                RoundedCornersTransformation.CornerType.ALL,
                                22,
                                DrawableRes2.album_placeholder,
                                imageHolder.image);
                if (position == selectedPosition) {
                    imageHolder.selectedMask.setVisibility(View.VISIBLE);
                } else {
                    imageHolder.selectedMask.setVisibility(View.INVISIBLE);
                }
                // Uses the same click handling as the video branch and reads the holder's current
                // position at click time.
                imageHolder.itemView.setOnClickListener(view -> {
                    int current = imageHolder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) {
                        onImageClicked(current, album, view);
                    }
                });
                break;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:   //视频
                View videoItemView = LayoutInflater.from(context).inflate(LayoutIds.item_album_preview_select_video, parent, false);
                viewHolder = new SelectVideoViewHolder(videoItemView);
                break;
            case 2: //图片
                View imageItemView = LayoutInflater.from(context).inflate(LayoutIds.item_album_preview_select_image, parent, false);
                viewHolder = new SelectImageViewHolder(imageItemView);
                break;


        }
        return viewHolder;
    }

    static class SelectVideoViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the same view as the inherited itemView field.
         */
        private final View itemView;
        private final ImageView image;
        private final View selectedMask;

        SelectVideoViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            image = itemView.findViewById(ViewIds.album_image);
            selectedMask = itemView.findViewById(ViewIds.selected_mask);
        }
    }

    static class SelectImageViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final ImageView image;
        private final View selectedMask;

        SelectImageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            image = itemView.findViewById(ViewIds.album_image);
            selectedMask = itemView.findViewById(ViewIds.selected_mask);
        }
    }
}
