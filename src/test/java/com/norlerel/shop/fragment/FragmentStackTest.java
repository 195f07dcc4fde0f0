/*
 * Checks both activity kinds of this package. The root fragment must be added once, under the tag
 * root, even after recreation. addFragment must hide what is shown and stack the new fragment on
 * the back stack, and a pop must show the hidden fragment again.
 */
package com.norlerel.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

import com.bralaren.framework.fragment.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FragmentStackTest {

	public static class S extends BaseFragmentActivity {
		@Override
		protected BaseFragment getRootFragment() {
			return new LoadingFragmentTest.Page();
		}
	}

	public static class SL extends LoadingFragmentActivity {
		@Override
		protected BaseFragment getRootFragment() {
			return new LoadingFragmentTest.Page();
		}
	}

	@Test
	public void rootAddedOnceAndAddFragmentStacksOverIt() throws Exception {
		stack(S.class);
		stack(SL.class);
	}

	private void stack(Class<? extends Activity> kind) throws Exception {
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(kind).setup();
		// Recreating first means the single-fragment check covers the restored root as well as the
		// first create.
		controller.recreate();
		Activity activity = controller.get();
		FragmentManager fm = activity.getFragmentManager();
		assertEquals(1, fm.getFragments().size());
		Fragment root = fm.findFragmentByTag("root");
		Fragment second = add(activity, "second"), third = add(activity, "third");
		assertTrue(root.isHidden() && second.isHidden() && !third.isHidden());
		assertTrue(fm.popBackStackImmediate());
		assertFalse(second.isHidden());
		assertNull(fm.findFragmentByTag("third"));
		// Adding under a tag that is already present adds nothing new. The existing root is shown,
		// and the counts stay at two fragments (root, second) and one back-stack entry (second's).
		add(activity, "root");
		assertFalse(root.isHidden());
		assertEquals(2, fm.getFragments().size());
		assertEquals(1, fm.getBackStackEntryCount());
	}

	private static Fragment add(Activity activity, String tag) throws Exception {
		BaseFragment page = new LoadingFragmentTest.Page();
		// addFragment is looked up on the activity's own class, so one helper serves both activity
		// kinds.
		activity.getClass().getMethod("addFragment", BaseFragment.class, String.class).invoke(activity, page, tag);
		// Runs the pending transaction now, so hidden states and tags can be asserted at once.
		activity.getFragmentManager().executePendingTransactions();
		return page;
	}
}
