/*
 * Supplies the framework's debug, log-storage and database-log switches by reading each one from
 * the stored preferences on every call rather than caching it.
 */
package com.norlerel.shop;

import com.norlerel.shop.app.Preference;
import com.bralaren.framework.BaseConfigure;

public class AppConfigure implements BaseConfigure {

	@Override
	public boolean getIsDebug() {
		return Preference.getIsDebug();
	}

	@Override
	public boolean getIsStorageLog() {
		return Preference.getIsStorageLog();
	}

	@Override
	public boolean getIsStorageDBLog() {
		return Preference.getIsStorageDBLog();
	}

}
