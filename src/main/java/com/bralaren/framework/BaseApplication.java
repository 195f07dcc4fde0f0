/*
 * Base application that keeps the app instance in a static field and, once onCreate runs, handles
 * an uncaught exception on any thread: it saves the stack trace to a file, passes it to the
 * subclass upload, shows the subclass's toast text and kills the process.
 */
package com.bralaren.framework;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 应用基类。子类在构造函数里设置 instance；onCreate 安装未捕获异常的处理：
 * 写崩溃文件、上传、提示、退出。
 */
public abstract class BaseApplication extends Application {

	protected static BaseApplication instance;

	/**
	 * Returns null until a subclass constructor sets instance.
	 */
	public static BaseApplication get() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Replaces the process-wide default handler, so it runs for a crash on the main thread or
		// on a worker thread.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				StringWriter trace = new StringWriter();
				ex.printStackTrace(new PrintWriter(trace));
				// One file per crash; the millisecond stamp keeps the names apart.
				File file = new File(getFilesDir(), "crash_" + System.currentTimeMillis() + ".log");
				try {
					FileOutputStream out = new FileOutputStream(file);
					out.write(trace.toString().getBytes("UTF-8"));
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				uploadCrashLog(file.getAbsolutePath(), trace.toString());
				// A toast needs a looper on the crashing thread.
				if (Looper.myLooper() == null) {
					Looper.prepare();
				}
				Toast.makeText(BaseApplication.this, getCrashToastText(), Toast.LENGTH_LONG).show();
				exit();
			}
		});
	}

	/**
	 * 结束进程
	 */
	public void exit() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public abstract BaseConfigure getBaseConfigure();

	/**
	 * 上传崩溃日志
	 * 
	 * @param localfile 崩溃文件路径
	 * @param logInfo 异常堆栈
	 */
	public abstract void uploadCrashLog(String localfile, String logInfo);

	/**
	 * 崩溃时提示的文字
	 */
	public abstract String getCrashToastText();
}
