/*
 * Holds one shared string constant whose value is "root".
 */
package com.norlerel.shop.app.context;

public class FragmentConstant {
	public static final String ROOT = "root";
}
