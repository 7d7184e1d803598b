package com.zallenix.icesnow.ui;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zallenix.icesnow.R;
import com.zallenix.icesnow.dialog.ActionSheetDialog;
import com.zallenix.icesnow.dialog.ActionSheetDialog.OnSheetItemClickListener;
import com.zallenix.icesnow.dialog.ActionSheetDialog.SheetItemColor;
import com.zallenix.icesnow.dialog.inputdialog;
import com.zallenix.icesnow.skin.BaseActivity;
import java.lang.reflect.Method;

public class webactivity extends BaseActivity
{
	private String web_img_load="";
	private ImageButton view;
	private WebView web;
    private Button look_button_zan;

	
	/*横屏按钮监听器*/
	class LandscapeListener implements OnSheetItemClickListener
	{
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

		@Override
		public void onClick(int which) {
		// Acts only when the screen is currently landscape; in portrait this listener does
		// nothing.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//固定为竖屏

		    kuan_();
		    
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
			int id = v.getId();
			
			if(id == R.id.message_scrollView)
			{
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
				web.reload();
			}
			else if(id==R.id.message)
			{
				ActionSheetDialog ad=new ActionSheetDialog(webactivity.this).builder();
				
				ad.setCancelable(true).setCanceledOnTouchOutside(true)
				.addSheetItem("设置横屏",SheetItemColor.Black, new LandscapeListener())
				.addSheetItem("设置竖屏",SheetItemColor.Black, new PortraitListener()).show();
			}
			else if(id==R.id.content)
			{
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
			
				Intent intent =new Intent(webactivity.this,clas);
				// Passes the current page URL to the next screen under the "code" extra.
				intent.putExtra("code", web.getUrl());
				startActivity(intent);
			}
			else if(id==R.id.popupmenuHorizontalScrollView1)
			{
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
				startActivity(intent);
			}
		}
		
	}
	
	
	//返回上次地址
	class ReloadLastUrlListener implements DialogInterface.OnClickListener
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{	
			dialog.dismiss();
			SharedPreferences sp = getSharedPreferences("web-finish", Activity.MODE_PRIVATE);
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
				web.loadUrl(new StringBuffer().append("http://").append(restoreUrl).toString());
			}
		}
	}
	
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
        private EditText input;

        public FindTextListener(EditText input)
        {
        	this.input = input;
        }
        
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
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
						method.invoke(web, new Object[]{new Boolean(true)});
					
				}
			 catch (Throwable ignored) 
				{
					// optional hidden WebView method; failures are ignored
				}
			
			}
		}

	}

	
}
