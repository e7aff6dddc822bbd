/*
 * Picks a camera size for a preview view. It scans the video sizes, or the preview sizes when the
 * video list is null, and considers only sizes that also appear in the preview list. It first
 * tries sizes whose width/height ratio is within 0.1 of the view's long/short ratio and takes the
 * one whose height is closest to the view's short side; if none fit, it repeats the search
 * ignoring ratio.
 */
package app.camera;

import android.hardware.Camera;

import java.util.List;

class SizeSelector {
    //选择宽高比接近视图、高度最接近视图短边的尺寸
    public static Camera.Size chooseOptimalSize(List<Camera.Size> videoSizes,
            List<Camera.Size> previewSizes, int view_w, int view_h) {
        // Camera sizes are landscape, so the view is taken as landscape too: a 1080x1920 view
        // gives a target ratio of 1.78, and a 1280x720 size passes the 0.1 tolerance.
        int longSide = Math.max(view_w, view_h);
        int shortSide = Math.min(view_w, view_h);
        double targetRatio = (double) longSide / shortSide;
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        double ratio;
        // Devices that report no separate video sizes give null here, so the preview list serves
        // for both roles.
        List<Camera.Size> suportSizeList = videoSizes != null ? videoSizes : previewSizes;
        for (Camera.Size size : suportSizeList) {
            ratio = (double) size.width / size.height;
            double ratioDiff = Math.abs(ratio - targetRatio);
            if (ratioDiff > 0.1) continue;
            double heightDiff = Math.abs(size.height - shortSide);
            // The strict < keeps the first of equally close sizes; for a 1080-high target,
            // 1920x1080 (diff 0) beats 1280x720 (diff 360).
            if (heightDiff < minDiff && previewSizes.contains(size)) {
                optimalSize = size;
                minDiff = heightDiff;
            }
        }
        // The fallback still returns null when no candidate is in previewSizes.
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : suportSizeList) {
                double heightDiff = Math.abs(size.height - shortSide);
                if (heightDiff < minDiff && previewSizes.contains(size)) {
                    optimalSize = size;
                    minDiff = heightDiff;
                }
            }
        }
        return optimalSize;
    }
}
