package app.callback;

/**
 * Result of an asynchronous request: the data on success, or the error on failure.
 */
public interface ResultCallback<TData, TError> {

    void onSuccess(TData data);

    void onFail(TError error);
}
