/*
 * Shows a list of addSchool records fetched from Bmob, newest first and ten per page, with
 * pull-to-refresh and load-more paging. The first page comes from loading(), pull-to-refresh from
 * load_xia(), and later pages from LoadMoreTask. Their FindListener callbacks write into the
 * shared fruitlist and curPage, then call notifyDataSetChanged on the adapter. Refresh and
 * load-more only end when RefreshHandler receives message 0 or 1. Item taps open a detail screen,
 * and a successful return from the add screen reloads the list and scrolls to the top.
 */
package com.zallenix.icesnow.ui;

import adrt.ADRTLogCatReader;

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
import com.zallenix.icesnow.sql.addSchool;

import java.util.ArrayList;
import java.util.List;

public class schoolactivity extends BaseActivity implements RefreshListView.OnRefreshListener, RefreshListView.OnLoadMoreListener{/*实现OnRefreshListener,OnLoadMoreListener，启用刷新和加载核心方法*/
        
		/**
		 * Rows shown by the adapter. The adapter is built over this same list, so the callbacks
		 * change it in place and then call notifyDataSetChanged rather than making a new adapter.
		 */
		private List<Fruit> fruitlist=new ArrayList<Fruit>();
	    private FruitAdapter adapter;
		
	    private ImageButton cold_end;
	    
	    private ImageButton cold_add_content;
	    
	    private ImageButton list_top;

	    private ProgressBar load;
		
	    private TextView tv_error;
	    
	    private TextView skin_txt;

	    private FrameLayout frame_bar;

	    private RefreshListView lv;

	    /**
	     * Count of pages already in fruitlist. It starts at 1 because the first load fetches page
	     * one, and each reload sets it back to 1.
	     */
	    private int curPage = 1;
	    
	    /**
	     * Values for Message.what. The handler switch matches them as the literals 1 (load-more
	     * done) and 0 (refresh done), so changing them here also means changing those cases.
	     */
	    private static int LOAD_COMPLETE = 1;
	    
	    private static int REFRESH_COMPLETE = 0;

	    /**
	     * The handler is created with the activity, so it is bound to that thread's looper. Worker
	     * threads post to it, and it ends the list's refresh and load-more indicators.
	     */
	    private Handler mHandler = new RefreshHandler();

        
		@Override/*主方法*/
        public void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this,"com.aide.ui");
                super.onCreate(savedInstanceState);
        setContentView(R.layout.bmob_update_dialog);/* XML*/
        
        lv = (RefreshListView) findViewById(R.id.bmob_update_content);
        
        cold_end = (ImageButton) findViewById(R.id.bmob_update_wifi_indicator);
        
        cold_add_content = (ImageButton) findViewById(R.id.bmob_update_id_close);
        
        list_top = (ImageButton) findViewById(R.id.bmob_update_id_ignore);
        
        load = (ProgressBar) findViewById(R.id.bmob_update_id_check);
        
        tv_error = (TextView) findViewById(R.id.bmob_update_id_cancel);
        
        skin_txt = (TextView) findViewById(R.id.bmobupdatedialogLinearLayout1);
        
      
      
        
        frame_bar = (FrameLayout) findViewById(R.id.frame_bar);
        

        // The adapter must be in place before loading() runs, because the query callback calls
        // notifyDataSetChanged on it.
        adapter = new FruitAdapter(schoolactivity.this,R.layout.slidingmenumain, fruitlist);/*显示列表，（文件名,连接的LIST）*/
        
        lv.setAdapter(adapter);/*关联ID和类，启用下拉显示*/
        
        addSwipeFinishLayout();/*启用滑动关闭*/
        

        Bmob.initialize(this, "YOUR_BMOB_APP_ID");/*初始化云数据*/

        // The first query starts before the refresh and load-more listeners are attached, and it
        // only fills the list once it returns.
        loading();/*开始加载*/
       

        
        lv.setOnRefreshListener(this);/*启用刷新*/
        
        lv.setOnLoadMoreListener(this);/*启用加载*/
        
        // Applies the saved bar colour straight away, in addition to the system's own onResume
        // call.
        onResume();
        
        // The listener reads lv.getHeaderViewsCount() once, when it is built here, so the header
        // count must already be settled at this point.
        lv.setOnItemClickListener(new ItemClickListener());/*文章列表回调*/


        
        //给错误提示添加点击事件，点击后可重新加载
        tv_error.setOnClickListener(new RetryClickListener());/*"加载失败:"点击后可重新加载*/
        
        //返回顶部按键
        list_top.setOnClickListener(new ScrollTopClickListener());
        /*快速返回顶部*/
	     
        cold_add_content.setOnClickListener(new AddClickListener());/*启动添加信息活动，按+号添*/
        
        cold_end.setOnClickListener(new CloseClickListener());/*关闭*/
        
        
        skin_txt.setOnClickListener(new BackToTopClickListener());/*标题栏*/
        
        
        
    }
	@Override/*刷新数据*/
	  public void onRefresh(){
	  //启动新线程，刷新数据
	  if(lv.getFirstVisiblePosition()==0){
	  list_top.setVisibility(View.GONE);
	  }else{
	  list_top.setVisibility(View.VISIBLE);
	  }
	  // The refresh query and its fixed two-second wait run off the UI thread.
	  new Thread(new RefreshTask()).start();
	  }
	  
	    @Override/*加载数据*/
	    public void onLoadMore(){
	    //启动新线程，加载更多数据
	    if(lv.getFirstVisiblePosition()==0){
        list_top.setVisibility(View.GONE);
        }else{
        list_top.setVisibility(View.VISIBLE);
        }
        new Thread(new LoadMoreTask()).start();
        
	        
	    }
	    
	    
	    /**
	     * Shows the progress bar and requests the newest 10 records ordered by descending
	     * createdAt. InitialLoadListener then replaces the rows and hides the bar.
	     */
	    public void loading(){/*加载数据*/
	    	load.setVisibility(View.VISIBLE);
	    //第一次查询数据显示
	    BmobQuery<addSchool> query = new BmobQuery<addSchool>();
        //按时间降序查询
        query.order("-createdAt");
        //设置每页数据个数
        query.setLimit(10);
        //设置查询数据
        query.findObjects(new InitialLoadListener());
	    }
	    
	    /**
	     * Same query as loading(), but without the progress bar. ReloadListener swaps the rows in
	     * and clears the error text.
	     */
	    public void load_xia(){
            BmobQuery<addSchool> query = new BmobQuery<addSchool>();
            //按时间降序查询
            query.order("-createdAt");
            //设置每页数据个数
            query.setLimit(10);
            //设置查询数据
            query.findObjects(new ReloadListener());
	    	
	    }
	    
	    
	    
	    
	    
	    
	    //刷新数据
        class RefreshTask implements Runnable{
            /**
             * load_xia() only starts the query and returns at once. The refresh indicator is
             * therefore ended by the message sent after the fixed 2000 ms wait, whether or not the
             * query has finished. If the sleep is interrupted, no message is sent.
             */
            public void run() {
            load_xia();
            try {
            //如果数据加载的快，人为控制暂停2秒再进行通知列表更新
            Thread.sleep(2000);
            mHandler.sendEmptyMessage(REFRESH_COMPLETE);
            } catch (InterruptedException e) {
            e.printStackTrace();
            }
            }
            }
        
        //重新加载数据，延时2秒后通知刷新完成
        class DelayedReloadTask implements Runnable{
            /**
             * Same steps as RefreshTask: start a reload, wait 2000 ms, then post REFRESH_COMPLETE.
             */
            public void run() {
            load_xia();
            try {
            Thread.sleep(2000);
            mHandler.sendEmptyMessage(REFRESH_COMPLETE);
            } catch (InterruptedException e) {
            e.printStackTrace();
            }
            }
            }
        
        class LoadMoreTask implements Runnable{
        	/**
        	 * Skips 10*curPage rows to reach the next page. For example, with curPage 1 the query
        	 * skips 10 and returns rows 11–20, and on success curPage becomes 2, so the next
        	 * request skips 20.
        	 */
        	public void run() {         
        	//加载更多数据到列表
        	BmobQuery<addSchool> query = new BmobQuery<addSchool>();
	        //按时间降序查询
	        query.order("-createdAt");
	        //设置每页数据个数
	        query.setSkip(10*curPage);
	        query.setLimit(10);
	        //设置查询数据
	        query.findObjects(new LoadMoreQueryListener());
        
        	}
        	class LoadMoreQueryListener extends FindListener<addSchool> {
        		  @Override
        		  public void done(List<addSchool> object, BmobException e) {
        		    if(e==null){
        		      for (addSchool addSchool : object) {
        		    	  // Each result is appended after the rows already shown. toString is
        		    	  // called on the no_love, zan, look and commen values, so each of them
        		    	  // must be non-null.
        		    	  fruitlist.add(new Fruit(addSchool.getName(),addSchool.getAddress(),R.drawable.ic_tip_right_finish_img,addSchool.getObjectId(),"",addSchool.getno_love().toString(),addSchool.getzan().toString(),addSchool.getlook().toString(),addSchool.getif(),addSchool.getcommen().toString()));
        		      
        		      }
        		    	 
        		      
        		      // An empty page shows a toast built from a custom inflated view instead of a
        		      // plain text toast.
        		      if(object.size()==0){
        		    	  
					  LayoutInflater lan =  getLayoutInflater();  
					  View vv = lan.inflate(R.layout.web_activity,null); 
					  Toast toast = new Toast(getApplicationContext());  
					  toast.setView(vv);  
					  TextView ivv = (TextView)vv.findViewById(R.id.open_flat);
					  ivv.setText("到底了\uD83C\uDF43");
					  toast.show();
        		      
        		      }
        		      adapter.notifyDataSetChanged();
        		      // curPage goes up after every successful page, including an empty one, and
        		      // LOAD_COMPLETE is sent in both cases.
        		      curPage ++;
        		      //通知列表更新数据
        		      mHandler.sendEmptyMessage(LOAD_COMPLETE);

        		      
        		    }else{

        		    	// On failure the progress bar hides and the error text becomes the
        		    	// tap-to-retry target; the load-more completes so it can run again.
        		    	load.setVisibility(View.GONE);// 加载失败,请点击屏幕再试一次
        		    	tv_error.setVisibility(View.VISIBLE);// 加载失败,请点击屏幕再试一次
      				  tv_error.setText(R.string.error_data_retry);// 加载失败,请点击屏幕再试一次
      				  mHandler.sendEmptyMessage(LOAD_COMPLETE);
        		    }
        		  }
        		}
        }


        //刷新更新UI
	    class RefreshHandler extends Handler{
	    /**
	     * Runs on the handler's looper thread. Case 0 ends the pull-to-refresh state and case 1
	     * ends the load-more state, and both refresh the adapter. Any other value is ignored.
	     */
	    public void handleMessage(Message msg) {
	    switch (msg.what) {
	    //通知更新数据
	    case 0:
	    lv.setOnRefreshComplete();
	    adapter.notifyDataSetChanged();
	    break;
	    //通知加载数据
	    case 1:
	    lv.setOnLoadMoreComplete();
	    adapter.notifyDataSetChanged();
	    break;
	    default:
	    break;
	    }
	    }
	    }
	    
	    /**第一次进入页面查询加载数据
	     */
	    class InitialLoadListener extends FindListener<addSchool> {
        @Override
        public void done(List<addSchool> object, BmobException e) {
          if(e==null){
            // A retry replaces whatever rows are shown.
            fruitlist.clear();
            curPage = 1;
            // The adapter is notified once per added row, not once after the loop.
            for (addSchool addSchool : object) {
            	 fruitlist.add(new Fruit(addSchool.getName(),addSchool.getAddress(),R.drawable.ic_tip_right_finish_img,addSchool.getObjectId(),"",addSchool.getno_love().toString(),addSchool.getzan().toString(),addSchool.getlook().toString(),addSchool.getif(),addSchool.getcommen().toString()));
            
            adapter.notifyDataSetChanged();
            }
             // The progress bar is hidden only on success here; the error path hides it as well.
             // This callback does not hide tv_error, because RetryClickListener does that when the
             // retry is tapped.
             load.setVisibility(View.GONE);
              success_anim();
          }else{
        	  load.setVisibility(View.GONE);// 加载失败,请点击屏幕再试一次
        	  tv_error.setVisibility(View.VISIBLE);// 加载失败,请点击屏幕再试一次
        	  tv_error.setText(R.string.error_data_retry);// 加载失败,请点击屏幕再试一次
          }
        }
      }
	    /**
	     * Handles the result of load_xia(). On success it clears the error text and replays the
	     * row animation, but it leaves the progress bar alone.
	     */
	    class ReloadListener extends FindListener<addSchool> {
	    	@Override
	    	public void done(List<addSchool> object, BmobException e) {
	    		if(e==null){
	    	        // The list is cleared before adding, so a reload replaces the rows. The
	    	        // load-more listener only appends.
	    	        fruitlist.clear();
                    adapter.notifyDataSetChanged();
	    			tv_error.setVisibility(View.GONE);
        			// curPage goes back to 1 even when the reload returns no rows.
        			curPage = 1;
	    			
	    			for (addSchool addSchool : object) {
	    				fruitlist.add(new Fruit(addSchool.getName(),addSchool.getAddress(),R.drawable.ic_tip_right_finish_img,addSchool.getObjectId(),"",addSchool.getno_love().toString(),addSchool.getzan().toString(),addSchool.getlook().toString(),addSchool.getif(),addSchool.getcommen().toString()));

	    				adapter.notifyDataSetChanged();

	    			}
	    			

	    			success_anim();
	    		}else{
	    			load.setVisibility(View.GONE);// 加载失败,请点击屏幕再试一次
	    			tv_error.setVisibility(View.VISIBLE);// 加载失败,请点击屏幕再试一次
	    			tv_error.setText(R.string.error_data_retry);// 加载失败,请点击屏幕再试一次
	    		}
	    	}
	    }
	    	
          /**查询加载数据
          */
          class QueryListener2 extends FindListener<addSchool> {
          /**
           * Replaces the rows using the error image and an empty string in the slot where the
           * other listeners pass getif(). It resets curPage inside the loop, so with no results
           * curPage keeps its old value.
           */
          @Override
          public void onSuccess(List<addSchool> object) {
              fruitlist.clear();
      		adapter.notifyDataSetChanged();
                      for (addSchool addSchool : object) {
            	  fruitlist.add(new Fruit(addSchool.getName(),addSchool.getAddress(),R.drawable.ic_file_image_error_img,addSchool.getObjectId(),"",addSchool.getno_love().toString(),addSchool.getzan().toString(),addSchool.getlook().toString(),"",addSchool.getcommen().toString()));
      		adapter.notifyDataSetChanged();
      		curPage = 1;

                      }

          }
          /**
           * Shows a literal failure text instead of the R.string.error_data_retry resource used by
           * the other listeners.
           */
          public void onError(int code, String msg) {
        	  load.setVisibility(View.GONE);// 加载失败,请点击屏幕再试一次
      	  tv_error.setVisibility(View.VISIBLE);// 加载失败,请点击屏幕再试一次
      	  tv_error.setText("加载失败，点击屏幕重试！");
          }
          }
	    
	    class ItemClickListener implements AdapterView.OnItemClickListener{
			int headerViewsCount = lv.getHeaderViewsCount();
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//onItemClick为点击下拉列表中的选项 启用 回调函数 
				try {
					// Converts a list position into an adapter index by removing the header rows.
					// For example, with one header, position 1 maps to item 0. Any exception from
					// this lookup is caught and printed, so the tap does nothing.
					int position2= position-headerViewsCount;
					
					
					addSchool ira = new addSchool();
					Fruit fruit = (Fruit) adapter.getItem(position2);
					// The addSchool instance only carries the row's objectId. That id is what the
					// detail activity receives under the "sql" extra.
					ira.setObjectId(fruit.getobg());
					String stro = ira.getObjectId();
					Intent intent = new Intent(schoolactivity.this,
							schoollookactivity.class);
					intent.putExtra("sql", stro);

					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}		
		}
	    
	    
	    
		class AddClickListener implements View.OnClickListener {

			@Override/*按钮开启新的活动*/
			public void onClick(View v) {
				
				/*跳转并回传值*/
				Intent i=new Intent(
						schoolactivity.this,
						schooladdactivity.class);
				/*跳转并回传值*/
				startActivityForResult(i, 1);
				// Request code 1 is the one onActivityResult checks before it reloads the list.
				overridePendingTransition(R.anim.slide_left_out, R.anim.buttom);
			}
		}
	    
	    class CloseClickListener implements View.OnClickListener {

			@Override/*返回*/
			public void onClick(View v) {
				
				// finish() is called before overridePendingTransition, so the exit animation is
				// the one applied to this activity's close.
				finish();
				overridePendingTransition(R.anim.slide_left_out, R.anim.buttom);
	
			}
		}
	    
	    class RetryClickListener implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				
				// Restarts the full first load with the progress bar, then hides the error text at
				// once, without waiting for the result.
				loading();
                tv_error.setVisibility(View.GONE);
	
			}
		}
	    
	    class BackToTopClickListener implements View.OnClickListener {
			
				@Override
				public void onClick(View v) {
					// Tapping the title opens a confirmation dialog. Only the positive button
					// scrolls the list, and both buttons dismiss the dialog.
					final CustomDialog.Builder builder = new CustomDialog.Builder(schoolactivity.this);
					builder.setMessage("确定回到顶部？");
					builder.setTitle("提示");
					builder.setPositiveButton("确定",
							new ConfirmTopListener());
					builder.setNegativeButton("取消",
							new CancelTopListener());
					builder.create().show();

		    
				}
				
			    class ConfirmTopListener implements DialogInterface.OnClickListener {

					public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();// 取消窗口显示
						lv.setSelection(0);

					}
				}
			    class CancelTopListener implements DialogInterface.OnClickListener {

					public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();// 取消窗口显示

					}
				}
			}
	    
	    class ScrollTopClickListener implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				
				// Hides the back-to-top button directly, because it is only shown again by the
				// next refresh or load-more request.
				lv.setSelection(0);/*定位顶部*/
				list_top.setVisibility(View.GONE);
                
	        	        }
		}
	    
	    
	    
	    
	    
	    
	    /**
	     * Sets a layout animation that runs when the list next lays out, so rows appear one after
	     * another after a successful load.
	     */
	    public void success_anim(){
			//Animation实现逐行更新 
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.list_anim_layout);
			LayoutAnimationController lac = new LayoutAnimationController(anim);
			// The delay is a fraction of the animation's duration, so each row starts 0.4 of one
			// row's animation after the row before it.
			lac.setDelay(0.4f);//这是每行动画间的间隔 
			lac.setOrder(LayoutAnimationController.ORDER_NORMAL);//设置列表项显示的顺序
			lv.setLayoutAnimation(lac);
			
				}
	    
		/**
		 * Only request code 1 with RESULT_OK, sent back by the add screen, triggers a reload and a
		 * scroll to the top. Cancelled results and other request codes change nothing.
		 */
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {/*启用新的活动刷新*/
			switch (requestCode) {
			case 1:
				if(resultCode==RESULT_OK){
					load_xia();
					lv.setSelection(0);
				}
				break;
			default:
				break;
			}		
		}
		

		
		
		
	    @Override
		public void onResume() {
			super.onResume();
			
			// Reads the saved skin key, defaulting to "1". Keys "1" to "9" each pick a bar colour,
			// and any other value falls back to the same colour as "1".
			SharedPreferences sp = getSharedPreferences("zallenix_skin", MODE_PRIVATE);
			String color = sp.getString("color","1");
			if(color.equals("1")){
			 frame_bar.setBackgroundColor(Color.parseColor("#00c500"));
			}else if(color.equals("2")){
				 frame_bar.setBackgroundColor(Color.parseColor("#4d4d4d"));
			}else if(color.equals("3")){
				 frame_bar.setBackgroundColor(Color.parseColor("#fd5858"));	
			}else if(color.equals("4")){
				 frame_bar.setBackgroundColor(Color.parseColor("#00c6ff"));	
			}else if(color.equals("5")){
				 frame_bar.setBackgroundColor(Color.parseColor("#fd9700"));		
			}else if(color.equals("6")){
				 frame_bar.setBackgroundColor(Color.parseColor("#01D4C0"));		
			}else if(color.equals("7")){
				 frame_bar.setBackgroundColor(Color.parseColor("#E7EA00"));		
			}else if(color.equals("8")){
				 frame_bar.setBackgroundColor(Color.parseColor("#ff69ff"));		
			}else if(color.equals("9")){
				 frame_bar.setBackgroundColor(Color.parseColor("#4e80ff"));		
			}else{
			 frame_bar.setBackgroundColor(Color.parseColor("#00c500"));
			}
			
		
		}
	     
public boolean onKeyDown(int keyCode, KeyEvent event) {/*设置返回键*/
			
			// Back finishes with the custom exit transition and returns false. Every other key is
			// passed to the superclass, and its result is returned.
			boolean stops = false;
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
			    overridePendingTransition(R.anim.slide_left_out, R.anim.buttom);
			
			} else {
				stops = super.onKeyDown(keyCode, event);
			}
			return stops;
		}
	    
        
}
