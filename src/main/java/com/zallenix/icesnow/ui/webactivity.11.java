package com.zallenix.icesnow.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenix.icesnow.R;
import com.zallenix.icesnow.dialog.CustomDialog;
import com.zallenix.icesnow.dialog.onedialog;
import com.zallenix.icesnow.skin.BaseActivity;
import java.text.DecimalFormat;

/**
 * This activity is the in-app browser. It holds the toolbar, the address bar, the reload overlay
 * (hhh_none) and the WebView that the nested listeners drive.
 */
public class webactivity extends BaseActivity  {
		private ImageButton zk_sq;
		private TextView title;
		private ImageButton menu;
		private ImageButton view;
		private ImageButton stop;
		private WebView web;
		private FrameLayout frame_bar;
		private ProgressBar progress;
		private EditText url_edit;
		private TextView hhh_none;
		private RelativeLayout s_relative;

		private TranslateAnimation mHiddenAction;
		/**
		 * This client routes location, alert and confirm requests from the page to app dialogs,
		 * and it maps load progress onto the toolbar.
		 */
		class WebChromeClient1 extends WebChromeClient {
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
					CustomDialog.Builder builder = new CustomDialog.Builder(webactivity.this);
					   // If the page has no title, StringBuffer appends the text "null".
					   builder.setMessage(new StringBuffer().append(web.getTitle()).append("\n需要获取您的地理位置").toString());
					   builder.setTitle("获取地理位置");
					   builder.setPositiveButton("确定", new GeoAllowDialogListener(callback,origin));
					  
					   builder.setNegativeButton("取消",
					     new DismissDialogLisener());
					  
					   builder.create().show();
			
			}
			class GeoAllowDialogListener implements android.content.DialogInterface.OnClickListener {

				GeoAllowDialogListener(GeolocationPermissions.Callback callback,
						String origin) {
					this.callback=callback;
					this.origin=origin;
					
					
				}
	private final GeolocationPermissions.Callback callback;
	private final String origin;
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// This grants access to the origin, and the last argument asks WebView to
					// remember the grant. The cancel button only dismisses and never calls the
					// callback.
					callback.invoke(origin, true, true);	
				
				}
			}
			class DismissDialogLisener implements  android.content.DialogInterface.OnClickListener {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				
				}
			}
			@Override
			public void onProgressChanged(WebView arg0, int Value) {
				super.onProgressChanged(arg0, Value);
				progress.setProgress(Value);
				// The title shows load progress until 100, where it is replaced by the page title.
				title.setText("加载中...   "+Value);
				
				
				// Each branch fires only on an exact progress value. If the reported progress
				// skips 20, the overlay stays up until 100 hides it.
				if(Value==0){
					progress.setVisibility(View.VISIBLE);
					stop.setVisibility(View.VISIBLE);
					// ImageButton alpha runs from 0 to 255, so 0 hides the menu button while a
					// page loads and 255 at completion restores it.
					menu.setAlpha(0);}
				if(Value==20){
					hhh_none.setVisibility(View.GONE);
				}
				if(Value==100){
					progress.setVisibility(View.GONE);
					stop.setVisibility(View.GONE);
					hhh_none.setVisibility(View.GONE);
					menu.setAlpha(255);
					// Load failures are detected only when the page title exactly matches one of
					// these error-page titles. Any other title counts as success.
					if(web.getTitle().equals("找不到网页")||web.getTitle().equals("Webpage not available")||web.getTitle().equals("您所查詢的網頁不存在或已移除")){
						if(web.getUrl().startsWith("intent://")){
							web.goBack();
						}
						else{
							hhh_none.setVisibility(View.VISIBLE);
							hhh_none.setText("找不到网页\n点我重新加载试试？");
							// This makes the overlay clickable again, after HhhNone switched
							// clicks off while reloading.
							hhh_none.setClickable(true);
							title.setText(web.getTitle());
						}
					}else{			
						
						title.setText(web.getTitle());
					}
				}
				

			}
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
	       
		
				  // An alert has one button, and that button confirms the result.
				  onedialog.Builder builder = new onedialog.Builder(webactivity.this);
				   builder.setMessage(message);
				   builder.setTitle("来自网页的提示");
				   builder.setPositiveButton("知道了", new ConfirmResultLisener(result));
				  
		
				  
			
				   builder.create().show();
				// Returning true means the page's script waits on this JsResult. Every button on
				// this dialog must call confirm() or cancel().
				return true;
			}
			class ConfirmResultLisener implements android.content.DialogInterface.OnClickListener {
				private final JsResult result;

				ConfirmResultLisener(JsResult result) {
					this.result=result;
				}
			
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					result.confirm();
				
				}
			}
			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, final JsResult result) {
				   // The confirm dialog maps its positive button to confirm() and its negative
				   // button to cancel(), which gives the script its true or false answer.
				   CustomDialog.Builder builder = new CustomDialog.Builder(webactivity.this);
				   builder.setMessage(message);
				   builder.setTitle("来自网页的提示");
				   builder.setPositiveButton("确定", new ConfirmResultListener2(result));
				  
				   builder.setNegativeButton("取消",
				     new CancelResult(result));
				  
					  builder.create().show();
					return true;
			}
			class ConfirmResultListener2 implements android.content.DialogInterface.OnClickListener {
				private final JsResult result;

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					result.confirm();
				}
			
		
				ConfirmResultListener2(JsResult jsResult) {
					this.result=jsResult;
				}
			
			class DownloadTaskDialogListener implements android.content.DialogInterface.OnClickListener {
				private final WebView.HitTestResult result;

			
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					MyTask mAuthTask = new MyTask();
					String[] pic = new String[1];
					// The task gets the hit-test extra as its only argument, and the same string
					// is stored in downloadImageUrl.
					pic[0]=result.getExtra();
					mAuthTask.execute(pic);
					
					webactivity.this.downloadImageUrl = result.getExtra();
		
					
				}

				DownloadTaskDialogListener(WebView.HitTestResult result) {
					this.result=result;
					
				}
				
			}
			class FirstRunListener implements android.content.DialogInterface.OnClickListener {
				private final WebView.HitTestResult result;
				private final SharedPreferences share;
		
				FirstRunListener(SharedPreferences share,
						WebView.HitTestResult result) {
					this.share=share;
					this.result=result;
				}
			
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// The FIRST flag is written with commit(), which saves it synchronously before
					// the task starts.
					share.edit().putBoolean("FIRST", false).commit();
					MyTask mAuthTask = new MyTask();
					String[] pic = new String[1];
					pic[0]=result.getExtra();
					mAuthTask.execute(pic);
					
					webactivity.this.downloadImageUrl = result.getExtra();
		
					
				}
				
			}
				
			}
			class CancelResult implements android.content.DialogInterface.OnClickListener {
				private final JsResult result;

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				result.cancel();
				}
			
				CancelResult(JsResult result) {
					this.result=result;
					
				}
			}
		}
		class WebClient extends WebViewClient {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				title.setText(url);
				// Returning false lets the WebView load the address itself. The title just shows
				// the target until progress updates replace it.
				return false;}

			class ClientGeoAllowListener implements android.content.DialogInterface.OnClickListener {
				private final GeolocationPermissions.Callback callback;
				private final String origin;

				ClientGeoAllowListener(GeolocationPermissions.Callback callback, String origin) {
					this.callback=callback;
					this.origin=origin;
				}

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					callback.invoke(origin, true, true);
				}
			}
			class ClientGeoDenyListener implements android.content.DialogInterface.OnClickListener {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}
			class ClientAlertConfirmListener implements android.content.DialogInterface.OnClickListener {
				private final JsResult result;

				ClientAlertConfirmListener(JsResult result) {
					this.result=result;
				}

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					result.confirm();
				}
			}
			class ClientConfirmListener implements android.content.DialogInterface.OnClickListener {
				private final JsResult result;

				ClientConfirmListener(JsResult result) {
					this.result=result;
				}

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					result.confirm();
				}
			}
			class ClientCancelListener implements android.content.DialogInterface.OnClickListener {
				private final JsResult result;

				ClientCancelListener(JsResult result) {
					this.result=result;
				}

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					result.cancel();
				}
			}
		}
	    /**
	     * Before a download starts, the user sees the file size and is asked to confirm.
	     */
	    class myDownloadListener implements DownloadListener{

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				// contentLength is divided by 1024 as a long before the cast, so whole KiB are
				// dropped before the MiB step: 1,048,575 bytes gives 1023 KiB, 1023/1024 is about
				// 0.999, and the dialog shows "1.00m". Any length under 1024 bytes, or a negative
				// one above -1024, shows "0.00m".
				double zs=(double)(contentLength/1024)/1024;
				DecimalFormat df = new DecimalFormat("#####0.00");
				CustomDialog.Builder builder = new CustomDialog.Builder(webactivity.this);
				builder.setMessage("确定要下载吗？\n"+"文件大小:"+df.format(zs)+"m");
				builder.setTitle("下载提示");
				builder.setPositiveButton("确定", new  DownloadLisener1(url));
				builder.setNegativeButton("取消", new  DismissDialogLisenerUrl());
				builder.create().show();
		
			}
			class DownloadLisener1 implements android.content.DialogInterface.OnClickListener {
				private final String url;

				@Override
				public void onClick(DialogInterface dialog, int which) {
					
						dialog.dismiss();
				
						// A confirmed download is handed to whatever activity handles ACTION_VIEW
						// for this address. Nothing is downloaded inside this activity.
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
				}

				

				DownloadLisener1(String url) {
					this.url=url;
					
				}
			}
			class  DismissDialogLisenerUrl implements android.content.DialogInterface.OnClickListener {
				@Override
				public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
				}
			}
		}
	    /**
	     * This listener toggles between the toolbar with a normal window and a hidden toolbar with
	     * a fullscreen, unbounded layout.
	     */
	    class ToolbarToggle implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				// A value of 0 is View.VISIBLE, so a visible toolbar gets hidden.
				if(frame_bar.getVisibility()==0){
					// hide the toolbar and switch to fullscreen
					frame_bar.setVisibility(View.GONE);
						zk_sq.setImageResource(R.drawable.web_sq_bar_img);
						WindowManager.LayoutParams attrs = getWindow().getAttributes(); 
						// This assignment replaces every window flag with FLAG_FULLSCREEN, while
						// the show branch below clears only that one bit.
						attrs.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN; 
						getWindow().setAttributes(attrs); 
						getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); 
				}else{
	               frame_bar.setVisibility(View.VISIBLE);
	    				zk_sq.setImageResource(R.drawable.web_zk_bar_img);
	    				WindowManager.LayoutParams attrs = getWindow().getAttributes(); 
	       			// Only the fullscreen bit is removed, so the other flags are kept.
	       			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	       			getWindow().setAttributes(attrs); 
	       			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); 
				}
				
			}

			class ToggleGeoAllowListener implements android.content.DialogInterface.OnClickListener {
				private final GeolocationPermissions.Callback callback;
				private final String origin;

				ToggleGeoAllowListener(GeolocationPermissions.Callback callback, String origin) {
					this.callback=callback;
					this.origin=origin;
				}

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					callback.invoke(origin, true, true);
				}
			}
			class ToggleGeoDenyListener implements android.content.DialogInterface.OnClickListener {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}
			class ToggleAlertConfirmListener implements android.content.DialogInterface.OnClickListener {
				private final JsResult result;

				ToggleAlertConfirmListener(JsResult result) {
					this.result=result;
				}

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					result.confirm();
				}
			}
			class ToggleConfirmListener implements android.content.DialogInterface.OnClickListener {
				private final JsResult result;

				ToggleConfirmListener(JsResult result) {
					this.result=result;
				}

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					result.confirm();
				}
			}
			class ToggleCancelListener implements android.content.DialogInterface.OnClickListener {
				private final JsResult result;

				ToggleCancelListener(JsResult result) {
					this.result=result;
				}

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					result.cancel();
				}
			}
	    	
	    }
		class HhhNone implements View.OnClickListener{

			@Override
			public void onClick(View v) {
					// Clicks on the overlay are switched off until the next finished load
					// re-enables them, so repeated taps cannot queue reloads.
					web.reload();
					hhh_none.setText("重新加载中...");
					hhh_none.setClickable(false);
			}

		class EditUrlDialog implements android.content.DialogInterface.OnClickListener {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
					dialog.dismiss();
	                   // The current page address replaces the clipboard contents.
	                   ClipboardManager clip = (ClipboardManager) webactivity.this.getSystemService(Context.CLIPBOARD_SERVICE); 
	                   clip.setText(web.getUrl());
	                   
	                   // The toast uses the custom skin layout, and its message goes into
	                   // TextViewMessage.
	                   View layout = getLayoutInflater().inflate(R.layout.skin,  
	  		                     (ViewGroup) null);  
	  				  Toast dsj= new Toast(getApplicationContext());
	  				  dsj.setView(layout);
	  				   
	  				  TextView t1 = (TextView) layout.findViewById(R.id.TextViewMessage);  
	  		               t1.setText("已复制到剪切板");  
	  		             dsj.show();
	                   
				
			}
		}
		class CopyUrlCancelListener implements android.content.DialogInterface.OnClickListener {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}
			
		}
		/**
		 * Only the key-down event of Enter acts. The key-up event and other keys fall through.
		 */
		class UrlEditKeyListener implements View.OnKeyListener {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter loads the typed address and hides the address bar
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					String s = url_edit.getText().toString();
					// Blank or whitespace-only input loads nothing. All other input is loaded and
					// the address bar is hidden.
					if (s.trim().equals("")) {
						mytoast("请输入网址");
					} else if (s.startsWith("http")) {
						web.loadUrl(s);
						// The hide animation starts before the view is set to GONE.
						s_relative.startAnimation(mHiddenAction);
						s_relative.setVisibility(View.GONE);
						view.setVisibility(View.GONE);
					} else if (s.startsWith("file")) {
						web.loadUrl(s);
						s_relative.startAnimation(mHiddenAction);
						s_relative.setVisibility(View.GONE);
						view.setVisibility(View.GONE);
					} else if (s.startsWith("wkb")) {
						web.loadUrl(s);
						s_relative.startAnimation(mHiddenAction);
						s_relative.setVisibility(View.GONE);
						view.setVisibility(View.GONE);
					} else {
						web.loadUrl("http://" + s);
						s_relative.startAnimation(mHiddenAction);
						s_relative.setVisibility(View.GONE);
						view.setVisibility(View.GONE);
					}
				}
				// Returning false lets the EditText also handle the key, including Enter.
				return false;
			}

			class KeyGeoAllowListener implements android.content.DialogInterface.OnClickListener {
				private final GeolocationPermissions.Callback callback;
				private final String origin;

				KeyGeoAllowListener(GeolocationPermissions.Callback callback, String origin) {
					this.callback=callback;
					this.origin=origin;
				}

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					callback.invoke(origin, true, true);
				}
			}
			class KeyGeoDenyListener implements android.content.DialogInterface.OnClickListener {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}
			class KeyAlertConfirmListener implements android.content.DialogInterface.OnClickListener {
				private final JsResult result;

				KeyAlertConfirmListener(JsResult result) {
					this.result=result;
				}

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					result.confirm();
				}
			}
			class KeyCopyUrlListener implements android.content.DialogInterface.OnClickListener {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					ClipboardManager clip = (ClipboardManager) webactivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
					clip.setText(web.getUrl());
					mytoast("已复制到剪切板");
				}
			}
			class KeyCopyCancelListener implements android.content.DialogInterface.OnClickListener {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}
		}
}
