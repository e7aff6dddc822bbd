package task;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;

import api.ApiError;

import app.callback.ResultCallback;
import app.common.MediaSaver;

/**
 * Turns an image picked for a chat (a content or file uri) into a local file off the main thread,
 * and hands its path to the callback, from where the chat compresses, uploads and sends it.
 */
public class ChatImageTask extends AsyncTask<Void, Void, File> {

    private final Context context;
    private final Uri uri;
    private final ResultCallback<String, ApiError> callback;

    public ChatImageTask(Context context, Uri uri, ResultCallback<String, ApiError> callback) {
        this.context = context;
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    protected File doInBackground(Void... voids) {
        return MediaSaver.uriToFile(context, uri);
    }

    @Override
    protected void onPostExecute(File file) {
        if (callback == null) {
            return;
        }
        if (file == null || !file.exists()) {
            callback.onFail(new ApiError(-1, "image not readable: " + uri));
        } else {
            callback.onSuccess(file.getAbsolutePath());
        }
    }
}
