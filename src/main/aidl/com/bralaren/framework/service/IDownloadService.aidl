package com.bralaren.framework.service;

import com.bralaren.framework.service.DownloadTask;

/**
 * 下载服务
 */
interface IDownloadService {

	/**
	 * 添加下载任务
	 */
	void addTask(in DownloadTask task);

	/**
	 * 移除尚未开始的下载任务，返回是否移除
	 */
	boolean removeTask(in DownloadTask task);
}
