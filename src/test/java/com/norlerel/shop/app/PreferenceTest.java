/*
 * Checks the app's Preference settings. The debug and storage-log flags turn framework logging to
 * logcat and to files/log.txt on, and push defaults to on. A login is written to stored
 * preferences only when it is to be remembered.
 */
package com.norlerel.shop.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bralaren.framework.utils.LogUtils;
import com.norlerel.shop.app.entity.UserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PreferenceTest {

	@Test
	public void debugAndStorageLogFlagsSwitchFrameworkLogging() throws Exception {
		File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "log.txt");
		// With both flags at their defaults, nothing reaches logcat or the log file.
		LogUtils.error("PreferenceTest", "off");
		assertFalse(log.exists());
		assertTrue(ShadowLog.getLogsForTag("PreferenceTest").isEmpty());
		Preference.setIsDebug(true);
		Preference.setIsStorageLog(true);
		LogUtils.error("PreferenceTest", "on");
		assertEquals("on", ShadowLog.getLogsForTag("PreferenceTest").get(0).msg);
		assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").endsWith("PreferenceTest: on\n"));
	}

	@Test
	public void pushOnByDefaultAndLoginRememberedOrNot() {
		assertTrue(Preference.getPushOpened());
		Preference.setPushOpened(false);
		assertFalse(Preference.getPushOpened());
		UserEntity me = UserEntity.get(), user = new UserEntity();
		user.id = "7";
		user.password = "pw";
		user.name = "Li";
		try {
			me.login(user, false);
			assertTrue(me.isLogin());
			// A login with remember false sets only the in-memory user, and the stored user stays
			// logged out.
			assertFalse(Preference.getUserEntity().isLogin());
			me.login(user, true);
			assertEquals("Li", Preference.getUserEntity().name);
			me.name = "Wang";
			// save() writes the changed in-memory user back, so the stored name follows it.
			me.save();
			assertEquals("Wang", Preference.getUserEntity().name);
		} finally {
			// Logs out in finally so the shared UserEntity singleton does not carry a login into
			// other tests.
			me.logout();
		}
		assertFalse(me.isLogin());
		assertFalse(Preference.getUserEntity().isLogin());
	}
}
