/*
 * Mutable DataResult whose success depends only on the error being null; data and error are set
 * independently.
 */
package app.result;

public class SimpleResult<TData, TError> implements DataResult<TData, TError> {
    private TData data;
    private TError error;

    @Override
    public boolean isSuccess() {
        // A result with no error counts as successful even when its data is also null, and a
        // result with both set counts as failed.
        return  getError() == null;
    }

    @Override
    public TError getError() {
        return error;
    }

    @Override
    public TData data() {
        return data;
    }

    public void setData(TData data) {
        this.data = data;
    }

    public void setError(TError error) {
        this.error = error;
    }
}
