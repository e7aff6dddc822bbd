/*
 * Counts bytes as they pass from the wrapped body to the network. writeTo wraps the given sink in
 * a counting ForwardingSink and buffers that. It then lets the wrapped body write through the
 * buffer and flushes, so the final bytes are counted too.
 */
package progress;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and tells the listener (when there is one) how many bytes have been
 * written of how many, as they are written.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody body;

    @Nullable
    private final ProgressListener listener;

    public ProgressRequestBody(RequestBody body, @Nullable ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        // contentLength is read once per write. If the wrapped body reports -1 for an unknown
        // length, done is never true.
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(@NonNull Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The counter belongs to each writeTo call, so a retried request starts counting
                // again from 0.
                written += byteCount;
                if (listener != null) {
                    listener.onProgress(written, total, written == total);
                }
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        body.writeTo(buffered);
        // Without this flush, bytes still held in the Okio buffer would reach neither the sink nor
        // the count.
        buffered.flush();
    }
}
