/*
 * Base task entity that carries a request's URL, status, message and owning context, and runs task
 * code on one pool shared by all entities. Each job is wrapped with its entity's priority and a
 * global submit number, so queued jobs start highest priority first, and in submit order within
 * one priority.
 */
package com.bralaren.framework.net;

import java.io.Serializable;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 任务实体基类
 */
public class Entity implements Serializable {

	private static final long serialVersionUID = -3470934826207591183L;

	private static final int POOL_SIZE = 3;

	/**
	 * 所有任务共用的线程池，等待中的任务按实体优先级（高者先）、同级按提交先后启动
	 */
	private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE,
			60L, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());

	private static final AtomicLong SEQUENCE = new AtomicLong();

	static {
		// Core and max are both 3 and the queue is unbounded, so the pool never grows past 3
		// threads; this call lets even those threads end after 60 idle seconds.
		EXECUTOR.allowCoreThreadTimeOut(true);
	}

	protected String message;

	private String baseUrl;

	/**
	 * Transient, so the context is dropped when the entity is serialized.
	 */
	private transient ITaskContext context;

	/**
	 * HTTP 响应码；-2 表示没有网络
	 */
	private int entityStatus;

	public String getMessage() {
		return message;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String value) {
		this.baseUrl = value;
	}

	public ITaskContext getContext() {
		return context;
	}

	public void setContext(ITaskContext value) {
		this.context = value;
	}

	public int getEntityStatus() {
		return entityStatus;
	}

	public void setEntityStatus(int value) {
		this.entityStatus = value;
	}

	/**
	 * 默认优先级，决定等待中的任务的启动顺序（高者先）
	 */
	protected int getDefaultPriority() {
		return 1;
	}

	/**
	 * 在共用线程池中运行此实体的任务
	 * @param runnable
	 */
	public void execute(Runnable runnable) {
		EXECUTOR.execute(new Waiting(getDefaultPriority(), runnable));
	}

	private static class Waiting implements Runnable, Comparable<Waiting> {
		private final int priority;
		private final long sequence = SEQUENCE.getAndIncrement();
		private final Runnable runnable;

		Waiting(int priority, Runnable runnable) {
			this.priority = priority;
			this.runnable = runnable;
		}

		@Override
		public void run() {
			runnable.run();
		}

		@Override
		public int compareTo(Waiting other) {
			// Example: priorities 2 and 1 give compare(1, 2) = -1, so 2 sorts first; equal
			// priorities fall back to the smaller sequence.
			return priority != other.priority ? Integer.compare(other.priority, priority)
					: Long.compare(sequence, other.sequence);
		}
	}
}
