/*
 * Checks file downloads in two ways. A single RBD request should write a served body to disk with
 * progress, or report an HTTP error. DownloadService, bound through RBDFactory under Robolectric,
 * should run queued tasks in turn. Rec keeps the last progress values and a one-word outcome:
 * finish with whether it ran on the main looper, or error with the entity's message.
 */
package com.bralaren.framework.net.rbd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.bralaren.framework.service.DownloadService;
import com.bralaren.framework.service.DownloadTask;
import com.norlerel.shop.Loopback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	static class Rec extends RBDCallback {
		String end;
		long cur, total;
		public void onDownloadProgress(RBDEntity e) { cur = e.getCurentSize(); total = e.getTotalSize(); }
		public void onFinish(RBDEntity e) { end = "finish" + (Looper.myLooper() == Looper.getMainLooper()); }
		public void onError(RBDEntity e) { end = "error " + e.getMessage(); }
	}

	private static File file(String name) {
		return new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/" + name);
	}

	private static Rec download(Loopback api, String path, File to) {
		RBDEntity e = new RBDEntity();
		e.setBaseUrl(api.url(path));
		e.setFilePath(to.getPath());
		Rec r = new Rec();
		RBDFactory.get().createRBD(e, r).excute();
		// Ends the wait once onFinish or onError has set end.
		Loopback.waitUntil(() -> r.end != null);
		return r;
	}

	@Test
	public void createRbdWritesTheFileWithProgressOrReportsTheError() throws Exception {
		try (Loopback api = new Loopback()) {
			byte[] data = new byte[20000];
			Arrays.fill(data, (byte) 7);
			api.answer("/f", 200, "application/octet-stream", data);
			Rec r = download(api, "/f", file("f.bin"));
			assertEquals("finishtrue", r.end);
			// The 20000-byte body should be written intact, with progress ending at 20000 of
			// 20000.
			assertArrayEquals(data, Files.readAllBytes(file("f.bin").toPath()));
			assertEquals(20000, r.cur);
			assertEquals(20000, r.total);

			api.answer("/none", 404, "text/plain", "no".getBytes());
			assertEquals("error 404 Not Found", download(api, "/none", file("none")).end);
			// A failed download leaves no file behind.
			assertFalse(file("none").exists());
		}
	}

	@Test
	public void serviceRunsAddedTasksInTurnAndDropsARemovedWaitingOne() throws Exception {
		try (Loopback api = new Loopback()) {
			Application app = RuntimeEnvironment.getApplication();
			// Routes bindService for DownloadService to a service built by Robolectric, so
			// RBDFactory binds to a real instance.
			shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
					Robolectric.setupService(DownloadService.class).onBind(null));
			// as on a device: unbinding does not report a disconnection
			shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
			RBDFactory f = RBDFactory.get();
			f.bindService();
			// Lets the connection callback run so the factory is bound before tasks are added.
			shadowOf(Looper.getMainLooper()).idle();
			DownloadTask a = new DownloadTask(api.url("/a"), file("a").getPath());
			DownloadTask b = new DownloadTask(api.url("/b"), file("b").getPath());
			assertTrue(f.addTask(a));
			f.addTask(b);
			f.addTask(new DownloadTask(api.url("/c"), file("c").getPath()));
			// Removing a is expected to fail because a is already running. b is still waiting and
			// is matched by a new task with the same URL and path.
			assertFalse(f.removeTask(a));
			assertTrue(f.removeTask(new DownloadTask(b.getUrl(), b.getFilePath())));
			// Waiting for c, which was queued after b, shows the queue moved past the removed
			// task, and the server never saw /b.
			api.await("/c");
			assertNull(api.find("/b"));
			assertTrue(file("a").exists());

			f.unbindService();
			// After unbinding, addTask refuses new tasks.
			assertFalse(f.addTask(a));
			f.bindService();
			// Binding again should leave exactly one bound connection.
			assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
			f.unbindService();
		}
	}
}
