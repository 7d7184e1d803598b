/*
 * Composes a text post, optionally with one picture, and saves it to Bmob as an addChat record. A
 * picture comes from the system gallery through onActivityResult, is previewed by setPic and
 * remembered in imagePath. Smileys are picked from a grid backed by data_list and inserted by
 * FACEJ. On posting, an empty imagePath saves the record directly; otherwise the file is uploaded
 * first and upUser saves the record once the upload succeeds. Any successful save closes the
 * screen with RESULT_OK, and back or cancel asks for confirmation once more than one character has
 * been typed.
 */
package com.zallenix.icesnow.ui;

import adrt.ADRTLogCatReader;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UploadFileListener;

import com.zallenix.icesnow.R;
import com.zallenix.icesnow.dialog.ActionSheetDialog;
import com.zallenix.icesnow.dialog.CustomDialog;
import com.zallenix.icesnow.dialog.MyProgressbarDialog;
import com.zallenix.icesnow.skin.BaseActivity;
import com.zallenix.icesnow.sql.addChat;
import com.zallenix.icesnow.view.FaceImageItem;
import com.zallenix.icesnow.view.MyAnimationUtils;
import com.zallenix.icesnow.view.SmileyParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class chataddactivity extends BaseActivity {
	
	/**
	 * Read only in the camera result branch, which previews it only when it is non-null and the
	 * file exists.
	 */
	private File cameraFile;
	
	private ImageButton add_end,add_post,float_button,stop_visibility,mainadd_face;
	
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	public static final int REQUEST_CODE_PICTURE = 1;
	public static final int REQUEST_CODE_CAMERA = 2;
	
	private ImageView imageview;
	
    /**
     * One map per smiley icon under the key "image", which the SimpleAdapter binds to
     * R.id.grid_image.
     */
    private List<Map<String, Object>> data_list; 
    private SimpleAdapter sim_adapter;  
    
	private GridView gv;
	
	private RelativeLayout post_relative;
	
	private RelativeLayout skin_bar;
	
	private TextView tip_bar;
	
	private SmileyParser smileyParser;
	
	private EditText add_content;
	
	/**
	 * Empty means no picture is attached; PostClickListener uses this to choose between a plain
	 * save and an upload followed by a save.
	 */
	private String imagePath = "";
	
	/**
	 * Created lazily and reset to null on stop, so each text-only post after a stop gets a fresh
	 * dialog.
	 */
	private MyProgressbarDialog mLoading;
	
	/**
	 * Inserts a smiley code into the text box as rendered smiley text. If the cursor is invalid or
	 * at the very end, the whole text plus the code is parsed again and the cursor moves to the
	 * end. For example, "hi" with the cursor at 2 gives 2 >= 2, so the text is replaced. With the
	 * cursor at 1, only the parsed smiley is inserted at index 1.
	 */
	private void FACEJ(String faceSmileyText) {
		int index = add_content.getSelectionStart();
		Editable edit = add_content.getEditableText();
		
		CharSequence builder = smileyParser.strToSmiley(add_content.getText().toString() + faceSmileyText);
		
		CharSequence chat_ImagrchatSmileyText = smileyParser.strToSmiley(faceSmileyText);
		
		// An empty box has length 0 and index 0, so it always takes the replace branch.
		if (index < 0 || index >= edit.length()) {
			add_content.setText(builder);
			add_content.setSelection(add_content.getText().toString().length());
		} else {
			edit.insert(index, chat_ImagrchatSmileyText);
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this,"com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_add);
		add_end = (ImageButton)findViewById(R.id.main_add_end);
		add_post = (ImageButton)findViewById(R.id.main_add_post);
		add_content = (EditText)findViewById(R.id.main_add_content);
		float_button = (ImageButton)findViewById(R.id.main_add_float_button);
		imageview = (ImageView)findViewById(R.id.main_add_imageview);
		skin_bar = (RelativeLayout)findViewById(R.id.skin_bar);
		gv = (GridView)findViewById(R.id.grid);
		mainadd_face = (ImageButton)findViewById(R.id.mainadd_face);
		post_relative = (RelativeLayout)findViewById(R.id.main_add_post_relative);
		tip_bar = (TextView)findViewById(R.id.main_add_tip_bar);
		stop_visibility = (ImageButton)findViewById(R.id.main_add_stop_visibility);

		// The Bmob SDK must be initialized before any save or upload call made by the listeners
		// below.
		Bmob.initialize(this,"YOUR_BMOB_APP_ID");
		
		// Applies the stored skin color to skin_bar during creation, after the views have been
		// looked up.
		onResume();
		SmileyParser.init(this);
		smileyParser = SmileyParser.getInstance();
		
		// getData appends to this list, so the list must exist first and getData must run only
		// once, or every icon would appear twice.
		data_list = new ArrayList<Map<String, Object>>();  	
		getData();
		String[] from={"image"}; 
		int[] to={R.id.grid_image};  
		sim_adapter = new SimpleAdapter(this, data_list, R.layout.view_gridview_face, from, to);  
		gv.setAdapter(sim_adapter);
		
		// A clickable overlay consumes taps, so while it is shown the views beneath it do not
		// react.
		post_relative.setClickable(true);
		
		add_post.setOnClickListener(new PostClickListener());
		add_end.setOnClickListener(new BackClickListener());
		
		imageview.setOnClickListener(new ImageClearClickListener());
		
		imageview.setOnTouchListener(new ImageTouchListener());
		float_button.setOnClickListener(new PickImageClickListener());
		mainadd_face.setOnClickListener(new FaceToggleClickListener());
		
		gv.setOnItemClickListener(new SmileyItemClickListener());
		add_content.setOnClickListener(new HideFaceGridClickListener());
		stop_visibility.setOnClickListener(new HidePostClickListener());
	}
	
	/**
	 * Adds one entry per FaceImageItem.icon in array order. That order must match
	 * R.array.smiley_array, because a grid position is used as an index into that array.
	 */
	public List<Map<String, Object>> getData(){  
		  for (int i = 0; i < FaceImageItem.icon.length; i++) {
		  Map<String, Object> map = new HashMap<String, Object>();
		  int j = FaceImageItem.icon[i];
		  map.put("image", j);
		  data_list.add(map);
		  }
		  return data_list;  
		 }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks are ignored, so any picture already attached stays in place.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_CAMERA) {
				if (cameraFile != null && cameraFile.exists())
					setPic(cameraFile.getAbsolutePath());
			} else if (requestCode == REQUEST_CODE_PICTURE) {
				if (data != null) {
					Uri selectedImage = data.getData();
					if (selectedImage != null) {
						sendPicByUri(selectedImage);
					}
				}
			}
		}
	}
	private void setPic(String filePath){
		// The preview is decoded at a power-of-two fraction whose longer side fits the screen width,
		// so a full-size camera photo is never held in memory whole.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		// For example, a 4000x3000 photo on a 1080-pixel-wide screen gives 4000 > 1080, so the
		// size doubles to 2. Then 2000 > 1080 doubles it to 4, and 1000 stops the loop at 4.
		// Integer division is used.
		options.inSampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > getResources().getDisplayMetrics().widthPixels)
			options.inSampleSize *= 2;
		options.inJustDecodeBounds = false;
		imageview.setImageBitmap(BitmapFactory.decodeFile(filePath, options));
		// A non-empty imagePath means the next post will upload this file.
		imagePath = filePath;
		imageview.setVisibility(View.VISIBLE);
		float_button.setVisibility(View.GONE);
	}
	/**
	 * Resolves a gallery Uri to a file path through the MediaStore DATA column and previews it, or
	 * shows a centered toast when no path is found.
	 */
	private void sendPicByUri(Uri selectedImage) {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
		if (cursor != null) {
			boolean found = cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			// An empty result or a missing column counts as no path.
			String picturePath = found && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
			cursor.close();
			// Besides a real null, the literal text "null" is treated as no path.
			if (picturePath != null && !picturePath.equals("null")){
				setPic(picturePath);
			} else {
				
				Toast toast = Toast.makeText(this, "未能找到任何图片", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0); 
				toast.show();
				return;
			}
		} else {
			// When the resolver returns no cursor, the Uri's own path is tried directly as a file
			// path.
			File file = new File(selectedImage.getPath());
			if (!file.exists()) {
				Toast toast = Toast.makeText(this, "未能找到任何图片", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0); 
				toast.show();
				return;
			}
			setPic(file.getAbsolutePath());
		}
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
         // Back first closes an open smiley grid; only a second press leaves or asks to discard.
         if(keyCode == KeyEvent.KEYCODE_BACK){ 
        	if (gv.getVisibility() == View.VISIBLE){
        		gv.setVisibility(View.GONE);
        	} else {
        		// One character or none exits without asking; "ab" opens the discard dialog.
        		if (add_content.getText().toString().length() > 1){
        			finish_();
        		} else {
        			finish();
        			overridePendingTransition(R.anim.add_top, R.anim.add_buttom);
        		}
        	}
            // Returning false after handling Back means super.onKeyDown is never reached for this
            // key.
            return false ;
         }
         return super.onKeyDown(keyCode, event);
    }
	/**
	 * Shows the discard confirmation. Confirming closes the screen with the slide animation;
	 * cancelling only dismisses the dialog.
	 */
	public void finish_(){
		// 自定义对话框
		CustomDialog.Builder builder = new CustomDialog.Builder(chataddactivity.this);
		builder.setMessage("确定放弃编辑的内容？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定",new DiscardConfirmListener());
		builder.setNegativeButton("取消", new DiscardCancelListener());
		builder.create().show();
	}
	class DiscardConfirmListener implements android.content.DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			finish();
			overridePendingTransition(R.anim.add_top, R.anim.add_buttom);
		}
	}
	class DiscardCancelListener implements android.content.DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
	/**
	 * Reuses the dialog if one is already showing a message, otherwise creates one with the
	 * loading text.
	 */
	private void startProgressDialog() {
		if (mLoading == null) {
			mLoading = MyProgressbarDialog.createDialog(this);
			mLoading.setMessage("加载中...");
		}
		mLoading.show();
	}

	private void stopProgressDialog() {
		if (mLoading != null){
			mLoading.dismiss();
			mLoading = null;
		}
	}
	/**
	 * Rejects text that is blank after trimming, then saves either a text-only record or, when a
	 * picture is attached, starts the upload path.
	 */
	class PostClickListener implements View. OnClickListener {
		@Override
		public void onClick(View v) {
			if (add_content.getText().toString().trim().equals("")){
				mytoast("内容不可以为空哦～");
				return;
			}
			// The text-only path shows the progress dialog; the picture path instead shows
			// post_relative and reports progress in tip_bar.
			if (imagePath.equals("")){
				startProgressDialog();
				addChat i = new addChat();
				i.setName("无标题");
				i.setAddress(add_content.getText().toString());
				i.setlook(0);
				i.setzan(0);
				i.setno_love(0);
				// An empty flag marks a record without a picture; upUser writes "有图" instead.
				i.setif("");
				i.setcommen(0);
				i.save(new SaveListener<String>() {
					@Override
					public void done(String objectId, BmobException e) {

						if(e == null){
							mytoast("成功！");
							stopProgressDialog();
							Intent intent = new Intent();
							// The result Intent carries a "data_return" extra for the caller;
							// upUser's save does the same on success.
							intent.putExtra("data_return", "hello,FirstActivity");
							setResult(RESULT_OK, intent);
							finish();
							overridePendingTransition(R.anim.add_top, R.anim.add_buttom);
						}else{
							add_post.setClickable(true);
							mytoast("失败了，重试一下？");
							stopProgressDialog();
						}
					}
				});
			} else {
				// The post button stays disabled until the upload or the following save fails,
				// which prevents a second upload during the first.
				add_post.setClickable(false);
				uploadImage(imagePath,1);
				post_relative.setVisibility(View.VISIBLE);
				tip_bar.setText("上传数据中，请稍等...");
			}
		}	
	}
	/**
	 * Carries the BmobFile that was uploaded so that, on success, upUser can attach that same
	 * object to the new record.
	 */
	class UploadListener extends UploadFileListener {
        
		private final int version;
		private final BmobFile bmobFile;

		public UploadListener(int headVersion,BmobFile file) {
			version = headVersion;
			bmobFile = file;
		}
        @Override
        public void done(BmobException e) {
            if(e==null){
            	upUser(version,bmobFile.getUrl(),bmobFile);
            }else{
            		add_post.setClickable(true);
                	mytoast( "图片上传失败T_T请重试");
                	// Nothing is saved; the overlay hides so the user can post again.
                	post_relative.setVisibility(View.GONE);
            }
        }

        @Override
        public void onProgress(Integer value) {

        	// Appends the reported percentage to the waiting text, e.g. 40 shows the message
        	// followed by "40%".
        	tip_bar.setText("上传数据中，请稍等..." + value + "%");
        }
    }
    /**
     * Wraps the picked file in a BmobFile and uploads it with uploadblock; UploadListener
     * continues the flow.
     */
    public void uploadImage(String path,int version){
    	File file = new File(path);
    	final BmobFile bmobFile = new BmobFile(file);
    	bmobFile.uploadblock(new UploadListener(version,bmobFile));
    }
	
	/**
	 * Inflates R.layout.mytoast for each call and shows the message centered on screen.
	 */
	public void mytoast(String toastxt){
		View toast_layout = getLayoutInflater().inflate(R.layout.mytoast, null);  
		Toast mytoast = new Toast(getApplicationContext()); 
		mytoast.setView(toast_layout);
		mytoast.setGravity(Gravity.CENTER, 0, 0); 
		TextView textView = (TextView) toast_layout.findViewById(R.id.toast_txt);
		textView.setText(toastxt);
		mytoast.show();
	}
	/**
	 * Applies the same more-than-one-character rule as the Back key when deciding whether to ask
	 * before closing.
	 */
	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (add_content.getText().toString().length() > 1){
    			finish_();
    		} else {
    			finish();
    			overridePendingTransition(R.anim.add_top, R.anim.add_buttom);
    		}
		}	
	}
	/**
	 * Dismisses the dialog and closes the screen with the same slide animation as the discard
	 * path.
	 */
	class ExitConfirmListener implements android.content.DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			finish();
			overridePendingTransition(R.anim.add_top, R.anim.add_buttom);
		}
	}
	class ExitCancelListener implements android.content.DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
	/**
	 * Finishes the picture path. Success returns RESULT_OK like the text-only save. Failure hides
	 * the overlay and re-enables posting so the user can retry.
	 */
	class UpUserSaveListener extends SaveListener<String> {
		@Override
		public void done(String objectId, BmobException e) {
			if(e == null){
				mytoast("成功！");
				Intent intent = new Intent();
				intent.putExtra("data_return", "hello,FirstActivity");
				setResult(RESULT_OK, intent);
				finish();
				overridePendingTransition(R.anim.add_top, R.anim.add_buttom);
			}else{
				post_relative.setVisibility(View.GONE);
				add_post.setClickable(true);
				mytoast("失败了，重试一下？");
			}
		}
	}
	/**
	 * Builds the same record as the text-only post, but with the uploaded file attached and the
	 * picture flag set, then saves it.
	 */
	public void upUser(int version,String url,BmobFile file){
		addChat i = new addChat();
		i.setName("无标题");
		i.setAddress(add_content.getText().toString());
		i.setlook(0);
		i.setzan(0);
		i.setno_love(0);
		i.setimgg(file);
		i.setif("有图");
		i.setcommen(0);
		i.save(new UpUserSaveListener());
	}
	/**
	 * Tapping the preview asks before removing the attached picture.
	 */
	class ImageClearClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			CustomDialog.Builder customBuilder = new CustomDialog.Builder(chataddactivity.this);
			customBuilder.setMessage("清除该图片？");
			customBuilder.setTitle("提示");
			customBuilder.setPositiveButton("确定", new ClearImageConfirmListener());
			customBuilder.setNegativeButton("取消", new ClearImageCancelListener());
			customBuilder.create().show();
		}
		class ClearImageConfirmListener implements android.content.DialogInterface.OnClickListener {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Clearing imagePath makes the next post text-only, and the pick button is shown
				// again in place of the preview.
				imagePath = "";
				imageview.setVisibility(View.GONE);
				float_button.setVisibility(View.VISIBLE);
			}
		}
		class ClearImageCancelListener implements android.content.DialogInterface.OnClickListener {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}
	}
	@Override 
	public void onResume() {
		super.onResume();
		// Reads "color" from the "zallenix_skin" preferences, where a missing value defaults to
		// "1". Values "1" to "9" each pick a fixed title bar color.
		SharedPreferences sharedPreferences= getSharedPreferences("zallenix_skin", 0);
		String ColorInt = sharedPreferences.getString("color","1");
		if (ColorInt.equals("1")){
			skin_bar.setBackgroundColor(Color.parseColor("#00c500"));
		} else if (ColorInt.equals("2")){
			skin_bar.setBackgroundColor(Color.parseColor("#4d4d4d"));
		} else if (ColorInt.equals("3")){
			skin_bar.setBackgroundColor(Color.parseColor("#fd5858"));
		} else if (ColorInt.equals("4")){
			skin_bar.setBackgroundColor(Color.parseColor("#00c6ff"));
		} else if (ColorInt.equals("5")){
			skin_bar.setBackgroundColor(Color.parseColor("#fd9700"));
		} else if (ColorInt.equals("6")){
			skin_bar.setBackgroundColor(Color.parseColor("#01D4C0"));
		} else if (ColorInt.equals("7")){
			skin_bar.setBackgroundColor(Color.parseColor("#E7EA00"));
		} else if (ColorInt.equals("8")){
			skin_bar.setBackgroundColor(Color.parseColor("#ff69ff"));
		} else if (ColorInt.equals("9")){
			skin_bar.setBackgroundColor(Color.parseColor("#4e80ff"));
		} else {
			skin_bar.setBackgroundColor(Color.parseColor("#00c6ff"));
		}
	}
	/**
	 * Darkens the view on press and restores it on release.
	 */
	class ImageTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP)
				MyAnimationUtils.addTouchDrak(v, false);
			if (event.getAction() == MotionEvent.ACTION_DOWN)
				MyAnimationUtils.addTouchDrak(v, true);
			// Returning false leaves the event unconsumed, so the preview's click listener still
			// fires.
			return false;
		}
	}
	class PickImageClickListener implements View. OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent;
			if (Build.VERSION.SDK_INT < 19) {
				intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
			} else {
				intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			}
			startActivityForResult(intent, REQUEST_CODE_PICTURE);
		}
	}
	/**
	 * Shows the smiley grid when it is gone and hides it otherwise.
	 */
	class FaceToggleClickListener implements View. OnClickListener {
		@Override
		public void onClick(View v) {
			if (gv.getVisibility() == View.GONE) {
				gv.setVisibility(View.VISIBLE);
			} else {
				gv.setVisibility(View.GONE);
			}
		}
		/**
		 * Opens the same image picker as PickImageClickListener for an action sheet item, whatever
		 * item is chosen.
		 */
		class SheetItemClickListener implements ActionSheetDialog.OnSheetItemClickListener {
			@Override
			public void onClick(int which) {
				
				Intent intent;
				if (Build.VERSION.SDK_INT < 19) {
					intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("image/*");
				} else {
					intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				}
				startActivityForResult(intent, REQUEST_CODE_PICTURE);
			}
		}
	}
	/**
	 * Looks up the smiley code at the clicked position in R.array.smiley_array and hands it to
	 * FACEJ.
	 */
	class SmileyItemClickListener implements android.widget.AdapterView.OnItemClickListener {
		@Override
		 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			  String[] smiley_texts = getResources().getStringArray(R.array.smiley_array);
			  String FaceSmiley = smiley_texts[position];
			  FACEJ(FaceSmiley);
		}
	}
	/**
	 * Tapping the text box closes the smiley grid so the keyboard area is not shared.
	 */
	class HideFaceGridClickListener implements View.OnClickListener {
		@Override		
		public void onClick(View v) {
			if (gv.getVisibility() == View.VISIBLE) {
				gv.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Hides the upload overlay only; add_post keeps whatever clickable state the post flow left it
	 * in.
	 */
	class HidePostClickListener implements View.OnClickListener {
		@Override		
		public void onClick(View v) {
			post_relative.setVisibility(View.GONE);
		}
	}
}
