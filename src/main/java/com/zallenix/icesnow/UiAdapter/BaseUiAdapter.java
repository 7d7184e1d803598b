/*
 * Supplies the list-backed parts of a ListView adapter: count, item lookup and ids come straight
 * from dataList, and getView hands row building to the subclass's getConvertView. The inflater is
 * built once from the constructor's context and shared with subclasses.
 */
package com.zallenix.icesnow.UiAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseUiAdapter<T> extends BaseAdapter {

    protected List<T> dataList;
    protected LayoutInflater mInflater;
    protected Context mContext;


    public List<T> getDataList() {
        return dataList;
    }
    /**
     * Only the list reference is swapped, so callers still need notifyDataSetChanged for the
     * ListView to redraw.
     */
    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }
    public BaseUiAdapter(Context context, List<T> dataList) {
        super();
        this.mContext = context;
        this.dataList = dataList;
        mInflater = LayoutInflater.from(this.mContext);
    }
    @Override
    public int getCount() {
        // A null dataList makes this throw, so the constructor or setDataList must receive a real
        // list.
        return dataList.size();
    }


    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids follow list order rather than item identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getConvertView(position, convertView, parent);
    }


    public abstract View  getConvertView(int position, View convertView, ViewGroup parent);
}
