package app.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The body of an answer, read completely when it is made, since HttpUtils closes the connection
 * right after.
 */
public class HttpResponse {

    private final String body;

    public HttpResponse(InputStream in) throws IOException {
        if (in == null) {
            body = "";
            return;
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            body = out.toString(StandardCharsets.UTF_8.name());
        }
    }

    public String getBody() {
        return body;
    }
}
