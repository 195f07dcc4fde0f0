/*
 * Process-wide singleton that holds a reference to the current fragment activity. Creation, reads
 * and writes all lock the same static object, so threads see the latest activity that was set.
 */
package com.norlerel.shop.activity;

import com.norlerel.shop.fragment.BaseFragmentActivity;

public class FragmentActivityManager {

	/**
	 * Zero-length array used only as the shared lock.
	 */
	private final static byte[] mLock = new byte[0];
	private static FragmentActivityManager mInstance = null;

	public final static FragmentActivityManager get() {
		synchronized (mLock) {
			if (mInstance == null) {
				mInstance = new FragmentActivityManager();
			}
			return mInstance;
		}
	}

	private BaseFragmentActivity activity;

	private FragmentActivityManager() {
	}

	public BaseFragmentActivity getCurrentActivity() {
		synchronized (mLock) {
			return activity;
		}
	}

	public void setCurrentActivity(BaseFragmentActivity act) {
		synchronized (mLock) {
			activity = act;
		}
	}
}
