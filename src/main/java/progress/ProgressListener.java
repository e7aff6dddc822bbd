package progress;

/**
 * Told how far a request or response body has been written or read.
 */
public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
