/*
 * Draws a vertical strip of the letters from StringUtils.getContactGroupKeys, splitting the view's
 * height into equal slices with one letter each. It reports the letter under the finger while the
 * strip is pressed or dragged. onDraw and onTouchEvent each fetch the letter array but use the
 * same slice arithmetic, so the band a letter is drawn in is the band that reports it.
 */
package com.norlerel.shop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.norlerel.shop.utils.StringUtils;

/**
 * 字母索引条：自上而下画出分组字母，每个字母占相同高度；按下或滑过时回调手指下的字母
 */
public class LetterListView extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s, float y, float x);
	}

	private OnTouchingLetterChangedListener mListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LetterListView(Context context) {
		this(context, null);
	}

	public LetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(0xFF666666);
		mPaint.setTextAlign(Paint.Align.CENTER);
		// 12sp converted to pixels for the current display density.
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String[] letters = StringUtils.getContactGroupKeys();
		// Example: a 540px tall view with 27 letters gives 20px slices, so letter 3 is centred at
		// 3*20+10 = 70px.
		float slice = (float) getHeight() / letters.length;
		// Each letter is centred in its slice: the baseline sits half the text height below the middle.
		float offset = -(mPaint.ascent() + mPaint.descent()) / 2;
		for (int i = 0; i < letters.length; i++) {
			canvas.drawText(letters[i], getWidth() / 2f, slice * i + slice / 2 + offset, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			String[] letters = StringUtils.getContactGroupKeys();
			// Same slicing as onDraw: with height 540 and 27 letters, y=75 gives 75/540*27 = 3.75,
			// truncated to index 3. A y of -10 gives -0.5, which still truncates to 0. A y at or
			// past the height gives 27 and is dropped by the range check.
			int index = (int) (event.getY() / getHeight() * letters.length);
			if (index >= 0 && index < letters.length && mListener != null) {
				mListener.onTouchingLetterChanged(letters[index], event.getY(), event.getX());
			}
		}
		// Returns true for every action, so the view keeps receiving the MOVE events of a gesture
		// that began on it.
		return true;
	}

}
