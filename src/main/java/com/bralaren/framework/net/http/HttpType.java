/*
 * Request methods; http Task sends POST only for Post.
 */
package com.bralaren.framework.net.http;

/**
 * 请求方式
 */
public enum HttpType {
	Get, Post
}
