package com.zallenix.icesnow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import com.zallenix.icesnow.dialog.ActionSheetDialog;
import com.zallenix.icesnow.dialog.CustomDialog;
import com.zallenix.icesnow.skin.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class webactivity extends BaseActivity {
	private String ur = "";
	private ProgressDialog dialog = null;
	private ImageButton view;
	class ImageLongClickListener4 implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {

			WebView.HitTestResult result = ((WebView) v).getHitTestResult();
			if (null == result)
				return false;
			int type = result.getType();
			if (type == WebView.HitTestResult.IMAGE_TYPE
					|| type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
					|| type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE) {
				final String items[] = new String[] { "保存图片", "复制图片网址" };
				AlertDialog.Builder builder = new AlertDialog.Builder(webactivity.this);
				builder.setTitle("选择操作");
				builder.setItems(items, new ImageActionClickListener(result));
				builder.setNegativeButton("取消", new DismissDialogListener());
				builder.show();
			}
			return false;
		}

		class ImageActionClickListener implements
				DialogInterface.OnClickListener {

			private final WebView.HitTestResult result;

			ImageActionClickListener(WebView.HitTestResult tmp) {
				this.result = tmp;
			}

			@Override
			public void onClick(DialogInterface dialog, int which) {

				switch (which) {
				// 保存图片
				case 0:
					SharedPreferences setting = getSharedPreferences("web_1",
							0);
					Boolean flag = setting.getBoolean("FIRST", true);
					if (flag) {
						CustomDialog.Builder builder = new CustomDialog.Builder(
								webactivity.this);
						builder.setMessage("图片将会保存到手机内存:/sdcard/xiaoming/image/文件内");
						builder.setTitle("温馨提示");
						builder.setPositiveButton(
								"不在提示",
								new SaveWithoutPromptListener(
										setting, result));
						builder.setNegativeButton("确定",
								new SaveConfirmListener(result));
						builder.create().show();
					} else {
						MyTask t = new MyTask();
						t.execute(result.getExtra());
						ur = result.getExtra() + ".png";
					}

					break;
				// 复制图片网址
				case 1:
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
				private final WebView.HitTestResult result;

				SaveConfirmListener(WebView.HitTestResult result) {
					this.result = result;
				}

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					MyTask t = new MyTask();
					t.execute(result.getExtra());
					ur = result.getExtra() + ".png";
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
					setting.edit().putBoolean("FIRST", false)
							.commit();
					MyTask t = new MyTask();
					t.execute(result.getExtra());
					ur = result.getExtra() + ".png";
				}

			}

		}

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
				
				web.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);

			}
		}
		
		class SmallerTextSizeListener implements
				ActionSheetDialog.OnSheetItemClickListener {

			@Override
			public void onClick(int which) {
				
				web.getSettings().setTextSize(WebSettings.TextSize.SMALLER);

			}
		}
		class NormalTextSizeListener implements
				ActionSheetDialog.OnSheetItemClickListener {
			@Override
			public void onClick(int which) {

				web.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

			}
		}
		class LargerTextSizeListener implements
				ActionSheetDialog.OnSheetItemClickListener {
			@Override
			public void onClick(int which) {
				web.getSettings().setTextSize(WebSettings.TextSize.LARGER);
			}
		}
	}

	// ---------------------------------------------------------------------
	// 长按图片选择保存时，下载并保存图片的任务
	public class MyTask extends AsyncTask<String, Integer, Bitmap> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			dialog.setProgress(values[0]);
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = null;
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			InputStream content = null;
			String imgPath = Environment.getExternalStorageDirectory()
					.toString();
			int type = ur.lastIndexOf(".");
			String exd = ur.substring(type);
			String f = imgPath + "/xiaoming/image/" + (new Date()).getTime()
					+ exd;
			File file = new File(f);

			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpResponse httpResponse = httpClient
						.execute(new HttpGet(params[0]));

				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					content = httpResponse.getEntity().getContent();
					long max = httpResponse.getEntity()
							.getContentLength();
					byte[] key = new byte[1024];
					int count = 0;
					int readSize = 0;
					FileOutputStream fos = new FileOutputStream(file);
					while ((readSize = content.read(key)) != -1) {
						count += readSize;
						// 将进度放入到Values中
						publishProgress((int) (((float) count / max) * 100));
						bao.write(key, 0, readSize);
						fos.write(key, 0, readSize);
						bao.flush();
					}
					byte[] bs = bao.toByteArray();
					int len = bs.length;
					bitmap = BitmapFactory.decodeByteArray(bs, 0, len);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (content != null) {
					try {
						content.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			dialog.dismiss();
			view.setImageBitmap(result);
		}
	}
}
