/*
 * Callback base for remote binary downloads. Subclasses must implement onFinish and onError, and
 * the other hooks, including the extra onDownloadProgress, do nothing unless overridden.
 */
package com.bralaren.framework.net.rbd;

import com.bralaren.framework.net.ICallback;

import java.net.HttpURLConnection;

public abstract class RBDCallback implements ICallback<RBDEntity> {

	@Override
	public abstract void onFinish(RBDEntity entity);

	@Override
	public abstract void onError(RBDEntity entity);

	@Override
	public void onCancel(RBDEntity entity) {}

	@Override
	public void onInvalid(RBDEntity entity) {}

	@Override
	public void onBeginResponse(HttpURLConnection connection) {}

	@Override
	public void onEndResponse(RBDEntity entity) {}

	@Override
	public void onBeginRequest(RBDEntity entity) {}

	@Override
	public void onBeginConnection(HttpURLConnection connection){}
	
	/**
	 * 下载进度
	 * @param entity
	 */
	public void onDownloadProgress(RBDEntity entity){}

}
