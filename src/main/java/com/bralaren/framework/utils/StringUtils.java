/*
 * Hashes strings with MD5 and splits the query part of a URL into a key-value map.
 */
package com.bralaren.framework.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 字符串相关
 */
public class StringUtils {

	/**
	 * UTF-8 字节的 MD5，32 位小写十六进制
	 */
	public static String MD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The 02 pad keeps leading zeros, so byte 10 prints as 0a and every digest is
				// exactly 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 and UTF-8 are required on every Java platform, so these catches only rewrap
			// checked exceptions.
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * url 中 ? 之后（# 之前）的参数；值保持原样，不解码
	 */
	public static Map<String, String> parseUrl(String url) {
		Map<String, String> params = new HashMap<String, String>();
		int start = url.indexOf('?');
		if (start < 0) {
			return params;
		}
		String query = url.substring(start + 1);
		int end = query.indexOf('#');
		if (end >= 0) {
			query = query.substring(0, end);
		}
		// Empty pairs, from && or a trailing &, are skipped. A repeated key keeps its last value,
		// and a key with no = maps to "". For example, a=1&b&&a=2 gives a=2 and b="".
		for (String pair : query.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			if (eq < 0) {
				params.put(pair, "");
			} else {
				params.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return params;
	}
}
