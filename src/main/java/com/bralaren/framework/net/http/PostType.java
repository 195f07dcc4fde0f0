package com.bralaren.framework.net.http;

/**
 * 发送方式：MULTIPART 表单文件，BYTES 原始字节，其他（含 null）为 url 编码字符串
 */
public enum PostType {
	MULTIPART, BYTES
}
