/*
 * Tests the model layer against a Loopback. Brands is a BaseListModel with a JSON list parser and
 * a cache file, and Pic sends a bare request through BaseModel.CallbackProxy. Callbacks from
 * record() append "pageType data" or "error status" to got, which the tests poll with waitUntil
 * because results arrive asynchronously.
 */
package com.norlerel.shop.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.bralaren.framework.data.parser.IParser;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;
import com.bralaren.framework.net.http.HttpFactory;
import com.norlerel.shop.Loopback;
import com.norlerel.shop.R;
import com.norlerel.shop.app.entity.UserEntity;
import com.norlerel.shop.app.parser.BaseJsonParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

	/**
	 * Turns the list that readListCode extracts into strings: a missing list gives an empty
	 * result, and any JSON error gives null.
	 */
	static class Names extends BaseJsonParser<ArrayList<String>> {
		@Override
		public ArrayList<String> parseData(String json) {
			ArrayList<String> names = new ArrayList<>();
			try {
				JSONArray ja = readListCode(new JSONObject(json));
				for (int i = 0; ja != null && i < ja.length(); i++) {
					names.add(ja.getString(i));
				}
			} catch (Exception e) {
				return null;
			}
			return names;
		}
	}

	static class Brands extends BaseListModel<String> {
		/**
		 * The URL is fixed per instance so each test can point it at its own Loopback.
		 */
		final String url;

		Brands(String url) {
			super(null);
			this.url = url;
		}

		@Override
		protected IParser<ArrayList<String>> createParser() {
			return new Names();
		}

		@Override
		protected String getUrl() {
			return url;
		}

		@Override
		protected boolean isCursorMode() {
			return false;
		}

		/**
		 * The first page is stored under this name and reported as CachePage on the next
		 * first-page request.
		 */
		@Override
		protected String getCacheFileName() {
			return "brands.json";
		}
	}

	static class Pic extends BaseModel<String> {
		Pic() {
			super(null);
		}

		@Override
		protected IParser<String> createParser() {
			return null;
		}

		/**
		 * Issues a GET through the framework's HTTP factory, so CallbackProxy applies the auth
		 * headers and network check here as well.
		 */
		void get(String url, Callback<String> callback) {
			Entity<String> entity = new Entity<>();
			entity.setBaseUrl(url);
			HttpFactory.get().createHttp(entity, new CallbackProxy<String>(callback)).excute();
		}
	}

	private final List<String> got = new ArrayList<>();

	private <T> Callback<T> record() {
		return new Callback<T>() {
			@Override
			public void onFinish(Entity<T> entity) {
				// getPageType() tells first, cached and later pages apart in the record.
				got.add(getPageType() + " " + entity.getParsedData());
			}

			@Override
			public void onError(Entity<T> entity) {
				got.add("error " + entity.getEntityStatus());
			}
		};
	}

	@Test
	public void loggedInSendsAuthHeadersAndFirstPageIsCached() throws Exception {
		try (Loopback api = new Loopback()) {
			api.answer("/brands", "{\"Code\":\"200\",\"Result\":[\"a\",\"b\"]}");
			Brands brands = new Brands(api.url("/brands"));
			UserEntity user = new UserEntity();
			user.id = "7";
			user.password = "pw";
			// Logs in without remembering; the shared singleton is logged out again in finally.
			UserEntity.get().login(user, false);
			try {
				new Pic().get(api.url("/pic"), record());
				assertTrue(brands.getFirstPage(true, record()));
				// Both calls return before any callback has run.
				assertTrue(got.isEmpty());
				Loopback.waitUntil(() -> got.size() == 2);
				// openConnection does not connect, so port 9 only provides an https connection
				// object to inspect headers on.
				HttpURLConnection https = (HttpURLConnection) new URL("https://127.0.0.1:9/").openConnection();
				new BaseModel.CallbackProxy<String>(null).onBeginConnection(https);
				// Over https the password is set as Custom-Auth-Key.
				assertEquals("pw", https.getRequestProperty("Custom-Auth-Key"));
			} finally {
				UserEntity.get().logout();
			}
			assertTrue(got.toString(), got.contains("FirstPage [a, b]"));
			// plain http: the password stays off the wire
			for (Loopback.Request request : api.requests) {
				// Over plain http each request carries the user id and version but no key.
				assertEquals("7 null 1.0.0", request.header("Custom-Auth-Name") + " "
						+ request.header("Custom-Auth-Key") + " " + request.header("v"));
			}
			api.answer("/brands", "{\"Code\":\"200\",\"Result\":[\"c\"]}");
			brands.getFirstPage(true, record());
			// The cached first page is reported at once, before the new request returns.
			assertEquals("CachePage [a, b]", got.get(2));
			Loopback.waitUntil(() -> got.size() == 4);
			assertEquals("FirstPage [c]", got.get(3));
			// The third request came after logout, so it carries no auth name.
			assertNull(api.requests.get(2).header("Custom-Auth-Name"));
		}
	}

	@Test
	public void withoutNetworkBothModelsToastNetworkInvalid() {
		Context app = RuntimeEnvironment.getApplication();
		// With no active network, both models fail with status -2 and each shows the
		// network_invalid toast.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		new Pic().get("http://127.0.0.1:9/pic", record());
		new Brands("http://127.0.0.1:9/brands").getFirstPage(false, record());
		Loopback.waitUntil(() -> got.size() == 2);
		assertEquals("[error -2, error -2]", got.toString());
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(app.getString(R.string.network_invalid), ShadowToast.getTextOfLatestToast());
	}
}
