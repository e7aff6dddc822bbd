package app.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams whose close may fail without anything left to do about it.
 */
public class StreamUtil {

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
