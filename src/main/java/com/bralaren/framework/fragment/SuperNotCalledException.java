/*
 * Final, package-private unchecked Android runtime exception that carries only a message string.
 */
package com.bralaren.framework.fragment;

import android.util.AndroidRuntimeException;

final class SuperNotCalledException extends AndroidRuntimeException {
	private static final long serialVersionUID = 7224136451746079481L;

	public SuperNotCalledException(String msg) {
        super(msg);
    }
}
