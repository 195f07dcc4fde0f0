/*
 * Loads one web view entity in two passes: from the cached JSON file when the device is offline,
 * then from the network, writing each raw response back to the file. getWebViewData drives both
 * passes, and subclasses supply the URL, the parser and the cache file name. Because getCacheData
 * returns true every time, the network request is always sent, even after cached data was
 * delivered.
 */
package com.norlerel.shop.app.model;

import android.text.TextUtils;

import com.norlerel.shop.Application;
import com.norlerel.shop.app.entity.IWebViewEntity;
import com.bralaren.framework.data.model.PageType;
import com.bralaren.framework.data.parser.IParser;
import com.bralaren.framework.net.ITask;
import com.bralaren.framework.net.ITaskContext;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;
import com.bralaren.framework.net.http.HttpFactory;
import com.bralaren.framework.utils.FileUtils;
import com.bralaren.framework.utils.HttpUtils;

public abstract class BaseWebViewModel<T extends IWebViewEntity> extends BaseModel<T> {

	public BaseWebViewModel(ITaskContext context) {
		super(context);
	}

	protected abstract String getUrl();

	public boolean getCacheData(Callback<IWebViewEntity> callback) {
		// The cache pass is tagged CachePage so the receiver can tell it from the later FirstPage
		// network result.
		callback.setPageType(PageType.CachePage);
		if (!TextUtils.isEmpty(getCacheFilePath())) {
			// Cached data is used only when offline; with a connection the first result the
			// callback sees is the network one.
			if (!HttpUtils.isNetWorkConnected(Application.get())) {
				String json = FileUtils.getStringFromCachePath(getCacheFilePath());
				if (!TextUtils.isEmpty(json)) {
					Entity<IWebViewEntity> pageEntity = new Entity<IWebViewEntity>();
					pageEntity.setParsedData(getParser().parseData(json));
					callback.onFinish(pageEntity);
				}
			}
		}
		return true;
	}

	public void getWebViewData(Callback<IWebViewEntity> callback) {
		// The cache pass gets callback.clone(), while the original callback is then marked
		// FirstPage and handed to the network task.
		if (getCacheData(callback.clone())) {
			callback.setPageType(PageType.FirstPage);
			Entity<IWebViewEntity> entity = new Entity<IWebViewEntity>();
			entity.setContext(getContext());
			entity.setBaseUrl(getUrl());
			// The parser is built for T, so it is cast through the raw IParser type to fit the
			// entity's IWebViewEntity type.
			entity.setParser((IParser<IWebViewEntity>) (IParser) getParser());
			ITask task = HttpFactory.get().createHttp(entity, new BaseModel.CallbackProxy<IWebViewEntity>(callback) {

				@Override
				public IWebViewEntity onProcessData(Entity<IWebViewEntity> entity, String data) {
					if (!TextUtils.isEmpty(getCacheFilePath())) {
						// The raw response text is saved before parsing, so the next offline load
						// parses it again.
						FileUtils.saveString2CachePath(data, getCacheFilePath());
					}
					return super.onProcessData(entity, data);
				}
			});
			task.excute();
		}
	}
}
