/*
 * Unwraps the app's JSON response envelope for typed parsers: it copies the Code and Msg fields
 * into the inherited mCode and mMessage, sets mIsOk from the code, and returns the Result payload
 * for subclasses to parse.
 */
package com.norlerel.shop.app.parser;

import com.norlerel.shop.app.context.ContextConstant;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseJsonParser<T> extends com.bralaren.framework.data.parser.BaseJsonParser<T> {

    public static final String TAG_RESULT_CODE = "Code";
    public static final String TAG_RESULT_MSG = "Msg";
    public static final String TAG_RESULT_VALUE = "Result";

    /**
     * The RESPONSECODE_200, 201 and 204 constants count as ok, but only 200 returns the Result
     * object. The others return null, as does a Result that is missing or not an object, and a
     * missing code means not ok.
     */
    protected JSONObject readCode(JSONObject jo) {
        JSONObject joresult = null;
        mCode = getString(jo, TAG_RESULT_CODE);
        mMessage = getString(jo, TAG_RESULT_MSG);
        if (mCode != null) {
            if (mCode.equals(ContextConstant.RESPONSECODE_200)) {
                joresult = jo.optJSONObject(TAG_RESULT_VALUE);
                mIsOk = true;
            } else if (mCode.equals(ContextConstant.RESPONSECODE_201)) {
                mIsOk = true;
            } else if (mCode.equals(ContextConstant.RESPONSECODE_204)) {
                mIsOk = true;
            } else {
                mIsOk = false;
            }
        } else {
            mIsOk = false;
        }
        return joresult;
    }

    /**
     * List variant: unlike readCode, the 201 constant counts as failure here, and only the 200
     * constant yields the Result array.
     */
    protected JSONArray readListCode(JSONObject jo) {
        JSONArray ja = null;
        mCode = getString(jo, TAG_RESULT_CODE);
        mMessage = getString(jo, TAG_RESULT_MSG);
        if (mCode != null) {
            if (mCode.equals(ContextConstant.RESPONSECODE_200)) {
                ja = jo.optJSONArray(TAG_RESULT_VALUE);
                mIsOk = true;
            } else if (mCode.equals(ContextConstant.RESPONSECODE_204)) {
                mIsOk = true;
            } else {
                mIsOk = false;
            }
        } else {
            mIsOk = false;
        }
        return ja;
    }
}
