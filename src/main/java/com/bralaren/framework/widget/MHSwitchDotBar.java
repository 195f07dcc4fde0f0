/*
 * Draws a horizontal row of dots and highlights the one at the current index with its own colour
 * and radius. The constructor reads the margin, colours and radii from XML attributes, converting
 * the field defaults from dp to pixels. setDatas stores the count and index, drops the cached dot
 * centres and requests a redraw; onDraw then rebuilds the centres through initializeDotBar and
 * paints each dot. Under wrap_content, measuring uses the overridden getMinimumWidth and
 * getMinimumHeight, which size the row from the same radii and margin.
 */
package com.bralaren.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.bralaren.framework.R;
import com.bralaren.framework.utils.UnitUtils;

/**
 * 水平的点切换控件，指示当前点位置
 *
 */
public class MHSwitchDotBar extends View {
	
	/** 圆点之间的间距 */
	protected int dotMargin = 5;
	/** 聚焦圆点的颜色 */
	protected int focusDotColor = Color.parseColor("#F0508F");
	/** 聚焦圆点的半径 */
	protected int focusDotRadius = 5;
	/** 非聚焦圆点颜色 */
	protected int unfocusDotColor = Color.parseColor("#CCCCCC");
	/** 非聚焦圆点半径 */
	protected int unfocusDotRadius = 5;
	/**
	 * One paint serves every dot; onDraw sets its colour before each circle.
	 */
	protected Paint paint;
	/** 圆点总数 */
	protected int total;
	/** 当前聚焦圆点 */
	protected int index;
	/**
	 * Cached dot centres in pixels, one per dot; null means they are recomputed on the next draw.
	 */
	protected Point[] points;
	/**
	 * These setters neither clear points nor call invalidate, so a new margin or radius moves the
	 * dots only after setDatas clears the cache.
	 */
	public void setDotMargin(int dotMargin) {
		this.dotMargin = dotMargin;
	}

	public void setFocusDotColor(int focusDotColor) {
		this.focusDotColor = focusDotColor;
	}

	public void setFocusDotRadius(int focusDotRadius) {
		this.focusDotRadius = focusDotRadius;
	}

	public void setUnfocusDotColor(int unfocusDotColor) {
		this.unfocusDotColor = unfocusDotColor;
	}

	public void setUnfocusDotRadius(int unfocusDotRadius) {
		this.unfocusDotRadius = unfocusDotRadius;
	}

	public MHSwitchDotBar(Context context) {
		this(context, null);
	}

	public MHSwitchDotBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new TextPaint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		// 获取自定义属性
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.MHSwitchDotBar);
		// The defaults are the field values read as dp.
		dotMargin = (int) typedArray.getDimension(R.styleable.MHSwitchDotBar_dotMargin,
				UnitUtils.dip2pix(getContext(), dotMargin));
		// Colours have no unit, so the field values serve unchanged as defaults.
		focusDotColor = typedArray.getColor(R.styleable.MHSwitchDotBar_focusDotColor, focusDotColor);
		focusDotRadius = (int) typedArray.getDimension(R.styleable.MHSwitchDotBar_focusDotRadius,
				UnitUtils.dip2pix(getContext(), focusDotRadius));
		unfocusDotColor = typedArray.getColor(R.styleable.MHSwitchDotBar_unfocusDotColor, unfocusDotColor);
		unfocusDotRadius = (int) typedArray.getDimension(R.styleable.MHSwitchDotBar_unfocusDotRadius,
				UnitUtils.dip2pix(getContext(), unfocusDotRadius));
		typedArray.recycle();
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size that super.onMeasure sets is replaced straight after by setMeasuredDimension.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec); 
		int heightSize = measureHeight(heightMeasureSpec); 
		int widthSize = measureWidth(widthMeasureSpec); 
		setMeasuredDimension(widthSize, heightSize); // 设置视图大小
	}

	// 根据测量模式，计算出视图的高度
	protected int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec); 
		int result = 0;
		if (specMode == MeasureSpec.EXACTLY) { // 采用了详细值或match_parent，则设置为确定值
			result = specSize;
		} else {// wrap_content
			// Both AT_MOST and UNSPECIFIED land here, so the spec size is not consulted.
			result = getMinimumHeight() + getPaddingTop() + getPaddingBottom();
		}
		return result;
	}

	// 根据测量模式，计算出视图的宽度
	protected int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);  
		int result = 0;
		if (specMode == MeasureSpec.EXACTLY) // 采用了详细值或match_parent，则设置为确定值
			result = specSize;
		else
			// wrap_content
			result = getMinimumWidth() + getPaddingLeft() + getPaddingRight();
		return result;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no dots, or an index outside 0..total-1, nothing is drawn and points is left
		// untouched.
		if (total < 1 || index < 0 || index >= total){
			return;
		}
		initializeDotBar();
		for (int i = 0; i < total; i++) {
			if (i == index) {
				paint.setColor(focusDotColor);
				canvas.drawCircle(points[i].x, points[i].y, focusDotRadius,
						paint);
			} else {
				paint.setColor(unfocusDotColor);
				canvas.drawCircle(points[i].x, points[i].y, unfocusDotRadius,
						paint);
			}
		}
		
	}

	/**
	 * Dot centres are cached in points and rebuilt when setDatas changes total or index, because
	 * that call clears points. The row is centred by starting at half the spare width: a 100 px view
	 * with a 40 px row puts the first dot's left edge at 30.
	 */
	protected void initializeDotBar() {
		if (points == null) {
			points = new Point[total];
			int viewwidth = getWidth();
			int viewheight = getHeight();
			
			int totalwidth = getMinimumWidth();
			int left = (viewwidth - totalwidth) / 2;
			for (int i = 0; i < total; i++) {
				int radius;
				if (i == index) {
					radius = focusDotRadius;
				} else {
					radius = unfocusDotRadius;
				}
				points[i] = new Point();
				// The centre uses integer division, so on an odd height it sits half a pixel above
				// the true middle.
				points[i].y = viewheight / 2;
				// Each dot's left edge advances by its own diameter plus the margin. For example,
				// take focus radius 8, unfocus radius 5, margin 5, three dots, index 1 and width
				// 100: the row is 46 wide, left starts at 27, and the centres land at 32, 50 and
				// 68.
				points[i].x = left + radius;
				left = left + radius * 2 + dotMargin;
			}
		}
	}

	@Override
	public int getMinimumWidth() {
		// One focused diameter plus total-1 unfocused diameters and total-1 gaps, matching the
		// walk in initializeDotBar: with the values above, 2*10 + 16 + 2*5 = 46. With no dots,
		// 200dp is reported instead.
		return total > 0 ? (total - 1) * unfocusDotRadius * 2 + focusDotRadius
				* 2 + (total - 1) * dotMargin : UnitUtils.dip2pix(getContext(), 200);
	}

	@Override
	public int getMinimumHeight() {
		// The larger of the two diameters, or 20dp when there are no dots.
		return total > 0 ? Math.max(unfocusDotRadius, focusDotRadius) * 2 : UnitUtils.dip2pix(getContext(), 20);
	}

	/**
	 * If total is unchanged, a new index clears points, since the focused dot's size moves the
	 * others. A new total clears points so the array is rebuilt at the new size.
	 */
	public void setDatas(int total, int index) {
		// The same total and index does nothing, not even a redraw.
		if (total == this.total) { // 数据总量没有改变，则更新
			if(index != this.index){
				this.index = index;
				points = null;
				invalidate();
			}
		} else {
			this.total = total;
			this.index = index;
			points = null;
			invalidate();
		}
	}
}
