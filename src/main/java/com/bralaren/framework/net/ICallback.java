/*
 * Hooks around one entity's request: its start, two points on the open HttpURLConnection, the end
 * of the response, and the outcome.
 */
package com.bralaren.framework.net;

import java.net.HttpURLConnection;

/**
 * 任务回调接口
 * @param <E> 实体类型
 */
public interface ICallback<E> {

	void onBeginRequest(E entity);

	void onCancel(E entity);

	void onFinish(E entity);

	void onError(E entity);

	void onInvalid(E entity);

	void onBeginConnection(HttpURLConnection connection);

	void onBeginResponse(HttpURLConnection connection);

	void onEndResponse(E entity);
}
