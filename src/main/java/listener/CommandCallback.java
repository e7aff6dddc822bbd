package listener;

import callback.ResultCallback;

/**
 * Result of a bridge command (for example the Alipay sign-in) written as a lambda: only the
 * success result is handled; a command that fails reports its failure through the result text,
 * so onError has nothing more to do.
 */
@FunctionalInterface
public interface CommandCallback<T> extends ResultCallback<T> {

    @Override
    default void onError() {
    }
}
