/*
 * Checks how MHSwitchDotBar sizes and draws itself. Before setDatas its minimum size is the 200 by
 * 20 dp default, and after it the size comes from the dot diameters and margins. A recording
 * Canvas captures each drawCircle call, so positions, radii and colours can be compared as one
 * string.
 */
package com.bralaren.framework.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View.MeasureSpec;

import com.bralaren.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MHSwitchDotBarTest {

	@Test
	public void sizesFollowTheDotsOrDefaultAndTheFocusedDotIsDrawnInItsColour() {
		MHSwitchDotBar bar = new MHSwitchDotBar(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
				.addAttribute(R.attr.dotMargin, "3px").addAttribute(R.attr.focusDotColor, "#ff0000ff")
				.addAttribute(R.attr.focusDotRadius, "6px").addAttribute(R.attr.unfocusDotColor, "#ff00ff00")
				.addAttribute(R.attr.unfocusDotRadius, "4px").build());
		float dp = bar.getResources().getDisplayMetrics().density;
		assertEquals(Math.round(200 * dp), bar.getMinimumWidth());
		assertEquals(Math.round(20 * dp), bar.getMinimumHeight());
		bar.setDatas(3, 1);
		// Three dots with the second focused: diameters 8, 12 and 8 plus two 3px margins give 34,
		// and the height is the larger diameter, 12.
		assertEquals(8 + 12 + 8 + 3 + 3, bar.getMinimumWidth());
		assertEquals(12, bar.getMinimumHeight());
		bar.setPadding(1, 2, 1, 2);
		bar.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY));
		// An UNSPECIFIED width yields the 34px content plus 1px of left and right padding, 36,
		// while the EXACTLY height stays 50.
		assertEquals(36, bar.getMeasuredWidth());
		assertEquals(50, bar.getMeasuredHeight());

		bar.layout(0, 0, 40, 12);
		// In a 40px width with 1px padding the 34px row is centred from x=3, so the centres are
		// 3+4=7, 14+6=20 and 29+4=33, all at y=6.
		assertEquals("7.0,6.0,4.0ff00ff00 20.0,6.0,6.0ff0000ff 33.0,6.0,4.0ff00ff00 ", dots(bar));
		bar.setDatas(3, 2);
		// With focus on the last dot the centres become 7, 14+4=18 and 25+6=31.
		assertEquals("7.0,6.0,4.0ff00ff00 18.0,6.0,4.0ff00ff00 31.0,6.0,6.0ff0000ff ", dots(bar));
	}

	private static String dots(MHSwitchDotBar bar) {
		StringBuilder dots = new StringBuilder();
		bar.draw(new Canvas() {
			// Each circle is recorded as x,y,r with the colour's hex digits appended directly and
			// a trailing space.
			public void drawCircle(float x, float y, float r, Paint p) { dots.append(x + "," + y + "," + r + Integer.toHexString(p.getColor()) + " "); }
		});
		return dots.toString();
	}
}
