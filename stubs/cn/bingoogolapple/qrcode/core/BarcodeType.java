/* Stand-in for BGAQRCode's barcode types (cn.bingoogolapple.qrcode, not served): see QRCodeView. */
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    ALL, ONE_DIMENSION, TWO_DIMENSION, ONLY_QR_CODE, HIGH_FREQUENCY, CUSTOM
}
