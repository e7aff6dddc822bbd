package app.common;

import android.graphics.Bitmap;

public class ImageInverter {
    /**
     * Modifies the bitmap passed in and returns that same object, so it must be mutable or
     * setPixels throws.
     */
    public static Bitmap invert(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];

        // 获取图像像素点颜色
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < height; i++) {
            // Rows are read in order with stride width, so idx runs across the flat array row by
            // row.
            int idx = i * width;
            for (int j = 0; j < width; j++) {
                int pixel = pixels[idx];
                int a = pixel >> 24 & 0xff;
                int r = pixel >> 16 & 0xff;
                int g = pixel >> 8 & 0xff;
                int b = pixel & 0xff;
                // alpha is kept, only the color channels are inverted
                r = 255 - r;
                g = 255 - g;
                b = 255 - b;
                int newPixel = a << 24 | r << 16 | g << 8 | b;
                pixels[idx] = newPixel;
                idx++;
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
