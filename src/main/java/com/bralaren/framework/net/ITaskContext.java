package com.bralaren.framework.net;

/**
 * 任务所属的上下文（如 BaseActivity），由实体记录
 */
public interface ITaskContext {

}
