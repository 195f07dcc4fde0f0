/*
 * Current user shared by the whole process: the first get() loads it from Preference under a lock,
 * and later calls return the same in-memory object. A user counts as logged in only when both id
 * and password are non-empty. login copies all three fields from another entity and persists only
 * when asked, while logout blanks them and always persists.
 */
package com.norlerel.shop.app.entity;

import android.text.TextUtils;

import com.norlerel.shop.app.Preference;
import com.bralaren.framework.data.BaseData;

public class UserEntity extends BaseData {
	private static final long serialVersionUID = -7255486381224629144L;
	private static final byte[] mLock = new byte[0];

	private static UserEntity mInstance = null;

	public static final UserEntity get() {
		synchronized (mLock) {
			if (mInstance == null) {
				mInstance = Preference.getUserEntity();
			}
			return mInstance;
		}
	}

	public String id;
	public String password;
	public String name;

	public boolean isLogin() {
		return !TextUtils.isEmpty(this.id) && !TextUtils.isEmpty(this.password);
	}

	public void login(UserEntity user, boolean remeber) {
		this.id = user.id;
		this.password = user.password;
		this.name = user.name;
		if (remeber) {
			Preference.setUserEntity(this);
		}
	}

	public void logout() {
		this.id = "";
		this.password = "";
		this.name = "";
		Preference.setUserEntity(this);
	}

	public void save() {
		Preference.setUserEntity(this);
	}
}
