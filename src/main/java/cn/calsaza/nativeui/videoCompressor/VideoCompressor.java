/*
 * Runs a video conversion off the main thread through an AsyncTask and reports the task's
 * lifecycle to an optional listener. compress starts a task with quality 1. The task calls
 * VideoController's convertVideo in the background and relays each progress value through
 * publishProgress. It then turns the final Boolean into onSuccess or onFailure. AsyncTask delivers
 * onStart, onProgress and the result callbacks on the main thread.
 */
package cn.calsaza.nativeui.videoCompressor;

import android.os.AsyncTask;

public class VideoCompressor {

    public static CompressTask compress(String inputPath, String outputPath, CompressListener l) {
        CompressTask task = new CompressTask(l, 1);
        // The paths arrive in doInBackground as strings[0] and strings[1], so input must come
        // before output.
        task.execute(inputPath, outputPath);
        return task;
    }

    public interface CompressListener {
        void onStart();
        void onSuccess();
        void onFailure();
        void onProgress(float percent);
    }

    public static class CompressTask extends AsyncTask<String, Float, Boolean> {

        private CompressListener l;
        private int quality;

        public CompressTask(CompressListener l, int quality) {
            this.l = l;
            this.quality = quality;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            return VideoController.getInstance().convertVideo(strings[0], strings[1], quality, new VideoController.CompressProgressListener() {
                @Override
                public void onProgress(float percent) {
                    publishProgress(percent);
                }
            });
        }

        @Override
        protected void onPostExecute(Boolean ret) {
            super.onPostExecute(ret);
            // A null listener is allowed, and then every callback is skipped.
            if (l != null) {
                if (ret) {
                    l.onSuccess();
                } else {
                    l.onFailure();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Float... values) {
            super.onProgressUpdate(values);
            if (l != null) {
                l.onProgress(values[0]);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (l != null) {
                l.onStart();
            }
        }
    }
}
