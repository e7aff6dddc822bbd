package callback;

/**
 * 执行结果回调接口，使用泛型描述不同的结果数据类型
 */
public interface ResultCallback<TData> {

	// 成功回调，返回结果数据
	void onSuccess(TData data);

	// 错误回调
	void onError();

}
