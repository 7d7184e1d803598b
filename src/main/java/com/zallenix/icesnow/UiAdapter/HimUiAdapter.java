/*
 * Fills ListView rows from addHim records using a recycled-view holder. The main text is converted
 * by SmileyParser, and the counters and object id go into the other text views. An image is loaded
 * through Universal Image Loader unless a stored preference selects no-image mode. viewHolder and
 * comment are instance fields rewritten per call, so they hold only the latest row. mytoast pops a
 * centered custom-layout toast.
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
import com.zallenix.icesnow.sql.addHim;
import com.zallenix.icesnow.view.SmileyParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class HimUiAdapter extends BaseUiAdapter<addHim> {
    private ViewHolder viewHolder;

    private SmileyParser smileyParser;
    private Context cont;

    private addHim comment;

    private class ViewHolder {

        public TextView Content;
        public TextView look;
        public TextView cai;
        public TextView obg;
        public TextView mycomment;
        public TextView zan;
        public ImageView iv_image;

    }

    public HimUiAdapter(Context context, List<addHim> dataList) {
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
            // Reused views already hold the ViewHolder set on first inflation.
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
        // toString is called on each counter, so a null counter in the record throws here.
        viewHolder.mycomment.setText(comment.getcommen().toString());

        viewHolder.zan.setText(comment.getzan().toString());
        viewHolder.cai.setText(comment.getno_love().toString());
        viewHolder.obg.setText(comment.getObjectId());

//-------------无图模式-----------------------------------
        SharedPreferences setting3 = cont.getSharedPreferences("set-sb3", 0);
        // Default "1" means images are on until another value is saved under "three".
        String three = setting3.getString("three", "1");
        if(three.equals("1")){
        // Loading and error drawables cover the fetch, an empty URI and failures. The 800 ms fade
        // and the memory and disk caches apply once a bitmap arrives.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_file_image_loading_img)
                .showImageForEmptyUri(R.drawable.ic_file_image_error_img)
                .showImageOnFail(R.drawable.ic_file_image_error_img)
                .displayer(new FadeInBitmapDisplayer(800)) // 渐显时间800 ms
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        try {
            // A recycled row may arrive hidden from a previous item, so it is shown again before
            // loading.
            viewHolder.iv_image.setVisibility(View.VISIBLE);
            ImageLoader.getInstance()
                    .displayImage(comment.getimg().getUrl(), viewHolder.iv_image, options); // 显示图片
        } catch (Exception e) {
            // Any exception from getimg(), getUrl() or displayImage, such as a missing image
            // object, just hides the image.
            viewHolder.iv_image.setVisibility(View.GONE);
        }

       } else {
            // In no-image mode the view is hidden, so a recycled row's old picture is not shown.
            viewHolder.iv_image.setVisibility(View.GONE);
       }
        return view;
    }


    public void mytoast(String s) {
        LayoutInflater inflater = mInflater;
        View layout = inflater.inflate(R.layout.mytoast,
                null);
        // Each call creates its own Toast from a newly inflated layout and centers it with no
        // offset.
        Toast toast = new Toast(cont);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView text = (TextView) layout.findViewById(R.id.toast_txt);
        text.setText(s);
        toast.show();
    }


}
