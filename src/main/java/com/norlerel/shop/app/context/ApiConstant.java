/*
 * Base URLs of the statistics and share-picture endpoints, each ending in "?" so query parameters
 * can follow directly.
 */
package com.norlerel.shop.app.context;

public class ApiConstant {
	/**
	 * 打点接口
	 */
	public static final String API_STATISTIC = "http://www.shop.example/api/statistic?";
	
	/**
	 * 分享图
	 */
	public static final String API_SHAREPIC = "http://www.shop.example/api/get_app_share_pic?";
}
