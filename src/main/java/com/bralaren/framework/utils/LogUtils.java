/*
 * Sends error messages to logcat when the configuration's debug flag is set. When storage logging
 * is on, it also appends each message with a timestamp to a file in the app's files directory. A
 * throwable is first converted to its stack-trace text.
 */
package com.bralaren.framework.utils;

import android.util.Log;

import com.bralaren.framework.BaseApplication;
import com.bralaren.framework.BaseConfigure;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志：调试时输出到 logcat，存储日志时追加到文件目录下的日志文件
 */
public class LogUtils {

	private static final String LOG_FILE = "log.txt";

	public static void error(String tag, String msg) {
		BaseConfigure configure = BaseApplication.get().getBaseConfigure();
		if (configure.getIsDebug()) {
			Log.e(tag, msg);
		}
		if (configure.getIsStorageLog()) {
			writeFile(tag, msg);
		}
	}

	public static void error(String tag, Throwable e) {
		StringWriter trace = new StringWriter();
		// Captures the full trace, including any causes, as one string so that both outputs
		// receive the same text.
		e.printStackTrace(new PrintWriter(trace));
		error(tag, trace.toString());
	}

	/**
	 * Synchronized so that appends from different threads in this process do not interleave within
	 * the file.
	 */
	private static synchronized void writeFile(String tag, String msg) {
		String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())
				+ " " + tag + ": " + msg + "\n";
		try {
			FileOutputStream out = new FileOutputStream(new File(BaseApplication.get().getFilesDir(), LOG_FILE), true);
			out.write(line.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
