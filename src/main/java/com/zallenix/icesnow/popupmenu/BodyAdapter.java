/*
 * Supplies one cell per menu entry, each a vertical stack of an icon over a white caption, built
 * from two parallel lists: item_images gives the count and icon resource ids, and item_names gives
 * the caption at the same index.
 */
package com.zallenix.icesnow.popupmenu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

//adapter 适配器
public class BodyAdapter extends BaseAdapter {

    private Context context;// 上下文
    private List<String> item_names;// 菜单条目名称
    private List<Integer> item_images;// 菜单条目图片
    public BodyAdapter(Context context, List<String> item_names,List<Integer> item_images) {
        this.context = context;
        this.item_names=item_names;
        this.item_images=item_images;
    }
    @Override
    public int getCount() {
        // The count comes from the image list alone, so item_names must hold at least as many
        // entries or getView throws IndexOutOfBoundsException when it reads a name.
        return item_images.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as an Integer, not the entry's name or image.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is never reused, so each call builds a new layout and new child views.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);

        TextView tv = new TextView(context);
        // AbsListView.LayoutParams : 使设置好的布局应用到所因在的布局中。
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        tv.setLayoutParams(lp);// 设置布局 显示的参数
        tv.setGravity(Gravity.CENTER);// 居中显示
        tv.setTextColor(Color.WHITE);
        tv.setPadding(10, 10, 10, 10);// 边距
        tv.setText(item_names.get(position));

        ImageView iv = new ImageView(context);
        // Plain ViewGroup sizes are raw pixels, so the icon is 50 by 50 px whatever the screen
        // density.
        iv.setLayoutParams(new ViewGroup.LayoutParams(50, 50));
        iv.setImageResource(item_images.get(position));

        // Adding the image first places it above the caption in the vertical layout.
        linearLayout.addView(iv);
        linearLayout.addView(tv);

        return linearLayout;
    }
}
