/*
 * Registers itself as the framework's global application instance as soon as it is constructed,
 * and builds its configuration object once at that point. On create it obtains the database
 * helper, and both terminate and an explicit exit close the database before handing over to the
 * framework's exit.
 */
package com.norlerel.shop;

import com.norlerel.shop.database.DataBaseHelper;
import com.bralaren.framework.BaseApplication;
import com.bralaren.framework.BaseConfigure;

public class Application extends BaseApplication {
	
	public static BaseApplication get() {
		return getInstance();
	}
	
	public static Application getInstance() {
		return (Application)BaseApplication.instance;
	}
	
	private AppConfigure mConfigure;
	
	public Application(){
		// This is set in the constructor, before onCreate, so getInstance works from the moment
		// the object exists; the cast there relies on this class being the instance.
		BaseApplication.instance = this;
		mConfigure = new AppConfigure();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		DataBaseHelper.get();
	}
	
	@Override
    public void onTerminate() {
		super.onTerminate();
		
		exit();
	}
	
	@Override
	public void exit() {
		
		DataBaseHelper.get().closeDataBase();
		
		super.exit();
	}

	@Override
	public BaseConfigure getBaseConfigure() {
		return mConfigure;
	}
	
	@Override
	public void uploadCrashLog(String localfile, String logInfo) {
	}

	@Override
	public String getCrashToastText() {
		// Toast text shown on a crash; it says the program hit an error and will close, and asks
		// the user to restart the app.
		return "程序发生异常即将关闭，请重新启动应用";
	}

}
