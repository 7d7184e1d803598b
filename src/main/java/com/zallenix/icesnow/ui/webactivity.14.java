package com.zallenix.icesnow.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenix.icesnow.R;
import com.zallenix.icesnow.dialog.ActionSheetDialog;
import com.zallenix.icesnow.dialog.inputdialog;
import com.zallenix.icesnow.skin.BaseActivity;
import java.lang.reflect.Method;

//noinspection ALL
public class webactivity extends BaseActivity {
	private WebView web;
	/**
	 * Holds the text of the image-loading state that was last shown in the toast.
	 */
	private String web_img_load = "";
    private Button look_button_zan;
    private ImageButton view;


    /**
	 * 菜单中的各个按钮被点击后执行的事件定义
	 */
	class BottomMenuItemListener implements View.OnClickListener {

		/**
		 * Dispatches on the id of the tapped menu view. Ids not listed are ignored.
		 */
		public void onClick(View v) {
			AlertDialog.Builder bb;
			switch (v.getId()) {
				case R.id.pop_size:
					web_set_size();
					break;
				case R.id.pop_image:

					// The stored flag defaults to true, so when it was never saved the state is
					// shown as loading images.
					Boolean isLoading_img=true;
					SharedPreferences getLoadImage_img = getSharedPreferences("image-load", 0);
					boolean loading_img = getLoadImage_img.getBoolean("loading", true);
					Boolean b = new Boolean(loading_img);
					isLoading_img = b;
					if (isLoading_img) {
						mytoast("当前为:加载图片");
						web_img_load="当前为:加载图片";
					}else if(!isLoading_img){
						mytoast("当前为:不加载图片");
						web_img_load="当前为:不加载图片";
					}
					// Item order must match the cases in ImageLoadListener: 0 loads images and 1
					// blocks them.
					String[] loadImages = {"加载图片", "禁止加载"};
					bb = new AlertDialog.Builder(webactivity.this);
					bb.setTitle("图片加载设置");
					//为对话框设置一系列的选项按钮
					bb.setItems(loadImages,new ImageLoadListener());
					//为对话框设置一个"取消"按钮
					bb.setNegativeButton("取消", new CancelImageListener());
					//创建、并显示对话框
					bb.show();
					break;
				case R.id.pop_look:
					String[] userAgents = {"Android(安卓)", "电脑","IPhone"};
					AlertDialog.Builder b2 = new AlertDialog.Builder(webactivity.this);
					b2.setTitle("浏览器标示(UA)");
					//为对话框设置一系列的选项按钮
					b2.setItems(userAgents,new UserAgentListener());
					//为对话框设置一个"取消"按钮
					b2.setNegativeButton("取消", new CancelMenuListener());
					//创建、并显示对话框
					b2.show();
					break;
				case R.id.pop_load:
					web.reload();
					break;
				case R.id.pop_search:
					inputdialog.Builder Builder = new inputdialog.Builder(webactivity.this);
					LayoutInflater inflater = getLayoutInflater();
					View layout_find = inflater.inflate(R.layout.view_input, null);
					EditText inputWindow = (EditText) layout_find.findViewById(R.id.view_input_edit);
					inputWindow.setHint("查找内容(100字以内)");
					Builder.setContentView(layout_find);
					Builder.setok("确定",new SearchConfirmListener(inputWindow));
					Builder.setclose("取消",new CloseDialogListener());
					Builder.create().show();
					break;
				case R.id.pop_zhuan:
					//准备为对话框设置多个选项的内容
					String[] orientations = {"横屏", "竖屏"};
					AlertDialog.Builder b1 = new AlertDialog.Builder(webactivity.this);
					b1.setTitle("屏幕旋转");
					//为对话框设置一系列的选项按钮
					b1.setItems(orientations, new ScreenRotateListener());
					//为对话框设置一个"取消"按钮
					b1.setNegativeButton("取消", new CancelRotateListener());
					//创建、并显示对话框
					b1.show();
					break;
				case R.id.pop_end:
					// The current URL is stored under "finish" before the activity closes.
					// commit() writes synchronously, so the value is on disk before finish().
					SharedPreferences.Editor editor2 = getSharedPreferences("web-finish",MODE_PRIVATE).edit();
					editor2.putString("finish", web.getUrl());
					editor2.commit();
					finish();
					// This must come after finish() so the animations apply to this exit.
					overridePendingTransition(R.anim.add_top, R.anim.add_buttom);
					break;
			}
		}
		/**
		 * Maps the chosen index to a user agent string: 0 is the default, 1 is the desktop agent
		 * and 2 is the third option. Any other index leaves the setting unchanged.
		 */
		class UserAgentListener implements DialogInterface.OnClickListener {

			public void onClick(DialogInterface dialog, int which) {

				WebSettings settings = web.getSettings();
				// Cases follow the order of the userAgents array built for pop_look, so reordering
				// that array changes which agent each label sets.
				switch (which) {
					//所选项按照顺序0~n
					case 0:
						// An empty string makes WebView fall back to its default user agent, so
						// this option undoes the other two.
						settings.setUserAgentString("");
						break;
					case 1:
						settings.setUserAgentString("Mozilla/5.0 (Windows NT 5.1) AppleWebKit/537.36 (KHTML, like Gecko) Maxthon/%s Chrome/30.0.1551.0 Safari/537.36");
						break;
					case 2:
						settings.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 5_1 like Mac OS X) AppleWebKit/534.46 (KHTML, like Gecko) Version/5.1 Mobile/9B179 Safari/537.4 Maxthon/%s");
						break;
				}
			}

		}
		class CancelMenuListener implements DialogInterface.OnClickListener {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		}
		/**
		 * Requests the chosen orientation, calls kuan_() and saves the choice. It acts only when
		 * the chosen orientation differs from the current one.
		 */
		class ScreenRotateListener implements DialogInterface.OnClickListener {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					//所选项按照顺序0~n
					case 0:
						// Landscape is requested only from portrait. Choosing the current
						// orientation does nothing and stores nothing.
						if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							kuan_();
							// "rotate" true means landscape and false means portrait. The other
							// rotate listeners use the same meaning.
							SharedPreferences.Editor editor_rotate = getSharedPreferences("web-rotate", MODE_PRIVATE).edit();
							editor_rotate.putBoolean("rotate", true);
							editor_rotate.commit();
						}

						break;
					case 1:
						if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							kuan_();
							SharedPreferences.Editor editor_rotate = getSharedPreferences("web-rotate", MODE_PRIVATE).edit();
							editor_rotate.putBoolean("rotate", false);
							editor_rotate.commit();

						} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						}

						break;
				}
			}
		}
		class CancelRotateListener implements DialogInterface.OnClickListener {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		}
		class ImageLoadListener implements DialogInterface.OnClickListener {

			public void onClick(DialogInterface dialog, int which) {
				// Mode 0 equals MODE_PRIVATE. This is the same "image-load" file and "loading" key
				// that the sheet listeners use, where true means network images load.
				SharedPreferences preferences = getSharedPreferences("image-load", 0);
				SharedPreferences.Editor editor = preferences.edit();
				switch (which) {
					//所选项按照顺序0~n
					case 0:
						web.getSettings().setBlockNetworkImage(false);
						// 最后，通过提交确认改变了SharedPreferences对象
						editor.putBoolean("loading", true);
						editor.commit();
						break;
					case 1:
						web.getSettings().setBlockNetworkImage(true);
						editor.putBoolean("loading", false);
						editor.commit();
						break;
				}
			}

		}
		class CancelImageListener implements DialogInterface.OnClickListener {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		}
		class CancelDialogListener implements DialogInterface.OnClickListener {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		}
		class CloseDialogListener implements DialogInterface.OnClickListener {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		}
		class SearchInputListener implements DialogInterface.OnClickListener {

			private final EditText inputWindow;

			public SearchInputListener(EditText et) {
				inputWindow = et;
			}

			public void onClick(DialogInterface dialog, int which) {
				// Whitespace-only input is rejected, but the untrimmed text is what gets searched.
				if (inputWindow.getText().toString().trim().equals("")) {
					View layout = getLayoutInflater().inflate(R.layout.skin, null);
					TextView _toast = (TextView) layout.findViewById(2131099817);
					Toast toast = new Toast(getApplicationContext());
					toast.setView(layout);
					_toast.setText("输入为空！请输入内容！");
					toast.show();
					return;
				}else {
					// 0 equals View.VISIBLE, so the button is shown once a search has been run.
					look_button_zan.setVisibility(0);
					web.findAll(inputWindow.getText().toString());
					try {
						// setFindIsUp is looked up by name at run time. Any Throwable is
						// swallowed, so where the lookup or call fails the findAll search above
						// still stands.
						Class webViewClass = Class.forName("android.webkit.WebView");
						Class paramTypes[] = new Class[1];
						paramTypes[0] = Boolean.TYPE;
						Method method = webViewClass.getMethod("setFindIsUp", paramTypes);
						Object args[] = new Object[1];
						args[0] = new Boolean(true);
						method.invoke(web, args);
					} catch (Throwable ignored) {
					}
				}
			}

		}
		class SearchConfirmListener implements DialogInterface.OnClickListener {

			private final EditText input;

			public SearchConfirmListener(EditText input) {
				this.input = input;
			}

			public void onClick(DialogInterface dialog, int which) {
				// The dialog is dismissed by this listener only when the input is non-empty.
				if (input.getText().toString().trim().equals("")) {
					mytoast("请输入内容哦～");
					return;
				} else {
					dialog.dismiss();

					look_button_zan.setVisibility(0);
					// The search reads the text at confirm time, not the text present when the
					// dialog opened.
					web.findAll(input.getText().toString());
					try {
						Class webViewClass = Class.forName("android.webkit.WebView");
						Class paramTypes[] = new Class[1];
						paramTypes[0] = Boolean.TYPE;
						Method method = webViewClass.getMethod("setFindIsUp", paramTypes);
						Object args[] = new Object[1];
						args[0] = new Boolean(true);
						method.invoke(web, args);
					} catch (Throwable ignored) {
					}
				}
			}

		}
	}

	/**
	 * 关闭对话框；内部为页内查找、字体尺寸、图片加载和横竖屏切换的各项监听
	 */
	class MenuDialogListeners implements DialogInterface.OnClickListener {

		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}

		/**
		 * Searches the page for the entered text and shows the button after a search. Empty or
		 * whitespace-only input only raises a toast.
		 */
		class FindInPageListener implements DialogInterface.OnClickListener {

			private final EditText inputWindow;

			public FindInPageListener(EditText et) {
				inputWindow = et;
			}

			public void onClick(DialogInterface dialog, int which) {
				if (inputWindow.getText().toString().trim().equals("")) {
					View layout = getLayoutInflater().inflate(R.layout.skin, null);
					TextView _toast = (TextView) layout.findViewById(2131099816);
					Toast toast = new Toast(getApplicationContext());
					toast.setView(layout);
					_toast.setText("输入为空！请输入内容！");
					toast.show();
					return;
				}else {
					look_button_zan.setVisibility(0);
					web.findAll(inputWindow.getText().toString());
					try {
						Class webViewClass = Class.forName("android.webkit.WebView");
						Class paramTypes[] = new Class[1];
						paramTypes[0] = Boolean.TYPE;
						Method method = webViewClass.getMethod("setFindIsUp", paramTypes);
						Object args[] = new Object[1];
						args[0] = new Boolean(true);
						method.invoke(web, args);
					} catch (Throwable ignored) {
					}
				}
			}

		}
		class DismissDialogListener implements DialogInterface.OnClickListener {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		}

		/**
		 * 点击"设置字体尺寸"按钮下的各个子按钮后的动作
		 */
		class TextSizeNormalListener implements ActionSheetDialog.OnSheetItemClickListener {

			public void onClick(int which) {
				web.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
				SharedPreferences.Editor editor = getSharedPreferences("web-txt-size",MODE_PRIVATE).edit();
				// The "size" codes run 1 smallest, 2 smaller, 3 normal and 4 larger. Keep them in
				// step across the four text-size listeners.
				editor.putInt("size",3);
				editor.commit();
			}
		}
		class TextSizeLargerListener implements ActionSheetDialog.OnSheetItemClickListener {

			public void onClick(int which) {
				web.getSettings().setTextSize(WebSettings.TextSize.LARGER);
				SharedPreferences.Editor editor = getSharedPreferences("web-txt-size",MODE_PRIVATE).edit();
				editor.putInt("size", 4);
				editor.commit();
			}

		}
		class TextSizeSmallerListener implements ActionSheetDialog.OnSheetItemClickListener {

			public void onClick(int which) {
				web.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
				SharedPreferences.Editor editor = getSharedPreferences("web-txt-size",MODE_PRIVATE).edit();
				editor.putInt("size",2);
				editor.commit();
			}

		}
		class TextSizeSmallestListener implements ActionSheetDialog.OnSheetItemClickListener {

			public void onClick(int which) {
				web.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
				SharedPreferences.Editor editor = getSharedPreferences("web-txt-size",MODE_PRIVATE).edit();
				editor.putInt("size",1);
				editor.commit();
			}

		}

		/**
		 * 点击"加载图片"按钮下的各个子按钮后的动作
		 */
		class BlockImagesListener implements ActionSheetDialog.OnSheetItemClickListener {

			public void onClick(int which) {
				// Blocking is applied to the live WebView and also saved, so the two stay in
				// agreement.
				web.getSettings().setBlockNetworkImage(true);
				SharedPreferences.Editor editor = getSharedPreferences("image-load", 0).edit();
				editor.putBoolean("loading", false);
				editor.commit();
			}

		}
		class LoadImagesListener implements ActionSheetDialog.OnSheetItemClickListener {

			public void onClick(int which) {
				web.getSettings().setBlockNetworkImage(false);
				SharedPreferences.Editor editor = getSharedPreferences("image-load", 0).edit();
				editor.putBoolean("loading", true);
				editor.commit();
			}

		}

		/**
		 * 点击"横竖屏切换"按钮下的各个子按钮后的动作
		 */
		class SetPortraitListener implements ActionSheetDialog.OnSheetItemClickListener {

			public void onClick(int which) {
				// This applies the same rule as ScreenRotateListener case 1: it switches only from
				// landscape and records false.
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					kuan_();
					SharedPreferences.Editor editor_rotate = getSharedPreferences("web-rotate", MODE_PRIVATE).edit();
					editor_rotate.putBoolean("rotate", false);
					editor_rotate.commit();

				} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				}

			}

		}
		class SetLandscapeListener implements ActionSheetDialog.OnSheetItemClickListener {

			public void onClick(int which) {
				// This applies the same rule as ScreenRotateListener case 0: it switches only from
				// portrait and records true.
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					kuan_();
					SharedPreferences.Editor editor_rotate = getSharedPreferences("web-rotate", MODE_PRIVATE).edit();
					editor_rotate.putBoolean("rotate", true);
					editor_rotate.commit();
				}

			}

		}

	}


}
