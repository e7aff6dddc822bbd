/*
 * Lists video albums as thumbnails with a minutes-and-seconds duration label, and reports taps
 * through OnItemClickListener. setAlbums replaces the whole list and redraws it. Each bind loads
 * the thumbnail with Glide, turns the album's duration into text and sets a click handler that
 * passes the row's position and album to the listener.
 */
package cn.calsaza.uikit.ui.post.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resource2.LayoutRes2;
import app.res2.StringRes2;
import app.res2.ViewIds;

import app.util.GlideImageLoader;

import cn.calsaza.uikit.model.Album;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    private final Context context;
    private final List<Album> albums;
    private OnItemClickListener itemClickListener;

    public VideoAdapter(Context context) {
        this.context = context;
        this.albums = new ArrayList<>();
    }

    /**
     * Nothing happens when no listener is set. Otherwise the listener gets the holder's root view,
     * the position and the album.
     */
    private void onAlbumClick(final VideoViewHolder holder, final int position, final Album album, final View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder.itemView, position, album);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        final Album album = albums.get(position);
        GlideImageLoader.loadUrl(context, album.getVideoThumbnailPath(), 0, RoundedCornersTransformation.CornerType.ALL, 22, -1, holder.thumbnail);
        // Duration is treated as milliseconds and rounded to whole seconds. For example, 125400
        // gives 125.4, which rounds to 125 seconds and splits into minute 2 and second 5; after
        // padding these show as 02 and 05.
        int totalSeconds = (int) Math.round(album.getVideoDuration() / 1000.0);
        String minuteValue = String.valueOf(totalSeconds / 60);
        String secondValue = String.valueOf(totalSeconds % 60);
        // Pads single-digit values to two characters. Minutes of 100 or more are shown as they are,
        // so 100 minutes shows as 100.
        if (minuteValue.length() < 2) {
            minuteValue = "0" + minuteValue;
        }
        if (secondValue.length() != 2) {
            secondValue = "0" + secondValue;
        }
        holder.durationText.setText(context.getString(StringRes2.durationFormat, minuteValue, secondValue));
        // The handler captures the position and album from this bind, so a tap reports the values
        // from the last time this row was bound.
        holder.itemView.setOnClickListener(view -> onAlbumClick(holder, position, album, view));
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(context).inflate(LayoutRes2.videoItem, parent, false);
        return new VideoViewHolder(itemView);
    }

    public void setAlbums(List<Album> albums) {
        // The previous albums are dropped before the new ones are copied in. The list passed in
        // must not be null, since addAll would throw.
        this.albums.clear();
        this.albums.addAll(albums);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Looks up the thumbnail and duration views once per holder, so binding does not search the
     * layout again.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final ImageView thumbnail;
        private final TextView durationText;

        VideoViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.thumbnail = (ImageView) itemView.findViewById(ViewIds.videoThumbnail);
            this.durationText = (TextView) itemView.findViewById(ViewIds.videoDuration);
        }

    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position, Album album);

    }

}
