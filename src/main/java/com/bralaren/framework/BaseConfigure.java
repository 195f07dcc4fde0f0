package com.bralaren.framework;

/**
 * 框架配置
 */
public interface BaseConfigure {

	/**
	 * 是否输出日志到 logcat
	 */
	boolean getIsDebug();

	/**
	 * 是否把日志追加到日志文件
	 */
	boolean getIsStorageLog();

	/**
	 * 是否记录数据库执行的语句
	 */
	boolean getIsStorageDBLog();
}
