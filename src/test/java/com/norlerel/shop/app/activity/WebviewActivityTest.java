/*
 * Exercises WebviewActivity and ZoomImageActivity under Robolectric, driving MWebView through its
 * shadow's WebViewClient because no real page loads. It covers the hmsr=android marker added to
 * the start URL, the two loading views, the history buttons and back key, and the missing-url
 * exit. It also covers the share flow, which asks /api/get_app_share_pic for a picture and falls
 * back to a cached local file, and picture links that open ZoomImageActivity. Loopback answers the
 * app's shop requests through the http proxy, or serves pictures directly through url().
 */
package com.norlerel.shop.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bralaren.framework.widget.MWebView;
import com.norlerel.shop.Loopback;
import com.norlerel.shop.R;
import com.norlerel.shop.activity.ZoomImageActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {
	private static final String SHOP = "http://www.shop.example/m/";
	private static final String ITEM = SHOP + "item/42/";
	private static final String API = "/api/get_app_share_pic";
	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	/**
	 * Opens the activity with the url extra and runs it through create, start and resume.
	 */
	private static WebviewActivity start(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class).putExtra("url", url);
		return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
	}

	private static MWebView web(WebviewActivity activity) {
		return (MWebView) activity.findViewById(R.id.mwebview);
	}

	/**
	 * Fires a page start and then a page finish for the current URL, as a real load would.
	 */
	private static void finish(MWebView web) {
		shadowOf(web).getWebViewClient().onPageStarted(web, web.getUrl(), null);
		shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
	}

	private static Intent share(WebviewActivity activity) {
		View button = activity.findViewById(R.id.btnshare);
		finish(web(activity));
		// Waits, while running the looper, until the share button is enabled and the local
		// fallback picture is ready.
		Loopback.waitUntil(() -> button.isEnabled() && activity.mWebview.getShareLocalPicture() != null);
		button.performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent, which carries the subject, text and stream
		// being checked.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void pageLoadsWithHmsrShowsLoadingAndWalksHistory() throws Exception {
		try (Loopback api = new Loopback().shopProxy()) {
			WebviewActivity activity = start(ITEM + "?a=1");
			MWebView web = web(activity);
			ShadowWebView page = shadowOf(web);
			// The start URL already has a query, so hmsr is joined with &.
			assertEquals(ITEM + "?a=1&hmsr=android", page.getLastLoadedUrl());
			View loading = activity.findViewById(R.id.loadingview);
			page.getWebViewClient().onPageStarted(web, ITEM, null);
			assertEquals(View.VISIBLE, loading.getVisibility());
			page.getWebViewClient().onPageFinished(web, ITEM);
			// The loading view is checked after 2 s of simulated looper time, so any delayed hide
			// has run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertEquals(View.GONE, loading.getVisibility());
			page.pushEntryToHistory(SHOP + "a");
			page.pushEntryToHistory(SHOP + "b");
			page.getWebViewClient().onPageStarted(web, SHOP + "b", null);
			View loading2 = activity.findViewById(R.id.loadingview2);
			// With history entries present, a page start shows loadingview2.
			assertEquals(View.VISIBLE, loading2.getVisibility());
			// Showing the first view again checks that finishing the page hides both views.
			loading.setVisibility(View.VISIBLE);
			page.getWebViewClient().onPageFinished(web, SHOP + "b");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertEquals(View.GONE, loading.getVisibility());
			assertEquals(View.GONE, loading2.getVisibility());
			activity.findViewById(R.id.btnbackward).performClick();
			assertEquals(SHOP + "a", web.getUrl());
			activity.findViewById(R.id.btnforward).performClick();
			assertEquals(SHOP + "b", web.getUrl());
			activity.findViewById(R.id.btnrefresh).performClick();
			assertEquals(1, page.getReloadInvocations());
			// The back key goes back in history and reports the key as handled.
			assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
			assertEquals(SHOP + "a", web.getUrl());
			activity.findViewById(R.id.btnhome).performClick();
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void hmsrJoinsWithQuestionMarkUnlessQueryAfterStart() {
		assertEquals(ITEM + "?hmsr=android", shadowOf(web(start(ITEM))).getLastLoadedUrl());
		// Only a ? after index 0 counts as an existing query: "?a=1" starts with it, so hmsr still
		// joins with ?, giving "?a=1?hmsr=android".
		assertEquals("?a=1?hmsr=android", shadowOf(web(start("?a=1"))).getLastLoadedUrl());
	}

	@Test
	public void missingUrlToastsAndFinishes() {
		WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class).setup().get();
		// Without a url extra the activity toasts and finishes during creation.
		assertEquals("url地址为空", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyDoesNotGoBackIntoRepeatedHistory() {
		WebviewActivity activity = start(ITEM);
		ShadowWebView page = shadowOf(web(activity));
		page.pushEntryToHistory(SHOP + "a");
		page.pushEntryToHistory(SHOP + "a");
		page.pushEntryToHistory(SHOP + "b");
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		// With history a, a, b, the back key does not call goBack on the web view.
		assertEquals(0, page.getGoBackInvocations());
	}

	@Test
	public void shareHandsTitlePagePictureAndUrlToShareSdk() throws Exception {
		try (Loopback api = new Loopback().shopProxy()) {
			api.answer(API, "{\"status\":0,\"pic\":\"http://img.shop.example/42.jpg\"}");
			WebviewActivity activity = start(ITEM);
			Intent send = share(activity);
			// The item id 42 from the item/42/ path is sent as req with type item.
			assertTrue(api.find(API).query, api.find(API).query.startsWith("req=42&type=item&"));
			assertEquals("优选商城", send.getStringExtra(Intent.EXTRA_SUBJECT));
			MWebView web = web(activity);
			// The text is the title, URL and remote picture address on separate lines, and no
			// stream is attached when the API supplies a picture.
			assertEquals(web.getTitle() + "\n" + web.getUrl() + "\nhttp://img.shop.example/42.jpg",
					send.getStringExtra(Intent.EXTRA_TEXT));
			assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
		}
	}

	@Test
	public void shareFallsBackToLocalPictureWhenApiGivesNone() throws Exception {
		try (Loopback api = new Loopback().shopProxy()) {
			WebviewActivity activity = start(ITEM);
			Uri local = Uri.fromFile(new File(activity.getCacheDir(), "defaultsharepic.jpg"));
			// Each of the three failures falls back: status 1, a non-JSON body, and HTTP 500 even
			// with status 0.
			int[] codes = { 200, 200, 500 };
			String[] bodies = { "{\"status\":1,\"pic\":\"x.jpg\"}", "<html>", "{\"status\":0,\"pic\":\"x.jpg\"}" };
			for (int i = 0; i < codes.length; i++) {
				api.answer(API, codes[i], "application/json", bodies[i].getBytes("utf-8"));
				Intent send = share(activity);
				// The stream falls back to defaultsharepic.jpg in the cache directory, and the
				// text carries no picture address.
				assertEquals(local, send.getParcelableExtra(Intent.EXTRA_STREAM));
				assertFalse(send.getStringExtra(Intent.EXTRA_TEXT).contains("x.jpg"));
			}
		}
	}

	@Test
	public void sharePictureAskedBySearchWordOrNothingForOtherPages() throws Exception {
		try (Loopback api = new Loopback().shopProxy()) {
			String[] urls = { "http://www.shop.example/search/?m=2&word=abc", SHOP + "brand/3m/", SHOP + "item/42" };
			// The search page sends its word as req with type search, and the brand page sends an
			// empty req with type item. The item page without a trailing slash still yields 42.
			String[] asks = { "req=abc&", "req=&type=item&", "req=42&type=item&" };
			for (int i = 0; i < urls.length; i++) {
				// Clearing requests makes await find this page's request, not one from an earlier
				// page.
				api.requests.clear();
				finish(web(start(urls[i])));
				String query = api.await(API).query;
				assertTrue(query, query.startsWith(asks[i]));
				assertEquals(query, i == 0, query.contains("&type=search&"));
			}
		}
	}

	@Test
	public void pictureLinkOpensZoomImageShowingIt() throws Exception {
		// No proxy is set here: the picture link points straight at the loopback port.
		try (Loopback img = new Loopback()) {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
			img.answer("/Pic/Shoe.PNG", 200, "image/png", png.toByteArray());
			WebviewActivity activity = start(ITEM);
			MWebView web = web(activity);
			// Returning true keeps the web view from loading the link itself, and the mixed-case
			// .PNG path is still handled as a picture.
			assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, img.url("/Pic/Shoe.PNG")));
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(ZoomImageActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(img.url("/Pic/Shoe.PNG"), intent.getStringArrayExtra("intent_url")[0]);
			ZoomImageActivity zoom = Robolectric.buildActivity(ZoomImageActivity.class, intent).setup().get();
			ImageView image = zoom.findViewById(R.id.imgzoom);
			// The picture loads in the background; a decoded size of 3 by 2 shows that the served
			// bytes are the ones displayed.
			Loopback.waitUntil(() -> image.getDrawable() != null);
			Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
			assertEquals(3, shown.getWidth());
			assertEquals(2, shown.getHeight());
		}
	}

	@Test
	public void nonPictureLinkLoadsInPage() {
		WebviewActivity activity = start(ITEM);
		MWebView web = web(activity);
		// A non-picture link is loaded in the same web view and starts no activity.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, SHOP + "a.html"));
		assertEquals(SHOP + "a.html", shadowOf(web).getLastLoadedUrl());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void zoomImageToastsWhenPictureFails() throws Exception {
		try (Loopback img = new Loopback()) {
			// A 404 with an empty body makes ZoomImageActivity show the fetch-failed toast.
			img.answer("/a.jpg", 404, "text/plain", new byte[0]);
			Intent intent = new Intent().putExtra("intent_url", new String[] { img.url("/a.jpg") });
			Robolectric.buildActivity(ZoomImageActivity.class, intent).setup();
			Loopback.waitUntil(() -> "获取数据失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		}
	}
}
