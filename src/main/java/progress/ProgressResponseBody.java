package progress;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Wraps a response body and tells the listener (when there is one) how many bytes have been
 * read of how many, as the caller reads them; done is true at the end of the body.
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody body;

    @Nullable
    private final ProgressListener listener;

    private BufferedSource source;

    public ProgressResponseBody(ResponseBody body, @Nullable ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @NonNull
    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                private long read;

                @Override
                public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    read += n != -1 ? n : 0;
                    if (listener != null) {
                        listener.onProgress(read, body.contentLength(), n == -1);
                    }
                    return n;
                }
            });
        }
        return source;
    }
}
