/*
 * Backs a full-size preview list of picked album media, where each item is a video (view type 1)
 * or an image (view type 2) and carries a selected flag and a 1-based select order. toggleSelect
 * flips an item's flag and uses selectCount as the running total, while compactSelectOrders closes
 * the gap in the orders left by a deselected item. setMode decides which kind of item is covered
 * by a mask with a tip text, and applySiteConfig swaps in server-supplied tip strings; both rebind
 * every row.
 */
package cn.calsaza.uikit.ui.friendcircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.SelectAlbum;
import cn.calsaza.uikit.ui.widget.videoPlayer.HNPreviewVideoPlayer;
import cn.jzvd.JZDataSource;

import h5.MovPlayer;

import java.util.LinkedList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.LayoutIds;
import app.resource.StringRes2;
import app.resource.ViewIds;

import app.util.GlideImageLoader;

public class AlbumPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * selectCount is the number of currently selected items and is seeded by the caller, so it
     * must match the flags of the albums given to setAlbums or new orders will skip or repeat
     * numbers. mode 1 masks image rows and mode 2 masks video rows; any other value masks none.
     */
    private int selectCount, mode;
    private final Context context;
    private final List<SelectAlbum> albums = new LinkedList<>();
    /**
     * The tips start from string resources and can be replaced later by applySiteConfig.
     */
    private String picInVideoTip, videoInPicTip;

    public AlbumPreviewAdapter(Context context, int selectCount) {
        this.context = context;
        this.selectCount = selectCount;
        picInVideoTip = context.getString(StringRes2.cannot_select_pic_in_video);
        videoInPicTip = context.getString(StringRes2.cannot_select_video_in_pic);
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it bypass the adapter's
     * notify calls.
     */
    public List<SelectAlbum> getAlbums() {
        return albums;
    }

    public SelectAlbum getAlbumAt(int position) {
        return albums.get(position);
    }

    /**
     * Copies the elements into the adapter's own list and rebinds every row.
     */
    public void setAlbums(List<SelectAlbum> albums) {
        this.albums.clear();
        this.albums.addAll(albums);
        notifyDataSetChanged();
    }

    /**
     * 移动选择顺序
     */
    private void compactSelectOrders(int positionWillChange) {
        // Every selected item whose order is above the order of the item at positionWillChange
        // moves down by one: for orders 1, 2 and 3, deselecting the item with order 2 leaves the
        // others at 1 and 2. The changing item is never above its own order, so resetting it is
        // left to the caller.
        SelectAlbum changingAlbum = albums.get(positionWillChange);
        int oldSelectOrder = changingAlbum.getSelectOrder();
        for (int i = 0 ; i < albums.size(); i++) {
            SelectAlbum value = albums.get(i);
            int selectOrder = value.getSelectOrder();
            if (value.isAlbumSelected() && selectOrder > oldSelectOrder) {
                //移动选择顺序
                selectOrder--;
                value.setSelectOrder(selectOrder);
            }
        }
    }

    /**
     * Flips one item's selection without notifying the adapter, so the caller refreshes the rows.
     * Example: with two items selected, selecting a third gives it order 3 and raises selectCount
     * to 3; deselecting the item with order 1 then shifts the others from 2 and 3 to 1 and 2,
     * resets its order to 0 and lowers selectCount to 2.
     */
    public void toggleSelect(int position) {
        SelectAlbum old = albums.get(position);
        old.setAlbumSelected(!old.isAlbumSelected());
        // 设置选择顺序
        if (!old.isAlbumSelected()) {
            //取消选择
            compactSelectOrders(position);
            old.setSelectOrder(0);
            selectCount--;
        } else {
            //选择
            old.setSelectOrder(selectCount + 1);
            selectCount++;
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The album's own type serves as the view type, and onCreateViewHolder inflates a holder
        // only for types 1 and 2.
        return albums.get(position).getAlbum().getType();
    }

    /**
     * Server text replaces the resource tips, and the full refresh makes visible masks show the
     * new wording.
     */
    public void applySiteConfig(@NonNull TextSiteConfigResp resp) {
        videoInPicTip = resp.getTextCannotSelectVideoInPic();
        picInVideoTip = resp.getTextCannotSelectPicInVideo();
        notifyDataSetChanged();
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
                VideoViewHolder videoHolder = (VideoViewHolder) holder;
                final String path = album.getAlbum().getPath();
                JZDataSource dataSource = new JZDataSource(path, "");
                // Paths ending in .mov are played with MovPlayer as the media engine class, and
                // every other path uses the player's default engine. The check is case-sensitive,
                // so a path ending in .MOV takes the default engine.
                if (path.endsWith(".mov")) {
                    videoHolder.player.setUp(dataSource, 0, MovPlayer.class);
                } else {
                    videoHolder.player.setUp(dataSource, 0);
                }


                // The video's own path is also handed to Glide to fill the player's poster image.
                GlideImageLoader
                        .loadUrl(context,
                                album.getAlbum().getPath(),
                                0.0F,
                                RoundedCornersTransformation.CornerType.ALL,
                                22,
                                -1,
                                videoHolder.player.posterImageView);
                // Both branches set the visibility because holders are recycled; without the GONE
                // branch, a mask shown for one row would stay on a row bound later.
                if (mode == 2) {
                    videoHolder.tipText.setText(videoInPicTip);
                    videoHolder.maskLayout.setVisibility(View.VISIBLE);
                } else {
                    videoHolder.maskLayout.setVisibility(View.GONE);
                }
                break;
            case 2:
                ImageViewHolder imageHolder = (ImageViewHolder) holder;
                GlideImageLoader.loadUrl(context,
                        album.getAlbum().getPath(),
                        0.0F,
                        RoundedCornersTransformation.CornerType.ALL,
                        22,
                        -1,
                        imageHolder.image);
                // In mode 1, image rows get the picture-in-video tip and the mask.
                if (mode == 1) {
                    imageHolder.tipText.setText(picInVideoTip);
                    imageHolder.maskLayout.setVisibility(View.VISIBLE);
                } else {
                    imageHolder.maskLayout.setVisibility(View.GONE);
                }
                break;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:   //视频
                View videoItemView = LayoutInflater.from(context).inflate(LayoutIds.item_album_preview_video, parent, false);
                viewHolder = new VideoViewHolder(videoItemView);
                break;
            case 2: //图片
                View imageItemView = LayoutInflater.from(context).inflate(LayoutIds.item_album_preview_image, parent, false);
                viewHolder = new ImageViewHolder(imageItemView);
                break;
        }
        return viewHolder;
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {

        private final HNPreviewVideoPlayer player;
        private final FrameLayout maskLayout;
        private final TextView tipText;

        VideoViewHolder(View itemView) {
            super(itemView);
            player = itemView.findViewById(ViewIds.preview_video_player);
            maskLayout = itemView.findViewById(ViewIds.mask_layout);
            tipText = itemView.findViewById(ViewIds.tip_text);
        }
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final FrameLayout maskLayout;
        private final TextView tipText;

        ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(ViewIds.album_image);
            maskLayout = itemView.findViewById(ViewIds.mask_layout);
            tipText = itemView.findViewById(ViewIds.tip_text);
        }
    }
}
