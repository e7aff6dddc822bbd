/*
 * Stand-in for Google Maps and Places (com.google.android.gms.maps, com.google.android.libraries
 * .places, served as play-services-maps and places, but they need Google Play services and
 * Google's servers to start); maps and location services are not rebuilt. Written from the
 * app's calls. The current place is the position set by the system property "location"
 * ("latitude,longitude", with optional "location.name" and "location.address"), or a failed task
 * when none is set; map views draw no tiles but keep the camera, markers and listeners.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/** A finished task: it holds a result or the exception it failed with. */
public class Task<T> {
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public boolean isComplete() {
        return true;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
