/*
 * Saves skin choices as resource ids in private SharedPreferences and applies them to views, using
 * two separate preference files: setValue writes the file that setTitle reads, and setbk writes
 * the file that setTitl reads. Each apply method looks up views by id in the given activity, so it
 * must run after that activity's layout containing those ids is set. Otherwise the lookup returns
 * null and the view throws on use.
 */
package com.zallenix.icesnow.skin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zallenix.icesnow.R;

public class Define {
	
	public static final String SHARED_PREFERENCES_NAME ="andnav_preferences"; 
	public static final String SHARED_PREFERENCES_NAM ="andnav_preference"; 
	//创建背景图片和标题ID
    public static final String PREF_THEME_RESID_ID = "theme_resid";
    public static final String TITLE_ID = "title_id";
    //创建AboutActivity中的背景图片和按钮
    public static final String PREF_THEME_RESID_I = "theme_resi";
    public static final String TITLE_I = "title_i";
 
	/*activity的页面换肤*/
	public static void setTitle(Activity act) {
	    SharedPreferences settings = act.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
	    RelativeLayout layout = (RelativeLayout) act.findViewById(R.id.about_list);
	    FrameLayout layouts=(FrameLayout) act.findViewById(R.id.frame_bar);
	    // Only TITLE_ID is read here, and one id colours both the list and the bar. If nothing has
	    // been saved yet, the background color resource is used.
	    int pref_themeresid = settings.getInt(TITLE_ID, R.color.background);
	    layout.setBackgroundResource(pref_themeresid);
	    layouts.setBackgroundResource(pref_themeresid);	   
	}
		
	/*保存ID*/
	public static void setValue(Activity act, int residBackground, int residTitle) {
		//SharedPreferences.Editor编辑器是用于保存键 - 值对的接口调用。请注意，你必须调用commit() 
		//或apply() 方法提交更改到的SharedPreferences。
	    SharedPreferences.Editor editor = act.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
	    editor.putInt(PREF_THEME_RESID_ID, residBackground);
	    editor.putInt(TITLE_ID, residTitle);
	    // commit writes the pair to storage synchronously on the calling thread.
	    editor.commit();
	}
	
	/*AboutActivity的页面换肤*/
	public static void setTitl(Activity act) {
	    SharedPreferences settings = act.getSharedPreferences(SHARED_PREFERENCES_NAM, Context.MODE_PRIVATE);
	    Button button = (Button) act.findViewById(R.id.activityaboutTextView1);
	    Button imag = (Button) act.findViewById(R.id.activityaboutImageView1);
	    // Falls back to the dialog_background drawable when setbk has not yet saved a TITLE_I
	    // value.
	    int pref_themeresid = settings.getInt(TITLE_I, R.drawable.dialog_background);
	    button.setBackgroundResource(pref_themeresid);
	    imag.setBackgroundResource(pref_themeresid);	   
	}
		
	/*保存ID*/
	public static void setbk(Activity acti, int res1, int res2) {
	    SharedPreferences.Editor editor = acti.getSharedPreferences(SHARED_PREFERENCES_NAM, Context.MODE_PRIVATE).edit();
	    editor.putInt(PREF_THEME_RESID_I, res1);
	    editor.putInt(TITLE_I, res2);
	    editor.commit();
	}
	
}
