/*
 * Acts as a RelativeLayout that makes its height equal its measured width, so it and its children
 * are laid out in a square.
 */
package com.zallenix.icesnow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

	public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareLayout(Context context) {
		super(context);
	}

	@Override
    @SuppressWarnings("unused")
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a minimum size of 0, getDefaultSize uses the spec's size for AT_MOST and EXACTLY,
        // and 0 for UNSPECIFIED.
        setMeasuredDimension(View.getDefaultSize(0, widthMeasureSpec),
                View.getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();
        // Height follows the measured width so the layout stays square
        heightMeasureSpec =  widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
