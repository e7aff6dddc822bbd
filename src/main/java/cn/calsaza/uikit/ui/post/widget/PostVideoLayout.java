/*
 * Inflates the video item shown while composing a post, wiring a delete icon to a listener and a
 * Jzvd standard player that plays through MovPlayer. The player is given a fixed source in the
 * constructor; setVideoPath later replaces it and setVideoImage fills its poster. The post URL is
 * only stored and handed back to callers. Delete clicks are forwarded to whatever listener
 * setOnDeleteVideoListener registered.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import h5.MovPlayer;

import app.resource2.LayoutRes2;
import app.res2.ViewIds;

/**
 * 发帖中的视频图层
 */
public class PostVideoLayout extends RelativeLayout {

    private JzvdStd videoPlayer;

    private OnDeleteVideoListener deleteListener;

    private String postUrl;

    public PostVideoLayout(Activity context) {
        super(context);
        initView(context);
    }

    private void initView(Activity context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(LayoutRes2.layoutPostVideo, this);
        ImageView ivDelete = v.findViewById(ViewIds.ivDeleteVideo);
        ivDelete.setOnClickListener(this::onDeleteClick);

        videoPlayer = findViewById(ViewIds.videoPlayer);
        // Until setVideoPath is called, the player keeps this fixed source with an empty title and
        // screen mode 0.
        videoPlayer.setUp("http://2449.vod.myqcloud.com/2449_22ca37a6ea9011e5acaaf51d105342e3.f20.mp4", "", 0, MovPlayer.class);
    }

    private void onDeleteClick(View v) {
        // A listener must be registered before the delete icon is clicked; it receives the clicked
        // icon view.
        deleteListener.onDeleteVideo(v);
    }

    public static void releaseAllVideos () {
        // Releases every Jzvd player in the process, not only the one in this layout.
        Jzvd.releaseAllVideos();
    }

    /**
     * Does the same as the static releaseAllVideos, so it also stops players in other layouts.
     */
    public void release() {
        Jzvd.releaseAllVideos();
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setOnDeleteVideoListener(OnDeleteVideoListener onDeleteVideoListener) {
        this.deleteListener = onDeleteVideoListener;
    }


    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }


    public void setVideoImage(Bitmap image) {
        videoPlayer.posterImageView.setImageBitmap(image);
    }

    public void setVideoPath(String path) {
        // Each call replaces the player's current source, including the one set at construction.
        videoPlayer.setUp(path, "", 0, MovPlayer.class);
    }


    interface OnDeleteVideoListener {

        void onDeleteVideo(View view);
    }
}
