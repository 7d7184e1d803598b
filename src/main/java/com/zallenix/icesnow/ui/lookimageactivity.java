/*
 * Shows a locally stored image in a WebView and lets the user close the screen, save a copy of the
 * image, or reload it. onCreate reads the image path and file name from the launching Intent,
 * loads the path as a file URL, and attaches four inner click listeners that reach back into the
 * activity's fields. Saving checks the target with isInsideDir, then runs copyFile, and reports
 * each outcome through mytoast. A first-run tip stays visible until its button stores false under
 * "lookimage_tip" in the "main1" preferences.
 */
package com.zallenix.icesnow.ui;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenix.icesnow.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class lookimageactivity extends Activity {
	private Button tip_button;
	private RelativeLayout relative_tip;
	private WebView web;
	private ImageButton download;
	private ImageButton reload;
	private ImageButton end;
	/**
	 * imgurl is the absolute source path that is both displayed and copied; fname is the name used
	 * for the gif check and for the saved copy.
	 */
	private String imgurl = "";
	private String fname = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_imageview);
		end = (ImageButton) findViewById(R.id.lookimage_end);
		download = (ImageButton) findViewById(R.id.lookimage_download);
		web = (WebView) findViewById(R.id.lookimage_web);
		reload = (ImageButton) findViewById(R.id.lookimage_reload);
		tip_button = (Button) findViewById(R.id.lookimage_tip_button);
		relative_tip = (RelativeLayout) findViewById(R.id.lookimage_relative_tip);
		try {
			// getStringExtra returns null for an absent extra, so a missing key replaces the empty
			// defaults with null.
			Intent intent = getIntent();
			imgurl = intent.getStringExtra("imgurl");

			fname = intent.getStringExtra("fname");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The flag defaults to true, so the tip appears on every launch until
		// TipButtonClickListener writes false.
		Boolean isFirstIn = getSharedPreferences("main1", MODE_PRIVATE)
				.getBoolean("lookimage_tip", true);
		if (isFirstIn) {
			relative_tip.setVisibility(View.VISIBLE);
		}
		// 只有GIF图片才显示刷新按钮
		String id = fname.substring(fname.lastIndexOf("."));
		// The suffix starts at the last dot, so "cat.anim.gif" gives ".gif" and shows reload,
		// while "cat.Gif" matches neither case and hides it.
		if (id.equals(".gif") || id.equals(".GIF")) {
			reload.setVisibility(View.VISIBLE);
		} else {
			reload.setVisibility(View.GONE);
		}
		String sf = "file://" + imgurl;
		web.loadUrl(sf);
		// 辅助WebView设置处理关于页面跳转，页面请求等操作
		WebSettings webSettings = web.getSettings();
		// 设置WebView是否需要支持缩放
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		// 设置WebView是否支持JavaScript
		webSettings.setJavaScriptEnabled(true);
		// 隐藏缩放按钮
		web.getSettings().setDisplayZoomControls(false);
		web.getSettings().setUseWideViewPort(true);
		web.getSettings().setJavaScriptEnabled(true);
		// 设置采用UTF-8编码显示网页
		web.getSettings().setDefaultTextEncodingName("UTF-8");
		web.setBackgroundColor(0); // 背景色
		webSettings.setSavePassword(true);
		web.setWebChromeClient(new WebChromeClient());
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

		webSettings.setDomStorageEnabled(true);
		web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		web.setVerticalScrollBarEnabled(true);
		web.setHorizontalScrollBarEnabled(true);
		// Each listener holds this activity and reads its fields only when clicked.
		end.setOnClickListener(new EndClickListener());
		download.setOnClickListener(new DownloadClickListener());
		reload.setOnClickListener(new ReloadClickListener());
		tip_button.setOnClickListener(new TipButtonClickListener() );
		
	}
	class EndClickListener implements View.OnClickListener {
		private lookimageactivity activity;
		public EndClickListener() {
			this.activity = lookimageactivity.this;
		}
		@Override
		public void onClick(View v) {
			activity.finish();
		}

	}

	class DownloadClickListener implements View.OnClickListener {
		private lookimageactivity activity;
		public DownloadClickListener() {
			this.activity = lookimageactivity.this;
		}
		@Override
		public void onClick(View v) {
			// The saved copy keeps the original fname, so saving the same name twice hits the
			// exists branch below.
			String fileName = Environment.getExternalStorageDirectory() + "/icesnow/looksave/"
					+ activity.fname;
			File saveDir = new File(Environment.getExternalStorageDirectory() + "/icesnow/looksave/");
			// Canonical paths resolve ".." segments, so an fname like "../x.png" lands outside
			// looksave and is refused before any directory is created.
			if (!activity.isInsideDir(saveDir, new File(fileName))) {
				activity.mytoast("(>﹏<)图片保存失败，请刷新重试");
				return;
			}
			// An existing file is never overwritten; mkdirs runs only on the copy branch, creating
			// icesnow/looksave on the first save.
			if (new File(fileName).exists() == false) {
				saveDir.mkdirs();
				activity.copyFile(activity.imgurl, Environment.getExternalStorageDirectory() + "/icesnow/looksave/"
						+ activity.fname);

			} else {
				activity.mytoast("图片已存在，/手机内存/icesnow/looksave/文件夹内");
			}
		}

	}

	class ReloadClickListener implements View.OnClickListener {
		private lookimageactivity activity;
		public ReloadClickListener() {
			this.activity = lookimageactivity.this;
		}
		@Override
		public void onClick(View v) {

			activity.web.reload();
		}

	}

	private boolean isInsideDir(File dir, File target) {
		try {
			// Appending the separator stops a sibling such as ".../looksave2/x" from passing the
			// prefix test for ".../looksave". Any IOException while resolving counts as outside.
			String base = dir.getCanonicalPath() + File.separator;
			return target.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	// 文件保存
	public void copyFile(String oldPath, String newPath) {
		try {
			int bytesum = 0;
			int byteread = 0;
			File oldfile = new File(oldPath);
			// If the source file is missing, nothing is written and no toast appears.
			if (oldfile.exists()) { // 文件存在时
				// try-with-resources closes both streams before the success toast; an exception
				// while opening or copying skips that toast and shows the failure one instead.
				try (InputStream inStream = new FileInputStream(oldPath); // 读入原文件
						FileOutputStream fs = new FileOutputStream(newPath)) {
					byte[] buffer = new byte[1444];
					// read returns how many bytes it filled, so only that many are written; -1
					// marks the end of the file.
					while ((byteread = inStream.read(buffer)) != -1) {
						bytesum += byteread; // 字节数 文件大小
						fs.write(buffer, 0, byteread);
					}
				}
				mytoast("图片已保存到:/手机内存/icesnow/looksave/文件夹内");

			}
		} catch (Exception e) {
			e.printStackTrace();
			mytoast("(>﹏<)图片保存失败，请刷新重试");
		}
	}

	/**
	 * Builds a centred toast from the mytoast layout on each call, putting str into its toast_txt
	 * view.
	 */
	public void mytoast(String str) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.mytoast,
				(ViewGroup) null);
		Toast toast = new Toast(getApplicationContext());
		toast.setView(layout);// 显示自定义布局
		toast.setGravity(Gravity.CENTER, 0, 0);
		TextView txt = (TextView) layout.findViewById(R.id.toast_txt);
		txt.setText(str);
		toast.show();
	}
	
	class TipButtonClickListener implements View.OnClickListener {
		private lookimageactivity activity;
		public TipButtonClickListener() {
			this.activity = lookimageactivity.this;
		}
		@Override
		public void onClick(View v) {
			activity.relative_tip.setVisibility(View.GONE);
			// commit writes synchronously, so the false flag is stored before this screen next
			// reads it.
			activity.getSharedPreferences("main1", MODE_PRIVATE).edit()
			.putBoolean("lookimage_tip", false).commit();
		}

	}
}
