/*
 * Shows a pull-to-refresh list of addNei records fetched from Bmob, newest first, ten at a time,
 * and opens a detail screen for a tapped row. onCreate wires the views and listeners and starts
 * the first query through loading(). Pulling down runs load_xia() and pulling up runs
 * LoadMoreTask; their Bmob listeners either rebuild or append to the shared fruitlist that
 * FruitAdapter displays. curPage, shared by those listeners, counts the pages shown so the next
 * load-more skips them, and mHandler ends the list's refresh or load-more state.
 */
package com.zallenix.icesnow.ui;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.zallenix.icesnow.R;
import com.zallenix.icesnow.adapter.Fruit;
import com.zallenix.icesnow.adapter.FruitAdapter;
import com.zallenix.icesnow.adapter.RefreshListView;
import com.zallenix.icesnow.dialog.CustomDialog;
import com.zallenix.icesnow.skin.BaseActivity;
import com.zallenix.icesnow.sql.addNei;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with RefreshListView in onCreate, so the list calls onRefresh on pull-down and
 * onLoadMore on pull-up.
 */
public class neiactivity extends BaseActivity
    implements RefreshListView.OnRefreshListener,RefreshListView.OnLoadMoreListener
{
	
	//申明关闭按钮、添加按钮和回到顶部按钮
	private ImageButton cold_end, cold_add_content, list_top;
	
	
	/**
	 * Spinner for the first load; shown by loading() and hidden when the first page arrives or any
	 * query fails.
	 */
	private ProgressBar load;
	/**
	 * tv_error doubles as a retry button, and tapping the title skin_txt asks whether to scroll to
	 * the top.
	 */
	private TextView tv_error, skin_txt;
	private FrameLayout frame_bar;
	
	private RefreshListView lv;
	/**
	 * The adapter reads this same list object, so every listener clears and refills it in place
	 * instead of replacing it.
	 */
	private List <Fruit> fruitlist = new ArrayList<Fruit> ();
	private FruitAdapter adapter;
	
	/**
	 * Pages already shown, starting at 1; load-more skips 10 rows per page, and it is reset to 1
	 * whenever the first page is reloaded.
	 */
	private int curPage = 1;
	/**
	 * Created with the activity, so its messages are handled on that thread even when posted from
	 * the refresh and load-more worker threads.
	 */
	private  Handler mHandler = new RefreshHandler ();
	/**
	 * These values are the msg.what codes matched by handleMessage: 1 ends load-more and 0 ends
	 * refresh.
	 */
	private static int LOAD_COMPLETE = 1;
	private static int REFRESH_COMPLETE = 0;
	
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		ADRTLogCatReader.onContext (this, "com.aide.ui");
		super.onCreate (savedInstanceState);
		setContentView (R.layout.him_add);
		lv = (RefreshListView) findViewById (R.id.mainaddLinearLayout1);
		cold_end = (ImageButton) findViewById (R.id.him_add_imageview);
		cold_add_content = (ImageButton) findViewById (R.id.mainaddRelativeLayout1);
		list_top = (ImageButton) findViewById (R.id.grid);
		load = (ProgressBar) findViewById (R.id.mainadd_face);
		tv_error = (TextView) findViewById (R.id.main_add_float_button);
		skin_txt = (TextView) findViewById (R.id.him_add_title);
		frame_bar = (FrameLayout) findViewById (R.id.frame_bar);
		//这里的第二个参数是item的layout.ID
		adapter = new FruitAdapter (this, R.layout.slidingmenumain, fruitlist);
		lv.setAdapter (adapter);
		addSwipeFinishLayout ();
		// Must run before loading() below sends the first query.
		Bmob.initialize (this, "YOUR_BMOB_APP_ID");//Bmob 唯一ID  
		loading ();
		lv.setOnRefreshListener (this);
		lv.setOnLoadMoreListener (this);
		// Applies the saved skin colour to frame_bar right away, before the system's own onResume
		// call.
		onResume ();
		// Built after setAdapter, so the header count this listener captures is read from the list
		// as it is set up here.
		lv.setOnItemClickListener (new ItemClickListener ());
		tv_error.setOnClickListener (new RetryClickListener ());
		//上顶部按钮onClick
		list_top.setOnClickListener (new ScrollToTopClickListener ());
		//添加按钮onClick
		cold_add_content.setOnClickListener (new AddClickListener ());
		//一键关闭按钮
		cold_end.setOnClickListener (new CloseClickListener ());
		skin_txt.setOnClickListener (new TopConfirmClickListener ());

	}
	
	class ItemClickListener implements AdapterView.OnItemClickListener
	{

		/**
		 * Read once, when the listener is constructed, and not on each tap.
		 */
		int headerViewsCount = lv.getHeaderViewsCount ();//获取头部视图数量

		public void onItemClick (AdapterView <?> parent, View view, int position, long id)
		{
			try
			{
				// Turns the list position into an adapter index; with one header row, a tap on
				// position 1 opens item 0.
				position -= headerViewsCount;
				addNei tu = new addNei ();
				// The row's object id is copied into an addNei and read back, then passed to
				// neilookactivity under the "sql" extra.
				Fruit fruit = (Fruit) adapter.getItem (position);
				String objectid = fruit.getobg ();

				tu.setObjectId (objectid);

				String obg = tu.getObjectId ();
				Intent intent_sql_look = new Intent (neiactivity.this, neilookactivity.class);
				intent_sql_look.putExtra ("sql", obg);
				startActivity (intent_sql_look);

			}
			catch (Exception e)
			{
				// Any failure in lookup or launch is only printed, and the tap opens nothing.
				e.printStackTrace ();
			}
		}
	}
	
	class RefreshHandler extends Handler
	{  

		public void handleMessage (Message msg)
		{
			// Both cases also refresh the adapter, so rows added by a query become visible when
			// the list leaves its loading state.
			switch (msg.what)
			{
				case 0:
					lv.setOnRefreshComplete ();
					adapter.notifyDataSetChanged ();
					break;
				case 1:
					lv.setOnLoadMoreComplete ();
					adapter.notifyDataSetChanged ();
					break;
			}
		}
	}
	
	// 返回键
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event)
	{
		// Back closes the screen with the same transition as the close button; every other key
		// goes to the default handling.
		if (keyCode == event.KEYCODE_BACK)
		{
			finish ();
			overridePendingTransition (R.anim.slide_left_out, R.anim.buttom);  
			return false;
		}
		return super.onKeyDown (keyCode, event); 
	}
	/*添加按钮*/
	class AddClickListener implements View.OnClickListener
	{

		public void onClick (View p1)
		{
			Intent i = new Intent (neiactivity.this, neiaddactivity.class);
			// Request code 1 is the one onActivityResult checks; a RESULT_OK reply reloads the
			// first page.
			startActivityForResult (i, 1);
			overridePendingTransition (R.anim.slide_left_out, R.anim.buttom);   //Activity切换动画(依次执行)
		}
	}
	
	class CloseClickListener implements View.OnClickListener
	{

		public void onClick (View p1)
		{
			finish ();
			overridePendingTransition (R.anim.slide_left_out, R.anim.buttom);  
		}


	}
	
	class TopConfirmClickListener implements View.OnClickListener
	{

		public void onClick (View p1)
		{
			CustomDialog.Builder builder = new CustomDialog.Builder (neiactivity.this);
			builder.setMessage ("确定回到顶部？");  
			builder.setTitle ("提示");

			// Confirming dismisses the dialog and jumps to the first row, and cancelling only
			// dismisses it.
			builder.setPositiveButton ("确定", new ConfirmTopDialogListener ());

			builder.setNegativeButton ("取消", new CancelTopDialogListener ());

			builder.create ().show (); //show一个dialog
		}
		class ConfirmTopDialogListener implements DialogInterface.OnClickListener
		{

			public void onClick (DialogInterface p1, int p2)
			{
				p1.dismiss ();//dialog消失

				lv.setSelection (0);
			}

		}
		class CancelTopDialogListener implements DialogInterface.OnClickListener
		{

			public void onClick (DialogInterface p1, int p2)
			{
				p1.dismiss ();

			}

		}

	}
	//返回顶部
	class ScrollToTopClickListener implements View.OnClickListener
	{

		public void onClick (View p1)
		{
			// Jumps to the first row and hides this button; the next refresh or load-more shows it
			// again if the list is not at the top.
			lv.setSelection (0);

			list_top.setVisibility (View.GONE);
		}

	}

	public void onRefresh ()
	{

		// Shows the back-to-top button only when the first visible row is not row 0.
		if (lv.getFirstVisiblePosition () == 0) list_top.setVisibility (View.GONE);
		else  list_top.setVisibility (View.VISIBLE);

		// Work runs off the UI thread so the two-second wait in RefreshTask does not block it.
		new Thread (new RefreshTask ()).start ();
	}
	/*下拉刷新*/
	class RefreshTask implements Runnable
	{

		public void run ()
		{
		
			load_xia ();
			try
			{
				// The wait and the REFRESH_COMPLETE message run apart from the query result, which
				// arrives separately in ReloadListener.
				Thread.sleep (2000);
				mHandler.sendEmptyMessage (REFRESH_COMPLETE);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace ();
			}
		}
	}

	public void onLoadMore ()
	{

		if (lv.getFirstVisiblePosition () == 0) list_top.setVisibility (View.GONE);
		else  list_top.setVisibility (View.VISIBLE);

		new Thread (new LoadMoreTask ()).start ();
	}

	/*上拉加载程序*/
	class LoadMoreTask implements Runnable
	{
		public void run ()
		{
			BmobQuery <addNei> query = new BmobQuery <addNei> ();    //Bmob其他属性查询
			query.order ("-createdAt");  //按创建时间倒序加载
			// Skips the rows already shown; with curPage 1 it skips 10 and fetches rows 11 to 20,
			// and then curPage becomes 2.
			query.setSkip (10 * curPage);
			query.setLimit (10);
			query.findObjects (new LoadMoreListener ());
		}
		/**
		 * On success, appends the next page; on failure, swaps the spinner for the retry text.
		 * Both signal LOAD_COMPLETE, so a later scroll can load more again.
		 */
		class LoadMoreListener extends FindListener <addNei>
		{

			public void done (List <addNei> object, BmobException e)
			{

				if (e == null)
				{

					// Each record becomes a Fruit with a fixed icon; toString is called on the
					// count getters, so they must not return null.
					for (addNei tu:object)
					{
						fruitlist.add (new Fruit (tu.getName (), tu.getAddress (), R.drawable.ic_tip_right_finish_img, 
												  tu.getObjectId (), "", tu.getno_love ().toString (), tu.getzan ().toString (), 
												  tu.getlook ().toString (), tu.getif (), tu.getcommen ().toString ()));

					}
					// An empty page means no more rows, so a custom toast from the web_activity
					// layout says the end is reached.
					if (object.size () == 0)
					{
						LayoutInflater inflater=getLayoutInflater();
						View layout=inflater.inflate(R.layout.web_activity,
													 null);
						
						Toast v=new Toast(getApplicationContext());


						v.setView(layout);

						TextView toast_txt=(TextView)layout.findViewById(R.id.webactivityTextView1);


						toast_txt.setText("到底了\uD83C\uDF43"); 

						v.show();
					}
					adapter.notifyDataSetChanged ();
					++curPage;
					mHandler.sendEmptyMessage (LOAD_COMPLETE);
				}
				else
				{
					// On failure the list keeps its rows, curPage stays the same, and the error
					// text is shown so the user can retry.
					load.setVisibility (View.GONE);        
					tv_error.setVisibility (View.VISIBLE);
					tv_error.setText (R.string.error_text);
					mHandler.sendEmptyMessage (LOAD_COMPLETE);
				}
			}
		}

	}

	// 设置第一次进入时进行网络加载
	public void loading ()
	{
		load.setVisibility (View.VISIBLE);

		//*********(查询数据库)*******************//
		BmobQuery  <addNei> query = new BmobQuery <addNei> ();    //Bmob其他属性查询
		// Fetches the newest ten rows; load-more continues from this page.
		query.order ("-createdAt");  //按创建时间倒序加载
		query.setLimit (10);
		query.findObjects (new InitialLoadListener ());
	}

	/**
	 * Fills the first page on entry or on retry, in place of any rows shown, then sets the list
	 * entry animation.
	 */
	class InitialLoadListener extends FindListener <addNei>
	{

		public void done (List <addNei> object, BmobException e)
		{

			if (e == null)
			{
				// Clearing and resetting curPage here lets a retry after a partial load start
				// again from the first page.
				fruitlist.clear ();
				curPage = 1;

				for (addNei tu:object)
				{
					
					fruitlist.add (new Fruit (tu.getName (), tu.getAddress (), R.drawable.ic_tip_right_finish_img, 
											  tu.getObjectId (), "", tu.getno_love ().toString (), tu.getzan ().toString (),
											  tu.getlook ().toString (), tu.getif (), tu.getcommen ().toString ()));
					// Notified once per added row, so the list updates as it fills.
					adapter.notifyDataSetChanged ();
				}

				load.setVisibility (View.GONE);

				// Sets the entry animation for the rows just loaded.
				success_anim ();
			}
			else
			{
				load.setVisibility (View.GONE);
				tv_error.setVisibility (View.VISIBLE);
				tv_error.setText (R.string.error_text);
			}
		}

	}


	/*以下是 再次调用数据库*/
	public void load_xia ()
	{

		BmobQuery <addNei> query = new BmobQuery<addNei> ();    //Bmob其他属性查询
		query.order ("-createdAt");  //按创建时间倒序加载
		query.setLimit (10);
		query.findObjects (new ReloadListener ());
	}

	class ReloadListener extends FindListener <addNei>
	{

		public void done (List <addNei> object, BmobException e)
		{

			if (e == null)
			{
				// Empties the list right away, so old rows disappear before the new page is added.
				fruitlist.clear ();  
				adapter.notifyDataSetChanged (); 
				tv_error.setVisibility (View.GONE);
				// Resetting to 1 makes the next load-more skip only the rows just reloaded.
				curPage = 1;
				for (addNei tu:object)
				{
					fruitlist.add (new Fruit (tu.getName (), tu.getAddress (), R.drawable.ic_tip_right_finish_img, 
											  tu.getObjectId (), "", tu.getno_love ().toString (), tu.getzan ().toString (), 
											  tu.getlook ().toString (), tu.getif (), tu.getcommen ().toString ()));

					adapter.notifyDataSetChanged ();
				}
				success_anim ();
			}
			else
			{
				load.setVisibility (View.GONE);        
				tv_error.setVisibility (View.VISIBLE);
				tv_error.setText (R.string.error_text);
			}
		}

	}


	/*点击错误提示重新加载*/
	class RetryClickListener implements View.OnClickListener
	{

		public void onClick (View p1)
		{
			// Starts the first-page query again and hides the error text while it runs.
			loading ();
			tv_error.setVisibility (View.GONE);
		}


	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case 1:
				// Only a RESULT_OK reply reloads; a cancelled add leaves the list as it was.
				if (resultCode == RESULT_OK)
				{
					load_xia ();
					lv.setSelection (0);
				}
				break;
			default:
				break;
		}
	}
	
	public void success_anim ()
	{
		Animation anim = AnimationUtils.loadAnimation (this, R.anim.list_anim_layout);  
		LayoutAnimationController controller = new LayoutAnimationController (anim);
		// Each row starts its animation 0.4 of the animation's duration after the row before it,
		// from first row to last.
		controller.setDelay (0.4f);         //动画间隔时间
		controller.setOrder (LayoutAnimationController.ORDER_NORMAL);
		lv.setLayoutAnimation (controller);
	}
	
	//以下是 主题颜色
	@Override
	public void onResume ()
	{
		super.onResume ();    //加载皮肤
		
		SharedPreferences preferences = getSharedPreferences ("zallenix_skin", Activity.MODE_PRIVATE);
		// Reads the skin choice saved under "color", using "1" when none is stored.
		String color = preferences.getString ("color", "1");

		// Values "1" to "9" each set their own colour, and any other value falls back to the same
		// colour as "1".
		if (color.equals ("1")) frame_bar.setBackgroundColor (Color.parseColor ("#00c500"));    //自然绿
		else if (color.equals ("2")) frame_bar.setBackgroundColor (Color.parseColor ("#4d4d4d")); //稳重灰
		else if (color.equals ("3")) frame_bar.setBackgroundColor (Color.parseColor ("#fd5858"));  //热情红
		else if (color.equals ("4")) frame_bar.setBackgroundColor (Color.parseColor ("#00c6ff")); //清澈蓝
		else if (color.equals ("5")) frame_bar.setBackgroundColor (Color.parseColor ("#fd9700")); //亮橙色
		else if (color.equals ("6")) frame_bar.setBackgroundColor (Color.parseColor ("#01D4C0")); //活力浅青色
		else if (color.equals ("7")) frame_bar.setBackgroundColor (Color.parseColor ("#E7EA00")); //活泼黄色
		else if (color.equals ("8")) frame_bar.setBackgroundColor (Color.parseColor ("#ff69ff")); //萌妹纸
		else if (color.equals ("9")) frame_bar.setBackgroundColor (Color.parseColor ("#4e80ff")); //宝石蓝 
		else  frame_bar.setBackgroundColor (Color.parseColor ("#00c500"));

	}
}
