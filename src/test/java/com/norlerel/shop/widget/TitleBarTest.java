/*
 * Checks that TitleBar reads its icons, paddings and title from XML attributes onto its btnleft,
 * btnright and tvtitle views. It also checks that setTitle, setLeftIcon and setRightIconVisibility
 * change those same views.
 */
package com.norlerel.shop.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlerel.shop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

	@Test
	public void xmlAttributesSetIconsPaddingsAndTitle() {
		// The attribute set is built in code, so the constructor takes the same path as inflating
		// from layout XML.
		TitleBar bar = new TitleBar(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
				.addAttribute(R.attr.leftIcon, "@drawable/main_search")
				.addAttribute(R.attr.rightIcon, "@drawable/app_icon")
				.addAttribute(R.attr.leftPadding, "10px")
				.addAttribute(R.attr.rightPadding, "12px")
				.addAttribute(R.attr.titleText, "品牌").build());
		ImageView left = bar.findViewById(R.id.btnleft), right = bar.findViewById(R.id.btnright);
		// Robolectric records the resource id a drawable was created from, which identifies the
		// icon shown.
		assertEquals(R.drawable.main_search, shadowOf(left.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.app_icon, shadowOf(right.getDrawable()).getCreatedFromResId());
		// The left padding goes on the left button's left side and the right padding on the right
		// button's right side. The px values come through as 10 and 12.
		assertEquals("10 12", left.getPaddingLeft() + " " + right.getPaddingRight());
		assertEquals("品牌", ((TextView) bar.findViewById(R.id.tvtitle)).getText().toString());
	}

	@Test
	public void settersChangeWhatShows() {
		// The attribute set is empty, so everything checked below comes from the setters.
		TitleBar bar = new TitleBar(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
		bar.setTitle("搜索");
		bar.setLeftIcon(R.drawable.main_search);
		bar.setRightIconVisibility(View.GONE);
		assertEquals("搜索", ((TextView) bar.findViewById(R.id.tvtitle)).getText().toString());
		ImageView left = bar.findViewById(R.id.btnleft);
		assertEquals(R.drawable.main_search, shadowOf(left.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, bar.findViewById(R.id.btnright).getVisibility());
	}
}
