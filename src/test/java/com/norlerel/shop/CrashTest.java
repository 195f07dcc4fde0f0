/*
 * Checks the application's default uncaught-exception handler. It must leave one crash_ file in
 * the files directory that starts with the exception's text, show the app's crash toast and kill
 * the process.
 */
package com.norlerel.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CrashTest {

	@Test
	public void uncaughtExceptionWritesCrashFileToastsAndExits() throws Exception {
		Application app = (Application) RuntimeEnvironment.getApplication();
		// Invokes the installed default handler directly, so the test thread survives to run the
		// assertions.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
				new IllegalStateException("boom"));
		File[] crashes = app.getFilesDir().listFiles((dir, name) -> name.startsWith("crash_"));
		assertEquals(1, crashes.length);
		assertTrue(new String(Files.readAllBytes(crashes[0].toPath()), "UTF-8")
				.startsWith("java.lang.IllegalStateException: boom"));
		assertEquals(app.getCrashToastText(), ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
