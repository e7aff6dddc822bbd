/*
 * Generic single-method listener that delivers one result of type TResult.
 */
package app.callback2;

public interface ResultCallback<TResult> {
    void onResult(TResult tResult);
}
