/*
 * Sends tracking GET requests to the statistics endpoint for three events: app open, search and
 * brand click. Each method builds a base query of action, category, platform, sign and the
 * URL-encoded device IMEI as uid. It signs that base query with its MD5 hash and sends the request
 * through a proxy that wraps a null callback. The shared proxy still adds the login headers and
 * the no-network toast.
 */
package com.norlerel.shop.app.model;

import com.norlerel.shop.app.context.ApiConstant;
import com.bralaren.framework.data.parser.IParser;
import com.bralaren.framework.net.ITask;
import com.bralaren.framework.net.http.Entity;
import com.bralaren.framework.net.http.HttpFactory;
import com.bralaren.framework.net.http.HttpType;
import com.bralaren.framework.utils.DeviceUtils;
import com.bralaren.framework.utils.StringUtils;

import java.net.URLEncoder;

public class StatisticModel extends BaseModel<String> {

	public StatisticModel() {
		// No task context is passed, so each request entity receives whatever getContext() returns
		// for a null context.
		super(null);
	}

	@Override
	protected IParser<String> createParser() {
		return null;
	}

	/**
	 * 打点-打开程序
	 */
	public void postOpenApp() {
		// The one-argument URLEncoder.encode uses the platform default charset.
		String url = "action=open&category=app_home&pf=android&sign=YOUR_APP_SIGN&uid=" + URLEncoder.encode(DeviceUtils.getIMEI());
		StringBuilder sbUrl = new StringBuilder();
		// The signature covers only the query text, not the endpoint address.
		sbUrl.append(ApiConstant.API_STATISTIC).append(url).append("&signature=")
				.append(StringUtils.MD5(url));

		Entity<String> entity = new Entity<String>();
		entity.setContext(getContext());
		entity.setBaseUrl(sbUrl.toString());
		entity.setHttpType(HttpType.Get);

		// No caller callback is wrapped, so only the proxy's own handling runs on completion or
		// error.
		BaseModel.CallbackProxy<String> callback = new BaseModel.CallbackProxy<String>(null);

		ITask task = HttpFactory.get().createHttp(entity, callback);

		task.excute();
	}

	/**
	 * 打点-搜索
	 * @param goodsName	搜索关键字
	 */
	public void postSearchBar(String goodsName) {
		String url = "action=search&category=searchbar&pf=android&sign=YOUR_APP_SIGN&uid=" + URLEncoder.encode(DeviceUtils.getIMEI());
		StringBuilder sbUrl = new StringBuilder();
		// opt_value is appended outside the signed text, so every search word gets the same
		// signature.
		sbUrl.append(ApiConstant.API_STATISTIC).append(url).append("&opt_value=").append(URLEncoder.encode(goodsName)).append("&signature=")
				.append(StringUtils.MD5(url));

		Entity<String> entity = new Entity<String>();
		entity.setContext(getContext());
		entity.setBaseUrl(sbUrl.toString());
		entity.setHttpType(HttpType.Get);

		BaseModel.CallbackProxy<String> callback = new BaseModel.CallbackProxy<String>(null);

		ITask task = HttpFactory.get().createHttp(entity, callback);

		task.excute();
	}
	
	/**
	 * 打点-品牌
	 * @param brand	品牌
	 */
	public void postBrandClick(String brand) {
		String url = "action=click&category=brand&pf=android&sign=YOUR_APP_SIGN&uid=" + URLEncoder.encode(DeviceUtils.getIMEI());
		StringBuilder sbUrl = new StringBuilder();
		// As in the search event, the brand value is left out of the MD5 input, so the signature
		// depends only on the base query and the IMEI.
		sbUrl.append(ApiConstant.API_STATISTIC).append(url).append("&opt_value=").append(URLEncoder.encode(brand)).append("&signature=")
		.append(StringUtils.MD5(url));
		
		Entity<String> entity = new Entity<String>();
		entity.setContext(getContext());
		entity.setBaseUrl(sbUrl.toString());
		entity.setHttpType(HttpType.Get);
		
		BaseModel.CallbackProxy<String> callback = new BaseModel.CallbackProxy<String>(null);
		
		ITask task = HttpFactory.get().createHttp(entity, callback);
		
		task.excute();
	}
}
