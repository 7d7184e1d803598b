package com.zallenix.icesnow.ui;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenix.icesnow.R;
import com.zallenix.icesnow.dialog.ActionSheetDialog;
import com.zallenix.icesnow.dialog.MyWebSize;
import com.zallenix.icesnow.skin.BaseActivity;
import java.lang.reflect.Method;

public class webactivity extends BaseActivity {

	private WebView web;
	private ImageButton view;
	private Button look_button_zan;
	/**
	 * Handles the pick from the MyWebSize dialog. The "size" codes 1 to 4 in "web-txt-size" stand
	 * for SMALLEST, SMALLER, NORMAL and LARGER, and every listener that writes them uses the same
	 * codes, so any reader of the preference must keep to this mapping.
	 */
	class SizeFlagDialogListener implements MyWebSize.OnClickFlagDialogListener1 {
		private final webactivity activity;
		private final MyWebSize dialog;
		
		@Override
		public void getFlag(int b) {
			// The dialog closes before the switch, so a flag outside 1 to 5 still closes it but
			// changes nothing.
			dialog.setdismiss();
			switch (b) {
			case 1:
				web.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
				SharedPreferences preferences = activity.getSharedPreferences("web-txt-size", 0);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("size", 1);
				// commit() writes to disk synchronously, so the value is saved before the handler
				// returns.
				editor.commit();
				break;
			case 2:
				web.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
				SharedPreferences preferences2 = activity.getSharedPreferences("web-txt-size", 0);
				SharedPreferences.Editor editor2 = preferences2.edit();
				editor2.putInt("size", 2);
				editor2.commit();
				break;
			case 3:
				web.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
				SharedPreferences preferences3 = activity.getSharedPreferences("web-txt-size", 0);
				SharedPreferences.Editor editor3 = preferences3.edit();
				editor3.putInt("size", 3);
				editor3.commit();
				break;
			case 4:
				web.getSettings().setTextSize(WebSettings.TextSize.LARGER);
				SharedPreferences preferences4 = activity.getSharedPreferences("web-txt-size", 0);
				SharedPreferences.Editor editor4 = preferences4.edit();
				editor4.putInt("size", 4);
				editor4.commit();
				break;
			// Flag 5 applies NORMAL and stores 3, so a later read of "size" cannot tell it apart
			// from flag 3.
			case 5:
				web.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
				SharedPreferences preferences5 = activity.getSharedPreferences("web-txt-size", 0);
				SharedPreferences.Editor editor5 = preferences5.edit();
				editor5.putInt("size", 3);
				editor5.commit();
				break;
			}
		}

		SizeFlagDialogListener(MyWebSize dialog) {
			this.activity = webactivity.this;
			this.dialog = dialog;
		}

		/**
		 * Starts an in-page search for the typed text. A blank entry only shows the skin toast and
		 * starts no search.
		 */
		class FindInPageListener implements
				DialogInterface.OnClickListener {
			private final EditText inputWindow;
			private final webactivity activity;

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Trimming here means input made only of spaces counts as empty. The search below
				// still uses the untrimmed text.
				if (inputWindow.getText().toString().trim().equals("")) {
					LayoutInflater inflater = activity.getLayoutInflater();
					View view = inflater.inflate(R.layout.skin,
							(ViewGroup) null);
					Toast toast = new Toast(activity.getApplicationContext());
					toast.setView(view);
					TextView tv = (TextView) view.findViewById(R.id.skin_zi);
					tv.setText("输入为空！请输入内容！");
					toast.show();
				} else {
					// The button is shown before the search starts, so it stays visible even when
					// nothing matches.
					look_button_zan.setVisibility(View.VISIBLE);
					web.findAll(inputWindow.getText().toString());
					// Any failure of the reflective call is swallowed. The matches from findAll
					// stay, but WebView's find state is not marked as up.
					try {
						// setFindIsUp is not public API, so it is looked up by reflection
						Class clazz = Class.forName("android.webkit.WebView");
						Method m = clazz.getMethod("setFindIsUp", boolean.class);
						m.invoke(web, true);
					} catch (Throwable e) {
					}
				}
			}

			FindInPageListener(EditText inputWindow) {
				this.activity = webactivity.this;
				this.inputWindow = inputWindow;
			}
		}

		class DismissListener implements DialogInterface.OnClickListener {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		}

		/**
		 * Only switches when the screen is in portrait, so a second tap in landscape does not
		 * write the preference again. Orientations that are neither landscape nor portrait also do
		 * nothing.
		 */
		class LandscapeListener implements ActionSheetDialog.OnSheetItemClickListener {

			@Override
			public void onClick(int which) {
				// 判断横竖屏
				if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					// already landscape: nothing to do
				} else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					activity.kuan_();
					SharedPreferences preferences = activity.getSharedPreferences("web-rotate", 0);
					SharedPreferences.Editor editor = preferences.edit();
					// True here means landscape was requested. PortraitListener writes false.
					editor.putBoolean("rotate", true);
					editor.commit();
				}
			}
		}

		/**
		 * The mirror of LandscapeListener. It acts only from landscape and stores "rotate" as
		 * false.
		 */
		class PortraitListener implements ActionSheetDialog.OnSheetItemClickListener {

			@Override
			public void onClick(int which) {
				// 判断横竖屏
				if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					activity.kuan_();
					SharedPreferences preferences = activity.getSharedPreferences("web-rotate", 0);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("rotate", false);
					editor.commit();
				} else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					// already portrait: nothing to do
				}
			}
		}

		/**
		 * These four size listeners write the same codes as getFlag. A change to one mapping must
		 * be made in every copy.
		 */
		class SmallestTextListener implements ActionSheetDialog.OnSheetItemClickListener {

			@Override
			public void onClick(int which) {
				web.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
				SharedPreferences preferences = activity.getSharedPreferences("web-txt-size", 0);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("size", 1);
				editor.commit();
			}
		}

		class SmallerTextListener implements ActionSheetDialog.OnSheetItemClickListener {

			@Override
			public void onClick(int which) {
				web.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
				SharedPreferences preferences = activity.getSharedPreferences("web-txt-size", 0);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("size", 2);
				editor.commit();
			}
		}

		class NormalTextListener implements ActionSheetDialog.OnSheetItemClickListener {

			@Override
			public void onClick(int which) {
				web.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
				SharedPreferences preferences = activity.getSharedPreferences("web-txt-size", 0);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("size", 3);
				editor.commit();
			}
		}

		class LargerTextListener implements ActionSheetDialog.OnSheetItemClickListener {

			@Override
			public void onClick(int which) {
				web.getSettings().setTextSize(WebSettings.TextSize.LARGER);
				SharedPreferences preferences = activity.getSharedPreferences("web-txt-size", 0);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("size", 4);
				editor.commit();
			}
		}

		/**
		 * The stored flag is the inverse of the WebView setting. "loading" true goes with
		 * setBlockNetworkImage(false).
		 */
		class LoadImagesListener implements ActionSheetDialog.OnSheetItemClickListener {

			@Override
			public void onClick(int which) {
				web.getSettings().setBlockNetworkImage(false);
				SharedPreferences preferences = activity.getSharedPreferences("image-load", 0);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("loading", true);
				editor.commit();
			}
		}

		class BlockImagesListener implements ActionSheetDialog.OnSheetItemClickListener {

			@Override
			public void onClick(int which) {
				web.getSettings().setBlockNetworkImage(true);
				SharedPreferences preferences = activity.getSharedPreferences("image-load", 0);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("loading", false);
				editor.commit();
			}
		}

	}

	/**
	 * Dismisses the dialog, then reloads the URL stored under "finish" in "web-finish".
	 */
	class RestorePositiveListener implements DialogInterface.OnClickListener {

		private final webactivity activity = webactivity.this;
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			SharedPreferences preferences = activity.getSharedPreferences("web-finish", 0);
			String web_url_finish = preferences.getString("finish", "");
			if (web_url_finish.startsWith("http")) {
				web.loadUrl(web_url_finish);
			} else if (web_url_finish.startsWith("file")) {
				web.loadUrl(web_url_finish);
			} else
				web.loadUrl("http://" + web_url_finish);
		}

		/**
		 * Works like FindInPageListener, but it shows the toast centred on the screen. It
		 * dismisses the dialog itself only when the input is not blank.
		 */
		class FindConfirmListener implements DialogInterface.OnClickListener {

			private webactivity activity;
			private final EditText findInput;

			FindConfirmListener(EditText findInput) {
				this.activity = webactivity.this;
				this.findInput = findInput;
			}

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Input made only of spaces counts as empty and leaves the dialog open.
				if (findInput.getText().toString().trim().equals("")) {
					LayoutInflater inflater = activity.getLayoutInflater();
					View view = inflater.inflate(R.layout.web_activity,
							(ViewGroup) null);
					Toast toast = new Toast(activity.getApplicationContext());
					toast.setView(view);
					toast.setGravity(Gravity.CENTER, 0, 0);
					TextView tv = (TextView) view.findViewById(R.id.web_zi);
					tv.setText("请输入内容哦～");
					toast.show();
				} else {
					dialog.dismiss();
					look_button_zan.setVisibility(View.VISIBLE);
					web.findAll(findInput.getText().toString());
					// A failure of the reflective call is swallowed. The search already started by
					// findAll is kept.
					try {
						// setFindIsUp is not public API, so it is looked up by reflection
						Class clazz = Class.forName("android.webkit.WebView");
						Method m = clazz.getMethod("setFindIsUp", boolean.class);
						m.invoke(web, true);
					} catch (Throwable e) {
					}
				}
			}

		}

		class DismissListener implements DialogInterface.OnClickListener {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		}

		/**
		 * Same rule as the other LandscapeListener: it acts only from portrait and stores "rotate"
		 * as true.
		 */
		class LandscapeListener implements ActionSheetDialog.OnSheetItemClickListener {

			@Override
			public void onClick(int which) {
				// 判断横竖屏
				if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					// already landscape: nothing to do
				} else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					activity.kuan_();
					SharedPreferences preferences = activity.getSharedPreferences("web-rotate", 0);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("rotate", true);
					editor.commit();
				}
			}
		}

		class PortraitListener implements ActionSheetDialog.OnSheetItemClickListener {

			@Override
			public void onClick(int which) {
				// 判断横竖屏
				if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					activity.kuan_();
					SharedPreferences preferences = activity.getSharedPreferences("web-rotate", 0);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("rotate", false);
					editor.commit();
				} else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					// already portrait: nothing to do
				}
			}
		}

		/**
		 * Writes the same "size" codes 1 to 4 as the other size listeners. Keep every copy in
		 * step.
		 */
		class SmallestTextListener implements ActionSheetDialog.OnSheetItemClickListener {

			@Override
			public void onClick(int which) {
				web.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
				SharedPreferences preferences = activity.getSharedPreferences("web-txt-size", 0);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("size", 1);
				editor.commit();
			}
		}

		class SmallerTextListener implements ActionSheetDialog.OnSheetItemClickListener {

			@Override
			public void onClick(int which) {
				web.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
				SharedPreferences preferences = activity.getSharedPreferences("web-txt-size", 0);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("size", 2);
				editor.commit();
			}
		}

		class NormalTextListener implements ActionSheetDialog.OnSheetItemClickListener {

			@Override
			public void onClick(int which) {
				web.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
				SharedPreferences preferences = activity.getSharedPreferences("web-txt-size", 0);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("size", 3);
				editor.commit();
			}
		}

		class LargerTextListener implements ActionSheetDialog.OnSheetItemClickListener {

			@Override
			public void onClick(int which) {
				web.getSettings().setTextSize(WebSettings.TextSize.LARGER);
				SharedPreferences preferences = activity.getSharedPreferences("web-txt-size", 0);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("size", 4);
				editor.commit();
			}
		}

		/**
		 * As above, "loading" true means images are not blocked.
		 */
		class LoadImagesListener implements ActionSheetDialog.OnSheetItemClickListener {

			@Override
			public void onClick(int which) {
				web.getSettings().setBlockNetworkImage(false);
				SharedPreferences preferences = activity.getSharedPreferences("image-load", 0);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("loading", true);
				editor.commit();
			}
		}

		class BlockImagesListener implements ActionSheetDialog.OnSheetItemClickListener {

			@Override
			public void onClick(int which) {
				web.getSettings().setBlockNetworkImage(true);
				SharedPreferences preferences = activity.getSharedPreferences("image-load", 0);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("loading", false);
				editor.commit();
			}
		}

	}

}
