package com.bralaren.framework.net.http;

/**
 * 响应处理方式：STRING 文本交给解析器，BYTES 字节保存在 responseData 中
 */
public enum GetType {
	STRING, BYTES
}
