/*
 * Paints a white background and one red, anti-aliased, one-pixel stroked cubic Bézier curve from
 * the view's top-left corner to its bottom-right corner. The path is reset and rebuilt from the
 * measured size on every draw, so the curve follows the current size; onMeasure keeps the default
 * measuring and only logs the size it was offered.
 */
package com.zallenix.icesnow.crash;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class BezierCurveView extends View {
	private static final String TAG = "BezierCurveView";
	
		private Path path;
		private Paint paint;
		public BezierCurveView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init();
		}
		public BezierCurveView(Context context) {
			super(context);
			init();
		}
		private void init() {
			
			paint = new Paint();
			paint.setColor(Color.RED);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(1);
			path = new Path();
			
		}
		@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = MeasureSpec.getSize(heightMeasureSpec);
			Log.v(TAG, "width = " + width + "and height = " + height);
		}
		
		@Override
	public void onDraw(Canvas canvas) {
			canvas.drawColor(Color.WHITE);
			path.reset();
			path.moveTo(0, 0);
			// Control points (width, 0) and (0, height) pull the curve toward the top-right and
			// then the bottom-left, giving an S shape; in a 200 by 100 view the midpoint is
			// 0.375*200 + 0.125*200 = 100 across and 0.375*100 + 0.125*100 = 50 down.
			path.cubicTo(getMeasuredWidth(), 0, 0, getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight());
            canvas.drawPath(path, paint);
			
		}
	}
