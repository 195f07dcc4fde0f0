/*
 * Checks how BaseJsonParser's readCode and readListCode turn the response Code into an ok flag and
 * a result. Code 200 yields Result. Codes 201 and 204 count as ok but yield null, even when a
 * Result is present. A missing Code or a 500 Code is not ok, and a failed read keeps Code and Msg
 * for getCode and getMessage.
 */
package com.norlerel.shop.app.parser;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseJsonParserTest {

	static class Parser extends BaseJsonParser<Object> {
		@Override
		public Object parseData(String json) {
			return null;
		}

		/**
		 * Returns the ok flag and the read result as one string, so each case is a single
		 * assertion. For example, Code 200 with Result {n:1} gives "true {"n":1}".
		 */
		String read(String json, boolean list) throws Exception {
			JSONObject jo = new JSONObject(json);
			Object result = list ? readListCode(jo) : readCode(jo);
			return getIsOk() + " " + result;
		}
	}

	@Test
	public void codesDecideResultAndOk() throws Exception {
		Parser p = new Parser();
		assertEquals("true null", p.read("{'Code':'201','Result':{'n':1}}", false));
		assertEquals("false null", p.read("{'Result':{'n':1}}", false));
		assertEquals("true null", p.read("{'Code':'204'}", false));
		assertEquals("true {\"n\":1}", p.read("{'Code':'200','Result':{'n':1}}", false));
		assertEquals("false null", p.read("{'Code':'500'}", false));
		assertEquals("false null", p.read("{'Code':'500','Msg':'busy','Result':[1]}", true));
		assertEquals("500 busy", p.getCode() + " " + p.getMessage());
		assertEquals("true [1]", p.read("{'Code':'200','Result':[1]}", true));
		assertEquals("false null", p.read("{'Result':[1]}", true));
		assertEquals("true null", p.read("{'Code':'204','Result':[1]}", true));
	}
}
