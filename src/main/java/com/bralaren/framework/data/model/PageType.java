/*
 * Names which page a list request targets: first, next, cached.
 */
package com.bralaren.framework.data.model;

/**
 * 请求的页：第一页、下一页、缓存页
 */
public enum PageType {
	FirstPage, NextPage, CachePage
}
