/*
 * Checks the loading state machine shared by LoadingActivity, LoadingFragmentActivity and
 * MLoadingLayout by running one sequence on each. Every host exposes its content, blank, error and
 * loading views. shown prints the status number followed by C, B, E or L for each visible view, so
 * "5E" means status 5 with only the error view visible. The static keep flag turns
 * hideContentOnAction off for a single call, to check that the content stays visible while
 * loading.
 */
package com.bralaren.framework.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.bralaren.framework.activity.LoadingActivity;
import com.bralaren.framework.fragment.LoadingFragmentActivity;
import com.norlerel.shop.R;
import com.norlerel.shop.widget.LoadingView2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoadingStateTest {
	/**
	 * Read by every host's hideContentOnAction; being static, it can be flipped around a single
	 * call.
	 */
	static boolean keep;

	interface Machine {
		int getStatus();
		void gotoLoading();
		void gotoError();
		void gotoBlank();
		void gotoSuccessful();
		View[] views();
	}

	public static class Act extends LoadingActivity implements Machine {
		/**
		 * The activity's content is a Layout, which the test later checks on its own.
		 */
		protected void onCreate(Bundle b) { super.onCreate(b); setContentView(new Layout(this)); }
		protected View getBlankView() { return new View(this); }
		protected View getErrorView() { return new View(this); }
		protected View getLoadingView() { return new View(this); }
		protected boolean hideContentOnAction() { return !keep; }
		public View[] views() { return new View[] {ContentView, BlankView, ErrorView, LoadingView}; }
	}

	public static class FragAct extends LoadingFragmentActivity implements Machine {
		protected void onCreate(Bundle b) { super.onCreate(b); setContentView(new View(this)); }
		protected View getBlankView() { return new View(this); }
		protected View getErrorView() { return new View(this); }
		protected View getLoadingView() { return new View(this); }
		protected boolean hideContentOnAction() { return !keep; }
		public View[] views() { return new View[] {ContentView, BlankView, ErrorView, LoadingView}; }
	}

	public static class Layout extends MLoadingLayout implements Machine {
		public Layout(Context c) { super(c); }
		protected View getLayoutView() { return new View(mContext); }
		protected int getLayoutResId() { return 0; }
		protected View getBlankView() { return new View(mContext); }
		protected View getErrorView() { return new View(mContext); }
		protected View getLoadingView() { return new View(mContext); }
		protected boolean hideContentOnAction() { return !keep; }
		public void onApplyTheme(String theme) {}
		public View[] views() { return new View[] {ContentView, BlankView, ErrorView, LoadingView}; }
	}

	private static String shown(Machine m) {
		String s = "";
		// The letters follow the order of views(): content, blank, error, loading.
		for (int i = 0; i < 4; i++) s += m.views()[i].getVisibility() == View.VISIBLE ? "CBEL".charAt(i) : "";
		return m.getStatus() + s;
	}

	private static void check(Machine m, ActivityController<?> c) {
		// Right after setup, the status is 2 with only the loading view visible.
		assertEquals("2L", shown(m));
		m.views()[3].setVisibility(View.GONE);
		m.gotoLoading();
		// A repeated gotoLoading while already loading leaves the loading view hidden, so it is
		// expected not to show that view again.
		assertEquals("2", shown(m));
		m.gotoError();
		assertEquals("5E", shown(m));
		// Pausing and resuming after an error starts loading again; a tap on the error view does
		// the same.
		c.pause().resume();
		assertEquals("2L", shown(m));
		m.gotoError();
		m.views()[2].performClick();
		assertEquals("2L", shown(m));
		m.gotoBlank();
		c.pause().resume();
		// After blank, resuming does not reload: the status stays 4 with the blank view showing.
		assertEquals("4B", shown(m));
		m.gotoSuccessful();
		assertEquals("4C", shown(m));
		keep = true;
		m.gotoLoading();
		keep = false;
		// With keep set only around that call, the content stays visible next to the loading view.
		assertEquals("2CL", shown(m));
	}

	@Test
	public void statesSwitchViewsAndResumeLoadsOnlyWhenFreshOrFailed() {
		ActivityController<Act> act = Robolectric.buildActivity(Act.class).setup();
		check(act.get(), act);
		// Runs the same sequence on the Layout that Act uses as its content.
		check((Layout) act.get().views()[0], act);
		ActivityController<FragAct> frag = Robolectric.buildActivity(FragAct.class).setup();
		check(frag.get(), frag);
	}

	@Test
	public void loadingView2TakesTheThemesProgressDrawableWhenBuilt() {
		LoadingView2 view = new LoadingView2(RuntimeEnvironment.getApplication());
		ProgressBar bar = view.findViewById(R.id.loadingview_prg);
		// Robolectric records which drawable resource the bar's indeterminate drawable was created
		// from.
		assertEquals(R.drawable.widget_loadingview_prg_overly, shadowOf(bar.getIndeterminateDrawable()).getCreatedFromResId());
	}
}
