package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for android-gif-drawable's GifDrawable (the served library decodes in a native library
 * that cannot load on the JVM): reads the GIF, counts its frames, draws its first frame and keeps
 * the running state and frame index that start, stop and seekToFrame set.
 */
public class GifDrawable extends BitmapDrawable {

    private final int frames;
    private boolean running;
    private int frame;

    public GifDrawable(Resources res, int id) throws IOException {
        this(res, read(res.openRawResource(id)));
    }

    private GifDrawable(Resources res, byte[] gif) {
        super(res, BitmapFactory.decodeByteArray(gif, 0, gif.length));
        frames = countFrames(gif);
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Walks the GIF's blocks and counts its image descriptors. */
    private static int countFrames(byte[] gif) {
        int count = 0;
        int at = 13 + colorTableSize(gif[10]);
        while (at < gif.length) {
            int block = gif[at] & 0xff;
            if (block == 0x2c) {
                count++;
                at += 10 + colorTableSize(gif[at + 9]);
                at = skipSubBlocks(gif, at + 1);
            } else if (block == 0x21) {
                at = skipSubBlocks(gif, at + 2);
            } else {
                break;
            }
        }
        return count;
    }

    private static int colorTableSize(byte flags) {
        return (flags & 0x80) != 0 ? 3 * (1 << ((flags & 7) + 1)) : 0;
    }

    private static int skipSubBlocks(byte[] gif, int at) {
        while (at < gif.length && gif[at] != 0) {
            at += (gif[at] & 0xff) + 1;
        }
        return at + 1;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void seekToFrame(int frameIndex) {
        frame = Math.max(0, Math.min(frameIndex, frames - 1));
    }

    public int getCurrentFrameIndex() {
        return frame;
    }

    public int getNumberOfFrames() {
        return frames;
    }
}
