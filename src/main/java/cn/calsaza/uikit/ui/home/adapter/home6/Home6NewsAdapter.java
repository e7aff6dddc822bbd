/*
 * Shows a mixed home feed of articles, posts, videos and ads as a RecyclerView list, with one
 * placeholder row when there is no data. Each item carries a type string plus a JSON payload.
 * getItemViewType parses that payload with Gson to pick a layout, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder parses the payload again to fill it. Row and image clicks
 * go through the holders' rootView or image views to the shared DataCallback as (position, numeric
 * code, value). appendItems and replaceItems change the list and send change notifications;
 * setSiteTextConfig swaps the placeholder and ad-label texts and rebinds every row.
 */
package cn.calsaza.uikit.ui.home.adapter.home6;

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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.Home6MultiNewsInfoResp;
import cn.calsaza.nativeui.server.resp.Home6MultiNewsResp;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import media.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.DrawableRes2;
import app.resource.ViewIds;
import app.resource.LayoutIds;
import app.resource.StringRes2;

import app.callback.DataCallback;

import app.util.GlideImageLoader;

/**
 * The adapter owns the item list, the label texts and the click callback. Every holder class below
 * is static, so rows reach adapter state only through onBindViewHolder and the click handlers.
 */
public class Home6NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May hold null entries, which are drawn as blank single-image rows. An empty list does not
     * give zero rows; it gives the one no-data row.
     */
    private List<Home6MultiNewsResp> items = new ArrayList<>();

    private Context context;

    /**
     * Stays null until setItemClickListener is called; every click handler checks it and drops the
     * tap while it is null.
     */
    private DataCallback listener;
    /**
     * Starts from the string resources in the constructor. setSiteTextConfig overwrites it, and it
     * is read again on every bind, so a later config shows up after the full refresh.
     */
    private String noDataText;

    private String adLabelText;

    public Home6NewsAdapter(Context context) {
        this.context = context;
        this.adLabelText = context.getString(StringRes2.text_ad);
        this.noDataText = context.getString(StringRes2.text_no_data);
    }

    public void setItemClickListener(DataCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {

        // Reports 1 for an empty list so the no-data row has a slot. getItemViewType and
        // onBindViewHolder both treat that single position as NO_DATA_TYPE before they index into
        // items.
        return items.isEmpty() ? 1 : items.size();
    }

    /**
     * These view-type codes are shared by getItemViewType, onBindViewHolder and
     * onCreateViewHolder, so each code must map to the same holder class in all three. Any other
     * value falls back to the single-image layout in onCreateViewHolder.
     */
    final static int NO_DATA_TYPE = -1;
    final static int IMAGE_AD_HOLDER = 10;
    final static int IMAGES_AD_HOLDER = 11;
    final static int NEWS_1_IMAGE_HOLDER = 22;
    final static int NEWS_3_IMAGE_HOLDER = 23;
    final static int NEWS_1_IMAGE2_HOLDER = 24;
    final static int VIDEO_HOLDER = 25;

    /**
     * Serves both NEWS_1_IMAGE_HOLDER and NEWS_1_IMAGE2_HOLDER, so both inflated layouts must
     * contain every view id looked up here.
     */
    public static class NormalImageNewsHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView uploader;
        private final TextView viewCount;
        private final ImageView image;
        private final View overlay;
        private final View rootView;

        NormalImageNewsHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            title = itemView.findViewById(ViewIds.tv_title);
            uploader = itemView.findViewById(ViewIds.tv_uploader);
            viewCount = itemView.findViewById(ViewIds.tv_view_count);
            image = itemView.findViewById(ViewIds.iv_image);
            overlay = itemView.findViewById(ViewIds.overlay_view);
        }

        /**
         * onBindViewHolder passes position > 0. The overlay of the first row is therefore fully
         * transparent and every later row's overlay is fully opaque.
         */
        void setOverlayAlpha(boolean visible) {
            overlay.setAlpha(visible ? 1f : 0f);
        }

        /**
         * The title goes through Html.fromHtml, so markup in the payload is rendered rather than
         * shown as tags. Posts ("tieba") take the author from the username field and other types
         * from the uploader field. Empty title or author views are set to GONE so they take no
         * space.
         */
        void bind(Context context, String type, Home6MultiNewsInfoResp info) {
            // 文章 or 帖子
            if (TextUtils.isEmpty(info.getTitle())) {
                title.setVisibility(View.GONE);//移除文本为空的文本框
            } else {
                title.setVisibility(View.VISIBLE);
                title.setText(Html.fromHtml(info.getTitle()));
            }
            String uploaderName;
            if ("tieba".equals(type)) {//帖子
                uploaderName = info.getUsername();
            } else {
                uploaderName = info.getUploader();
            }
            if (TextUtils.isEmpty(uploaderName)) {
                uploader.setVisibility(View.GONE);//移除文本为空的文本框
            } else {
                uploader.setVisibility(View.VISIBLE);
                uploader.setText(uploaderName);
            }
            viewCount.setText(info.getViewCount());
            String imageUrl = "";
            // A picture is looked up only for "article" and "tieba". The single image field wins;
            // when it is empty, the first imageList entry is used. For a tieba post with imageList
            // ["a"] and no image, imageUrl becomes "a". Any other type leaves imageUrl empty,
            // which hides the picture.
            if ("article".equals(type) || "tieba".equals(type)) {
                if (TextUtils.isEmpty(info.getImage())) {
                    if (info.getImageList() != null && !info.getImageList().isEmpty()) {
                        imageUrl = info.getImageList().get(0);
                    }
                } else {
                    imageUrl = info.getImage();
                }
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                image.setVisibility(View.VISIBLE);
                GlideImageLoader.loadUrl(context, imageUrl, 6, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, image);
            } else {
                image.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds three picture slots. getItemViewType picks it for articles with a non-empty
     * articleImageList and for posts with two or more imageList entries.
     */
    public static class MultiImageNewsHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView uploader;
        private final TextView viewCount;
        private final ImageView image1;
        private final ImageView image2;
        private final ImageView image3;
        private final View overlay;
        private final View rootView;

        MultiImageNewsHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            title = itemView.findViewById(ViewIds.tv_title);
            uploader = itemView.findViewById(ViewIds.tv_uploader);
            viewCount = itemView.findViewById(ViewIds.tv_view_count);
            image1 = itemView.findViewById(ViewIds.iv_image1);
            image2 = itemView.findViewById(ViewIds.iv_image2);
            image3 = itemView.findViewById(ViewIds.iv_image3);
            overlay = itemView.findViewById(ViewIds.overlay_view);
        }

        void setOverlayAlpha(boolean visible) {
            overlay.setAlpha(visible ? 1f : 0f);
        }

        void bind(Context context, String type, Home6MultiNewsInfoResp info) {
            if (TextUtils.isEmpty(info.getTitle())) {
                title.setVisibility(View.GONE);//移除文本为空的文本框
            } else {
                title.setVisibility(View.VISIBLE);
                title.setText(Html.fromHtml(info.getTitle()));
            }
            String uploaderName;
            if ("tieba".equals(type)) {//帖子
                uploaderName = info.getUsername();
            } else {
                uploaderName = info.getUploader();
            }
            if (TextUtils.isEmpty(uploaderName)) {
                uploader.setVisibility(View.GONE);//移除文本为空的文本框
            } else {
                uploader.setVisibility(View.VISIBLE);
                uploader.setText(uploaderName);
            }
            viewCount.setText(info.getViewCount());
            // Posts read imageList and every other type reads articleImageList, which are the same
            // lists getItemViewType counted when it chose this layout.
            List<String> articleImageList;
            if ("tieba".equals(type)) {//帖子
                articleImageList = info.getImageList();
            } else {
                articleImageList = info.getArticleImageList();
            }

            // Each slot is filled only when its index exists and is not null; otherwise the slot
            // is set to INVISIBLE, which keeps its space so the other images do not shift. With
            // two images, slots 1 and 2 load and slot 3 stays blank.
            if (!articleImageList.isEmpty() && articleImageList.get(0) != null) {
                image1.setVisibility(View.VISIBLE);
                GlideImageLoader.loadUrl(context, articleImageList.get(0), 6, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, image1);
            } else {
                image1.setVisibility(View.INVISIBLE);
            }
            if (!articleImageList.isEmpty() && articleImageList.size() >= 2 && articleImageList.get(1) != null) {
                image2.setVisibility(View.VISIBLE);
                GlideImageLoader.loadUrl(context, articleImageList.get(1), 6, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, image2);
            } else {
                image2.setVisibility(View.INVISIBLE);
            }
            if (!articleImageList.isEmpty() && articleImageList.size() >= 3 && articleImageList.get(2) != null) {
                image3.setVisibility(View.VISIBLE);
                GlideImageLoader.loadUrl(context, articleImageList.get(2), 6, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, image3);
            } else {
                image3.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Only the title has a bind helper. onBindViewHolder sets the label, description, image and
     * click target directly through the private fields, which the enclosing adapter can reach.
     */
    public static class SingleImageAdNewsHolder extends RecyclerView.ViewHolder {
        private final TextView adLabel;
        private final TextView adDesc;
        private final TextView adTitle;
        private final ImageView adImage;
        private final View overlay;
        private final View rootView;

        SingleImageAdNewsHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            adLabel = itemView.findViewById(ViewIds.tv_ad_label);
            adDesc = itemView.findViewById(ViewIds.tv_ad_desc);
            adTitle = itemView.findViewById(ViewIds.tv_title);
            adImage = itemView.findViewById(ViewIds.iv_image);
            overlay = itemView.findViewById(ViewIds.overlay_view);
        }

        void bindTitle(String title) {
            if (TextUtils.isEmpty(title)) {
                adTitle.setVisibility(View.GONE);//移除文本为空的文本框
            } else {
                adTitle.setVisibility(View.VISIBLE);
                adTitle.setText(Html.fromHtml(title));
            }
        }

        void setOverlayAlpha(boolean visible) {
            overlay.setAlpha(visible ? 1f : 0f);
        }
    }

    /**
     * onBindViewHolder fills it from the payload's advImageList, which getItemViewType has checked
     * to hold at least two entries. Each image gets its own click listener, and the whole row gets
     * another.
     */
    public static class MultiImageAdsNewsHolder extends RecyclerView.ViewHolder {
        private final TextView adLabel;
        private final TextView adDesc;
        private final TextView adTitle;
        private final ImageView adImage1;
        private final ImageView adImage2;
        private final ImageView adImage3;
        private final View rootView;
        private final View overlay;

        MultiImageAdsNewsHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            adLabel = itemView.findViewById(ViewIds.tv_ad_label);
            adDesc = itemView.findViewById(ViewIds.tv_ad_desc);
            adTitle = itemView.findViewById(ViewIds.tv_title);
            adImage1 = itemView.findViewById(ViewIds.iv_image1);
            adImage2 = itemView.findViewById(ViewIds.iv_image2);
            adImage3 = itemView.findViewById(ViewIds.iv_image3);
            overlay = itemView.findViewById(ViewIds.overlay_view);
        }

        void setOverlayAlpha(boolean visible) {
            overlay.setAlpha(visible ? 1f : 0f);
        }

        void bindTitle(String title) {
            if (TextUtils.isEmpty(title)) {
                adTitle.setVisibility(View.GONE);//移除文本为空的文本框
            } else {
                adTitle.setVisibility(View.VISIBLE);
                adTitle.setText(Html.fromHtml(title));
            }
        }
    }

    /**
     * The title, video URL, cover, author and play count each come from a different payload field
     * depending on the type. Unlike the other holders, the title is set as plain text without
     * Html.fromHtml.
     */
    public static class VideoNewsHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView uploader;
        private final TextView viewCount;
        private final TextView duration;
        private final ImageView coverImage;
        private final View overlay;
        private final View rootView;

        VideoNewsHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            title = itemView.findViewById(ViewIds.tv_title);
            uploader = itemView.findViewById(ViewIds.tv_uploader);
            viewCount = itemView.findViewById(ViewIds.tv_view_count);
            duration = itemView.findViewById(ViewIds.tv_duration);
            coverImage = itemView.findViewById(ViewIds.iv_video_cover);
            overlay = itemView.findViewById(ViewIds.overlay_view);
        }

        void setOverlayAlpha(boolean visible) {
            overlay.setAlpha(visible ? 1f : 0f);
        }

        void bind(Context context, String type, Home6MultiNewsInfoResp info) {
            String titleText;
            // "circle" items keep their title in a separate field, so reading getTitle for them
            // would leave the title hidden.
            if ("circle".equals(type)) {
                //圈子视频标题单独获取
                titleText = info.getCircleTitle();
            } else {
                titleText = info.getTitle();
            }
            if (TextUtils.isEmpty(titleText)) {
                title.setVisibility(View.GONE);//移除文本为空的文本框
            } else {
                title.setVisibility(View.VISIBLE);
                title.setText(titleText);
            }
            String videoUrl;
            if ("article".equals(type)) {//文章
                videoUrl = info.getArticleVideoUrl();
            } else if ("circle".equals(type)) {//圈子视频
                videoUrl = info.getCircleVideo();
            } else {//帖子
                videoUrl = info.getTiebaVideo();
            }
            String coverUrl;//视频封面图，根据不同类型，图片字段不同
            if ("article".equals(type)) {//文章
                coverUrl = info.getImage();
            } else if ("circle".equals(type)) {//圈子视频
                coverUrl = info.getCircleVideoCover();
            } else {//帖子固定无预览图
                coverUrl = "";
            }

            // A known cover URL is loaded as an image. Without one, a frame is taken from the
            // video URL through GlideUtils.loadVideoFrame, and the cover view is hidden only when
            // both are empty. Posts always take the frame or hidden path because their coverUrl is
            // fixed to "".
            if (!TextUtils.isEmpty(coverUrl)) {
                coverImage.setVisibility(View.VISIBLE);
                GlideImageLoader.loadUrl(context, coverUrl, 6, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, coverImage);
            } else {
                if (TextUtils.isEmpty(videoUrl)) {
                    coverImage.setVisibility(View.GONE);
                } else {
                    coverImage.setVisibility(View.VISIBLE);
                    GlideUtils.loadVideoFrame(context, coverImage, videoUrl, 6);
                }
            }
            String uploaderNameFinal;
            // Both posts and "circle" videos show the username field; articles show the uploader
            // field.
            if ("tieba".equals(type) || "circle".equals(type)) {
                uploaderNameFinal = info.getUsername();
            } else {
                uploaderNameFinal = info.getUploader();
            }
            if (TextUtils.isEmpty(uploaderNameFinal)) {
                uploader.setVisibility(View.GONE);//移除文本为空的文本框
            } else {
                uploader.setVisibility(View.VISIBLE);
                uploader.setText(uploaderNameFinal);
            }
            String playCount = "circle".equals(type) ? info.getCircleViewCount() : info.getViewCount();//圈子视频播放量单独处理

            viewCount.setText(playCount);
            // A video with no duration string has its duration badge set to GONE instead of
            // showing an empty label.
            if (!TextUtils.isEmpty(info.getVideoDuration())) {
                duration.setVisibility(View.VISIBLE);
                duration.setText(info.getVideoDuration());
            } else {
                duration.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns early when CommonUtil.isFastDoubleClick reports true for the row view. Articles pass
     * code 7 with the whole parsed payload, while every other type passes code 0 with the
     * payload's URL string.
     */
    private void onNormalImageClick(NormalImageNewsHolder holder, String type, int pos, Home6MultiNewsInfoResp info, View v) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }
        if (listener != null) {
            if ("article".equals(type)) {
                listener.onData(pos, 7, info);
            } else {
                listener.onData(pos, 0, info.getUrl());
            }
        }
    }

    /**
     * Follows the same rules as onNormalImageClick: articles pass code 7 with the payload object,
     * others pass code 0 with the URL.
     */
    private void onMultiImageClick(MultiImageNewsHolder holder, String type, int pos, Home6MultiNewsInfoResp info, View v) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }
        if (listener != null) {
            if ("article".equals(type)) {
                listener.onData(pos, 7, info);
            } else {
                listener.onData(pos, 0, info.getUrl());
            }
        }
    }

    /**
     * Adds a third route: "circle" videos pass code 6 with the payload id. Articles pass 7 with
     * the payload and posts pass 0 with the URL.
     */
    private void onVideoClick(VideoNewsHolder holder, String type, int pos, Home6MultiNewsInfoResp info, View v) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }
        if (listener != null) {
            if ("circle".equals(type)) {
                listener.onData(pos, 6, info.getId());
            } else if ("article".equals(type)) {
                listener.onData(pos, 7, info);
            } else {
                listener.onData(pos, 0, info.getUrl());
            }
        }
    }

    /**
     * The list parameter is a raw List, so each entry is cast to ImageAdResp. This handler is
     * attached only when index 0 exists and is not null, so list.get(0) is present whenever it is
     * wired.
     */
    private void onAdImage1Click(MultiImageAdsNewsHolder holder, int pos, List list, View v) {
        if (CommonUtil.isFastDoubleClick(holder.adImage1)) {
            return;
        }
        if (listener != null) {
            listener.onData(pos, 0, ((ImageAdResp)list.get(0)).getLink());
        }
    }

    /**
     * Attached only when the list has at least two entries and index 1 is not null. It forwards
     * that image's own link with code 0.
     */
    private void onAdImage2Click(MultiImageAdsNewsHolder holder, int pos, List list, View v) {
        if (CommonUtil.isFastDoubleClick(holder.adImage2)) {
            return;
        }
        if (listener != null) {
            listener.onData(pos, 0, ((ImageAdResp)list.get(1)).getLink());
        }
    }

    /**
     * Attached only when the list has at least three entries and index 2 is not null. It forwards
     * that image's own link with code 0.
     */
    private void onAdImage3Click(MultiImageAdsNewsHolder holder, int pos, List list, View v) {
        if (CommonUtil.isFastDoubleClick(holder.adImage3)) {
            return;
        }
        if (listener != null) {
            listener.onData(pos, 0, ((ImageAdResp)list.get(2)).getLink());
        }
    }

    /**
     * A tap on the row outside the three images forwards the payload's url, not any image link.
     */
    private void onAdClick(MultiImageAdsNewsHolder holder, int pos, Home6MultiNewsInfoResp info, View v) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }
        if (listener != null) {
            listener.onData(pos, 0, info.getUrl());
        }
    }

    /**
     * Single-image ad rows forward the link of the first ad image, which onBindViewHolder captures
     * when it attaches this handler.
     */
    private void onSingleAdClick(SingleImageAdNewsHolder holder, int pos, ImageAdResp info, View v) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) {
            return;
        }
        if (listener != null) {
            listener.onData(pos, 0, info.getLink());
        }
    }

    /**
     * Picks the layout from the type and payload, parsing the JSON on every call. For example, an
     * article with a video URL becomes VIDEO_HOLDER, one flagged showLargeImage becomes
     * NEWS_1_IMAGE2_HOLDER, and one with images becomes NEWS_3_IMAGE_HOLDER. Anything else becomes
     * NEWS_1_IMAGE_HOLDER, and unknown types land on the last return.
     */
    @Override
    public int getItemViewType(int position) {

        if (this.items.isEmpty()) {
            return NO_DATA_TYPE;
        }
        // A null entry falls back to the single-image layout, and onBindViewHolder then clears
        // it.
        Home6MultiNewsResp item = this.items.get(position);
        if (item == null) {
            return NEWS_1_IMAGE_HOLDER;
        }
        String type = item.getType();

        if ("article".equals(type)) {
            JsonElement newPush = item.getMultiNewsJson();
            // A missing, JSON-null or non-object payload cannot be parsed into
            // Home6MultiNewsInfoResp. The plain layout is returned instead, and onBindViewHolder's
            // matching check then skips binding.
            if (newPush == null || newPush.isJsonNull() || !newPush.isJsonObject()) {
                return NEWS_1_IMAGE_HOLDER;
            }
            Home6MultiNewsInfoResp info = new Gson().fromJson(newPush, Home6MultiNewsInfoResp.class);
            // The order matters: a video URL wins over the large-image flag, and that flag wins
            // over the image-list count.
            if (!TextUtils.isEmpty(info.getArticleVideoUrl())) {
                return VIDEO_HOLDER;
            }
            if (info.isShowLargeImage()) {
                return NEWS_1_IMAGE2_HOLDER;
            }
            List<String> imageList = info.getArticleImageList();
            if (imageList == null || imageList.isEmpty()) {
                return NEWS_1_IMAGE_HOLDER;
            } else {
                return NEWS_3_IMAGE_HOLDER;
            }
        } else if ("tieba".equals(type)) {//帖子
            JsonElement newPush = item.getMultiNewsJson();
            if (newPush == null || newPush.isJsonNull() || !newPush.isJsonObject()) {
                return NEWS_1_IMAGE_HOLDER;
            }
            Home6MultiNewsInfoResp info = new Gson().fromJson(newPush, Home6MultiNewsInfoResp.class);
            if (!TextUtils.isEmpty(info.getTiebaVideo())) {
                //视频
                return VIDEO_HOLDER;
            }
            List<String> imageList = info.getImageList();
            // A post with exactly one image still uses the single-image row; the holder's bind
            // falls back to that first imageList entry.
            if (imageList == null || imageList.isEmpty() || imageList.size() == 1) {
                return NEWS_1_IMAGE_HOLDER;
            } else {
                return NEWS_3_IMAGE_HOLDER;
            }
        } else if ("circle".equals(type)) {//圈子视频
            // "circle" items always get the video layout, and their payload is not inspected here.
            return VIDEO_HOLDER;
        } else if ("adv".equals(type)) {//广告
            JsonElement newPush = item.getMultiNewsJson();
            if (newPush == null || newPush.isJsonNull() || !newPush.isJsonObject()) {
                return IMAGE_AD_HOLDER;
            }
            Home6MultiNewsInfoResp info = new Gson().fromJson(newPush, Home6MultiNewsInfoResp.class);
            // At least two ad images are needed for the multi-image ad row. Zero or one image, or
            // a payload that parses to null, gives the single-image ad layout.
            if (info == null || info.getAdvImageList() == null || info.getAdvImageList().isEmpty()
                    || info.getAdvImageList().size() <= 1) {
                return IMAGE_AD_HOLDER;
            }
            return IMAGES_AD_HOLDER;
        }

        return NEWS_1_IMAGE_HOLDER;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the current item. The holder casts below rely on it matching
        // the type used when the holder was created in onCreateViewHolder.
        int itemViewType = this.getItemViewType(position);
        if (NO_DATA_TYPE == itemViewType) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            noDataHolder.messageView.setText(noDataText);
            return;
        }

        // Safe to index here because the empty-list case returned above as NO_DATA_TYPE; a null
        // entry clears whatever the recycled holder showed before.
        Home6MultiNewsResp item = this.items.get(position);
        if (item == null) {
            // The cast holds because getItemViewType maps a null entry to NEWS_1_IMAGE_HOLDER.
            // Clearing the click listener stops a recycled row from forwarding the old item's
            // data.
            NormalImageNewsHolder emptyHolder = (NormalImageNewsHolder) holder;
            emptyHolder.title.setVisibility(View.GONE);
            emptyHolder.uploader.setVisibility(View.GONE);
            emptyHolder.viewCount.setText("");
            emptyHolder.image.setVisibility(View.GONE);
            emptyHolder.rootView.setOnClickListener(null);
            return;
        }
        String type = item.getType();
        // Every case repeats the payload check. On an invalid payload it returns without touching
        // the holder's views or listeners.
        switch (itemViewType) {
            case NEWS_1_IMAGE_HOLDER:
            case NEWS_1_IMAGE2_HOLDER: {
                JsonElement newPush = item.getMultiNewsJson();
                if (newPush == null || newPush.isJsonNull() || !newPush.isJsonObject()) {
                    return;
                }
                Home6MultiNewsInfoResp info = new Gson().fromJson(newPush, Home6MultiNewsInfoResp.class);
                NormalImageNewsHolder newsHolder = (NormalImageNewsHolder) holder;
                newsHolder.setOverlayAlpha(position > 0);
                newsHolder.bind(context, type, info);
                // The lambda captures the position at bind time. appendItems only adds at the end
                // and replaceItems refreshes everything, so positions of rows already bound do not
                // shift.
                newsHolder.rootView.setOnClickListener(v -> onNormalImageClick(newsHolder, type, position, info, v));
                break;
            }
            case NEWS_3_IMAGE_HOLDER: {
                JsonElement newPush = item.getMultiNewsJson();
                if (newPush == null || newPush.isJsonNull() || !newPush.isJsonObject()) {
                    return;
                }
                Home6MultiNewsInfoResp info = new Gson().fromJson(newPush, Home6MultiNewsInfoResp.class);
                MultiImageNewsHolder newsHolder = (MultiImageNewsHolder) holder;
                newsHolder.setOverlayAlpha(position > 0);
                newsHolder.bind(context, type, info);
                newsHolder.rootView.setOnClickListener(v -> onMultiImageClick(newsHolder, type, position, info, v));
                break;
            }
            case VIDEO_HOLDER: {//视频
                JsonElement newPush = item.getMultiNewsJson();
                if (newPush == null || newPush.isJsonNull() || !newPush.isJsonObject()) {
                    return;
                }
                Home6MultiNewsInfoResp info = new Gson().fromJson(newPush, Home6MultiNewsInfoResp.class);
                VideoNewsHolder newsHolder = (VideoNewsHolder) holder;
                newsHolder.setOverlayAlpha(position > 0);
                newsHolder.bind(context, type, info);
                newsHolder.rootView.setOnClickListener(v -> onVideoClick(newsHolder, type, position, info, v));
                break;
            }
            case IMAGES_AD_HOLDER: {//多图广告
                JsonElement newPush = item.getMultiNewsJson();
                if (newPush == null || newPush.isJsonNull() || !newPush.isJsonObject()) {
                    return;
                }
                Home6MultiNewsInfoResp info = new Gson().fromJson(newPush, Home6MultiNewsInfoResp.class);
                MultiImageAdsNewsHolder newsHolder = (MultiImageAdsNewsHolder) holder;
                newsHolder.setOverlayAlpha(position > 0);
                // The label comes from adLabelText, so a later setSiteTextConfig replaces it on
                // the next bind.
                newsHolder.adLabel.setText(adLabelText);
                newsHolder.bindTitle(info.getAdvTitle());
                // getItemViewType chose this case only when advImageList had more than one entry,
                // so list is non-null here. The description shown always comes from the first
                // image.
                List<ImageAdResp> list = info.getAdvImageList();
                if (!list.isEmpty() && list.get(0) != null) {
                    String desc = list.get(0).getDesc();
                    if (TextUtils.isEmpty(desc)) {
                        newsHolder.adDesc.setVisibility(View.GONE);
                    } else {
                        newsHolder.adDesc.setVisibility(View.VISIBLE);
                        newsHolder.adDesc.setText(desc);
                    }
                    newsHolder.adImage1.setVisibility(View.VISIBLE);
                    GlideImageLoader.loadUrl(context, list.get(0).getImgUrl(), 6,
                            RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, newsHolder.adImage1);
                    newsHolder.adImage1.setOnClickListener(v -> onAdImage1Click(newsHolder, position, list, v));
                } else {
                    newsHolder.adImage1.setVisibility(View.INVISIBLE);
                    newsHolder.adDesc.setVisibility(View.GONE);
                }
                if (!list.isEmpty() && list.size() >= 2 && list.get(1) != null) {
                    newsHolder.adImage2.setVisibility(View.VISIBLE);
                    GlideImageLoader.loadUrl(context, list.get(1).getImgUrl(), 6, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, newsHolder.adImage2);
                    newsHolder.adImage2.setOnClickListener(v -> onAdImage2Click(newsHolder, position, list, v));
                } else {
                    newsHolder.adImage2.setVisibility(View.INVISIBLE);
                }
                if (!list.isEmpty() && list.size() >= 3 && list.get(2) != null) {
                    newsHolder.adImage3.setVisibility(View.VISIBLE);
                    GlideImageLoader.loadUrl(context, list.get(2).getImgUrl(), 6, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, newsHolder.adImage3);
                    newsHolder.adImage3.setOnClickListener(v -> onAdImage3Click(newsHolder, position, list, v));
                } else {
                    newsHolder.adImage3.setVisibility(View.INVISIBLE);
                }
                // The row listener is set on rootView, while each visible image has its own
                // listener that forwards that image's link instead.
                newsHolder.rootView.setOnClickListener(v -> this.onAdClick(newsHolder, position, info, v));
                break;
            }
            case IMAGE_AD_HOLDER: {//单图广告
                JsonElement newPush = item.getMultiNewsJson();
                if (newPush == null || newPush.isJsonNull() || !newPush.isJsonObject()) {
                    return;
                }
                Home6MultiNewsInfoResp info = new Gson().fromJson(newPush, Home6MultiNewsInfoResp.class);
                SingleImageAdNewsHolder newsHolder = (SingleImageAdNewsHolder) holder;
                newsHolder.setOverlayAlpha(position > 0);
                newsHolder.adLabel.setText(adLabelText);
                newsHolder.bindTitle(info.getAdvTitle());
                // With no images the row click listener is cleared and the method returns
                // early.
                if (info.getAdvImageList() == null || info.getAdvImageList().isEmpty()) {
                    newsHolder.adImage.setVisibility(View.GONE);
                    newsHolder.adDesc.setVisibility(View.GONE);
                    newsHolder.rootView.setOnClickListener(null);
                    return;
                }

                // Only the first ad image is used; getItemViewType sends lists with more than one
                // image to the multi-image case.
                ImageAdResp adImage = info.getAdvImageList().get(0);
                String desc = adImage.getDesc();
                if (TextUtils.isEmpty(desc)) {
                    newsHolder.adDesc.setVisibility(View.GONE);
                } else {
                    newsHolder.adDesc.setVisibility(View.VISIBLE);
                    newsHolder.adDesc.setText(desc);
                }
                newsHolder.adImage.setVisibility(View.VISIBLE);
                GlideImageLoader.loadUrl(context, adImage.getImgUrl(), 6, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.image_placeholder, newsHolder.adImage);
                newsHolder.rootView.setOnClickListener(v -> onSingleAdClick(newsHolder, position, adImage, v));
                break;
            }
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The default label sits before NEWS_1_IMAGE_HOLDER and has no body, so any unlisted view
        // type falls through to the plain single-image layout.
        switch (viewType) {
            default:
            case NEWS_1_IMAGE_HOLDER: {
                View inflate = LayoutInflater.from(this.context).inflate(LayoutIds.item_home6_news_image, parent, false);
                return new NormalImageNewsHolder(inflate);
            }
            case NO_DATA_TYPE: {
                View inflate = LayoutInflater.from(this.context).inflate(LayoutIds.item_no_data, parent, false);
                return new NoDataHolder(inflate);
            }
            // Same holder class as NEWS_1_IMAGE_HOLDER with a different layout, so binding code is
            // shared and only the inflated views differ.
            case NEWS_1_IMAGE2_HOLDER: {
                View inflate = LayoutInflater.from(this.context).inflate(LayoutIds.item_home6_news_large_image, parent, false);
                return new NormalImageNewsHolder(inflate);
            }
            case NEWS_3_IMAGE_HOLDER: {
                View inflate = LayoutInflater.from(this.context).inflate(LayoutIds.item_home6_news_three_image, parent, false);
                return new MultiImageNewsHolder(inflate);
            }
            case VIDEO_HOLDER: {
                View inflate = LayoutInflater.from(this.context).inflate(LayoutIds.item_home6_news_video, parent, false);
                return new VideoNewsHolder(inflate);
            }
            case IMAGE_AD_HOLDER: {
                View inflate = LayoutInflater.from(this.context).inflate(LayoutIds.item_home6_single_image_ad, parent, false);
                return new SingleImageAdNewsHolder(inflate);
            }
            case IMAGES_AD_HOLDER: {
                View inflate = LayoutInflater.from(this.context).inflate(LayoutIds.item_home6_multi_image_ad, parent, false);
                return new MultiImageAdsNewsHolder(inflate);
            }
        }
    }

    /**
     * Null or empty input is ignored. When the list was empty, the no-data row occupied the only
     * slot, so a full refresh is sent instead of an insert. For example, with 5 items and 3
     * appended, the size becomes 8 and notifyItemRangeInserted(5, 3) is sent.
     */
    public void appendItems(List<Home6MultiNewsResp> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        if (this.items.isEmpty()) {
            this.items.addAll(items);
            this.notifyDataSetChanged();
        } else {
            this.items.addAll(items);
            this.notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    /**
     * Clearing first makes appendItems take its empty-list path and send a full refresh. Passing
     * null or an empty list leaves the list empty, so the no-data row shows. When the list is
     * already empty, the clear and its notification are skipped.
     */
    public void replaceItems(List<Home6MultiNewsResp> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            this.notifyDataSetChanged();
        }
        this.appendItems(items);
    }

    /**
     * Both texts are replaced from the config, then every row is rebound so the no-data message
     * and ad labels pick up the new strings.
     */
    public void setSiteTextConfig(@NonNull TextSiteConfigResp config) {
        this.noDataText = config.getTextNoData();
        this.adLabelText = config.getTextAd();
        this.notifyDataSetChanged();
    }
}
