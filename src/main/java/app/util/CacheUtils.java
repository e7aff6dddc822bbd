/*
 * Measures and empties the app's internal and external cache folders. getTotalCacheSize walks both
 * trees, adds up the file lengths and formats the byte count. clearAllCache deletes everything
 * inside both folders but keeps the folders themselves.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's caches (internal and external cache folders), for the web
 * page's "clean cache" entry.
 */
public class CacheUtils {

    /**
     * Total size of both cache folders as text, e.g. "0K", "512.0K", "3.25MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /**
     * Each child folder is emptied before its own delete, because File.delete fails on a non-empty
     * folder. The delete results are ignored, so a file that cannot be removed stays and still
     * counts toward the next size.
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String formatSize(long bytes) {
        // For example, 1536 bytes gives 1.5 KB, printed as "1.5K", and anything under 1024 bytes
        // prints "0K". Locale.US keeps the decimal separator a dot on every device.
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fK", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }
}
