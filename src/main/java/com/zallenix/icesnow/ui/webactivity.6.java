package com.zallenix.icesnow.ui;

import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenix.icesnow.R;
import com.zallenix.icesnow.dialog.ActionSheetDialog;
import com.zallenix.icesnow.dialog.ActionSheetDialog.SheetItemColor;
import com.zallenix.icesnow.skin.BaseActivity;

public class webactivity extends BaseActivity
{

	/**
	 * One click handler shared by the toolbar buttons, dispatching on the view id. Ids without a
	 * case are ignored.
	 */
	class MenuClickListener2 implements View.OnClickListener
	{
		/**
		 * Nested listeners reach the activity's webView, findBar and preferences through this
		 * reference.
		 */
		private final webactivity activity = webactivity.this;

		class PortraitItemClickListener implements ActionSheetDialog.OnSheetItemClickListener
		{

			@Override
			public void onClick(int which)
			{
				// Acts only when the screen is currently landscape. Choosing portrait while
				// already in portrait changes nothing and writes no preference.
				if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 如果是横屏

					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

					activity.kuan_();

					// Saved only after the orientation request, so the stored flag always matches
					// the last orientation actually requested here.
					SharedPreferences mySharedPreferences = activity.getSharedPreferences("web-rotate",
							Activity.MODE_PRIVATE);

					SharedPreferences.Editor editor = mySharedPreferences.edit();

					editor.putBoolean("rotate", false);

					// commit writes synchronously on the UI thread. Its success result is not
					// checked.
					editor.commit();

				} else {
					if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						// 如果是竖屏
					}
				}
			}

		}

		class LandscapeItemClickListener implements ActionSheetDialog.OnSheetItemClickListener
		{

			@Override
			public void onClick(int which)
			{
				// Acts only when the screen is exactly portrait. Any other orientation value,
				// including undefined, is ignored, so no request is made and nothing is saved.
				if (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {//如果不是横屏

					if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//如果是竖屏
						// 转换后的屏幕方向为 横向
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

						activity.kuan_();

						SharedPreferences mySharedPreferences = activity.getSharedPreferences("web-rotate",
								Activity.MODE_PRIVATE);

						SharedPreferences.Editor editor = mySharedPreferences.edit();

						// "rotate" true means landscape. The portrait listener writes false, and
						// both use the "web-rotate" file.
						editor.putBoolean("rotate", true);

						editor.commit();
					}
				}
			}

		}

		class SmallestTextListener implements ActionSheetDialog.OnSheetItemClickListener
		{

			@Override
			public void onClick(int which)
			{
				activity.webView.getSettings().setTextSize(TextSize.SMALLEST);
				SharedPreferences mySharedPreferences = activity.getSharedPreferences("web-txt-size",
						Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				// Size codes 1 to 4 map to SMALLEST, SMALLER, NORMAL and LARGER. The web_txt case
				// reads the same codes to pick its toast, so both places must change together.
				editor.putInt("size", 1);
				editor.commit();
			}
		}

		class SmallerTextListener implements ActionSheetDialog.OnSheetItemClickListener
		{

			@Override
			public void onClick(int which)
			{
				activity.webView.getSettings().setTextSize(TextSize.SMALLER);
				SharedPreferences mySharedPreferences = activity.getSharedPreferences("web-txt-size",
						Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				editor.putInt("size", 2);
				editor.commit();
			}
		}

		class NormalTextListener implements ActionSheetDialog.OnSheetItemClickListener
		{

			@Override
			public void onClick(int which)
			{
				activity.webView.getSettings().setTextSize(TextSize.NORMAL);
				SharedPreferences mySharedPreferences = activity.getSharedPreferences("web-txt-size",
						Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				editor.putInt("size", 3);
				editor.commit();
			}
		}

		class LargerTextListener implements ActionSheetDialog.OnSheetItemClickListener
		{

			@Override
			public void onClick(int which)
			{
				activity.webView.getSettings().setTextSize(TextSize.LARGER);
				SharedPreferences mySharedPreferences = activity.getSharedPreferences("web-txt-size",
						Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				editor.putInt("size", 4);
				editor.commit();
			}
		}

		class LoadImagesListener implements ActionSheetDialog.OnSheetItemClickListener
		{

			@Override
			public void onClick(int which)
			{
				activity.webView.getSettings().setBlockNetworkImage(false);
				SharedPreferences mySharedPreferences = activity.getSharedPreferences("image-load",
						Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				// "loading" is the inverse of the block flag passed to setBlockNetworkImage.
				editor.putBoolean("loading", true);
				editor.commit();
			}
		}

		class BlockImagesListener implements ActionSheetDialog.OnSheetItemClickListener
		{

			@Override
			public void onClick(int which)
			{
				activity.webView.getSettings().setBlockNetworkImage(true);
				SharedPreferences mySharedPreferences = activity.getSharedPreferences("image-load",
						Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				editor.putBoolean("loading", false);
				editor.commit();
			}
		}

		@Override
		public void onClick(View v)
		{
			switch (v.getId()) {
				case R.id.web_back:

					activity.finish();

					break;
				case R.id.web_find:

					// Built fresh on every click, so each find dialog starts empty.
					EditText inputServer = new EditText(activity);
					inputServer.setMinLines(5);
					inputServer.setGravity(Gravity.CENTER);
					inputServer.setTextSize(15);
					inputServer.setTextColor(Color.BLACK);
					inputServer.setScrollbarFadingEnabled(true);
					inputServer.setMinHeight(40);
					inputServer.setBackgroundColor(Color.parseColor("#f5f5f5"));
					inputServer.setHint("请输入查找的内容...");
					Builder builder = new Builder(activity);
					builder.setView(inputServer);
					builder.setNegativeButton("取消", new CancelClickListener());
					builder.setPositiveButton("确定", new FindClickListener(inputServer));
					builder.create().show();

					break;

				case R.id.web_ref:

					activity.webView.reload();

					break;

				case 2131099843:

					Intent intent = new Intent(activity, webgetactivity.class);
					// Passes the page currently shown, not the first one loaded, under the "code"
					// extra.
					intent.putExtra("code", activity.webView.getUrl());
					activity.startActivity(intent);

					break;

				case 2131099844:

					new ActionSheetDialog(activity).builder().setCancelable(true)
							.setCanceledOnTouchOutside(true)
							.addSheetItem("设置横屏", SheetItemColor.Black, new LandscapeItemClickListener())
							.addSheetItem("设置竖屏", SheetItemColor.Black, new PortraitItemClickListener())
							.show();

					break;

				case R.id.web_img:

					SharedPreferences mySharedPreferences = activity.getSharedPreferences("image-load",
							Activity.MODE_PRIVATE);

					// A missing key counts as loading images, which matches the WebView's
					// unblocked state before any choice is made.
					boolean loading = mySharedPreferences.getBoolean("loading", true);

					// The toast reports the saved state, not the live WebView setting. The sheet
					// below opens either way.
					if (loading == true) {

						View roo2 = activity.getLayoutInflater().inflate(R.layout.skin, null);

						Toast toast = new Toast(activity.getApplicationContext());

						TextView text1 = (TextView) roo2.findViewById(R.id.skin_txt);

						text1.setText("当前为:加载图片");

						toast.setView(roo2);

						toast.show();

					} else {
						if (loading == false) {

							View roo2 = activity.getLayoutInflater().inflate(R.layout.skin, null);

							Toast toast = new Toast(activity.getApplicationContext());

							TextView text1 = (TextView) roo2.findViewById(R.id.skin_txt);

							text1.setText("当前为:不加载图片");

							toast.setView(roo2);

							toast.show();
						}
					}

					new ActionSheetDialog(activity).builder().setCancelable(true)
							.setCanceledOnTouchOutside(true)
							.addSheetItem("加载图片", SheetItemColor.Black, new LoadImagesListener())
							.addSheetItem("不加载图片", SheetItemColor.Black, new BlockImagesListener())
							.show();

					break;
				case R.id.web_txt:

					// Defaults to 3 (NORMAL) when nothing is saved. A stored value outside 1 to 4
					// shows no toast, but the size sheet still opens.
					int txt_size = activity.getSharedPreferences("web-txt-size", Activity.MODE_PRIVATE).getInt("size",
							3);

					switch (txt_size) {
						case 1:

							View roo2 = activity.getLayoutInflater().inflate(R.layout.skin, null);

							Toast toast = new Toast(activity.getApplicationContext());

							TextView text1 = (TextView) roo2.findViewById(R.id.skin_txt);

							text1.setText("当前字体大小为:最小");

							toast.setView(roo2);

							toast.show();

							break;
						case 2:

							View roo3 = activity.getLayoutInflater().inflate(R.layout.skin, null);

							Toast toast2 = new Toast(activity.getApplicationContext());

							TextView text2 = (TextView) roo3.findViewById(R.id.skin_txt);

							text2.setText("当前字体大小为:微小");

							toast2.setView(roo3);

							toast2.show();

							break;
						case 3:

							View roo4 = activity.getLayoutInflater().inflate(R.layout.skin, null);

							Toast toast3 = new Toast(activity.getApplicationContext());

							TextView text3 = (TextView) roo4.findViewById(R.id.skin_txt);

							text3.setText("当前字体大小为:中等");

							toast3.setView(roo4);

							toast3.show();

							break;
						case 4:

							View roo5 = activity.getLayoutInflater().inflate(R.layout.skin, null);

							Toast toast4 = new Toast(activity.getApplicationContext());

							TextView text4 = (TextView) roo5.findViewById(R.id.skin_txt);

							text4.setText("当前字体大小为:大");

							toast4.setView(roo5);

							toast4.show();

							break;
					}

					new ActionSheetDialog(activity).builder().setCancelable(true).setCanceledOnTouchOutside(true)
							.addSheetItem("最小", SheetItemColor.Black, new SmallestTextListener())
							.addSheetItem("微小", SheetItemColor.Black, new SmallerTextListener())
							.addSheetItem("中等(默认大小)", SheetItemColor.Black, new NormalTextListener())
							.addSheetItem("大", SheetItemColor.Black, new LargerTextListener()).show();

					break;

				default:

					break;
			}
		}

		/**
		 * Only closes the find dialog, leaving any earlier search highlights and the find bar as
		 * they were.
		 */
		class CancelClickListener implements OnClickListener
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}

		}

		class FindClickListener implements OnClickListener
		{

			private final EditText inputWindow;

			FindClickListener(EditText i)
			{
				inputWindow = i;
			}

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Blank or whitespace-only input is rejected with a toast, and the find bar stays
				// hidden.
				if (inputWindow.getText().toString().trim().equals(""))

				{

					View roo = activity.getLayoutInflater().inflate(R.layout.skin, null);

					Toast toast = new Toast(activity.getApplicationContext());

					TextView text = (TextView) roo.findViewById(R.id.skin_txt);

					text.setText("输入为空！请输入内容！");

					toast.setView(roo);

					toast.show();

				} else {

					activity.findBar.setVisibility(View.VISIBLE);

					// Searches the untrimmed text, so leading or trailing spaces are part of the
					// query.
					activity.webView.findAll(inputWindow.getText().toString());

					// setFindIsUp is hidden API, so it is called through reflection
					try {
						// Any failure is swallowed, so the search started above still runs even if
						// the call is missing or throws.
						WebView.class.getMethod("setFindIsUp", Boolean.TYPE).invoke(activity.webView,
								Boolean.TRUE);
					} catch (Throwable e) {
					}

				}

			}

		}

	}

	private ImageButton view;

}
