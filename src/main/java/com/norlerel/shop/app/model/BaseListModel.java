/*
 * App-level paged list model that adds an optional JSON file cache and request headers on top of
 * the framework list model. A subclass turns caching on by overriding getCacheFileName.
 * getCacheData replays the cached file through the parser, and CallbackProxy overwrites that file
 * with the raw text of each first-page response. The proxy also attaches the logged-in user's
 * name, password and client version to requests, and shows a toast when there is no network.
 */
package com.norlerel.shop.app.model;

import android.text.TextUtils;
import android.widget.Toast;

import com.norlerel.shop.Application;
import com.norlerel.shop.R;
import com.norlerel.shop.app.context.ContextConstant;
import com.norlerel.shop.app.entity.UserEntity;
import com.bralaren.framework.data.model.PageType;
import com.bralaren.framework.net.ITaskContext;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;
import com.bralaren.framework.utils.FileUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

public abstract class BaseListModel<T> extends com.bralaren.framework.data.model.BaseListModel<T> {
	public static final String CACHE_FOLDER_JSON = "json";

	@Override
	protected int getFirstPageIndex() {
		// Pages are numbered from 1, so the first request asks for page 1.
		return 1;
	}

	public BaseListModel(ITaskContext context) {
		super(context);
	}

	@Override
	protected CallbackProxy<T> getCallBackProxy(Callback<ArrayList<T>> callback) {
		return new CallbackProxy<T>(this, callback);
	}

	protected String getCacheFileName() {
		return null;
	}

	protected String getCacheFilePath() {
		// Relative path in the cache directory; a file name "brands.json" gives
		// "json/brands.json", and a null or empty name gives null, which turns caching off.
		return TextUtils.isEmpty(getCacheFileName()) ? null : CACHE_FOLDER_JSON + File.separator + getCacheFileName();
	}

	@Override
	public boolean getCacheData(Callback<ArrayList<T>> callback) {
		super.getCacheData(callback);
		// The file cache is read after the framework's own cache step, and the method returns true
		// whether or not a file was found or parsed.
		if (!TextUtils.isEmpty(getCacheFileName())) {
			String json = FileUtils.getStringFromCachePath(getCacheFilePath());
			if (!TextUtils.isEmpty(json)) {
				Entity<ArrayList<T>> pageEntity = new Entity<ArrayList<T>>();
				pageEntity.setParsedData(getParser().parseData(json));
				// The cached page is handed to the callback synchronously, before any network
				// response can arrive.
				callback.onFinish(pageEntity);
			}
		}
		return true;
	}

	public static class CallbackProxy<T> extends com.bralaren.framework.data.model.BaseListModel.CallbackProxy<T> {

		public CallbackProxy(BaseListModel<T> model, Callback<ArrayList<T>> callback) {
			super(model, callback);
		}

		@Override
		public ArrayList<T> onProcessData(Entity<ArrayList<T>> entity, String data) {
			// Only first-page responses are written, so the file always holds page one and later
			// pages never replace it.
			if (getPageType() == PageType.FirstPage) {
				String path = ((BaseListModel<T>) mModel).getCacheFilePath();
				if (!TextUtils.isEmpty(path)) {
					FileUtils.saveString2CachePath(data, path);
				}
			}
			return super.onProcessData(entity, data);
		}

		@Override
		public void onBeginConnection(HttpURLConnection connection) {
			super.onBeginConnection(connection);
			// All three headers are added only for a logged-in user; anonymous requests carry
			// neither credentials nor the version.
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
		public void onError(Entity<ArrayList<T>> entity) {
			// status -2: no network connection
			if (entity.getEntityStatus() == -2) {
				// The toast uses the application context, so it needs no activity to show.
				Toast.makeText(Application.get(), R.string.network_invalid, Toast.LENGTH_SHORT).show();
			}
			super.onError(entity);
		}
	}
}
