/*
 * Builds a compact share poster for a news item and returns a bitmap snapshot of it through a
 * callback. bindPoster fills the title, source line and image, then hands the item to the QR view.
 * When that view reports back, onQrReady waits 500 ms on the main-looper handler created in
 * initData, then deliverResult draws the scroll container into a bitmap and passes it to the
 * stored callback. initData must therefore run before any QR completion arrives.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.NewsDetailResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.widget.UnderlineTextView;

import app.callback2.ResultCallback;
import app.data.remote.AppDataRepository;

/**
 * 新闻详情小海报
 */
public class NewsDetailSmallPosterView extends BaseScrollView {
    private int loadState = 0;
    private NestedScrollView scrollView;
    private UnderlineTextView titleText;
    private TextView sourceText;
    private ImageView posterImage;
    private PosterQrCodeView qrCodeView;
    private Handler mainHandler;
    private ResultCallback<Bitmap> resultCallback;

    /**
     * The width is the screen width and the height is the sum of the direct children's heights.
     * For a scroll view with one child 1800 px tall on a 1080 px screen, this gives a 1080 by 1800
     * bitmap. The canvas is filled with white before drawing, so transparent parts of the poster
     * come out white.
     */
    private Bitmap captureBitmap(ViewGroup view) {
        if (view == null) {
            return null;
        }
        int width = BaseActivity.screenWidth;
        int height = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            height += view.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * The bitmap is captured even when no callback is stored; in that case it is simply dropped.
     */
    private void deliverResult() {
        Bitmap thumbBitmap = captureBitmap(scrollView);
        if (resultCallback != null) {
            resultCallback.onResult(thumbBitmap);
        }
    }

    private void onQrReady(Boolean result) {
        //延时500毫秒后截图并回调结果
        mainHandler.postDelayed(this::deliverResult, 500);
    }

    @Override
    public void initData() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void initView() {
        View.inflate(context, LayoutIds.view_news_detail_small_poster, this);
        scrollView = findView(this, ViewIds.scroll_poster);
        titleText = findView(this, ViewIds.tv_poster_title);
        sourceText = findView(this, ViewIds.tv_poster_source);
        posterImage = findView(this, ViewIds.iv_poster_image);
        qrCodeView = findView(this, ViewIds.poster_qr_code);
    }

    /**
     * A null item returns without calling the callback. The title is converted to half-width
     * characters and then parsed as HTML. The source line reads "publish time  ·  source". A null
     * avatar leaves whatever image was shown before.
     */
    public void bindPoster(NewsDetailResp resp, Bitmap memberAvatar, ResultCallback<Bitmap> callback) {
        if (resp == null) {
            return;
        }
        this.resultCallback = callback;
        titleText.setText(Html.fromHtml(CommonUtil.toHalfWidth(resp.getTitle())));
        sourceText.setText(resp.getPublishTime(context) + "  ·  " + resp.getSource());
        if (memberAvatar != null) {
            posterImage.setImageBitmap(memberAvatar);
        }
        qrCodeView.showPoster(resp, this::onQrReady);
    }

    /**
     * The factory is forwarded only once initView has found the QR view; before that the call has
     * no effect.
     */
    public void setClientFactory(AppDataRepository clientFactory) {
        if (qrCodeView != null) {
            qrCodeView.setClientFactory(clientFactory);
        }
    }

    public NewsDetailSmallPosterView(@NonNull Context context) {
        super(context);
    }

    public NewsDetailSmallPosterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailSmallPosterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
