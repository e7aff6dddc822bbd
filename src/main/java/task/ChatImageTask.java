package task;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import api.ApiError;

import app.callback.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns an image picked for the chat into a local file path that the image message can
 * compress and upload: a file Uri gives its path, any other Uri is copied into the app's cache.
 * The result is delivered on the main thread.
 */
public class ChatImageTask extends AsyncTask<Void, Void, String> {

    private final Context context;
    private final Uri uri;
    private final ResultCallback<String, ApiError> callback;
    private String error;

    public ChatImageTask(Context context, Uri uri, ResultCallback<String, ApiError> callback) {
        this.context = context.getApplicationContext();
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... voids) {
        if (uri == null) {
            error = "image uri is null";
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(context.getCacheDir(), "chat_images");
        if (!dir.exists() && !dir.mkdirs()) {
            error = "cannot create " + dir;
            return null;
        }
        File target = new File(dir, System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                error = "cannot open " + uri;
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return target.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            error = e.getMessage();
            target.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (callback == null) return;
        if (path == null) {
            callback.onFail(new ApiError(-1, error));
        } else {
            callback.onSuccess(path);
        }
    }
}
