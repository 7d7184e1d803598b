/*
 * Generic list adapter base that holds a list of items and a LayoutInflater, answers count, item
 * and id from that list, and hands each row's view building to the subclass through
 * getConvertView.
 */
package com.zallenix.icesnow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseContentAdapter<T> extends BaseAdapter {
	protected List<T> dataList;
	public List<T> getDataList() {
		return dataList;
	}
	/**
	 * Only swaps the reference; nothing here notifies the attached list, so notifyDataSetChanged
	 * must be called for it to redraw.
	 */
	public void setDataList(List<T> dataList) {
		this.dataList = dataList;
	}
	protected Context mContext;
	protected LayoutInflater mInflater;

	public BaseContentAdapter(Context context, List<T> todoItems) {
		this.mContext = context;
		this.dataList = todoItems;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// dataList must be non-null, or size() throws.
		return dataList.size();
	}

	@Override
	public T getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not follow items across inserts or removals.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup listParent) {
		return getConvertView(position, convertView, listParent);
	}

	public abstract View getConvertView(int position, View convertView,
										ViewGroup listParent);
}
