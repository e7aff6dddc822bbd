package handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler that holds its owner weakly, so queued messages do not keep the owner alive.
 * Each message is handed to {@link #handleMessage(Object, Message)} with the owner, or with
 * null once the owner has been collected.
 */
public abstract class WeakHandler<T> extends Handler {

    private final WeakReference<T> reference;

    public WeakHandler(Looper looper, T owner) {
        super(looper);
        this.reference = new WeakReference<>(owner);
    }

    @Override
    public final void handleMessage(Message msg) {
        handleMessage(reference.get(), msg);
    }

    protected abstract void handleMessage(T owner, Message msg);
}
