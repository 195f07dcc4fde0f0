/*
 * Reads typed values from org.json objects, with defaults for missing keys, and converts between
 * JSON text and Java objects, arrays and collections through one shared Gson instance. Each
 * JSONObject or JSONArray overload turns its argument into a string and delegates to the string
 * version.
 */
package com.bralaren.framework.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Array;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 读取与对象映射。取值时名称在前、JSON 在后；缺少或为 null 时返回 null、0 或 false。
 */
public class JsonUtils {

	/**
	 * getDate 不给格式时所用的格式
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private static final Gson gson = new Gson();

	public static String getString(String name, JSONObject json) {
		// isNull is true both for a missing key and for a JSON null. It is checked first because
		// optString would turn a JSON null into the text "null".
		return json.isNull(name) ? null : json.optString(name);
	}

	public static Date getDate(String name, JSONObject json) {
		return getDate(name, json, DATE_FORMAT);
	}

	/**
	 * 缺少或不符合格式时返回 null
	 */
	public static Date getDate(String name, JSONObject json, String format) {
		String value = getString(name, json);
		if (value == null) {
			return null;
		}
		try {
			// A new formatter is built on each call because SimpleDateFormat cannot be shared
			// across threads. parse accepts a match at the start of the text and ignores anything
			// after it.
			return new SimpleDateFormat(format, Locale.US).parse(value);
		} catch (ParseException e) {
			return null;
		}
	}

	public static int getInt(String name, JSONObject json) {
		// A missing key or a non-numeric value gives 0. Numeric strings such as "12" are coerced
		// to numbers.
		return json.optInt(name);
	}

	public static long getLong(String name, JSONObject json) {
		return json.optLong(name);
	}

	public static float getFloat(String name, JSONObject json) {
		// Read as a double and then narrowed, so large or very precise values lose precision.
		return (float) json.optDouble(name, 0);
	}

	public static double getDouble(String name, JSONObject json) {
		return json.optDouble(name, 0);
	}

	public static boolean getBoolean(String name, JSONObject json) {
		// The strings "true" and "false" are accepted in any letter case; anything else gives
		// false.
		return json.optBoolean(name);
	}

	/**
	 * 不是 JSON 对象时返回 null
	 */
	public static JSONObject asJSONObject(String res) {
		try {
			return new JSONObject(res);
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * 不是 JSON 数组时返回 null
	 */
	public static JSONArray asJSONArray(String res) {
		try {
			return new JSONArray(res);
		} catch (JSONException e) {
			return null;
		}
	}

	public static String toJSON(Object obj) {
		return gson.toJson(obj);
	}

	public static <T> T parseObject(JSONObject jo, Class<T> clazz) {
		return parseObject(jo.toString(), clazz);
	}

	public static <T> T parseObject(String jsonString, Class<T> clazz) {
		return gson.fromJson(jsonString, clazz);
	}

	public static <T> T[] parseArray(JSONArray ja, Class<T> clazz) {
		return parseArray(ja.toString(), clazz);
	}

	@SuppressWarnings("unchecked")
	public static <T> T[] parseArray(String jsonString, Class<T> clazz) {
		// An empty array of clazz provides the runtime array class, such as Foo[].class, which
		// Gson needs in order to build elements of type clazz.
		return (T[]) gson.fromJson(jsonString, Array.newInstance(clazz, 0).getClass());
	}

	public static <T> Collection<T> parseCollection(JSONArray ja,
			Class<?> collectionClazz, Class<T> genericType) {
		return parseCollection(ja.toString(), collectionClazz, genericType);
	}

	public static <T> Collection<T> parseCollection(String jsonString,
			Class<?> collectionClazz, Class<T> genericType) {
		// getParameterized builds a type such as ArrayList<Foo> at runtime, so each element is
		// deserialised as genericType.
		return gson.fromJson(jsonString, TypeToken.getParameterized(collectionClazz, genericType).getType());
	}
}
