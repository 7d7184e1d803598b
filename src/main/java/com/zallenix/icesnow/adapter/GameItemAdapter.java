/*
 * Feeds a list of maps into rows inflated from one_dialog. Each map must hold an Integer drawable
 * id under "image" and a String under "title". Row views are cached in a Zujian holder set as the
 * row's tag, and position serves as the item id.
 */
package com.zallenix.icesnow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallenix.icesnow.R;

import java.util.List;
import java.util.Map;

public class GameItemAdapter extends BaseAdapter{
	private Context context;
	private List<Map<String, Object>> data;
	
	private LayoutInflater layoutInflater;

	public GameItemAdapter(Context context, List<Map<String, Object>> data) {
		this.context = context;
		this.data = data;
		layoutInflater = LayoutInflater.from(context);
	}
    @Override
    public int getCount() {
    	return data.size();
    }

    @Override
    public Object getItem(int position) {
    	return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	Zujian zujian = null;
        // Inflate and look up views only for a new row; a recycled row reuses its cached holder.
        if (convertView == null) {
        	zujian = new Zujian();
        	
        	convertView = layoutInflater.inflate(R.layout.one_dialog, null);
        	zujian.image = (ImageView) convertView.findViewById(R.id.popupmenuHorizontalScrollView1);
        	zujian.title = (TextView) convertView.findViewById(R.id.pop_search);
        	convertView.setTag(zujian);
            
        } else {
        	zujian = (Zujian) convertView.getTag();
        }
        // The "image" value must be an Integer; a missing key gives null, and unboxing it for
        // setBackgroundResource throws.
        zujian.image.setBackgroundResource((Integer) data.get(position).get("image"));
        // A missing "title" key sets null text; a value that is not a String fails the cast.
        zujian.title.setText((String) data.get(position).get("title"));
        
        return convertView;
    }

    /**
     * Holds the image and title views of one row.
     */
    public final class Zujian {
    	public ImageView image;
		public TextView title;
	}

}
