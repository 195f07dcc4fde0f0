/*
 * Turns a response string into T and reports status and paging.
 */
package com.bralaren.framework.data.parser;

/**
 * 解析器
 */
public interface IParser<T> {

	T parseData(String data);

	boolean getIsOk();

	String getCode();

	String getMessage();

	/**
	 * 下一页的游标
	 */
	String getNextCuror();

	int getPageCount();
}
