/*
 * Runs one HTTP request for an entity: onBeginRequest on the caller's thread, then request()
 * through the entity's execute. That step checks the network, connects, sends the body for Post,
 * reads the whole response, and keeps it as bytes or as the callback's parsed result. Progress,
 * finish and error reach the callback only through the main-looper handler. The connection hooks,
 * onEndResponse and onProcessData run on the thread that runs request().
 */
package com.bralaren.framework.net.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bralaren.framework.BaseApplication;
import com.bralaren.framework.net.ITask;
import com.bralaren.framework.utils.HttpUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Http请求任务：在线程池中请求，进度、完成和出错回调在主线程
 */
class Task<TPARSED> implements ITask {

	private static final int MSG_UPLOAD = 1;
	private static final int MSG_DOWNLOAD = 2;
	private static final int MSG_FINISH = 3;
	private static final int MSG_ERROR = 4;

	private final Entity<TPARSED> mEntity;
	private final Callback<TPARSED> mCallback;

	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Messages carry no values; each callback reads the entity when the message is
			// handled, so several queued progress messages may all show a later count.
			switch (msg.what) {
			case MSG_UPLOAD:
				mCallback.onUploadProgress(mEntity);
				break;
			case MSG_DOWNLOAD:
				mCallback.onDownloadProgress(mEntity);
				break;
			case MSG_FINISH:
				mCallback.onFinish(mEntity);
				break;
			// Any other code, MSG_ERROR included, goes to onError.
			default:
				mCallback.onError(mEntity);
			}
		}
	};

	Task(Entity<TPARSED> entity, Callback<TPARSED> callback) {
		mEntity = entity;
		mCallback = callback;
	}

	@Override
	public void excute() {
		mCallback.onBeginRequest(mEntity);
		mEntity.execute(new Runnable() {
			@Override
			public void run() {
				request();
			}
		});
	}

	private void request() {
		if (!HttpUtils.isNetWorkConnected(BaseApplication.get())) {
			// -2: 没有网络
			mEntity.setEntityStatus(-2);
			mHandler.sendEmptyMessage(MSG_ERROR);
			return;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(mEntity.getBaseUrl()).openConnection();
			conn.setRequestMethod(mEntity.getHttpType() == HttpType.Post ? "POST" : "GET");
			// Called before send and before the response is read, so the callback can still set
			// request headers.
			mCallback.onBeginConnection(conn);
			if (mEntity.getHttpType() == HttpType.Post) {
				send(conn);
			}
			mCallback.onBeginResponse(conn);
			int code = conn.getResponseCode();
			mEntity.setEntityStatus(code);
			// Only 2xx counts as success; e.g. a 404 stores status 404 and a message like "404 Not
			// Found", then posts an error.
			if (code < 200 || code > 299) {
				mEntity.setMessage(code + " " + conn.getResponseMessage());
				mHandler.sendEmptyMessage(MSG_ERROR);
				return;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// getContentLength is -1 when the server gives no length, and progress then reports
			// that -1 as the total.
			copy(conn.getInputStream(), body, 0, conn.getContentLength(), false);
			mCallback.onEndResponse(mEntity);
			if (mEntity.getGetType() == GetType.BYTES) {
				mEntity.setResponseData(body.toByteArray());
			} else {
				mEntity.setParsedData(mCallback.onProcessData(mEntity, body.toString("utf-8")));
			}
			mHandler.sendEmptyMessage(MSG_FINISH);
		} catch (Exception e) {
			// Any failure here, including one thrown by onProcessData, becomes the message and an
			// error callback.
			mEntity.setMessage(e.toString());
			mHandler.sendEmptyMessage(MSG_ERROR);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 发送 post 数据：byte[] 原样写出，Uri 从 ContentResolver 读出
	 */
	private void send(HttpURLConnection conn) throws IOException {
		PostType type = mEntity.getPostType();
		conn.setRequestProperty("Content-Type", type == PostType.MULTIPART
				? "multipart/form-data; boundary=" + mEntity.getBoundary()
				: type == PostType.BYTES ? "application/octet-stream" : "application/x-www-form-urlencoded");
		// getContentLength 同时生成 postBytes，须先调用
		int total = mEntity.getContentLength();
		conn.setDoOutput(true);
		// Fixed-length mode: the parts written must add up to exactly total bytes, or
		// HttpURLConnection rejects the body.
		conn.setFixedLengthStreamingMode(total);
		OutputStream out = conn.getOutputStream();
		try {
			long sent = 0;
			if (mEntity.getPostBytes() != null) {
				for (Object part : mEntity.getPostBytes()) {
					InputStream in = part instanceof Uri
							? BaseApplication.get().getContentResolver().openInputStream((Uri) part)
							: new ByteArrayInputStream((byte[]) part);
					// sent carries across parts, so upload progress counts the whole body; e.g.
					// parts of 100 and 50 bytes report 100 and then 150 of 150.
					sent = copy(in, out, sent, total, true);
				}
			}
		} finally {
			out.close();
		}
	}

	/**
	 * 复制数据并报告上传或下载进度，返回累计字节数
	 */
	private long copy(InputStream in, OutputStream out, long done, long total, boolean upload)
			throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				done += count;
				if (upload) {
					mEntity.setUploadProgress(done, total);
				} else {
					mEntity.setDownloadProgress(done, total);
				}
				mHandler.sendEmptyMessage(upload ? MSG_UPLOAD : MSG_DOWNLOAD);
			}
			return done;
		} finally {
			// Only the input is closed here; the caller owns the output stream.
			in.close();
		}
	}
}
