/*
 * Gives parser subclasses short helpers over JsonUtils for reading typed fields, turning strings
 * into JSON objects or arrays, and mapping JSON to Java objects, arrays and collections. Each
 * helper passes straight through to JsonUtils.
 */
package com.bralaren.framework.data.parser;

import com.bralaren.framework.utils.JsonUtils;

import java.util.Collection;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {

	/**
	 * Text of an empty JSON array; EMPTYVALUE below is the text of an empty object.
	 */
	public static final String EMPTYARRAY = "[]";

	public static final String EMPTYVALUE = "{}";

	/**
	 * The field getters take the object first and the key second, then call JsonUtils with the key
	 * first; how a missing key is handled is left to JsonUtils.
	 */
	protected String getString(JSONObject json, String name) {
		return JsonUtils.getString(name, json);
	}

	protected Date getDate(JSONObject json, String name) {
		return JsonUtils.getDate(name, json);
	}

	protected Date getDate(JSONObject json, String name, String format) {
		return JsonUtils.getDate(name, json, format);
	}

	protected int getInt(JSONObject json, String name) {
		return JsonUtils.getInt(name, json);
	}

	protected long getLong(JSONObject json, String name) {
		return JsonUtils.getLong(name, json);
	}

	protected float getFloat(JSONObject json, String name) {
		return JsonUtils.getFloat(name, json);
	}

	protected double getDouble(JSONObject json, String name) {
		return JsonUtils.getDouble(name, json);
	}

	protected boolean getBoolean(JSONObject json, String name) {
		return JsonUtils.getBoolean(name, json);
	}

	protected JSONObject asJSONObject(String res) {
		return JsonUtils.asJSONObject(res);
	}

	protected JSONArray asJSONArray(String res) {
		return JsonUtils.asJSONArray(res);
	}
	
	protected String toJSON(Object obj){
		return JsonUtils.toJSON(obj);
	}
	
	protected <T> T parseObject(JSONObject jo, Class<T> clazz){
		return JsonUtils.parseObject(jo, clazz);
	}
	
	protected <T> T parseObject(String jsonString, Class<T> clazz){
		return JsonUtils.parseObject(jsonString, clazz);
	}
	
	@SuppressWarnings("unchecked")
	protected <T> T[] parseArray(JSONArray ja, Class<T> clazz){
		return JsonUtils.parseArray(ja, clazz);
	}
	
	@SuppressWarnings("unchecked")
	protected <T> T[] parseArray(String jsonString, Class<T> clazz){
		return JsonUtils.parseArray(jsonString, clazz);
	}
	
	/**
	 * collectionClazz picks the collection type to build, and genericType picks the element type
	 * each item is mapped to.
	 */
	protected <T> Collection<T> parseCollection(JSONArray ja, 
			Class<?> collectionClazz, Class<T> genericType){
		return JsonUtils.parseCollection(ja, collectionClazz, genericType);
	}
	
	protected <T> Collection<T> parseCollection(String jsonString, 
			Class<?> collectionClazz, Class<T> genericType){
		return JsonUtils.parseCollection(jsonString, collectionClazz, genericType);
	}
	
	/**
	 * JSONObject.NULL's equals also matches a Java null, so a null argument yields true, while a
	 * non-null JSONObject yields false.
	 */
	protected boolean isNull(JSONObject obj){
		return JSONObject.NULL.equals(obj);
	}
}
