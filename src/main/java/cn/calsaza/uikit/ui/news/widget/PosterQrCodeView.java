/*
 * Builds the QR-code part of a share poster: a title and description from the app config, plus a
 * code image for an article. showPoster asks the repository for a share code. A result containing
 * the checked marker is loaded straight into the image view. Any other result, a failure, or a
 * missing repository leads to encoding a string into a bitmap through TaskExecutor. The bitmap
 * returns as a message to QrCodeHandler on the main looper, which draws it and reports success.
 * The callback is only ever called with true, and it is not called when encoding yields a null
 * bitmap.
 */
package cn.calsaza.uikit.ui.news.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.business.model.AppConfigModel;
import cn.calsaza.nativeui.server.resp.NewsDetailResp;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.news.LayoutIds;

import app.data.remote.AppDataRepository;

import app.callback2.ResultCallback;


import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.SiteCityUtils;

import api.ApiError;
import handler.WeakHandler;
import qrcode.BitmapLoader;
import config.AppEnvironment;
import executor.TaskExecutor;

import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PosterQrCodeView extends BaseView {

    /**
     * Replaced on every showPoster call, so only the latest caller is told when an image is ready.
     */
    private ResultCallback<Boolean> callback;
    /**
     * Created in initData on the main looper; generateQr posts to it, so initData must have run
     * before a poster is requested.
     */
    private QrCodeHandler handler;
    private ImageView qrImageView;
    private TextView descView;
    private TextView titleView;
    private AppDataRepository clientFactory;

    public PosterQrCodeView(@NonNull Context context) {
        super(context);
    }

    public PosterQrCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PosterQrCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        handler = new PosterQrCodeView.QrCodeHandler(Looper.getMainLooper(), this);
    }

    /**
     * Each "$city" in the configured title and description is replaced by the city name, or
     * removed when that name is empty. When the config is null or a text is empty, the layout's
     * own text stays.
     */
    @Override
    public void initView() {
        View root = View.inflate(context, LayoutIds.view_poster_qr_code, this);
        titleView = findView(root, ViewIds.tv_share_title);
        descView = findView(root, ViewIds.tv_share_desc);
        AppConfigModel config = AppInfoUtils.getAppConfig(context);
        String city = SiteCityUtils.getCityName(context);
        if (null != config) {
            if (!TextUtils.isEmpty(config.getShareTitle())) {
                titleView.setText(config.getShareTitle().replace("$city", TextUtils.isEmpty(city) ? "" : city));
            }
            if (!TextUtils.isEmpty(config.getShareDesc())) {
                descView.setText(config.getShareDesc().replace("$city", TextUtils.isEmpty(city) ? "" : city));
            }
        }
        qrImageView = findView(root, ViewIds.iv_qr_code);
    }

    public void setClientFactory(AppDataRepository clientFactory) {
        this.clientFactory = clientFactory;
    }

    public void showPoster(NewsDetailResp newsDetailResp, ResultCallback<Boolean> callback) {
        this.callback = callback;
        // Without a repository, a null newsDetailResp falls back to the default url.
        if (clientFactory == null) {
            generateQrAsync(newsDetailResp == null ? "" : newsDetailResp.getUrl());
            return;
        }
        // Every argument falls back to an empty string when newsDetailResp is null, so the request
        // is still sent.
        clientFactory.getWeixinShareQrCode("article", newsDetailResp == null ? "" :
                        newsDetailResp.getId(),
                newsDetailResp == null ? "" : newsDetailResp.getTitle(),
                newsDetailResp == null ? "" : newsDetailResp.getDescription(),
                newsDetailResp == null ? "" : newsDetailResp.getImage(),
                newsDetailResp == null ? "" : newsDetailResp.getUrl(),
                new app.callback.ResultCallback<String, ApiError>() {
                    @Override
                    public void onSuccess(String t) {
                        // A mini program code image is shown as is; anything else is encoded locally as a QR code
                        if (!TextUtils.isEmpty(t) && t.contains("wxminProgram")) {
                            GlideImageLoader.loadUrl(context, t, 6, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, qrImageView);
                            if (callback != null) {
                                callback.onResult(true);
                            }
                        } else {
                            // An empty result reaches generateQr as an empty string, which then
                            // encodes the default url.
                            generateQrAsync(t);
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        // The fallback encodes the article url, or the default url when the
                        // response is null.
                        generateQrAsync(newsDetailResp == null ? "" : newsDetailResp.getUrl());
                    }
                });
    }

    /**
     * Defers generateQr to the shared TaskExecutor with zero delay. The result comes back through
     * handler on the main looper, and that is where the image view is changed.
     */
    private void generateQrAsync(String rawUrl) {
        TaskExecutor.getInstance().schedule(() -> {
            generateQr(rawUrl);
        }, 0, TimeUnit.MILLISECONDS);
    }

    /**
     * An empty rawUrl is replaced by the environment's default url. The bitmap is sized at 66dp
     * converted to pixels, and it is sent with what code 100, the only code handleMessage acts on.
     */
    private void generateQr(String rawUrl) {
        Bitmap bitmap = BitmapLoader.createBitmap(TextUtils.isEmpty(rawUrl) ? AppEnvironment.getInstance().getDefaultUrl() : rawUrl,
                DensityUtil.dp2px(context, 66));
        handler.sendMessage(Message.obtain(handler, 100, bitmap));
    }

    /**
     * WeakHandler passes the view into handleMessage. Messages with any other what code are
     * ignored.
     */
    static class QrCodeHandler extends WeakHandler<PosterQrCodeView> {

        QrCodeHandler(Looper looper, PosterQrCodeView view) {
            super(looper, view);
        }

        @Override
        protected void handleMessage(PosterQrCodeView view, Message msg) {
            switch (msg.what) {
                case 100:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    // A null bitmap leaves the image view unchanged and does not call the
                    // callback.
                    if (bitmap != null) {
                        GlideImageLoader.loadBitmap(view.context, bitmap, 0, RoundedCornersTransformation.CornerType.ALL, 20, Color.WHITE, view.qrImageView);
                        if (view.callback != null) {
                            view.callback.onResult(true);
                        }
                    }
                    break;
            }
        }
    }

}
