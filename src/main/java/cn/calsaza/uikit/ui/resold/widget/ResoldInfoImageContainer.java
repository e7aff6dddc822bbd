/*
 * Shows a listing's images and an optional video. setImageList splits the URL list between a
 * vertical list on top and a two-column grid below, sized so the grid always gets an even number
 * of images. Both adapters report taps through one OnImageClickListener as an index into the full
 * list. setVideoUrl configures a looping JzvdStd player whose poster is loaded from the same URL.
 * initView must have run before either setter, since both use the views it looks up.
 */
package cn.calsaza.uikit.ui.resold.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.base.GlideRecyclerView;
import cn.calsaza.uikit.ui.resold.adapter.ResoldInfoImageAdapter;
import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import media.GlideUtils;

import h5.MovPlayer;

import java.util.List;

import app.resource2.IdRes;
import app.resource2.LayoutRes2;

public class ResoldInfoImageContainer extends BaseScrollView {

    private GlideRecyclerView topRecyclerView;
    private ResoldInfoImageAdapter topAdapter;
    private GlideRecyclerView bottomRecyclerView;
    private ResoldInfoImageAdapter bottomAdapter;
    private JzvdStd videoView;
    /**
     * Receives positions counted across the whole image list, top images first; while null, taps
     * are ignored.
     */
    private OnImageClickListener clickListener;

    public ResoldInfoImageContainer(@NonNull Context context) {
        super(context);
    }

    public ResoldInfoImageContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResoldInfoImageContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void onTopImageClick(int positionStart, int itemCount, String item) {
        if (clickListener != null) {
            clickListener.onClick(positionStart);
        }
    }

    /**
     * Grid positions are shifted by the number of images in the top list, so with 8 images (4 on
     * top) the grid's second cell reports 4 + 1 = 5.
     */
    private void onBottomImageClick(int maxTopCount, int positionStart, int itemCount, String item) {
        if (clickListener != null) {
            clickListener.onClick(maxTopCount + positionStart);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        View parent = inflate(context, LayoutRes2.viewResoldInfoImageContainer, this);
        topRecyclerView = findView(parent, IdRes.rvInfoImages);
        topRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        topAdapter = new ResoldInfoImageAdapter(context, true);
        topRecyclerView.setAdapter(topAdapter);
        // Top-list positions already equal indexes in the full list, so they pass through
        // unchanged.
        topAdapter.setOnItemClickListener((positionStart, itemCount, item) -> onTopImageClick(positionStart, itemCount, item));

        bottomRecyclerView = findView(parent, IdRes.rvInfoGridImages);
        // Two columns, which is why setImageList keeps the grid's count even.
        bottomRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        bottomAdapter = new ResoldInfoImageAdapter(context, false);
        bottomRecyclerView.setAdapter(bottomAdapter);
        videoView = findView(parent, IdRes.videoPlayer);
    }

    public void setImageList(List<String> images) {
        // A null or empty list hides both lists without calling setUrls, so the adapters are not
        // updated.
        if (images == null || images.isEmpty()) {
            topRecyclerView.setVisibility(GONE);
            bottomRecyclerView.setVisibility(GONE);
        } else {
            topRecyclerView.setVisibility(VISIBLE);
            bottomRecyclerView.setVisibility(VISIBLE);
            int maxTopCount = 5;
            // Up to five images all go in the top list, and the grid is hidden.
            if (images.size() <= 5) {
                topRecyclerView.setVisibility(VISIBLE);
                bottomRecyclerView.setVisibility(GONE);
                topAdapter.setRoundLastBottom(false);
                topAdapter.setUrls(images);
            } else {
                topRecyclerView.setVisibility(VISIBLE);
                bottomRecyclerView.setVisibility(VISIBLE);
                // The round-last-bottom flag is on only when the grid follows the top list.
                topAdapter.setRoundLastBottom(true);
                // With an even total the top list takes 4 images and with an odd total 5, so the
                // remainder is always even: 8 images give 4 + 4, and 7 give 5 + 2.
                if (images.size() % 2 == 0) {
                    maxTopCount = 4;
                }
                topAdapter.setUrls(images.subList(0, maxTopCount));
                bottomAdapter.setUrls(images.subList(maxTopCount, images.size()));
                // maxTopCount is reassigned above, so the lambda cannot capture it; this
                // effectively final copy carries the offset.
                int topCount = maxTopCount;
                bottomAdapter.setOnItemClickListener((positionStart, itemCount, item) -> onBottomImageClick(topCount, positionStart, itemCount, item));
            }
        }
    }

    public void setVideoUrl(String videoUrl) {
        // An empty or null URL hides the player without changing its data source.
        if (TextUtils.isEmpty(videoUrl)) {
            videoView.setVisibility(View.GONE);
        } else {
            videoView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(videoUrl)) {
                JZDataSource jzDataSource = new JZDataSource(videoUrl, "");
                jzDataSource.looping = true;
                // URLs ending in ".mov" (case-sensitive) are set up with MovPlayer as the media
                // interface class; all others use the player's default.
                if (videoUrl.endsWith(".mov")) {
                    videoView.setUp(jzDataSource, JzvdStd.SCREEN_NORMAL, MovPlayer.class);
                } else {
                    videoView.setUp(jzDataSource, JzvdStd.SCREEN_NORMAL);
                }
            }
            // The poster is loaded from the video URL itself and scaled to fit inside the view
            // without cropping.
            videoView.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            GlideUtils.loadImage(
                    context,
                    videoView.posterImageView,
                    videoUrl);
        }
    }

    public void setOnClickImageContainerListener(OnImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnImageClickListener {
        void onClick(int position);
    }
}
