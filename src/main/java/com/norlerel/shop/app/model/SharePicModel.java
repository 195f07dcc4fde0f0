/*
 * Requests a share picture for a shop page URL. getSharePic derives a keyword and a type from the
 * page URL, builds a GET query with a fixed sign parameter, and parses the reply with
 * SharePicParser. createParser returns null because the parser is set directly on the request
 * entity.
 */
package com.norlerel.shop.app.model;

import com.norlerel.shop.app.context.ApiConstant;
import com.norlerel.shop.app.parser.SharePicParser;
import com.bralaren.framework.data.parser.IParser;
import com.bralaren.framework.net.ITask;
import com.bralaren.framework.net.ITaskContext;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;
import com.bralaren.framework.net.http.HttpFactory;
import com.bralaren.framework.net.http.HttpType;

public class SharePicModel extends BaseModel<String> {
	private static final String APPSIGN = "sign=YOUR_APP_SIGN";
	private static final String API_ADDRESS = ApiConstant.API_SHAREPIC;
	
	public SharePicModel(ITaskContext context) {
		super(context);
	}

	@Override
	protected IParser<String> createParser() {
		return null;
	}

	public void getSharePic(String url, Callback<String> callback) {

		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append(API_ADDRESS).append("req=").append(getUrlKeyword(url)).
		append("&type=").append(getUrlType(url)).append("&").append(APPSIGN);
		
		Entity<String> entity = new Entity<String>();
		entity.setContext(getContext());
		entity.setBaseUrl(sbUrl.toString());
		entity.setHttpType(HttpType.Get);
		entity.setParser(new SharePicParser());
		
		BaseModel.CallbackProxy<String> proxy = new BaseModel.CallbackProxy<String>(callback);
		ITask task = HttpFactory.get().createHttp(entity, proxy);
		task.excute();
	}
	
	private String getUrlKeyword(String url) {
		// Index must be greater than 0, so the marker cannot sit at the very start; full URLs
		// always pass this test.
		if (url.toLowerCase().indexOf("/search/") > 0) {
			// Everything after the fixed search prefix is returned, so
			// ".../search/?m=2&word=shoes" gives "shoes"; the URL must begin with exactly that
			// prefix.
			return url.substring("http://www.shop.example/search/?m=2&word=".length());
		} else if (url.toLowerCase().indexOf("/item/") > 0) {
			int start = "http://www.shop.example/m/item/".length();
			// For ".../m/item/123/" the last "/" follows the number, so the result is "123".
			int end = url.lastIndexOf("/");
			// 商品编号后没有"/"时，编号止于查询串或链接末尾
			return url.substring(start, end < start ? url.split("[?#]")[0].length() : end);
		}
		// URLs with neither marker give an empty req value.
		return "";
	}
	
	private String getUrlType(String url) {
		// Checks "search/" without the leading slash, and any other URL is reported as "item".
		return url.toLowerCase().indexOf("search/") > 0 ? "search" : "item";
	}
}
