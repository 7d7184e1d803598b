/*
 * Shows a web page inside the app in a WebView, with a skin-colored title bar, a progress bar, a
 * close button and a menu. onCreate binds the views, then web_set configures the WebView, installs
 * inner-class clients for navigation, page events and downloads, and loads the URL from the "ad"
 * intent extra. The inner listeners all reach back into the activity's fields (web1, web_bar,
 * title) and into its finish and startActivity, so they only work while the activity is alive.
 * onResume touches both frame_bar and web1, so it must never run before they are bound.
 */
package com.zallenix.icesnow.ui;

import adrt.ADRTLogCatReader;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenix.icesnow.R;
import com.zallenix.icesnow.dialog.ActionSheetDialog;
import com.zallenix.icesnow.dialog.CustomDialog;
import com.zallenix.icesnow.dialog.onedialog;
import com.zallenix.icesnow.skin.BaseActivity;

import java.text.DecimalFormat;

public class webadactivity extends BaseActivity 
   {
	private FrameLayout frame_bar;
	/**
	 * The single WebView that every inner client and listener reads, reloads or navigates; it is
	 * set in onCreate before anything else uses it.
	 */
	private WebView web1;
	private ImageButton end;
	private ImageButton web_more;
	/**
	 * Visible while a page loads; WebPageChromeClient hides it at 100 percent and shows it again
	 * at 0.
	 */
	private ProgressBar web_bar;
	/**
	 * Holds a loading text during a load and the page title once progress reaches 100.
	 */
	private TextView title;
	
	@Override
	protected void onCreate(Bundle s)
	 {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(s);
		setContentView(R.layout.yss_web_aaa_ddd);
		web1=(WebView) this.findViewById(R.id.ad_web);
		end=(ImageButton) this.findViewById(R.id.ad_web_end);
		title=(TextView) this.findViewById(R.id.ad_web_title);
		web_bar=(ProgressBar) this.findViewById(R.id.ad_web_pro);
		web_more=(ImageButton) this.findViewById(R.id.ad_web_more);
		frame_bar=(FrameLayout) this.findViewById(R.id.frame_bar);
		
		// web_set needs web1 bound, so it has to follow the findViewById calls.
		web_set();
		// Calling onPause then onResume once frame_bar and web1 are bound pauses and resumes the
		// WebView and paints the stored skin color on the title bar; moved above the findViewById
		// calls, onResume would hit a null frame_bar.
		this.onPause();
		this.onResume();
		// The close button does the same as Back on the first page, and the more button does the
		// same as the Menu key.
		end.setOnClickListener(new CloseClickListener());
		web_more.setOnClickListener(new MenuClickListener());
	}
	public void web_set()
	{web1.loadUrl("http://www.baidu.com");
		WebSettings setting = web1.getSettings();		
		setting.setBuiltInZoomControls(true);
		setting.setSupportZoom(true);
		setting.setJavaScriptEnabled(true);
		web1.getSettings().setDisplayZoomControls(false);
		web1.getSettings().setUseWideViewPort(true);
		web1.getSettings().setJavaScriptEnabled(true);
		web1.getSettings().setDefaultTextEncodingName("UTF-8");
		// Color 0 is fully transparent, so the layout behind the WebView shows through until the
		// page paints.
		web1.setBackgroundColor(0);
		setting.setSavePassword(true);
		setting.setGeolocationEnabled(true);
		// Only the last setWebChromeClient call stays in effect, and WebPageChromeClient is set
		// further down, so this client does not remain in effect.
		web1.setWebChromeClient(new WebChromeClient());
		
		setting.setDomStorageEnabled(true);//启用DOM存储
		// This mode lasts only until the later setCacheMode call switches to LOAD_DEFAULT, which
		// happens before the "ad" URL is loaded.
		web1.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
		web1.setVerticalScrollBarEnabled(true);//开启滚动条
		web1.setHorizontalScrollBarEnabled(false); //取消水平滚动条。
		//外部储存路径
		String sdcard=Environment.getExternalStorageDirectory().toString();
		//改为默认缓存模式
		web1.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		web1.getSettings().setDomStorageEnabled(true);
		web1.getSettings().setDatabaseEnabled(true);
		web1.getSettings().setAppCacheEnabled(true);
		// The next setAppCachePath replaces this external-storage path, so the app cache ends up
		// under the app's private files directory.
		web1.getSettings().setAppCachePath(sdcard);
		web1.getSettings().setAppCachePath(getFilesDir().getAbsolutePath());
		web1.getSettings().setAllowFileAccess(true);
		//此类用来强制网页在本应用中打开
		web1.setWebViewClient(new ReloadWebViewClient());
	    //下载前弹出提示，确定后交给系统处理
		web1.setDownloadListener(new DownloadPromptListener());
		web1.setWebChromeClient(new WebPageChromeClient());
		// The page address comes from the "ad" extra; any exception here is only printed and
		// leaves the start page loading.
		try{Intent ab=getIntent();
		String loca=ab.getStringExtra("ad");
		web1.loadUrl(loca);}catch(Exception s)
{s.printStackTrace();
	}
	}
	/**
	 * Pauses the WebView together with the activity; web1 must already be bound when this runs.
	 */
	public void onPause ()
	{
		super.onPause();
		web1.onPause();
	}
	public void onResume()
	{
		super.onResume();
		web1.onResume();
		// The skin key is read from the "zallenix_skin" preferences, and a missing "color" entry
		// defaults to "1".
		SharedPreferences skin = getSharedPreferences("zallenix_skin", Context.MODE_PRIVATE);
		String s=skin.getString("color", "1");
        // Keys "1" to "9" each pick a fixed bar color; any other value, for example "0" or "10",
        // falls to the else branch, which uses the same color as "4".
        if(s.equals("1"))
		{
		frame_bar.setBackgroundColor(Color.parseColor("#00c500"));
		}
		else if(s.equals("2"))
		{
		frame_bar.setBackgroundColor(Color.parseColor("#4d4d4d"));
		}
		else if(s.equals("3"))
		{
		frame_bar.setBackgroundColor(Color.parseColor("#fd5858"));
		}
		else if(s.equals("4"))
		{
		frame_bar.setBackgroundColor(Color.parseColor("#00c6ff"));
		}
		else if(s.equals("5"))
		{
		frame_bar.setBackgroundColor(Color.parseColor("#fd9700"));
		}
		else if(s.equals("6"))
		{
		frame_bar.setBackgroundColor(Color.parseColor("#01D4C0"));
		}
		else if(s.equals("7"))
		{
		frame_bar.setBackgroundColor(Color.parseColor("#E7EA00"));
		}
		else if(s.equals("8"))
		{
		frame_bar.setBackgroundColor(Color.parseColor("#ff69ff"));
		}
		else if(s.equals("9"))
		{
		frame_bar.setBackgroundColor(Color.parseColor("#4e80ff"));
		}
		else 
		{
		frame_bar.setBackgroundColor(Color.parseColor("#00c6ff"));
		}
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) 
   {boolean s=true; 
	   if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			if (web1.canGoBack()) 
			{
				web1.goBack();
			}
			else 
			{webadactivity.this.finish();
				// The transition pair is applied right after finish(), so it replaces the default
				// exit animation.
				overridePendingTransition(R.anim.top, R.anim.buttom);
				}
			s=false;}
		else if(keyCode==KeyEvent.KEYCODE_MENU)
			{menu_open();
			 s=false;}
			else{s= super.onKeyDown(keyCode, event);}
			return s;
	
	}
	public void menu_open()
     {
    	 final String mm="刷新";
    	 final String mmmm="其它浏览器打开";
    // The order of this array fixes the indexes MenuItemClickListener switches on: 0 reloads and 1
    // opens the current URL in another app.
    final String[] arrayFruit = { mm,mmmm};    
    //定义AlertDialog.Builder对象，弹出选择操作对话框  
    AlertDialog.Builder builder = new AlertDialog.Builder(this);     
        builder.setTitle("选择操作");
 
        builder.setItems(arrayFruit, new MenuItemClickListener());
 
        builder.setNegativeButton("取消", new MenuCancelListener());        
      builder.show();
}
class ReloadWebViewClient extends WebViewClient//此类用来强制网页在本应用中打开
{
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) 
	{
		// Returning false lets this WebView load every link itself, so navigation stays inside the
		// activity and keeps reporting to the progress client.
		return false; 
	}
	class ReloadSheetItemClickListener implements ActionSheetDialog.OnSheetItemClickListener
	{
		
		@Override
		public void onClick(int items)// 重新加载网页
		{
			web1.reload(); 		
		}
 
	}
}
	
class WebPageChromeClient extends WebChromeClient 
 {
	/**
	 * 询问用户是否授予地理位置权限
	 */

	public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(webadactivity.this);
		builder.setTitle("位置权限");
		builder.setMessage(origin + " 请求获取您的位置信息");
		// The dialog can't be cancelled, so the page waits until the user taps allow or deny, and
		// exactly one callback.invoke runs.
		builder.setCancelable(false);
		builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The third argument false means the choice is not retained, so the same origin is
				// asked again on its next request.
				callback.invoke(origin, true, false);
			}
		});
		builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				callback.invoke(origin, false, false);
			}
		});
		builder.show();
	}

	
	/**
	 * 当加载进度改变时调用
	 */
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		//更新进度
		web_bar.setProgress(newProgress);
		// Each progress update resets the title to the loading text, so the page title shown at
		// 100 lasts only until the next load starts.
		title.setText("加载中...   ");
		// Progress 0 marks a new load and makes the bar visible again after a previous load hid
		// it.
		if(newProgress==0)
		{web_bar.setVisibility(View.VISIBLE);
			}
		//进度达到100时
		if (newProgress == 100) {
			web_bar.setVisibility(View.GONE);
			title.setText(web1.getTitle());
			if ("找不到网页".equals(web1.getTitle())) {
				
			} else if ("Webpage not available".equals(web1.getTitle())) {
				
		
			} else {
				
			}
		} else {
			
		}
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) 
	{
		// Returning true below tells the WebView that this dialog handles the alert; the page's
		// script stays blocked until JsAlertOkListener calls confirm().
		onedialog.Builder builder=new onedialog.Builder(webadactivity.this);
		builder.setMessage(message);
		builder.setTitle("来自网页的提示");
		builder.setPositiveButton("知道了", new JsAlertOkListener(result));
		builder.create().show();
		return true;
	}
	class JsAlertOkListener implements DialogInterface.OnClickListener	
	{
		private final JsResult result;
		JsAlertOkListener(JsResult a)
		{result =a;}
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			dialog.dismiss();
			result.confirm();
		}

	}	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			final JsResult result) 
		{
		// OK maps to result.confirm(), so the script's confirm() returns true, and cancel maps to
		// result.cancel(), so it returns false; one of the two must run for the page to continue.
		CustomDialog.Builder builder=new CustomDialog.Builder(webadactivity.this);
		builder.setMessage(message);
		builder.setTitle("来自网页的提示");
		builder.setPositiveButton("确定", new JsConfirmOkListener(result));
		builder.setNegativeButton("取消", new JsConfirmCancelListener(result));
		builder.create().show();
		return true;
		}
	class JsConfirmOkListener implements DialogInterface.OnClickListener
	{         private final JsResult result;
		JsConfirmOkListener(JsResult a)
		{result=a;}
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{dialog.dismiss();
			result.confirm();
		}
		
	}
	class JsConfirmCancelListener implements DialogInterface.OnClickListener
	{          
		private final JsResult result;
		JsConfirmCancelListener(JsResult a)
		{result=a;}
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{dialog.dismiss();
			result.cancel();
		}
		
	}
 }//class end 
class UrlPassWebViewClient extends WebViewClient
{
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		return false;
	}

}

class DownloadPromptListener implements DownloadListener//调用手机提示下载
{

	@Override
	public void onDownloadStart(final String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength)
	{
		//文件大小换算为MB
		double sizes=(double)(contentLength/1024)/1024;
		// The size is contentLength/1024 in long arithmetic, then divided by 1024 as a double. For
		// example, 3,670,016 bytes gives 3584, then 3.5, shown as "3.50"; 1,500 bytes gives 1,
		// then about 0.00098, shown as "0.00"; an unknown length of -1 gives 0, shown as "0.00".
		// The pattern prints at least one integer digit and exactly two decimals.
		DecimalFormat df=new DecimalFormat("#####0.00");
		CustomDialog.Builder builder=new CustomDialog.Builder(webadactivity.this);
		builder.setMessage("确定要下载吗？\n" + "文件大小:" + df.format(sizes) + "m");
		builder.setTitle("下载提示");
		// Only the confirm button passes the URL on; if the user cancels, nothing is requested.
		builder.setPositiveButton("确定",new DownloadPromptConfirmListener(url));
		builder.setNegativeButton("取消", new DownloadPromptCancelListener());
		builder.create().show();
	}
	class DownloadPromptConfirmListener implements DialogInterface.OnClickListener
	{   
		private final String url;
		DownloadPromptConfirmListener(String a)
		{url=a;}
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{   dialog.dismiss();
			Uri path=Uri.parse(url);
			// ACTION_VIEW hands the URL to whatever app handles it, so the download happens
			// outside this WebView. When no such app exists, startActivity throws
			// ActivityNotFoundException and a short toast says so.
			Intent aa=new Intent(Intent.ACTION_VIEW,path);
			try {
				startActivity(aa);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(webadactivity.this, "没有可操作的应用", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	class DownloadPromptCancelListener implements DialogInterface.OnClickListener
	{

		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			dialog.dismiss();
		}
		
	}
	
}

class CloseClickListener implements View.OnClickListener//关闭类
{

	@Override
	public void onClick(View v) {
		// Leaves the activity with the same transition pair that Back uses on the first page.
		webadactivity.this.finish();
		overridePendingTransition(R.anim.top, R.anim.buttom);
		
	}
	}
class DownloadStartListener implements DownloadListener//调用系统下载
{

	@Override
	public void onDownloadStart(final String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) 
	{
		double sizes=(double)(contentLength/1024)/1024;
		DecimalFormat df=new DecimalFormat("#####0.00");
		CustomDialog.Builder builder=new CustomDialog.Builder(webadactivity.this);
		builder.setMessage("确定要下载吗？\n" + "文件大小:" + df.format(sizes) + "m");
		builder.setTitle("下载提示");
		builder.setPositiveButton("确定",new DownloadStartConfirmListener(url));
		builder.setNegativeButton("取消", new DownloadStartCancelListener());
		builder.create().show();
		
	}
	class DownloadStartConfirmListener implements DialogInterface.OnClickListener
	{   
		private final String url;
		DownloadStartConfirmListener(String a)
		{url=a;}
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{   dialog.dismiss();
			Uri path=Uri.parse(url);
			Intent aa=new Intent(Intent.ACTION_VIEW,path);
			try {
				startActivity(aa);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(webadactivity.this, "没有可操作的应用", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	class DownloadStartCancelListener implements DialogInterface.OnClickListener
	{

		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			dialog.dismiss();
		}
		
	}
	
}
class MenuCancelListener implements DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
	}
	
}
class MenuItemClickListener implements DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped index in the array built by menu_open.
		switch (which) 
		{
		      case 0:
		      	web1.reload(); 
		      	break;
		      	case 1:
		      		// 用其它浏览器打开当前网页
		      		try {
							
					// Any exception from parsing the current URL or starting another app is
					// caught, so a missing URL and a missing handler both end in the same toast.
					Uri load=Uri.parse(web1.getUrl());
					Intent sss=new Intent(Intent.ACTION_VIEW,load);
					startActivity(sss);
					
					} catch (Exception e)
					{e.printStackTrace();
						Toast.makeText(webadactivity.this, "没有可操作的应用", Toast.LENGTH_SHORT).show();}
					
					break;		
		}
	}
	class MenuJsConfirmOkListener implements DialogInterface.OnClickListener
	{
		private final JsResult result;
		MenuJsConfirmOkListener(JsResult a)
		{result =a;}
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			dialog.dismiss();
			result.confirm();
		}
		
	}
	class MenuJsConfirmOkAltListener implements DialogInterface.OnClickListener
	{
		private final JsResult result;
		MenuJsConfirmOkAltListener(JsResult a)
		{result =a;}
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			dialog.dismiss();
			result.confirm();
		}
		
	}
	class MenuJsConfirmCancelListener implements DialogInterface.OnClickListener
	{

		private final JsResult result;
		MenuJsConfirmCancelListener(JsResult a)
		{result =a;}
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			dialog.dismiss();
			result.cancel();
		}
		
	}
	
}
class MenuClickListener implements View.OnClickListener 
{

	@Override
	public void onClick(View arg0) 
	{
		// Opens the same action dialog as the Menu key.
		menu_open();
		
	}
	
}
}
