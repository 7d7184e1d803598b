/*
 * Renders a list of title labels and stores each created TextView in the public tv_titles array so
 * callers can reach it later. The title at the chosen position is shown in white and all others in
 * gray.
 */
package com.zallenix.icesnow.popupmenu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 初始化 主标题布局
 */
public class TitleAdapter extends BaseAdapter {

	
    public TextView[] tv_titles ;

    private List<String> titles;
    private Context context;
    int position = 0;
	public TitleAdapter(List<String> titls,
			Context context, int position) {
		this.titles = titls;
		this.context = context;
		// The array length is fixed to the list size here, so titles must not grow afterwards or
		// getView would index past the array's end.
		tv_titles = new TextView[titls.size()];
		this.position = position;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int index) {
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		//初始化 主标题布局
		tv_titles[index] = new TextView(context);
		// Each call puts a fresh TextView in the array slot, so the array holds the most recently
		// built view for each index.
		tv_titles[index].setGravity(Gravity.CENTER);
		tv_titles[index].setText(titles.get(index));
		// Without a unit, setTextSize takes scaled pixels, so this is 20sp.
		tv_titles[index].setTextSize(20);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		tv_titles[index].setLayoutParams(lp);
		tv_titles[index].setPadding(0, 20, 0, 10);

		//当前的标题显示为白色，其他为灰色
		if (index == position) {
			tv_titles[index].setTextColor(Color.WHITE);
		} else {
			tv_titles[index].setTextColor(Color.GRAY);
		}

		return tv_titles[index];
	}
}
