package com.zallenix.icesnow.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zallenix.icesnow.R;
import com.zallenix.icesnow.dialog.MyWebSize;
import com.zallenix.icesnow.dialog.inputdialog;
import com.zallenix.icesnow.skin.BaseActivity;
import java.lang.reflect.Method;

public class webactivity extends BaseActivity{
    private ImageButton view;
    private WebView web;
    private Button look_button_zan;
    private String web_img_load="";

    /**
     * Handles taps on the page's pop-up menu, dispatching on the view id. Ids not listed do
     * nothing.
     */
    class PopMenuClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.pop_end:
                    // The current URL is saved under "finish" before the activity closes. commit
                    // writes synchronously, so the value is stored before finish runs.
                    SharedPreferences preferences_finish = getSharedPreferences("web-finish",
                            MODE_PRIVATE);
                    SharedPreferences.Editor editor_finish = preferences_finish.edit();
                    editor_finish.putString("finish",web.getUrl());
                    editor_finish.commit();
                    finish();
                    // Called after finish() so these animations replace the default exit
                    // transition.
                    overridePendingTransition(R.anim.add_top, R.anim.add_buttom);
                    break;
                case R.id.pop_size://字体大小选择
                    web_set_size();
                    break;
                case R.id.pop_zhuan:
                    String[] str_zhuan = { "横屏", "竖屏" };
                    String web_zhuan = "屏幕旋转";
                    AlertDialog.Builder builder_zhuan = new AlertDialog.Builder(webactivity.this);
                    builder_zhuan.setTitle(web_zhuan);
                    builder_zhuan.setItems(str_zhuan, new ScreenRotateListener());
                    builder_zhuan.setNegativeButton("取消", new CancelListener());
                    builder_zhuan.show();
                    break;
                case R.id.pop_search://查找
                    inputdialog.Builder builder_search = new inputdialog.Builder(webactivity.this);
                    View view_input = getLayoutInflater().inflate(
                            R.layout.view_input, null);
                    EditText edit_input = (EditText)view_input.findViewById(R.id.view_input_edit);
                    edit_input.setHint("查找内容(100字以内)");
                    builder_search.setContentView(view_input);
                    // The listener keeps the EditText so it can read the text only when OK is
                    // pressed.
                    builder_search.setok("确定", new FindTextConfirmListener(edit_input));
                    builder_search.setclose("取消", new DismissListener());
                    inputdialog inputdialog=builder_search.create();
                    inputdialog.show();
                    break;
                case R.id.pop_image:
                    Boolean image_load=false;
                    SharedPreferences preferences=getSharedPreferences("image-load",MODE_PRIVATE);
                    // A missing key defaults to true, so with nothing stored the menu reports
                    // images as loading.
                    image_load=preferences.getBoolean("loading",true);
                    image_load=new Boolean(image_load);
                    if(image_load)
                    {
                        mytoast("当前为:加载图片");
                        web_img_load="当前为:加载图片";
                    }
                    else
                    if(!image_load)
                    {
                        mytoast("当前为:不加载图片");
                        web_img_load="当前为:不加载图片";
                    }
                    // Item order matters: ImageLoadListener treats index 0 as load and 1 as block.
                    String[] str_img={"加载图片","禁止加载"};
                    AlertDialog.Builder builder_img=new AlertDialog.Builder(webactivity.this);
                    builder_img.setTitle("图片加载设置");
                    builder_img.setItems(str_img, new ImageLoadListener());
                    builder_img.setNegativeButton("取消", new CancelImageListener());
                    builder_img.show();
                    break;
                case R.id.pop_load:
                    web.reload();
                    break;
                case R.id.pop_look://查看网页源码

                    Intent intent_look=new Intent(webactivity.this,webgetactivity.class);
                    // The page URL, not its source, is passed under the "code" extra.
                    intent_look.putExtra("code", web.getUrl());
                    startActivity(intent_look);
                    break;
            }
        }

        class DismissListener implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        }
        /**
         * Runs a find-in-page for the entered text. Blank or whitespace-only input shows a prompt
         * and leaves the dialog open. The untrimmed text is what gets searched, so " ab" is looked
         * for with its leading space.
         */
        class FindTextConfirmListener implements DialogInterface.OnClickListener
        {
            private final EditText input;
            FindTextConfirmListener(EditText input)
            {
                this.input = input;
            }
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (input.getText().toString().trim().equals(""))
                {
                    mytoast("请输入内容哦～");
                    return;
                }
                dialog.dismiss();
                // look_button_zan is shown once a non-blank search has started.
                look_button_zan.setVisibility(android.view.View.VISIBLE);
                web.findAll(input.getText().toString());
                // Highlight the matches via the hidden setFindIsUp method, when present
                try
                {
                    // Throwable is caught, so a missing method or any failure inside it leaves the
                    // findAll results as they are.
                    Method m = WebView.class.getMethod("setFindIsUp", boolean.class);
                    m.invoke(web, new Boolean(true));
                }
                catch (Throwable ignored)
                {
                }
            }
        }
        /**
         * Index 0 requests landscape and 1 requests portrait, matching the order in str_zhuan. A
         * request only acts when the screen is in the other orientation. Picking the current one
         * does nothing, and the stored "rotate" flag stays unchanged.
         */
        class ScreenRotateListener implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                switch (which)
                {
                    case 0://横向
                        // Orientations other than landscape and portrait fall through both
                        // branches with no change.
                        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                        {

                        }
                        else
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                        {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            kuan_();
                            SharedPreferences preferences_rotate = getSharedPreferences("web-rotate",
                                    MODE_PRIVATE);
                            SharedPreferences.Editor editor_rotate = preferences_rotate.edit();
                            // The "rotate" flag is true for landscape and false for portrait.
                            editor_rotate.putBoolean("rotate",true);
                            editor_rotate.commit();
                        }

                        break;

                    case 1://竖向
                        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                        {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            kuan_();
                            SharedPreferences preferences_rotate = getSharedPreferences("web-rotate",
                                    MODE_PRIVATE);
                            SharedPreferences.Editor editor_rotate = preferences_rotate.edit();
                            editor_rotate.putBoolean("rotate",false);
                            editor_rotate.commit();
                        }
                        else
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                        {

                        }
                        break;

                }
            }
        }
        class CancelListener implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        }
        /**
         * Index 0 lets network images load and 1 blocks them. The WebView setting and the stored
         * "loading" flag always change together. Any other index leaves both untouched.
         */
        class ImageLoadListener implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                SharedPreferences preferences=getSharedPreferences("image-load",MODE_PRIVATE);
                SharedPreferences.Editor editor_img_load=preferences.edit();
                switch (which)
                {
                    case 0:
                        web.getSettings().setBlockNetworkImage(false);
                        editor_img_load.putBoolean("loading",true);
                        editor_img_load.commit();
                        break;
                    case 1:
                        web.getSettings().setBlockNetworkImage(true);
                        editor_img_load.putBoolean("loading",false);
                        editor_img_load.commit();
                        break;
                    default:
                        break;
                }
            }
        }
        class CancelImageListener implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        }
    }

    /**
     * Applies the size picked in MyWebSize. Flags 1 to 4 map to SMALLEST through LARGER and are
     * stored as the same number in "web-txt-size". Flag 5 applies NORMAL and stores 3, the same as
     * flag 3.
     */
    class TextSizeFlagListener implements MyWebSize.OnClickFlagDialogListener1
    {
        private final MyWebSize sizeDialog;
        TextSizeFlagListener(MyWebSize myWebSize)
        {
            this.sizeDialog = myWebSize;
        }
        @Override
        public void getFlag(int flag)
        {
            // The dialog is closed before the flag is checked, so any flag closes it, including
            // values outside 1 to 5, which change nothing.
            sizeDialog.setdismiss();
            SharedPreferences pref=getSharedPreferences("web-txt-size",MODE_PRIVATE);
            SharedPreferences.Editor editor=pref.edit();
            switch (flag)
            {
                case 1:
                    web.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
                    editor.putInt("size",1);
                    editor.commit();
                    break;
                case 2:
                    web.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                    editor.putInt("size",2);
                    editor.commit();
                    break;
                case 3:
                    web.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                    editor.putInt("size",3);
                    editor.commit();
                    break;
                case 4:
                    web.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                    editor.putInt("size",4);
                    editor.commit();
                    break;
                case 5:
                    web.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                    editor.putInt("size",3);
                    editor.commit();
                    break;
            }
        }
    }


}
