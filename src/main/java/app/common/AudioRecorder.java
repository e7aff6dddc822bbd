/*
 * Records audio into MP3 files kept in a "record" folder under the app cache directory, through
 * one shared instance. createRecorder makes a temp file and a recorder bound to it. startRecording
 * reuses the pair made by the constructor only for the first start, and every later start makes a
 * fresh file and recorder. getRecordPath and deleteRecord act on the file made last, so read the
 * path after stopping and before the next start.
 */
package app.common;

import android.content.Context;

import cn.calsaza.function.util.Logger;

import com.czt.mp3recorder.MP3Recorder;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import app.util.FileUtils;

/**
 * 录音机
 * </p>
 * 单例模式
 */
public class AudioRecorder {

    private static final String TAG = "a0",
            SUCCESS = TAG + ", 录音删除成功",
            FAILURE = TAG + ", 录音删除失败";

    private static AudioRecorder instance;

    /**
     * 获取单例
     */
    public static AudioRecorder getInstance(Context context) {
        // The first caller's context fixes the instance, and later calls ignore their context
        // argument.
        if (instance == null) {
            synchronized (AudioRecorder.class) {
                if (instance == null) {
                    instance = new AudioRecorder(context);
                }
            }
        }
        return instance;
    }

    private MP3Recorder recorder;
    private File recordFile;
    private final WeakReference<Context> contextRef;
    /**
     * Once this is above zero, startRecording makes a new file and recorder instead of restarting
     * the old one.
     */
    private int startCount = 0;

    private AudioRecorder(Context context) {
        // The application context is held, so it outlives the activity that made the singleton.
        contextRef = new WeakReference<>(context.getApplicationContext());
        createRecorder();
    }

    private void createRecorder() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // If mkdirs fails, the failure shows up as an IOException from createTempFile below.
        File file = new File(context.getCacheDir().getPath() + File.separator + "record");
        if (!file.exists()) {
            file.mkdirs();
        }
        //创建文件
        try {
            String audioName = "HN_Post_" + System.currentTimeMillis();
            recordFile = File.createTempFile(audioName, ".mp3", file);
            recordFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            // With both fields cleared, getRecordPath returns an empty string and startRecorder
            // does nothing.
            recordFile = null;
            recorder = null;
            return;
        }
        // If file creation fails, no recorder is made, so an earlier file is never reused.
        recorder = new MP3Recorder(recordFile);
    }

    private void startRecorder() {
        if (recorder == null) {
            return;
        }
        try {
            // If start throws, startCount stays unchanged, so a failed first start is retried on
            // the same recorder by the next startRecording.
            recorder.start();
            // 记录启动次数，再次开始录音时据此重新创建录音文件
            startCount++;
        } catch (IOException e) {
            e.printStackTrace();
            Logger.e(TAG + ", " + e.toString());
        }
    }

    /**
     * 删除录音
     */
    public void deleteRecord() {
        // recordFile still points at the path afterwards, so after a successful delete
        // getRecordPath returns an empty string because the file no longer exists.
        if (FileUtils.deleteFile(recordFile)) {
            Logger.i(SUCCESS);
        } else {
            Logger.i(FAILURE);
        }
    }

    /**
     * 获取录音文件路径
     *
     * @return 录音文件路径
     */
    public String getRecordPath() {
        if (recordFile == null || !recordFile.exists()) {
            Logger.i(TAG + ", recordFile return null");
            return "";
        }
        Logger.i(TAG + ", recordFile path:" + recordFile.getPath());
        return recordFile.getPath();
    }

    /**
     * 开始录音
     */
    public void startRecording() {
        if (recorder != null && recorder.isRecording()) {
            return;
        }
        // For example, start, stop, start gives two files, and only the second stays reachable
        // through this class.
        if (recorder != null && startCount == 0) {
            startRecorder();
        } else {
            createRecorder();
            startRecorder();
        }
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        if (recorder != null && recorder.isRecording()) {
            recorder.stop();
        }
    }
}
