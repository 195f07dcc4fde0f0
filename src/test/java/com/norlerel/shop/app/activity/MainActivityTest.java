/*
 * Drives MainActivity with its http calls sent to a Loopback. It covers the brand list grouped
 * under letter headers with two link rows at the end, the side letter bar that scrolls the list,
 * the search field and brand rows that open WebviewActivity, and the first back press. Each user
 * action is also expected to post a statistic request to /api/statistic whose query ends in an MD5
 * signature, which assertSigned recomputes.
 */
package com.norlerel.shop.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norlerel.shop.Loopback;
import com.norlerel.shop.R;
import com.norlerel.shop.app.entity.BrandEntity;
import com.norlerel.shop.app.view.BrandListItem;
import com.norlerel.shop.utils.StringUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private Loopback api;
	private MainActivity activity;
	private ListView list;

	@Before
	public void start() throws Exception {
		// The proxy is set before the activity starts, so its startup statistic request is
		// captured.
		api = new Loopback().shopProxy();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The brand list is the first child of the uvbrand view.
		list = (ListView) ((ViewGroup) activity.findViewById(R.id.uvbrand)).getChildAt(0);
	}

	@After
	public void stop() {
		api.close();
	}

	@Test
	public void startListsBrandsUnderLetterHeadersThenLinksAndPostsSignedOpenApp() throws Exception {
		List<String> headers = new ArrayList<>();
		int n = list.getCount();
		for (int i = 0; i < n; i++) {
			if (item(i).isGroup) {
				headers.add(item(i).name);
			}
		}
		assertEquals(Arrays.asList("A", "B", "C", "D", "G", "L", "M", "P", "S", "#"), headers);
		assertEquals("A", ((TextView) list.getChildAt(0).findViewById(R.id.alpha)).getText().toString());
		assertEquals("Adidas", ((TextView) list.getChildAt(1).findViewById(R.id.tvname)).getText().toString());
		// The last two rows are link rows after all lettered groups.
		assertEquals("更多品牌 >>", item(n - 2).name);
		assertEquals("访问官网首页 >>", item(n - 1).name);
		assertSigned(stat("app_home"), null);
	}

	@Test
	public void letterTouchScrollsToItsGroupOrTheNextOneOrTheLastRow() {
		View letters = activity.findViewById(R.id.letterview);
		assertEquals(header("B"), touch(letters, 1));
		assertEquals(header("G"), touch(letters, 4));
		// The keys array is changed in place, so the letter view sees Z at index 19, and finally
		// puts # back for later tests.
		String[] keys = StringUtils.getContactGroupKeys();
		keys[19] = "Z";
		int last;
		try {
			last = touch(letters, 19);
		} finally {
			keys[19] = "#";
		}
		// A letter that has no group and no group after it selects the last row.
		assertEquals(list.getCount() - 1, last);
	}

	@Test
	public void searchKeyOpensSearchPageAndPostsKeywordButBlankOnlyToasts() throws Exception {
		EditText field = activity.findViewById(R.id.tvkeyword);
		field.setText("  ");
		activity.findViewById(R.id.imgsearch).performClick();
		assertEquals("请输入品牌或关键字再搜索", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		field.setText("Levi's bag");
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The keyword is form-encoded: the apostrophe becomes %27 and the space becomes +.
		assertWebview("http://www.shop.example/search/?m=2&word=Levi%27s+bag");
		assertSigned(stat("searchbar"), "Levi%27s+bag");
		// Exactly one searchbar statistic is posted for the editor action.
		assertEquals(1, api.requests.stream().filter(r -> r.query.contains("=searchbar&")).count());
	}

	@Test
	public void brandTapOpensItsPageAndPostsBrandButRowWithoutUrlDoesNothing() throws Exception {
		BrandListItem row = (BrandListItem) list.getChildAt(1);
		row.findViewById(R.id.tvname).performClick();
		assertWebview("http://www.shop.example/m/brand/adidas/");
		assertSigned(stat("brand"), "Adidas");
		BrandEntity bare = new BrandEntity();
		bare.name = "X";
		// The row is given a brand that has only a name and no page address.
		row.setDataSource(bare);
		row.findViewById(R.id.tvname).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void firstBackOnlyAsksToConfirmExit() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(activity.getString(R.string.confirmexitapp), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	private BrandEntity item(int position) {
		return (BrandEntity) list.getAdapter().getItem(position);
	}

	private int header(String key) {
		for (int i = 0;; i++) {
			if (item(i).isGroup && item(i).key.equals(key)) {
				return i;
			}
		}
	}

	private int touch(View letters, int index) {
		// Targets the middle of the index'th equal band; for example, a 400px bar with 20 keys
		// gives 1.5*400/20=30 for index 1.
		float y = (index + 0.5f) * letters.getHeight() / StringUtils.getContactGroupKeys().length;
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// After the touch and a looper pass, the list's selection is the row it jumped to.
		return list.getSelectedItemPosition();
	}

	private void assertWebview(String url) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(url, intent.getStringExtra("url"));
	}

	private String stat(String category) {
		Loopback.waitUntil(() -> find(category) != null);
		return find(category);
	}

	private String find(String category) {
		for (Loopback.Request r : api.requests) {
			// The surrounding & signs require the category to be neither the first nor the last
			// parameter.
			if (r.path.equals("/api/statistic") && r.query.contains("&category=" + category + "&")) {
				return r.query;
			}
		}
		return null;
	}

	private static void assertSigned(String query, String optValue) throws Exception {
		// The signed part is everything before signature, and before opt_value when one is
		// expected, so opt_value is not covered by the hash.
		String signed = query.substring(0, query.indexOf(optValue == null ? "&signature=" : "&opt_value=" + optValue + "&signature="));
		byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes("UTF-8"));
		// The query must equal the signed part, then the raw opt_value if any, then signature as
		// the 32-digit lowercase hex MD5 of the signed part's UTF-8 bytes; %032x keeps leading
		// zeros.
		assertEquals(signed + "&" + (optValue == null ? "" : "opt_value=" + optValue + "&") + "signature=" + String.format("%032x", new BigInteger(1, md5)), query);
	}
}
