package com.bralaren.framework.net.rbd;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.bralaren.framework.BaseApplication;
import com.bralaren.framework.net.ITask;
import com.bralaren.framework.service.DownloadService;
import com.bralaren.framework.service.DownloadTask;
import com.bralaren.framework.service.IDownloadService;
import com.bralaren.framework.utils.LogUtils;

/**
 * Remote Binary Download
 * 
 * 
 */
public class RBDFactory {
	private static final String TAG = RBDFactory.class.getSimpleName();
	private static final byte[] mLock = new byte[]{};
	
	private static RBDFactory mInstance = null;
	public static final RBDFactory get() {
		synchronized (mLock) {
			if (mInstance == null) {
				mInstance = new RBDFactory();
			}
			return mInstance;
		}
	}
	
	private boolean serviceBinded = false;
	private IDownloadService serviceDownload = null;
	
	private RBDFactory() {
	}
	
	/**
	 * 向服务里添加下载任务
	 * 
	 * @param downtask
	 * @return 是否已加入服务
	 */
	public boolean addTask(DownloadTask downtask) {
		// Until onServiceConnected has run, the task is not queued and false is returned. bindService
		// connects asynchronously, so it does not make the service available right away.
		if (serviceDownload != null) {
			try {
				serviceDownload.addTask(downtask);
				return true;
			} catch (RemoteException e) {
				e.printStackTrace();
				LogUtils.error(TAG, e);
			}
		}
		return false;
	}
	
	/**
	 * 从服务中移除下载任务
	 * 
	 * @param downtask
	 * @return
	 */
	public boolean removeTask(DownloadTask downtask) {
		if (serviceDownload != null) {
			try {
				// Returns false both when not connected and on RemoteException.
				return serviceDownload.removeTask(downtask);
			} catch (RemoteException e) {
				e.printStackTrace();
				LogUtils.error(TAG, e);
			}
		}
		return false;
	}
	
	/**
	 * 绑定下载服务
	 */
	public void bindService() {
		// serviceBinded only turns true in onServiceConnected, so calls made before the connection
		// arrives issue bindService again.
		if (!serviceBinded) {
			Intent	downService = new Intent(BaseApplication.get(), DownloadService.class);
			BaseApplication.get().bindService(downService, serviceConn, Context.BIND_AUTO_CREATE);
		}
	}
	
	/**
	 * 解绑下载服务
	 */
	public void unbindService() {
		if (serviceBinded && serviceConn != null) {
			BaseApplication.get().unbindService(serviceConn);
			// The platform reports no disconnection for an unbind, so the state is cleared here: a
			// second unbind does nothing, and a later bindService binds again.
			serviceBinded = false;
			serviceDownload = null;
		}
	}
	
	
	/**
	 * 创建远程下载任务
	 * 
	 * @param request
	 * @param listener
	 * @return
	 */
	public ITask createRBD(RBDEntity request, RBDCallback listener) {
		return new Task(request, listener);
	}
	
	
	/**
	 * Connecting stores the service proxy. Disconnecting clears the flag and the dead proxy.
	 */
	private ServiceConnection serviceConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			serviceBinded = true;
			serviceDownload = IDownloadService.Stub.asInterface(service);
		}
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			serviceBinded = false;
			serviceDownload = null;
		}
	};
	
}
