/*
 * Builds ListView rows for addChat records. Row text goes through SmileyParser, and four counters
 * plus the object id fill the other text views. A stored preference decides whether the row image
 * is loaded with Universal Image Loader or hidden. The viewHolder and comment fields are
 * overwritten on every call, so they only describe the row built last. mytoast shows a centered
 * toast with a custom layout.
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
import com.zallenix.icesnow.sql.addChat;
import com.zallenix.icesnow.view.SmileyParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class ChatUiAdapter extends BaseUiAdapter<addChat> {
    private ViewHolder viewHolder;


    private SmileyParser smileyParser;
    private Context cont;

    private addChat comment;

    private class ViewHolder {

        public TextView Content;
        public TextView look;
        public TextView cai;
        public TextView obg;
        public TextView mycomment;
        public TextView zan;
        public ImageView iv_image;

    }

    public ChatUiAdapter(Context context, List<addChat> dataList) {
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
            // A recycled view carries the holder stored by setTag above, so only the data is
            // rebound.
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
        // Counters are turned to text with toString, so a record whose counter is null makes this
        // call throw.
        viewHolder.mycomment.setText(comment.getcommen().toString());

        viewHolder.zan.setText(comment.getzan().toString());
        viewHolder.cai.setText(comment.getno_love().toString());
        viewHolder.obg.setText(comment.getObjectId());

//-------------无图模式-----------------------------------
        SharedPreferences setting3 = cont.getSharedPreferences("set-sb3", 0);
        // A missing key reads as "1", so images show by default; any other stored value switches
        // to no-image mode.
        String three = setting3.getString("three", "1");
        if(three.equals("1")){
        // Shows a loading drawable while fetching and an error drawable for an empty URI or a
        // failed load. It fades the bitmap in over 800 ms and caches it in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_file_image_loading_img)
                .showImageForEmptyUri(R.drawable.ic_file_image_error_img)
                .showImageOnFail(R.drawable.ic_file_image_error_img)
                .displayer(new FadeInBitmapDisplayer(800)) // 渐显时间800 ms
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        try {
            // Visibility is reset first because a recycled row may have been hidden by an earlier
            // item.
            viewHolder.iv_image.setVisibility(View.VISIBLE);
            ImageLoader.getInstance()
                    .displayImage(comment.getimg().getUrl(), viewHolder.iv_image, options); // 显示图片
        } catch (Exception e) {
            // If getimg() or getUrl() throws, for instance on a null image, the row hides the
            // picture instead of failing.
            viewHolder.iv_image.setVisibility(View.GONE);
        }

       } else {
            viewHolder.iv_image.setVisibility(View.GONE);
       }
        return view;
    }


    public void mytoast(String s) {
        LayoutInflater inflater = mInflater;
        View layout = inflater.inflate(R.layout.mytoast,
                null);
        // A new Toast is built on each call around a freshly inflated layout, centered with zero
        // offset.
        Toast toast = new Toast(cont);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView text = (TextView) layout.findViewById(R.id.toast_txt);
        text.setText(s);
        toast.show();
    }


}
