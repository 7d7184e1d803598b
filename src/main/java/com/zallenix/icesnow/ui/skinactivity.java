/*
 * Lets the user pick one of nine skin colours for the app and saves the choice. onCreate sizes the
 * nine swatch buttons to fit three per row, opens the "zallenix_skin" preferences, and calls
 * onResume itself so the top bar and the check mark show the saved choice before the listeners are
 * attached. Each swatch listener paints the bar, commits its digit under "color", then calls
 * setend, which shows a centred toast and closes the page. The back key and the end button both
 * close the page with the top/buttom animation pair.
 */
package com.zallenix.icesnow.ui;

import adrt.ADRTLogCatReader;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenix.icesnow.R;
import com.zallenix.icesnow.skin.BaseActivity;

/**
 * Skin picker page. The chosen skin is stored as a string "1" to "9" under the key "color" in the
 * "zallenix_skin" preferences, and the top bar previews it.
 */
public class skinactivity extends BaseActivity {
	
	private ImageButton skin_end; 
	private ImageButton color1;
	private ImageButton color2;
	private ImageButton color3;
	private ImageButton color4;
	private ImageButton color5;
	private ImageButton color6;
	private ImageButton color7;
	private ImageButton color8;
	private ImageButton color9;
	/**
	 * Used by the swatch listeners to write the choice; onResume reads the same file through its
	 * own getSharedPreferences call.
	 */
	private SharedPreferences myshare;
	
	private RelativeLayout skin_bar;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skin);
		addSwipeFinishLayout();
		//自适应布局
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;//当前屏幕的宽度
		// Gives each swatch a third of the width after 10px margins on both sides of the row, less
		// 20px of its own; for a 1080px screen, (1080-20)/3 is 353 in integer division, so each
		// swatch is 333px wide.
		int width2 = (width-10*2)/3-10*2;
		
		color1 = (ImageButton) findViewById(R.id.color1);
		color2 = (ImageButton) findViewById(R.id.color2);
		color3 = (ImageButton) findViewById(R.id.color3);
		color4 = (ImageButton) findViewById(R.id.color4);
		color5 = (ImageButton) findViewById(R.id.color5);
		color6 = (ImageButton) findViewById(R.id.color6);
		color7 = (ImageButton) findViewById(R.id.color7);
		color8 = (ImageButton) findViewById(R.id.color8);
		color9 = (ImageButton) findViewById(R.id.color9);
		skin_end = (ImageButton) findViewById(R.id.skin_end);
		// The params objects are changed in place here in onCreate, before the first layout pass,
		// so the new widths take effect when the view is first laid out.
		color1.getLayoutParams().width = width2;
		color2.getLayoutParams().width = width2;
		color3.getLayoutParams().width = width2;
		color4.getLayoutParams().width = width2;
		color5.getLayoutParams().width = width2;
		color6.getLayoutParams().width = width2;
		color7.getLayoutParams().width = width2;
		color8.getLayoutParams().width = width2;
		color9.getLayoutParams().width = width2;
		
		//初始颜色
		skin_bar = (RelativeLayout) findViewById(R.id.skin_bar);
		myshare = getSharedPreferences("zallenix_skin", MODE_PRIVATE);
		// Needs skin_bar and color1 to color9 already looked up, because onResume paints them; the
		// framework will call onResume again after onCreate returns.
		this.onResume();
		
	    color1.setOnClickListener(new SkinColor1Listener());
	    color2.setOnClickListener(new SkinColor2Listener());
	    color3.setOnClickListener(new SkinColor3Listener());
	    color4.setOnClickListener(new SkinColor4Listener());
	    color5.setOnClickListener(new SkinColor5Listener());
	    color6.setOnClickListener(new SkinColor6Listener());
	    color7.setOnClickListener(new SkinColor7Listener());
	    color8.setOnClickListener(new SkinColor8Listener());
	    color9.setOnClickListener(new SkinColor9Listener());
	    skin_end.setOnClickListener(new SkinEndListener());
		
	}

	/**
	 * Closes the page with the same animation pair as the back key in onKeyDown.
	 */
	class SkinEndListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finish();
			overridePendingTransition(R.anim.top,R.anim.buttom);
		}
	}
	
	/**
	 * Each swatch listener repeats the same three steps with its own colour resource and digit:
	 * preview on the bar, save, then setend, which closes the page.
	 */
	class SkinColor1Listener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Uses a colour resource here, while onResume paints the bar from hex literals, so the
			// two only match as far as those resource values do.
			skin_bar.setBackgroundResource(R.color.color1);
			SharedPreferences.Editor editor = myshare.edit();
			editor.putString("color", "1");
			// commit writes synchronously, so the new value is stored before setend finishes the
			// activity and any later read of "zallenix_skin" sees it.
			editor.commit();
			setend();
		}
	}
	class SkinColor2Listener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			skin_bar.setBackgroundResource(R.color.color2);
			SharedPreferences.Editor editor = myshare.edit();
			editor.putString("color", "2");
			editor.commit();
			setend();
		}
	}
	class SkinColor3Listener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			skin_bar.setBackgroundResource(R.color.color3);
			SharedPreferences.Editor editor = myshare.edit();
			editor.putString("color", "3");
			editor.commit();
			setend();
		}
	}
	class SkinColor4Listener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			skin_bar.setBackgroundResource(R.color.color4);
			SharedPreferences.Editor editor = myshare.edit();
			editor.putString("color", "4");
			editor.commit();
			setend();
		}
	}
	class SkinColor5Listener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			skin_bar.setBackgroundResource(R.color.color5);
			SharedPreferences.Editor editor = myshare.edit();
			editor.putString("color", "5");
			editor.commit();
			setend();
		}
	}
	class SkinColor6Listener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			skin_bar.setBackgroundResource(R.color.color6);
			SharedPreferences.Editor editor = myshare.edit();
			editor.putString("color", "6");
			editor.commit();
			setend();
		}
	}
	class SkinColor7Listener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			skin_bar.setBackgroundResource(R.color.color7);
			SharedPreferences.Editor editor = myshare.edit();
			editor.putString("color", "7");
			editor.commit();
			setend();
		}
	}
	class SkinColor8Listener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			skin_bar.setBackgroundResource(R.color.color8);
			SharedPreferences.Editor editor = myshare.edit();
			editor.putString("color", "8");
			editor.commit();
			setend();
		}
	}
	class SkinColor9Listener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// The ninth swatch previews R.color.colorMax, not a color9 resource, but still stores
			// "9".
			skin_bar.setBackgroundResource(R.color.colorMax);
			SharedPreferences.Editor editor = myshare.edit();
			editor.putString("color", "9");
			editor.commit();
			setend();
		}
	}
	

	/*
	 * 返回键关闭页面并播放退出动画
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Stays false for the back key, which is handled by closing the page with the exit
		// animation; any other key gets the superclass result.
		boolean ret = false;
	    //监控返回键
		if(keyCode == KeyEvent.KEYCODE_BACK)
	    { 
			finish();
			overridePendingTransition(R.anim.top,R.anim.buttom);
	    }else{
	    	ret = super.onKeyDown(keyCode, event);
	    }	
		return ret;
	}
	
	
	@Override
	public void onResume() { 
	    super.onResume(); 
	    SharedPreferences share = getSharedPreferences("zallenix_skin", MODE_PRIVATE);
	    // Falls back to "1" when nothing has been saved yet, so a first visit shows #00c500 with
	    // color1 checked.
	    String color = share.getString("color", "1");
	    if(color.equals("1")){
	    	skin_bar.setBackgroundColor(Color.parseColor("#00c500"));
	    	// Only the button for the saved value is given the check image; the other eight keep
	    	// whatever image the layout gives them.
	    	color1.setImageResource(R.drawable.ic_skin_true_img);
	    }else if(color.equals("2")){
	    	skin_bar.setBackgroundColor(Color.parseColor("#4d4d4d"));
	    	color2.setImageResource(R.drawable.ic_skin_true_img);
	    }else if(color.equals("3")){
	    	skin_bar.setBackgroundColor(Color.parseColor("#fd5858"));
	    	color3.setImageResource(R.drawable.ic_skin_true_img);
	    }else if(color.equals("4")){
	    	skin_bar.setBackgroundColor(Color.parseColor("#00c6ff"));
	    	color4.setImageResource(R.drawable.ic_skin_true_img);
	    }else if(color.equals("5")){
	    	skin_bar.setBackgroundColor(Color.parseColor("#fd9700"));
	    	color5.setImageResource(R.drawable.ic_skin_true_img);
	    }else if(color.equals("6")){
	    	skin_bar.setBackgroundColor(Color.parseColor("#01D4C0"));
	    	color6.setImageResource(R.drawable.ic_skin_true_img);
	    }else if(color.equals("7")){
	    	skin_bar.setBackgroundColor(Color.parseColor("#E7EA00"));
	    	color7.setImageResource(R.drawable.ic_skin_true_img);
	    }else if(color.equals("8")){
	    	skin_bar.setBackgroundColor(Color.parseColor("#ff69ff"));
	    	color8.setImageResource(R.drawable.ic_skin_true_img);
	    }else if(color.equals("9")){
	    	skin_bar.setBackgroundColor(Color.parseColor("#4e80ff"));
	    	color9.setImageResource(R.drawable.ic_skin_true_img);
	    }else{
	    	// Any stored value outside "1" to "9" lands here: the bar takes #00c6ff, the same
	    	// colour as "4", while color1 gets the check mark.
	    	skin_bar.setBackgroundColor(Color.parseColor("#00c6ff"));
	    	color1.setImageResource(R.drawable.ic_skin_true_img);
	    }
	} 
	
	/**
	 * Inflates R.layout.mytoast, sets its toast_txt text, shows it centred on screen, then closes
	 * this page.
	 */
	public void setend(){
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.mytoast,null);
		// The toast is built on the application context rather than this activity, so it remains
		// shown after finish() below.
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(layout);
		TextView toast_txt= (TextView) layout.findViewById(R.id.toast_txt);
		toast_txt.setText("设置成功！");
		toast.show();
		// Closes the page with no overridePendingTransition call, so this path does not use the
		// top/buttom pair that the back key and end button use.
		finish();
	}
	
}
