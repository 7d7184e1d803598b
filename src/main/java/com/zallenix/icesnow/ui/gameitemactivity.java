/*
 * Hosts the game screen and publishes the display size for PlayView. The static sizes are set
 * before setContentView, so views inflated from game_item already see them.
 */
package com.zallenix.icesnow.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.zallenix.icesnow.R;

/**
 * 打砖块：显示 PlayView。tableWidth 和 tableHeight 是窗口的大小，PlayView 按它们布置砖块、球和挡板。
 */
public class gameitemactivity extends Activity {

	public static int tableWidth;
	public static int tableHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// These are the default display's metrics in pixels.
		tableWidth = dm.widthPixels;
		tableHeight = dm.heightPixels;
		setContentView(R.layout.game_item);
	}
}
