/*
 * Holds a lazily created parser and a weakly held context for a request that yields a single
 * value. Its CallbackProxy passes each lifecycle event to a wrapped callback when one is present.
 */
package com.bralaren.framework.data.model;

import com.bralaren.framework.data.parser.IParser;
import com.bralaren.framework.net.ITaskContext;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

public abstract class BaseModel<T> {

	private IParser<T> mParser;
	private WeakReference<ITaskContext> mContext;

	/**
	 * 获取解码器
	 */
	public final IParser<T> getParser() {
		if (mParser == null) {
			mParser = createParser();
		}
		return mParser;
	}

	/**
	 * Null when built with the no-argument constructor, or once the context has been garbage
	 * collected.
	 */
	protected ITaskContext getContext() {
		return mContext != null ? mContext.get() : null;
	}

	public BaseModel() {

	}

	public BaseModel(ITaskContext context) {
		mContext = new WeakReference<ITaskContext>(context);
	}

	/**
	 * 创建解码器
	 */
	protected abstract IParser<T> createParser();

    /**
     * 回调包装类
     */
	public static class CallbackProxy<T> extends Callback<T> {

		protected Callback<T> mCallback;

		public CallbackProxy(Callback<T> callback) {
			this.mCallback = callback;
		}

		/**
		 * Unlike the other events, processing is not forwarded: the wrapped callback's
		 * onProcessData is never called here, and the result comes from Callback's own
		 * implementation.
		 */
		@Override
		public T onProcessData(Entity<T> entity, String result) {
			return super.onProcessData(entity, result);
		}

		@Override
		public void onFinish(Entity<T> entity) {
			// A null wrapped callback turns every event except processing into a silent no-op.
			if (mCallback != null) {
				mCallback.onFinish(entity);
			}
		}

		@Override
		public void onError(Entity<T> entity) {
			if (mCallback != null) {
				mCallback.onError(entity);
			}
		}

		@Override
		public void onCancel(Entity<T> entity) {
			if (mCallback != null) {
				mCallback.onCancel(entity);
			}
		}

		@Override
		public void onInvalid(Entity<T> entity) {
			if (mCallback != null) {
				mCallback.onInvalid(entity);
			}
		}

		@Override
		public void onBeginResponse(HttpURLConnection conn) {
			if (mCallback != null) {
				mCallback.onBeginResponse(conn);
			}
		}

		@Override
		public void onEndResponse(Entity<T> entity) {
			if (mCallback != null) {
				mCallback.onEndResponse(entity);
			}
		}

		@Override
		public void onBeginRequest(Entity<T> entity) {
			if (mCallback != null) {
				mCallback.onBeginRequest(entity);
			}
		}

		@Override
		public void onBeginConnection(HttpURLConnection conn) {
			if (mCallback != null) {
				mCallback.onBeginConnection(conn);
			}
		}

		@Override
		public void onDownloadProgress(Entity<T> entity) {
			if (mCallback != null) {
				mCallback.onDownloadProgress(entity);
			}
		}
	}
}
