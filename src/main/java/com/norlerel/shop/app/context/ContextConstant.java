/*
 * String constants shared across the app: the client version, sent as the "v" request header by
 * the model proxies, three response code strings, and the key "url".
 */
package com.norlerel.shop.app.context;

public class ContextConstant {

	public static final String VERSION = "1.0.0";
	/**
	 * 返回值Response200
	 */
	public static final String RESPONSECODE_200 = "200";
	/**
	 * 返回值201
	 */
	public static final String RESPONSECODE_201 = "201";
	/**
	 * 返回值204
	 */
	public static final String RESPONSECODE_204 = "204";

	public static final String WEBVIEW_URL = "url";
}
