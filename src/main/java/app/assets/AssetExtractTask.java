package app.assets;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import api.ApiError;
import app.callback.ResultCallback;

public class AssetExtractTask extends AsyncTask<Void, Void, Boolean> {

    private final WeakReference<Context> contextRef;
    private final ResultCallback<Void, ApiError> callback;

    public AssetExtractTask(Context context, ResultCallback<Void, ApiError> callback) {
        // Holding the application context weakly avoids keeping an activity alive while the task
        // runs.
        this.contextRef = new WeakReference<>(context.getApplicationContext());
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // A cleared reference passes null, and prepareCache then fails on that null.
        // Copy errors are caught and only logged; an unzip error is logged and reported as a
        // failure, so onFail fires.
        return AssetExtractor.prepareCache(contextRef.get());
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (callback == null) {
            return;
        }
        if (result) {
            callback.onSuccess(null);
        } else {
            callback.onFail(null);
        }
    }
}
