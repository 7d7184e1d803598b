package com.zallenix.icesnow.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenix.icesnow.R;
import com.zallenix.icesnow.dialog.ActionSheetDialog;
import com.zallenix.icesnow.dialog.ActionSheetDialog.OnSheetItemClickListener;
import com.zallenix.icesnow.dialog.ActionSheetDialog.SheetItemColor;
import com.zallenix.icesnow.dialog.CustomDialog;
import com.zallenix.icesnow.skin.BaseActivity;
import java.lang.reflect.Method;

/**
 * Activity that hosts the page view. Three long-press listener variants offer the same save/copy
 * sheet. They differ in whether ".png" is appended to ur and in how the "copied" toast is built.
 */
public class webactivity extends BaseActivity {
	
	private ImageButton view;
	/**
	 * URL of the most recent image save request. It stays empty until the first save and is
	 * overwritten by every later one.
	 */
	private String ur = "";
	
	
	 class ImageLongClickListener3 implements View.OnLongClickListener {  
	        @Override
	        public boolean onLongClick(View v) {  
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

	            	SaveConfirmListener(HitTestResult hitTestResult) {
	            		result = hitTestResult;
	            	}
	            }
	            
	        }  
	          
	        class CopyUrlClickListener implements OnSheetItemClickListener {  
	          
	            private final HitTestResult result;  
	            CopyUrlClickListener(HitTestResult hitTestResult) {  
	                result = hitTestResult;  
	            }  
	              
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
	          
	        @Override
	        public boolean onLongClick(View v) {  
	            WebView webView = (WebView) v;  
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
	          
	        class SaveImageNameClickListener implements OnSheetItemClickListener {  
	          
	        	private final HitTestResult result;  
	            
	            
				SaveImageNameClickListener(HitTestResult hitTestResult) {  
					result = hitTestResult;
	            }  	         
	            @Override  
	            public void onClick(int which) {  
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

	            	SaveNameNoRemindListener(SharedPreferences preferences, HitTestResult hitTestResult) {
	            		setting = preferences;
	            		result = hitTestResult;
	            	}
	            }

	            class SaveNameConfirmListener implements DialogInterface.OnClickListener {

	            	private final HitTestResult result;

	            	@Override
	            	public void onClick(DialogInterface dialog, int which) {
	            		dialog.dismiss();

	            		new MyTask().execute(result.getExtra());

	            		ur = result.getExtra() + ".png";
	            	}

	            	SaveNameConfirmListener(HitTestResult hitTestResult) {
	            		result = hitTestResult;
	            	}
	            }
	            
	        }
	       
	        class CopyUrlNameClickListener implements OnSheetItemClickListener {  
	          
	            private final HitTestResult result;  
	              
	            CopyUrlNameClickListener(HitTestResult hitTestResult) {  
	                result = hitTestResult;  
	            }  
	              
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
	        @Override
	        public boolean onLongClick(View v) {  
	             
	            WebView mWebview = (WebView) v;  
	            HitTestResult hitTestResult = mWebview.getHitTestResult();  
	            if (hitTestResult == null) {  
	                return false;  
	            }  
	             
	            
	            int i = hitTestResult.getType();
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
	        			webView.findAll(inputWindow.getText().toString());
	        			try {
	        				// setFindIsUp 为隐藏接口，通过反射调用以显示查找结果
	        				Method method = WebView.class.getMethod("setFindIsUp", boolean.class);
	        				// Any failure here is swallowed. The findAll call above has already
	        				// run either way.
	        				method.invoke(webView, true);
	        			} catch (Throwable e) {
	        			}
	        		}
	        	}

	        	FindTextClickListener(EditText text) {
	        		inputWindow = text;
	        	}
	        }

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
	        		webView.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
	        	}
	        }

	        class TextSizeSmallerListener implements OnSheetItemClickListener {

	        	@Override
	        	public void onClick(int which) {
	        		webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
	        	}
	        }

	        class TextSizeNormalListener implements OnSheetItemClickListener {

	        	@Override
	        	public void onClick(int which) {
	        		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
	        	}
	        }

	        class TextSizeLargerListener implements OnSheetItemClickListener {

	        	@Override
	        	public void onClick(int which) {
	        		webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
	        	}
	        }
	          
	           class SaveImageMenuListener implements OnSheetItemClickListener {  
	          	private final HitTestResult result;
	        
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

	            	SaveMenuNoRemindListener(SharedPreferences preferences, HitTestResult hitTestResult) {
	            		setting = preferences;
	            		result = hitTestResult;
	            	}
	            }

	            class SaveMenuConfirmListener implements DialogInterface.OnClickListener {

	            	private final HitTestResult result;

	            	@Override
	            	public void onClick(DialogInterface dialog, int which) {
	            		dialog.dismiss();
	            		new MyTask().execute(result.getExtra());

	            		ur = result.getExtra() + ".png";
	            	}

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
	           
	            CopyToastListener(HitTestResult hitTestResult) {  
	                result = hitTestResult;  
	            }  
	            
	            @SuppressWarnings("deprecation")
				@Override  
	            public void onClick(int which) {  
	            	ClipboardManager cbm = (ClipboardManager)webactivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
	            	cbm.setText(result.getExtra());	            
	     
	           
	              mytoast("已复制到剪切板");
	    
	               
	            }  
	        }  
	       
	    }

	
}
