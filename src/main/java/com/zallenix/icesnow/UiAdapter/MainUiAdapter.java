/*
 * Binds each addPerson record to a recycled row in a list. getConvertView inflates list_item_ui
 * only when no row is offered for reuse, caches its child views in a ViewHolder stored as the
 * row's tag, then fills the text and optionally loads the record's image. Text from getAddress
 * passes through SmileyParser before display. A stored preference decides whether the image view
 * is shown at all. mytoast shows a centered toast built from a custom layout.
 */
package com.zallenix.icesnow.UiAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenix.icesnow.R;
import com.zallenix.icesnow.sql.addPerson;
import com.zallenix.icesnow.view.SmileyParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class MainUiAdapter extends BaseUiAdapter<addPerson> {
	private SmileyParser smileyParser;
	/**
	 * Overwritten on every getConvertView call, so viewHolder and comment only hold the row most
	 * recently bound; read them only inside that call.
	 */
	private ViewHolder viewHolder;
	private addPerson comment;
	private Context cont;


	public MainUiAdapter(Context context, List<addPerson> todoItems) {
		super(context, todoItems);
		cont = context;
	}

	@Override
	public View getConvertView(final int position, View convertView,
			ViewGroup listParent) {


		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item_ui, null);
			viewHolder.Content =   (TextView) convertView
					.findViewById(R.id.tv_content);
			viewHolder.iv_image = (ImageView) convertView
							.findViewById(R.id.iv_image);

			viewHolder.look = (TextView) convertView
							.findViewById(R.id.list_item_look);
			viewHolder.mycomment = (TextView) convertView
							.findViewById(R.id.list_item_comment);
			viewHolder.zan = (TextView) convertView
							.findViewById(R.id.list_item_love);
			viewHolder.cai = (TextView) convertView
							.findViewById(R.id.list_item_ohh);
			viewHolder.obg = (TextView) convertView.findViewById(R.id.obg);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		comment = dataList.get(position);
		// init runs on every bind before getInstance, so the parser is fetched again for each row.
		SmileyParser.init(cont);
		smileyParser = SmileyParser.getInstance();

		CharSequence charSequence = smileyParser.strToSmiley(comment.getAddress());
		viewHolder.Content.setText(charSequence);

		// Each counter getter must return a non-null value because toString() is called on it.
		viewHolder.look.setText((comment.getlook().toString()));
		viewHolder.mycomment.setText(comment.getcommen().toString());
		viewHolder.zan.setText(comment.getzan().toString());
		viewHolder.cai.setText(comment.getno_love().toString());
		viewHolder.obg.setText(comment.getObjectId());

		// image display can be turned off in settings
		SharedPreferences sharedPreferences_s=cont.getSharedPreferences("set-sb3", Context.MODE_PRIVATE);
		// A missing key falls back to "1", so images show by default; any stored value other than
		// "1" hides the image view.
		String setting=sharedPreferences_s.getString("three", "1");
		if(setting.equals("1"))
		{
			// Shows a loading drawable while fetching and an error drawable for an empty URI or a
			// failed load, fades in over 800 ms, and caches in memory and on disk.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_file_image_loading_img)
			.showImageForEmptyUri(R.drawable.ic_file_image_error_img)
			.showImageOnFail(R.drawable.ic_file_image_error_img)

			.displayer(new FadeInBitmapDisplayer(800))
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
		 try
		 {
			 // Visibility is reset to VISIBLE because a recycled row may have been set to GONE for
			 // an earlier position.
			 viewHolder.iv_image.setVisibility(ImageView.VISIBLE);
			 ImageLoader.getInstance().displayImage(comment.getimg().getUrl(), viewHolder.iv_image, options);
		 }catch(Exception e)
		 {
			// If getimg() is null or the load call throws, the image view is hidden for this row
			// instead.
			viewHolder.iv_image.setVisibility(ImageView.GONE);
		 }
		}else
		{
			viewHolder.iv_image.setVisibility(ImageView.GONE);
		}

		return convertView;
	}

	public void mytoast(String providedString)
	{
		// A fresh mytoast layout is inflated on each call, then shown centered with zero x and y
		// offsets.
		View layout = mInflater.inflate(R.layout.mytoast, null);

        Toast toast = new Toast(cont);
		toast.setView(layout);
		toast.setGravity(Gravity.CENTER, 0, 0);
        TextView txtMsg = (TextView) layout.findViewById(R.id.toast_txt);
        txtMsg.setText(providedString);
        toast.show();
	}


	private class ViewHolder {
		public TextView Content;
		public TextView look, mycomment, zan, cai, obg;
		public ImageView iv_image;
	}
}
