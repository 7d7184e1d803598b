/*
 * Downloads the raw text of a web page and shows it in a text view, with a percentage in the title
 * while reading. onCreate binds the views and starts PageTask with the URL from the "code" intent
 * extra. doInBackground reads the response on a worker thread and publishes progress, then
 * onPostExecute puts the text, or a failure message, on screen and hides the loading frame.
 * get_frame's visibility is the shared state: while it is visible, Back only hides it and the
 * close button does nothing.
 */
package com.zallenix.icesnow.ui;

import adrt.ADRTLogCatReader;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zallenix.icesnow.R;
import com.zallenix.icesnow.skin.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressWarnings("deprecation")
/*
 * 读取网页的内容。
 * **/
public class webgetactivity extends BaseActivity {
	private TextView get_txt;
	private TextView get_pro;
	private FrameLayout get_frame;
	private ImageButton end;
	private FrameLayout frame_bar;
	
	@Override
	protected void onCreate(Bundle s)
	{ADRTLogCatReader.onContext(this, "com.aide.ui");

		super.onCreate(s);
		setContentView(R.layout.yss_about_list);
		this.addSwipeFinishLayout();
		end=(ImageButton) this.findViewById(R.id.about_list_ct);
		get_txt=(TextView) this.findViewById(R.id.image);
		get_pro=(TextView) this.findViewById(R.id.ad_web_title);
		get_frame=(FrameLayout) this.findViewById(R.id.tv_loading_msg);
		frame_bar=(FrameLayout) this.findViewById(R.id.frame_bar);
		
		
		try{Intent soa=this.getIntent();
		String ur=soa.getStringExtra("code");
		// The try here covers only building and starting the task; errors during the request are
		// handled inside doInBackground.
		new PageTask(this).execute(new String[]{ur});}
		catch(Exception ss)
		{
			ss.printStackTrace();
		}
		
		// Called here to color frame_bar, so it must come after frame_bar is bound.
		this.onResume();
		get_pro.setText("获取数据中...");
      end.setOnClickListener(new CloseClickListener());	
		
		
	}
    public boolean onKeyDown(int keyCode,KeyEvent event)
    {
    	// While get_frame is visible, Back only hides it and a second Back closes the activity.
    	// Back always returns false, and other keys go to the superclass.
    	if(keyCode==KeyEvent.KEYCODE_BACK)
    	{ if(get_frame.getVisibility()==View.VISIBLE)
    	  {
    		  get_frame.setVisibility(View.GONE);
    			  }
    		  else{
    			  webgetactivity.this.finish();
    		overridePendingTransition(R.anim.top, R.anim.buttom);
    		  	  }
    		  return false;}

    	return super.onKeyDown(keyCode, event);
    	
    	
    }
	class PageTask extends AsyncTask<String, Integer, String>
	{

		public PageTask(Context s)
		{

		}

		protected void onCancelled()
		{
			super.onCancelled();
		}

		protected void onPostExecute(String result)
		{
			// A failed download returns null and says so in place of the page source.
			get_txt.setText(result != null ? result : "加载失败");
			// Hiding get_frame also lets the close button work, since CloseClickListener checks
			// this visibility.
			get_frame.setVisibility(View.GONE);
		}

		protected void onPreExecute()
		{

		}

		protected void onProgressUpdate(Integer[] progress)
		{
			// progress[0] is the percentage from publishProgress; for example, 50 gives the suffix
			// "50%".
			get_pro.setText("获取数据中..." + progress[0] + "%");
		}

		protected String doInBackground(String[] params)
		{
			// 下载网页内容
			HttpClient client = new DefaultHttpClient();
			try
			{
				final String url=params[0];
				int count;
				HttpGet request = new HttpGet(url);

				// 获得响应内容 (转化为输入流)
				HttpResponse response = client.execute(request);
				HttpEntity entity = response.getEntity();
				// The length is negative when the server sends none; then the loop publishes no
				// progress and the title keeps its plain text.
				long total = entity.getContentLength();
				InputStream inputStream;
				if ((inputStream = entity.getContent()) != null)
				{
					// 将InputStream流 转换为String类型，返回值
					ByteArrayOutputStream buffer = new ByteArrayOutputStream();
					byte[] buff = new byte[128];
					int bytesum = 0;
					// Reads 128-byte chunks into memory. For example, 640 of 1,280 bytes gives
					// (640/1280)*100 = 50. The 1 ms sleep per chunk means a 128 KB page spends
					// about a second in sleeps.
					while ((count = inputStream.read(buff)) != -1)
					{
						buffer.write(buff, 0, count);
						bytesum += count;
						if (total > 0)
						{
							publishProgress((int) (((float) bytesum / total) * 100));
						}
						Thread.sleep(1);
					}

					//读取到的内容
					String result = new String(buffer.toByteArray());
					return result;
				}
				

				
			} catch (Exception p)
			{
				p.printStackTrace();
			} finally
			{
				// Releases the connection and its stream on every path.
				client.getConnectionManager().shutdown();
			}
			// Reached when the entity has no content stream or any step threw; onPostExecute then
			// shows the failure text.
			return null;

		}

		class DismissClickListener implements DialogInterface.OnClickListener
		{

			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}

		}

	}
	class CloseClickListener implements View.OnClickListener
	{

		public void onClick(View v)
		{
			// Closes only after loading has finished and get_frame is hidden.
			if(get_frame.getVisibility()!=View.VISIBLE)
			{webgetactivity.this.finish();
			overridePendingTransition(R.anim.top, R.anim.buttom);}
			
		}
	}
	@Override
	public void onResume()
	{
		super.onResume();
		
		//皮肤颜色
		SharedPreferences skin = getSharedPreferences("zallenix_skin", Context.MODE_PRIVATE);
		// Keys "1" to "9" each pick a fixed bar color, a missing entry defaults to "1", and any
		// other value gets the same color as "4".
		String s=skin.getString("color", "1");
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
}
