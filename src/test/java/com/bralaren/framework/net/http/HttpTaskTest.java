/*
 * Checks HTTP requests made through HttpFactory against a Loopback server. run starts one request
 * with a Rec callback and waits until a finish or an error is logged. Rec records the lifecycle
 * callbacks in order, whether the final callback ran on the main looper, and the last upload and
 * download progress. The tests cover GET with and without a parser, three POST body kinds compared
 * byte for byte with what the server received, and the status set for an HTTP error and for no
 * network.
 */
package com.bralaren.framework.net.http;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.norlerel.shop.Loopback;
import com.norlerel.shop.app.parser.SharePicParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {

	static class Rec<T> extends Callback<T> {
		final List<String> log = new Vector<>();
		long up, down;
		public void onBeginRequest(Entity<T> e) { log.add("request"); }
		public void onBeginConnection(HttpURLConnection c) { log.add("connection"); }
		public void onBeginResponse(HttpURLConnection c) { log.add("response"); }
		public void onEndResponse(Entity<T> e) { log.add("end"); }
		/**
		 * Packs the two sizes into current*1000+total, so a finished upload of n bytes reads
		 * n*1001; for example, 4 of 4 bytes gives 4004. This holds only while the total stays
		 * below 1000.
		 */
		public void onUploadProgress(Entity<T> e) { up = e.getCurrentUploadSize() * 1000 + e.getTotalUploadSize(); }
		public void onDownloadProgress(Entity<T> e) { down = e.getCurrentDownloadSize(); }
		/**
		 * "finishtrue" means onFinish ran on the main thread.
		 */
		public void onFinish(Entity<T> e) { log.add("finish" + (Looper.myLooper() == Looper.getMainLooper())); }
		public void onError(Entity<T> e) { log.add("error" + (Looper.myLooper() == Looper.getMainLooper())); }
	}

	static <T> Rec<T> run(Entity<T> e) {
		Rec<T> r = new Rec<>();
		HttpFactory.get().createHttp(e, r).excute();
		// Matches on the joined log, so either outcome ends the wait.
		Loopback.waitUntil(() -> String.join(",", r.log).matches(".*(finish|error).*"));
		return r;
	}

	static <T> Entity<T> entity(Loopback api, String path) {
		Entity<T> e = new Entity<>();
		e.setBaseUrl(api.url(path));
		return e;
	}

	@Test
	public void getParsesOrReturnsRawStringWithCallbacksInOrder() throws Exception {
		try (Loopback api = new Loopback()) {
			String json = "{\"status\":0,\"pic\":\"p.png\"}";
			api.answer("/pic", json);
			Entity<String> parsed = entity(api, "/pic");
			parsed.setParser(new SharePicParser());
			Rec<String> r = run(parsed);
			assertEquals("p.png", parsed.getParsedData());
			// Progress is not logged, so the log holds only request, connection, response and end,
			// then the finish on the main thread.
			assertEquals(List.of("request", "connection", "response", "end", "finishtrue"), r.log);
			// The last download progress equals the full body length.
			assertEquals(json.length(), r.down);
			assertEquals("GET", api.find("/pic").method);
			Entity<String> raw = entity(api, "/pic");
			run(raw);
			// Without a parser, the raw response text becomes the parsed data.
			assertEquals(json, raw.getParsedData());
		}
	}

	@Test
	public void postSendsFormBytesAndMultipartBodies() throws Exception {
		try (Loopback api = new Loopback()) {
			LinkedHashMap<String, Object> form = new LinkedHashMap<>();
			form.put("a", 1);
			form.put("b", "x y");
			// With no post type set, the form is URL-encoded in insertion order, with the space in
			// "x y" sent as +.
			post(api, null, form, "application/x-www-form-urlencoded", "a=1&b=x+y".getBytes());

			byte[] data = {0, 1, 2, (byte) 255};
			LinkedHashMap<String, Object> bytes = new LinkedHashMap<>();
			bytes.put("k", data);
			post(api, PostType.BYTES, bytes, "application/octet-stream", data);

			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "up.txt");
			Files.write(file.toPath(), "file body".getBytes());
			LinkedHashMap<String, Object> parts = new LinkedHashMap<>();
			parts.put("photo.png", data);
			parts.put("doc", Uri.fromFile(file));
			parts.put("t", "x y");
			// The expected body uses the boundary from a separate Entity, so the test relies on
			// every Entity giving the same boundary.
			String b = new Entity<String>().getBoundary(), d = "\r\n--" + b + "\r\nContent-Disposition: form-data; name=\"";
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// The first part has no leading CRLF. The byte[] keyed photo.png goes out as field
			// photo with that filename and image/png. The file Uri goes out as doc with its file
			// name and text/plain, and the string t as a plain field.
			body.write((d.substring(2) + "photo\"; filename=\"photo.png\"\r\nContent-Type: image/png\r\n\r\n").getBytes());
			body.write(data);
			body.write((d + "doc\"; filename=\"up.txt\"\r\nContent-Type: text/plain\r\n\r\nfile body" + d + "t\"\r\n\r\nx y\r\n--" + b + "--\r\n").getBytes());
			post(api, PostType.MULTIPART, parts, "multipart/form-data; boundary=" + b, body.toByteArray());
		}
	}

	private void post(Loopback api, PostType type, LinkedHashMap<String, Object> data, String contentType, byte[] body) {
		// The path includes the post type's string form, so the null type uses /null and each post
		// has its own path to look up.
		String path = "/" + type;
		Entity<String> e = entity(api, path);
		e.setHttpType(HttpType.Post);
		e.setPostType(type);
		e.setPostData(data);
		Rec<String> r = run(e);
		Loopback.Request q = api.find(path);
		assertEquals("POST", q.method);
		assertEquals(contentType, q.header("Content-Type"));
		assertEquals(String.valueOf(body.length), q.header("Content-Length"));
		assertArrayEquals(path, body, q.body);
		// Upload progress ends with the current and total sizes both equal to the body length.
		assertEquals(body.length * 1001, r.up);
		assertTrue(r.log.contains("finishtrue"));
	}

	@Test
	public void errorsGiveHttpStatusOrMinusTwoWithoutNetwork() throws Exception {
		try (Loopback api = new Loopback()) {
			api.answer("/gone", 404, "text/plain", "no".getBytes());
			Entity<String> missing = entity(api, "/gone");
			assertEquals(List.of("request", "connection", "response", "errortrue"), run(missing).log);
			// After an HTTP error, getEntityStatus holds the response status code.
			assertEquals(404, missing.getEntityStatus());

			Context app = RuntimeEnvironment.getApplication();
			// With no active network, the request fails before connecting: only request and error
			// are logged, the status is -2, and the server never sees /off.
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
			Entity<String> offline = entity(api, "/off");
			assertEquals(List.of("request", "errortrue"), run(offline).log);
			assertEquals(-2, offline.getEntityStatus());
			assertNull(api.find("/off"));
		}
	}
}
