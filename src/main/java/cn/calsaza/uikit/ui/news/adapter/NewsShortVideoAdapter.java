/*
 * Drives a short-video feed on top of NoMoreRecyclerAdapter, whose inherited items list and
 * hasMore flag decide what each row shows. An empty list shows a single loading row (-2) or
 * no-data row (-1), a NewsInfo entry shows a video card, and any other entry shows an end-of-list
 * row (-4). Each card's cover is loaded through a custom Glide target that first sets the cover
 * view's height from the image's aspect ratio, clamped between minHeight and maxHeight. It then
 * posts a "cover" payload update. The three-argument onBindViewHolder applies that payload and the
 * "upStatus"/"upCount" payloads from toggleUp without a full rebind. appendItems and replaceItems
 * clear hasMore before changing the list, and a tap on a card reports its adapter position, code
 * 102 and the NewsInfo.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

/**
 * 短视频列表适配器
 */
public class NewsShortVideoAdapter extends NoMoreRecyclerAdapter {
    /**
     * Null until setClickListener is called; onVideoClick then ignores taps.
     */
    private DataCallback<Object> clickListener;

    private final Context context;

    public NewsShortVideoAdapter(Context context) {
        this.context = context;
        // 计算单个条目的宽度=(屏幕宽度-间距)/2
        itemWidth = (BaseActivity.screenWidth - DensityUtil.dpToPx(context, 26.0F)) / 2;
        // These bounds are plain pixel counts, not converted from dp, so they stay the same on
        // every screen density.
        minHeight = 260;
        maxHeight = 500;
        noDataText = context.getString(NewsStrings.noData);
        // new Handler() binds to the constructing thread's Looper. It is used to post cover
        // notifications so they run after the Glide callback returns.
        handler = new Handler();
    }

    // 条目的宽度，单位：像素
    private int itemWidth;

    // 横图封面图片的最小高度，单位：像素
    private int minHeight;

    // 竖图封面图片的最大高度，单位：像素
    private int maxHeight;

    // 无数据时显示的文本
    private String noDataText;

    private Handler handler;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cases must match getItemViewType: -1 no-data, -2 loading, -4 end-of-list, and any other
        // type becomes a video card.
        switch (viewType) {
            case -1: {
                View view = LayoutInflater.from(context).inflate(
                        LayoutIds.noDataVideo, parent, false
                );
                return new NoDataHolder(view);
            }
            case -2: {
                View view = LayoutInflater.from(context).inflate(
                        LayoutIds.loading, parent, false
                );
                return new LoadingHolder(view);
            }
            case -4: {
                return new NoMoreHolder(ViewNoMoreBinding.inflate(LayoutInflater.from(context), parent, false));
            }
            default: {
                View view = LayoutInflater.from(context).inflate(LayoutIds.shortVideoItem, parent, false);
                return new VideoHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 获取条目视图的类型
        int viewType = getItemViewType(position);
        // Status rows carry no NewsInfo. They are handed to the inherited bindItem together with
        // the current no-data text.
        if (-1 == viewType || -2 == viewType || -4 == viewType) {
            bindItem(context, holder, position, viewType, noDataText);
            return;
        }

        // 获取当前条目要显示的数据
        NewsInfo info = (NewsInfo) items.get(position);
        if (info == null) return;
        VideoHolder videoHolder = (VideoHolder) holder;

        // 封面图
        loadCover(position, videoHolder.coverView, info.getImageUrl());
        // 标题
        videoHolder.titleView.setText(Html.fromHtml(info.getTitle()));
        // 有指定标题颜色则设置标题颜色
        if (null != info.getColor() && !info.getColor().isEmpty()) {
            // Color.parseColor throws IllegalArgumentException for a malformed colour string.
            // When no colour is given the holder's original title colour is restored.
            videoHolder.titleView.setTextColor(Color.parseColor(info.getColor()));
        } else {
            videoHolder.titleView.setTextColor(videoHolder.defaultTitleColors);
        }
        // 加载头像
        GlideImageLoader.loadUrlCropped(
                context,
                info.getUploaderAvatar(),
                20.0F,
                20.0F,
                22,
                DrawableIds.avatarPlaceholder,
                videoHolder.avatarView
        );
        // 上传者
        videoHolder.uploaderView.setText(info.getUploader());
        // 点赞数
        videoHolder.upCheckBox.setText(info.getUpNum() <= 0 ? "" : String.valueOf(info.getUpNum()));
        // The checkbox only displays the like state: disabling it keeps a tap from flipping it
        // locally, and changes come through toggleUp.
        videoHolder.upCheckBox.setChecked(info.isUp());
        videoHolder.upCheckBox.setEnabled(false);// 禁用
        videoHolder.upCheckBox.setClickable(false);// 禁止点击

        // 整个视频条目的点击监听
        videoHolder.rootView.setOnClickListener(v -> onVideoClick(videoHolder, info, v));
    }

    private void loadCover(int position, ImageView imageView, String url) {
        // DiskCacheStrategy.RESOURCE keeps the decoded, transformed result on disk rather than the
        // original download.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE) // 硬盘缓存
                .placeholder(DrawableIds.coverPlaceholder);
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(new DrawableImageViewTarget(imageView) {

                    // Called when Glide has the drawable. The height is set before the superclass
                    // shows the image, and the notification is posted so notifyCover runs later on
                    // the handler's thread.
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // 调整图片视图的高度
                        adjustImageHeight(imageView, resource);
                        // 通知更新图片
                        handler.post(() -> notifyCover(position, url));
                        // The superclass call is what actually puts the drawable into the
                        // ImageView.
                        super.onResourceReady(resource, transition);
                    }

                    /**
                     * 调整封面图的宽高
                     * @param resource 准备显示的图片资源
                     */
                    private void adjustImageHeight(ImageView view, @NonNull Drawable resource) {
                        int height = resource.getIntrinsicHeight();
                        int width = resource.getIntrinsicWidth();
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        // Portrait branch: a 600x1200 image at itemWidth 501 scales to 1200 * (501
                        // / 600) = 1002, which is capped to maxHeight 500.
                        if (height > width) {
                            params.height = Math.min(
                                    Math.round(height * (itemWidth / (float) width)),
                                    maxHeight
                            );
                        } else {
                            // Landscape or square branch: a 1200x600 image at itemWidth 501 scales
                            // to 600 * (501 / 1200) = 250.5, which rounds to 251 and is raised to
                            // minHeight 260.
                            params.height = Math.max(
                                    Math.round(height * (itemWidth / (float) width)),
                                    minHeight
                            );
                        }
                    }

                    /**
                     * 通知更新封面图
                     * @param pos 条目所在的索引
                     * @param url 图片地址
                     */
                    private void notifyCover(int pos, String url) {
                        // The outer-class qualifier reaches the adapter's method from inside the
                        // anonymous target.
                        NewsShortVideoAdapter.this.notifyCoverChanged(pos, url);
                    }
                });
    }

    /**
     * 通知条目中的封面图更新显示
     * @param pos 条目所在的索引
     * @param url 封面图片地址
     */
    private void notifyCoverChanged(int pos, String url) {
        // Drops the update if the position is out of range, now holds a non-NewsInfo entry, or now
        // has a different cover URL. This keeps a late Glide callback for a shifted or recycled
        // row from refreshing the wrong card.
        if (pos >= items.size() || !(items.get(pos) instanceof NewsInfo)
                || url == null || !url.equals(((NewsInfo) items.get(pos)).getImageUrl())) return;
        Bundle payload = new Bundle();
        payload.putString("cover", url);// 新图片地址
        // Passing a Bundle payload routes the update to the three-argument onBindViewHolder, which
        // reloads only the cover.
        notifyItemChanged(pos, payload);// 通知更新封面
    }

    /**
     * 处理视频条目被点击
     *
     * @param holder 为条目做视图显示的视图持有者
     * @param info   要显示的数据
     * @param v      条目的视图
     */
    private void onVideoClick(VideoHolder holder, NewsInfo info, View v) {
        if (CommonUtil.isFastDoubleClick(holder.rootView)) return;
        // Uses the holder's adapter position at tap time, which can differ from the bound position
        // after inserts above the row.
        if (clickListener != null)
            clickListener.onData(holder.getAdapterPosition(), 102, info);
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row for the loading or no-data placeholder. The
        // end-of-list row appears only as an entry in items.
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            // 列表是空的
            // -1为无数据提示条目
            // -2为加载中条目
            return hasMore ? -2 : -1;
        }

        // 数据实例是 NewsInfo ，那就正常显示
        if (items.get(position) instanceof NewsInfo) {
            // Every NewsInfo entry takes the base class's type; any other entry falls through to
            // -4.
            return super.getItemViewType(position);
        }

        // 其他情况均为无更多数据
        return -4;
    }

    /**
     * 添加条目数据
     *
     * @param itemList 要显示的数据集合
     */
    public void appendItems(List<NewsInfo> itemList) {
        // hasMore is cleared first, so an empty result turns the loading placeholder into the
        // no-data row; that is why the empty branch still notifies.
        hasMore = false;// 重置标记
        if (itemList == null || itemList.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        if (items.isEmpty()) {
            items.addAll(itemList);
            notifyDataSetChanged();// 列表已为空，直接通知全部更新即可
        } else {
            items.addAll(itemList);
            // Example: with 10 existing entries and 4 new ones, the insert is announced at index
            // 10 with count 4.
            notifyItemRangeInserted(items.size() - itemList.size(), itemList.size());
        }
    }

    /**
     * 更新列表，看需求，有的需要追加，有的需要替换列表
     *
     * @param replace  true，替换列表，否则追加
     * @param itemList 新的数据集合
     */
    public void updateItems(boolean replace, List<NewsInfo> itemList) {
        // Lets one call site handle both a refresh and a next-page result.
        if (replace) replaceItems(itemList);
        else appendItems(itemList);
    }

    /**
     * 替换列表
     *
     * @param itemList 数据集合
     */
    public void replaceItems(List<NewsInfo> itemList) {
        // Cleared here as well because the list may be cleared and notified before appendItems
        // runs.
        hasMore = false;
        // 直接清空，然后加入新的列表即完成了替换
        if (!items.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
        }
        appendItems(itemList);
    }

    /**
     * 设置无数据提示
     * @param config 提示配置数据
     */
    public void setNoDataText(@NonNull TextSiteConfigResp config) {
        noDataText = config.getTextNoData();
        // A full refresh is needed because the text only reaches a row through bindItem on its
        // next bind.
        notifyDataSetChanged();
    }

    /**
     * 切换点赞状态
     */
    public void toggleUp(int position) {
        // 取出要改变点赞数据的条目
        NewsInfo upInfo = (NewsInfo) items.get(position);
        // 改变条目的点赞状态
        boolean isUp = !upInfo.isUp();
        // Mutates the stored NewsInfo, so a later full bind shows the same state; the cast throws
        // ClassCastException if the row is not a NewsInfo.
        upInfo.setUp(isUp);
        // 改变条目的点赞数（取决于最新的状态是点赞还是取消）
        int oldUpNum = upInfo.getUpNum();
        // The count can go below zero if the stored count was already 0 and the item is un-liked;
        // both the full bind and the payload path show "" for counts of 0 or less.
        int upCount = isUp ? ++oldUpNum : --oldUpNum;
        // Example: an unliked item with 7 likes becomes liked with 8, and toggling again gives 7.
        upInfo.setUpNum(upCount);
        // 通知更新条目
        Bundle payload = new Bundle();
        payload.putBoolean("upStatus", isUp);
        payload.putInt("upCount", upCount);
        // Both values travel in one payload, so the partial bind updates the check state and the
        // count text together.
        notifyItemChanged(position, payload);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list asks for a full bind, so the two-argument overload does all the
        // work.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Payloads here come from notifyCoverChanged and toggleUp, both aimed at video rows,
            // so the holder and each payload are cast directly.
            VideoHolder videoHolder = (VideoHolder) holder;
            // Every payload is read, so notifications merged before one bind all take effect.
            for (Object payload : payloads) {
            Bundle bundle = (Bundle) payload;
            for (String key : bundle.keySet()) {
                switch (key) {
                    case "cover":
                        // 更新封面图
                        // 获取当前条目的数据实例
                        NewsInfo info = (NewsInfo) items.get(position);
                        if (info == null) return;// 无效条目
                        // The URL is read from the current entry rather than from the payload, so
                        // the newest cover is used.
                        String url = info.getImageUrl();// 从最新条目的数据中获取图片地址
                        // Reloads the cover with top corners rounded by 6.0F, using the cover
                        // placeholder while loading.
                        GlideImageLoader.loadUrl(context, url, 6.0F, RoundedCornersTransformation.CornerType.TOP, 22, DrawableIds.coverPlaceholder, videoHolder.coverView);
                        break;
                    case "upStatus":
                        videoHolder.upCheckBox.setChecked(bundle.getBoolean(key));
                        break;
                    case "upCount":
                        videoHolder.upCheckBox.setText(bundle.getInt(key) <= 0 ? "" : String.valueOf(bundle.getInt(key)));
                        break;
                }
            }
            }
        }
    }
    /**
     * 设置列表条目点击监听
     *
     * @param listener 条目被点击的监听
     */
    public void setClickListener(DataCallback<Object> listener) {
        clickListener = listener;
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView coverView;
        private final TextView titleView;
        private final ImageView avatarView;
        private final TextView uploaderView;
        private final CheckBox upCheckBox;
        private final ColorStateList defaultTitleColors;

        VideoHolder(View view) {
            super(view);
            rootView = view;
            coverView = view.findViewById(ViewIds.cover);
            titleView = view.findViewById(ViewIds.title);
            // Captured at construction, before any bind changes the title colour, so the no-colour
            // branch in onBindViewHolder can restore it.
            defaultTitleColors = titleView.getTextColors();
            avatarView = view.findViewById(ViewIds.avatar);
            uploaderView = view.findViewById(ViewIds.uploader);
            upCheckBox = view.findViewById(ViewIds.upCheckBox);
        }
    }
}
