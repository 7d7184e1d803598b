/*
 * Runs a one-screen browser: a WebView with a bottom toolbar, a slide-in address bar, menus and
 * dialogs, and user choices kept in SharedPreferences. onCreate finds the views, sizes the buttons
 * with kuan_, configures the WebView in web_setting, applies the saved orientation, image,
 * text-size and last-page choices in set_, colours the bars through onResume, then loads any
 * address from the launching intent and attaches the listeners. The inner listeners share the
 * activity's fields and a few preference keys ("web-finish"/"finish", "web-rotate"/"rotate",
 * "image-load"/"loading", "web-txt-size"/"size", "web_1"/"FIRST"), so a value written by one menu
 * is read back by the others and by set_ on the next launch.
 */
package com.zallenix.icesnow.ui;

import adrt.ADRTLogCatReader;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenix.icesnow.R;
import com.zallenix.icesnow.dialog.BottomMenu;
import com.zallenix.icesnow.dialog.CustomDialog;
import com.zallenix.icesnow.dialog.MyWebSize;
import com.zallenix.icesnow.skin.BaseActivity;
import java.io.File;
import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface.OnClickListener;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView.HitTestResult;
import android.webkit.WebViewClient;
import com.zallenix.icesnow.dialog.ActionSheetDialog.OnSheetItemClickListener;
import com.zallenix.icesnow.dialog.ActionSheetDialog.SheetItemColor;
import com.zallenix.icesnow.dialog.ActionSheetDialog;
import com.zallenix.icesnow.dialog.inputdialog;
import com.zallenix.icesnow.dialog.onedialog;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Date;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Every listener below is an inner class, so it reads and changes these fields through the
 * enclosing activity. onCreate assigns every view field before any listener is attached, and no
 * listener checks a view field for null, so they all depend on onCreate having run first.
 */
public class webactivity extends BaseActivity {
	// 退出
	private ImageButton end;
	// 后退
	private ImageButton left;
	// 前进
	private ImageButton right;
	// 刷新
	private ImageButton load;
	// 停止
	private ImageButton stop;
	// 进度
	private ProgressBar progress;
	// web内核
	private WebView web;
	// 底部
	private RelativeLayout bottom_relative;
	// 网页标题
	private TextView title;
	// 分享
	private ImageButton share;
	// 搜索按钮
	private ImageButton seach_kai;
	// 转到按钮
	private ImageButton seach_go;
	// 转到地址
	private EditText url_edit;
	// 搜索框
	private RelativeLayout s_relative;
	// 下载进度
	private ProgressDialog dialog =null;
	// 自定义底部弹出菜单
	private BottomMenu menuWindow;
	// 切换搜索栏
	private ImageButton view;
	// 展开/收起工具栏按钮
	private ImageButton zk_sq;
	// 菜单按钮
	private ImageButton menu;
	// 隐藏标题
	private FrameLayout frame_bar;
	// 网页父布局
	private RelativeLayout webview_relative;
	// 查找按钮
	private Button look_button_zan;
	// 查找栏的显示和隐藏动画
	private TranslateAnimation mShowAction, mHiddenAction;
	/**
	 * Image address of the latest save request. MyTask.doInBackground takes the saved file's
	 * extension from the text after the last dot in this field, so each save listener assigns it
	 * next to the call that starts the task.
	 */
	private String ur = "";
	/**
	 * Copy of the "web-finish"/"finish" value that set_ read. huifu_ shows it in the restore
	 * prompt, while the restore button reads the preference again instead of this field, so both
	 * hold the same text only until something writes the key again.
	 */
	private String finish_url = "";
	// 隐藏标题button
	private TextView hhh_none;

	// 读取字体大小
	private String web_text_size = "";
	// 启动图片加载
	private String web_img_load = "";
	// 底部菜单的点击事件
	private View.OnClickListener clickListener = new BottomMenuItemListener();

	/**
	 * Order matters here: the views must be found before kuan_, web_setting and set_ touch them,
	 * and set_ runs after web_setting so the saved text size, image choice and start page replace
	 * the defaults set there.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 初始化ADRT
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		// Every id looked up below has to exist in this layout. findViewById returns null for a
		// missing id, and the first use of that field then throws a NullPointerException.
		setContentView(R.layout.web_activity);
		web = (WebView) findViewById(R.id.web);
		// 底部按钮相关的定义
		end = (ImageButton) findViewById(R.id.web_end);
		// left, right, load, share, menu and stop are the six bottom buttons whose widths kuan_
		// sets from the screen width.
		left = (ImageButton) findViewById(R.id.web_left);
		right = (ImageButton) findViewById(R.id.web_right);
		load = (ImageButton) findViewById(R.id.web_load);
		share = (ImageButton) findViewById(R.id.web_share);
		menu = (ImageButton) findViewById(R.id.web_menu);
		stop = (ImageButton) findViewById(R.id.web_stop);
		// The chrome client feeds this bar from onProgressChanged, shows it when progress is
		// reported as 0 and hides it again at 100.
		progress = (ProgressBar) findViewById(R.id.web_progress);
		// Shows the target address while navigating, a progress text while loading and the page
		// title at the end of a load. Tapping it opens the details dialog from PageInfoListener.
		title = (TextView) findViewById(R.id.web_title);
		// 搜索相关有关按钮的定义
		seach_kai = (ImageButton) findViewById(R.id.web_seach_kai);
		seach_go = (ImageButton) findViewById(R.id.web_seach_go);
		// Address field. Its text is read by LoadUrlListener for the go button and by
		// UrlEditKeyListener for the Enter key.
		url_edit = (EditText) findViewById(R.id.web_url_edit);
		// Address-bar panel. It slides in with mShowAction and out with mHiddenAction, and every
		// path that closes it also hides the view button with it.
		s_relative = (RelativeLayout) findViewById(R.id.web_s_relative);
		// The visibility of this button stands for an open address bar: the back key, the exit
		// button and SearchOpenClickListener all test it before deciding what to do.
		view = (ImageButton) findViewById(R.id.web_view);
		// Find button. The find listeners make it visible once a search runs, and
		// ClearMatchesListener hides it while clearing the highlights.
		look_button_zan = (Button) findViewById(R.id.look_button_zan);
		// Retry text. A chrome client shows it when a finished page carries one of the known error
		// titles, and HhhNone reloads the page when it is tapped.
		hhh_none = (TextView) findViewById(R.id.web_hhh_none);
		// Button that ToolbarToggle uses to switch between the normal toolbar and fullscreen,
		// changing its own icon each time.
		zk_sq = (ImageButton) findViewById(R.id.web_button_zk_sq);
		// 获取底部栏及标题栏布局
		bottom_relative = (RelativeLayout) findViewById(R.id.web_bottom_relative);
		// Top bar. onResume colours it from the skin preference, and ToolbarToggle and some chrome
		// clients hide and show it.
		frame_bar = (FrameLayout) findViewById(R.id.frame_bar);
		// Parent layout of the WebView, looked up together with the bars.
		webview_relative = (RelativeLayout) findViewById(R.id.web_webview_relative);
		// 调用底部按钮自适应宽度方法
		kuan_();
		// 启动自定义web设置方法
		web_setting();
		// 启动获取信息
		set_();
		// 启动颜色
		this.onPause();
		// Calling onPause and then onResume directly runs the skin colouring in onResume once
		// during creation. The pair also pauses and resumes the WebView, so it ends up running
		// when onCreate returns.
		this.onResume();
		// Both animations move the view by its own height: show starts one height above its place
		// (-1) and slides to 0, hide goes from 0 to -1, each over 400 ms. They must exist before
		// the intent block below starts mHiddenAction.
		mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mShowAction.setDuration(400);
		mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		mHiddenAction.setDuration(400);
		// 从外部链接打开时加载传入的地址
		try {
			// For an ordinary launch getData() is null, so toString() throws a
			// NullPointerException and the catch skips the whole block. When data is present, this
			// load replaces the page set_ already started.
			String encodedSchemeSpecificPart = getIntent().getData().toString();
			if (encodedSchemeSpecificPart.startsWith("http")) {
				web.loadUrl(encodedSchemeSpecificPart);
				s_relative.startAnimation(mHiddenAction);
				s_relative.setVisibility(View.GONE);
				view.setVisibility(View.GONE);
			} else if (encodedSchemeSpecificPart.startsWith("file")) {
				web.loadUrl(encodedSchemeSpecificPart);
				s_relative.startAnimation(mHiddenAction);
				s_relative.setVisibility(View.GONE);
				view.setVisibility(View.GONE);
			} else if (encodedSchemeSpecificPart.startsWith("wkb")) {
				web.loadUrl(encodedSchemeSpecificPart);
				s_relative.startAnimation(mHiddenAction);
				s_relative.setVisibility(View.GONE);
				view.setVisibility(View.GONE);
			} else {
				// Reached for any other scheme as well, since only the three prefixes above are
				// tested; the added prefix is then followed by the whole original text.
				web.loadUrl("http://" + encodedSchemeSpecificPart);
				s_relative.startAnimation(mHiddenAction);
				s_relative.setVisibility(View.GONE);
				view.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// The failure is only logged; the activity carries on with whatever page set_ chose.
			e.printStackTrace();
		}
		// 获取sd卡位置
		String name_ = Environment.getExternalStorageDirectory().toString();
		// 图片保存位置
		String image_ = name_ + "/zallenix/image/";
		// Folder that the image savers write into, under the external storage root read just
		// above.
		File file_image = new File(image_);
		// A second folder under the same root, created next to the image folder.
		String cache_w = name_ + "/zallenix/webcache/";
		File cache_web = new File(cache_w);
		// The exists() check keeps mkdirs from running when the folder is already there. mkdirs
		// also creates any missing parent folders along the path.
		if (!file_image.exists()) {
			file_image.mkdirs();
		}
		if (!cache_web.exists()) {
			cache_web.mkdirs();
		}
		// One progress dialog is shared by every MyTask run: onPreExecute shows it,
		// onProgressUpdate moves it and onPostExecute dismisses it.
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在下载,请骚等哦亲～");
		// Horizontal style with the default maximum of 100, so the percentages MyTask publishes
		// map straight onto the bar.
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setProgress(0);
		// Neither the back key nor a touch outside can close it, which leaves the button added
		// below as the only way out before the task ends.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		// The button's listener only closes the dialog; the download keeps running, and
		// onPostExecute still calls dismiss when it ends.
		dialog.setButton("后台下载", new my_interface());

		// my_listenr saves the page and finishes, my_listenr1 goes back and my_listenr2 goes
		// forward in the WebView history.
		end.setOnClickListener(new my_listenr());
		left.setOnClickListener(new my_listenr1());
		right.setOnClickListener(new my_listenr2());
		// 刷新按钮区域点击事件
		load.setOnClickListener(new ReloadClickListener());
		// 分享按钮区域点击事件
		share.setOnClickListener(new ShareClickListener());
		// 菜单按钮区域点击事件
		menu.setOnClickListener(new MenuClickListener());
		// 停止区域点击事件
		stop.setOnClickListener(new StopClickListener());
		// 搜索按钮区域点击事件
		seach_kai.setOnClickListener(new SearchOpenClickListener());
		// my_listenr9 closes the address bar and the soft keyboard.
		view.setOnClickListener(new my_listenr9());
		// 搜索界面的点转按钮点击事件
		seach_go.setOnClickListener(new LoadUrlListener());
		// 查找界面的查找按钮
		look_button_zan.setOnClickListener(new ClearMatchesListener());
		// 标题的点击事件
		title.setOnClickListener(new PageInfoListener());
		// 隐藏标题
		hhh_none.setOnClickListener(new HhhNone());
		// 地址栏的确定键
		url_edit.setOnKeyListener(new UrlEditKeyListener());
		// ToolbarToggle switches between the toolbar and a fullscreen window.
		zk_sq.setOnClickListener(new ToolbarToggle());
	}

	// 后台下载按钮的点击事件
	class my_interface implements DialogInterface.OnClickListener {
		/**
		 * Button listener of the download progress dialog.
		 */
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Closes only the dialog; MyTask is not cancelled and later calls dismiss again in
			// onPostExecute.
			dialog.dismiss();
		}
	}

	// 退出按钮区域点击事件
	class my_listenr implements View.OnClickListener {
		/**
		 * Exit button on the bottom bar.
		 */
		@Override
		public void onClick(View v) {
			// While the address bar is open this tap does nothing; otherwise the current address
			// is saved for the restore prompt and the activity closes.
			if (view.getVisibility() == View.VISIBLE) {
			} else {
				SharedPreferences sp = getSharedPreferences("web-finish",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				// Before any page loads getUrl() returns null, and putString with null removes the
				// key, so set_ later reads its default "" and loads the start page.
				editor.putString("finish", web.getUrl());
				// commit writes synchronously, so the address is stored before finish() runs.
				editor.commit();
				finish();
				// Called after finish() so these two animations replace the default closing
				// transition.
				overridePendingTransition(R.anim.top, R.anim.buttom);
			}

		}
	}

	// 后退按钮区域点击事件
	class my_listenr1 implements View.OnClickListener {

		/**
		 * goBack does nothing when there is no earlier history entry.
		 */
		@Override
		public void onClick(View v) {
			// 后退
			web.goBack();
		}
	}

	// 前进按钮区域点击事件
	class my_listenr2 implements View.OnClickListener {

		/**
		 * goForward does nothing when there is no later history entry.
		 */
		@Override
		public void onClick(View v) {
			// 前进
			web.goForward();
		}
	}

	// 搜索框的隐藏
	class my_listenr9 implements View.OnClickListener {
		/**
		 * Close button shown next to the address bar.
		 */
		@Override
		public void onClick(View v) {
			// The panel and the view button are always hidden together, which is what marks the
			// address bar as closed for the other listeners.
			s_relative.startAnimation(mHiddenAction);
			s_relative.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
			// The keyboard is closed through the clicked view's window token, because
			// hideSoftInputFromWindow needs the window the keyboard belongs to.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
		}
	}

	/**
	 * Settings are applied in sequence and later calls win: the cache mode ends as LOAD_DEFAULT,
	 * the app cache path ends as the internal files folder, and WebChromeClient1 replaces the
	 * plain WebChromeClient set earlier. The start page starts loading first and set_ may replace
	 * it.
	 */
	public void web_setting() {
		// 设置起始网页
		web.loadUrl("https://m.baidu.com");

		// web相关的设置
		WebSettings webSettings = web.getSettings();
		// 设置屏幕缩放控件
		webSettings.setBuiltInZoomControls(true);
		// 开启缩放功能
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptEnabled(true);
		// 隐藏缩放控件
		web.getSettings().setDisplayZoomControls(false);
		// 适应屏幕
		web.getSettings().setUseWideViewPort(true);
		// 开启javascript
		web.getSettings().setJavaScriptEnabled(true);
		// 设置默认编码格式
		web.getSettings().setDefaultTextEncodingName("UTF-8");
		// 在加载出页面的时候会有一段时间的白屏现象,解决办法
		web.setBackgroundColor(0x00000000);
		// 密码保存
		webSettings.setSavePassword(true);
		// 开启定位
		webSettings.setGeolocationEnabled(true);
		// 调用WebChromeClient()
		web.setWebChromeClient(new WebChromeClient());
		// 开启web的本地缓存
		webSettings.setDomStorageEnabled(true);
		// 不获取缓存
		web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 显示垂直滚动条
		web.setVerticalScrollBarEnabled(true);
		// 隐藏水平滚动条
		web.setHorizontalScrollBarEnabled(false);

		// 获取sd卡位置
		String name_ = Environment.getExternalStorageDirectory().toString();
		// Replaces the LOAD_NO_CACHE set above, so pages follow the normal cache rules.
		web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// DOM storage is turned on a second time here, with the same value as above.
		web.getSettings().setDomStorageEnabled(true);
		// Turns on the WebView's database storage next to DOM storage.
		web.getSettings().setDatabaseEnabled(true);
		// Application cache is turned on; its path is set twice below and the second call stays in
		// effect.
		web.getSettings().setAppCacheEnabled(true);
		// This path is overwritten two lines below.
		web.getSettings().setAppCachePath(name_);

		// The internal files folder is the app cache path that stays in effect.
		web.getSettings().setAppCachePath(getFilesDir().getAbsolutePath());
		// Pages may load file: addresses, while the next two settings stop script in a file-loaded
		// page from reading other files or content from other origins.
		web.getSettings().setAllowFileAccess(true);
		web.getSettings().setAllowFileAccessFromFileURLs(false);
		web.getSettings().setAllowUniversalAccessFromFileURLs(false);

		// 设置web客户端
		web.setWebViewClient(new WebClient());
		// 文件下载
		web.setDownloadListener(new DownloadPromptListener());
		// 网页标题
		web.setWebChromeClient(new WebChromeClient1());
		// 网页图片长按事件
		web.setOnLongClickListener(new ImageLongClickListener4());
	}

	// 点击后返回键的点击
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key, checked in order: close an open address bar, else step back in history, else
		// save the address and finish. Each of these branches returns false, so super.onKeyDown is
		// not reached for the back key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// An open address bar takes priority over history, so the first back press only closes
			// the bar.
			if (view.getVisibility() == View.VISIBLE) {
				s_relative.startAnimation(mHiddenAction);
				s_relative.setVisibility(View.GONE);
				view.setVisibility(View.GONE);
				// Returning here skips the default back handling in super, so the activity stays
				// open.
				return false;
			} else if (web.canGoBack()) {
				web.goBack();
				// Stepping back in history also returns before super, so the default back handling
				// does not close the activity.
				return false;
			} else {
				// With no history left, the current address is saved for the restore prompt before
				// the activity closes.
				SharedPreferences sp = getSharedPreferences("web-finish",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("finish", web.getUrl());
				// Synchronous write, done before finish() so the address is stored first.
				editor.commit();
				finish();
				overridePendingTransition(R.anim.top, R.anim.buttom);
				// The activity is already finishing, so the default back handling is skipped.
				return false;
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {// 监听菜单键
			// 显示菜单项
			menuWindow = new BottomMenu(webactivity.this,
					clickListener);
			// 显示窗口
			menuWindow.show();
		}
		// Reached for the menu key and every other key, so the default handling still runs for
		// them.
		return super.onKeyDown(keyCode, event);
	}

	// web设置滑块
	public void web_set_size() {
		// The whole-screen layout is passed to showPopup as the view the size popup attaches to.
		RelativeLayout view1 = (RelativeLayout) findViewById(R.id.web_all);
		// 获取滑动提示
		final MyWebSize window_message = new MyWebSize(this);
		// The popup is shown before its listener is set; a flag only arrives after the user picks
		// a size.
		window_message.showPopup(view1);
		// SizeFlagDialogListener applies and saves the chosen size, then dismisses window_message.
		window_message.setOnClickFlagDialogListener(new SizeFlagDialogListener(window_message));
	}

	// 底部按钮自适应宽度
	public void kuan_() {
		// Gives six bottom buttons a fifth of the screen width each; on a 1080-pixel-wide screen
		// each gets 216 pixels. The chrome clients show stop only between progress 0 and 100, so
		// at rest five of them share the bar.
		DisplayMetrics dm = new DisplayMetrics();
		// The width is read at call time, so each call uses the display's width at that moment.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width in pixels, not density-independent units.
		int screenWidth = dm.widthPixels;
		// Changing the width in place takes effect at the next layout pass; in onCreate that is
		// the first layout, so the widths apply from the start.
		left.getLayoutParams().width = screenWidth / 5;
		right.getLayoutParams().width = screenWidth / 5;
		load.getLayoutParams().width = screenWidth / 5;
		share.getLayoutParams().width = screenWidth / 5;
		menu.getLayoutParams().width = screenWidth / 5;
		stop.getLayoutParams().width = screenWidth / 5;
	}

	/**
	 * Applies the saved choices in a fixed order: orientation, image blocking, text size, then the
	 * start page or the restore prompt. With nothing saved the defaults are rotate false, loading
	 * true, size 3 and finish "", which gives portrait, images, NORMAL text and the start page.
	 */
	public void set_() {
		SharedPreferences sp_roate = getSharedPreferences("web-rotate",
				Context.MODE_PRIVATE);
		// rotate true means landscape was chosen; every orientation listener that saves writes
		// this key.
		Boolean rotate_ = sp_roate.getBoolean("rotate", false);
		SharedPreferences sp_loading = getSharedPreferences("image-load",
				Context.MODE_PRIVATE);
		// loading true means images load; it is the inverse of the value passed to
		// setBlockNetworkImage.
		Boolean loading_ = sp_loading.getBoolean("loading", true);
		SharedPreferences sp_size = getSharedPreferences("web-txt-size",
				Context.MODE_PRIVATE);
		// size holds the codes 1 to 4 that the switch below maps to text sizes.
		int size_ = sp_size.getInt("size", 3);
		// 回顾浏览
		SharedPreferences sp = getSharedPreferences("web-finish",
				Context.MODE_PRIVATE);
		// Last page address, saved by the exit paths and by some chrome clients at the end of a
		// load.
		String finish_url_flag = sp.getString("finish", "");
		// 转屏
		if (rotate_ == true) {
			// true requests landscape and false requests portrait. The request is made even when
			// the screen is already in that orientation, and kuan_ then resets the bottom button
			// widths.
			webactivity.this
			.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			kuan_();
		} else if (rotate_ == false) {
			webactivity.this
			.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			kuan_();
		} else {
			webactivity.this
			.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			kuan_();
		}
		// 图片加载
		if (loading_ == true) {
			// 加载网络图片
			web.getSettings().setBlockNetworkImage(false);
		} else if (loading_ == false) {
			// Only images fetched over http and https are blocked; images from other sources such
			// as file or data addresses still load.
			web.getSettings().setBlockNetworkImage(true);
		} else {
			// Same as the true branch: images load.
			web.getSettings().setBlockNetworkImage(false);
		}
		// 文字大小
		switch (size_) {
		// Codes 1 to 4 map to SMALLEST, SMALLER, NORMAL and LARGER; any other stored value falls
		// to the default branch, which gives NORMAL, the same as 3.
		case 1:
			web.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
			break;
		case 2:
			web.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
			break;
		case 3:
			web.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			break;
		case 4:
			web.getSettings().setTextSize(WebSettings.TextSize.LARGER);
			break;
		default:
			web.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			break;
		}
		// Kept in the field so huifu_ can show it in its prompt message.
		finish_url = finish_url_flag;
		// An empty value and the two start-page forms all reopen the start page; any other saved
		// address triggers huifu_, which asks before reopening it.
		if (finish_url_flag.equals("")) {
			web.loadUrl("https://m.baidu.com/?from=844b&vit=fps");
		} else if (finish_url_flag
				.equals("https://m.baidu.com/?from=844b&vit=fps")) {
			web.loadUrl("https://m.baidu.com/?from=844b&vit=fps");
		} else if (finish_url_flag.equals("https://m.baidu.com/")) {
			web.loadUrl("https://m.baidu.com/?from=844b&vit=fps");
		} else {
			// The start page from web_setting keeps loading while the prompt is shown, and stays
			// if the user cancels.
			huifu_();
		}
	}

	/**
	 * Builds and shows the restore prompt. Confirm runs RestorePositiveListener, which rereads the
	 * saved address and loads it; cancel runs MenuDialogListeners, which only dismisses.
	 */
	public void huifu_() {
		final CustomDialog.Builder b = new CustomDialog.Builder(
				webactivity.this);
		// finish_url was set by set_ just before this call, so the message shows the saved
		// address.
		b.setMessage("是否恢复上一次浏览的界面？\n网址:" + finish_url);// 设置正文文本框
		b.setTitle("提示");
		b.setPositiveButton("确定", new RestorePositiveListener());
		b.setNegativeButton("取消", new MenuDialogListeners());
		// 创建弹窗
		b.create().show();
	}

	// 自定义吐司
	public void mytoast(String str) {
		// Each call inflates a fresh mytoast layout, centres it and writes str into its toast_txt
		// view; the toast keeps the default short duration.
		LayoutInflater inflater = getLayoutInflater();
		// Inflated without a parent, because the view only serves as toast content.
		View layout = inflater.inflate(R.layout.mytoast, null,
				false);
		// Built on the application context instead of the activity.
		Toast toast = new Toast(getApplicationContext());
		toast.setView(layout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		TextView toast_txt = (TextView) layout.findViewById(R.id.toast_txt);
		toast_txt.setText(str);
		toast.show();
	}

	/**
	 * Also called directly from onCreate. Pausing the WebView lets it pause work such as
	 * animations while the activity is not in front.
	 */
	@Override
	public void onPause() {
		super.onPause();
		web.onPause();
	}

	@Override
	public void onResume() {
		// Runs on every resume, so a skin colour chosen on another screen shows when the user
		// returns. "zallenix_skin"/"color" values "1" to "9" each pick a bar colour plus the
		// matching drawable for the find and go buttons.
		super.onResume();
		web.onResume();
		SharedPreferences sp = getSharedPreferences("zallenix_skin",MODE_PRIVATE);
		// With nothing stored the value is "1", which selects the first colour branch.
		String sp_flag = sp.getString("color", "1");
		if (sp_flag.equals("1")) {
			// The frame_bar colour and the two button drawables always change together in every
			// branch, so they match.
			frame_bar.setBackgroundColor(Color.parseColor("#00c500"));
			// 查找按键背景
			look_button_zan.setBackgroundResource(R.drawable.button_color1);
			seach_go.setBackgroundResource(R.drawable.button_color1);
		} else if (sp_flag.equals("2")) {
			frame_bar.setBackgroundColor(Color.parseColor("#4d4d4d"));
			// 查找按键背景
			look_button_zan.setBackgroundResource(R.drawable.button_color2);
			seach_go.setBackgroundResource(R.drawable.button_color2);
		} else if (sp_flag.equals("3")) {
			frame_bar.setBackgroundColor(Color.parseColor("#fd5858"));
			// 查找按键背景
			look_button_zan.setBackgroundResource(R.drawable.button_color3);
			seach_go.setBackgroundResource(R.drawable.button_color3);
		} else if (sp_flag.equals("4")) {
			frame_bar.setBackgroundColor(Color.parseColor("#00c6ff"));
			// 查找按键背景
			look_button_zan.setBackgroundResource(R.drawable.button_color4);
			seach_go.setBackgroundResource(R.drawable.button_color4);
		} else if (sp_flag.equals("5")) {
			frame_bar.setBackgroundColor(Color.parseColor("#fd9700"));
			// 查找按键背景
			look_button_zan.setBackgroundResource(R.drawable.button_color5);
			seach_go.setBackgroundResource(R.drawable.button_color5);
		} else if (sp_flag.equals("6")) {
			frame_bar.setBackgroundColor(Color.parseColor("#01D4C0"));
			// 查找按键背景
			look_button_zan.setBackgroundResource(R.drawable.button_color6);
			seach_go.setBackgroundResource(R.drawable.button_color6);
		} else if (sp_flag.equals("7")) {
			frame_bar.setBackgroundColor(Color.parseColor("#E7EA00"));
			// 查找按键背景
			look_button_zan.setBackgroundResource(R.drawable.button_color7);
			seach_go.setBackgroundResource(R.drawable.button_color7);
		} else if (sp_flag.equals("8")) {
			frame_bar.setBackgroundColor(Color.parseColor("#ff69ff"));
			// 查找按键背景
			look_button_zan.setBackgroundResource(R.drawable.button_color8);
			seach_go.setBackgroundResource(R.drawable.button_color8);
		} else if (sp_flag.equals("9")) {
			frame_bar.setBackgroundColor(Color.parseColor("#4e80ff"));
			// 查找按键背景
			look_button_zan.setBackgroundResource(R.drawable.button_color9);
			seach_go.setBackgroundResource(R.drawable.button_color9);
		} else {
			// Fallback for any other stored value; it gives the same look as the "4" branch.
			frame_bar.setBackgroundColor(Color.parseColor("#00c6ff"));
			// 查找按键背景
			look_button_zan.setBackgroundResource(R.drawable.button_color4);
			seach_go.setBackgroundResource(R.drawable.button_color4);
		}
	}


    /**
     * Saves an image from the web into zallenix/image on external storage and reports the result in a
     * toast built from the skin layout.
     */
    private class SaveImage
        extends AsyncTask
    {
        /**
         * The raw AsyncTask's background step; it does no work and returns null.
         */
        @Override
        protected Object doInBackground( Object[] params )
        {
            return null;
        }

        /**
         * Downloads url1 with HttpURLConnection into zallenix/image/ under a name built from the
         * current time and the address's extension, then returns a status text. Success and
         * failure each also show a toast built from the skin layout.
         */
        protected String doInBackground( String url1 )
        {
            // Replaced by the success or the failure text before returning.
            String message = "";
            try
            {
                // External storage root, used for both the folder and the file path.
                String sdStatus =
                    Environment.getExternalStorageDirectory().toString();
                File filePath;
                filePath =
                    new File( ( sdStatus + "/zallenix/image/" ) );
                // mkdirs creates every missing parent folder. If that fails, opening the file
                // below throws and the catch reports it.
                if( !filePath.exists() )
                {
                    // Only runs when the image folder is absent.
                    filePath.mkdirs();
                }
                // The extension keeps its dot, e.g. "a.png" gives ".png". With no dot, lastIndexOf
                // returns -1, substring throws, and the catch below reports a save failure.
                int i =
                    url1.lastIndexOf( "." );
                String substr =
                    url1.substring( i );
                // 以当前时间重新命名
                long dateTaken =
                    new Date().getTime();
                // 新生成的图片文件
                File file =
                    new File( ( ( sdStatus + "/zallenix/image/" ) + dateTaken ) + substr );
                int read =
                    0;
                InputStream is =
                    null;
                // new URL throws MalformedURLException for text without a known protocol, and the
                // catch below reports it.
                URL url2 =
                    new URL( url1 );
                // openConnection does not connect yet; the request is made by getResponseCode
                // below.
                HttpURLConnection conn =
                    (HttpURLConnection) url2.openConnection();
                conn.setRequestMethod( "GET" );
                // 20000 ms is a 20 second limit on connecting only.
                conn.setConnectTimeout( 20000 );
                // Only a 200 response sets the stream. Any other status leaves is null, so the
                // read loop throws and the catch reports a failure.
                if( conn.getResponseCode() == 200 )
                {
                    is =
                        conn.getInputStream();
                }
                // 4 KB copy buffer.
                byte buf[] =
                    new byte[4096];
                // Each read returns how many bytes it filled, which can be fewer than 4096, so
                // only that many are written. A value of -1 marks the end of the stream. The file
                // and the connection are closed on every path.
                try( FileOutputStream fos = new FileOutputStream( file ) )
                {
                    while( ( read = is.read( buf ) ) != -1 )
                    {
                        fos.write( buf, 0, read );
                    }
                }
                finally
                {
                    conn.disconnect();
                }
                // Success text with the absolute path of the written file.
                message =
                    ( ( "图片已保存至：" + file.getAbsolutePath() ) + "" );
                // The skin layout is inflated without a parent because it only serves as toast
                // content.
                View layout = getLayoutInflater().inflate(
                        R.layout.skin, null );
                Toast toast = new Toast( getApplicationContext() );
                toast.setView( layout );
                TextView textView =
                    (TextView) layout.findViewById( 2131099816 );
                textView.setText( "图片已保存至:" + file.getAbsolutePath() );
                toast.show();
            }
            catch( Exception e )
            {
                // Any failure in the steps above ends here, including a missing extension or a
                // non-200 response. The message carries the exception text.
                message =
                    ( ( "保存失败！" + e.getLocalizedMessage() ) + "" );
                View layout = getLayoutInflater().inflate(
                        R.layout.skin, null );
                Toast toast = new Toast( getApplicationContext() );
                toast.setView( layout );
                TextView textView =
                    (TextView) layout.findViewById( 2131099816 );
                textView.setText( "保存失败:" + e.getLocalizedMessage() );
                toast.show();
            }
            // The status text goes back as the result of this method.
            return message;
        }

        /**
         * Takes a status string, puts a start label in front of it and shows it in another
         * skin-layout toast.
         */
        protected void onPostExecute( String str )
        {
            View layout = getLayoutInflater().inflate(
                    R.layout.skin, null );
            Toast toast = new Toast( getApplicationContext() );
            toast.setView( layout );
            TextView textView =
                (TextView) layout.findViewById( 2131099816 );
            textView.setText( "开始下载" + str );
            toast.show();
        }

        /**
         * Nothing to set up beyond the base constructor.
         */
        public SaveImage()
        {
            super();
        }

    }


    /**
     * Fullscreen toggle like ToolbarToggle but with other icons; it also nests prompt listeners
     * for location requests, page alerts and opening links.
     */
    class ClickListener
        implements View.OnClickListener
    {
        @Override
        public void onClick( View v )
        {
            // Toggles between full screen with the tool bar hidden and the normal view, and swaps
            // the icon to match.
            if( frame_bar.getVisibility() == View.VISIBLE )
            {
                frame_bar.setVisibility( View.GONE );
                // Icon shown while the toolbar is hidden.
                zk_sq.setImageResource( R.drawable.web_seach_img_1 );
                // 改变图标
                // 隐藏状态栏
                WindowManager.LayoutParams lp =
                    getWindow().getAttributes();
                // FLAG_FULLSCREEN is added to the window's other flags. NO_LIMITS is then added on
                // top so content can draw under the system bars.
                lp.flags |= ( WindowManager.LayoutParams.FLAG_FULLSCREEN );
                // The edited copy only takes effect once it is written back with setAttributes.
                getWindow().setAttributes( lp );
                getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS );
            }
            else
            {
                frame_bar.setVisibility( View.VISIBLE );
                // Icon shown while the toolbar is visible.
                zk_sq.setImageResource( R.drawable.web_text_size_img );
                // 改变图标
                // 显示状态栏
                WindowManager.LayoutParams lp =
                    getWindow().getAttributes();
                // Clearing just the fullscreen bit keeps the window's other flags, as the hide
                // branch above does when it adds it.
                lp.flags &= ( ~WindowManager.LayoutParams.FLAG_FULLSCREEN );
                // Written back so the cleared bit takes effect.
                getWindow().setAttributes( lp );
                // Removing NO_LIMITS makes the layout keep clear of the status bar again now that
                // it is shown.
                getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS );
            }
        }

        /**
         * Grants a page's location request when the user accepts the prompt.
         */
        class GeolocationAllowListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
                // Grants location to this origin. The final true asks WebView to remember the
                // choice so the page is not asked again.
                callback.invoke( origin, true, true );
            }

            /**
             * Holds the callback and origin from the permission request until the user answers.
             */
            GeolocationAllowListener(
                GeolocationPermissions.Callback callback, String origin )
            {
                super();
                this.callback = callback;
                this.origin = origin;
            }

            /**
             * Both values come from onGeolocationPermissionsShowPrompt and are kept until the user
             * answers.
             */
            private final GeolocationPermissions.Callback callback;
            private final String origin;
        }


        /**
         * Closes the prompt without calling any geolocation callback.
         */
        class GeolocationDismissListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
            }


        }


        /**
         * Answers a page alert once the user taps the button.
         */
        class JsAlertConfirmListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
                // The page's JavaScript stays blocked until its JsResult is answered, so confirm
                // must follow the dismiss.
                result.confirm();
            }

            /**
             * Keeps the page's pending result until the button is tapped.
             */
            JsAlertConfirmListener( JsResult result )
            {
                super();
                this.result = result;
            }

            private final JsResult result;
        }


        /**
         * Opens url in another app that the system picks.
         */
        class BrowserOpenUrlListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                // If no app can view the URI, startActivity throws ActivityNotFoundException.
                dialog.dismiss();
                // 创建Uri对象
                Uri uri =
                    Uri.parse( url );
                // 创建Intent，指定Action为VIEW
                Intent intent =
                    new Intent( "android.intent.action.VIEW", uri );
                // 让系统分析该Intent
                startActivity( intent );
            }

            /**
             * Stores the address to open when the button is pressed.
             */
            BrowserOpenUrlListener( String url )
            {
                super();
                this.url = url;
            }

            private final String url;
        }


        /**
         * Closes the dialog with no other effect.
         */
        class BrowserDismissListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
            }


        }


    }


    /**
     * 继承WebViewClient，实现自己的重写
     */
    class PageWebViewClient2
        extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading( WebView view, String url )
        {
            title.setText( url );
            // Returning false lets the WebView load the link itself. The title shows the target
            // URL before the page loads.
            return false;
        }

        /**
         * Opens the given address with a view intent in another app.
         */
        class ClientOpenUrlListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
                // 创建Uri对象
                Uri uri =
                    Uri.parse( url );
                // 创建Intent，指定Action为VIEW
                Intent intent =
                    new Intent( "android.intent.action.VIEW", uri );
                // 让系统分析该Intent
                startActivity( intent );
            }

            /**
             * Keeps the address for the click.
             */
            ClientOpenUrlListener( String url )
            {
                super();
                this.url = url;
            }

            private final String url;
        }


        /**
         * Closes the dialog with no other effect.
         */
        class ClientDismissListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
            }


        }


    }


    /**
     * Can be set on a view so taps on it are taken with no action.
     */
    class EmptyClickListener
        implements View.OnClickListener
    {
        @Override
        public void onClick( View v )
        {
            // 空点击，不动作
        }


    }


    /**
     * Go button of the address bar: an unchanged address only closes the bar, blank text shows a
     * prompt, and anything else is routed by its prefix and loaded.
     */
    class CopyUrlListener
        implements View.OnClickListener
    {
        @Override
        public void onClick( View v )
        {
            // The initial value is replaced at once by the field's text.
            String urlTitle = "";
            urlTitle =
                url_edit.getText().toString();
            // Text equal to the current page URL means nothing new was typed, so the bar just
            // closes without reloading. This comparison uses the untrimmed text.
            if( urlTitle.equals( web.getUrl() ) )
            {
                url_edit.setText( "" );
                // 收起输入法动作
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE );
                // Hiding the keyboard needs a token from the window it is shown in. The clicked
                // view's window serves.
                imm.hideSoftInputFromWindow( v.getWindowToken(), 0 );
                s_relative.startAnimation( mHiddenAction );
                s_relative.setVisibility( View.GONE );
                view.setVisibility( View.GONE );
            }
            else
                if( urlTitle.trim().equals( "" ) )
                {
                    // Whitespace-only input counts as empty and keeps the bar open.
                    mytoast( "请输入网址" );
                }
                else
                {
                    // urlTitle already holds the text, so clearing the field first does not change
                    // what is loaded below.
                    url_edit.setText( "" );
                    // 收起输入法动作
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE );
                    imm.hideSoftInputFromWindow( v.getWindowToken(), 0 );
                    // 添加处理加载的url的动作
                    if( urlTitle.startsWith( "http" ) )
                    {
                        // "http" also matches "https" addresses, and both are loaded unchanged.
                        web.loadUrl( urlTitle );
                        s_relative.startAnimation( mHiddenAction );
                        s_relative.setVisibility( View.GONE );
                        view.setVisibility( View.GONE );
                    }
                    else
                        if( urlTitle.startsWith( "file" ) )
                        {
                            web.loadUrl( urlTitle );
                            s_relative.startAnimation( mHiddenAction );
                            s_relative.setVisibility( View.GONE );
                            view.setVisibility( View.GONE );
                        }
                        else
                            if( urlTitle.startsWith( "wkb" ) )
                            {
                                web.loadUrl( urlTitle );
                                s_relative.startAnimation( mHiddenAction );
                                s_relative.setVisibility( View.GONE );
                                view.setVisibility( View.GONE );
                            }
                            else
                            {
                                String fullUrl =
                                    ( "http://" + urlTitle );
                                web.loadUrl( fullUrl );
                                s_relative.startAnimation( mHiddenAction );
                                s_relative.setVisibility( View.GONE );
                                view.setVisibility( View.GONE );
                            }
                }
        }

        /**
         * Copies the current page address to the clipboard and confirms with a skin-layout toast.
         */
        class CopyUrlDialogListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
                // getUrl returns null while no page has loaded yet.
                String url = web.getUrl();// 得到当前页面的url
                // The clipboard service is fetched from the activity on every tap.
                ClipboardManager cm = (ClipboardManager) getSystemService(
                        CLIPBOARD_SERVICE );
                cm.setText( url );
                View layout = getLayoutInflater().inflate(
                        R.layout.skin, null );
                Toast toast = new Toast( getApplicationContext() );
                toast.setView( layout );
                TextView textView =
                    (TextView) layout.findViewById( R.id.text1 );
                textView.setText( "已复制到剪切板" );
                toast.show();
            }


        }


        /**
         * Closes the dialog with no other effect.
         */
        class UrlSubmitDismissListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
                return;
            }


        }


        /**
         * Confirms a pending page dialog after closing it.
         */
        class JsConfirmDialogListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
                // Answers the JsResult so the page's script can continue.
                result.confirm();
            }

            /**
             * Keeps the result until the button is tapped.
             */
            JsConfirmDialogListener( JsResult result )
            {
                super();
                this.result = result;
            }

            private final JsResult result;
        }


    }


    /**
     * Hides the find button and clears all find-in-page highlights.
     */
    class CancelListener
        implements View.OnClickListener
    {
        @Override
        public void onClick( View v )
        {
            look_button_zan.setVisibility( View.GONE );
            // Also removes the find-in-page highlights when the button is hidden.
            web.clearMatches();
        }

        /**
         * Closes the dialog with no other effect.
         */
        class ClearMatchesDismissListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
                return;
            }


        }


        /**
         * Opens the stored address through the system's view intent.
         */
        class OpenUrlDialogListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
                // 创建Uri对象
                Uri uri =
                    Uri.parse( url );
                // 创建Intent，指定Action为VIEW
                Intent intent =
                    new Intent( "android.intent.action.VIEW", uri );
                // 让系统分析该Intent
                startActivity( intent );
            }

            /**
             * Stores the address for the click.
             */
            OpenUrlDialogListener( String url )
            {
                super();
                this.url = url;
            }

            private final String url;
        }

    }


    /**
     * Same as my_interface: closes the progress dialog while MyTask keeps running.
     */
    class BackgroundDownloadClickListener
        implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick( DialogInterface dialog, int which )
        {
            dialog.dismiss();
        }


    }


    /**
     * Same steps as my_listenr9 for closing the address bar and the keyboard.
     */
    class HideSearchClickListener
        implements View.OnClickListener
    {
        @Override
        public void onClick( View v )
        {
            s_relative.startAnimation( mHiddenAction );
            s_relative.setVisibility( View.GONE );
            view.setVisibility( View.GONE );
            InputMethodManager imm =
                (InputMethodManager) webactivity.this.getSystemService(
                        Context.INPUT_METHOD_SERVICE );
            imm.hideSoftInputFromWindow( v.getWindowToken(), 0 );
        }


    }


    /**
     * 继承DownloadListener，实现onDownloadStart方法
     */
    class DownloadPromptListener
        implements DownloadListener
    {
        /**
         * Confirms a pending page dialog.
         */
        class DownloadJsConfirmListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
                result.confirm();
            }

            DownloadJsConfirmListener( JsResult result )
            {
                super();
                this.result = result;
            }

            private final JsResult result;
        }


        /**
         * Grants a location request for origin and asks WebView to remember the grant.
         */
        class DownloadGeolocationConfirmListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
                callback.invoke( origin, true, true );
            }

            DownloadGeolocationConfirmListener(
                GeolocationPermissions.Callback callback, String origin )
            {
                super();
                this.callback = callback;
                this.origin = origin;
            }

            private final GeolocationPermissions.Callback callback;
            private final String origin;
        }


        /**
         * Hands url to another app with a view intent; when no app can handle it, a short toast is
         * shown instead of the exception escaping.
         */
        class DownloadOpenUrlListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
                // 创建Uri对象
                Uri uri =
                    Uri.parse( url );
                // 创建Intent，指定Action为VIEW
                Intent intent =
                    new Intent( "android.intent.action.VIEW", uri );
                // 让系统分析该Intent
                try
                {
                    startActivity( intent );
                }
                catch ( ActivityNotFoundException e )
                {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText( webactivity.this, "没有可操作的应用", 0 ).show();
                }
            }

            DownloadOpenUrlListener( String url )
            {
                super();
                this.url = url;
            }

            private final String url;
        }


        /**
         * Cancel button of the download prompt.
         */
        class DownloadCancelListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
            }


        }


        /**
         * Closes the dialog with no other effect.
         */
        class DownloadDismissListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
                return;
            }


        }


        /**
         * Asks before every download. Nothing is fetched here, whatever the user answers.
         */
        @Override
        public void onDownloadStart( String url, String userAgent,
            String contentDisposition, String mimetype, long contentLength )
        {
            // Integer division runs before the cast, so the size is first cut to whole KB.
            // 1,572,864 bytes gives 1536 KB and then 1.50. 1,500 bytes gives 1 KB and prints
            // "0.00". An unknown length of -1 also becomes 0 and prints "0.00".
            double mb =
                (double) ( contentLength / 1024 ) / 1024;
            // Always prints two decimals and at least one integer digit, so 0.5 becomes "0.50".
            DecimalFormat df =
                new DecimalFormat( "#####0.00" );
            // The dialog is built on the activity, since a dialog needs an activity window.
            CustomDialog.Builder builder =
                new CustomDialog.Builder( webactivity.this );
            // The text shows the size in megabytes with two decimals and an "m" after it.
            builder.setMessage( ( ( "确定要下载吗？\n" + "文件大小:" ) + df.format( mb ) )
                + "m" );
            builder.setTitle( "下载提示" );
            // Confirming does not download inside the WebView. The URL is handed to another app
            // through ACTION_VIEW.
            builder.setPositiveButton( "确定",
                new DownloadOpenUrlListener( url ) );
            // Cancel only closes the prompt, so nothing is started.
            builder.setNegativeButton( "取消", new DownloadCancelListener() );
            builder.create().show();
        }


    }


    /**
     * Opens a new bottom menu whose item taps go to clickListener.
     */
    class BottomMenuClickListener
        implements View.OnClickListener
    {
        @Override
        public void onClick( View v )
        {
            // Each click builds a new menu and replaces the one held before.
            menuWindow = new BottomMenu( webactivity.this, clickListener );
            menuWindow.show();
        }


    }


	/**
	 * Asks for confirmation before a download and hands the URL to another app, instead of
	 * downloading inside the WebView.
	 */
	class DownloadPromptListener2 implements DownloadListener
	{
		/**
		 * Kept so the nested listeners can reach the activity as parent.activity.
		 */
		private final webactivity activity = webactivity.this;

		/**
		 * WebView calls this when a page starts a download instead of rendering it.
		 */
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

		/**
		 * Closes the download prompt with no other effect.
		 */
		class DownloadCancelListener implements DialogInterface.OnClickListener
		{
			/**
			 * Reference to the enclosing listener, kept like its siblings.
			 */
			private final DownloadPromptListener2 parent = DownloadPromptListener2.this;

			@Override
			public void onClick(DialogInterface p1, int p2)
			{
				p1.dismiss();
			}
		}

		/**
		 * Holds the download address chosen in onDownloadStart.
		 */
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
				// Started through parent.activity, the same outer activity every inner class can
				// reach.
				parent.activity.startActivity(i);
			}

			/**
			 * p2 is the address to open.
			 */
			OpenDownloadUrlListener(String p2)
			{
				url = p2;
			}

			/**
			 * Turns the save notice off, then saves the image in result.
			 */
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
					// MyTask is an inner class of the activity, so it is created with the activity
					// two parents up as its outer instance.
					MyTask mt = parent.parent.activity.new MyTask();
					mt.execute(result.getExtra());
					parent.parent.activity.ur = result.getExtra();
				}

				/**
				 * Keeps the preference file and the long-press result until the button is tapped.
				 */
				SaveImageFirstTimeListener(SharedPreferences setting, WebView.HitTestResult result)
				{
					this.setting = setting;
					this.result = result;

				}

			}

			/**
			 * Saves the image without touching the notice flag.
			 */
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
					parent.parent.activity.ur = result.getExtra();
				}

				SaveImageConfirmListener(WebView.HitTestResult result)
				{
					this.result = result;
				}

			}

		}
	}


	class ImageLongClickListener implements View.OnLongClickListener
	{
		/**
		 * Outer activity, reached by the nested listeners through parent.activity.
		 */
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

		/**
		 * Saves the pressed image, showing a storage notice first while "web_1"/"FIRST" is still
		 * true.
		 */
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
					parent.activity.ur = result.getExtra();
				}

			}
			/**
			 * Keeps the result from the long press for the later click.
			 */
			SaveImageSheetItemListener(WebView.HitTestResult result)
			{
				this.result = result;
			}

			/**
			 * Handles the "不在提示" button: clears the flag, then saves.
			 */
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
					parent.parent.activity.ur = result.getExtra();
				}

				/**
				 * Keeps the preference file and the long-press result.
				 */
				SaveImageFirstDialogListener(SharedPreferences setting, WebView.HitTestResult result)
				{
					this.setting = setting;
					this.result = result;

				}

			}

			/**
			 * Handles the "确定" button: saves once and keeps the notice on.
			 */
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
					parent.parent.activity.ur = result.getExtra();
				}

				/**
				 * Keeps the long-press result for the click.
				 */
				SaveImageDialogListener(WebView.HitTestResult result)
				{
					this.result = result;
				}

			}
		}

		/**
		 * Copies the image address and confirms with a skin-layout toast.
		 */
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

			/**
			 * Keeps the long-press result for the click.
			 */
			CopyImageUrlSheetItemListener(WebView.HitTestResult result)
			{
				this.result = result;
			}

		}
	}

	/**
	 * Used for ordinary pages. PopupChromeClient differs in its error-page handling and in which
	 * loading layout it animates.
	 */
	class SimpleChromeClient extends WebChromeClient
	{
		/**
		 * Outer activity used by every callback and nested listener here.
		 */
		private final webactivity activity = webactivity.this;

		/**
		 * Answers location requests through a two-button dialog in place of WebView's default
		 * handling.
		 */
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
		{          
			CustomDialog.Builder builder = new CustomDialog.Builder(activity);
			// The prompt names the page by its current title. Either button answers the callback for
			// the page's origin: accept grants and remembers, refuse denies.
			builder.setMessage("“" + activity.web.getTitle() + "”需要获取您的地理位置");
			builder.setTitle("获取地理位置");
			builder.setPositiveButton("接受", new GeolocationAcceptListener(callback, origin));
			builder.setNegativeButton("拒绝", new GeolocationCancelListener(callback, origin));
			builder.create().show();
		}

		@Override
		public void onProgressChanged(WebView view, int progress)
		{
			super.onProgressChanged(view, progress);       
			// Every reported value moves the bar, not only the values handled below.
			activity.progress.setProgress(progress);
			// Only 0 and 100 toggle the loading UI. Values in between just move the bar, and if
			// WebView never reports 0 the layout is not shown.
			if (progress == 0)
			{
				activity.progress.setVisibility(View.VISIBLE);
				activity.stop.setVisibility(View.VISIBLE);
				activity.frame_bar.startAnimation(activity.mShowAction);
				activity.frame_bar.setVisibility(View.VISIBLE);
				// Alpha 0 makes the find button invisible while loading, but it keeps its place in
				// the layout and can still be tapped.
				activity.look_button_zan.setAlpha(0);
				activity.title.setText("加载中...");
			}
			if (progress == 100)
			{
				activity.progress.setVisibility(View.GONE);
				activity.stop.setVisibility(View.GONE);
				activity.look_button_zan.setAlpha(255);
				// The bar slides out with mHiddenAction once the page finishes.
				activity.frame_bar.startAnimation(activity.mHiddenAction);
				activity.frame_bar.setVisibility(View.GONE);
				// The page title replaces the loading text.
				activity.title.setText(activity.web.getTitle());
				// This client stores every finished URL, error pages included.
				SharedPreferences finishsh = activity.getSharedPreferences("web-finish", 0);
				SharedPreferences.Editor finish=finishsh.edit();
				finish.putString("finish",activity.web.getUrl());
				finish.commit();
			}
		}

		/**
		 * Shows the page's alert in a one-button onedialog.
		 */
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

		/**
		 * Shows the page's confirm in a two-button dialog.
		 */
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

		/**
		 * Cancel button: the page's confirm() returns false.
		 */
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

			/**
			 * Keeps the result until the button is tapped.
			 */
			JsConfirmCancelListener(JsResult result)
			{
				this.result = result;
			}

		}

		/**
		 * OK button: the page's confirm() returns true.
		 */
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

			JsConfirmOkListener(JsResult result)
			{
				this.result = result;
			}

		}

		/**
		 * Refuses the location request and does not remember the refusal.
		 */
		class GeolocationCancelListener implements DialogInterface.OnClickListener
		{
			private final SimpleChromeClient parent = SimpleChromeClient.this;
			private final GeolocationPermissions.Callback callback;
			private final String origin;

			GeolocationCancelListener(GeolocationPermissions.Callback callback, String origin)
			{
				this.callback = callback;
				this.origin = origin;
			}

			@Override
			public void onClick(DialogInterface p1, int p2)
			{
				p1.dismiss();
				// The page gets its refusal, so its location request does not stay pending.
				callback.invoke(origin, false, false);
			}

		}

		/**
		 * OK button of a page alert.
		 */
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
			JsAlertOkListener(JsResult result)
			{
				this.result = result;
			}

		}

		/**
		 * Accept button for location requests.
		 */
		class GeolocationAcceptListener implements DialogInterface.OnClickListener
		{
			private final SimpleChromeClient parent = SimpleChromeClient.this;
			private final GeolocationPermissions.Callback callback;
			private final String origin;

			GeolocationAcceptListener(GeolocationPermissions.Callback callback, String origin)
			{
				this.callback = callback;
				this.origin = origin;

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
		/**
		 * Outer activity used by the callbacks and listeners.
		 */
		private final webactivity activity = webactivity.this;

		/**
		 * Same location prompt as SimpleChromeClient, answered by the Title listeners below.
		 */
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
		{          
			CustomDialog.Builder builder = new CustomDialog.Builder(activity);
			builder.setMessage("“" + activity.web.getTitle() + "”需要获取您的地理位置");
			builder.setTitle("获取地理位置");
			builder.setPositiveButton("接受", new TitleGeolocationAcceptListener(callback, origin));
			builder.setNegativeButton("拒绝", new TitleGeolocationCancelListener(callback, origin));
			builder.create().show();
		}

		@Override
		public void onProgressChanged(WebView view, int progress)//进度条
		{
			super.onProgressChanged(view, progress);
			// Every reported value moves the bar, and the branches below only react to exact
			// values.
			activity.progress.setProgress(progress);
			if (progress == 0)
			{
				activity.progress.setVisibility(View.VISIBLE);
				activity.stop.setVisibility(View.VISIBLE);
				activity.frame_bar.startAnimation(activity.mShowAction);
				activity.frame_bar.setVisibility(View.VISIBLE);
				// The find button turns transparent until progress 100 restores it.
				activity.look_button_zan.setAlpha(0);
				// This branch only runs at 0, so the text always reads "加载中...   0".
				activity.title.setText("加载中...   " + progress);
			}
			// The retry title is hidden once a new load reaches 20. It is hidden again at 100 in
			// case 20 was never reported.
			if (progress == 20)
			{
				activity.hhh_none.setVisibility(View.GONE);
			}
			if (progress == 100)
			{
				activity.progress.setVisibility(View.GONE);
				activity.stop.setVisibility(View.GONE);
				activity.hhh_none.setVisibility(View.GONE);
				activity.look_button_zan.setAlpha(255);
				activity.frame_bar.startAnimation(activity.mHiddenAction);
				activity.frame_bar.setVisibility(View.GONE);
				// A failed load is recognised only by the error page title, in either Chinese
				// script or English. Other titles fall through to the success branch and record the URL.
				if (activity.web.getTitle().equals("找不到网页") || activity.web.getTitle().equals("Webpage not available")
						|| activity.web.getTitle().equals("您所查詢的網頁不存在或已移除"))
				{
					if(activity.web.getUrl().startsWith("intent://")){
					   activity.web.goBack();
					}else{
					// The retry text is shown and made clickable, so a tap on it lets HhhNone
					// reload.
					activity.hhh_none.setVisibility(View.VISIBLE);
					activity.hhh_none.setText("找不到网页\n点我重新加载试试？");
					activity.hhh_none.setClickable(true);
					activity.title.setText(activity.web.getTitle());
					}
				}
				else
				{
					activity.title.setText(activity.web.getTitle());
					// Only loads that did not end on the error page are stored under
					// "web-finish"/"finish". Each stored URL overwrites the last one.
					SharedPreferences finishsh = activity.getSharedPreferences("web-finish", 0);
					SharedPreferences.Editor finish=finishsh.edit();
					finish.putString("finish",activity.web.getUrl());
					finish.commit();
				}
			}
		}

		/**
		 * Page alert shown through onedialog; returning true keeps WebView's own dialog from
		 * appearing.
		 */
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

		/**
		 * Confirm with OK and cancel buttons mapped to confirm() and cancel().
		 */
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

		/**
		 * Cancel button; the page's confirm() gets false.
		 */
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

			TitleJsConfirmCancelListener(JsResult result)
			{
				this.result = result;
			}

		}

		/**
		 * OK button; the page's confirm() gets true.
		 */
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

			TitleJsConfirmOkListener(JsResult result)
			{
				this.result = result;
			}

		}

		/**
		 * Refusal that is not remembered, so the page may ask again later.
		 */
		class TitleGeolocationCancelListener implements DialogInterface.OnClickListener
		{
			private final PopupChromeClient parent = PopupChromeClient.this;
			private final GeolocationPermissions.Callback callback;
			private final String origin;

			TitleGeolocationCancelListener(GeolocationPermissions.Callback callback, String origin)
			{
				this.callback = callback;
				this.origin = origin;
			}

			@Override
			public void onClick(DialogInterface p1, int p2)  
			{
				p1.dismiss();
				callback.invoke(origin, false, false);
			}

		}

		/**
		 * OK button of a page alert.
		 */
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

			TitleJsAlertOkListener(JsResult result)
			{
				this.result = result;
			}

		}

		/**
		 * Grant that WebView remembers for this origin.
		 */
		class TitleGeolocationAcceptListener implements DialogInterface.OnClickListener
		{
			private final PopupChromeClient parent = PopupChromeClient.this;
			private final GeolocationPermissions.Callback callback;
			private final String origin;

			TitleGeolocationAcceptListener(GeolocationPermissions.Callback callback, String origin)
			{
				this.callback = callback;
				this.origin = origin;

			}

			@Override
			public void onClick(DialogInterface p1, int p2)
			{
				p1.dismiss();
				callback.invoke(origin, true, true);
			}

		}

	}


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
			// The dialog is built on the activity, since dialogs need an activity window.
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
			// If the page has no title yet, the string concatenation writes "null" at the start of
			// the message.
			builder.setMessage(web.getTitle() + "\n需要获取您的地理位置");
			builder.setTitle("获取地理位置");
			builder.setPositiveButton("确定", new GeoAcceptListener(callback,
					origin));
			builder.setNegativeButton("取消", new GeoDenyListener(callback, origin));
			builder.create().show();
		}

		/**
		 * Only the exact values 0, 20 and 100 trigger anything. Reported progress can skip 20, so
		 * the retry text is also hidden at 100.
		 */
		public void onProgressChanged(WebView webview, int progress) {

			super.onProgressChanged(webview, progress);
			// Qualified because the int parameter progress hides the ProgressBar field of the same
			// name.
			webactivity.this.progress.setProgress(progress);
			// The title shows the number on every event, so 45 gives "加载中...   45", until 100
			// replaces it with the page title.
			title.setText("加载中...   " + progress);
			if (progress == 0) {
				webactivity.this.progress.setVisibility(View.VISIBLE);
				stop.setVisibility(View.VISIBLE);
				// menu is an ImageButton, so setAlpha(int) takes 0 to 255; 0 makes its image
				// transparent while the page loads.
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
						// The error title itself is shown as the page title.
						title.setText(web.getTitle());
					}

				} else {
					title.setText(web.getTitle());
				}
			}
		}

		/**
		 * OK button for a page alert; confirm lets the page's script go on.
		 */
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

		/**
		 * Cancel button for a page confirm; the script receives false.
		 */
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

		/**
		 * OK button for a page confirm; the script receives true.
		 */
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

		/**
		 * Grants the location request and asks WebView to remember it.
		 */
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

		/**
		 * Refuses the location request without remembering, so the page may ask again.
		 */
		class GeoDenyListener implements DialogInterface.OnClickListener {
			private final GeolocationPermissions.Callback callback;
			private final String origin;

			GeoDenyListener(GeolocationPermissions.Callback callback, String origin) {
				this.callback = callback;
				this.origin = origin;
			}

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				callback.invoke(origin, false, false);
			}
		}
	} // End of Basic

	/**
	 * Variant of BasicChromeClient. It also slides frame_bar in at load start and out at load end,
	 * fades the view button, and records the URL of each page that finishes without an error
	 * title.
	 */
	class FinishTrackingChromeClient extends WebChromeClient { // 用于监听WebView的完成状态

		/**
		 * Page alerts go to a one-button onedialog; returning true suppresses WebView's default
		 * dialog.
		 */
		public boolean onJsAlert(WebView webview, String url, String message,
				JsResult result) {

			onedialog.Builder builder = new onedialog.Builder(webactivity.this);
			builder.setMessage(message);
			builder.setTitle("来自网页的提示 ! ");

			builder.setPositiveButton("知道了", new AlertOkListener(result));
			builder.create().show();
			return true;
		}

		/**
		 * Page confirms get OK and cancel buttons that answer the same JsResult.
		 */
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

		/**
		 * Location prompt naming the page by its title in quotation marks.
		 */
		public void onGeolocationPermissionsShowPrompt(String origin,
				GeolocationPermissions.Callback callback) {

			CustomDialog.Builder builder = new CustomDialog.Builder(webactivity.this);
			builder.setMessage("“" + web.getTitle() + "”需要获取您的地理位置");
			builder.setTitle("获取地理位置");
			builder.setPositiveButton("接受", new GeoAcceptListener(callback,
					origin));
			builder.setNegativeButton("拒绝", new GeoDenyListener(callback, origin));
			builder.create().show();
		}

		public void onProgressChanged(WebView view, int progress) {

			super.onProgressChanged(view, progress);
			// Qualified because the int parameter progress hides the field of the same name.
			webactivity.this.progress.setProgress(progress);
			// The progress text is written on every event and replaced by the title at 100.
			title.setText("加载中...   " + progress);
			if (progress == 0) {
				webactivity.this.progress.setVisibility(View.VISIBLE);
				stop.setVisibility(View.VISIBLE);
				frame_bar.startAnimation(mShowAction);
				frame_bar.setVisibility(View.VISIBLE);
				// Qualified with webactivity.this because this method's parameter named view hides
				// the field.
				webactivity.this.view.setAlpha(0);
			}
			
			if (progress == 20) {
				hhh_none.setVisibility(View.GONE);
			}

			if (progress == 100) {
				webactivity.this.progress.setVisibility(View.GONE);
				stop.setVisibility(View.GONE);
				hhh_none.setVisibility(View.GONE);
				// The view button's image is made fully opaque again at the end of the load.
				webactivity.this.view.setAlpha(255);
				frame_bar.startAnimation(mHiddenAction);
				frame_bar.setVisibility(View.GONE);
				// The same three error titles as BasicChromeClient mark a failed load.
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

		/**
		 * OK button for a page alert.
		 */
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

		/**
		 * Cancel button for a page confirm; the script receives false.
		 */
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

		/**
		 * OK button for a page confirm; the script receives true.
		 */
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

		/**
		 * Grants and remembers a location request.
		 */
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

		/**
		 * Refuses a location request without remembering it.
		 */
		class GeoDenyListener implements DialogInterface.OnClickListener {
			private final GeolocationPermissions.Callback callback;
			private final String origin;

			GeoDenyListener(GeolocationPermissions.Callback callback, String origin) {
				this.callback = callback;
				this.origin = origin;
			}

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				callback.invoke(origin, false, false);
			}
		}
	} // End of Finish

	/**
	 * Long press on an image offers saving it or copying its address.
	 */
	class ImageOrImageLinkLongClickListener implements View.OnLongClickListener {
		/**
		 * For image hit types this offers saving or copying the image address. Unlike
		 * ImageLongClickListener it also accepts IMAGE_ANCHOR_TYPE.
		 */
		public boolean onLongClick(View view) {
			WebView.HitTestResult hitResult = ((WebView) view)
					.getHitTestResult();
			if (hitResult != null) {
				int type = hitResult.getType();
				// For these types, getExtra() is the image URL.
				if ((type == WebView.HitTestResult.IMAGE_TYPE) || (type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) || (type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE)) {
					// The sheet can be cancelled with back or by touching outside it.
					new ActionSheetDialog(webactivity.this).builder().setCancelable(true)
							.setCanceledOnTouchOutside(true)
							.addSheetItem("保存图片", ActionSheetDialog.SheetItemColor.Black,
									new SaveImageItemListener(hitResult))
							.addSheetItem("复制图片网址", ActionSheetDialog.SheetItemColor.Black,
									new CopyUrlItemListener(hitResult)).show();
				}
			}
			// Returning false leaves the long press unconsumed, so the view's default long-press
			// handling still runs.
			return false;
		}

		/**
		 * Copies the image address to the clipboard and shows a confirmation toast.
		 */
		class CopyUrlItemListener implements
				ActionSheetDialog.OnSheetItemClickListener {
			private final WebView.HitTestResult result;

			public void onClick(int which) {
				ClipboardManager clip = (ClipboardManager) webactivity.this
						.getSystemService(Context.CLIPBOARD_SERVICE);
				// getExtra() is the image address for the image hit types that open this sheet.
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
				// A new task for each save, since one AsyncTask instance can only execute once.
				MyTask mTask = new MyTask();
				mTask.execute(new String[] { this.result.getExtra() });
				webactivity.this.ur = this.result.getExtra();
			}

			/**
			 * Keeps the preference file and the long-press result.
			 */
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
				// A new task per click, because one AsyncTask instance runs only once.
				MyTask mTask = new MyTask();
				mTask.execute(new String[] { this.result.getExtra() });
				webactivity.this.ur = this.result.getExtra();
			}

			/**
			 * Keeps the long-press result for the click.
			 */
			SaveConfirmListener(WebView.HitTestResult result) {
				this.result = result;
			}
		}

		/**
		 * Entry point for "保存图片": shows the notice while FIRST is true, otherwise saves at once.
		 */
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
					webactivity.this.ur = this.result.getExtra();
				}
			}

			/**
			 * Keeps the long-press result.
			 */
			SaveImageItemListener(WebView.HitTestResult result) {
				this.result = result;
			}
		}
	}

	
	
	 /**
	  * Long-press handler for images that keeps the bare image address in ur.
	  */
	 class ImageLongClickListener3 implements View.OnLongClickListener {  
	        @Override
	        public boolean onLongClick(View v) {  
	            // The cast assumes this listener is set on a WebView.
	            WebView webView = (WebView) v;  
	            HitTestResult hitTestResult = webView.getHitTestResult();  
	            // With no hit information, nothing is shown and the press is left to the WebView.
	            if (hitTestResult == null) {  
	                return false;  
	            }  
	            int i = hitTestResult.getType();
	            // Only the three image hit types open the sheet. Presses on plain links or text
	            // fall through with no sheet.
	            if ((i == HitTestResult.IMAGE_TYPE || i == HitTestResult.SRC_IMAGE_ANCHOR_TYPE||i==HitTestResult.IMAGE_ANCHOR_TYPE)) {
	                // 弹出保存图片的对话框  
	                new ActionSheetDialog(webactivity.this)  
	                        .builder()   
	                        .setCancelable(true)   
	                        .setCanceledOnTouchOutside(true)   
	                        .addSheetItem("保存图片", SheetItemColor.Black,  
	                                new SaveImageClickListener(hitTestResult))  
	                        .addSheetItem("复制图片网址", SheetItemColor.Black,  
	                                new CopyUrlClickListener(hitTestResult))  
	                        .show();  
	            }  
	            // Returns false even after showing the sheet, so the long press is never consumed
	            // and the WebView still gets its default handling.
	            return false;  
	        }  
	          
	        class SaveImageClickListener implements OnSheetItemClickListener {  
	          
	        	/**
	        	 * The long-press result is kept so a later click acts on the pressed image rather
	        	 * than querying the WebView again.
	        	 */
	        	private final HitTestResult result;  
	            
	            
				SaveImageClickListener(HitTestResult hitTestResult) {  
					result = hitTestResult;
	            }  	         
	            @Override  
	            public void onClick(int which) {  
	            	// Activity.MODE_PRIVATE is 0, the same mode other listeners pass as a plain
	            	// number.
	            	SharedPreferences setting = getSharedPreferences("web_1",  
	                        Activity.MODE_PRIVATE); 
	            	// "FIRST" defaults to true, so the storage notice appears on every save until
	            	// the user picks "不在提示".
	            	Boolean det = setting.getBoolean("FIRST", true);
	            	 if (det) {										
	 					// Both buttons start the save. Only the positive one turns the notice off
	 					// for later saves.
	 					CustomDialog.Builder builder1 = new CustomDialog.Builder(
	 							webactivity.this);// 实例化自定义对话框
	 					builder1.setMessage("图片将会保存到手机内存:/sdcard/icesnow/image/文件内");
	 					builder1.setTitle("温馨提示");
	 					builder1
	 							.setPositiveButton("不在提示",
	 									new SaveNoRemindListener(setting, result));

	 					builder1.setNegativeButton("确定",
	 							new SaveConfirmListener(result));
	 					builder1.create().show();
	 				} else {
	 					
	 					// A fresh task per save, since each AsyncTask instance executes only once.
	 					new MyTask().execute(result.getExtra());
	 						
	 					// This variant stores the bare URL in ur, while the other two variants
	 					// append ".png". The task has already been started with the same URL
	 					// before ur changes.
	 					ur = result.getExtra();
	 					
	 				}  
	            }  

	            /**
	             * Clears the notice flag, then saves. The flag lives in the "web_1" preferences
	             * shared by all three save variants, so turning it off here turns it off for all
	             * of them.
	             */
	            class SaveNoRemindListener implements DialogInterface.OnClickListener {

	            	private final SharedPreferences setting;
	            	private final HitTestResult result;

	            	@Override
	            	public void onClick(DialogInterface dialog, int which) {
	            		dialog.dismiss();
	            		// commit() writes synchronously, so the flag is stored before the save
	            		// starts.
	            		setting.edit().putBoolean("FIRST", false).commit();
	            		new MyTask().execute(result.getExtra());

	            		ur = result.getExtra();
	            	}

	            	/**
	            	 * Keeps the preference file and the long-press result.
	            	 */
	            	SaveNoRemindListener(SharedPreferences preferences, HitTestResult hitTestResult) {
	            		setting = preferences;
	            		result = hitTestResult;
	            	}
	            }

	            /**
	             * Saves this once. The flag is untouched, so the notice returns on the next save.
	             */
	            class SaveConfirmListener implements DialogInterface.OnClickListener {

	            	private final HitTestResult result;

	            	@Override
	            	public void onClick(DialogInterface dialog, int which) {
	            		dialog.dismiss();

	            		new MyTask().execute(result.getExtra());

	            		ur = result.getExtra();
	            	}

	            	/**
	            	 * Keeps the long-press result.
	            	 */
	            	SaveConfirmListener(HitTestResult hitTestResult) {
	            		result = hitTestResult;
	            	}
	            }
	            
	        }  
	          
	        /**
	         * Copies the image address and shows a skin-layout toast.
	         */
	        class CopyUrlClickListener implements OnSheetItemClickListener {  
	          
	            private final HitTestResult result;  
	            CopyUrlClickListener(HitTestResult hitTestResult) {  
	                result = hitTestResult;  
	            }  
	              
	            /**
	             * ClipboardManager.setText(CharSequence) is deprecated, which is why the warning
	             * is suppressed.
	             */
	            @SuppressWarnings("deprecation")
				@Override  
	            public void onClick(int which) {  
	            	// The copied text is the hit result's extra, the same value passed to the save
	            	// task.
	            	ClipboardManager cbm = (ClipboardManager)webactivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
	            	cbm.setText(result.getExtra());
	            
	            	LayoutInflater inflater =  webactivity.this.getLayoutInflater();
	            	 
	     			// Inflated with no parent because the view only serves as the toast's custom
	     			// content.
	     			View view = inflater.inflate(R.layout.skin,null);
	     	
	     			// Toast built on the application context.
	     			Toast toast = new Toast(getApplicationContext());
	     			toast.setView(view);
	     			
	     			// This variant looks up R.id.text in the toast layout, while the other copy
	     			// listener uses R.id.prompt_text.
	     			TextView now = (TextView)view.findViewById(R.id.text);
	     			now.setText("已复制到剪切板");   			
	            
	     			toast.show();
	               
	            }  
	        }  
	       
	    }  

	/**
	 * Same sheet as ImageLongClickListener3, except every save path stores the URL with ".png"
	 * appended in ur.
	 */
	class SaveImageNameLongClickListener implements View.OnLongClickListener {  
	          
	        /**
	         * Returns false in every case, so the WebView still handles the long press as well.
	         */
	        @Override
	        public boolean onLongClick(View v) {  
	            WebView webView = (WebView) v;  
	            // getHitTestResult describes what lay under the last touch.
	            HitTestResult hitTestResult = webView.getHitTestResult();  
	            if (hitTestResult == null) {  
	                return false;  
	            }  
	            int i = hitTestResult.getType();    
	            if(i == HitTestResult.IMAGE_TYPE || i == HitTestResult.SRC_IMAGE_ANCHOR_TYPE||i==HitTestResult.IMAGE_ANCHOR_TYPE){
	                // 弹出保存图片的对话框  
	                new ActionSheetDialog(webactivity.this)  
	                        .builder()   
	                        .setCancelable(true)   
	                        .setCanceledOnTouchOutside(true)   
	                        .addSheetItem("保存图片", SheetItemColor.Black,  
	                                new SaveImageNameClickListener(hitTestResult))  
	                        .addSheetItem("复制图片网址", SheetItemColor.Black,  
	                                new CopyUrlNameClickListener(hitTestResult))  
	                        .show();  
	                }  
	            return false;  
	        }  
	          
	        /**
	         * Shows the notice while "web_1"/"FIRST" is true, otherwise saves at once.
	         */
	        class SaveImageNameClickListener implements OnSheetItemClickListener {  
	          
	        	private final HitTestResult result;  
	            
	            
				SaveImageNameClickListener(HitTestResult hitTestResult) {  
					result = hitTestResult;
	            }  	         
	            @Override  
	            public void onClick(int which) {  
	            	SharedPreferences setting = getSharedPreferences("web_1",  
	                        Activity.MODE_PRIVATE); 
	            	// FIRST defaults to true, so the notice shows until it is turned off.
	            	Boolean det = setting.getBoolean("FIRST", true);
	            	 if (det) {										
	 					CustomDialog.Builder builder1 = new CustomDialog.Builder(
	 							webactivity.this);// 实例化自定义对话框
	 					builder1.setMessage("图片将会保存到手机内存:/sdcard/icesnow/image/文件内");
	 					builder1.setTitle("温馨提示");
	 					builder1
	 							.setPositiveButton("不在提示",
	 									new SaveNameNoRemindListener(setting, result));

	 					builder1.setNegativeButton("确定",
	 							new SaveNameConfirmListener(result));
	 					builder1.create().show();
	 				} else {
	 					
	 					new MyTask().execute(result.getExtra());
	 						
	 					// ur gets the extra plus ".png", for example "…/a.jpg" becomes
	 					// "…/a.jpg.png". The task itself still receives the URL without the
	 					// suffix.
	 					ur = result.getExtra() + ".png";
	 					
	 				}  
	            }  

	            /**
	             * Turns the notice off, then saves.
	             */
	            class SaveNameNoRemindListener implements DialogInterface.OnClickListener {

	            	private final SharedPreferences setting;
	            	private final HitTestResult result;

	            	@Override
	            	public void onClick(DialogInterface dialog, int which) {
	            		dialog.dismiss();
	            		// Synchronous write, so the flag is saved before the task starts.
	            		setting.edit().putBoolean("FIRST", false).commit();
	            		new MyTask().execute(result.getExtra());

	            		ur = result.getExtra() + ".png";
	            	}

	            	/**
	            	 * Keeps the preference file and the long-press result.
	            	 */
	            	SaveNameNoRemindListener(SharedPreferences preferences, HitTestResult hitTestResult) {
	            		setting = preferences;
	            		result = hitTestResult;
	            	}
	            }

	            /**
	             * Saves once and leaves the notice on.
	             */
	            class SaveNameConfirmListener implements DialogInterface.OnClickListener {

	            	private final HitTestResult result;

	            	@Override
	            	public void onClick(DialogInterface dialog, int which) {
	            		dialog.dismiss();

	            		new MyTask().execute(result.getExtra());

	            		ur = result.getExtra() + ".png";
	            	}

	            	/**
	            	 * Keeps the long-press result.
	            	 */
	            	SaveNameConfirmListener(HitTestResult hitTestResult) {
	            		result = hitTestResult;
	            	}
	            }
	            
	        }
	       
	        /**
	         * Copies the image address and confirms with a skin-layout toast.
	         */
	        class CopyUrlNameClickListener implements OnSheetItemClickListener {  
	          
	            private final HitTestResult result;  
	              
	            CopyUrlNameClickListener(HitTestResult hitTestResult) {  
	                result = hitTestResult;  
	            }  
	              
	            /**
	             * Suppresses the warning for the deprecated ClipboardManager.setText.
	             */
	            @SuppressWarnings("deprecation")
				@Override  
	            public void onClick(int which) {  
	            	ClipboardManager cbm = (ClipboardManager)webactivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
	            	cbm.setText(result.getExtra());	            
	     
	         
	               LayoutInflater inflater =  webactivity.this.getLayoutInflater();
	            	 
	     			 View view = inflater.inflate(R.layout.skin,null
	                  		 	);
	     			
	     		    Toast toast = new Toast(getApplicationContext());
	     		    toast.setView(view);
		     			
	     		   TextView now = (TextView)view.findViewById(R.id.prompt_text);
	     		   now.setText("已复制到剪切板");   			
	     	            
	     		   toast.show();
	               
	            }  
	        }  
	       
	    }  
	   
	 
	 /**
	  * Long-press handler that also owns the dialog and sheet listeners for find-in-page, screen
	  * orientation and text size.
	  */
	 class MenuLongClickListener implements View.OnLongClickListener {  
	        /**
	         * Besides opening the image sheet, this class nests the listeners for find,
	         * orientation and text size.
	         */
	        @Override
	        public boolean onLongClick(View v) {  
	             
	            WebView mWebview = (WebView) v;  
	            HitTestResult hitTestResult = mWebview.getHitTestResult();  
	            // No hit information means there is nothing to offer.
	            if (hitTestResult == null) {  
	                return false;  
	            }  
	             
	            
	            int i = hitTestResult.getType();
	            // Image, linked-image and image-in-link hits open the sheet; other hits do
	            // nothing.
	            if (i == HitTestResult.IMAGE_TYPE || i == HitTestResult.SRC_IMAGE_ANCHOR_TYPE||i==HitTestResult.IMAGE_ANCHOR_TYPE){
	                // 弹出保存图片的对话框  
	                new ActionSheetDialog(webactivity.this)  
	                        .builder()   
	                        .setCancelable(true)   
	                        .setCanceledOnTouchOutside(true)   
	                        .addSheetItem("保存图片", SheetItemColor.Black,  
	                                new SaveImageMenuListener(hitTestResult))  
	                        .addSheetItem("复制图片网址", SheetItemColor.Black,  
	                                new CopyToastListener(hitTestResult))  
	                        .show();  
	            } 
	            return false;  
	        }  

	        /**
	         * Closes the dialog without any other effect.
	         */
	        class DismissClickListener implements DialogInterface.OnClickListener {

	        	@Override
	        	public void onClick(DialogInterface dialog, int which) {
	        		dialog.dismiss();
	        	}
	        }

	        // 在网页内查找输入的文字
	        class FindTextClickListener implements DialogInterface.OnClickListener {

	        	/**
	        	 * The EditText from the find dialog, read when OK is tapped.
	        	 */
	        	private final EditText inputWindow;

	        	@Override
	        	public void onClick(DialogInterface dialog, int which) {
	        		// Input that is empty or only whitespace gets a toast instead of a search.
	        		// Non-empty input is searched untrimmed, so leading and trailing spaces are
	        		// part of the query.
	        		if (inputWindow.getText().toString().trim().equals("")) {
	        			LayoutInflater inflater = webactivity.this.getLayoutInflater();

	        			View view = inflater.inflate(R.layout.skin, null);

	        			Toast toast = new Toast(getApplicationContext());
	        			toast.setView(view);

	        			TextView now = (TextView) view.findViewById(R.id.prompt_text);
	        			now.setText("输入为空！请输入内容！");

	        			toast.show();
	        		} else {
	        			// findAll highlights every match of the text in the page.
	        			web.findAll(inputWindow.getText().toString());
	        			try {
	        				// setFindIsUp 为隐藏接口，通过反射调用以显示查找结果
	        				Method method = WebView.class.getMethod("setFindIsUp", boolean.class);
	        				// Any failure here is swallowed. The findAll call above has already
	        				// run either way.
	        				method.invoke(web, true);
	        			} catch (Throwable e) {
	        			}
	        		}
	        	}

	        	/**
	        	 * Keeps the field so its text is read at click time.
	        	 */
	        	FindTextClickListener(EditText text) {
	        		inputWindow = text;
	        	}
	        }

	        /**
	         * Requests landscape and resets the button widths, without saving the choice.
	         */
	        class LandscapeClickListener implements OnSheetItemClickListener {

	        	@Override
	        	public void onClick(int which) {
	        		// Acts only when the current orientation is portrait. Undefined or square
	        		// orientations leave the request unchanged.
	        		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
	        				&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
	        			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	        			// Called only after the new orientation has been requested.
	        			kuan_();
	        		}
	        	}
	        }

	        /**
	         * Requests portrait from landscape and resets the button widths; nothing is saved.
	         */
	        class PortraitClickListener implements OnSheetItemClickListener {

	        	@Override
	        	public void onClick(int which) {
	        		// Acts only from landscape. Portrait needs nothing, and any other orientation
	        		// is ignored.
	        		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
	        			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        			kuan_();
	        		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
	        			// 已是竖屏，无需处理
	        		}
	        	}
	        }

	        class TextSizeSmallestListener implements OnSheetItemClickListener {

	        	@Override
	        	public void onClick(int which) {
	        		// Each text-size listener sets a fixed size. The change applies to the current
	        		// view's settings only and is not written to preferences here.
	        		web.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
	        	}
	        }

	        class TextSizeSmallerListener implements OnSheetItemClickListener {

	        	@Override
	        	public void onClick(int which) {
	        		web.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
	        	}
	        }

	        class TextSizeNormalListener implements OnSheetItemClickListener {

	        	@Override
	        	public void onClick(int which) {
	        		web.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
	        	}
	        }

	        class TextSizeLargerListener implements OnSheetItemClickListener {

	        	@Override
	        	public void onClick(int which) {
	        		web.getSettings().setTextSize(WebSettings.TextSize.LARGER);
	        	}
	        }
	          
	           /**
	            * Image save entry of MenuLongClickListener's sheet.
	            */
	           class SaveImageMenuListener implements OnSheetItemClickListener {  
	          	private final HitTestResult result;
	        
	            /**
	             * Keeps the long-press result.
	             */
	            SaveImageMenuListener(HitTestResult hitTestResult) {  
	                result = hitTestResult;  
	            }  	        
	            @Override  
	            public void onClick(int which) {  
	            	// Same "web_1"/"FIRST" flag as the other save variants, so dismissing the
	            	// notice in any one of them hides it in all.
	            	SharedPreferences setting = getSharedPreferences("web_1",  
	                        Activity.MODE_PRIVATE);
	            	Boolean det = setting.getBoolean("FIRST", true);
	            	if (det) {
	 					CustomDialog.Builder builder1 = new CustomDialog.Builder(
	 							webactivity.this);// 实例化自定义对话框

	 					builder1.setMessage("图片将会保存到手机内存:/sdcard/icesnow/image/文件内");
	 					builder1.setTitle("温馨提示");				
	 					builder1
	 							.setPositiveButton("不在提示",
	 									new SaveMenuNoRemindListener(setting, result));

	 					builder1.setNegativeButton("确定",
	 							new SaveMenuConfirmListener(result));

	 					// Shown only while the flag is still true. The two buttons share the save
	 					// and differ only in clearing the flag.
	 					builder1.create().show();

	 				} else {	
	 					
	 					new MyTask().execute(result.getExtra());
	 					
	 					// Same ".png" suffix rule as SaveImageNameClickListener.
	 					ur = result.getExtra() + ".png";									
	 					}
	            }  	         

	            /**
	             * Turns the notice off, then saves.
	             */
	            class SaveMenuNoRemindListener implements DialogInterface.OnClickListener {

	            	private final SharedPreferences setting;
	            	private final HitTestResult result;

	            	@Override
	            	public void onClick(DialogInterface dialog, int which) {
	            		dialog.dismiss();
	            		// commit() finishes before the task is started.
	            		setting.edit().putBoolean("FIRST", false).commit();
	            		new MyTask().execute(result.getExtra());

	            		ur = result.getExtra() + ".png";
	            	}

	            	/**
	            	 * Keeps the preference file and the long-press result.
	            	 */
	            	SaveMenuNoRemindListener(SharedPreferences preferences, HitTestResult hitTestResult) {
	            		setting = preferences;
	            		result = hitTestResult;
	            	}
	            }

	            /**
	             * Saves once, leaving the notice on.
	             */
	            class SaveMenuConfirmListener implements DialogInterface.OnClickListener {

	            	private final HitTestResult result;

	            	@Override
	            	public void onClick(DialogInterface dialog, int which) {
	            		dialog.dismiss();
	            		new MyTask().execute(result.getExtra());

	            		ur = result.getExtra() + ".png";
	            	}

	            	/**
	            	 * Keeps the long-press result.
	            	 */
	            	SaveMenuConfirmListener(HitTestResult hitTestResult) {
	            		result = hitTestResult;
	            	}
	            }
	            
	        }  
	           
	      
	         /**
	          * Copies the image URL and confirms through the activity's mytoast helper, not a
	          * hand-built toast.
	          */
	         class CopyToastListener implements OnSheetItemClickListener {    
	            private final HitTestResult result;  
	           
	            /**
	             * Keeps the long-press result for the click.
	             */
	            CopyToastListener(HitTestResult hitTestResult) {  
	                result = hitTestResult;  
	            }  
	            
	            /**
	             * Suppresses the deprecation warning for setText.
	             */
	            @SuppressWarnings("deprecation")
				@Override  
	            public void onClick(int which) {  
	            	ClipboardManager cbm = (ClipboardManager)webactivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
	            	cbm.setText(result.getExtra());	            
	     
	           
	              mytoast("已复制到剪切板");
	    
	               
	            }  
	        }  
	       
	    }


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

		/**
		 * Portrait choice of MenuClickListener2's orientation sheet.
		 */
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

		/**
		 * Landscape choice of MenuClickListener2's orientation sheet.
		 */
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

		/**
		 * Applies SMALLEST now and saves code 1 for the next launch.
		 */
		class SmallestTextListener implements ActionSheetDialog.OnSheetItemClickListener
		{

			@Override
			public void onClick(int which)
			{
				activity.web.getSettings().setTextSize(TextSize.SMALLEST);
				SharedPreferences mySharedPreferences = activity.getSharedPreferences("web-txt-size",
						Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				// Size codes 1 to 4 map to SMALLEST, SMALLER, NORMAL and LARGER. The web_txt case
				// reads the same codes to pick its toast, so both places must change together.
				editor.putInt("size", 1);
				editor.commit();
			}
		}

		/**
		 * Applies SMALLER now and saves code 2.
		 */
		class SmallerTextListener implements ActionSheetDialog.OnSheetItemClickListener
		{

			@Override
			public void onClick(int which)
			{
				activity.web.getSettings().setTextSize(TextSize.SMALLER);
				SharedPreferences mySharedPreferences = activity.getSharedPreferences("web-txt-size",
						Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				editor.putInt("size", 2);
				editor.commit();
			}
		}

		/**
		 * Applies NORMAL now and saves code 3, the default set_ uses.
		 */
		class NormalTextListener implements ActionSheetDialog.OnSheetItemClickListener
		{

			@Override
			public void onClick(int which)
			{
				activity.web.getSettings().setTextSize(TextSize.NORMAL);
				SharedPreferences mySharedPreferences = activity.getSharedPreferences("web-txt-size",
						Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				editor.putInt("size", 3);
				editor.commit();
			}
		}

		/**
		 * Applies LARGER now and saves code 4.
		 */
		class LargerTextListener implements ActionSheetDialog.OnSheetItemClickListener
		{

			@Override
			public void onClick(int which)
			{
				activity.web.getSettings().setTextSize(TextSize.LARGER);
				SharedPreferences mySharedPreferences = activity.getSharedPreferences("web-txt-size",
						Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				editor.putInt("size", 4);
				editor.commit();
			}
		}

		/**
		 * Unblocks network images and saves the choice.
		 */
		class LoadImagesListener implements ActionSheetDialog.OnSheetItemClickListener
		{

			@Override
			public void onClick(int which)
			{
				activity.web.getSettings().setBlockNetworkImage(false);
				SharedPreferences mySharedPreferences = activity.getSharedPreferences("image-load",
						Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				// "loading" is the inverse of the block flag passed to setBlockNetworkImage.
				editor.putBoolean("loading", true);
				editor.commit();
			}
		}

		/**
		 * Blocks network images and saves the choice.
		 */
		class BlockImagesListener implements ActionSheetDialog.OnSheetItemClickListener
		{

			@Override
			public void onClick(int which)
			{
				activity.web.getSettings().setBlockNetworkImage(true);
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
			// Dispatches on the tapped view's id; the numeric labels are compared the same way as
			// the named ones.
			switch (v.getId()) {
				case R.id.web_back:

					// Closes the activity without saving the current address, so the restore
					// prompt keeps whatever was saved before.
					activity.finish();

					break;
				case R.id.web_find:

					// Built fresh on every click, so each find dialog starts empty.
					EditText inputServer = new EditText(activity);
					// Five lines tall, centred and on a light grey background, so the input stands
					// out in the dialog.
					inputServer.setMinLines(5);
					inputServer.setGravity(Gravity.CENTER);
					inputServer.setTextSize(15);
					inputServer.setTextColor(Color.BLACK);
					inputServer.setScrollbarFadingEnabled(true);
					inputServer.setMinHeight(40);
					inputServer.setBackgroundColor(Color.parseColor("#f5f5f5"));
					inputServer.setHint("请输入查找的内容...");
					// android.app.AlertDialog.Builder, imported under its simple name.
					Builder builder = new Builder(activity);
					builder.setView(inputServer);
					// Cancel only closes; OK runs the search through FindClickListener.
					builder.setNegativeButton("取消", new CancelClickListener());
					builder.setPositiveButton("确定", new FindClickListener(inputServer));
					builder.create().show();

					break;

				case R.id.web_ref:

					// Reloads the current page.
					activity.web.reload();

					break;

				case 2131099843:

					// webgetactivity receives the address under the "code" extra.
					Intent intent = new Intent(activity, webgetactivity.class);
					// Passes the page currently shown, not the first one loaded, under the "code"
					// extra.
					intent.putExtra("code", activity.web.getUrl());
					activity.startActivity(intent);

					break;

				case 2131099844:

					// Orientation sheet; each item acts only when the screen is in the other
					// orientation.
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

					// The sheet opens after the toast whatever the stored state.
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

					// Each case shows the current size in a skin-layout toast before the sheet
					// opens.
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

					// Item order matches the codes 1 to 4.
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

			/**
			 * Field of the find dialog.
			 */
			private final EditText inputWindow;

			/**
			 * Keeps the field so its text is read when OK is tapped.
			 */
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

					// The find button appears before the search, even when nothing matches.
					activity.look_button_zan.setVisibility(View.VISIBLE);

					// Searches the untrimmed text, so leading or trailing spaces are part of the
					// query.
					activity.web.findAll(inputWindow.getText().toString());

					// setFindIsUp is hidden API, so it is called through reflection
					try {
						// Any failure is swallowed, so the search started above still runs even if
						// the call is missing or throws.
						WebView.class.getMethod("setFindIsUp", Boolean.TYPE).invoke(activity.web,
								Boolean.TRUE);
					} catch (Throwable e) {
					}

				}

			}

		}

	}


    /**
     * A single listener dispatches on the clicked view id. The nested listener classes are inner
     * classes, so they can reach the activity's webView, findbar and preferences directly.
     */
    class ToolbarClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Closes the activity without saving the address.
                case R.id.exit:
                    finish();
                    break;
                case R.id.rotate:
                    // The sheet can be dismissed by back or by touching outside, and then the
                    // orientation is left as it is.
                    new ActionSheetDialog(webactivity.this)
                            .builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("设置横屏", ActionSheetDialog.SheetItemColor.Black, new LandscapeItemClickListener())
                            .addSheetItem("设置竖屏", ActionSheetDialog.SheetItemColor.Black, new PortraitItemClickListener())
                            .show();
                    break;
                case R.id.reload:
                    // Reloads the current page.
                    web.reload();
                    break;
                case R.id.datu:
                    SharedPreferences getsize = getSharedPreferences("web-txt-size", Context.MODE_PRIVATE);
                    // The stored value runs 1 to 4, written by the four text size listeners as
                    // SMALLEST, SMALLER, NORMAL and LARGER. The default 3 matches NORMAL. Any
                    // other value skips the toast but still opens the sheet.
                    int sizes = getsize.getInt("size", 3);
                    switch (sizes) {
                        case 1:
                            // Each setting toast inflates R.layout.skin and writes the message
                            // into its R.id.text before showing it. The current value is shown
                            // first, and the sheet for changing it opens right after.
                            View Layout = getLayoutInflater().inflate(R.layout.skin,
                                    null);
                            Toast toast = new Toast(getApplicationContext());
                            toast.setView(Layout);
                            TextView TextView = (TextView) Layout.findViewById(R.id.text);
                            TextView.setText("当前字体大小为:最小");
                            toast.show();
                            break;
                        case 2:
                            View Layouts = getLayoutInflater().inflate(R.layout.skin,
                                    null);
                            Toast toast1 = new Toast(getApplicationContext());
                            toast1.setView(Layouts);
                            TextView TextViews = (TextView) Layouts.findViewById(R.id.text);
                            TextViews.setText("当前字体大小为:微小");
                            toast1.show();
                            break;
                        case 3:
                            View Layoutss = getLayoutInflater().inflate(R.layout.skin,
                                    null);
                            Toast toast2 = new Toast(getApplicationContext());
                            toast2.setView(Layoutss);
                            TextView TextViewss = (TextView) Layoutss.findViewById(R.id.text);
                            TextViewss.setText("当前字体大小为:中等");
                            toast2.show();
                            break;
                        case 4:
                            View Layoutsss = getLayoutInflater().inflate(R.layout.skin,
                                    null);
                            Toast toast3 = new Toast(getApplicationContext());
                            toast3.setView(Layoutsss);
                            TextView TextViewsss = (TextView) Layoutsss.findViewById(R.id.text);
                            TextViewsss.setText("当前字体大小为:大");
                            toast3.show();
                            break;
                    }
                    // The item order matches the stored values 1 to 4. Each item applies the size
                    // at once and saves it.
                    new ActionSheetDialog(webactivity.this)
                            .builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("最小", ActionSheetDialog.SheetItemColor.Black, new SmallestTextSizeClickListener())
                            .addSheetItem("微小", ActionSheetDialog.SheetItemColor.Black, new SmallerTextSizeClickListener())
                            .addSheetItem("中等(默认大小)", ActionSheetDialog.SheetItemColor.Black, new NormalTextSizeClickListener())
                            .addSheetItem("大", ActionSheetDialog.SheetItemColor.Black, new LargerTextSizeClickListener())
                            .show();
                    break;
                case R.id.img:
                    SharedPreferences blocks = getSharedPreferences("image-load", Context.MODE_PRIVATE);
                    // "loading" is the inverse of setBlockNetworkImage. It defaults to true, so
                    // images load until the user blocks them.
                    Boolean blockW = blocks.getBoolean("loading", true);
                    if (blockW) {
                        // The toast reports the stored choice, not the WebView's current setting.
                        // The two agree as long as only these listeners change it.
                        View Layouts = getLayoutInflater().inflate(R.layout.skin,
                                null);
                        Toast toast = new Toast(getApplicationContext());
                        toast.setView(Layouts);
                        TextView TextView = (TextView) Layouts.findViewById(R.id.text);
                        TextView.setText("当前为:加载图片");
                        toast.show();
                    } else if (!blockW) {
                        View Layout = getLayoutInflater().inflate(R.layout.skin,
                                null);
                        Toast toast = new Toast(getApplicationContext());
                        toast.setView(Layout);
                        TextView TextView = (TextView) Layout.findViewById(R.id.text);
                        TextView.setText("当前为:不加载图片");
                        toast.show();
                    }
                    // The first item unblocks network images and saves true. The second blocks
                    // them and saves false.
                    new ActionSheetDialog(webactivity.this)
                            .builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("加载图片", ActionSheetDialog.SheetItemColor.Black, new LoadImagesClickListener())
                            .addSheetItem("不加载图片", ActionSheetDialog.SheetItemColor.Black, new BlockImagesClickListener())
                            .show();
                    break;
                case R.id.find:
                    // Builder for the find dialog; the buttons are added after setView.
                    AlertDialog.Builder builder = new AlertDialog.Builder(webactivity.this);
                    // The local is named EditText like its type; a variable takes precedence over
                    // a type of the same name, so EditText.setMinLines below calls this instance.
                    final EditText EditText = new EditText(webactivity.this);
                    EditText.setMinLines(5);//设置最小行数
                    EditText.setGravity(Gravity.CENTER);//设置位置
                    EditText.setTextSize(15);//设置字体大小
                    EditText.setTextColor(Color.BLACK);//设置字体颜色
                    EditText.setScrollbarFadingEnabled(true);
                    EditText.setMinHeight(40);
                    EditText.setBackgroundColor(Color.parseColor("#f5f5f5"));
                    EditText.setHint("请输入查找的内容...");
                    // setView returns the same builder, so the buttons added afterwards on builder
                    // still end up in the dialog created from EditTextbuilder.
                    AlertDialog.Builder EditTextbuilder = builder.setView(EditText);
                    // Cancel only closes; OK runs FindClickListener with the field.
                    builder.setNegativeButton("取消", new CancelClickListener());
                    builder.setPositiveButton("确定", new FindClickListener(EditText));
                    // create() builds the dialog from the same builder the buttons were added to.
                    AlertDialog builder2 = EditTextbuilder.create();
                    builder2.show();
                    break;
                case R.id.code:
                    Intent intent = new Intent(webactivity.this,
                            com.zallenix.icesnow.ui.webgetactivity.class);
                    // The current page address is passed on unchanged under the key "code". If no
                    // page has loaded, getUrl returns null and that null is sent.
                    String url2 = web.getUrl();
                    intent.putExtra("code", url2);
                    webactivity.this.startActivity(intent);
                    break;

            }
        }

        /**
         * Landscape choice in ToolbarClickListener's orientation sheet.
         */
        class LandscapeItemClickListener implements com.zallenix.icesnow.dialog.ActionSheetDialog.OnSheetItemClickListener {
            @Override
            public void onClick(int which) {
                // This only acts when the current orientation is portrait. An undefined
                // orientation leaves the screen and the saved flag unchanged.
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        kuan_();
                        SharedPreferences.Editor editor = getSharedPreferences("web-rotate", Context.MODE_PRIVATE).edit();
                        // A saved "rotate" of true means landscape was chosen. The portrait item
                        // writes false.
                        editor.putBoolean("rotate", true);
                        // commit writes synchronously and returns whether it succeeded. That
                        // result is not checked here.
                        editor.commit();
                    }
                }
            }
        }

        /**
         * Portrait choice in ToolbarClickListener's orientation sheet.
         */
        class PortraitItemClickListener implements com.zallenix.icesnow.dialog.ActionSheetDialog.OnSheetItemClickListener {
            @Override
            public void onClick(int which) {
                // This only acts when the screen is currently landscape. In portrait it does
                // nothing and the saved flag is not touched.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    kuan_();
                    SharedPreferences.Editor editor = getSharedPreferences("web-rotate", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("rotate", false);
                    editor.commit();
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                }
            }
        }

        class SmallestTextSizeClickListener implements com.zallenix.icesnow.dialog.ActionSheetDialog.OnSheetItemClickListener {

            @Override
            public void onClick(int which) {
                // The size applies to the WebView immediately. The stored value 1 is what the size
                // toast reads back as the smallest size.
                web.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);

                SharedPreferences.Editor editor = getSharedPreferences("web-txt-size", Context.MODE_PRIVATE).edit();
                editor.putInt("size", 1);
                editor.commit();
            }
        }

        class SmallerTextSizeClickListener implements com.zallenix.icesnow.dialog.ActionSheetDialog.OnSheetItemClickListener {

            @Override
            public void onClick(int which) {
                // Stored as 2, which matches the SMALLER label in the size toast.
                web.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                SharedPreferences.Editor editor = getSharedPreferences("web-txt-size", Context.MODE_PRIVATE).edit();
                editor.putInt("size", 2);
                editor.commit();
            }
        }

        class NormalTextSizeClickListener implements com.zallenix.icesnow.dialog.ActionSheetDialog.OnSheetItemClickListener {

            @Override
            public void onClick(int which) {
                // Stored as 3, the same value the size toast assumes when nothing is saved yet.
                web.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                SharedPreferences.Editor editor = getSharedPreferences("web-txt-size", Context.MODE_PRIVATE).edit();
                editor.putInt("size", 3);
                editor.commit();
            }
        }

        class LargerTextSizeClickListener implements com.zallenix.icesnow.dialog.ActionSheetDialog.OnSheetItemClickListener {

            @Override
            public void onClick(int which) {
                // Stored as 4, the largest value the size toast recognises.
                web.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                SharedPreferences.Editor editor = getSharedPreferences("web-txt-size", Context.MODE_PRIVATE).edit();
                editor.putInt("size", 4);
                editor.commit();
            }
        }

        class LoadImagesClickListener implements com.zallenix.icesnow.dialog.ActionSheetDialog.OnSheetItemClickListener {

            @Override
            public void onClick(int which) {
                // Unblocking network images here pairs with saving "loading" as true.
                web.getSettings().setBlockNetworkImage(false);
                SharedPreferences.Editor editor = getSharedPreferences("image-load", Context.MODE_PRIVATE).edit();
                editor.putBoolean("loading", true);
                editor.commit();
            }
        }

        class BlockImagesClickListener implements com.zallenix.icesnow.dialog.ActionSheetDialog.OnSheetItemClickListener {

            @Override
            public void onClick(int which) {
                // Blocking network images here pairs with saving "loading" as false.
                web.getSettings().setBlockNetworkImage(true);
                SharedPreferences.Editor editor = getSharedPreferences("image-load", Context.MODE_PRIVATE).edit();
                editor.putBoolean("loading", false);
                editor.commit();
            }
        }

        /**
         * Reads the find dialog's field when OK is tapped.
         */
        class FindClickListener implements DialogInterface.OnClickListener {
            private final EditText inputWindow;

            FindClickListener(EditText inputWindow) {
                // The input field is kept so its text can be read when the confirm button is
                // pressed, after the dialog has been built.
                this.inputWindow = inputWindow;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String content = inputWindow.getText().toString();
                // Whitespace-only input counts as empty, but the search below passes the untrimmed
                // text, so leading or trailing spaces become part of the query.
                if (content.trim().equals("")) {
                    final View Layout3 = getLayoutInflater().inflate(R.layout.skin,
                            null);
                    Toast toast3 = new Toast(getApplicationContext());
                    toast3.setView(Layout3);
                    TextView TextViews = (TextView) Layout3.findViewById(R.id.text);
                    TextViews.setText("输入为空！请输入内容！");
                    toast3.show();
                } else {
                    // The find bar is shown before the search starts, so it appears even when
                    // nothing matches.
                    look_button_zan.setVisibility(View.VISIBLE);
                    web.findAll(inputWindow.getText().toString());
                    // Hidden WebView API that shows the find highlights; may be missing on some versions
                    try {
                        // Any failure in the reflective call, including a missing method, is
                        // swallowed, so the matches from findAll stand and the find bar stays
                        // visible either way.
                        Method m = WebView.class.getMethod("setFindIsUp", Boolean.TYPE);
                        m.invoke(web, true);
                    } catch (Throwable ignored) {
                    }
                }
            }
        }

        class CancelClickListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing discards the typed text. The find bar and any earlier matches are
                // left as they are.
                dialog.dismiss();
            }
        }
    }


    /**
     * Handles taps on the page's pop-up menu, dispatching on the view id. Ids not listed do
     * nothing.
     */
    class PopMenuClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.pop_end:
                    // The current URL is saved under "finish" before the activity closes. commit
                    // writes synchronously, so the value is stored before finish runs.
                    SharedPreferences preferences_finish = getSharedPreferences("web-finish",
                            MODE_PRIVATE);
                    SharedPreferences.Editor editor_finish = preferences_finish.edit();
                    editor_finish.putString("finish",web.getUrl());
                    editor_finish.commit();
                    finish();
                    // Called after finish() so these animations replace the default exit
                    // transition.
                    overridePendingTransition(R.anim.add_top, R.anim.add_buttom);
                    break;
                case R.id.pop_size://字体大小选择
                    // Opens the MyWebSize slider; its pick is applied by SizeFlagDialogListener.
                    web_set_size();
                    break;
                case R.id.pop_zhuan:
                    // Item order matters: ScreenRotateListener treats index 0 as landscape and 1
                    // as portrait.
                    String[] str_zhuan = { "横屏", "竖屏" };
                    String web_zhuan = "屏幕旋转";
                    AlertDialog.Builder builder_zhuan = new AlertDialog.Builder(webactivity.this);
                    builder_zhuan.setTitle(web_zhuan);
                    // Tapping an item also closes the list dialog.
                    builder_zhuan.setItems(str_zhuan, new ScreenRotateListener());
                    builder_zhuan.setNegativeButton("取消", new CancelListener());
                    builder_zhuan.show();
                    break;
                case R.id.pop_search://查找
                    // inputdialog builder; its content is the inflated view_input layout.
                    inputdialog.Builder builder_search = new inputdialog.Builder(webactivity.this);
                    View view_input = getLayoutInflater().inflate(
                            R.layout.view_input, null);
                    EditText edit_input = (EditText)view_input.findViewById(R.id.view_input_edit);
                    edit_input.setHint("查找内容(100字以内)");
                    builder_search.setContentView(view_input);
                    // The listener keeps the EditText so it can read the text only when OK is
                    // pressed.
                    builder_search.setok("确定", new FindTextConfirmListener(edit_input));
                    builder_search.setclose("取消", new DismissListener());
                    // The local is named like its type inputdialog; the variable takes precedence,
                    // so inputdialog.show() below shows this dialog.
                    inputdialog inputdialog=builder_search.create();
                    inputdialog.show();
                    break;
                case R.id.pop_image:
                    // The initial false is always replaced by the read below.
                    Boolean image_load=false;
                    SharedPreferences preferences=getSharedPreferences("image-load",MODE_PRIVATE);
                    // A missing key defaults to true, so with nothing stored the menu reports
                    // images as loading.
                    image_load=preferences.getBoolean("loading",true);
                    if(image_load)
                    {
                        mytoast("当前为:加载图片");
                        web_img_load="当前为:加载图片";
                    }
                    else
                    if(!image_load)
                    {
                        mytoast("当前为:不加载图片");
                        web_img_load="当前为:不加载图片";
                    }
                    // Item order matters: ImageLoadListener treats index 0 as load and 1 as block.
                    String[] str_img={"加载图片","禁止加载"};
                    AlertDialog.Builder builder_img=new AlertDialog.Builder(webactivity.this);
                    builder_img.setTitle("图片加载设置");
                    // Item taps close the list and go to ImageLoadListener.
                    builder_img.setItems(str_img, new ImageLoadListener());
                    builder_img.setNegativeButton("取消", new CancelImageListener());
                    builder_img.show();
                    break;
                case R.id.pop_load:
                    web.reload();
                    break;
                case R.id.pop_look://查看网页源码

                    Intent intent_look=new Intent(webactivity.this,webgetactivity.class);
                    // The page URL, not its source, is passed under the "code" extra.
                    intent_look.putExtra("code", web.getUrl());
                    startActivity(intent_look);
                    break;
            }
        }

        /**
         * Closes the find dialog.
         */
        class DismissListener implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        }
        /**
         * Runs a find-in-page for the entered text. Blank or whitespace-only input shows a prompt
         * and leaves the dialog open. The untrimmed text is what gets searched, so " ab" is looked
         * for with its leading space.
         */
        class FindTextConfirmListener implements DialogInterface.OnClickListener
        {
            private final EditText input;
            /**
             * Keeps the field so its text is read at OK time.
             */
            FindTextConfirmListener(EditText input)
            {
                this.input = input;
            }
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (input.getText().toString().trim().equals(""))
                {
                    mytoast("请输入内容哦～");
                    return;
                }
                // Closed only after the input passed the blank check.
                dialog.dismiss();
                // look_button_zan is shown once a non-blank search has started.
                look_button_zan.setVisibility(android.view.View.VISIBLE);
                web.findAll(input.getText().toString());
                // Highlight the matches via the hidden setFindIsUp method, when present
                try
                {
                    // Throwable is caught, so a missing method or any failure inside it leaves the
                    // findAll results as they are.
                    Method m = WebView.class.getMethod("setFindIsUp", boolean.class);
                    m.invoke(web, true);
                }
                catch (Throwable ignored)
                {
                }
            }
        }
        /**
         * Index 0 requests landscape and 1 requests portrait, matching the order in str_zhuan. A
         * request only acts when the screen is in the other orientation. Picking the current one
         * does nothing, and the stored "rotate" flag stays unchanged.
         */
        class ScreenRotateListener implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // which is the index of the tapped item in str_zhuan.
                switch (which)
                {
                    case 0://横向
                        // Orientations other than landscape and portrait fall through both
                        // branches with no change.
                        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                        {

                        }
                        else
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                        {
                            // kuan_ runs right after the request to reset the bottom button
                            // widths.
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            kuan_();
                            SharedPreferences preferences_rotate = getSharedPreferences("web-rotate",
                                    MODE_PRIVATE);
                            SharedPreferences.Editor editor_rotate = preferences_rotate.edit();
                            // The "rotate" flag is true for landscape and false for portrait.
                            editor_rotate.putBoolean("rotate",true);
                            editor_rotate.commit();
                        }

                        break;

                    case 1://竖向
                        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                        {
                            // Portrait is requested only from landscape.
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            kuan_();
                            SharedPreferences preferences_rotate = getSharedPreferences("web-rotate",
                                    MODE_PRIVATE);
                            SharedPreferences.Editor editor_rotate = preferences_rotate.edit();
                            editor_rotate.putBoolean("rotate",false);
                            editor_rotate.commit();
                        }
                        else
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                        {

                        }
                        break;

                }
            }
        }
        /**
         * Closes the rotate dialog.
         */
        class CancelListener implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        }
        /**
         * Index 0 lets network images load and 1 blocks them. The WebView setting and the stored
         * "loading" flag always change together. Any other index leaves both untouched.
         */
        class ImageLoadListener implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // An editor is created on every tap, even when which matches no case.
                SharedPreferences preferences=getSharedPreferences("image-load",MODE_PRIVATE);
                SharedPreferences.Editor editor_img_load=preferences.edit();
                switch (which)
                {
                    case 0:
                        web.getSettings().setBlockNetworkImage(false);
                        editor_img_load.putBoolean("loading",true);
                        editor_img_load.commit();
                        break;
                    case 1:
                        web.getSettings().setBlockNetworkImage(true);
                        editor_img_load.putBoolean("loading",false);
                        editor_img_load.commit();
                        break;
                    default:
                        break;
                }
            }
        }
        /**
         * Closes the image dialog.
         */
        class CancelImageListener implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        }
    }

    /**
     * Applies the size picked in MyWebSize. Flags 1 to 4 map to SMALLEST through LARGER and are
     * stored as the same number in "web-txt-size". Flag 5 applies NORMAL and stores 3, the same as
     * flag 3.
     */
    class TextSizeFlagListener implements MyWebSize.OnClickFlagDialogListener1
    {
        /**
         * Size popup to close once a flag arrives.
         */
        private final MyWebSize sizeDialog;
        /**
         * Keeps the popup so getFlag can dismiss it.
         */
        TextSizeFlagListener(MyWebSize myWebSize)
        {
            this.sizeDialog = myWebSize;
        }
        @Override
        public void getFlag(int flag)
        {
            // The dialog is closed before the flag is checked, so any flag closes it, including
            // values outside 1 to 5, which change nothing.
            sizeDialog.setdismiss();
            // The editor is opened up front and committed only by a matching case.
            SharedPreferences pref=getSharedPreferences("web-txt-size",MODE_PRIVATE);
            SharedPreferences.Editor editor=pref.edit();
            switch (flag)
            {
                case 1:
                    web.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
                    editor.putInt("size",1);
                    editor.commit();
                    break;
                case 2:
                    web.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                    editor.putInt("size",2);
                    editor.commit();
                    break;
                case 3:
                    web.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                    editor.putInt("size",3);
                    editor.commit();
                    break;
                case 4:
                    web.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                    editor.putInt("size",4);
                    editor.commit();
                    break;
                case 5:
                    web.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                    editor.putInt("size",3);
                    editor.commit();
                    break;
            }
        }
    }


	
	/*横屏按钮监听器*/
	class LandscapeListener implements OnSheetItemClickListener
	{
		/**
		 * Landscape item of ToolbarClickListener2's orientation sheet.
		 */
		@Override
		public void onClick(int which) {
		// Acts only when the screen is currently portrait; landscape or any other orientation
		// leaves everything unchanged.
		if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
		{
		    if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		    {
			     setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//固定为横屏
			   
				    kuan_();
			    
			    // Saved only after the request, under the same key set_ reads at launch.
			    SharedPreferences pp=getSharedPreferences("web-rotate",Activity.MODE_PRIVATE);
				Editor ww=pp.edit();
				// Saves the chosen orientation under "web-rotate"/"rotate": true for landscape,
				// false for portrait.
				ww.putBoolean("rotate", true);
				ww.commit();
				
				}
		
		     }
			}
		}


	
	/*竖屏按钮监听器*/
	class PortraitListener implements OnSheetItemClickListener
	{

		/**
		 * Portrait item of the same sheet.
		 */
		@Override
		public void onClick(int which) {
		// Acts only when the screen is currently landscape; in portrait this listener does
		// nothing.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//固定为竖屏

		    kuan_();
		    
		         // rotate false makes set_ request portrait on the next launch.
		         SharedPreferences pp=getSharedPreferences("web-rotate",Activity.MODE_PRIVATE);
				 Editor ww=pp.edit();
				 ww.putBoolean("rotate", false);
				 ww.commit();
				 
		    }
		   else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		   {
			    
		   }
		}
		
	}

	
	/*最小文字大小菜单按钮监听器*/
	class SmallestTextListener implements OnSheetItemClickListener
	{
		@Override
		public void onClick(int which) {
			   // Applies SMALLEST now; set_ reapplies code 1 on the next launch.
			   web.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
			       
		    SharedPreferences pp=getSharedPreferences("web-txt-size",Activity.MODE_PRIVATE);
			Editor ww=pp.edit();
			// The value written here must match the codes read back in the toolbar's text size
			// switch.
			ww.putInt("size", 1);
			ww.commit();
		
		}
		
	}

	
	/*微小文字大小菜单按钮监听器*/
	class SmallerTextListener implements OnSheetItemClickListener
	{
		@Override
		public void onClick(int which) {
		   // Applies SMALLER now; code 2 brings it back at the next launch.
		   web.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
		    
		    SharedPreferences pp=getSharedPreferences("web-txt-size",Activity.MODE_PRIVATE);
			Editor ww=pp.edit();
			ww.putInt("size", 2);
			ww.commit();
		
		}
		
	}

	
	/*中等(默认大小)文字大小菜单按钮监听器*/
	class NormalTextListener implements OnSheetItemClickListener
	{
		@Override
		public void onClick(int which) {
		 	   // Applies NORMAL now; code 3 is also set_'s default.
		 	   web.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
			
		    SharedPreferences pp=getSharedPreferences("web-txt-size",Activity.MODE_PRIVATE);
			Editor ww=pp.edit();
			ww.putInt("size", 3);
			ww.commit();
		
		}
		
	}

	
	/*大文字大小菜单按钮监听器*/
	class LargerTextListener implements OnSheetItemClickListener
	{
		@Override
		public void onClick(int which) {
		   // Applies LARGER now; code 4 brings it back at the next launch.
		   web.getSettings().setTextSize(WebSettings.TextSize.LARGER);
			    
		    SharedPreferences pp=getSharedPreferences("web-txt-size",Activity.MODE_PRIVATE);
			Editor ww=pp.edit();
			ww.putInt("size", 4);
			ww.commit();
		
		}
	}

	
	/*加载图片菜单按钮监听器*/
	class LoadImagesListener implements OnSheetItemClickListener
	{
		@Override
		public void onClick(int which) {
		      // Unblocks network images; set_ reads "loading" true on the next launch and does the
		      // same.
		      web.getSettings().setBlockNetworkImage(false);
		
			SharedPreferences pp=getSharedPreferences("image-load",Activity.MODE_PRIVATE);
			Editor ww=pp.edit();
			ww.putBoolean("loading", true);
			ww.commit();
		}
		
	}

	
	/*不加载图片菜单按钮监听器*/
	class BlockImagesListener implements OnSheetItemClickListener
	{
		@Override
		public void onClick(int which) {
		       // Blocks network images; set_ reads "loading" false on the next launch and blocks
		       // them again.
		       web.getSettings().setBlockNetworkImage(true);
		    
	        SharedPreferences pp=getSharedPreferences("image-load",Activity.MODE_PRIVATE);
			Editor ww=pp.edit();
			ww.putBoolean("loading", false);
			ww.commit();
		}
		
	}


	
	/*菜单按钮监听器*/
	class ToolbarClickListener2 implements View.OnClickListener
	{
		/**
		 * Dispatches on the clicked view's id, so one instance can serve every toolbar button; ids
		 * not listed here do nothing.
		 */
		@SuppressWarnings("rawtypes")
		@Override
		public void onClick(View v) 
		{
			// View ids are compared in an if chain; ids not listed fall through with no effect.
			int id = v.getId();
			
			if(id == R.id.message_scrollView)
			{
				// Find dialog built from view_input, with FindTextListener on OK and
				// CancelFindListener on cancel.
				inputdialog.Builder builder0 =new inputdialog.Builder(webactivity.this);
				View view = getLayoutInflater().inflate(R.layout.view_input, null);
				EditText editText = (EditText) view.findViewById(R.id.slidingmenumain);
				editText.setHint("查找内容(100字以内)");
				builder0.setContentView(view);
				builder0.setok("确定",new FindTextListener(editText));
				builder0.setclose("取消", new CancelFindListener());
				builder0.create().show();
			}
			else if (id == R.id.positiveButton) 
			{
				//字体大小
				int a;
				SharedPreferences s=getSharedPreferences("web-txt-size",Activity.MODE_PRIVATE);
				// Text size codes shared with the size listeners: 1 smallest, 2 smaller, 3 normal,
				// 4 larger. With nothing saved, 3 (normal) is assumed; any other value leaves the
				// title as it was last set.
				a = s.getInt("size", 3);
				
				switch (a)
				{
				case 1:
					mytoast("当前字体大小为:最小");
					// web_img_load is reused as the title of whichever menu opens next, both here
					// and in the image menu.
					web_img_load="当前字体大小为:最小";
					break;
					
				case 2:
					mytoast("当前字体大小为:微小");
					web_img_load="当前字体大小为:微小";
					break;
					
				case 3:
					mytoast("当前字体大小为:中等");
					web_img_load="当前字体大小为:中等";
					break;
					
				case 4:
					mytoast("当前字体大小为:大");
					web_img_load="当前字体大小为:大";
					break;

				default:
					break;
				}				
				
				ActionSheetDialog ad=new ActionSheetDialog(webactivity.this).builder();

				// The sheet title is the same text as the toast above; when the stored code
				// matches no case, web_img_load keeps its previous text.
				ad.setCancelable(true).setCanceledOnTouchOutside(true)
				.setTitle(web_img_load)
				.addSheetItem("最小",SheetItemColor.Black, new SmallestTextListener())
				.addSheetItem("微小",SheetItemColor.Black, new SmallerTextListener())
				.addSheetItem("中等(默认大小)",SheetItemColor.Black, new NormalTextListener())
				.addSheetItem("大",SheetItemColor.Black, new LargerTextListener()).show();
			}
			else if(id==R.id.pop_layout)
			{
				SharedPreferences image=getSharedPreferences("image-load",Activity.MODE_PRIVATE);
				// Images load by default until the user picks "do not load".
				Boolean load=image.getBoolean("loading", true);

				// The toast and the sheet title both report the stored choice.
				if (load) {
					mytoast("当前为:加载图片");
					web_img_load="当前为:加载图片";
				} else if (!load) {
					mytoast("当前为:不加载图片");
					web_img_load="当前为:不加载图片";
				}


				ActionSheetDialog ad=new ActionSheetDialog(webactivity.this).builder();

				ad.setCancelable(true).setCanceledOnTouchOutside(true)
				.setTitle(web_img_load)
				.addSheetItem("加载图片",SheetItemColor.Black, new LoadImagesListener())
				.addSheetItem("不加载图片",SheetItemColor.Black, new BlockImagesListener()).show();
			}
			else if(id==R.id.pop_cancel)
			{
				// Reloads the current page.
				web.reload();
			}
			else if(id==R.id.message)
			{
				// Orientation sheet with the top-level LandscapeListener and PortraitListener.
				ActionSheetDialog ad=new ActionSheetDialog(webactivity.this).builder();
				
				ad.setCancelable(true).setCanceledOnTouchOutside(true)
				.addSheetItem("设置横屏",SheetItemColor.Black, new LandscapeListener())
				.addSheetItem("设置竖屏",SheetItemColor.Black, new PortraitListener()).show();
			}
			else if(id==R.id.content)
			{
				// Raw Class, matching the @SuppressWarnings("rawtypes") above.
				Class clas = null;
				try
				{
					// A missing target class is rethrown as NoClassDefFoundError rather than
					// caught, so the tap fails loudly.
					clas = Class.forName("com.zallenix.icesnow.ui.webgetactivity");
				}
				catch (ClassNotFoundException e)
				{
					throw new NoClassDefFoundError(e.getMessage());
				}
			
				// Opens webgetactivity with the current address.
				Intent intent =new Intent(webactivity.this,clas);
				// Passes the current page URL to the next screen under the "code" extra.
				intent.putExtra("code", web.getUrl());
				startActivity(intent);
			}
			else if(id==R.id.popupmenuHorizontalScrollView1)
			{
				// Saves the current address for the restore prompt before closing.
				SharedPreferences sp= getSharedPreferences("web-finish", Activity.MODE_PRIVATE);
				Editor sharedata=sp.edit();
				sharedata.putString("finish",web.getUrl());
				// commit() writes synchronously, so the URL is stored before the activity
				// finishes.
				sharedata.commit();

				finish();
				
				// Must be called right after finish() so this animation applies to the exit
				// transition.
				overridePendingTransition(R.anim.add_top,R.anim.add_buttom);
			}
		}
	}


	/*刷新按钮监听器*/
	class ReloadClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			// Reloads the current page; the nested classes are dialog helpers.
			web.reload();
		}
		/*关闭对话框按钮监听器*/
		class DismissListener implements DialogInterface.OnClickListener
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
			}
			
		}
		/*使用浏览器打开网址按钮监听器*/
		class OpenInBrowserListener implements DialogInterface.OnClickListener 
		{
			/**
			 * URL opened in an external app through ACTION_VIEW when the button is pressed.
			 */
			private String _url;
			
			/**
			 * Keeps the address for the click.
			 */
			OpenInBrowserListener(String url) 
			{
				this._url = url;
			}
			
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
				Uri uri = Uri.parse(_url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// Throws ActivityNotFoundException when no app can view the address.
				startActivity(intent);
			}
		}
		
	}
	
	
	//返回上次地址
	class ReloadLastUrlListener implements DialogInterface.OnClickListener
	{
		/**
		 * Reopens the saved last address.
		 */
		@Override
		public void onClick(DialogInterface dialog, int which)
		{	
			dialog.dismiss();
			SharedPreferences sp = getSharedPreferences("web-finish", Activity.MODE_PRIVATE);
			// Defaults to "" when nothing was saved.
			String restoreUrl=sp.getString("finish", "");	
			if (restoreUrl.startsWith("http"))
			{
				web.loadUrl(restoreUrl);
			}
			else if (restoreUrl.startsWith("file"))
			{
				web.loadUrl(restoreUrl);
			}
			else
			{
				web.loadUrl("http://" + restoreUrl);
			}
		}
	}
	
	/**
	 * Closes the dialog.
	 */
	class CancelDialogListener implements DialogInterface.OnClickListener
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			dialog.dismiss();
		}
	}
	
	/*后退按钮监听器*/
	class BackClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			// The activity closes only while view is not visible; otherwise the tap is ignored.
			if (view.getVisibility() != View.VISIBLE) 
			{
				SharedPreferences first = getSharedPreferences("web-finish",Activity.MODE_PRIVATE);
				Editor sharedata2=first.edit();
				// Saves the current URL so ReloadLastUrlListener can reopen it later.
				sharedata2.putString("finish",web.getUrl());
				sharedata2.commit();

				// finish() first, then the transition override for this exit.
				finish();
			
				overridePendingTransition(R.anim.top,R.anim.buttom);
			}
		}
		
	}

	
	/*网页后退按钮监听器*/
	class GoBackClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) 
		{
		web.goBack();
		}
		
	}

	
	/*网页前进按钮监听器*/
	class GoForwardClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
		web.goForward();
		}
		
	}
	
	//取消
	class CancelFindListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
		
	}

	
	/*网页内查找监听器*/
	class FindTextListener implements DialogInterface.OnClickListener 
	{
        /**
         * Field of the find dialog, read when OK is tapped.
         */
        private EditText input;

        /**
         * Keeps the field for the click.
         */
        public FindTextListener(EditText input)
        {
        	this.input = input;
        }
        
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			// Trimmed copy used only for the blank check.
			String input1=input.getText().toString().trim();
			// Empty or whitespace-only input shows a hint and leaves the dialog open.
			if(input1.equals(""))
			{
				mytoast("请输入内容哦～");
					
			}
			else
			{
				dialog.dismiss();
				// Shows look_button_zan once a search has started.
				look_button_zan.setVisibility(View.VISIBLE);
				// Searches the untrimmed text, so surrounding spaces are part of the query even
				// though the emptiness check trims them.
				web.findAll(input.getText().toString()); 
				try 
				{
					// WebView is looked up by name; a failure is rethrown as NoClassDefFoundError,
					// which the outer catch of Throwable then takes like any other failure.
					Class clas;
					try
					{
						clas = Class.forName("android.webkit.WebView");
					}
					catch (ClassNotFoundException e)
					{
                        throw new NoClassDefFoundError(e.getMessage());
					}
						// setFindIsUp is looked up by reflection because it is not part of the
						// public WebView API; if it is absent, the Throwable catch below ignores
						// the failure and findAll has already run.
						Method method = clas.getMethod("setFindIsUp", new Class[]{boolean.class});
						method.invoke(web, new Object[]{true});
					
				}
			 catch (Throwable ignored) 
				{
					// optional hidden WebView method; failures are ignored
				}
			
			}
		}

	}
 // 显示和隐藏

    /**
     * 清除匹配结果
     */
    class ClearMatchesListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Hides the match button together with the highlights, so it is not shown while there
            // are no matches.
            look_button_zan.setVisibility(View.GONE);
            web.clearMatches();
        }

        /**
         * Opens the given address in another app.
         */
        class OpenUrlDialogListener implements
                android.content.DialogInterface.OnClickListener {

            private final String url;

            /**
             * Keeps the address for the click.
             */
            OpenUrlDialogListener(String url) {
                super();
                this.url = url;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Dismissed before the view intent starts, so the dialog is gone when control
                // returns.
                dialog.dismiss();

                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

        }

        /**
         * Closes the dialog.
         */
        class DismissDialogListener implements
                android.content.DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        }
    }

    /**
     * 停止加载
     *
     */
    class StopClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Cancels the page load in progress.
            web.stopLoading();
        }

        /**
         * 复制标题
         */
        class CopyTitleItemListener implements ActionSheetDialog.OnSheetItemClickListener {

            @Override
            public void onClick(int which) {
                // The title can be null before a page loads.
                ClipboardManager cbm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cbm.setText(web.getTitle());
                mytoast("已复制到剪切板");
            }
        }

        /**
         * 复制网址
         */
        class CopyUrlItemListener implements ActionSheetDialog.OnSheetItemClickListener {

            @Override
            public void onClick(int which) {
                // The clipboard gets the WebView's address at tap time.
                ClipboardManager cbm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cbm.setText(web.getUrl());
                mytoast("已复制到剪切板");
            }
        }

        /**
         * 其它浏览器打开
         */
        class OpenInBrowserItemListener implements ActionSheetDialog.OnSheetItemClickListener {

            @Override
            public void onClick(int which) {
                // Uses whatever URL the WebView holds when tapped, not the one typed in the
                // address bar.
                Uri uri = Uri.parse(web.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }

        /**
         * 分享到
         */
        class ShareItemListener implements ActionSheetDialog.OnSheetItemClickListener {

            @Override
            public void onClick(int which) {
                // e.g. title "A" and url "u" give "【A】\nu"; the subject and the chooser title use
                // the same prompt.
                String m = "【" + web.getTitle() + "】" + "\n" + web.getUrl();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "亲～要分享到哪里？");
                intent.putExtra(Intent.EXTRA_TEXT, m);
                startActivity(Intent.createChooser(intent, "亲～要分享到哪里？"));
            }
        }
    }

    /**
     * 搜索控件隐藏方法
     */
    class HideSearchBarClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The hide animation is started before the visibility change, the same order used
            // wherever the bar closes.
            s_relative.startAnimation(mHiddenAction);
            s_relative.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 进入搜索按钮
     */
    class LoadUrlListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Branch order matters: the "unchanged address" case is checked first, so resubmitting
            // the current URL only closes the bar and reloads nothing.
            String addresss = url_edit.getText().toString();
            // Read before any change so it can be compared with the typed text.
            String bendi = web.getUrl();
            // If the page has no URL yet, getUrl() can return null; equals(null) is false, so the
            // input falls through to the other branches.
            if (addresss.equals(bendi)) {

                // The field is cleared because the bar is being closed.
                url_edit.setText("");
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(v.getWindowToken(), 0);
                s_relative.startAnimation(mHiddenAction);
                s_relative.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            } else if (addresss.trim().equals("")) {

                // The bar stays open and the typed spaces are kept.
                mytoast("请输入网址");
            } else {

                // Cleared before loading; addresss still holds the text.
                url_edit.setText("");
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(v.getWindowToken(), 0);
                // startsWith is case-sensitive. Only a full http://, https:// or file:// address
                // loads unchanged, so a bare host such as "httpbin.org" still gets "http://".
                if (addresss.startsWith("http://") || addresss.startsWith("https://")) {
                    web.loadUrl(addresss);
                    s_relative.startAnimation(mHiddenAction);
                    s_relative.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                } else if (addresss.startsWith("file://")) {
                    web.loadUrl(addresss);
                    s_relative.startAnimation(mHiddenAction);
                    s_relative.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                } else if (addresss.startsWith("wkb")) {
                    // wkb addresses load unchanged.
                    web.loadUrl(addresss);
                    s_relative.startAnimation(mHiddenAction);
                    s_relative.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                } else {
                    // This local shadows the url_edit field, so the field is not touched here.
                    String url_edit = "http://" + addresss;
                    web.loadUrl(url_edit);
                    s_relative.startAnimation(mHiddenAction);
                    s_relative.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                }
            }
        }

        class OpenUrlDialogListener implements
                android.content.DialogInterface.OnClickListener {

            private final String url;

            /**
             * Keeps the address for the click.
             */
            OpenUrlDialogListener(String url) {
                super();
                this.url = url;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

        }

        /**
         * Closes the dialog.
         */
        class DismissDialogListener implements
                android.content.DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        }

    }

    /**
     * 分享方法
     */
    class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // These indices are what ShareOptionSelectListener switches on; reorder both together.
            String[] items = new String[]{"复制标题", "复制网址", "其它浏览器打开",
                    "展开更多分享"};
            // List dialog; tapping an item closes it and goes to ShareOptionSelectListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(webactivity.this);
            builder.setTitle("分享");
            builder.setItems(items, new ShareOptionSelectListener());
            // Cancel only closes the list.
            builder.setNegativeButton("取消", new DismissDialogListener());
            builder.show();
        }

        class DismissDialogListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        }

        class ShareOptionSelectListener implements
                DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // which is the index into the items array from ShareClickListener; the negative
                // button uses its own listener, so it never lands here.
                switch (which) {

                    case 0:
                        // Copies the page title; the title may be null before any page loads.
                        ClipboardManager cbm1 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cbm1.setText(web.getTitle());
                        mytoast("已复制到剪切板");
                        break;
                    case 1:

                        ClipboardManager cbm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cbm.setText(web.getUrl());
                        mytoast("已复制到剪切板");
                        break;
                    case 2:

                        // Opens the current address in another app that the system picks.
                        Uri uri = Uri.parse(web.getUrl());
                        Intent intents = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intents);
                        break;

                    case 3:

                        // Builds "【title】\nurl"; e.g. title "A" and url "u" give "【A】\nu". A null
                        // title is appended as the text "null".
                        String m = "【" + web.getTitle() + "】" + "\n"
                                + web.getUrl();
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "亲～要分享到哪里？");
                        intent.putExtra(Intent.EXTRA_TEXT, m);
                        startActivity(Intent.createChooser(intent, "亲～要分享到哪里？"));

                        break;

                    default:
                        break;
                }
            }
        }

    }

    /**
     * 搜索条显示
     */
    class SearchOpenClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Only acts while the bar is hidden, so a second tap does not overwrite text the user
            // is editing.
            if (view.getVisibility() != View.VISIBLE) {
                // Both the panel and the view button slide in, which marks the bar as open.
                s_relative.startAnimation(mShowAction);
                s_relative.setVisibility(View.VISIBLE);
                view.startAnimation(mShowAction);
                view.setVisibility(View.VISIBLE);
                // 填入当前网址并全选
                url_edit.setText(web.getUrl());
                // Selects the prefilled address so typing replaces it.
                url_edit.selectAll();
                // Later focus also selects everything, so typing replaces the prefilled URL.
                url_edit.setSelectAllOnFocus(true);
            }
        }

        class OpenUrlDialogListener implements
                android.content.DialogInterface.OnClickListener {

            private final String url;

            /**
             * Keeps the address for the click.
             */
            OpenUrlDialogListener(String url) {
                super();
                this.url = url;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

        }

        /**
         * Closes the dialog.
         */
        class DismissDialogListener implements
                android.content.DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        }

    }

    /**
     * 显示底部菜单
     */
    class ShowMenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A new menu each time; the previous instance is only dropped from this field, not
            // closed here.
            menuWindow = new BottomMenu(webactivity.this, clickListener);
            menuWindow.show();
        }
    }

    /**
     * Attached to the menu button in onCreate; each tap opens a new BottomMenu whose items go to
     * clickListener.
     */
    class MenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            menuWindow = new BottomMenu(webactivity.this, clickListener);
            // 显示底部菜单
            menuWindow.show();
        }

        /**
         * 复制标题
         *
         */
        class CopyTitleItemListener implements ActionSheetDialog.OnSheetItemClickListener {

            /**
             * Copies the page title and confirms with a skin-layout toast.
             */
            @Override
            public void onClick(int which) {
                ClipboardManager cbm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cbm.setText(web.getTitle());

                // The inflated layout must contain a TextView with id toast, or text is null and
                // setText fails.
                LayoutInflater inflater = getLayoutInflater();
                // The cast only gives the null root a type; the call is the same as inflate(id,
                // null).
                View layout = inflater.inflate(R.layout.skin,
                        (ViewGroup) null);
                // The application context is used, so the toast does not keep a reference to this
                // activity.
                Toast toast = new Toast(getApplicationContext());
                toast.setView(layout);
                TextView text = (TextView) layout.findViewById(R.id.toast);
                text.setText("已复制到剪切板");
                toast.show();
            }

        }

        /**
         * 复制网址
         *
         */
        class CopyUrlItemListener implements ActionSheetDialog.OnSheetItemClickListener {

            /**
             * Copies the current address and confirms with a skin-layout toast.
             */
            @Override
            public void onClick(int which) {
                ClipboardManager cbm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cbm.setText(web.getUrl());

                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.skin,
                        (ViewGroup) null);
                Toast toast = new Toast(getApplicationContext());
                toast.setView(layout);
                TextView text = (TextView) layout.findViewById(R.id.toast);
                text.setText("已复制到剪切板");
                toast.show();
            }

        }

        /**
         * 分享到
         *
         */
        class ShareItemListener implements ActionSheetDialog.OnSheetItemClickListener {

            @Override
            public void onClick(int which) {
                // Same "【title】\nurl" layout as the other share actions, plus a fixed app
                // signature line after two line breaks.
                String m = "【" + web.getTitle() + "】" + "\n"
                        + web.getUrl()
                        + "\n\n     ---来自“看点笑话”APP";
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "亲～要分享到哪里？");
                intent.putExtra(Intent.EXTRA_TEXT, m);
                startActivity(Intent
                        .createChooser(intent, "亲～要分享到哪里？"));
            }

        }
    }

    /**
     * 页面详细信息
     *
     */
    class PageInfoListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Details dialog built on the activity.
            CustomDialog.Builder builder = new CustomDialog.Builder(webactivity.this);
            // The title is shown straight after the label with no separator; only the URL line has
            // a colon.
            builder.setMessage("标题" + web.getTitle() + "\n网址:" + web.getUrl());
            builder.setTitle("网页详情");
            // Copies the URL from the WebView at tap time, which can differ from the URL shown if
            // the page changed.
            builder.setPositiveButton("复制网址", new CopyUrlDialogListener());
            builder.setNegativeButton("取消", new DismissDialogListener());
            builder.create().show();
        }

        /**
         * Copies the current address and confirms with mytoast.
         */
        class CopyUrlDialogListener implements
                android.content.DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                ClipboardManager cbm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cbm.setText(web.getUrl());
                mytoast("已复制到剪切板");
            }
        }

        /**
         * Closes the details dialog.
         */
        class DismissDialogListener implements
                android.content.DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        }

        class ConfirmJsResultListener implements
                android.content.DialogInterface.OnClickListener {

            /**
             * The JsResult for the pending JavaScript dialog; it must be confirmed or cancelled
             * for the page script to continue.
             */
            private final JsResult result;

            /**
             * Keeps the pending result until the button is tapped.
             */
            ConfirmJsResultListener(JsResult result) {
                super();
                this.result = result;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Closes the dialog first, then reports confirmation back to the page.
                dialog.dismiss();
                result.confirm();
            }
        }
    }

    /**
     * 空的按钮监听器
     */
    class NoActionClickListener implements View.OnClickListener {

        /**
         * Does nothing on click.
         */
        @Override
        public void onClick(View v) {

        }
    }

		/**
		 * This client routes location, alert and confirm requests from the page to app dialogs,
		 * and it maps load progress onto the toolbar.
		 */
		class WebChromeClient1 extends WebChromeClient {
			/**
			 * Replaces WebView's default location handling with a prompt answered by the two
			 * listeners below.
			 */
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
					CustomDialog.Builder builder = new CustomDialog.Builder(webactivity.this);
					   // If the page has no title, the message starts with the text "null".
					   builder.setMessage(web.getTitle() + "\n需要获取您的地理位置");
					   builder.setTitle("获取地理位置");
					   builder.setPositiveButton("确定", new GeoAllowDialogListener(callback,origin));
					  
					   builder.setNegativeButton("取消",
					     new DismissDialogLisener(callback, origin));
					  
					   builder.create().show();
			
			}
			/**
			 * Allow button of the location prompt.
			 */
			class GeoAllowDialogListener implements android.content.DialogInterface.OnClickListener {

				/**
				 * Keeps the request's callback and origin.
				 */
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
					// remember the grant. The cancel button refuses it without remembering.
					callback.invoke(origin, true, true);	
				
				}
			}
			/**
			 * Refuse button of the location prompt.
			 */
			class DismissDialogLisener implements  android.content.DialogInterface.OnClickListener {
				private final GeolocationPermissions.Callback callback;
				private final String origin;

				/**
				 * Keeps the callback and origin for the answer.
				 */
				DismissDialogLisener(GeolocationPermissions.Callback callback, String origin) {
					this.callback = callback;
					this.origin = origin;
				}
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					callback.invoke(origin, false, false);
				}
			}
			/**
			 * The parameter is named Value, so progress in this method refers to the ProgressBar
			 * field.
			 */
			@Override
			public void onProgressChanged(WebView arg0, int Value) {
				super.onProgressChanged(arg0, Value);
				progress.setProgress(Value);
				// The title shows load progress until 100, where it is replaced by the page title.
				title.setText("加载中...   "+Value);
				
				
				// Each branch fires only on an exact progress value. If the reported progress
				// skips 20, the overlay stays up until 100 hides it.
				if(Value==0){
					// The progress bar and the stop button appear at the start of a load.
					progress.setVisibility(View.VISIBLE);
					stop.setVisibility(View.VISIBLE);
					// ImageButton alpha runs from 0 to 255, so 0 hides the menu button while a
					// page loads and 255 at completion restores it.
					menu.setAlpha(0);}
				if(Value==20){
					// The retry text is hidden once a new load reaches 20.
					hhh_none.setVisibility(View.GONE);
				}
				if(Value==100){
					// End of load: the progress bar and the stop button are hidden.
					progress.setVisibility(View.GONE);
					stop.setVisibility(View.GONE);
					hhh_none.setVisibility(View.GONE);
					menu.setAlpha(255);
					// Load failures are detected only when the page title exactly matches one of
					// these error-page titles. Any other title counts as success.
					// A page with no title yet counts as success.
					if("找不到网页".equals(web.getTitle())||"Webpage not available".equals(web.getTitle())||"您所查詢的網頁不存在或已移除".equals(web.getTitle())){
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
			/**
			 * OK button for a page alert.
			 */
			class ConfirmResultLisener implements android.content.DialogInterface.OnClickListener {
				private final JsResult result;

				/**
				 * Keeps the result for the click.
				 */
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
			/**
			 * OK button for a page confirm; it also nests two save listeners.
			 */
			class ConfirmResultListener2 implements android.content.DialogInterface.OnClickListener {
				private final JsResult result;

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					result.confirm();
				}
			
		
				/**
				 * Keeps the result for the click.
				 */
				ConfirmResultListener2(JsResult jsResult) {
					this.result=jsResult;
				}
			
			/**
			 * Nested inside ConfirmResultListener2, so creating one needs an instance of that
			 * listener.
			 */
			class DownloadTaskDialogListener implements android.content.DialogInterface.OnClickListener {
				private final WebView.HitTestResult result;

			
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// A new task for each save, as one AsyncTask executes only once.
					MyTask mAuthTask = new MyTask();
					String[] pic = new String[1];
					// The task gets the hit-test extra as its only argument, and the same string
					// is stored in ur.
					pic[0]=result.getExtra();
					mAuthTask.execute(pic);
					
					webactivity.this.ur = result.getExtra();
		
					
				}

				/**
				 * Keeps the long-press result.
				 */
				DownloadTaskDialogListener(WebView.HitTestResult result) {
					this.result=result;
					
				}
				
			}
			/**
			 * Save listener that first turns the storage notice off.
			 */
			class FirstRunListener implements android.content.DialogInterface.OnClickListener {
				private final WebView.HitTestResult result;
				private final SharedPreferences share;
		
				/**
				 * Keeps the preference file and the long-press result.
				 */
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
					
					webactivity.this.ur = result.getExtra();
		
					
				}
				
			}
				
			}
			/**
			 * Cancel button for a page confirm; the page's confirm() returns false.
			 */
			class CancelResult implements android.content.DialogInterface.OnClickListener {
				private final JsResult result;

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				result.cancel();
				}
			
				/**
				 * Keeps the result for the click.
				 */
				CancelResult(JsResult result) {
					this.result=result;
					
				}
			}
		}
		/**
		 * WebViewClient set in web_setting; it only updates the title on navigation and leaves the
		 * load itself to the WebView.
		 */
		class WebClient extends WebViewClient {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				title.setText(url);
				// Returning false lets the WebView load the address itself. The title just shows
				// the target until progress updates replace it.
				return false;}

			/**
			 * Grants and remembers a location request.
			 */
			class ClientGeoAllowListener implements android.content.DialogInterface.OnClickListener {
				private final GeolocationPermissions.Callback callback;
				private final String origin;

				/**
				 * Keeps the callback and origin.
				 */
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
			/**
			 * Closes the dialog without answering any request.
			 */
			class ClientGeoDenyListener implements android.content.DialogInterface.OnClickListener {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}
			/**
			 * OK button for a page alert.
			 */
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
			/**
			 * OK button for a page confirm.
			 */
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
			/**
			 * Cancel button for a page confirm.
			 */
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

			/**
			 * WebView passes the address, agent, disposition, type and byte length; only the
			 * address and the length are used.
			 */
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				// contentLength is divided by 1024 as a long before the cast, so whole KiB are
				// dropped before the MiB step: 1,048,575 bytes gives 1023 KiB, 1023/1024 is about
				// 0.999, and the dialog shows "1.00m". Any length under 1024 bytes, or a negative
				// one above -1024, shows "0.00m".
				double zs=(double)(contentLength/1024)/1024;
				// Pattern "#####0.00" keeps two decimals and at least one integer digit, so a zero
				// size shows as "0.00".
				DecimalFormat df = new DecimalFormat("#####0.00");
				CustomDialog.Builder builder = new CustomDialog.Builder(webactivity.this);
				builder.setMessage("确定要下载吗？\n"+"文件大小:"+df.format(zs)+"m");
				builder.setTitle("下载提示");
				// Confirm hands the address to another app; cancel only closes.
				builder.setPositiveButton("确定", new  DownloadLisener1(url));
				builder.setNegativeButton("取消", new  DismissDialogLisenerUrl());
				builder.create().show();
		
			}
			/**
			 * Opens the download address with a view intent.
			 */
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

				

				/**
				 * Keeps the address for the click.
				 */
				DownloadLisener1(String url) {
					this.url=url;
					
				}
			}
			/**
			 * Closes the download prompt.
			 */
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
				if(frame_bar.getVisibility()==View.VISIBLE){
					// hide the toolbar and switch to fullscreen
					frame_bar.setVisibility(View.GONE);
						// Icon shown while the bar is hidden.
						zk_sq.setImageResource(R.drawable.web_sq_bar_img);
						WindowManager.LayoutParams attrs = getWindow().getAttributes(); 
						// Only the fullscreen bit is added; the show branch below clears only that bit.
						attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN; 
						// Written back so the added bit takes effect.
						getWindow().setAttributes(attrs); 
						// Lets the layout reach under the system bars while fullscreen.
						getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); 
				}else{
	               frame_bar.setVisibility(View.VISIBLE);
	    				// Icon shown while the bar is visible.
	    				zk_sq.setImageResource(R.drawable.web_zk_bar_img);
	    				WindowManager.LayoutParams attrs = getWindow().getAttributes(); 
	       			// Only the fullscreen bit is removed, so the other flags are kept.
	       			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	       			getWindow().setAttributes(attrs); 
	       			// The layout keeps clear of the system bars again.
	       			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); 
				}
				
			}

			/**
			 * Grants and remembers a location request.
			 */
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
			/**
			 * Closes the dialog without answering any request.
			 */
			class ToggleGeoDenyListener implements android.content.DialogInterface.OnClickListener {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}
			/**
			 * OK button for a page alert.
			 */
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
			/**
			 * OK button for a page confirm.
			 */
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
			/**
			 * Cancel button for a page confirm.
			 */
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
		/**
		 * Attached to the retry text; it also nests a copy-address listener and a cancel listener.
		 */
		class HhhNone implements View.OnClickListener{

			@Override
			public void onClick(View v) {
					// Clicks on the overlay are switched off until the next finished load
					// re-enables them, so repeated taps cannot queue reloads.
					web.reload();
					// The retry text shows a reloading notice until the next finished load
					// replaces it.
					hhh_none.setText("重新加载中...");
					hhh_none.setClickable(false);
			}

		/**
		 * Copies the current address and confirms with a skin-layout toast.
		 */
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
		/**
		 * Closes the dialog.
		 */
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
					// Raw text; only the blank check below trims it.
					String s = url_edit.getText().toString();
					// Blank or whitespace-only input loads nothing. All other input is loaded and
					// the address bar is hidden.
					if (s.trim().equals("")) {
						mytoast("请输入网址");
					} else if (s.startsWith("http://") || s.startsWith("https://")) {
						// Full http and https addresses load unchanged.
						web.loadUrl(s);
						// The hide animation starts before the view is set to GONE.
						s_relative.startAnimation(mHiddenAction);
						s_relative.setVisibility(View.GONE);
						view.setVisibility(View.GONE);
					} else if (s.startsWith("file://")) {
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

			/**
			 * Grants and remembers a location request.
			 */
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
			/**
			 * Closes the dialog without answering.
			 */
			class KeyGeoDenyListener implements android.content.DialogInterface.OnClickListener {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}
			/**
			 * OK button for a page alert.
			 */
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
			/**
			 * Copies the current address and confirms with mytoast.
			 */
			class KeyCopyUrlListener implements android.content.DialogInterface.OnClickListener {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					ClipboardManager clip = (ClipboardManager) webactivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
					clip.setText(web.getUrl());
					mytoast("已复制到剪切板");
				}
			}
			/**
			 * Closes the dialog.
			 */
			class KeyCopyCancelListener implements android.content.DialogInterface.OnClickListener {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}
		}

	/**
	 * The long-press handler that web_setting attaches. For image hits it offers saving or copying
	 * the image address in a plain AlertDialog list.
	 */
	class ImageLongClickListener4 implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {

			// The cast assumes the listener is set on the WebView, which web_setting does.
			WebView.HitTestResult result = ((WebView) v).getHitTestResult();
			// No hit information: nothing to show.
			if (null == result)
				return false;
			int type = result.getType();
			if (type == WebView.HitTestResult.IMAGE_TYPE
					|| type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
					|| type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE) {
				// Index 0 saves and 1 copies; ImageActionClickListener switches on the same order.
				final String items[] = new String[] { "保存图片", "复制图片网址" };
				AlertDialog.Builder builder = new AlertDialog.Builder(webactivity.this);
				builder.setTitle("选择操作");
				// An item tap closes the list and goes to ImageActionClickListener.
				builder.setItems(items, new ImageActionClickListener(result));
				builder.setNegativeButton("取消", new DismissDialogListener());
				builder.show();
			}
			// false leaves the long press to the WebView's default handling as well.
			return false;
		}

		/**
		 * Runs the chosen image action for the stored hit result.
		 */
		class ImageActionClickListener implements
				DialogInterface.OnClickListener {

			private final WebView.HitTestResult result;

			/**
			 * Keeps the long-press result.
			 */
			ImageActionClickListener(WebView.HitTestResult tmp) {
				this.result = tmp;
			}

			@Override
			public void onClick(DialogInterface dialog, int which) {

				switch (which) {
				// 保存图片
				case 0:
					// Mode 0 is MODE_PRIVATE; "web_1"/"FIRST" is shared with the other save paths.
					SharedPreferences setting = getSharedPreferences("web_1",
							0);
					Boolean flag = setting.getBoolean("FIRST", true);
					// FIRST defaults to true, so the notice shows until the user picks "不在提示".
					if (flag) {
						CustomDialog.Builder builder = new CustomDialog.Builder(
								webactivity.this);
						// The message names the actual external storage root and the
						// zallenix/image folder that MyTask writes to.
						builder.setMessage("图片将会保存到手机内存:" + Environment.getExternalStorageDirectory() + "/zallenix/image/文件内");
						builder.setTitle("温馨提示");
						builder.setPositiveButton(
								"不在提示",
								new SaveWithoutPromptListener(
										setting, result));
						builder.setNegativeButton("确定",
								new SaveConfirmListener(result));
						builder.create().show();
					} else {
						// ur is set before execute and ends in ".png", so MyTask always picks
						// ".png" as the extension: "a.jpg" becomes "a.jpg.png", whose last dot
						// gives ".png".
						ur = result.getExtra() + ".png";
						MyTask t = new MyTask();
						t.execute(result.getExtra());
					}

					break;
				// 复制图片网址
				case 1:
					// Copies the image address; the image itself is not copied.
					ClipboardManager cmb = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
					cmb.setText(result.getExtra());
					mytoast("已复制到剪切板");
					break;

				default:
					break;
				}

			}
			// 保存图片时点击确定监听
			class SaveConfirmListener implements
					DialogInterface.OnClickListener {
				/**
				 * Hit result from the long press.
				 */
				private final WebView.HitTestResult result;

				SaveConfirmListener(WebView.HitTestResult result) {
					this.result = result;
				}

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Same ".png" suffix rule as the direct save, set before the task starts.
					ur = result.getExtra() + ".png";
					MyTask t = new MyTask();
					t.execute(result.getExtra());
				}

			}
			// 保存图片时不在提示监听
			class SaveWithoutPromptListener implements
					DialogInterface.OnClickListener {

				private final WebView.HitTestResult result;
				private final SharedPreferences setting;

				SaveWithoutPromptListener(
						SharedPreferences setting, WebView.HitTestResult result) {
					this.setting = setting;
					this.result = result;
				}

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// commit writes synchronously, so the flag is off before the save starts.
					setting.edit().putBoolean("FIRST", false)
							.commit();
					// ur is set before the task starts, with the same ".png" suffix.
					ur = result.getExtra() + ".png";
					MyTask t = new MyTask();
					t.execute(result.getExtra());
				}

			}

		}

		/**
		 * Cancel button of the action list.
		 */
		class DismissDialogListener implements
				DialogInterface.OnClickListener {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		}

		//设置横屏与竖屏
		class LandscapeSwitchListener implements
				ActionSheetDialog.OnSheetItemClickListener {
			
			/**
			 * Requests landscape from portrait and resets the button widths; nothing is saved.
			 */
			@Override
			public void onClick(int which) {

				if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						kuan_();

					}
				}
			}
		}
		class PortraitSwitchListener implements
				ActionSheetDialog.OnSheetItemClickListener {
			@Override
			public void onClick(int which) {

				// Requests portrait from landscape and resets the button widths; nothing is saved.
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						kuan_();
					
				} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					// 已经是竖屏状态，不用切换方向
				}

			}
		}
		//文本大小的各种选项
		class SmallestTextSizeListener implements
				ActionSheetDialog.OnSheetItemClickListener {
			@Override
			public void onClick(int which) {
				
				// Applies SMALLEST without saving it, so set_ restores the saved size on the next
				// launch.
				web.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);

			}
		}
		
		class SmallerTextSizeListener implements
				ActionSheetDialog.OnSheetItemClickListener {

			@Override
			public void onClick(int which) {
				
				// Applies SMALLER without saving it.
				web.getSettings().setTextSize(WebSettings.TextSize.SMALLER);

			}
		}
		class NormalTextSizeListener implements
				ActionSheetDialog.OnSheetItemClickListener {
			@Override
			public void onClick(int which) {

				// Applies NORMAL without saving it.
				web.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

			}
		}
		class LargerTextSizeListener implements
				ActionSheetDialog.OnSheetItemClickListener {
			@Override
			public void onClick(int which) {
				// Applies LARGER without saving it.
				web.getSettings().setTextSize(WebSettings.TextSize.LARGER);
			}
		}
	}

	// ---------------------------------------------------------------------
	// 长按图片选择保存时，下载并保存图片的任务
	public class MyTask extends AsyncTask<String, Integer, Bitmap> {
		/**
		 * onPreExecute runs on the UI thread before doInBackground, so the shared dialog is
		 * visible from the start of the download.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// values[0] is the percent published by doInBackground.
			dialog.setProgress(values[0]);
		}

		/**
		 * Runs off the UI thread. Builds the file name from the current time and the extension in
		 * ur, downloads params[0], writes it to the file and to memory, and returns the decoded
		 * bitmap or null.
		 */
		@Override
		protected Bitmap doInBackground(String... params) {
			// Stays null unless the response is 200 and the bytes decode as an image.
			Bitmap bitmap = null;
			// In-memory copy of the body, decoded after the loop.
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			InputStream content = null;
			String imgPath = Environment.getExternalStorageDirectory()
					.toString();
			// ur is read here on the background thread; the listeners set it next to execute.
			int type = ur.lastIndexOf(".");
			// For example, ur ending "a.jpg.png" gives ".png", and ur ending "a.jpg" gives ".jpg".
			String exd = ur.substring(type);
			// The name is the current time in milliseconds plus the extension, so each save gets a
			// new file.
			String f = imgPath + "/zallenix/image/" + (new Date()).getTime()
					+ exd;
			File file = new File(f);

			try {
				// Blocking request with the Apache HTTP client, made here because this runs on the
				// background thread.
				HttpClient httpClient = new DefaultHttpClient();
				HttpResponse httpResponse = httpClient
						.execute(new HttpGet(params[0]));

				// Only 200 leads to a file being written; other statuses return null without
				// creating the file.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					content = httpResponse.getEntity().getContent();
					// Length from the response headers, or -1 when it is unknown.
					long max = httpResponse.getEntity()
							.getContentLength();
					// 1 KB read buffer.
					byte[] key = new byte[1024];
					int count = 0;
					int readSize = 0;
					// try-with-resources closes the file even when a read or write throws.
					try (FileOutputStream fos = new FileOutputStream(file)) {
						while ((readSize = content.read(key)) != -1) {
							// count is the running total; with a 102,400-byte body, after 51,200
							// bytes the percent is 51,200 / 102,400 × 100 = 50.
							count += readSize;
							// 将进度放入到Values中; an unknown length (-1) reports none
							if (max > 0)
								publishProgress((int) (((float) count / max) * 100));
							// The same chunk goes to memory and to the file.
							bao.write(key, 0, readSize);
							fos.write(key, 0, readSize);
							bao.flush();
						}
					}
					// The whole body as one array for decoding.
					byte[] bs = bao.toByteArray();
					int len = bs.length;
					// decodeByteArray returns null when the bytes are not an image it can decode.
					bitmap = BitmapFactory.decodeByteArray(bs, 0, len);
				}
			} catch (Exception e) {
				// Network and file errors are only logged, and bitmap stays null.
				e.printStackTrace();
			} finally {
				// The response stream is closed on every path; the file stream was already closed
				// by try-with-resources.
				if (content != null) {
					try {
						content.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// null after any failure.
			return bitmap;
		}

		/**
		 * Runs on the UI thread once the download ends.
		 */
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Closes the shared dialog whether or not the save worked.
			dialog.dismiss();
			// The decoded image is placed on the view button.
			view.setImageBitmap(result);
		}
	}

	/**
	 * Handles the pick from the MyWebSize dialog. The "size" codes 1 to 4 in "web-txt-size" stand
	 * for SMALLEST, SMALLER, NORMAL and LARGER, and every listener that writes them uses the same
	 * codes, so any reader of the preference must keep to this mapping.
	 */
	class SizeFlagDialogListener implements MyWebSize.OnClickFlagDialogListener1 {
		/**
		 * Outer activity, used for preference access.
		 */
		private final webactivity activity;
		/**
		 * The MyWebSize popup to close when a flag arrives.
		 */
		private final MyWebSize dialog;
		
		@Override
		public void getFlag(int b) {
			// The dialog closes before the switch, so a flag outside 1 to 5 still closes it but
			// changes nothing.
			dialog.setdismiss();
			switch (b) {
			case 1:
				web.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
				// Mode 0 is MODE_PRIVATE.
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

		/**
		 * Keeps the activity and the popup for getFlag.
		 */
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
			/**
			 * Find field read when OK is tapped.
			 */
			private final EditText inputWindow;
			/**
			 * Outer activity used for the inflater and the toast context.
			 */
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
						// Looked up with a boolean parameter, matching the true passed below.
						Method m = clazz.getMethod("setFindIsUp", boolean.class);
						m.invoke(web, true);
					} catch (Throwable e) {
					}
				}
			}

			/**
			 * Keeps the activity and the find field.
			 */
			FindInPageListener(EditText inputWindow) {
				this.activity = webactivity.this;
				this.inputWindow = inputWindow;
			}
		}

		/**
		 * Closes the dialog.
		 */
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
					// Mode 0 is MODE_PRIVATE, the same file set_ reads.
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

		/**
		 * Code 2 stands for SMALLER.
		 */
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

		/**
		 * Code 3 stands for NORMAL, the default set_ uses.
		 */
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

		/**
		 * Code 4 stands for LARGER, the highest code set_ maps.
		 */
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

		/**
		 * Blocks network images and saves false for set_ to reapply.
		 */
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

		/**
		 * Outer activity reached by the nested listeners.
		 */
		private final webactivity activity = webactivity.this;
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The prompt closes before the saved address loads.
			dialog.dismiss();
			// The address is read again here instead of taken from finish_url; both come from the
			// same key.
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

			/**
			 * Outer activity, used for the inflater and the toast context.
			 */
			private webactivity activity;
			/**
			 * Find field read when OK is tapped.
			 */
			private final EditText findInput;

			/**
			 * Keeps the activity and the find field.
			 */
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
					// Closed only after the text passed the blank check.
					dialog.dismiss();
					look_button_zan.setVisibility(View.VISIBLE);
					// The untrimmed text is what gets searched.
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

		/**
		 * Closes the dialog.
		 */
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
					// Saved after the request, so the stored value matches the orientation asked
					// for.
					SharedPreferences preferences = activity.getSharedPreferences("web-rotate", 0);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("rotate", true);
					editor.commit();
				}
			}
		}

		/**
		 * Mirror of the landscape listener above: acts only from landscape and saves false.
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

		/**
		 * Code 2 stands for SMALLER.
		 */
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

		/**
		 * Code 3 stands for NORMAL.
		 */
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

		/**
		 * Code 4 stands for LARGER.
		 */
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

		/**
		 * Blocks network images; "loading" false keeps set_ in step.
		 */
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
	 * 菜单中的各个按钮被点击后执行的事件定义
	 */
	class BottomMenuItemListener implements View.OnClickListener {

		/**
		 * Dispatches on the id of the tapped menu view. Ids not listed are ignored.
		 */
		public void onClick(View v) {
			// Builder shared by the pop_image case below.
			AlertDialog.Builder bb;
			switch (v.getId()) {
				// Opens the MyWebSize slider.
				case R.id.pop_size:
					web_set_size();
					break;
				case R.id.pop_image:

					// The stored flag defaults to true, so when it was never saved the state is
					// shown as loading images.
					Boolean isLoading_img=true;
					SharedPreferences getLoadImage_img = getSharedPreferences("image-load", 0);
					boolean loading_img = getLoadImage_img.getBoolean("loading", true);
					isLoading_img = loading_img;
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
					// List dialog; an item tap closes it and goes to ImageLoadListener.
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
					// Index order matters: UserAgentListener maps 0, 1 and 2 to these labels.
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
					// Reloads the current page.
					web.reload();
					break;
				case R.id.pop_search:
					// The local is named Builder like its class; the variable takes precedence, so
					// Builder.setContentView below calls this instance.
					inputdialog.Builder Builder = new inputdialog.Builder(webactivity.this);
					LayoutInflater inflater = getLayoutInflater();
					View layout_find = inflater.inflate(R.layout.view_input, null);
					EditText inputWindow = (EditText) layout_find.findViewById(R.id.view_input_edit);
					inputWindow.setHint("查找内容(100字以内)");
					Builder.setContentView(layout_find);
					// OK runs SearchConfirmListener with the field; cancel runs
					// CloseDialogListener.
					Builder.setok("确定",new SearchConfirmListener(inputWindow));
					Builder.setclose("取消",new CloseDialogListener());
					Builder.create().show();
					break;
				case R.id.pop_zhuan:
					//准备为对话框设置多个选项的内容
					String[] orientations = {"横屏", "竖屏"};
					// List dialog; an item tap closes it and goes to ScreenRotateListener.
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

				// The agent setting belongs to this WebView; nothing here reloads the page.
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
						// Desktop-style agent string, passed as it is; the %s inside is not filled
						// in.
						settings.setUserAgentString("Mozilla/5.0 (Windows NT 5.1) AppleWebKit/537.36 (KHTML, like Gecko) Maxthon/%s Chrome/30.0.1551.0 Safari/537.36");
						break;
					case 2:
						// Agent string for the third option, passed as it is.
						settings.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 5_1 like Mac OS X) AppleWebKit/534.46 (KHTML, like Gecko) Version/5.1 Mobile/9B179 Safari/537.4 Maxthon/%s");
						break;
				}
			}

		}
		/**
		 * Closes the agent dialog.
		 */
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
			/**
			 * which is the tapped index in the orientations array.
			 */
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
					// Portrait is requested only from landscape.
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
		/**
		 * Closes the rotate dialog.
		 */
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
				// Indexes follow loadImages: 0 loads images and 1 blocks them; any other index
				// changes nothing.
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
		/**
		 * Closes the image dialog.
		 */
		class CancelImageListener implements DialogInterface.OnClickListener {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		}
		/**
		 * Closes the dialog.
		 */
		class CancelDialogListener implements DialogInterface.OnClickListener {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		}
		/**
		 * Closes the find dialog.
		 */
		class CloseDialogListener implements DialogInterface.OnClickListener {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		}
		/**
		 * Find-in-page confirm that shows a skin toast for blank input.
		 */
		class SearchInputListener implements DialogInterface.OnClickListener {

			private final EditText inputWindow;

			/**
			 * Keeps the field so its text is read at OK time.
			 */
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
					// Returning here keeps the search from running.
					return;
				}else {
					// 0 equals View.VISIBLE, so the button is shown once a search has been run.
					look_button_zan.setVisibility(View.VISIBLE);
					web.findAll(inputWindow.getText().toString());
					try {
						// setFindIsUp is looked up by name at run time. Any Throwable is
						// swallowed, so where the lookup or call fails the findAll search above
						// still stands.
						Class webViewClass = Class.forName("android.webkit.WebView");
						// One-element parameter list for setFindIsUp(boolean).
						Class paramTypes[] = new Class[1];
						paramTypes[0] = Boolean.TYPE;
						Method method = webViewClass.getMethod("setFindIsUp", paramTypes);
						Object args[] = new Object[1];
						// Autoboxed to Boolean.TRUE; invoke unboxes it for the boolean parameter.
						args[0] = true;
						method.invoke(web, args);
					} catch (Throwable ignored) {
					}
				}
			}

		}
		/**
		 * Find confirm used by the pop_search case above.
		 */
		class SearchConfirmListener implements DialogInterface.OnClickListener {

			private final EditText input;

			/**
			 * Keeps the field so its text is read at OK time.
			 */
			public SearchConfirmListener(EditText input) {
				this.input = input;
			}

			public void onClick(DialogInterface dialog, int which) {
				// The dialog is dismissed by this listener only when the input is non-empty.
				if (input.getText().toString().trim().equals("")) {
					// The dialog stays open, so the user can type again.
					mytoast("请输入内容哦～");
					return;
				} else {
					dialog.dismiss();

					look_button_zan.setVisibility(View.VISIBLE);
					// The search reads the text at confirm time, not the text present when the
					// dialog opened.
					web.findAll(input.getText().toString());
					try {
						Class webViewClass = Class.forName("android.webkit.WebView");
						Class paramTypes[] = new Class[1];
						paramTypes[0] = Boolean.TYPE;
						Method method = webViewClass.getMethod("setFindIsUp", paramTypes);
						Object args[] = new Object[1];
						args[0] = true;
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

		/**
		 * Cancel button of huifu_'s restore prompt; the nested classes are further menu listeners.
		 */
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}

		/**
		 * Searches the page for the entered text and shows the button after a search. Empty or
		 * whitespace-only input only raises a toast.
		 */
		class FindInPageListener implements DialogInterface.OnClickListener {

			/**
			 * Find field read when OK is tapped.
			 */
			private final EditText inputWindow;

			/**
			 * Keeps the field.
			 */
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
					// The find button shows before the search runs.
					look_button_zan.setVisibility(View.VISIBLE);
					web.findAll(inputWindow.getText().toString());
					try {
						Class webViewClass = Class.forName("android.webkit.WebView");
						Class paramTypes[] = new Class[1];
						paramTypes[0] = Boolean.TYPE;
						Method method = webViewClass.getMethod("setFindIsUp", paramTypes);
						Object args[] = new Object[1];
						args[0] = true;
						method.invoke(web, args);
					} catch (Throwable ignored) {
					}
				}
			}

		}
		/**
		 * Closes the dialog.
		 */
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
				// Applies LARGER now and saves code 4.
				web.getSettings().setTextSize(WebSettings.TextSize.LARGER);
				SharedPreferences.Editor editor = getSharedPreferences("web-txt-size",MODE_PRIVATE).edit();
				editor.putInt("size", 4);
				editor.commit();
			}

		}
		class TextSizeSmallerListener implements ActionSheetDialog.OnSheetItemClickListener {

			public void onClick(int which) {
				// Applies SMALLER now and saves code 2.
				web.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
				SharedPreferences.Editor editor = getSharedPreferences("web-txt-size",MODE_PRIVATE).edit();
				editor.putInt("size",2);
				editor.commit();
			}

		}
		class TextSizeSmallestListener implements ActionSheetDialog.OnSheetItemClickListener {

			public void onClick(int which) {
				// Applies SMALLEST now and saves code 1.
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
				// Unblocks network images and saves "loading" true.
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

					// kuan_ resets the bottom button widths for the new width.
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

					// Landscape is requested only from portrait.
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
