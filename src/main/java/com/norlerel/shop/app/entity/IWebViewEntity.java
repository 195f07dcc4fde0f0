/*
 * Contract for entities loaded by BaseWebViewModel: a title string and a content string.
 */
package com.norlerel.shop.app.entity;

public interface IWebViewEntity {
	public String getTitle();
	public String getContent();
}
