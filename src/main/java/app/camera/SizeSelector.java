package app.camera;

import android.hardware.Camera;

import java.util.List;

class SizeSelector {
    //选择宽高比接近视图、高度最接近视图高度的尺寸
    public static Camera.Size chooseOptimalSize(List<Camera.Size> videoSizes,
            List<Camera.Size> previewSizes, int view_w, int view_h) {
        // For a 1080x1920 view the target ratio is 0.5625, so a 1280x720 size (ratio 1.78) fails
        // the 0.1 tolerance.
        double targetRatio = (double) view_w / view_h;
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        double ratio;
        List<Camera.Size> suportSizeList = videoSizes != null ? videoSizes : previewSizes;
        for (Camera.Size size : suportSizeList) {
            ratio = (double) size.width / size.height;
            double ratioDiff = Math.abs(ratio - targetRatio);
            if (ratioDiff > 0.1) continue;
            double heightDiff = Math.abs(size.height - view_h);
            // A candidate must also appear in previewSizes, because it is later applied as the
            // preview size.
            if (heightDiff < minDiff && previewSizes.contains(size)) {
                optimalSize = size;
                minDiff = heightDiff;
            }
        }
        // If no size falls within the ratio tolerance, the ratio is ignored and only the closest
        // height is used. The result can still be null when no size is in previewSizes.
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : suportSizeList) {
                double heightDiff = Math.abs(size.height - view_h);
                if (heightDiff < minDiff && previewSizes.contains(size)) {
                    optimalSize = size;
                    minDiff = heightDiff;
                }
            }
        }
        return optimalSize;
    }
}
