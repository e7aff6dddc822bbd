/*
 * Stand-in for the Tiny image compressor (com.zxy.tiny), which no registry here serves. Written
 * from the app's calls (app.util.CompressUtils): it scales the given bitmap to the options' size
 * and writes it as a JPEG file, on a worker thread for compress() and in place for compressSync().
 */
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.BitmapCallback;
import com.zxy.tiny.callback.FileCallback;
import com.zxy.tiny.common.FileResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private Application application;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public BitmapSource source(Bitmap bitmap) {
        return new BitmapSource(bitmap);
    }

    public static class BitmapCompressOptions {
        public int width;
        public int height;
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
    }

    /**
     * This stub never reads config or isKeepSampling, which the library uses when it decodes and
     * samples the bitmap; only width, height, quality and outfile take effect here.
     */
    public static class FileCompressOptions extends BitmapCompressOptions {
        public int quality = 76;
        public boolean isKeepSampling;
        public String outfile;
    }

    public class BitmapSource {
        private final Bitmap bitmap;

        BitmapSource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public BitmapJob asBitmap() {
            return new BitmapJob(bitmap);
        }

        public FileJob asFile() {
            return new FileJob(bitmap);
        }
    }

    public class BitmapJob {
        private final Bitmap bitmap;
        private BitmapCompressOptions options = new BitmapCompressOptions();

        BitmapJob(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public BitmapJob withOptions(BitmapCompressOptions options) {
            this.options = options;
            return this;
        }

        public void compress(BitmapCallback callback) {
            WORKER.execute(() -> {
                Bitmap out = null;
                Throwable error = null;
                try {
                    out = scale(bitmap, options);
                } catch (Throwable t) {
                    error = t;
                }
                Bitmap result = out;
                Throwable failure = error;
                post(() -> callback.callback(result != null, result, failure));
            });
        }
    }

    public class FileJob {
        private final Bitmap bitmap;
        private FileCompressOptions options = new FileCompressOptions();

        FileJob(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public FileJob withOptions(FileCompressOptions options) {
            this.options = options;
            return this;
        }

        public void compress(FileCallback callback) {
            WORKER.execute(() -> {
                FileResult result = compressSync();
                post(() -> callback.callback(result.success, result.outfile, result.throwable));
            });
        }

        public FileResult compressSync() {
            FileResult result = new FileResult();
            try {
                Bitmap scaled = scale(bitmap, options);
                String path = options.outfile;
                if (path == null) {
                    File dir = application != null ? application.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
                    path = new File(dir, "tiny_" + System.currentTimeMillis() + ".jpg").getPath();
                }
                File file = new File(path);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    result.success = scaled.compress(Bitmap.CompressFormat.JPEG, options.quality, out);
                }
                result.outfile = result.success ? path : null;
            } catch (Throwable t) {
                result.throwable = t;
            }
            return result;
        }
    }

    static Bitmap scale(Bitmap bitmap, BitmapCompressOptions options) {
        if (bitmap == null) {
            throw new IllegalArgumentException("no bitmap to compress");
        }
        int width = options.width > 0 ? options.width : bitmap.getWidth();
        int height = options.height > 0 ? options.height : bitmap.getHeight();
        if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
