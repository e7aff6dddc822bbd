/*
 * Produces the QR code for a share poster and reports completion through a ResultCallback.
 * showQrCode either encodes the click text locally or first asks the repository for share QR
 * content, falling back to the click text on failure. Local encoding is scheduled on TaskExecutor,
 * and the resulting bitmap returns to the main looper as message 100. There QrCodeHandler loads it
 * into qrcodeImage and reports true one second later. resultCallback is shared between showQrCode
 * and the handler, so the handler reports to whichever callback was set last when its delay ends.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.nativeui.server.resp.PostDetailInfoResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.post.databinding.ViewTiebaPosterQrcodeBinding;

import app.data.remote.AppDataRepository;
import app.callback2.ResultCallback;
import api.ApiError;
import handler.WeakHandler;

import qrcode.BitmapLoader;
import config.AppEnvironment;
import executor.TaskExecutor;

import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TiebaPosterQrCodeView extends BaseBindingView<ViewTiebaPosterQrcodeBinding> {
    private QrCodeHandler handler;
    /**
     * Set by each showQrCode call and read when the delayed notification fires, so a newer call's
     * callback replaces an older one.
     */
    private ResultCallback<Boolean> resultCallback;

    public TiebaPosterQrCodeView(@NonNull Context context) {
        super(context);
    }

    public TiebaPosterQrCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TiebaPosterQrCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    static class QrCodeHandler extends WeakHandler<TiebaPosterQrCodeView> {

        public QrCodeHandler(Looper mainLooper, TiebaPosterQrCodeView view) {
            super(mainLooper, view);
        }

        /**
         * Reports only success; no path in this view reports false.
         */
        private static void notifyResult(TiebaPosterQrCodeView view) {
            if (view.resultCallback != null) {
                view.resultCallback.onResult(true);
            }
        }

        @Override
        protected void handleMessage(TiebaPosterQrCodeView view, Message msg) {
            // what 100 marks a generated QR bitmap. Other messages are ignored, as are a null
            // bitmap and a view whose binding is gone.
            if (100 == msg.what) {
                Bitmap bitmap = (Bitmap) msg.obj;
                if (bitmap == null || view == null || view.getBinding() == null) {
                    return;
                }
                GlideImageLoader.loadBitmap(view.context,
                        bitmap,
                        0,
                        RoundedCornersTransformation.CornerType.ALL,
                        20,
                        Color.WHITE,
                        view.getBinding().qrcodeImage);
                postDelayed(() -> notifyResult(view), 1000L);
            }
        }
    }

    /**
     * 异步创建二位码
     *
     * @param qrcodeText 二维码文本
     */
    private void scheduleQrCode(String qrcodeText) {
        // A zero delay still moves generation off the calling path. The bitmap comes back only
        // through handler, so the view is updated on the main looper.
        TaskExecutor.getInstance().schedule(() -> generateQrCode(qrcodeText),
                0L,
                TimeUnit.MILLISECONDS);
    }

    /**
     * 创建二维码
     *
     * @param qrcodeText 二维码文本或URL
     */
    private void generateQrCode(String qrcodeText) {
        // Empty text, including an empty server response, is replaced by the environment's default
        // text; the side length is 72dp in pixels.
        Bitmap bitmap = BitmapLoader.createQrBitmap(
                TextUtils.isEmpty(qrcodeText)
                        ? AppEnvironment.getInstance().getDefaultText()
                        : qrcodeText,
                DensityUtil.dpToPx(this.context, 72f));
        // handler comes from initData, which must have run before any QR code is generated.
        Message msg = Message.obtain(handler, 100, bitmap);
        handler.sendMessage(msg);
    }

    @Override
    public void initData() {
        handler = new QrCodeHandler(Looper.getMainLooper(), this);
    }

    @Override
    public void initView() {
        super.initView();
        getBinding().qrcodeImage.setBackground(
                DrawableUtils.createSolidDrawable(
                        this.context,
                        Color.WHITE,
                        0,
                        0,
                        10.0f)
        );
    }

    /**
     * 显示二维码
     *
     * @param remoteDataSource 请求数据依赖，若依赖本地，则为null
     * @param data             配置内容
     * @param clickText        跳转地址
     * @param callback         结果返回监听
     */
    public void showQrCode(AppDataRepository remoteDataSource, PostDetailInfoResp data, String clickText, ResultCallback<Boolean> callback) {
        resultCallback = callback;
        if (remoteDataSource == null) {
            this.scheduleQrCode(clickText);
            return;
        }
        // A null data fills id, both title arguments and image with empty strings; the title is
        // passed twice.
        remoteDataSource.getWeixinShareQrCode(
                "tieba",
                data == null ? "" : data.getId(),
                data == null ? "" : data.getTitle(),
                data == null ? "" : data.getTitle(),
                data == null ? "" : data.getFirstImage(),
                clickText,
                new app.callback.ResultCallback<String, ApiError>() {
                    @Override
                    public void onSuccess(String json) {
                        // A response naming a mini-program is taken as an image URL and loaded
                        // directly, with the callback fired a second later as on the local path;
                        // any other response is itself
                        // encoded as the QR text.
                        if (!TextUtils.isEmpty(json) && json.contains("wxminProgram")) {
                            // 下载图片
                            GlideImageLoader.loadUrl(
                                    context,
                                    json,
                                    0,
                                    RoundedCornersTransformation.CornerType.ALL,
                                    20,
                                    Color.WHITE,
                                    getBinding().qrcodeImage);
                            // This branch posts the callback passed in here directly rather than
                            // going through resultCallback.
                            if (callback != null) {
                                handler.postDelayed(() -> callback.onResult(true), 1000L);
                            }
                        } else {
                            scheduleQrCode(json);
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        // On failure the click text is encoded locally, as when no repository is
                        // given.
                        scheduleQrCode(clickText);
                    }
                }
        );
    }

    @Override
    protected ViewTiebaPosterQrcodeBinding createBinding() {
        return ViewTiebaPosterQrcodeBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
