/*
 * Checks DialogUtils.showConfirmDialog. The dialog shows at once with the alert title, the given
 * message, and the ok and cancel texts from resources. Cancel closes it without running the
 * listener. Ok closes it and runs the listener once.
 */
package com.norlerel.shop.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.bralaren.framework.widget.dialog.MDialog;
import com.norlerel.shop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

	@Test
	public void confirmDialogOkRunsListenerAndBothButtonsClose() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the lambda count its runs.
		int[] runs = {0};
		MDialog dialog = DialogUtils.showConfirmDialog(activity, "删除吗?", v -> runs[0]++);
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.dialog_alert) + " 删除吗? " + activity.getString(R.string.dialog_ok)
				+ " " + activity.getString(R.string.dialog_cancel), text(dialog, R.id.mdialog_title) + " "
				+ text(dialog, R.id.mdialog_message) + " " + text(dialog, R.id.mdialog_positive) + " "
				+ text(dialog, R.id.mdialog_negative));
		// Cancel must both dismiss the dialog and skip the listener, so runs stays 0.
		dialog.findViewById(R.id.mdialog_negative).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(0, runs[0]);
		// A new dialog is needed because the first one was closed by cancel.
		dialog = DialogUtils.showConfirmDialog(activity, "删除吗?", v -> runs[0]++);
		dialog.findViewById(R.id.mdialog_positive).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, runs[0]);
	}

	private static String text(MDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
