/*
 * Checks the framework's two tab styles, each in three hosts: an activity, a fragment activity,
 * and a fragment placed in a plain activity. Every host lays out a container with id BOX next to a
 * two-child Bar with id BAR. The clicking hosts use a FrameLayout container and the swiping hosts
 * a ViewPager. shown reports the visible page texts followed by the selected tabs, so "t1>" means
 * page 1 is visible and the second tab has focus. The tests expect a click to switch pages and
 * move the tab focus, and a swipe to move the focus and the indicator.
 */
package com.bralaren.framework.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bralaren.framework.R;
import com.bralaren.framework.fragment.BaseClickedTabFragment;
import com.bralaren.framework.fragment.BaseSwitchTabFragment;
import com.bralaren.framework.fragment.Fragment;
import com.bralaren.framework.widget.MTabBar;
import com.bralaren.framework.widget.viewpager.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabTest {
	/**
	 * Ids are generated once, so the layout helper, each host's getTabBarResID and
	 * getTabContainerResID, and the lookups in shown and tabs all agree.
	 */
	static final int BAR = View.generateViewId(), BOX = View.generateViewId();

	/**
	 * Tab bar whose two equal-weight, 20px-high tabs are added in code; focus is shown through the
	 * selected flag, which tabs reads back.
	 */
	public static class Bar extends MTabBar {
		public Bar(Context c, AttributeSet a) { super(c, a); }
		protected void initializeLayout(Context c) {
			for (int i = 0; i < 2; i++) {
				addView(new View(c), new LayoutParams(0, 20, 1));
				getChildAt(i).setId(View.generateViewId());
			}
			// Runs after both children are added and given ids, because getChildViewResIDs looks
			// those children up by index.
			super.initializeLayout(c);
		}
		/**
		 * No layout resource is returned; the tabs are the two views added in initializeLayout.
		 */
		protected int getLayoutResId() { return 0; }
		protected int[] getChildViewResIDs() { return new int[] {getChildAt(0).getId(), getChildAt(1).getId()}; }
		protected void focusChildView(int i, View v) { v.setSelected(true); }
		protected void unfocusChildView(int i, View v) { v.setSelected(false); }
		/**
		 * Exposes the inherited currentPosition so the swipe test can check where the indicator
		 * is.
		 */
		int indicator() { return currentPosition; }
	}

	/**
	 * Puts the given container and a new Bar into one FrameLayout; the Bar is built with
	 * drawIndicator set to true through a Robolectric attribute set.
	 */
	static View layout(Context c, ViewGroup box) {
		FrameLayout root = new FrameLayout(c);
		box.setId(BOX);
		root.addView(box);
		Bar bar = new Bar(c, Robolectric.buildAttributeSet().addAttribute(R.attr.drawIndicator, "true").build());
		bar.setId(BAR);
		root.addView(bar);
		return root;
	}

	static View page(Context c, int i) {
		TextView t = new TextView(c);
		t.setText("t" + i);
		return t;
	}

	public static class Page extends Fragment {
		/**
		 * Chooses the text by tag: a tag ending in 1 gives "t1" and any other tag gives "t0".
		 */
		public View onCreateView(LayoutInflater f, ViewGroup g, Bundle b) { return page(getActivity(), getTag().endsWith("1") ? 1 : 0); }
	}

	public static class ClickAct extends BaseClickedTabActivity {
		protected void onCreate(Bundle b) { super.onCreate(b); setContentView(layout(this, new FrameLayout(this))); }
		protected int getTabCount() { return 2; }
		protected View getTabView(int i) { return page(this, i); }
		protected int getTabBarResID() { return BAR; }
		protected int getTabContainerResID() { return BOX; }
	}

	public static class ClickFragAct extends BaseClickedTabFragmentActivity {
		protected void onCreate(Bundle b) { super.onCreate(b); setContentView(layout(this, new FrameLayout(this))); }
		protected Fragment[] getFragmentList() { return new Fragment[] {new Page(), new Page()}; }
		protected int getTabBarResID() { return BAR; }
		protected int getTabContainerResID() { return BOX; }
	}

	public static class ClickFrag extends BaseClickedTabFragment {
		protected int getLayoutResId() { return R.layout.fragment_base; }
		protected void onFindView(View root) { ((ViewGroup) root).addView(layout(getActivity(), new FrameLayout(getActivity()))); super.onFindView(root); }
		protected int getTabCount() { return 2; }
		protected View getTabView(int i) { return page(getActivity(), i); }
		protected int getTabBarResID() { return BAR; }
		protected int getTabContainerResID() { return BOX; }
	}

	public static class SwipeAct extends BaseSwitchTabActivity {
		protected void onCreate(Bundle b) { super.onCreate(b); setContentView(layout(this, new ViewPager(this))); }
		protected int getTabCount() { return 2; }
		protected View getTabView(int i) { return page(this, i); }
		protected int getTabBarResID() { return BAR; }
		protected int getTabContainerResID() { return BOX; }
	}

	public static class SwipeFragAct extends BaseSwitchTabFragmentActivity {
		protected void onCreate(Bundle b) { super.onCreate(b); setContentView(layout(this, new ViewPager(this))); }
		protected Fragment[] getFragmentList() { return new Fragment[] {new Page(), new Page()}; }
		protected int getTabBarResID() { return BAR; }
		protected int getTabContainerResID() { return BOX; }
	}

	public static class SwipeFrag extends BaseSwitchTabFragment {
		protected int getLayoutResId() { return R.layout.fragment_base; }
		protected void onFindView(View root) { ((ViewGroup) root).addView(layout(getActivity(), new ViewPager(getActivity()))); super.onFindView(root); }
		protected int getTabCount() { return 2; }
		protected View getTabView(int i) { return page(getActivity(), i); }
		protected int getTabBarResID() { return BAR; }
		protected int getTabContainerResID() { return BOX; }
	}

	/**
	 * Returns the two activity hosts followed by a plain activity holding the fragment host;
	 * commitNow adds the fragment at once, so its views exist before the checks run.
	 */
	static Activity[] hosts(Class<? extends Activity> a, Class<? extends Activity> b, android.app.Fragment f) {
		Activity h = Robolectric.buildActivity(Activity.class).setup().get();
		h.getFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		return new Activity[] {Robolectric.buildActivity(a).setup().get(), Robolectric.buildActivity(b).setup().get(), h};
	}

	static String shown(Activity a) {
		// Runs queued main-looper work first, so pending tab switches and fragment transactions
		// have taken effect.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup box = a.findViewById(BOX);
		String s = "";
		for (int i = 0; i < box.getChildCount(); i++) {
			View v = box.getChildAt(i);
			// A page counts as shown only when it is visible and not translated sideways; its text
			// is then appended.
			if (v.getVisibility() == View.VISIBLE && v.getTranslationX() == 0) s += ((TextView) v).getText();
		}
		return s + tabs(a);
	}

	static String tabs(Activity a) {
		ViewGroup bar = a.findViewById(BAR);
		// "<" marks the first tab as selected and ">" the second, so "<" alone means only tab 0
		// has focus.
		return (bar.getChildAt(0).isSelected() ? "<" : "") + (bar.getChildAt(1).isSelected() ? ">" : "");
	}

	@Test
	public void clickingATabShowsItsViewOrFragmentOnceBuiltAndFocusesIt() {
		for (Activity a : hosts(ClickAct.class, ClickFragAct.class, new ClickFrag())) {
			ViewGroup bar = a.findViewById(BAR);
			assertEquals("t0<", shown(a));
			bar.getChildAt(1).performClick();
			assertEquals("t1>", shown(a));
			bar.getChildAt(0).performClick();
			assertEquals("t0<", shown(a));
			// Two children after switching both ways means the pages were reused rather than added
			// again.
			assertEquals(2, ((ViewGroup) a.findViewById(BOX)).getChildCount());
		}
	}

	@Test
	public void swipingMovesTheTabFocusAndIndicatorAndAClickMovesThePager() {
		for (Activity a : hosts(SwipeAct.class, SwipeFragAct.class, new SwipeFrag())) {
			ViewPager pager = a.findViewById(BOX);
			Bar bar = a.findViewById(BAR);
			// Idles the looper so the pager has been laid out and has a width to drag by.
			shadowOf(Looper.getMainLooper()).idle();
			pager.beginFakeDrag();
			// Dragging left by the full pager width should settle on page 1 without a real touch
			// gesture.
			pager.fakeDragBy(-pager.getWidth());
			pager.endFakeDrag();
			// Expects only the second tab to be selected and the bar's indicator at position 1.
			assertEquals(">1", tabs(a) + bar.indicator());
			bar.getChildAt(0).performClick();
			// Clicking the first tab should select it and move the pager back to item 0.
			assertEquals("<0", tabs(a) + pager.getCurrentItem());
		}
	}
}
