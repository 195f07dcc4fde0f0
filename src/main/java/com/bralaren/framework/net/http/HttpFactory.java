/*
 * Lazily creates one shared factory under a lock. Each createHttp call wraps an entity and its
 * callback in a new Task.
 */
package com.bralaren.framework.net.http;

import com.bralaren.framework.net.ITask;

/**
 * Http请求工厂
 * 
 */
public class HttpFactory {
	
	private static final byte[] mLock = new byte[]{};
	
	private static HttpFactory mInstance = null;
	
	public static final HttpFactory get() {
		synchronized(mLock) {
			if (mInstance == null) {
				mInstance = new HttpFactory();
			}
			return mInstance;
		}
	}
	
	private HttpFactory() {
	}
	
	public <TPARSED> ITask createHttp(
			Entity<TPARSED> entity, Callback<TPARSED> listener) {
		return new Task<TPARSED>(entity, listener);
	}
	
}
