/*
 * Turns addCold records into ListView rows, reusing inflated views through a tagged holder.
 * SmileyParser converts the main text, and the counters and object id fill the remaining text
 * views. A shared preference picks between loading the row image with Universal Image Loader and
 * hiding it. The viewHolder and comment fields are replaced on every call, so they reflect only
 * the last row built. mytoast shows a custom toast in the screen center.
 */
package com.zallenix.icesnow.UiAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenix.icesnow.R;
import com.zallenix.icesnow.sql.addCold;
import com.zallenix.icesnow.view.SmileyParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class LengUiAdapter extends BaseUiAdapter<addCold> {
    private ViewHolder viewHolder;

    private SmileyParser smileyParser;
    private Context cont;

    private addCold comment;

    private class ViewHolder {

        public TextView Content;
        public TextView look;
        public TextView cai;
        public TextView obg;
        public TextView mycomment;
        public TextView zan;
        public ImageView iv_image;
    }

    public LengUiAdapter(Context context, List<addCold> dataList) {
        super(context, dataList);
        this.cont = context;
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        //优化slistview
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.list_item_ui, null);

            viewHolder.Content = (TextView) view.findViewById(R.id.tv_content);
            viewHolder.iv_image = (ImageView) view.findViewById(R.id.iv_image);//图片


            viewHolder.look = (TextView) view.findViewById(R.id.list_item_look);
            viewHolder.mycomment = (TextView) view.findViewById(R.id.list_item_comment);
            viewHolder.zan = (TextView) view.findViewById(R.id.list_item_love);
            viewHolder.cai = (TextView) view.findViewById(R.id.list_item_ohh);
            viewHolder.obg = (TextView) view.findViewById(R.id.obg);


            view.setTag(viewHolder);
        } else{
            // A recycled view's tag is the holder created when it was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        comment = dataList.get(position);

//------------------表情，emot---------------------
        SmileyParser.init(cont);
        smileyParser = SmileyParser.getInstance();
        CharSequence smiley = smileyParser.strToSmiley(comment.getAddress());
        viewHolder.Content.setText(smiley);
//----------------表情结束---------------------------

        viewHolder.look.setText(comment.getlook().toString());
        // Counter values go through toString, so any null counter throws instead of producing
        // text.
        viewHolder.mycomment.setText(comment.getcommen().toString());

        viewHolder.zan.setText(comment.getzan().toString());
        viewHolder.cai.setText(comment.getno_love().toString());
        viewHolder.obg.setText(comment.getObjectId());

//-------------无图模式-----------------------------------
        SharedPreferences setting3 = cont.getSharedPreferences("set-sb3", 0);
        // With no saved value the default "1" applies and images are shown; other values hide
        // them.
        String three = setting3.getString("three", "1");
        if(three.equals("1")){
        // Placeholders cover loading, an empty URI and a failed fetch. Loaded bitmaps fade in over
        // 800 ms and are cached both in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_file_image_loading_img)
                .showImageForEmptyUri(R.drawable.ic_file_image_error_img)
                .showImageOnFail(R.drawable.ic_file_image_error_img)
                .displayer(new FadeInBitmapDisplayer(800)) // 渐显时间800 ms
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        try {
            // Made visible first since the recycled view may have been hidden for an earlier
            // record.
            viewHolder.iv_image.setVisibility(View.VISIBLE);
            ImageLoader.getInstance()
                    .displayImage(comment.getimg().getUrl(), viewHolder.iv_image, options); // 显示图片
        } catch (Exception e) {
            // A throw from getimg(), getUrl() or the loader, as with a null image, leaves the row
            // without a picture.
            viewHolder.iv_image.setVisibility(View.GONE);
        }

       } else {
            // Hiding the view keeps a recycled row from showing an image from another record.
            viewHolder.iv_image.setVisibility(View.GONE);
       }
        return view;
    }


    public void mytoast(String s) {
        LayoutInflater inflater = mInflater;
        View layout = inflater.inflate(R.layout.mytoast,
                null);
        // A new Toast wraps a freshly inflated layout each time and is centered with zero offset.
        Toast toast = new Toast(cont);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView text = (TextView) layout.findViewById(R.id.toast_txt);
        text.setText(s);
        toast.show();
    }


}
