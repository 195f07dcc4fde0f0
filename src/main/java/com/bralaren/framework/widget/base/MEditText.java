/*
 * EditText subclass with the three standard view constructors, giving the framework its own type
 * to use in layouts.
 */
package com.bralaren.framework.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MEditText extends EditText {

	public MEditText(Context context) {
		super(context);
	}

	public MEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
