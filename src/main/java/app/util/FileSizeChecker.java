/*
 * Decides whether the file at a path fits a 50 MB limit. isWithinSizeLimit opens it, takes
 * FileInputStream.available() as the byte count, logs it and passes it to isSizeAllowed, which
 * converts the count to megabytes and compares it with the limit. An empty path, a missing file, a
 * failed open or a failed read all give false.
 */
package app.util;

import android.text.TextUtils;

import cn.calsaza.function.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 文件大小检查工具类
 * <p>
 * 用于检查文件是否在指定的大小限制内。
 * 默认最大限制为50MB。
 * </p>
 */
public class FileSizeChecker {
    /**
     * 最大文件大小限制（MB）
     */
    private static final double MAX_SIZE_MB = 50;
    /**
     * 日志标签
     */
    private static final String TAG = "b0";

    /**
     * 检查文件是否在大小限制内
     *
     * @param filePath 文件路径
     * @return true表示文件大小在限制内，false表示超出限制或文件不存在
     */
    public static boolean isWithinSizeLimit(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (file.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            int count;
            try {
                count = fileInputStream.available();
                Logger.i(TAG + ", 字节 size:" + count);
                // The finally block still closes the stream before this value is returned.
                return isSizeAllowed(count);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when the file does not exist or available() threw.
        return false;
    }

    /**
     * 判断文件大小是否在允许范围内
     *
     * @param sizeByte 文件大小（字节）
     * @return true表示大小在限制内，false表示超出限制
     */
    private static boolean isSizeAllowed(int sizeByte) {
        // For example, 52,428,800 bytes is exactly 50.0 MB and passes, since the comparison is
        // inclusive; one byte more fails.
        double sizeMB = sizeByte/(1024.0*1024.0);
        Logger.i(TAG + ", 兆 size:" + sizeMB);
        return sizeMB <= MAX_SIZE_MB;
    }
}
