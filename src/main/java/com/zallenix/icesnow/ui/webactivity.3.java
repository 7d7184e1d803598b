package com.zallenix.icesnow.ui;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenix.icesnow.R;
import com.zallenix.icesnow.dialog.ActionSheetDialog;
import com.zallenix.icesnow.dialog.CustomDialog;
import com.zallenix.icesnow.dialog.onedialog;
import com.zallenix.icesnow.skin.BaseActivity;
import java.text.DecimalFormat;

public class webactivity extends BaseActivity
{
	private TranslateAnimation mHiddenAction;
	private TranslateAnimation mShowAction;
	private ImageButton stop;
	private TextView title;
	private ImageButton view;

	/**
	 * Asks for confirmation before a download and hands the URL to another app, instead of
	 * downloading inside the WebView.
	 */
	class DownloadPromptListener2 implements DownloadListener
	{
		private final webactivity activity = webactivity.this;

		@Override
		public void onDownloadStart(String p1, String p2, String p3, String p4, long p5)
		{
			// The division runs on longs before the cast, so sizes are floored to whole KB first:
			// 1,500,000 bytes becomes 1464 KB and then 1.4296875, shown as "1.43". An unknown
			// length of -1 gives -1/1024 = 0 and shows "0.00".
			double p5mb = (double) (p5 / 1024) / 1024;      //Bytes到Mb
			DecimalFormat df = new DecimalFormat("#####0.00");  //保留两位小数的格式
			CustomDialog.Builder builder = new CustomDialog.Builder(activity);
			builder.setMessage("确定要下载吗？\n" + "文件大小:" + df.format(p5mb) + "m");
			builder.setTitle("下载提示");
			// p1 is the download URL. The size in p5 is used only for the message.
			builder.setPositiveButton("确定", new OpenDownloadUrlListener(p1));
			builder.setNegativeButton("取消", new DownloadCancelListener());
			builder.create().show();
		}

		class DownloadCancelListener implements DialogInterface.OnClickListener
		{
			private final DownloadPromptListener2 parent = DownloadPromptListener2.this;

			@Override
			public void onClick(DialogInterface p1, int p2)
			{
				p1.dismiss();
			}
		}

		class OpenDownloadUrlListener implements DialogInterface.OnClickListener
		{
			private final DownloadPromptListener2 parent = DownloadPromptListener2.this;
			private final String url;

			@Override
			public void onClick(DialogInterface p1, int p2)
			{
				p1.dismiss();
				Uri uri = Uri.parse(url);
				// ACTION_VIEW lets the system pick an app for the URL. startActivity throws if no
				// app can handle it.
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				parent.activity.startActivity(i);
			}

			OpenDownloadUrlListener(String p2)
			{
				url = p2;
			}

			class SaveImageFirstTimeListener implements DialogInterface.OnClickListener
			{
				private final OpenDownloadUrlListener parent = OpenDownloadUrlListener.this;
				private final SharedPreferences setting;
				private final WebView.HitTestResult result;

				@Override
				public void onClick(DialogInterface p1, int p2)
				{
					p1.dismiss();
					// The flag is cleared before the save starts, so the first-time notice is not
					// shown again.
					setting.edit().putBoolean("FIRST", false).commit();
					MyTask mt = parent.parent.activity.new MyTask();
					mt.execute(result.getExtra());
					startDownload(parent.parent.activity, result.getExtra());
				}

				SaveImageFirstTimeListener(SharedPreferences s2, WebView.HitTestResult s3)
				{
					setting = s2;
					result = s3;

				}

			}

			class SaveImageConfirmListener implements DialogInterface.OnClickListener
			{
				private final OpenDownloadUrlListener parent = OpenDownloadUrlListener.this;
				private final WebView.HitTestResult result;

				@Override
				public void onClick(DialogInterface p1, int p2)
				{
					p1.dismiss();
					MyTask mt = parent.parent.activity.new MyTask();
					mt.execute(result.getExtra());
					startDownload(parent.parent.activity, result.getExtra());
				}

				SaveImageConfirmListener(WebView.HitTestResult s2)
				{
					result = s2;
				}

			}

		}
	}


	class ImageLongClickListener implements View.OnLongClickListener
	{
		private final webactivity activity = webactivity.this;

		@Override
		public boolean onLongClick(View p1)
		{
			// The cast assumes this listener is only attached to a WebView. A null hit result
			// means there is nothing to act on.
			WebView.HitTestResult result = ((WebView)p1).getHitTestResult();
			if (null == result) return false;
			int type = result.getType();
			// getExtra() carries the image URL only for these two hit types. Every listener below
			// reads it, so they are built only inside this branch.
			if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)  // 如果是图片
				new ActionSheetDialog(activity)
					.builder()    .setCancelable(true)
					.setCanceledOnTouchOutside(true)
					.addSheetItem("保存图片", ActionSheetDialog.SheetItemColor.Black, new SaveImageSheetItemListener(result))
					.addSheetItem("复制图片网址", ActionSheetDialog.SheetItemColor.Black, new CopyImageUrlSheetItemListener(result)).show();	
			// Returning false leaves the long press unconsumed, so WebView's default long-press
			// handling still runs after the sheet is shown.
			return false;
		}

		class SaveImageSheetItemListener implements ActionSheetDialog.OnSheetItemClickListener
		{
			private final ImageLongClickListener parent = ImageLongClickListener.this;
			private final WebView.HitTestResult result;

			@Override
			public void onClick(int p1)
			{
				// Mode 0 is MODE_PRIVATE.
				SharedPreferences setting = parent.activity.getSharedPreferences("web_1", 0);
				Boolean isFirstRun = setting.getBoolean("FIRST", true);
				// "web_1"/"FIRST" defaults to true, so the notice appears until the user picks
				// "不在提示".
				if (isFirstRun)
				{CustomDialog.Builder builder = new CustomDialog.Builder(parent.activity);
					builder.setMessage("图片将会保存到手机内存:/sdcard/icesnow/image/文件内");
					builder.setTitle("温馨提示");
					// The positive button clears the flag before saving. The negative button saves
					// but leaves the flag set, so the notice returns next time.
					builder.setPositiveButton("不在提示", new SaveImageFirstDialogListener(setting, result));
					builder.setNegativeButton("确定", new SaveImageDialogListener(result));
					builder.create().show();	

				}
				else
				{
					// Both MyTask and saveImage receive the same image URL, as in the two dialog
					// listeners.
					MyTask mt = parent.activity.new MyTask();
					mt.execute(result.getExtra());
					saveImage(parent.activity, result.getExtra());
				}

			}
			SaveImageSheetItemListener(WebView.HitTestResult s2)
			{
				result = s2;
			}

			class SaveImageFirstDialogListener implements DialogInterface.OnClickListener
			{
				private final SaveImageSheetItemListener parent = SaveImageSheetItemListener.this;
				private final SharedPreferences setting;
				private final WebView.HitTestResult result;

				@Override
				public void onClick(DialogInterface p1, int p2)
				{
					p1.dismiss();
					// commit() writes synchronously, so the flag is stored before the save starts.
					setting.edit().putBoolean("FIRST", false).commit();
					MyTask mt = parent.parent.activity.new MyTask();
					mt.execute(result.getExtra());
					saveImage(parent.parent.activity, result.getExtra());
				}

				SaveImageFirstDialogListener(SharedPreferences s2, WebView.HitTestResult s3)
				{
					setting = s2;
					result = s3;

				}

			}

			class SaveImageDialogListener implements DialogInterface.OnClickListener
			{
				private final SaveImageSheetItemListener parent = SaveImageSheetItemListener.this;
				private final WebView.HitTestResult result;

				@Override
				public void onClick(DialogInterface p1, int p2)
				{
					p1.dismiss();
					MyTask mt = parent.parent.activity.new MyTask();
					mt.execute(result.getExtra());
					saveImage(parent.parent.activity, result.getExtra());
				}

				SaveImageDialogListener(WebView.HitTestResult s2)
				{
					result = s2;
				}

			}
		}

		class CopyImageUrlSheetItemListener implements ActionSheetDialog.OnSheetItemClickListener
		{
			private final ImageLongClickListener parent = ImageLongClickListener.this;
			private final WebView.HitTestResult result;

			@Override
			public void onClick(int p1)
			{
				// The copied text is the image URL from getExtra(), not the image data.
				ClipboardManager copy = (ClipboardManager)parent.activity.getSystemService(Context.CLIPBOARD_SERVICE); 
				copy.setText(result.getExtra());   
				// The custom toast needs a TextView with id textview in the skin layout. Without
				// one, setText fails with a NullPointerException.
				View toastView = parent.activity.getLayoutInflater().inflate(R.layout.skin, null);
				Toast toast = new Toast(parent.activity.getApplicationContext());
				toast.setView(toastView); 
				TextView toastText = (TextView)toastView.findViewById(R.id.textview);
				toastText.setText("已复制到剪切板");
				toast.show();
			}

			CopyImageUrlSheetItemListener(WebView.HitTestResult s2)
			{
				result = s2;
			}

		}
	}

	/**
	 * Used for ordinary pages. PopupChromeClient differs in its error-page handling and in which
	 * loading layout it animates.
	 */
	class SimpleChromeClient extends WebChromeClient
	{
		private final webactivity activity = webactivity.this;

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
		{          
			CustomDialog.Builder builder = new CustomDialog.Builder(activity);
			// The prompt names the page by its current title. The page's origin is passed to the
			// callback only when the user accepts.
			builder.setMessage("“" + getWebView(activity).getTitle() + "”需要获取您的地理位置");
			builder.setTitle("获取地理位置");
			builder.setPositiveButton("接受", new GeolocationAcceptListener(callback, origin));
			builder.setNegativeButton("拒绝", new GeolocationCancelListener());
			builder.create().show();
		}

		@Override
		public void onProgressChanged(WebView view, int progress)
		{
			super.onProgressChanged(view, progress);       
			getProgressBar(activity).setProgress(progress);
			// Only 0 and 100 toggle the loading UI. Values in between just move the bar, and if
			// WebView never reports 0 the layout is not shown.
			if (progress == 0)
			{
				getProgressBar(activity).setVisibility(View.VISIBLE);
				activity.stop.setVisibility(View.VISIBLE);
				getLoadingLayout(activity).startAnimation(activity.mShowAction);
				getLoadingLayout(activity).setVisibility(View.VISIBLE);
				getLookButton(activity).setAlpha(0);
				getLoadingText(activity).setText("加载中...");
			}
			if (progress == 100)
			{
				getProgressBar(activity).setVisibility(View.GONE);
				activity.stop.setVisibility(View.GONE);
				getLookButton(activity).setAlpha(255);
				getLoadingLayout(activity).startAnimation(activity.mHiddenAction);
				getLoadingLayout(activity).setVisibility(View.GONE);
				getLoadingText(activity).setText(getWebView(activity).getTitle());
				// This client stores every finished URL, error pages included.
				SharedPreferences finishsh = activity.getSharedPreferences("web-finish", 0);
				SharedPreferences.Editor finish=finishsh.edit();
				finish.putString("finish",getWebView(activity).getUrl());
				finish.commit();
			}
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result)
		{
			onedialog.Builder builder = new onedialog.Builder(activity);
			builder.setMessage(message);
			builder.setTitle("来自网页的提示 ! ");
			builder.setPositiveButton("知道了", new JsAlertOkListener(result));
			builder.create().show();           
			// Returning true tells WebView the app shows the alert itself. The page's script stays
			// paused until the JsResult is confirmed or cancelled, which only the dialog's button
			// does here.
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, JsResult result)
		{
			CustomDialog.Builder builder = new CustomDialog.Builder(activity);
			builder.setMessage(message);
			builder.setTitle("来自网页的提示");
			builder.setPositiveButton("确定", new JsConfirmOkListener(result));
			builder.setNegativeButton("取消", new JsConfirmCancelListener(result));
			builder.create().show();
			// This returns true for the same reason as the alert. The page's confirm() gets true
			// from confirm() and false from cancel().
			return true;
		}

		class JsConfirmCancelListener implements DialogInterface.OnClickListener
		{
			private final SimpleChromeClient parent = SimpleChromeClient.this;
			private final JsResult result;

			@Override
			public void onClick(DialogInterface p1, int p2)
			{
				p1.dismiss();
				result.cancel();
			}

			JsConfirmCancelListener(JsResult s2)
			{
				result = s2;
			}

		}

		class JsConfirmOkListener implements DialogInterface.OnClickListener
		{
			private final SimpleChromeClient parent = SimpleChromeClient.this;
			private final JsResult result;

			@Override
			public void onClick(DialogInterface p1, int p2)
			{
				p1.dismiss();
				result.confirm();
			}

			JsConfirmOkListener(JsResult s2)
			{
				result = s2;
			}

		}

		class GeolocationCancelListener implements DialogInterface.OnClickListener
		{
			private final SimpleChromeClient parent = SimpleChromeClient.this;

			@Override
			public void onClick(DialogInterface p1, int p2)
			{
				p1.dismiss();
			}

		}

		class JsAlertOkListener implements DialogInterface.OnClickListener
		{
			private final SimpleChromeClient parent = SimpleChromeClient.this;
			private final JsResult result;

			@Override
			public void onClick(DialogInterface p1, int p2)
			{
				p1.dismiss();
				result.confirm();
			}
			JsAlertOkListener(JsResult s2)
			{
				result = s2;
			}

		}

		class GeolocationAcceptListener implements DialogInterface.OnClickListener
		{
			private final SimpleChromeClient parent = SimpleChromeClient.this;
			private final GeolocationPermissions.Callback callback;
			private final String origin;

			GeolocationAcceptListener(GeolocationPermissions.Callback s2, String s3)
			{
				callback = s2;
				origin = s3;

			}

			@Override
			public void onClick(DialogInterface p1, int p2)
			{
				p1.dismiss();
				// The arguments are origin, allow and retain. Passing true for retain makes
				// WebView remember the grant for this origin, so later requests from it may not
				// prompt again.
				callback.invoke(origin, true, true);
			}

		}

	}

	class PopupChromeClient extends WebChromeClient
	{
		private final webactivity activity = webactivity.this;

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
		{          
			CustomDialog.Builder builder = new CustomDialog.Builder(activity);
			builder.setMessage("“" + getWebView(activity).getTitle() + "”需要获取您的地理位置");
			builder.setTitle("获取地理位置");
			builder.setPositiveButton("接受", new TitleGeolocationAcceptListener(callback, origin));
			builder.setNegativeButton("拒绝", new TitleGeolocationCancelListener());
			builder.create().show();
		}

		@Override
		public void onProgressChanged(WebView view, int progress)//进度条
		{
			super.onProgressChanged(view, progress);
			getProgressBar(activity).setProgress(progress);
			if (progress == 0)
			{
				getProgressBar(activity).setVisibility(View.VISIBLE);
				activity.stop.setVisibility(View.VISIBLE);
				getLoadingLayout2(activity).startAnimation(activity.mShowAction);
				getLoadingLayout2(activity).setVisibility(View.VISIBLE);
				getLookButton(activity).setAlpha(0);
				// This branch only runs at 0, so the text always reads "加载中...   0".
				getLoadingText(activity).setText(new StringBuffer().append("加载中...   ").append(progress).toString());
			}
			// The retry title is hidden once a new load reaches 20. It is hidden again at 100 in
			// case 20 was never reported.
			if (progress == 20)
			{
				activity.title.setVisibility(View.GONE);
			}
			if (progress == 100)
			{
				getProgressBar(activity).setVisibility(View.GONE);
				activity.stop.setVisibility(View.GONE);
				activity.title.setVisibility(View.GONE);
				getLookButton(activity).setAlpha(255);
				getLoadingLayout2(activity).startAnimation(activity.mHiddenAction);
				getLoadingLayout2(activity).setVisibility(View.GONE);
				// A failed load is recognised only by the error page title, in Chinese or English.
				// Other locales fall through to the success branch and record the URL.
				if (getWebView(activity).getTitle().equals("找不到网页") || getWebView(activity).getTitle().equals("Webpage not available"))
				{
					if(getWebView(activity).getUrl().startsWith("intent://")){
					   getWebView(activity).goBack();
					}else{
					activity.title.setVisibility(View.VISIBLE);
					activity.title.setText("找不到网页\n点我重新加载试试？");
					activity.title.setClickable(true);
					getLoadingText(activity).setText(getWebView(activity).getTitle());
					}
				}
				else
				{
					getLoadingText(activity).setText(getWebView(activity).getTitle());
					// Only loads that did not end on the error page are stored under
					// "web-finish"/"finish". Each stored URL overwrites the last one.
					SharedPreferences finishsh = activity.getSharedPreferences("web-finish", 0);
					SharedPreferences.Editor finish=finishsh.edit();
					finish.putString("finish",getWebView(activity).getUrl());
					finish.commit();
				}
			}
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result)
		{
			onedialog.Builder builder = new onedialog.Builder(activity);
			builder.setMessage(message);
			builder.setTitle("来自网页的提示 ! ");
			builder.setPositiveButton("知道了", new TitleJsAlertOkListener(result));
			builder.create().show();           
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, JsResult result)
		{
			CustomDialog.Builder builder = new CustomDialog.Builder(activity);
			builder.setMessage(message);
			builder.setTitle("来自网页的提示");
			builder.setPositiveButton("确定", new TitleJsConfirmOkListener(result));
			builder.setNegativeButton("取消", new TitleJsConfirmCancelListener(result));
			builder.create().show();
			return true;
		}

		class TitleJsConfirmCancelListener implements DialogInterface.OnClickListener
		{
			private final PopupChromeClient parent = PopupChromeClient.this;
			private final JsResult result;

			@Override
			public void onClick(DialogInterface p1, int p2)
			{
				p1.dismiss();
				result.cancel();
			}

			TitleJsConfirmCancelListener(JsResult s2)
			{
				result = s2;
			}

		}

		class TitleJsConfirmOkListener implements DialogInterface.OnClickListener
		{
			private final PopupChromeClient parent = PopupChromeClient.this;
			private final JsResult result;

			@Override
			public void onClick(DialogInterface p1, int p2)
			{
				p1.dismiss();
				result.confirm();
			}

			TitleJsConfirmOkListener(JsResult s2)
			{
				result = s2;
			}

		}

		class TitleGeolocationCancelListener implements DialogInterface.OnClickListener
		{
			private final PopupChromeClient parent = PopupChromeClient.this;

			@Override
			public void onClick(DialogInterface p1, int p2)  
			{
				p1.dismiss();
			}

		}

		class TitleJsAlertOkListener implements DialogInterface.OnClickListener
		{
			private final PopupChromeClient parent = PopupChromeClient.this;
			private final JsResult result;

			@Override
			public void onClick(DialogInterface p1, int p2)
			{
				p1.dismiss();
				result.confirm();
			}

			TitleJsAlertOkListener(JsResult s2)
			{
				result = s2;
			}

		}

		class TitleGeolocationAcceptListener implements DialogInterface.OnClickListener
		{
			private final PopupChromeClient parent = PopupChromeClient.this;
			private final GeolocationPermissions.Callback callback;
			private final String origin;

			TitleGeolocationAcceptListener(GeolocationPermissions.Callback s2, String s3)
			{
				callback = s2;
				origin = s3;

			}

			@Override
			public void onClick(DialogInterface p1, int p2)
			{
				p1.dismiss();
				callback.invoke(origin, true, true);
			}

		}

	}
	
}
