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
	private String ur = "";
	private String finish_url = "";
	// 隐藏标题button
	private TextView hhh_none;

	// 读取字体大小
	private String web_text_size = "";
	// 启动图片加载
	private String web_img_load = "";
	// 底部菜单的点击事件
	private View.OnClickListener clickListener = new MenuClickListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 初始化ADRT
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		web = (WebView) findViewById(R.id.web);
		// 底部按钮相关的定义
		end = (ImageButton) findViewById(R.id.web_end);
		left = (ImageButton) findViewById(R.id.web_left);
		right = (ImageButton) findViewById(R.id.web_right);
		load = (ImageButton) findViewById(R.id.web_load);
		share = (ImageButton) findViewById(R.id.web_share);
		menu = (ImageButton) findViewById(R.id.web_menu);
		stop = (ImageButton) findViewById(R.id.web_stop);
		progress = (ProgressBar) findViewById(R.id.web_progress);
		title = (TextView) findViewById(R.id.web_title);
		// 搜索相关有关按钮的定义
		seach_kai = (ImageButton) findViewById(R.id.web_seach_kai);
		seach_go = (ImageButton) findViewById(R.id.web_seach_go);
		url_edit = (EditText) findViewById(R.id.web_url_edit);
		s_relative = (RelativeLayout) findViewById(R.id.web_s_relative);
		view = (ImageButton) findViewById(R.id.web_view);
		look_button_zan = (Button) findViewById(R.id.look_button_zan);
		hhh_none = (TextView) findViewById(R.id.web_hhh_none);
		zk_sq = (ImageButton) findViewById(R.id.web_button_zk_sq);
		// 获取底部栏及标题栏布局
		bottom_relative = (RelativeLayout) findViewById(R.id.web_bottom_relative);
		frame_bar = (FrameLayout) findViewById(R.id.frame_bar);
		webview_relative = (RelativeLayout) findViewById(R.id.web_webview_relative);
		// 调用底部按钮自适应宽度方法
		kuan_();
		// 启动自定义web设置方法
		web_setting();
		// 启动获取信息
		set_();
		// 启动颜色
		this.onPause();
		this.onResume();
		// 从外部链接打开时加载传入的地址
		try {
			String encodedSchemeSpecificPart = getIntent().getData().getEncodedSchemeSpecificPart();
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
				web.loadUrl("http://" + encodedSchemeSpecificPart);
				s_relative.startAnimation(mHiddenAction);
				s_relative.setVisibility(View.GONE);
				view.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 获取sd卡位置
		String name_ = Environment.getExternalStorageDirectory().toString();
		// 图片保存位置
		String image_ = name_ + "/zallenix/image/";
		File file_image = new File(image_);
		String cache_w = name_ + "/zallenix/webcache/";
		File cache_web = new File(cache_w);
		if (!file_image.exists()) {
			file_image.mkdirs();
		}
		if (!cache_web.exists()) {
			cache_web.mkdirs();
		}
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在下载,请骚等哦亲～");
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setProgress(0);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setButton("后台下载", new my_interface());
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

		end.setOnClickListener(new my_listenr());
		left.setOnClickListener(new my_listenr1());
		right.setOnClickListener(new my_listenr2());
		// 刷新按钮区域点击事件
		load.setOnClickListener(new my_listenr3());
		// 分享按钮区域点击事件
		share.setOnClickListener(new my_listenr4());
		// 菜单按钮区域点击事件
		menu.setOnClickListener(new my_listenr6());
		// 停止区域点击事件
		stop.setOnClickListener(new my_listenr7());
		// 搜索按钮区域点击事件
		seach_kai.setOnClickListener(new my_listenr8());
		view.setOnClickListener(new my_listenr9());
		// 搜索界面的点转按钮点击事件
		seach_go.setOnClickListener(new my_listenr10());
		// 查找界面的查找按钮
		look_button_zan.setOnClickListener(new my_listenr11());
		// 标题的点击事件
		title.setOnClickListener(new my_listenr5());
		// 隐藏标题
		hhh_none.setOnClickListener(new my_listenr12());
		// 地址栏的确定键
		url_edit.setOnKeyListener(new my_listenr13());
		zk_sq.setOnClickListener(new my_listenr14());
	}

	// 后台下载按钮的点击事件
	class my_interface implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	// 退出按钮区域点击事件
	class my_listenr implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (view.getVisibility() == 0) {
			} else {
				SharedPreferences sp = getSharedPreferences("web-finish",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("finish", web.getUrl());
				editor.commit();
				finish();
				overridePendingTransition(R.anim.top, R.anim.buttom);
			}

		}
	}

	// 后退按钮区域点击事件
	class my_listenr1 implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// 后退
			web.goBack();
		}
	}

	// 前进按钮区域点击事件
	class my_listenr2 implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// 前进
			web.goForward();
		}
	}

	// 搜索框的隐藏
	class my_listenr9 implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			s_relative.startAnimation(mHiddenAction);
			s_relative.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
		}
	}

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
		web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		web.getSettings().setDomStorageEnabled(true);
		web.getSettings().setDatabaseEnabled(true);
		web.getSettings().setAppCacheEnabled(true);
		web.getSettings().setAppCachePath(name_);

		web.getSettings().setAppCachePath(getFilesDir().getAbsolutePath());
		web.getSettings().setAllowFileAccess(true);
		web.getSettings().setAllowFileAccessFromFileURLs(false);
		web.getSettings().setAllowUniversalAccessFromFileURLs(false);

		// 设置web客户端
		web.setWebViewClient(new PageWebViewClient());
		// 文件下载
		web.setDownloadListener(new DownloadHandler());
		// 网页标题
		web.setWebChromeClient(new ChromeClient());
		// 网页图片长按事件
		web.setOnLongClickListener(new ImageLongClickListener4());
	}

	// 点击后返回键的点击
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (view.getVisibility() == View.VISIBLE) {
				s_relative.startAnimation(mHiddenAction);
				s_relative.setVisibility(View.GONE);
				view.setVisibility(View.GONE);
				return false;
			} else if (web.canGoBack()) {
				web.goBack();
				return false;
			} else {
				SharedPreferences sp = getSharedPreferences("web-finish",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("finish", web.getUrl());
				editor.commit();
				finish();
				overridePendingTransition(R.anim.top, R.anim.buttom);
				return false;
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {// 监听菜单键
			// 显示菜单项
			menuWindow = new BottomMenu(webactivity.this,
					clickListener);
			// 显示窗口
			menuWindow.show();
		}
		return super.onKeyDown(keyCode, event);
	}

	// web设置滑块
	public void web_set_size() {
		RelativeLayout view1 = (RelativeLayout) findViewById(R.id.web_all);
		// 获取滑动提示
		final MyWebSize window_message = new MyWebSize(this);
		window_message.showPopup(view1);
		window_message.setOnClickFlagDialogListener(new what_set_(window_message));
	}

	// 底部按钮自适应宽度
	public void kuan_() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		left.getLayoutParams().width = screenWidth / 5;
		right.getLayoutParams().width = screenWidth / 5;
		load.getLayoutParams().width = screenWidth / 5;
		share.getLayoutParams().width = screenWidth / 5;
		menu.getLayoutParams().width = screenWidth / 5;
		stop.getLayoutParams().width = screenWidth / 5;
	}

	public void set_() {
		SharedPreferences sp_roate = getSharedPreferences("web-rotate",
				Context.MODE_PRIVATE);
		Boolean rotate_ = new Boolean(sp_roate.getBoolean("rotate", false));
		SharedPreferences sp_loading = getSharedPreferences("image-load",
				Context.MODE_PRIVATE);
		Boolean loading_ = new Boolean(sp_loading.getBoolean("loading", true));
		SharedPreferences sp_size = getSharedPreferences("web-txt-size",
				Context.MODE_PRIVATE);
		int size_ = sp_size.getInt("size", 3);
		// 回顾浏览
		SharedPreferences sp = getSharedPreferences("web-finish",
				Context.MODE_PRIVATE);
		String finish_url_flag = sp.getString("finish", "");
		// 转屏
		if ((boolean) rotate_ == true) {
			webactivity.this
			.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			kuan_();
		} else if ((boolean) rotate_ == false) {
			webactivity.this
			.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			kuan_();
		} else {
			webactivity.this
			.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			kuan_();
		}
		// 图片加载
		if ((Boolean) loading_ == true) {
			// 加载网络图片
			web.getSettings().setBlockNetworkImage(false);
		} else if ((Boolean) loading_ == false) {
			web.getSettings().setBlockNetworkImage(true);
		} else {
			web.getSettings().setBlockNetworkImage(false);
		}
		// 文字大小
		switch (size_) {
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
		finish_url = finish_url_flag;
		if (finish_url_flag.equals("")) {
			web.loadUrl("https://m.baidu.com/?from=844b&vit=fps");
		} else if (finish_url_flag
				.equals("https://m.baidu.com/?from=844b&vit=fps")) {
			web.loadUrl("https://m.baidu.com/?from=844b&vit=fps");
		} else if (finish_url_flag.equals("https://m.baidu.com/")) {
			web.loadUrl("https://m.baidu.com/?from=844b&vit=fps");
		} else {
			huifu_();
		}
	}

	public void huifu_() {
		final CustomDialog.Builder b = new CustomDialog.Builder(
				webactivity.this);
		b.setMessage("是否恢复上一次浏览的界面？\n网址:" + finish_url);// 设置正文文本框
		b.setTitle("提示");
		b.setPositiveButton("确定", new RestorePositiveListener());
		b.setNegativeButton("取消", new MenuDialogListeners());
		// 创建弹窗
		b.create().show();
	}

	// 自定义吐司
	public void mytoast(String str) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.mytoast, null,
				false);
		Toast toast = new Toast(getApplicationContext());
		toast.setView(layout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		TextView toast_txt = (TextView) layout.findViewById(R.id.toast_txt);
		toast_txt.setText(str);
		toast.show();
	}

	@Override
	public void onPause() {
		super.onPause();
		web.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		web.onResume();
		SharedPreferences sp = getSharedPreferences("zallenix_skin",MODE_PRIVATE);
		String sp_flag = sp.getString("color", "1");
		if (sp_flag.equals("1")) {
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
			frame_bar.setBackgroundColor(Color.parseColor("#00c6ff"));
			// 查找按键背景
			look_button_zan.setBackgroundResource(R.drawable.button_color4);
			seach_go.setBackgroundResource(R.drawable.button_color4);
		}
	}
}
