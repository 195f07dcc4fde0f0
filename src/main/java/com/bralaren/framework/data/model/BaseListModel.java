/*
 * Loads a list resource page by page over HTTP, tracking either a page index or a server cursor
 * depending on isCursorMode. getFirstPage resets that position and, like getNextPage, calls
 * getPageData. getPageData builds an Entity from the URL, the cached parser and the context, then
 * runs an HttpFactory task with a CallbackProxy wrapped around the caller's callback. The proxy
 * forwards every event and, on onFinish only, advances the model's position for the next request.
 */
package com.bralaren.framework.data.model;

import com.bralaren.framework.data.parser.IParser;
import com.bralaren.framework.net.ITask;
import com.bralaren.framework.net.ITaskContext;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;
import com.bralaren.framework.net.http.HttpFactory;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;

public abstract class BaseListModel<T> {

	private IParser<ArrayList<T>> mParser;
	/**
	 * Held weakly, so getContext returns null when no context was given or it has since been
	 * collected.
	 */
	private WeakReference<ITaskContext> mContext;
	/**
	 * Both position fields start from the first-page hooks; getFirstPage and the proxy reset and
	 * advance only the one that matches isCursorMode.
	 */
	protected int mPageIndex = getFirstPageIndex();
	protected String mNextCursor = getFirtPageCursor();

	public BaseListModel() {

	}

	public BaseListModel(ITaskContext context) {
		mContext = new WeakReference<ITaskContext>(context);
	}

	protected int getFirstPageIndex() {
		return 0;
	}

	protected String getFirtPageCursor() {
		return "";
	}

	protected ITaskContext getContext() {
		return mContext != null ? mContext.get() : null;
	}

	public boolean getFirstPage(boolean loadcache,
			Callback<ArrayList<T>> callback) {
		// Without cache data, nothing is loaded when caching was requested
		if (loadcache && !getCacheData(callback.clone())) {
			return false;
		}
		// The cache path works on a clone, and this callback is marked FirstPage only after it.
		// The base getCacheData always returns true, so only an override can make this method
		// return false.
		callback.setPageType(PageType.FirstPage);
		if (isCursorMode()) {
			mNextCursor = getFirtPageCursor();
		} else {
			mPageIndex = getFirstPageIndex();
		}
		getPageData(callback);
		return true;
	}

	/**
	 * Uses whatever position the last finished request left. In index mode starting at 0, the
	 * first page requests index 0, its onFinish makes it 1, and this call then requests index 1.
	 */
	public void getNextPage(Callback<ArrayList<T>> callback) {
		callback.setPageType(PageType.NextPage);
		getPageData(callback);
	}

	public boolean getCacheData(Callback<ArrayList<T>> callback) {
		callback.setPageType(PageType.CachePage);
		return true;
	}

	protected void getPageData(Callback<ArrayList<T>> callback) {
		Entity<ArrayList<T>> entity = new Entity<ArrayList<T>>();
		entity.setBaseUrl(getUrl(callback));
		entity.setParser(getParser());
		entity.setContext(getContext());
		// 生成代理
		CallbackProxy<T> proxyCallback = getCallBackProxy(callback);
		ITask task = HttpFactory.get().createHttp(entity, proxyCallback);
		task.excute();
	}
	
	/**
	 * 获取回调代理
	 */
	protected CallbackProxy<T> getCallBackProxy(Callback<ArrayList<T>> callback){
		return new CallbackProxy<T>(this, callback);
	}

	/**
	 * Hook that lets a subclass choose the URL per callback, for example by its page type; the
	 * default ignores the callback.
	 */
	protected String getUrl(Callback<ArrayList<T>> callback) {
		return getUrl();
	}
	
	/**
	 * Created once and cached, so the parser handed to each Entity is the same instance the proxy
	 * later asks for the next cursor.
	 */
	public final IParser<ArrayList<T>> getParser() {
		if (mParser == null) {
			mParser = createParser();
		}
		return mParser;
	}

	protected abstract IParser<ArrayList<T>> createParser();

	protected abstract String getUrl();
	
	protected abstract boolean isCursorMode();

    /**
     * 回调包装类
     */
	public static class CallbackProxy<T> extends Callback<ArrayList<T>> {

		protected BaseListModel<T> mModel;
		protected Callback<ArrayList<T>> mCallback;

		@Override
		public void setPageType(PageType pagetype) {
			mCallback.setPageType(pagetype);
		}

		@Override
		public PageType getPageType() {
			return mCallback.getPageType();
		}
		
		public CallbackProxy(BaseListModel<T> model,
				Callback<ArrayList<T>> callback) {
			mModel = model;
			mCallback = callback;
		}

		@Override
		public ArrayList<T> onProcessData(Entity<ArrayList<T>> entity,
				String result) {
			return mCallback != null ? mCallback.onProcessData(entity, result)
					: super.onProcessData(entity, result);
		}

		@Override
		public void onFinish(Entity<ArrayList<T>> entity) {
			if (mCallback != null) {
				mCallback.onFinish(entity);
			}
			// The caller's onFinish runs before the position moves, so it still sees the index or
			// cursor of the page just loaded.
			if (mModel != null) {
				if (mModel.isCursorMode()) {
					mModel.mNextCursor = mModel.getParser().getNextCuror();
				} else {
					mModel.mPageIndex++;
				}
			}
		}

		@Override
		public void onError(Entity<ArrayList<T>> entity) {
			if (mCallback != null) {
				mCallback.onError(entity);
			}
		}

		@Override
		public void onCancel(Entity<ArrayList<T>> entity) {
			if (mCallback != null) {
				mCallback.onCancel(entity);
			}
		}

		@Override
		public void onInvalid(Entity<ArrayList<T>> entity) {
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
		public void onEndResponse(Entity<ArrayList<T>> entity) {
			if (mCallback != null) {
				mCallback.onEndResponse(entity);
			}
		}

		@Override
		public void onBeginRequest(Entity<ArrayList<T>> entity) {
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
		public void onDownloadProgress(Entity<ArrayList<T>> entity) {
			if (mCallback != null) {
				mCallback.onDownloadProgress(entity);
			}
		}
	}
}
