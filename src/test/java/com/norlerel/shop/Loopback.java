/*
 * Serves HTTP with the JDK's HttpServer on a free loopback port. Each exchange is stored in
 * requests and answered from answers, keyed by exact path, with 200 and "{}" as the fallback.
 * Tests either call url() directly or call shopProxy() to route proxied plain http here, and
 * close() must run to clear the proxy properties and stop the server. await and waitUntil poll
 * while idling the Robolectric main looper, so work the app posts there runs during the wait.
 */
package com.norlerel.shop;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Test helper: an HTTP server on this machine's loopback that records each request and answers
 * what a test set for its path (200 "{}" otherwise). shopProxy() points the JVM's http proxy at
 * it, so the app's fixed http://www.shop.example addresses reach it too.
 */
public class Loopback implements Closeable {

	/**
	 * One recorded request; query is kept raw (still percent-encoded) and body is read in full
	 * before the answer is sent.
	 */
	public static class Request {
		public String method;
		public String path;
		public String query;
		public Map<String, List<String>> headers;
		public byte[] body;

		/**
		 * Header names match case-insensitively and only the first value is returned; the result
		 * is null when the header is absent.
		 */
		public String header(String name) {
			for (Map.Entry<String, List<String>> e : headers.entrySet()) {
				if (name.equalsIgnoreCase(e.getKey())) {
					return e.getValue().get(0);
				}
			}
			return null;
		}
	}

	private static class Answer {
		int status;
		String type;
		byte[] body;
	}

	public final List<Request> requests = new CopyOnWriteArrayList<>();
	private final Map<String, Answer> answers = new ConcurrentHashMap<>();
	private final HttpServer server;

	public Loopback() throws Exception {
		// Port 0 lets the OS pick a free port, which url() and shopProxy() read back from the
		// server address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			Request request = new Request();
			request.method = exchange.getRequestMethod();
			request.path = exchange.getRequestURI().getPath();
			request.query = exchange.getRequestURI().getRawQuery();
			request.headers = exchange.getRequestHeaders();
			request.body = readAll(exchange.getRequestBody());
			requests.add(request);
			// The lookup ignores the query string, so one answer covers every query on that path.
			Answer answer = answers.get(request.path);
			byte[] body = answer != null ? answer.body : "{}".getBytes("utf-8");
			exchange.getResponseHeaders().set("Content-Type", answer != null ? answer.type : "application/json");
			// The length is sent up front; for an empty body it is 0, which HttpServer treats as a
			// chunked response.
			exchange.sendResponseHeaders(answer != null ? answer.status : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	public void answer(String path, int status, String type, byte[] body) {
		Answer answer = new Answer();
		answer.status = status;
		answer.type = type;
		answer.body = body;
		answers.put(path, answer);
	}

	public void answer(String path, String json) throws Exception {
		answer(path, 200, "application/json", json.getBytes("utf-8"));
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** Sends the JVM's plain http traffic (the app's shop addresses) here until close(). */
	public Loopback shopProxy() {
		// Only plain http is redirected; https traffic is left untouched.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return this;
	}

	/** The first request to path, waiting for it while the main looper runs. */
	public Request await(String path) {
		// The second find returns the same first match, because requests only grows until a test
		// clears it.
		waitUntil(() -> find(path) != null);
		return find(path);
	}

	public Request find(String path) {
		for (Request request : requests) {
			if (request.path.equals(path)) {
				return request;
			}
		}
		return null;
	}

	@Override
	public void close() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	/** Runs the main looper until condition holds; fails after 10 s. */
	public static void waitUntil(BooleanSupplier condition) {
		// The deadline is 10 seconds of wall time, and the condition is checked after each idle,
		// so a condition that already holds returns at once.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				// The short sleep gives server and background threads time between looper passes.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		return out.toByteArray();
	}
}
