/*
 * Copies the "HNVideo" asset tree into the app cache directory and then unpacks the zip archives
 * found there. prepareCache first fills the static path fields, which copyAssetDir and extractZips
 * both read, so they work only after it has run. copyAssetDir recurses through asset folders and
 * copies each file. extractZips then hands each archive to unzip. Copy errors are printed and
 * swallowed, while any unzip exception makes prepareCache return false.
 */
package app.assets;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.common.logger.Logger;
import com.aliyun.common.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 资源解压工具
 */
public class AssetExtractor {

    /**
     * Absolute cache directory path ending in a separator. It is reassigned on every prepareCache
     * call and prefixed to every target path below.
     */
    private static String basePath;
    /**
     * basePath plus "HNVideo" and a separator; prepareCache creates this directory.
     */
    private static String videoDir;

    /**
     * 资源解压
     *
     * @param sPath  zip文件路径
     * @param sFile  解压目录
     */
    private static void unzip(String sPath, String sFile) throws Exception {
        // Entries are read in archive order. A file entry is created directly, so its parent
        // folder must already exist, for example from an earlier directory entry; otherwise
        // createNewFile throws and the caller reports failure.
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(sPath));
        try {
            ZipEntry zipEntry;
            String szName;
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    //获取部件的文件夹名
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(sFile + File.separator + szName);
                    folder.mkdirs();
                } else {
                    File file = new File(sFile + File.separator + szName);
                    file.createNewFile();
                    // 获取文件的输出流
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        int len;
                        byte[] buffer = new byte[1024];
                        // 读取（字节）字节到缓冲区
                        while ((len = inZip.read(buffer)) != -1) {
                            // 从缓冲区（0）位置写入（字节）字节
                            out.write(buffer, 0, len);
                            out.flush();
                        }
                    } finally {
                        out.close();
                    }
                }
            }
        } finally {
            // The caller logs an exception and reports the extraction as failed.
            inZip.close();
        }
    }

    public static boolean prepareCache(final Context context) {
        basePath = StorageUtils.getCacheDirectory(context).getAbsolutePath() + File.separator;
        videoDir = basePath + "HNVideo" + File.separator;

        // This File only names the target; the directory is not created until after the copy.
        File file = new File(videoDir);
        //复制assets中的HNVideo目录
        copyAssetDir(context, "HNVideo");
        file.mkdirs();
        return extractZips();
    }

    /**
     * Asset文件复制
     * @param assetsName Asset文件路径
     */
    private static void copyAssetDir(Context context, String assetsName) {
        // An empty listing is taken to mean assetsName is a file and goes to the copy branch. If
        // opening it then fails, the IOException is caught.
        String[] files;
        try {
            // 获得Assets一共有几多文件
            files = context.getAssets().list(assetsName);
        } catch (IOException e1) {
            e1.printStackTrace();
            return;
        }
        if (files.length > 0) {
            // 如果是目录
            File fileOut = new File(basePath + assetsName);
            if (!fileOut.exists()) {
                fileOut.mkdirs();
            }
            for (String fileName : files) {
                // 如果文件不存在
                File file = new File(basePath + assetsName + File.separator + fileName);
                // Only children whose target does not exist yet are visited, so a file or folder
                // already in the cache is skipped on later runs, with no content check.
                if (!file.exists()) {
                    // 递归复制子项
                    copyAssetDir(context, assetsName + "/" + fileName);
                }
            }
        } else {
            OutputStream myOutput = null;
            InputStream myInput = null;
            try {
                Logger.getDefaultLogger().d("copy...." + basePath + assetsName);
                // 如果是文件
                myOutput = new FileOutputStream(basePath + assetsName);
                // 得到资产
                myInput = context.getAssets().open(assetsName);
                byte[] buffer = new byte[8192];
                int length = myInput.read(buffer);
                // Copying stops when read returns -1 at end of stream, or 0.
                while (length > 0) {
                    myOutput.write(buffer, 0, length);
                    length = myInput.read(buffer);
                }
                myOutput.flush();
                // The streams are also closed in the finally block when an IOException occurs.
                myInput.close();
                myOutput.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Removing the partial file lets the exists check above retry this asset on the
                // next run.
                new File(basePath + assetsName).delete();
            } finally {
                try {
                    if (myInput != null) {
                        myInput.close();
                    }
                } catch (IOException ignored) {
                }
                try {
                    if (myOutput != null) {
                        myOutput.close();
                    }
                } catch (IOException ignored) {
                }
            }

        }
    }

    /**
     * 判断是否为zip文件
     * @param dir 所在目录
     * @param name 文件名
     * @return 是否以.zip结尾
     */
    private static boolean isZipFile(File dir, String name) {
        // The match is case-sensitive, so "intro.ZIP" is not treated as an archive; dir is not
        // consulted.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return name.endsWith(".zip");
    }

    /**
     * 资源解压
     * @return false when an archive failed to extract
     */
    private static boolean extractZips() {
        File fileDir = new File(basePath + "HNVideo");
        File[] filterDir = fileDir.listFiles((dir, name) -> isZipFile(dir, name));
        // listFiles returns null when the folder is missing or unreadable; no archives counts as
        // success.
        if (filterDir == null || filterDir.length == 0) {
            return true;
        }
        boolean extracted = true;
        for (File f : filterDir) {
            int length = f.getAbsolutePath().length();
            // Drops the four-character ".zip" suffix: ".../HNVideo/intro.zip" becomes
            // ".../HNVideo/intro". If that path exists, the archive is taken as already extracted.
            String substring = f.getAbsolutePath().substring(0, length - 4);
            File file = new File(substring);
            if (file.exists()) {
                continue;
            }
            try {
                // Every archive unpacks into HNVideo itself, not into a folder named after it.
                unzip(f.getAbsolutePath(), basePath + "HNVideo");
            } catch (Exception e) {
                e.printStackTrace();
                // One failed archive does not stop the others, but the overall result becomes
                // false.
                extracted = false;
            }
        }
        return extracted;
    }
}
