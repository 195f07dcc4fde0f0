/*
 * Package-private static helpers that take an Activity, for options-menu invalidation and for
 * dumping activity state to a writer.
 */
package com.bralaren.framework.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import java.io.FileDescriptor;
import java.io.PrintWriter;

class ActivityCompatHoneycomb {
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	static void invalidateOptionsMenu(Activity activity){
	}
	
	static void dump(Activity activity, String prefix,FileDescriptor fd, PrintWriter writer, String[] args){

	}
}
