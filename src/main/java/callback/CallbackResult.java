/*
 * Holds a result value and its callback in final fields that only the constructor sets, and
 * exposes them through getters.
 */
package callback;

/**
 * 封装结果数据及其回调
 */
public class CallbackResult<TData> {

	private final TData data;

	private final ResultCallback callback;

	public CallbackResult(TData data, ResultCallback callback) {
		this.data = data;
		this.callback = callback;
	}

	public ResultCallback getCallback() {
		return callback;
	}

	public TData getData() {
		return data;
	}

}
