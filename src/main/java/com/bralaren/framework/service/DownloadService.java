/*
 * Runs downloads added through the binder one at a time, in the order they were added. addTask
 * queues a task under mLock and calls startNext, which starts a task only when none is running.
 * Both the finish and the error callback call onTaskEnd, which clears the flag and starts the next
 * queued task.
 */
package com.bralaren.framework.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bralaren.framework.net.rbd.RBDCallback;
import com.bralaren.framework.net.rbd.RBDEntity;
import com.bralaren.framework.net.rbd.RBDFactory;

import java.util.LinkedList;

/**
 * 下载服务：按添加顺序逐个下载
 */
public class DownloadService extends Service {

	private final byte[] mLock = new byte[]{};

	/**
	 * 尚未开始的任务
	 */
	private final LinkedList<DownloadTask> mWaiting = new LinkedList<DownloadTask>();

	/**
	 * True from the moment a task is polled until its callback fires. removeTask only searches
	 * mWaiting, so it never affects the task that is already running.
	 */
	private boolean mRunning = false;

	private final IDownloadService.Stub mBinder = new IDownloadService.Stub() {
		@Override
		public void addTask(DownloadTask task) {
			synchronized (mLock) {
				mWaiting.add(task);
			}
			startNext();
		}

		@Override
		public boolean removeTask(DownloadTask task) {
			synchronized (mLock) {
				return mWaiting.remove(task);
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	private void startNext() {
		DownloadTask task;
		synchronized (mLock) {
			// If a task is running or the queue is empty, nothing starts now. The running task's
			// onTaskEnd calls startNext again.
			if (mRunning || mWaiting.isEmpty()) {
				return;
			}
			task = mWaiting.poll();
			mRunning = true;
		}
		RBDEntity entity = new RBDEntity();
		entity.setBaseUrl(task.getUrl());
		entity.setFilePath(task.getFilePath());
		RBDFactory.get().createRBD(entity, new RBDCallback() {
			@Override
			public void onFinish(RBDEntity entity) {
				onTaskEnd();
			}

			@Override
			public void onError(RBDEntity entity) {
				onTaskEnd();
			}
		}).excute();
	}

	private void onTaskEnd() {
		synchronized (mLock) {
			mRunning = false;
		}
		startNext();
	}
}
