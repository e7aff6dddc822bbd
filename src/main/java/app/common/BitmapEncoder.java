/*
 * Compresses a bitmap to lossless PNG bytes in memory and returns them as a Base64 string, or an
 * empty string when the bitmap is null or compression throws.
 */
package app.common;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapEncoder {
    public static String encodeToBase64Png(Bitmap bitmap) {
        String base64 = "";
        if (bitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so Android ignores the quality argument of 100 here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();
                // ByteArrayOutputStream.close has no effect, so its bytes are still readable after
                // the close above.
                byte[] imgBytes = byteArrayOutputStream.toByteArray();
                // Base64.DEFAULT breaks the output into lines of 76 characters, so the returned
                // string contains newline characters.
                base64 = Base64.encodeToString(imgBytes, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.flush();
                        byteArrayOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return base64;
    }
}
