/*
 * Downloads an entity's URL to its file path: onBeginRequest on the caller's thread, then
 * download() through the entity's execute. It writes the body in 8 KB chunks, posts progress after
 * each chunk, and reports finish or error to the callback through the main-looper handler. The
 * connection hooks and onEndResponse run on the download thread.
 */
package com.bralaren.framework.net.rbd;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bralaren.framework.net.ITask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 远程文件下载任务：在线程池中把 url 下载到 getFilePath()，进度、完成和出错回调在主线程
 */
class Task implements ITask {

	private static final int MSG_DOWNLOAD = 1;
	private static final int MSG_FINISH = 2;
	private static final int MSG_ERROR = 3;

	private final RBDEntity mEntity;
	private final RBDCallback mCallback;

	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_DOWNLOAD:
				mCallback.onDownloadProgress(mEntity);
				break;
			case MSG_FINISH:
				mCallback.onFinish(mEntity);
				break;
			default:
				mCallback.onError(mEntity);
			}
		}
	};

	Task(RBDEntity entity, RBDCallback callback) {
		mEntity = entity;
		mCallback = callback;
	}

	@Override
	public void excute() {
		mCallback.onBeginRequest(mEntity);
		mEntity.execute(new Runnable() {
			@Override
			public void run() {
				download();
			}
		});
	}

	private void download() {
		HttpURLConnection conn = null;
		try {
			// No network check and no method set, so HttpURLConnection uses its default GET.
			conn = (HttpURLConnection) new URL(mEntity.getBaseUrl()).openConnection();
			mCallback.onBeginConnection(conn);
			mCallback.onBeginResponse(conn);
			int code = conn.getResponseCode();
			mEntity.setEntityStatus(code);
			if (code < 200 || code > 299) {
				mEntity.setMessage(code + " " + conn.getResponseMessage());
				mHandler.sendEmptyMessage(MSG_ERROR);
				return;
			}
			File file = new File(mEntity.getFilePath());
			if (file.getParentFile() != null) {
				// Creates missing parent folders; a bare file name has no parent and skips this
				// step.
				file.getParentFile().mkdirs();
			}
			// -1 when the server sends no length; progress then reports -1 as the total.
			long total = conn.getContentLength();
			long done = 0;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
					done += count;
					mEntity.setDownloadProgress(done, total);
					mHandler.sendEmptyMessage(MSG_DOWNLOAD);
				}
			} finally {
				in.close();
				out.close();
			}
			// Runs after both streams are closed, so the file is complete when this is called.
			mCallback.onEndResponse(mEntity);
			mHandler.sendEmptyMessage(MSG_FINISH);
		} catch (Exception e) {
			mEntity.setMessage(e.toString());
			mHandler.sendEmptyMessage(MSG_ERROR);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
