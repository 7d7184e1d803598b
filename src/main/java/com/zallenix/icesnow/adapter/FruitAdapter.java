/*
 * ArrayAdapter that binds Fruit objects to rows inflated from the layout resource passed to the
 * constructor. That layout must contain all ten ids looked up in getView. Each new row caches its
 * views in a ViewHolder set as its tag, and reused rows read it back. Every bind then copies the
 * Fruit's image id and nine strings into those views.
 */
package com.zallenix.icesnow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallenix.icesnow.R;

import java.util.List;

public class FruitAdapter extends ArrayAdapter<Fruit> {
	/**
	 * Kept so getView can inflate the same layout given to the constructor.
	 */
	int resourceID;

	public FruitAdapter(Context context, int resource,List<Fruit> objects ) {
		super(context, resource,objects);
		resourceID=resource;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder viewHolder;
		Fruit fruit=getItem(position);
		if (convertView == null) {
			// Inflated with a null parent, so the layout's root layout parameters are not applied
			// from the list.
			view=LayoutInflater.from(getContext()).inflate(resourceID, null);
			viewHolder = new ViewHolder();
			viewHolder.fruitimage=(ImageView)view.findViewById(R.id.iv);
			viewHolder.fruitname=(TextView)view.findViewById(R.id.tv);
			viewHolder.fruitprice=(TextView)view.findViewById(R.id.tv_content);
			viewHolder.fruitobg=(TextView)view.findViewById(R.id.obg);
			viewHolder.fruittime=(TextView)view.findViewById(R.id.time);
			viewHolder.fruitzan=(TextView)view.findViewById(R.id.list_item_love);
			viewHolder.fruitno_love=(TextView)view.findViewById(R.id.list_item_ohh);
			viewHolder.fruitlook=(TextView)view.findViewById(R.id.list_item_look);
			viewHolder.fruitif=(TextView)view.findViewById(R.id.list_item_if);
			viewHolder.fruitcomment=(TextView)view.findViewById(R.id.list_item_comment);
			
			view.setTag(viewHolder);
		}else {
			 // A recycled row is reused as is; its ViewHolder came from the inflate branch.
			 view=convertView;
			viewHolder=(ViewHolder)view.getTag();
			
		}
		
		viewHolder.fruitimage.setImageResource(fruit.getImageID());
		viewHolder.fruitname.setText(fruit.getName());
		// price is already a String; String.valueOf turns a null price into the text "null"
		// instead of clearing the view.
		viewHolder.fruitprice.setText(String.valueOf(fruit.getPrice()));
		viewHolder.fruitobg.setText(fruit.getobg());
		viewHolder.fruittime.setText(fruit.gettime());
		viewHolder.fruitzan.setText(fruit.getzan());
		viewHolder.fruitno_love.setText(fruit.getno_love());
		viewHolder.fruitlook.setText(fruit.getlook());
		viewHolder.fruitif.setText(fruit.getif());
		viewHolder.fruitcomment.setText(fruit.getcomm());
		return view;
	}
	
	/**
	 * Holds the ten child views of one row, found once when the row is inflated.
	 */
	class ViewHolder {
		ImageView fruitimage;
		TextView fruitname;
		TextView fruitprice;
		TextView fruitobg;
		TextView fruittime;
		TextView fruitno_love;
		TextView fruitzan;
		TextView fruitlook;
		TextView fruitif;
		TextView fruitcomment;
		
	}

}
