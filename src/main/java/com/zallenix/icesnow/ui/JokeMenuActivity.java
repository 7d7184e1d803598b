/*
 * Shows a small grid menu over a joke with share, copy, refresh and report actions, filled from
 * intent extras and closed on any chosen action, a background touch, or the back or menu key.
 * onCreate builds the grid from two parallel arrays, reads the joke text and ids, and wires the
 * listeners. Grid positions select the action in MenuItemClickListener. Reporting goes through a
 * confirm dialog, then ju_bao saves a Jubao record whose callback closes the menu.
 */
package com.zallenix.icesnow.ui;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.zallenix.icesnow.R;
import com.zallenix.icesnow.dialog.CustomDialog;
import com.zallenix.icesnow.sql.Jubao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JokeMenuActivity extends Activity{

	/**
	 * Labels and icons are parallel arrays: index i of each becomes grid position i, which the
	 * click switch maps to share, copy, refresh and report in that order.
	 */
	private String[] txt_tip = {"分享内容","复制内容","刷新","举报"};
	private int[] txt_img = {R.drawable.ic_joke_menu_friend_img,R.drawable.ic_joke_menu_copy_img,R.drawable.ic_joke_menu_reload_img,R.drawable.ic_joke_menu_denger_img};
	private GridView gv;
	private RelativeLayout relative;
	private List<Map<String,Object>> data_list;
	private SimpleAdapter sim_adapter;
	/**
	 * These defaults are overwritten in onCreate by intent extras, which can be null when the
	 * caller omits them.
	 */
	private String content = "";
	private String id = "";
	private String obg = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joke_menu);
		relative = (RelativeLayout) findViewById(R.id.joke_menu_relative);
		gv = (GridView) findViewById(R.id.joke_menu_gv);
		data_list  = new ArrayList<Map<String, Object>>();
		
		//获取数据
		getgvdata();
		
		//新建适配器
        String [] from ={"image","tip"};
        int [] to = {R.id.image_,R.id.tip_};
        // Each map's "image" and "tip" values are bound to R.id.image_ and R.id.tip_ in
        // view_menu_gridview, so data_list must be filled before this adapter is set.
        sim_adapter = new SimpleAdapter(this, data_list, R.layout.view_menu_gridview, from, to);
        //配置适配器
        gv.setAdapter(sim_adapter);
        
        //接收传入的数据
        Intent intent = getIntent();
        try{
        	content = intent.getStringExtra("content");
            obg = intent.getStringExtra("obg");
            id = intent.getStringExtra("id");
		}catch (Exception e) {
			e.printStackTrace();
		}
        //对gridview进行监听
        gv.setOnItemClickListener(new MenuItemClickListener());
        
        //对背景布局设置触摸监听器
        relative.setOnTouchListener(new TouchDismissListener2());
	}

	//自定义收集九宫格数据方法
	public List<Map<String, Object>> getgvdata(){
		// The loop runs over txt_img's length, so txt_tip needs at least as many entries.
		for(int i = 0;i<txt_img.length;i++){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image",txt_img[i]);
			map.put("tip",txt_tip[i]);
			data_list.add(map);
		}
		return data_list;
	}
	
	//举报方法
	public void ju_bao(){
		// Without obg there is nothing to report, so the menu shows a failure toast and closes
		// instead of saving.
		if(obg == null || obg.equals("")){
			mytoast("举报失败，该条笑话可能已被删除");
			ends();
			return;
		}
		Jubao jubao = new Jubao();
		// id and obg are joined with no separator, so id "a1" and obg "b2" store the name "a1b2".
		jubao.setName(id + obg);
		// The save is asynchronous, and the menu stays open until ReportSaveListener closes it.
		jubao.save(new ReportSaveListener());
	}
	
	/**
	 * 自定义toast方法，用布局mytoast显示传入的文字
	 */
	public void mytoast(String s){
		LayoutInflater l = getLayoutInflater();
        View view = l.inflate(R.layout.mytoast, null);
		
        //定义toast的对象，并设置视图和位置
		Toast toast = new Toast(getApplicationContext());
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0,0);
		
		TextView txt = (TextView) view.findViewById(R.id.toast_txt);
		txt.setText(s);
		toast.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//监听返回键和菜单键的点击事件，按下时关闭菜单
		if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)){
			ends();
		} else {
			return super.onKeyDown(keyCode,event);
		}
		return false;
	}
	
	/**
	 * 公共退出方法
	 */
	public void ends(){
		finish();
		// The transition is set right after finish so the menu leaves with the top/bottom
		// animation.
		overridePendingTransition( R.anim.top,R.anim.buttom );
	}
	
	
	//自定义gridview监听其类
	class MenuItemClickListener implements AdapterView.OnItemClickListener {
        //点击之后，系统会帮我们获得这个点击之后相应的子view，位置，和该view所在的adapter 的id.
        private final JokeMenuActivity activity=JokeMenuActivity.this;
        @Override
        public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
        	switch (position) {
			case 0://分享
				// The share and copy actions both append an app signature line to the joke text.
				String content_content = content + "\n  ---来自看点笑话APP";
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain"); // 纯文本
				intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
				intent.putExtra(Intent.EXTRA_TEXT, content_content);
				// The chooser lets the user pick a target app for the plain-text share.
				intent = Intent.createChooser(intent, "分享");
				activity.startActivity(intent);
				ends();
				break;
			case 1://复制
				ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
				content_content = content + "\n  ---来自看点笑话APP";
				cm.setText(content_content);
				mytoast("复制成功！");
				ends();
				break;
			case 2://刷新
				Intent intent2 = new Intent();
				intent2.putExtra("data_return", "hello,FirstActivity");
				// RESULT_OK plus an extra gives the starting activity a result when this menu
				// finishes.
				setResult(RESULT_OK, intent2);
				ends();
				break;
			case 3://举报
				CustomDialog.Builder builder = new CustomDialog.Builder(activity);
				builder.setMessage("确定要举报吗？");
				builder.setTitle("提示");
				builder.setPositiveButton("确定",new ConfirmReportListener());
				builder.setNegativeButton("取消",new CancelReportListener());
				builder.create().show();
				
				// Report does not close the menu here: the dialog buttons decide whether it closes
				// now or after the save.
				break;
			default:
				break;
			}
        }
        class ConfirmReportListener implements
		android.content.DialogInterface.OnClickListener {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// ju_bao closes the menu on every path, either at once or from the save callback.
				ju_bao();
			}
		}
        class CancelReportListener implements
		android.content.DialogInterface.OnClickListener {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Cancelling a report closes the whole menu, not just the dialog.
				ends();
				}
			}
	}
	class ToastPositionListener implements AdapterView.OnItemClickListener {

		private final JokeMenuActivity activity=JokeMenuActivity.this;
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int
		        position, long id) {
		//通过show函数来显示点击位置
		    Toast.makeText( activity, ":"+position,Toast.LENGTH_SHORT).show();
		}
	}
	
	//自定义触摸关闭activity类
	class TouchDismissListener implements View.OnTouchListener{
		
		private final JokeMenuActivity activity=JokeMenuActivity.this;
		
		@Override
		public boolean onTouch(View p1, MotionEvent p2) {
			if ( p2.getAction() == MotionEvent.ACTION_DOWN)activity.ends();
			return false;
		}
	}
	
	//自定义背景触摸关闭activity类
	class TouchDismissListener2 implements View.OnTouchListener{
	
		private final JokeMenuActivity activity = JokeMenuActivity.this;

		@Override
		public boolean onTouch(View p1, MotionEvent p2) {
			// Any touch-down on the background closes the menu. Returning false leaves the event
			// unconsumed.
			if(p2.getAction() == MotionEvent.ACTION_DOWN) activity.ends();
			return false;
		}
	}
	
	//自定义举报结果接受类
	class ReportSaveListener extends SaveListener<String>{
		//自定义数据请求接口
		
		private final JokeMenuActivity activity = JokeMenuActivity.this;
		
		//数据请求后，该接口回来执行的操作
		@Override
		public void done(String objectId, BmobException e) {
			//e不为空则操作失败，反之操作成功
			if(e == null) {
				// The toast uses the application context, so it still shows after the activity
				// finishes.
				activity.ends();
				mytoast("举报成功！感谢您的举报！我们将尽快处理。");
			}else {
				activity.mytoast("举报失败");
				activity.ends();
			}
		}
	}
}
