/*
 * Checks how BaseListModel loads pages from a Loopback server. Model builds each URL from either
 * the page index or the next cursor. Its parser takes the first space-separated word as the only
 * item and the second word, if any, as the cursor. Its cache, when set, goes through the same
 * parser. Rec logs each result as the page type followed by the data or "error".
 */
package com.bralaren.framework.data.model;

import static org.junit.Assert.*;

import com.bralaren.framework.data.parser.BaseJsonParser;
import com.bralaren.framework.data.parser.IParser;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;
import com.norlerel.shop.Loopback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class BaseListModelTest {

	static class Model extends BaseListModel<String> {
		String url, cache;
		boolean cursor;

		protected IParser<ArrayList<String>> createParser() {
			return new BaseJsonParser<ArrayList<String>>() {
				public ArrayList<String> parseData(String data) {
					String[] p = data.split(" ");
					// A reply of "a n1" yields the items [a] and the cursor n1; a reply of "a"
					// alone sets the cursor to null.
					mCursor = p.length > 1 ? p[1] : null;
					return new ArrayList<>(List.of(p[0]));
				}
			};
		}

		/**
		 * In index mode the first page asks for /l/0; the expected request list shows that the
		 * cursor-mode first page asks for /l/ with nothing appended.
		 */
		protected String getUrl() { return url + (cursor ? mNextCursor : mPageIndex); }
		protected boolean isCursorMode() { return cursor; }

		public boolean getCacheData(Callback<ArrayList<String>> callback) {
			if (cache == null) return false;
			// The base call runs first, then the cached items go straight to the callback, so they
			// are logged before getFirstPage returns.
			super.getCacheData(callback);
			Entity<ArrayList<String>> e = new Entity<>();
			e.setParsedData(getParser().parseData(cache));
			callback.onFinish(e);
			return true;
		}
	}

	static class Rec extends Callback<ArrayList<String>> {
		final List<String> log = new Vector<>();
		public void onFinish(Entity<ArrayList<String>> e) { log.add(getPageType() + "" + e.getParsedData()); }
		public void onError(Entity<ArrayList<String>> e) { log.add(getPageType() + " error"); }
		/**
		 * Waits until exactly n results are logged, because network results arrive asynchronously.
		 */
		Rec await(int n) { Loopback.waitUntil(() -> log.size() == n); return this; }
	}

	private Model model(Loopback api) throws Exception {
		Model m = new Model();
		m.url = api.url("/l/");
		api.answer("/l/0", "a");
		api.answer("/l/", "a n1");
		api.answer("/l/n1", "b");
		return m;
	}

	@Test
	public void pagesAdvanceOnlyOnFinishByIndexOrByTheParsersCursor() throws Exception {
		try (Loopback api = new Loopback()) {
			Model m = model(api);
			Rec r = new Rec();
			assertTrue(m.getFirstPage(false, r));
			r.await(1);
			// A 500 for page 1 must not advance the index, so the next call asks for /l/1 again
			// and this time gets b.
			api.answer("/l/1", 500, "text/plain", "x".getBytes());
			m.getNextPage(r);
			r.await(2);
			api.answer("/l/1", "b");
			m.getNextPage(r);
			r.await(3);
			// Loading the first page again starts from index 0.
			m.getFirstPage(false, r);
			r.await(4);
			m.cursor = true;
			m.getFirstPage(false, r);
			r.await(5);
			m.getNextPage(r);
			assertEquals(List.of("FirstPage[a]", "NextPage error", "NextPage[b]", "FirstPage[a]", "FirstPage[a]", "NextPage[b]"), r.await(6).log);
			List<String> paths = new ArrayList<>();
			api.requests.forEach(q -> paths.add(q.path));
			// The request paths show the index staying at 1 after the error, and cursor mode
			// following n1 from the first reply.
			assertEquals(List.of("/l/0", "/l/1", "/l/1", "/l/0", "/l/", "/l/n1"), paths);
		}
	}

	@Test
	public void cachePageComesFirstAndNoCacheLoadsNothing() throws Exception {
		try (Loopback api = new Loopback()) {
			Model m = model(api);
			m.cache = "c";
			Rec r = new Rec();
			// Returns true because a cache exists; the cached page is already logged when the call
			// returns, ahead of the network's FirstPage.
			assertTrue(m.getFirstPage(true, r));
			assertEquals(List.of("CachePage[c]"), r.log);
			assertEquals(List.of("CachePage[c]", "FirstPage[a]"), r.await(2).log);
			m.cache = null;
			// With no cache, getFirstPage(true, ...) returns false and sends nothing, so the
			// request count stays at one.
			assertFalse(m.getFirstPage(true, new Rec()));
			assertEquals(1, api.requests.size());
		}
	}
}
