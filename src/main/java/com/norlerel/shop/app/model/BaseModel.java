/*
 * App-level base for single-object models. It defines the same optional JSON cache path as the
 * list model and a CallbackProxy that adds the auth and version headers and a no-network toast.
 * Unlike the list model it neither reads nor writes the cache itself; subclasses such as
 * BaseWebViewModel call getCacheFilePath for that.
 */
package com.norlerel.shop.app.model;

import android.text.TextUtils;
import android.widget.Toast;

import com.norlerel.shop.Application;
import com.norlerel.shop.R;
import com.norlerel.shop.app.context.ContextConstant;
import com.norlerel.shop.app.entity.UserEntity;
import com.bralaren.framework.net.ITaskContext;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;

import java.io.File;
import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

public abstract class BaseModel<T> extends com.bralaren.framework.data.model.BaseModel<T> {
	public static final String CACHE_FOLDER_JSON = "json";

	public BaseModel(ITaskContext context) {
		super(context);
	}

	protected String getCacheFileName() {
		return null;
	}

	protected String getCacheFilePath() {
		// Null unless a subclass returns a non-empty name, for example "about.json" gives
		// "json/about.json".
		return TextUtils.isEmpty(getCacheFileName()) ? null : CACHE_FOLDER_JSON + File.separator + getCacheFileName();
	}

	public static class CallbackProxy<T> extends com.bralaren.framework.data.model.BaseModel.CallbackProxy<T> {

		public CallbackProxy(Callback<T> callback) {
			super(callback);
		}

		@Override
		public void onBeginConnection(HttpURLConnection connection) {
			super.onBeginConnection(connection);
			// Requests carry the id, the password on HTTPS only, and the version only while
			// UserEntity reports a login.
			if (UserEntity.get().isLogin()) {
				connection.addRequestProperty("Custom-Auth-Name", UserEntity.get().id);
				// the password goes over an encrypted connection only
				if (connection instanceof HttpsURLConnection) {
					connection.addRequestProperty("Custom-Auth-Key", UserEntity.get().password);
				}
				connection.addRequestProperty("v", ContextConstant.VERSION);
			}
		}

		@Override
		public void onError(Entity<T> entity) {
			// status -2: no network connection
			if (entity.getEntityStatus() == -2) {
				// Status -2 means no network connection; the framework's error handling still runs
				// after the toast.
				Toast.makeText(Application.get(), R.string.network_invalid, Toast.LENGTH_SHORT).show();
			}
			super.onError(entity);
		}

	}
}
