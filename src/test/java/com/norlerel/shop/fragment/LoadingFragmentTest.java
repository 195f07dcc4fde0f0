/*
 * Drives each way the app shows loading states through one state sequence: loading activities,
 * loading fragment activities, loading fragments and loading layouts, each in a plain and a 2
 * variant. check finds the loading view in the window and takes its parent as the state box. It
 * then calls the goto methods by reflection on the owning object and reads visibility as a V/-
 * string after each step. The 2 variants keep the content visible while loading. Taps on the error
 * and blank views must bring back the loading pattern.
 */
package com.norlerel.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bralaren.framework.activity.BaseActivity;
import com.bralaren.framework.fragment.BaseFragment;
import com.norlerel.shop.R;
import com.norlerel.shop.activity.LoadingActivity;
import com.norlerel.shop.activity.LoadingActivity2;
import com.norlerel.shop.widget.BlankView;
import com.norlerel.shop.widget.ErrorView;
import com.norlerel.shop.widget.LoadingLayout;
import com.norlerel.shop.widget.LoadingLayout2;
import com.norlerel.shop.widget.LoadingView;
import com.norlerel.shop.widget.LoadingView2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every loading kind of the app, as its callers subclass it. */
@RunWith(RobolectricTestRunner.class)
public class LoadingFragmentTest {

	public static class A extends LoadingActivity {
		@Override
		protected void onCreate(Bundle b) {
			super.onCreate(b);
			setContentView(new View(this));
		}
	}

	public static class A2 extends LoadingActivity2 {
		@Override
		protected void onCreate(Bundle b) {
			super.onCreate(b);
			setContentView(new View(this));
		}
	}

	/**
	 * A plain page with a real layout. The fragment activities here use it as their root, and so
	 * does FragmentStackTest.
	 */
	public static class Page extends BaseFragment {
		@Override
		protected int getLayoutResId() {
			return R.layout.view_brand_group;
		}
	}

	public static class F extends LoadingFragmentActivity {
		@Override
		protected BaseFragment getRootFragment() {
			return new Page();
		}
	}

	public static class F2 extends LoadingFragmentActivity2 {
		@Override
		protected BaseFragment getRootFragment() {
			return new Page();
		}
	}

	public static class LF extends LoadingFragment {
		@Override
		protected int getLayoutResId() {
			return R.layout.view_brand_group;
		}
	}

	public static class LF2 extends LoadingFragment2 {
		@Override
		protected int getLayoutResId() {
			return R.layout.view_brand_group;
		}
	}

	/**
	 * Picks LF2 or LF as root from the "2" extra, so check can run the same activity class for
	 * both variants.
	 */
	public static class H extends BaseFragmentActivity {
		@Override
		protected BaseFragment getRootFragment() {
			return getIntent().hasExtra("2") ? new LF2() : new LF();
		}
	}

	/**
	 * The content comes from getLayoutView with 0 as the resource id, as LoadingFragment does.
	 */
	public static class L extends LoadingLayout {
		public L(Context c) {
			super(c);
		}

		@Override
		protected View getLayoutView() {
			return new View(mContext);
		}

		@Override
		protected int getLayoutResId() {
			return 0;
		}
	}

	public static class L2 extends LoadingLayout2 {
		public L2(Context c) {
			super(c);
		}

		@Override
		protected View getLayoutView() {
			return new View(mContext);
		}

		@Override
		protected int getLayoutResId() {
			return 0;
		}
	}

	public static class LH extends BaseActivity {
		@Override
		protected void onCreate(Bundle b) {
			super.onCreate(b);
			setContentView(getIntent().hasExtra("2") ? new L2(this) : new L(this));
		}
	}

	@Test
	public void eachKindShowsItsStatesAndReloadsOnTap() throws Exception {
		check(A.class, false);
		check(A2.class, true);
		check(F.class, false);
		check(F2.class, true);
		check(H.class, false);
		check(H.class, true);
		check(LH.class, false);
		check(LH.class, true);
	}

	/**
	 * The extra is only read by H and LH. For the other classes the variant comes from the class
	 * itself, and two only picks the expected loading view and pattern.
	 */
	private void check(Class<? extends Activity> kind, boolean two) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), kind);
		if (two) {
			intent.putExtra("2", true);
		}
		Activity activity = Robolectric.buildActivity(kind, intent).setup().get();
		String name = kind.getSimpleName() + (two ? " 2" : "");
		View loading = find(activity.getWindow().getDecorView(), two ? LoadingView2.class : LoadingView.class);
		assertNotNull(name, loading);
		// The test relies on the content and all state views sharing the loading view's parent,
		// with the content as its first child.
		ViewGroup box = (ViewGroup) loading.getParent();
		View content = box.getChildAt(0), error = find(box, ErrorView.class), blank = find(box, BlankView.class);
		Object root = activity.getFragmentManager().findFragmentByTag("root");
		// Owner of the goto methods: the box if it is a LoadingLayout, else the root if it is a
		// LoadingFragment, else the activity. The first match wins.
		Object owner = box instanceof LoadingLayout ? box : root instanceof LoadingFragment ? root : activity;
		// The order is loading, content, error, blank. For example, the 2 variant gives VV--
		// because the content stays visible under the loading view.
		String whileLoading = two ? "VV--" : "V---";
		assertEquals(name, whileLoading, shown(loading, content, error, blank));
		owner.getClass().getMethod("gotoError").invoke(owner);
		// After gotoError only content, error and blank are read, not the loading view.
		assertEquals(name, "-V-", shown(content, error, blank));
		// A tap on the error view must reload, which means returning to the same loading pattern.
		error.performClick();
		assertEquals(name, whileLoading, shown(loading, content, error, blank));
		owner.getClass().getMethod("gotoBlank").invoke(owner);
		assertEquals(name, "---V", shown(loading, content, error, blank));
		blank.performClick();
		assertEquals(name, whileLoading, shown(loading, content, error, blank));
		owner.getClass().getMethod("gotoSuccessful").invoke(owner);
		assertEquals(name, "V--", shown(content, error, blank));
	}

	/**
	 * One character per view in argument order. For example, loading shown and the other three
	 * hidden gives V---.
	 */
	private static String shown(View... views) {
		StringBuilder s = new StringBuilder();
		for (View v : views) {
			s.append(v.getVisibility() == View.VISIBLE ? 'V' : '-');
		}
		return s.toString();
	}

	/**
	 * Depth-first search that returns the first view of the given type, or null. The starting view
	 * itself counts.
	 */
	private static View find(View view, Class<?> type) {
		if (type.isInstance(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
