package com.bralaren.framework.net;

/**
 * 网络任务
 */
public interface ITask {

	/**
	 * 执行任务
	 */
	void excute();
}
