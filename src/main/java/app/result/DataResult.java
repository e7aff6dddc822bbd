/*
 * Contract for an operation result that exposes a success flag, an error and the data, each typed
 * separately.
 */
package app.result;

public interface DataResult<TData, TError> {
    boolean isSuccess();
    TError getError();

    TData data();
}
