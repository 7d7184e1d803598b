/*
 * Darkens a view while pressed and restores it on release. An ImageView gets a tint over its
 * image, any other view gets it over its background, and a view without a background is left
 * alone.
 */
package com.zallenix.icesnow.view;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * 触摸效果：按下时变暗，松开时恢复。
 */
public class MyAnimationUtils {
	/**
	 * A translucent black; SRC_ATOP draws it only over existing pixels, so transparent areas stay
	 * clear.
	 */
	private static final int DARK = 0x66000000;

	public static void addTouchDrak(View view, boolean isClick) {
		if (view instanceof ImageView) {
			if (isClick) {
				((ImageView) view).setColorFilter(DARK, PorterDuff.Mode.SRC_ATOP);
			} else {
				((ImageView) view).clearColorFilter();
			}
		} else if (view.getBackground() != null) {
			Drawable bg = view.getBackground();
			if (isClick) {
				bg.setColorFilter(DARK, PorterDuff.Mode.SRC_ATOP);
			} else {
				bg.clearColorFilter();
			}
		}
	}
}
