/*
 * Records camera video into MP4 segments shown in a TextureView preview, then joins them into one
 * file. setPreviewView registers a listener that opens the back camera once the texture exists.
 * openCamera picks a size through SizeSelector and writes it into a CamcorderProfile, which
 * prepareRecorder later hands to the MediaRecorder. toggleRecording starts a segment in a new
 * timestamped file, finishSegment stops it and keeps its path, and saveVideo appends every kept
 * segment's tracks into outputDir/outputName. outputDir and outputName must be set before
 * recording and saving.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.view.TextureView;

import cn.calsaza.function.util.Logger;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VideoRecorder {
    private static final String TAG = "b";
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private TextureView previewView;
    /**
     * Filled by openCamera and read by prepareRecorder, so recording needs an opened camera first.
     */
    private CamcorderProfile profile;
    /**
     * Kept so switchCamera can reopen a camera on the same preview texture.
     */
    private SurfaceTexture surfaceTexture;
    /**
     * True only between a successful start() and the next stop attempt.
     */
    private boolean recording;
    private File outputDir;
    private String outputName;
    /**
     * The current segment's file; each newOutputFile call replaces it.
     */
    private File outputFile;

    //已录制的分段文件路径
    private final List<String> segmentPaths = new ArrayList<String>();

    /**
     * Created eagerly; releaseRecorder nulls it and prepareRecorder builds a fresh one when
     * needed.
     */
    public VideoRecorder() {
        mediaRecorder = new MediaRecorder();
    }

    /**
     * new record multi file
     */
    private void newOutputFile() {
        // Each segment gets its own file named with the current millisecond time inside outputDir.
        // setOutputFile has to come before prepare(), so prepareRecorder calls this after the
        // other setters.
        outputFile = new File(outputDir, "HNCache_" + System.currentTimeMillis() + ".mp4");
        mediaRecorder.setOutputFile(outputFile.getPath());
    }

    /**
     * merge video into mp4
     */
    private void mergeSegments() {
        // A segment that fails to parse is logged and skipped, so the result holds only the
        // readable ones.
        List<Movie> mergedSegments = new ArrayList<>();
        for (String segmentPath : segmentPaths) {
            try {
                Movie m = MovieCreator.build(segmentPath);
                mergedSegments.add(m);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        List<Track> videoTracks = new LinkedList<Track>();
        List<Track> audioTracks = new LinkedList<Track>();

        // Only tracks whose handler is "soun" or "vide" are kept; any other track type is dropped.
        for (Movie m : mergedSegments) {
            for (Track t : m.getTracks()) {
                if (t.getHandler().equals("soun")) {
                    audioTracks.add(t);
                }
                if (t.getHandler().equals("vide")) {
                    videoTracks.add(t);
                }
            }
        }

        // AppendTrack joins tracks in segmentPaths order, which is recording order.
        Movie result = new Movie();
        if (!audioTracks.isEmpty()) {
            try {
                result.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!videoTracks.isEmpty()) {
            try {
                result.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Container out = new DefaultMp4Builder().build(result);
        FileChannel fc = null;
        try {
            // Mode "rw" creates the file if it is absent; without it the merge is abandoned.
            fc = new RandomAccessFile(new File(outputDir, outputName), "rw").getChannel();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        try {
            // Truncating first keeps a longer earlier file at the same name from leaving trailing
            // bytes after the new content.
            fc.truncate(0);
            out.writeContainer(fc);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                fc.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * isSwitch true opens camera id 1, otherwise id 0. Any held camera is released first so only
     * one is open. The chosen size sets both the preview and the recording frame, and the bit rate
     * is width*2*height, e.g. 1920x1080 gives 4,147,200. The view must already be measured,
     * because its size drives the choice.
     */
    private void openCamera(boolean isSwitch, SurfaceTexture surface) {
        if (camera != null) {
            releaseCamera();
            camera = null;
        }
        if (!isSwitch) {
            camera = Camera.open(0);
        } else {
            camera = Camera.open(1);
        }
        if (camera != null) {
            camera.setDisplayOrientation(90);
            try {
                camera.setPreviewTexture(surface);
                Camera.Parameters parameters = camera.getParameters();
                List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
                Camera.Size optimalPreviewSize;
                List<Camera.Size> videoSizes = parameters.getSupportedVideoSizes();
                optimalPreviewSize = SizeSelector.chooseOptimalSize(videoSizes, previewSizes, previewView.getMeasuredWidth(), previewView.getMeasuredHeight());
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);

                profile.videoBitRate = optimalPreviewSize.width * 2 * optimalPreviewSize.height;
                profile.videoFrameWidth = optimalPreviewSize.width;
                profile.videoFrameHeight = optimalPreviewSize.height;
                //获取支持的对焦模式,不要写死，因为支持模式跟硬件相关
                List<String> focusModes = parameters.getSupportedFocusModes();
                // Continuous video focus is set only if some supported mode string contains it;
                // otherwise the camera keeps its default.
                if (focusModes != null) {
                    for (String mode : focusModes) {
                        if (mode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                        }
                    }
                }
                // set preview size and make any resize, rotate or
                // reformatting changes here
                parameters.setPreviewSize(profile.videoFrameWidth, profile.videoFrameHeight);

                // start preview with new settings
                camera.setParameters(parameters);
                camera.startPreview();
                // The view is shown only after the preview has started.
                previewView.setAlpha(1f);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The call order follows MediaRecorder's state rules: unlock the camera, attach it, set
     * sources, then profile, orientation and output file, then prepare(). On any failure the
     * recorder is released and false is returned, so the next attempt starts with a new recorder.
     */
    private boolean prepareRecorder() {
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        }

        try {
            // unlock() hands the camera to MediaRecorder; toggleRecording calls lock() after
            // stopping to take it back.
            camera.unlock();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setProfile(profile);
            mediaRecorder.setOrientationHint(90);

            newOutputFile();
        } catch (Exception e) {
            Logger.e(TAG + ", prepareRecord,exception=" + e.toString() + ",cause=" + e.getCause());
            e.printStackTrace();
            releaseRecorder();
            return false;
        }

        try {
            mediaRecorder.prepare();
            return true;
        } catch (IllegalStateException e) {
            Logger.e(TAG + ", IllegalStateException preparing MediaRecorder: " + e.getMessage());
            releaseRecorder();
            return false;
        } catch (IOException e) {
            Logger.e(TAG + ", IOException preparing MediaRecorder: " + e.getMessage());
            releaseRecorder();
            return false;
        }
    }

    /**
     * The preview is stopped before release, and the field is nulled so later checks see no
     * camera.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            // reset() returns the recorder to its idle state before release() frees it.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }

    }

    /**
     * recording becomes true only after start() succeeds; a failed start releases the recorder and
     * leaves it false.
     */
    private void startRecording() {
        if (prepareRecorder()) {
            try {
                mediaRecorder.start();
                Logger.i(TAG + "=========mMediaRecorder.start==========");
                recording = true;
            } catch (RuntimeException e) {
                releaseRecorder();
                Logger.i(TAG + ", RuntimeException: start() is called immediately after stop()");
            }
        }
    }

    /**
     * Returns the merged file only when it exists as a regular file, otherwise null.
     */
    public File getOutputFile() {
        File file = new File(outputDir, outputName);
        if (file.exists() && !file.isDirectory()) {
            return file;
        }
        return null;
    }

    public Bitmap getThumbnail() {
        return ThumbnailUtils.createVideoThumbnail(getOutputFile().getPath(), 2);
    }

    /**
     * 闪光灯开关
     */
    public void setTorch(boolean isCheck) {
        if (camera == null) {
            camera = camera.open();
        }
        Camera.Parameters parameters = camera.getParameters();
        if (isCheck) {
            //开启手电筒
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        } else {
            //关闭手电筒
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        camera.setParameters(parameters);
    }

    /**
     * When recording, stop() failing deletes the segment file, and the recorder is released and
     * the camera relocked in either case. Segments stopped here are not added to segmentPaths, so
     * saveVideo leaves them out.
     */
    public void toggleRecording() {
        if (recording) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                Logger.e(TAG + ", RuntimeException: stop() is called immediately after start()");
                //noinspection ResultOfMethodCallIgnored
                outputFile.delete();
            }
            releaseRecorder();
            camera.lock();
            recording = false;
        } else {
            startRecording();
        }
    }


    public void releaseAll() {
        releaseCamera();
        releaseRecorder();
    }


    /**
     * Call before the texture becomes available, or the first onSurfaceTextureAvailable is missed
     * and no camera opens.
     */
    public void setPreviewView(TextureView previewView) {
        this.previewView = previewView;
        this.previewView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                openCamera(false, surface);
                // Stored after opening so switchCamera can reuse this texture.
                surfaceTexture = surface;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (camera != null) {
                    releaseCamera();
                }

                if (mediaRecorder != null) {
                    releaseRecorder();
                }
                // Returning true lets the view release the SurfaceTexture.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    /**
     * Unreadable or unwritable directories are only logged; the directory is still kept.
     */
    public void setOutputDir(File outputDir) {
        this.outputDir = outputDir;
        if (!this.outputDir.canRead()) {
            Logger.i(TAG + ", can't read");
        }

        if (!this.outputDir.canWrite()) {
            Logger.i(TAG + ", can't write");
        }
    }

    public void setOutputName(String outputName) {
        this.outputName = outputName;
    }

    /**
     * Stops the segment and adds its path only if stop() succeeds. The recorder is not released
     * nor the camera relocked here, so the next startRecording reuses this recorder. recording is
     * cleared before stop(), so a failed stop also ends the recording state.
     */
    public void finishSegment() {
        Logger.i(TAG + ", record path:" + outputFile.getPath());
        if (recording) {
            recording = false;
            try {
                mediaRecorder.stop();
                segmentPaths.add(outputFile.getPath());
                Logger.i(TAG + ", record path:" + outputFile.getPath() + "，videoSize=" + segmentPaths.size());
            } catch (RuntimeException e) {
                Logger.e(TAG + ", RuntimeException: stop() is called immediately after start(), r=" + e.toString());
            }
        }
    }

    /**
     * The merge runs on the calling thread, and segmentPaths is never cleared, so a later save
     * also includes earlier segments.
     */
    public void saveVideo() {
        mergeSegments();
    }

    /**
     * With isSwitch true, camera 1 opens on the first pass and the loop ends. With false, camera 0
     * is reopened on every pass, e.g. twice on a two-camera device. With no cameras nothing
     * happens.
     */
    public void switchCamera(boolean isSwitch) {
        int cameraCount;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (isSwitch) {
                openCamera(true, surfaceTexture);
                break;
            } else {
                openCamera(false, surfaceTexture);
            }
        }
    }
}
