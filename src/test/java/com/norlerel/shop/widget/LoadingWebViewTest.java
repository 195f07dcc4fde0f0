/*
 * Runs LoadingWebView against a Loopback HTTP server. A host activity builds a PageView, whose
 * PageModel fetches the static url and takes the Content field of Result. The tests read which
 * child is visible: 0 for the page, 1 for blank and 2 for error. They also check the HTML handed
 * to the web view, reuse of the cached copy without a network, and the toasts shown when a reload
 * over a shown page fails.
 */
package com.norlerel.shop.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import com.bralaren.framework.activity.BaseActivity;
import com.bralaren.framework.data.parser.IParser;
import com.bralaren.framework.net.ITaskContext;
import com.norlerel.shop.Loopback;
import com.norlerel.shop.app.entity.IWebViewEntity;
import com.norlerel.shop.app.model.BaseWebViewModel;
import com.norlerel.shop.app.parser.BaseJsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoadingWebViewTest {
	/**
	 * Static because getUrl reads it. open sets it before each activity is built.
	 */
	static String url;

	static class Page implements IWebViewEntity {
		String content;

		public String getTitle() {
			return null;
		}

		public String getContent() {
			return content;
		}
	}

	static class PageModel extends BaseWebViewModel<Page> {
		PageModel(ITaskContext context) {
			super(context);
		}

		protected String getUrl() {
			return url;
		}

		protected String getCacheFileName() {
			return "page.json";
		}

		protected IParser<Page> createParser() {
			return new BaseJsonParser<Page>() {
				public Page parseData(String json) {
					Page page = new Page();
					try {
						// readCode gives the Result object for an ok Code. Any exception is caught
						// and leaves content null.
						page.content = readCode(new JSONObject(json)).optString("Content");
					} catch (Exception e) {
					}
					return page;
				}
			};
		}
	}

	static class PageView extends LoadingWebView<Page> {
		PageView(Context context) {
			super(context);
		}

		protected BaseWebViewModel<Page> createModel() {
			// The cast holds because Host is a BaseActivity, which the model takes as its task
			// context.
			return new PageModel((ITaskContext) mContext);
		}
	}

	public static class Host extends BaseActivity {
		PageView page;

		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(page = new PageView(this));
		}
	}

	private static PageView open(Loopback api) {
		url = api.url("/page");
		// Each call builds a new activity, so each call makes a new view and model.
		return Robolectric.buildActivity(Host.class).setup().get().page;
	}

	private static void shows(PageView page, int child) {
		Loopback.waitUntil(() -> page.getChildAt(child).getVisibility() == View.VISIBLE);
	}

	private static String html(PageView page) {
		// The data last passed to loadDataWithBaseURL on the inner web view.
		return shadowOf(page.mWebView.mWebview).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void showsFetchedContentAndCachedCopyOffline() throws Exception {
		try (Loopback api = new Loopback()) {
			api.answer("/page", "{\"Code\":\"200\",\"Result\":{\"Content\":\"<p>hi</p>\"}}");
			PageView page = open(api);
			shows(page, 0);
			assertTrue(html(page).contains("<p>hi</p>"));
			ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// With no active network, the second page shows the earlier content without a new
			// request, so the request count stays 1.
			shadowOf(cm).setActiveNetworkInfo(null);
			page = open(api);
			Loopback.waitUntil(() -> "网络连接不可用，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(View.VISIBLE, page.getChildAt(0).getVisibility());
			assertTrue(html(page).contains("<p>hi</p>"));
			assertEquals(1, api.requests.size());
		}
	}

	@Test
	public void failureShowsErrorThenBlankForEmptyThenToastOverShownPage() throws Exception {
		try (Loopback api = new Loopback()) {
			// An empty 500 answer ends on the error child. A tap with an empty Content answer ends
			// on blank, and a tap on blank with real content shows the page.
			api.answer("/page", 500, "text/plain", new byte[0]);
			PageView page = open(api);
			shows(page, 2);
			api.answer("/page", "{\"Code\":\"200\",\"Result\":{\"Content\":\"\"}}");
			page.getChildAt(2).performClick();
			shows(page, 1);
			api.answer("/page", "{\"Code\":\"200\",\"Result\":{\"Content\":\"<p>hi</p>\"}}");
			page.getChildAt(1).performClick();
			shows(page, 0);
			// Once a page is shown, a failing Code and an empty 500 answer each only toast, and
			// the page stays visible.
			String[] fails = { "{\"Code\":\"500\"}", "" };
			for (String fail : fails) {
				// The reset makes the wait below see only this round's toast.
				ShadowToast.reset();
				api.answer("/page", fail.isEmpty() ? 500 : 200, "application/json", fail.getBytes("utf-8"));
				page.getWebViewData();
				Loopback.waitUntil(() -> ShadowToast.shownToastCount() > 0);
				assertEquals("获取数据失败，请稍后重试", ShadowToast.getTextOfLatestToast());
				assertEquals(View.VISIBLE, page.getChildAt(0).getVisibility());
			}
		}
	}
}
