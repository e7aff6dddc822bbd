/*
 * Holds the media chosen for a post and shows it as grid tiles: photo tiles, video tiles and a
 * trailing add tile for choosing more. New photos are appended and new videos replace the list.
 * Each new item is compressed and uploaded right away, and the upload callback stores the server
 * URL on that item, which the activity later reads through getSelectedAlbums. Removing a tile
 * takes it out of the list, notifies the data-changed listener, and asks the server to delete any
 * copy already uploaded. addPosition records the list size after each change and is used to work
 * out how many slots the add tile may still request.
 */
package cn.calsaza.uikit.ui.dynamic;

import api.ApiError;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.remote.AppDataRepository;
import app.data.remote.UploadManager;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.CompressUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.server.resp.UploadResp;
import cn.calsaza.uikit.model.Album;
import cn.calsaza.uikit.model.PublishAlbum;

import media.GlideUtils;
import app.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.ResultCallback;

class PublishAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * 数据变化监听器
     */
    interface OnDataChangedListener {
        void onDataChanged();
    }

    /**
     * 视频点击监听器
     */
    interface OnVideoClickListener {
        void onVideoSelected(String path);
    }

    /**
     * 添加媒体点击监听器
     */
    interface OnAddMediaListener {
        /**
         * selectCount is the largest number of items the picker may return: 9 when nothing is
         * selected, the photo slots left, or 1 for a video.
         */
        void onAddMedia(boolean selectImage, boolean selectVideo, int selectCount);
    }

    private final String TAG = PublishAlbumAdapter.class.getSimpleName();
    /**
     * 数据
     */
    private List<PublishAlbum> items = new ArrayList<>();
    private final Context context;

    /**
     * publishApi deletes files already uploaded; uploadApi sends new ones.
     */
    private AppDataRepository publishApi;

    private UploadManager uploadApi;
    private OnDataChangedListener dataChangedListener;
    private OnAddMediaListener addClickListener;
    private OnVideoClickListener videoClickListener;
    /**
     * Size of items after the last append, removal or reset, counting the add tile. It is 0 before
     * any load and 1 when only the add tile is shown; onAddClick takes the photo count as
     * addPosition - 1.
     */
    private  int addPosition;



    /**
     * 上传图片
     *
     * @param item
     */
    private void uploadImage(PublishAlbum item) {
        // A null item or album is skipped with no upload, so its online URL stays unset.
        if(item!=null&&item.getAlbum()!=null) {
            String path = item.getAlbum().getPath();
            // Compression runs first; uploadImageFile uses the original path if the compressed
            // path comes back empty.
            CompressUtils.compressImageFile(context, path, compressedPath -> {
                uploadImageFile(path, item, compressedPath);
            });
        }
    }

    /**
     * 上传视频
     *
     * @param item
     */
    private void uploadVideo(PublishAlbum item) {
        String path = item.getAlbum().getPath();
        // The compressed path is passed on as it is; unlike images, there is no switch to the
        // original file.
        CompressUtils.compressVideo(context, path, compressedPath -> uploadVideoFile(item, compressedPath));
    }

    /**
     * 删除图片
     *
     * @param itemUrl
     */
    private void deleteImage(String itemUrl) {
        // An item with no URL has no server copy to delete.
        if (TextUtils.isEmpty(itemUrl)) {
            return;
        }
        // The tile has already left the grid and nothing waits on this call; a failure is only
        // logged.
        publishApi.deleteImage(itemUrl, new ResultCallback<Void, ApiError>() {

            @Override
            public void onSuccess(Void data) {

            }

            @Override
            public void onFail(ApiError apiError) {
                Logger.i(TAG + ", deleteDynamicSingleImage failed, errCode:" + apiError.getErrCode() + "  " + "errMsg:" + apiError.getErrMsg());
            }

        });
    }

    /**
     * 删除视频
     *
     * @param itemUrl
     */
    private void deleteVideo(String itemUrl) {
        if (TextUtils.isEmpty(itemUrl)) {
            return;
        }
        // Handled the same way as deleteImage, on the video endpoint.
        publishApi.deleteVideo(itemUrl, new ResultCallback<Void, ApiError>() {

            @Override
            public void onSuccess(Void data) {

            }

            @Override
            public void onFail(ApiError apiError) {
                Logger.i(TAG + ", deleteDynamicSingleVideo failed, errCode:" + apiError.getErrCode() + "  " + "errMsg:" + apiError.getErrMsg());
            }

        });
    }

    /**
     * 图片移除事件处理
     *
     * @param viewHolder
     * @param item
     * @param arg0
     */
    private void onImageRemoveClick(RecyclerView.ViewHolder viewHolder, PublishAlbum item, View arg0) {
        // The holder's position at click time is used rather than the position it was bound at, so
        // it reflects shifts caused by earlier removals.
        removeItemAt(viewHolder.getAdapterPosition());
        if (this.dataChangedListener != null) {
            this.dataChangedListener.onDataChanged();
        }
        // Only an item whose upload already finished has a server copy to delete.
        if (!TextUtils.isEmpty(item.getOnlineUrl())) {
            Logger.i(TAG + "  url=" + item.getOnlineUrl());
            deleteImage(item.getOnlineUrl());
        }
    }

    /**
     * 播放视频
     *
     * @param itemPath
     * @param arg0
     */
    private void onVideoClick(String itemPath, View arg0) {
        if (this.videoClickListener != null) {
            this.videoClickListener.onVideoSelected(itemPath);
        }
    }

    /**
     * 视频移除事件处理
     *
     * @param item
     * @param arg0
     */
    private void onVideoRemoveClick(PublishAlbum item, View arg0) {
        // Removing a video clears the whole list down to the add tile alone (addPosition 1), which
        // the next add tap treats as an empty selection.
        resetToAddOnly();

        if (this.dataChangedListener != null) {
            this.dataChangedListener.onDataChanged();
        }
        if (!TextUtils.isEmpty(item.getOnlineUrl())) {
            Logger.i(TAG + "  url=" + item.getOnlineUrl());
            deleteVideo(item.getOnlineUrl());
        }
    }


    /**
     * 添加点击事件响应
     *
     * @param arg0
     */
    private void onAddClick(View arg0) {

        // 尚未选择任何媒体
        if (addPosition == 1) {
            // Only the add tile is shown, so any media may be picked, up to nine items.
            if (this.addClickListener != null) {
                this.addClickListener.onAddMedia(true, true, 9);
            }
        } else {
            // Otherwise the first tile decides: photos allow more photos, and a video allows only
            // a single video pick.
            int type = items.get(0).getAlbum().getType();
            // 还可以继续选择图片
            if (2 == type) {
                // Example: three photos plus the add tile give addPosition 4, so 9 - (4 - 1) = 6
                // more photos may be picked.
                int selectSize = 9 - (addPosition - 1);
                if (this.addClickListener != null) {
                    this.addClickListener.onAddMedia(true, false, selectSize);
                }
            }
            // 已选择视频
            else if (1 == type) {
                if (this.addClickListener != null) {
                    this.addClickListener.onAddMedia(false, true, 1);
                }
            }
        }


    }

    /**
     * Reads the whole file into memory and uploads the bytes; if the read returns null, no upload
     * happens and the item keeps no online URL, so postDynamic will not send.
     */
    private void uploadImageFile(String path, PublishAlbum item, String compressedPath) {
        String uploadPath = !TextUtils.isEmpty(compressedPath) ? compressedPath : path;
        byte[] result = FileUtils.readBytes(uploadPath);
        if (result == null) {
            return;
        }

        uploadApi.uploadDatingAtlas(result, new ResultCallback<UploadResp, ApiError>() {
            @Override
            public void onSuccess(UploadResp uploadResp) {
                // Stored on the same PublishAlbum object the list holds, so the activity sees it
                // through getSelectedAlbums without a refresh.
                item.setOnlineUrl(uploadResp.getTurl());
            }

            @Override
            public void onFail(ApiError apiError) {
                Logger.i(TAG + ", uploadDynamicSingleImage failed, errCode:" + apiError.getErrCode() + "  " + "errMsg:" + apiError.getErrMsg());
            }
        });
    }

    private void uploadVideoFile(PublishAlbum item, String url) {

                // url carries the local compressed path; on success the same item's online URL is
                // filled in.
                uploadApi.uploadDatingVideo(url, new ResultCallback<UploadResp, ApiError>() {

                    @Override
                    public void onFail(ApiError apiError) {
                        Logger.i(TAG + ", uploadDynamicSingleVideo failed, errCode:" + apiError.getErrCode() + "  " + "errMsg:" + apiError.getErrMsg());
                    }

                    @Override
                    public void onSuccess(UploadResp uploadResp) {
                        item.setOnlineUrl(uploadResp.getTurl());
                    }
                });

    }

    /**
     * 移除指定位置的图片或视频
     *
     * @param adapterPosition
     */
    private void removeItemAt(int adapterPosition) {
        // Example: nine photos and no add tile; removing one leaves eight, the last item is a
        // photo, so an add tile is appended and addPosition becomes 9. When the add tile is
        // already last, only the removal is announced.
        items.remove(adapterPosition);
        // 最后一个，则为添加按钮
        if (PublishAlbum.ADD_ALBUM == items.get(items.size() - 1).getViewType()) {
            addPosition = items.size();
            notifyItemRemoved(adapterPosition);
        } else {
            notifyItemRemoved(adapterPosition);
            // The removal is notified before the insert, so the positions reported to the
            // RecyclerView match the list after each step.
            items.add(new PublishAlbum(PublishAlbum.ADD_ALBUM, new Album()));
            addPosition = items.size();
            notifyItemInserted(addPosition - 1);
        }
    }

    /**
     * 移除视频（只余一显示添加的按钮）
     */
    private void resetToAddOnly() {
        items.clear();
        items.add(new PublishAlbum(PublishAlbum.ADD_ALBUM, new Album()));
        addPosition = items.size();
        // Every tile changes at once here, so a full refresh is used instead of per-item
        // notifications.
        notifyDataSetChanged();
    }


    /**
     * Both network helpers are bound to the hosting activity.
     */
    PublishAlbumAdapter(Activity activity) {
        this.context = activity;
        publishApi = new AppDataRepository(activity);
        uploadApi = new UploadManager(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own view type picks the tile layout in onCreateViewHolder.
        return items.get(position).getViewType();
    }

    /**
     * 添加图片列表
     *
     * @param photos
     */
    void appendAlbums(List<PublishAlbum> photos) {
        // addPosition 0 means nothing has been loaded yet, so there is no add tile to remove
        // first.
        if(addPosition==0){
            items.addAll(photos);
            // 9张图片，则不需要再添加增加按钮
            if (items.size() < 9) {
                // The tile is added only while the combined list holds fewer than nine items; e.g.
                // eight photos get a tile, nine do not.
                items.add(new PublishAlbum(PublishAlbum.ADD_ALBUM, new Album()));
            }
            notifyDataSetChanged();
            // This is set after notify, and the count includes the add tile when one is shown.
            addPosition = items.size();
        }else {
            // 删除添加的按钮
            items.remove(addPosition - 1);
            // New photos go after the existing ones, now that the add tile at index addPosition -
            // 1 is gone. Example: five photos plus the tile (addPosition 6) and four new photos
            // give nine photos, no tile, and addPosition 9.
            items.addAll(photos);

            // 9张图片，则不需要再添加增加按钮
            if (items.size() < 9) {
                items.add(new PublishAlbum(PublishAlbum.ADD_ALBUM, new Album()));
            }

            notifyDataSetChanged();
            addPosition = items.size();
        }
        // The listener runs before the uploads start, so the publish button updates at once even
        // though no URL exists yet.
        if (this.dataChangedListener != null) {
            this.dataChangedListener.onDataChanged();
        }

        // Only the photos passed in now are uploaded; earlier ones keep their existing upload
        // state.
        for (PublishAlbum item : photos) {
            // 开始上传图片
            uploadImage(item);
        }
    }

    /**
     * 添加视频列表
     *
     * @param videos
     */
    void replaceAlbums(List<PublishAlbum> videos) {
        // No add tile is appended for videos.
        items.clear();
        items.addAll(videos);

        notifyDataSetChanged();

        if (this.dataChangedListener != null) {
            this.dataChangedListener.onDataChanged();
        }

        // Each video starts its own compress-then-upload chain.
        for (PublishAlbum item : videos) {
            // 开始上传视频
            uploadVideo(item);
        }
    }

    /**
     * 释放资源
     */
    void release() {
        // After release, items is null: getSelectedAlbums then returns null and getSelectedCount
        // returns 0.
        if (items != null && !items.isEmpty()) {
            items.clear();
            items = null;
        }
    }


    /**
     * 获取相册中选中的媒体数量
     */
    int getSelectedCount() {
        // Counts the items that getSelectedAlbums reports, with 0 standing in for its null result.
        if (getSelectedAlbums() == null || getSelectedAlbums().isEmpty()) {
            return 0;
        }

        return getSelectedAlbums().size();
    }

    /**
     * 获取相册中选中的媒体
     */
    List<PublishAlbum> getSelectedAlbums() {
        // Returns null, not an empty list, when there are no items or when the first tile is the
        // add tile; callers null-check the result.
        if (items == null || items.isEmpty()) {
            return null;
        }
        List<PublishAlbum> resList;
        switch (items.get(0).getViewType()) {
            case PublishAlbum.ADD_ALBUM:
                resList = null;
                break;
            case PublishAlbum.PUBLISH_PHOTO:
                // 最后一个不是添加按钮，则全部为选中的图片
                if(PublishAlbum.ADD_ALBUM != items.get(items.size() - 1).getViewType()){
                    resList = items;
                }else {
                    resList = new ArrayList<>();
                    for (int i = 0; i < items.size() - 1; i++) {
                        resList.add(items.get(i));
                    }
                }
                break;
            case PublishAlbum.PUBLISH_VIDEO:
                // replaceAlbums appends no add tile, so the list is returned whole.
                resList = items;
                break;
            default:
                resList = items;
                break;
        }

        return resList;
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case PublishAlbum.PUBLISH_PHOTO:

                final ImageViewHolder imageHolder = (ImageViewHolder) holder;
                PublishAlbum item = items.get(position);

                // 显示图片
                String imagePath = item.getAlbum().getPath();
                GlideImageLoader.loadUrl(context, imagePath, 0.0f, RoundedCornersTransformation.CornerType.ALL,
                        22, Color.WHITE, imageHolder.thumbnail);
                imageHolder.deleteButton.setOnClickListener(v -> onImageRemoveClick(holder, item, v));
                break;
            case PublishAlbum.PUBLISH_VIDEO:
                final VideoViewHolder videoHolder = (VideoViewHolder) holder;
                PublishAlbum video = items.get(position);

                // 显示视频
                String videoPath = video.getAlbum().getPath();
                GlideUtils.loadVideoFrame(context, videoHolder.thumbnail, videoPath);
                // Tapping the tile plays the local file, not the uploaded copy.
                videoHolder.root.setOnClickListener(v -> onVideoClick(videoPath, v));
                videoHolder.deleteButton.setOnClickListener(v -> onVideoRemoveClick(video, v));
                break;
            case PublishAlbum.ADD_ALBUM:

                final AddViewHolder addHolder = (AddViewHolder) holder;
                // The add tile only forwards taps; onAddClick works out what may be added.
                addHolder.addButton.setOnClickListener(v -> onAddClick(v));

            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Each of the three view types gets its own item layout and holder class, and
        // onBindViewHolder casts the holder by the same type.
        switch (viewType) {
            case PublishAlbum.PUBLISH_PHOTO:
                View imageView = LayoutInflater.from(context).inflate(LayoutIds.item_publish_album_image, parent, false);
                holder = new ImageViewHolder(imageView);
                break;
            case PublishAlbum.PUBLISH_VIDEO:
                View videoView = LayoutInflater.from(context).inflate(LayoutIds.item_publish_album_video, parent, false);
                holder = new VideoViewHolder(videoView);
                break;
            case PublishAlbum.ADD_ALBUM:
                View addView = LayoutInflater.from(context).inflate(LayoutIds.item_publish_album_add, parent, false);
                holder = new AddViewHolder(addView);
                break;
            default:
                break;
        }
        return holder;
    }


    /**
     * 图片ViewHolder
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder {

        private final ImageView thumbnail;
        private final ImageView deleteButton;

        ImageViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(ViewIds.iv_image);
            this.deleteButton = itemView.findViewById(ViewIds.iv_delete);
        }
    }

    /**
     * 视频ViewHolder
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {

        /**
         * The whole tile is the tap target for playback.
         */
        private final View root;
        private final ImageView thumbnail;
        private final ImageView deleteButton;

        VideoViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.thumbnail = itemView.findViewById(ViewIds.iv_video_cover);
            this.deleteButton = itemView.findViewById(ViewIds.iv_delete);
        }
    }

    /**
     * 添加图片、视频按钮的ViewHolder
     */
    static class AddViewHolder extends RecyclerView.ViewHolder {

        private final ImageView addButton;

        AddViewHolder(View itemView) {
            super(itemView);
            this.addButton = itemView.findViewById(ViewIds.iv_add);
        }
    }

    /**
     * Called after every add and removal; the activity uses it to refresh the publish button.
     */
    void setDataChangedListener(OnDataChangedListener dataChangedListener) {
        this.dataChangedListener = dataChangedListener;
    }

    void setAddClickListener(OnAddMediaListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    void setVideoClickListener(OnVideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

}
