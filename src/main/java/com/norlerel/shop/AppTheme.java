/*
 * Holds two theme names as string constants and no other state.
 */
package com.norlerel.shop;

public class AppTheme {

	public final static String DEFAULT = "default";
	public final static String NIGHT = "night";
	

}
