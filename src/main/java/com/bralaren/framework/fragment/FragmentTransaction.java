/*
 * Wraps a platform fragment transaction and records the containers it adds into, the fragments it
 * removes and whether it goes on the back stack. At commit these records let the manager's
 * hideFragmentInBackStack setting hide, within this same transaction, the fragments already
 * showing in those containers.
 */
package com.bralaren.framework.fragment;

import java.util.ArrayList;

/**
 * Fragment事务，包装系统的FragmentTransaction
 */
public class FragmentTransaction {
	private final FragmentManager mManager;
	private final android.app.FragmentTransaction mTransaction;
	/** 本事务add的容器id */
	private final ArrayList<Integer> mContainers = new ArrayList<Integer>();
	/** 本事务remove的Fragment */
	private final ArrayList<Fragment> mRemoved = new ArrayList<Fragment>();
	private boolean mAddToBackStack;

	FragmentTransaction(FragmentManager manager, android.app.FragmentTransaction transaction) {
		mManager = manager;
		mTransaction = transaction;
	}

	public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
		mTransaction.add(containerViewId, fragment, tag);
		mContainers.add(containerViewId);
		return this;
	}

	public FragmentTransaction remove(Fragment fragment) {
		mTransaction.remove(fragment);
		mRemoved.add(fragment);
		return this;
	}

	public FragmentTransaction show(Fragment fragment) {
		mTransaction.show(fragment);
		return this;
	}

	public FragmentTransaction hide(Fragment fragment) {
		mTransaction.hide(fragment);
		return this;
	}

	FragmentTransaction attach(Fragment fragment) {
		mTransaction.attach(fragment);
		return this;
	}

	FragmentTransaction detach(Fragment fragment) {
		mTransaction.detach(fragment);
		return this;
	}

	public FragmentTransaction addToBackStack(String name) {
		mTransaction.addToBackStack(name);
		mAddToBackStack = true;
		return this;
	}

	public int commit() {
		// The hides are added before commit, so they belong to this back-stack entry and are
		// reversed when it is popped.
		hideInBackStack();
		return mTransaction.commit();
	}

	public int commitAllowingStateLoss() {
		hideInBackStack();
		return mTransaction.commitAllowingStateLoss();
	}

	/**
	 * With hideFragmentInBackStack(true), a back-stack add also hides the fragments shown in its
	 * container. The hides join this transaction, so popping it shows them again. Fragments this
	 * transaction removes are left to the remove.
	 */
	private void hideInBackStack() {
		if (mAddToBackStack && mManager.isHideFragmentInBackStack()) {
			// The list holds the manager's current fragments; fragments this transaction adds are
			// not executed yet, so they are not hidden. Example: A shows in container 5; add(5, B,
			// tag).addToBackStack(null).commit() hides A, and popping shows A again.
			for (android.app.Fragment fragment : mManager.getPlatformManager().getFragments()) {
				if (mContainers.contains(fragment.getId()) && !fragment.isHidden()
						&& !mRemoved.contains(fragment)) {
					mTransaction.hide(fragment);
				}
			}
		}
	}
}
