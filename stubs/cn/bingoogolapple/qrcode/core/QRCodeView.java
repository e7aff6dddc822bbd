/*
 * Stand-in for BGAQRCode's scanner view (cn.bingoogolapple.qrcode), which no registry here
 * serves. Written from CaptureActivity's calls. A picked image is decoded for real with the served
 * zxing core and the text goes to the delegate (null when nothing is found). The camera is a
 * device stand-in: with no camera the delegate hears onScanQRCodeOpenCameraError, and no preview
 * frames are scanned.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public abstract class QRCodeView extends RelativeLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected Delegate delegate;
    protected Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    protected boolean lastResultIsBarcode;
    private boolean cameraOpen;
    private boolean flashlight;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Sets the formats that decoding looks for. */
    protected void setFormats(BarcodeType type, Map<DecodeHintType, Object> customHints) {
        hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats;
        switch (type) {
            case ONLY_QR_CODE:
                formats = Arrays.asList(BarcodeFormat.QR_CODE);
                break;
            case HIGH_FREQUENCY:
                formats = Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.EAN_13, BarcodeFormat.CODE_128);
                break;
            case CUSTOM:
                if (customHints != null) {
                    hints.putAll(customHints);
                }
                return;
            default:
                formats = Arrays.asList(BarcodeFormat.values());
                break;
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    public void startCamera() {
        if (Camera.getNumberOfCameras() == 0) {
            cameraOpen = false;
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        cameraOpen = true;
    }

    public void stopCamera() {
        closeFlashlight();
        cameraOpen = false;
    }

    public void startSpotAndShowRect() {
        if (!cameraOpen) {
            startCamera();
        }
    }

    /**
     * The torch is only a flag here, set when the camera flag is set; BGAQRCode turns the camera's
     * flash on.
     */
    public void openFlashlight() {
        flashlight = cameraOpen;
    }

    public void closeFlashlight() {
        flashlight = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** Decodes the bitmap off the main thread; the text (or null) goes to the delegate. */
    public void decodeQRCode(Bitmap bitmap) {
        new Thread(() -> {
            String text = decode(bitmap);
            mainHandler.post(() -> {
                if (delegate != null) {
                    delegate.onScanQRCodeSuccess(text);
                }
            });
        }).start();
    }

    protected String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            lastResultIsBarcode = result.getBarcodeFormat() != BarcodeFormat.QR_CODE;
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }
}
