package com.zallenix.icesnow.ui;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenix.icesnow.R;
import com.zallenix.icesnow.dialog.ActionSheetDialog;
import com.zallenix.icesnow.dialog.CustomDialog;
import com.zallenix.icesnow.dialog.onedialog;
import com.zallenix.icesnow.skin.BaseActivity;

/**
 * Screen hosting the WebView: holds the load indicators (progress bar, stop button, title), the
 * "page not found" retry text hhh_none, and show/hide animations for the toolbar.
 */
public class webactivity extends BaseActivity {
	private ImageButton stop, view, menu;
	private TextView title, hhh_none;
	private TranslateAnimation mShowAction, mHiddenAction;
	private WebView web;
	private ProgressBar progress;

	/**
	 * Chrome client that drives the progress bar, the title and the retry text, and hides the menu
	 * button while a page loads.
	 */
	class BasicChromeClient extends WebChromeClient { // 用于WebView的辅助方法

		/**
		 * Returning true tells WebView the app shows the alert itself. The page's script stays
		 * blocked until result is confirmed, which AlertOkListener does.
		 */
		public boolean onJsAlert(WebView webview, String url, String message,
				JsResult result) {
			onedialog.Builder builder = new onedialog.Builder(webactivity.this);
			builder.setMessage(message);
			builder.setTitle("来自网页的提示");

			builder.setPositiveButton("知道了", new AlertOkListener(result));
			builder.create().show(); // 显示出dialog
			return true;
		}

		/**
		 * Same contract as the alert. OK confirms, so the script's confirm() gets true. Cancel
		 * calls cancel(), so it gets false.
		 */
		public boolean onJsConfirm(WebView webview, String url, String message,
				JsResult result) {
			CustomDialog.Builder builder = new CustomDialog.Builder(webactivity.this);
			builder.setMessage(message);
			builder.setTitle("来自网页的提示");

			builder.setPositiveButton("确定", new ConfirmOkListener(result));
			builder.setNegativeButton("取消", new ConfirmCancelListener(result));
			builder.create().show(); // 显示dialog
			return true;
		}

		/**
		 * Accepting calls invoke(origin, true, true): allow, and retain the grant so this origin
		 * is not asked again.
		 */
		public void onGeolocationPermissionsShowPrompt(String origin,
				GeolocationPermissions.Callback callback) {
			CustomDialog.Builder builder = new CustomDialog.Builder(webactivity.this);
			builder.setMessage(web.getTitle() + "\n需要获取您的地理位置");
			builder.setTitle("获取地理位置");
			builder.setPositiveButton("确定", new GeoAcceptListener(callback,
					origin));
			builder.setNegativeButton("取消", new GeoDenyListener());
			builder.create().show();
		}

		/**
		 * Only the exact values 0, 20 and 100 trigger anything. Reported progress can skip 20, so
		 * the retry text is also hidden at 100.
		 */
		public void onProgressChanged(WebView webview, int progress) {

			super.onProgressChanged(webview, progress);
			webactivity.this.progress.setProgress(progress);
			title.setText("加载中...   " + progress);
			if (progress == 0) {
				webactivity.this.progress.setVisibility(View.VISIBLE);
				stop.setVisibility(View.VISIBLE);
				menu.setAlpha(0);
			}
			
			if(progress == 20){
				hhh_none.setVisibility(View.GONE);
			}

			if (progress == 100) {
				webactivity.this.progress.setVisibility(View.GONE);
				stop.setVisibility(View.GONE);
				hhh_none.setVisibility(View.GONE);
				menu.setAlpha(255);
				// A failed load is detected only by its error-page title. A title in any other
				// wording is treated as a normal page.
				if (web.getTitle().equals("找不到网页")
						|| web.getTitle().equals("Webpage not available")
						|| web.getTitle().equals("您所查詢的網頁不存在或已移除")) {
					if (web.getUrl().startsWith("intent://")) {
						web.goBack();
					} else {

						hhh_none.setVisibility(View.VISIBLE);
						hhh_none.setText("找不到网页\n点我重新加载试试？");
						hhh_none.setClickable(true);
						title.setText(web.getTitle());
					}

				} else {
					title.setText(web.getTitle());
				}
			}
		}

		class AlertOkListener implements DialogInterface.OnClickListener {

			private JsResult result;

			AlertOkListener(JsResult result) {
				this.result = result;
			}

			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
				result.confirm();
			}
		}

		class ConfirmCancelListener implements
				DialogInterface.OnClickListener {

			private JsResult result;

			ConfirmCancelListener(JsResult result) {
				this.result = result;
			}

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				result.cancel();
			}
		}

		class ConfirmOkListener implements
				DialogInterface.OnClickListener {
			private JsResult result;

			ConfirmOkListener(JsResult result) {
				this.result = result;
			}

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				result.confirm();
			}
		}

		class GeoAcceptListener implements DialogInterface.OnClickListener {

			private final GeolocationPermissions.Callback callback;
			private final String origin;

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				callback.invoke(origin, true, true);
			}

			GeoAcceptListener(GeolocationPermissions.Callback callback,
					String origin) {
				this.callback = callback;
				this.origin = origin;
			}
		} // End of inner class

		class GeoDenyListener implements DialogInterface.OnClickListener {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}
	} // End of Basic

	/**
	 * Variant of BasicChromeClient. It also slides mToolbar in at load start and out at load end,
	 * fades the view button, and records the URL of each page that finishes without an error
	 * title.
	 */
	class FinishTrackingChromeClient extends WebChromeClient { // 用于监听WebView的完成状态

		public boolean onJsAlert(WebView webview, String url, String message,
				JsResult result) {

			onedialog.Builder builder = new onedialog.Builder(webactivity.this);
			builder.setMessage(message);
			builder.setTitle("来自网页的提示 ! ");

			builder.setPositiveButton("知道了", new AlertOkListener(result));
			builder.create().show();
			return true;
		}

		public boolean onJsConfirm(WebView webview, String url, String message,
				JsResult result) {

			CustomDialog.Builder builder = new CustomDialog.Builder(webactivity.this);
			builder.setMessage(message);
			builder.setTitle("来自网页的提示");

			builder.setPositiveButton("确定", new ConfirmOkListener(result));
			builder.setNegativeButton("取消", new ConfirmCancelListener(result));
			builder.create().show();

			return true;
		}

		public void onGeolocationPermissionsShowPrompt(String origin,
				GeolocationPermissions.Callback callback) {

			CustomDialog.Builder builder = new CustomDialog.Builder(webactivity.this);
			builder.setMessage("“" + web.getTitle() + "”需要获取您的地理位置");
			builder.setTitle("获取地理位置");
			builder.setPositiveButton("接受", new GeoAcceptListener(callback,
					origin));
			builder.setNegativeButton("拒绝", new GeoDenyListener());
			builder.create().show();
		}

		public void onProgressChanged(WebView view, int progress) {

			super.onProgressChanged(view, progress);
			webactivity.this.progress.setProgress(progress);
			title.setText("加载中...   " + progress);
			if (progress == 0) {
				webactivity.this.progress.setVisibility(View.VISIBLE);
				stop.setVisibility(View.VISIBLE);
				mToolbar.startAnimation(mShowAction);
				mToolbar.setVisibility(View.VISIBLE);
				webactivity.this.view.setAlpha(0);
			}
			
			if (progress == 20) {
				hhh_none.setVisibility(View.GONE);
			}

			if (progress == 100) {
				webactivity.this.progress.setVisibility(View.GONE);
				stop.setVisibility(View.GONE);
				hhh_none.setVisibility(View.GONE);
				webactivity.this.view.setAlpha(255);
				mToolbar.startAnimation(mHiddenAction);
				mToolbar.setVisibility(View.GONE);
				// Only two error titles are checked here, unlike BasicChromeClient. A page titled
				// with the third wording counts as a success and its URL is saved.
				if (web.getTitle().equals("找不到网页")
						|| web.getTitle().equals("Webpage not available")) {

					if (web.getUrl().startsWith("intent://")) {
						web.goBack();
					} else {
						hhh_none.setVisibility(View.VISIBLE);
						hhh_none.setText("找不到网页\n点我重新加载试试？");
						hhh_none.setClickable(true);
						title.setText(web.getTitle());
					}

				} else {
					title.setText(web.getTitle());
					// Mode 0 is MODE_PRIVATE. Each finished page overwrites "finish", so it holds
					// only the latest URL. commit() writes synchronously.
					SharedPreferences setting = getSharedPreferences(
							"web-finish", 0);
					SharedPreferences.Editor editor = setting.edit();
					editor.putString("finish", web.getUrl());
					editor.commit();
				}
			}

		}

		class AlertOkListener implements DialogInterface.OnClickListener {

			private final JsResult result;

			AlertOkListener(JsResult result) {
				this.result = result;
			}

			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
				result.confirm();
			}
		}

		class ConfirmCancelListener implements
				DialogInterface.OnClickListener {

			private final JsResult result;

			ConfirmCancelListener(JsResult result) {
				this.result = result;
			}

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				result.cancel();
			}
		}

		class ConfirmOkListener implements
				DialogInterface.OnClickListener {
			private final JsResult result;

			ConfirmOkListener(JsResult result) {
				this.result = result;
			}

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				result.confirm();
			}
		}

		class GeoAcceptListener implements DialogInterface.OnClickListener {

			private final GeolocationPermissions.Callback callback;
			private final String origin;

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				callback.invoke(origin, true, true);
			}

			GeoAcceptListener(GeolocationPermissions.Callback callback,
					String origin) {
				this.callback = callback;
				this.origin = origin;
			}
		}

		class GeoDenyListener implements DialogInterface.OnClickListener {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}
	} // End of Finish

	/**
	 * Long press on an image offers saving it or copying its address.
	 */
	class ImageLongClickListener implements View.OnLongClickListener {
		public boolean onLongClick(View view) {
			WebView.HitTestResult WebViewer = ((WebView) view)
					.getHitTestResult();
			if (WebViewer != null) {
				int type = WebViewer.getType();
				// 5, 6 and 8 are IMAGE_TYPE, IMAGE_ANCHOR_TYPE and SRC_IMAGE_ANCHOR_TYPE. For
				// these, getExtra() is the image URL.
				if ((type == 5) || (type == 8) || (type == 6)) {
					new ActionSheetDialog(webactivity.this).builder().setCancelable(true)
							.setCanceledOnTouchOutside(true)
							.addSheetItem("保存图片", ActionSheetDialog.SheetItemColor.Black,
									new SaveImageItemListener(WebViewer))
							.addSheetItem("复制图片网址", ActionSheetDialog.SheetItemColor.Black,
									new CopyUrlItemListener(WebViewer)).show();
				}
			}
			// Returning false leaves the long press unconsumed, so the view's default long-press
			// handling still runs.
			return false;
		}

		class CopyUrlItemListener implements
				ActionSheetDialog.OnSheetItemClickListener {
			private final WebView.HitTestResult result;

			public void onClick(int which) {
				// "clipboard" is the value of Context.CLIPBOARD_SERVICE.
				ClipboardManager clip = (ClipboardManager) webactivity.this
						.getSystemService("clipboard");
				clip.setText(result.getExtra());
				LayoutInflater inflater = webactivity.this.getLayoutInflater();
				// The toast uses the skin layout rather than the stock toast look.
				View layout = inflater.inflate(R.layout.skin, null);
				Toast toast = new Toast(webactivity.this.getApplicationContext());
				toast.setView(layout);
				TextView txtTest = (TextView) layout
						.findViewById(R.id.skin_text);
				txtTest.setText("已复制到剪切板");
				toast.show();
			}

			CopyUrlItemListener(WebView.HitTestResult result) {
				this.result = result;
			}
		}

		/**
		 * Handles the "不在提示" button. It clears FIRST so later saves skip the notice, then saves
		 * the image.
		 */
		class FirstTimeSaveListener implements
				DialogInterface.OnClickListener {
			private final WebView.HitTestResult result;
			private final SharedPreferences setting;

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The flag is cleared before the save starts, so it stays off even if the save
				// does not complete.
				this.setting.edit().putBoolean("FIRST", false).commit();
				MyTask mTask = new MyTask();
				mTask.execute(new String[] { this.result.getExtra() });
				handleImageUrl(webactivity.this, this.result.getExtra());
			}

			FirstTimeSaveListener(SharedPreferences preferences,
					WebView.HitTestResult result) {
				this.setting = preferences;
				this.result = result;
			}
		}

		/**
		 * Handles the "确定" button. It saves once and leaves FIRST set, so the notice shows again
		 * next time.
		 */
		class SaveConfirmListener implements DialogInterface.OnClickListener {
			private final WebView.HitTestResult result;

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				MyTask mTask = new MyTask();
				mTask.execute(new String[] { this.result.getExtra() });
				handleImageUrl(webactivity.this, this.result.getExtra());
			}

			SaveConfirmListener(WebView.HitTestResult result) {
				this.result = result;
			}
		}

		class SaveImageItemListener implements
				ActionSheetDialog.OnSheetItemClickListener {
			private final WebView.HitTestResult result;

			public void onClick(int index) {
				// FIRST defaults to true. The notice appears on every save until the user picks
				// "不在提示".
				SharedPreferences setting = webactivity.this.getSharedPreferences(
						"web_1", 0);
				Boolean First = setting.getBoolean("FIRST", true);
				if (First) {
					CustomDialog.Builder builder = new CustomDialog.Builder(webactivity.this);
					builder.setMessage("图片将会保存到手机内存:/sdcard/sampledev/image/文件内");
					builder.setTitle("温馨提示");
					builder.setPositiveButton("不在提示",
							new FirstTimeSaveListener(setting, this.result));

					builder.setNegativeButton("确定", new SaveConfirmListener(
							this.result));
					builder.create().show();
				} else {
					// All three save paths pass the same URL to both MyTask and handleImageUrl.
					MyTask mTask = new MyTask();
					mTask.execute(new String[] { this.result.getExtra() });
					handleImageUrl(webactivity.this, this.result.getExtra());
				}
			}

			SaveImageItemListener(WebView.HitTestResult result) {
				this.result = result;
			}
		}
	}

}
