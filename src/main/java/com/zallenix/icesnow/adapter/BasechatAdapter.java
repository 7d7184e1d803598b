/*
 * Generic base for chat-style list adapters: it keeps the item list and an inflater, serves count,
 * items and position ids from the list, and forwards getView to the subclass's abstract
 * getConvertView.
 */
package com.zallenix.icesnow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BasechatAdapter<T> extends BaseAdapter {

	protected List<T> dataList;
	public List<T> getDataList() {
		return dataList;
	}
	/**
	 * Replaces the list reference without notifying observers; the caller has to trigger a redraw.
	 */
	public void setDataList(List<T> dataList) {
		this.dataList = dataList;
	}
	protected Context mContext;
	protected LayoutInflater mInflater;

	public BasechatAdapter(Context context, List<T> todoItems) {
		this.mContext = context;
		this.dataList = todoItems;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list passed to the constructor makes this throw.
		return dataList.size();
	}

	@Override
	public T getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so an id changes whenever earlier items are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup listParent) {
		return getConvertView(position, convertView, listParent);
	}

	public abstract View getConvertView(int position, View convertView,
										ViewGroup listParent);
}
