package cn.calsaza.uikit.ui.widget.zxing;

import android.content.Context;
import android.util.AttributeSet;

import com.google.zxing.DecodeHintType;

import java.util.Map;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * Scanner view that decodes with zxing: which code formats it looks for, and whether the last
 * code it read was a bar code rather than a QR code.
 */
public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFormats(BarcodeType.HIGH_FREQUENCY, null);
    }

    /**
     * The formats to look for; CUSTOM takes them from the hints.
     */
    public void setType(BarcodeType type, Map<DecodeHintType, Object> customHints) {
        setFormats(type, customHints);
    }

    /**
     * True when the last code read was a one-dimensional bar code.
     */
    public boolean isBarCode() {
        return lastResultIsBarcode;
    }
}
