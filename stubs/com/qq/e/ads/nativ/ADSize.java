/*
 * Stand-in for the Tencent ad SDK (com.qq.e), which no registry here serves; an ad service is not
 * rebuilt. Written from the app's calls: every request answers that no ad was served, through
 * the listener that the caller registered, on the main thread.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;
    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
