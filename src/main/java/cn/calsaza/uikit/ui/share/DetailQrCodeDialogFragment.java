/*
 * Bottom-sheet dialog that shows a QR code for the share info passed in its arguments.
 * onCreateDialog builds the dialog and starts loadQrCode, which asks the repository for a share QR
 * code. An answer containing the marker text is loaded straight into the image view as a URL. Any
 * other answer, or a failure, becomes a locally generated QR bitmap. Generation is handed to
 * TaskExecutor, and the bitmap is posted back to the main thread through QrCodeHandler, which is
 * cleared in onDestroy so late results are dropped.
 */
package cn.calsaza.uikit.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.remote.AppDataRepository;
import app.resource.LayoutIds;
import app.resource.StyleIds;
import app.resource.ViewIds;

import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.model.DetailQrCodeInfo;

import qrcode.BitmapLoader;

import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import config.AppEnvironment;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.LanguageStorage;

import app.callback.ResultCallback;

import api.ApiError;

import executor.TaskExecutor;

import handler.WeakHandler;

/**
 * 二维码弹框
 */
public class DetailQrCodeDialogFragment extends BaseDialogFragment{

    /**
     * Read from the arguments in onCreate and may be null; in that case every value sent or
     * encoded becomes an empty string.
     */
    private DetailQrCodeInfo qrCodeInfo;
    private AppDataRepository infoLoader;

    private ImageView qrCodeImage;
    private TextView closeButton;

    public static DetailQrCodeDialogFragment newInstance(DetailQrCodeInfo detailQrCodeInfo){
        Bundle args = new Bundle();
        // The info travels in the argument bundle under a fixed key that onCreate reads back, so
        // it survives fragment recreation.
        args.putParcelable("DetailQrCodeDialogFragment.detailQrCodeInfo", detailQrCodeInfo);

        DetailQrCodeDialogFragment fragment = new DetailQrCodeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void attachRootView(@NonNull View rootView) {
        super.attachRootView(rootView);

        qrCodeImage = findView(rootView, ViewIds.qrCodeImage);
        closeButton = findView(rootView, ViewIds.cancelButton);
        // dismissAllowingStateLoss lets the close button work even after the host has saved its
        // state.
        closeButton.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    private Context context;
    /**
     * Created on the main looper so generated bitmaps are applied on the UI thread; set to null in
     * onDestroy, which generateQrCode checks before posting.
     */
    private QrCodeHandler handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        handler = new QrCodeHandler(Looper.getMainLooper(), this);
        infoLoader = new AppDataRepository(context);

        LanguageStorage.getSiteConfig(context);

        Bundle arguments = getArguments();
        // A missing bundle leaves qrCodeInfo null rather than failing.
        qrCodeInfo = arguments == null? null : arguments.getParcelable("DetailQrCodeDialogFragment.detailQrCodeInfo");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // Without an activity the styled bottom dialog cannot be built, so the default dialog is
        // used.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.bottomDialog);
        }
        //去掉白色title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();

        // Stays null when there is no window; the decor view only supplies layout params for
        // inflation, since the view is attached later by setContentView.
        ViewGroup container = null;
        if (null != window) {
            container = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Anchors the sheet to the bottom at full width and content height, with half-strength
            // dimming behind it.
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = StyleIds.bottomDialogAnimation;
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
        }

        View rootView = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialogDetailQrCode, container, false);
        attachRootView(rootView);

        // Loading starts here, so qrCodeImage must already be bound by attachRootView above.
        reloadQrCode();

        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null != handler){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void reloadQrCode(){
        loadQrCode();
    }

    public void loadQrCode(){
        // Without a repository the dialog falls straight back to encoding the info URL locally.
        if(null == infoLoader){
            scheduleQrCode(qrCodeInfo == null? "" : qrCodeInfo.getInfoUrl());
            return;
        }

        infoLoader.getWeixinShareQrCode(
                qrCodeInfo == null? "" : qrCodeInfo.getModuleCode(),
                qrCodeInfo == null? "" : qrCodeInfo.getInfoId(),
                qrCodeInfo == null? "" : qrCodeInfo.getTitle(),
                qrCodeInfo == null? "" : qrCodeInfo.getDescription(),
                qrCodeInfo == null? "" : qrCodeInfo.getImgUrl(),
                qrCodeInfo == null? "" : qrCodeInfo.getInfoUrl(),
                new ResultCallback<String, ApiError>() {
                    @Override
                    public void onFail(ApiError error) {
                        scheduleQrCode(qrCodeInfo == null? "" : qrCodeInfo.getInfoUrl());
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Only an answer containing this marker is treated as an image URL. Any
                        // other non-empty answer is encoded as QR text, and an empty one is
                        // replaced by the default URL in generateQrCode.
                        if(!TextUtils.isEmpty(result) && result.contains("wxminProgram")){
                            GlideImageLoader.loadUrl(context, result,
                                    6.0f, RoundedCornersTransformation.CornerType.ALL,
                                    20, Color.WHITE, qrCodeImage);
                        }else{
                            scheduleQrCode(result);
                        }
                    }
                });
    }

    private void scheduleQrCode(final String qrCode){
        // Hands generation to TaskExecutor with zero delay instead of running it on the calling
        // thread.
        TaskExecutor.getInstance().schedule(() -> generateQrCode(qrCode), 0L, TimeUnit.MILLISECONDS);
    }

    private void generateQrCode(String qrCode){
        // Encodes the text, or the environment's default URL when the text is empty, at a size of
        // 100 dp converted to pixels.
        Bitmap qrCodeBitmap = BitmapLoader.createQrCodeBitmap(TextUtils.isEmpty(qrCode)?
                AppEnvironment.getInstance().getDefaultUrl(): qrCode, DensityUtil.dp2px(context, 100.0f));
        // The handler is copied to a local first, so an onDestroy that nulls the field cannot do
        // so between the check and the send.
        QrCodeHandler currentHandler = handler;
        if(null != currentHandler){
            currentHandler.sendMessage(Message.obtain(currentHandler, 100, qrCodeBitmap));
        }
    }

    /**
     * WeakHandler passes the owning fragment to handleMessage. Message 100 carries the generated
     * bitmap, which is drawn into qrCodeImage; a null bitmap is ignored.
     */
    static class QrCodeHandler extends WeakHandler<DetailQrCodeDialogFragment>{

        QrCodeHandler(Looper looper, DetailQrCodeDialogFragment o) {
            super(looper, o);
        }

        @Override
        protected void handleMessage(DetailQrCodeDialogFragment owner, Message msg) {
            if(100 == msg.what){
                Bitmap img = (Bitmap) msg.obj;
                if(null != img){
                    GlideImageLoader.loadBitmap(owner.context, img,
                            0.0f, RoundedCornersTransformation.CornerType.ALL,
                            20, Color.WHITE, owner.qrCodeImage);
                }
            }
        }
    }
}
