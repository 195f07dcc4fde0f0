/*
 * Stores the status flag, code, message, next cursor and page count that a concrete JSON parser
 * sets while parsing, and returns them through the IParser getters.
 */
package com.bralaren.framework.data.parser;

public abstract class BaseJsonParser<T> extends JsonParser implements IParser<T> {

	protected boolean mIsOk;
	protected String mCode;
	protected String mMessage;
	protected String mCursor;
	protected int mPageCount;

	@Override
	public boolean getIsOk() {
		return mIsOk;
	}

	@Override
	public String getCode() {
		return mCode;
	}

	@Override
	public String getMessage() {
		return mMessage;
	}

	@Override
	public String getNextCuror() {
		return mCursor;
	}

	@Override
	public int getPageCount() {
		return mPageCount;
	}
}
