package com.zallenix.icesnow.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenix.icesnow.R;
import com.zallenix.icesnow.dialog.ActionSheetDialog;
import com.zallenix.icesnow.skin.BaseActivity;
import java.lang.reflect.Method;

public class webactivity extends BaseActivity {
    private ImageButton view;

    /**
     * A single listener dispatches on the clicked view id. The nested listener classes are inner
     * classes, so they can reach the activity's webView, findbar and preferences directly.
     */
    class ToolbarClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.exit:
                    finish();
                    break;
                case R.id.rotate:
                    // The sheet can be dismissed by back or by touching outside, and then the
                    // orientation is left as it is.
                    new ActionSheetDialog(webactivity.this)
                            .builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("设置横屏", ActionSheetDialog.SheetItemColor.Black, new LandscapeItemClickListener())
                            .addSheetItem("设置竖屏", ActionSheetDialog.SheetItemColor.Black, new PortraitItemClickListener())
                            .show();
                    break;
                case R.id.reload:
                    webView.reload();
                    break;
                case R.id.datu:
                    SharedPreferences getsize = getSharedPreferences("web-txt-size", Context.MODE_PRIVATE);
                    // The stored value runs 1 to 4, written by the four text size listeners as
                    // SMALLEST, SMALLER, NORMAL and LARGER. The default 3 matches NORMAL. Any
                    // other value skips the toast but still opens the sheet.
                    int sizes = getsize.getInt("size", 3);
                    switch (sizes) {
                        case 1:
                            // Each setting toast inflates R.layout.skin and writes the message
                            // into its R.id.text before showing it. The current value is shown
                            // first, and the sheet for changing it opens right after.
                            View Layout = getLayoutInflater().inflate(R.layout.skin,
                                    null);
                            Toast toast = new Toast(getApplicationContext());
                            toast.setView(Layout);
                            TextView TextView = (TextView) Layout.findViewById(R.id.text);
                            TextView.setText("当前字体大小为:最小");
                            toast.show();
                            break;
                        case 2:
                            View Layouts = getLayoutInflater().inflate(R.layout.skin,
                                    null);
                            Toast toast1 = new Toast(getApplicationContext());
                            toast1.setView(Layouts);
                            TextView TextViews = (TextView) Layouts.findViewById(R.id.text);
                            TextViews.setText("当前字体大小为:微小");
                            toast1.show();
                            break;
                        case 3:
                            View Layoutss = getLayoutInflater().inflate(R.layout.skin,
                                    null);
                            Toast toast2 = new Toast(getApplicationContext());
                            toast2.setView(Layoutss);
                            TextView TextViewss = (TextView) Layoutss.findViewById(R.id.text);
                            TextViewss.setText("当前字体大小为:中等");
                            toast2.show();
                            break;
                        case 4:
                            View Layoutsss = getLayoutInflater().inflate(R.layout.skin,
                                    null);
                            Toast toast3 = new Toast(getApplicationContext());
                            toast3.setView(Layoutsss);
                            TextView TextViewsss = (TextView) Layoutsss.findViewById(R.id.text);
                            TextViewsss.setText("当前字体大小为:大");
                            toast3.show();
                            break;
                    }
                    // The item order matches the stored values 1 to 4. Each item applies the size
                    // at once and saves it.
                    new ActionSheetDialog(webactivity.this)
                            .builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("最小", ActionSheetDialog.SheetItemColor.Black, new SmallestTextSizeClickListener())
                            .addSheetItem("微小", ActionSheetDialog.SheetItemColor.Black, new SmallerTextSizeClickListener())
                            .addSheetItem("中等(默认大小)", ActionSheetDialog.SheetItemColor.Black, new NormalTextSizeClickListener())
                            .addSheetItem("大", ActionSheetDialog.SheetItemColor.Black, new LargerTextSizeClickListener())
                            .show();
                    break;
                case R.id.img:
                    SharedPreferences blocks = getSharedPreferences("image-load", Context.MODE_PRIVATE);
                    // "loading" is the inverse of setBlockNetworkImage. It defaults to true, so
                    // images load until the user blocks them.
                    Boolean blockW = blocks.getBoolean("loading", true);
                    if (blockW) {
                        // The toast reports the stored choice, not the WebView's current setting.
                        // The two agree as long as only these listeners change it.
                        View Layouts = getLayoutInflater().inflate(R.layout.skin,
                                null);
                        Toast toast = new Toast(getApplicationContext());
                        toast.setView(Layouts);
                        TextView TextView = (TextView) Layouts.findViewById(R.id.text);
                        TextView.setText("当前为:加载图片");
                        toast.show();
                    } else if (!blockW) {
                        View Layout = getLayoutInflater().inflate(R.layout.skin,
                                null);
                        Toast toast = new Toast(getApplicationContext());
                        toast.setView(Layout);
                        TextView TextView = (TextView) Layout.findViewById(R.id.text);
                        TextView.setText("当前为:不加载图片");
                        toast.show();
                    }
                    // The first item unblocks network images and saves true. The second blocks
                    // them and saves false.
                    new ActionSheetDialog(webactivity.this)
                            .builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("加载图片", ActionSheetDialog.SheetItemColor.Black, new LoadImagesClickListener())
                            .addSheetItem("不加载图片", ActionSheetDialog.SheetItemColor.Black, new BlockImagesClickListener())
                            .show();
                    break;
                case R.id.find:
                    AlertDialog.Builder builder = new AlertDialog.Builder(webactivity.this);
                    final EditText EditText = new EditText(webactivity.this);
                    EditText.setMinLines(5);//设置最小行数
                    EditText.setGravity(Gravity.CENTER);//设置位置
                    EditText.setTextSize(15);//设置字体大小
                    EditText.setTextColor(Color.BLACK);//设置字体颜色
                    EditText.setScrollbarFadingEnabled(true);
                    EditText.setMinHeight(40);
                    EditText.setBackgroundColor(Color.parseColor("#f5f5f5"));
                    EditText.setHint("请输入查找的内容...");
                    // setView returns the same builder, so the buttons added afterwards on builder
                    // still end up in the dialog created from EditTextbuilder.
                    AlertDialog.Builder EditTextbuilder = builder.setView(EditText);
                    builder.setNegativeButton("取消", new CancelClickListener());
                    builder.setPositiveButton("确定", new FindClickListener(EditText));
                    AlertDialog builder2 = EditTextbuilder.create();
                    builder2.show();
                    break;
                case R.id.code:
                    Intent intent = new Intent(webactivity.this,
                            com.zallenix.icesnow.ui.webgetactivity.class);
                    // The current page address is passed on unchanged under the key "code". If no
                    // page has loaded, getUrl returns null and that null is sent.
                    String url2 = webView.getUrl();
                    intent.putExtra("code", url2);
                    webactivity.this.startActivity(intent);
                    break;

            }
        }

        class LandscapeItemClickListener implements com.zallenix.icesnow.dialog.ActionSheetDialog.OnSheetItemClickListener {
            @Override
            public void onClick(int which) {
                // This only acts when the current orientation is portrait. An undefined
                // orientation leaves the screen and the saved flag unchanged.
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        kuan_();
                        SharedPreferences.Editor editor = getSharedPreferences("web-rotate", Context.MODE_PRIVATE).edit();
                        // A saved "rotate" of true means landscape was chosen. The portrait item
                        // writes false.
                        editor.putBoolean("rotate", true);
                        // commit writes synchronously and returns whether it succeeded. That
                        // result is not checked here.
                        editor.commit();
                    }
                }
            }
        }

        class PortraitItemClickListener implements com.zallenix.icesnow.dialog.ActionSheetDialog.OnSheetItemClickListener {
            @Override
            public void onClick(int which) {
                // This only acts when the screen is currently landscape. In portrait it does
                // nothing and the saved flag is not touched.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    kuan_();
                    SharedPreferences.Editor editor = getSharedPreferences("web-rotate", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("rotate", false);
                    editor.commit();
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                }
            }
        }

        class SmallestTextSizeClickListener implements com.zallenix.icesnow.dialog.ActionSheetDialog.OnSheetItemClickListener {

            @Override
            public void onClick(int which) {
                // The size applies to the WebView immediately. The stored value 1 is what the size
                // toast reads back as the smallest size.
                webView.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);

                SharedPreferences.Editor editor = getSharedPreferences("web-txt-size", Context.MODE_PRIVATE).edit();
                editor.putInt("size", 1);
                editor.commit();
            }
        }

        class SmallerTextSizeClickListener implements com.zallenix.icesnow.dialog.ActionSheetDialog.OnSheetItemClickListener {

            @Override
            public void onClick(int which) {
                // Stored as 2, which matches the SMALLER label in the size toast.
                webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                SharedPreferences.Editor editor = getSharedPreferences("web-txt-size", Context.MODE_PRIVATE).edit();
                editor.putInt("size", 2);
                editor.commit();
            }
        }

        class NormalTextSizeClickListener implements com.zallenix.icesnow.dialog.ActionSheetDialog.OnSheetItemClickListener {

            @Override
            public void onClick(int which) {
                // Stored as 3, the same value the size toast assumes when nothing is saved yet.
                webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                SharedPreferences.Editor editor = getSharedPreferences("web-txt-size", Context.MODE_PRIVATE).edit();
                editor.putInt("size", 3);
                editor.commit();
            }
        }

        class LargerTextSizeClickListener implements com.zallenix.icesnow.dialog.ActionSheetDialog.OnSheetItemClickListener {

            @Override
            public void onClick(int which) {
                // Stored as 4, the largest value the size toast recognises.
                webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                SharedPreferences.Editor editor = getSharedPreferences("web-txt-size", Context.MODE_PRIVATE).edit();
                editor.putInt("size", 4);
                editor.commit();
            }
        }

        class LoadImagesClickListener implements com.zallenix.icesnow.dialog.ActionSheetDialog.OnSheetItemClickListener {

            @Override
            public void onClick(int which) {
                // Unblocking network images here pairs with saving "loading" as true.
                webView.getSettings().setBlockNetworkImage(false);
                SharedPreferences.Editor editor = getSharedPreferences("image-load", Context.MODE_PRIVATE).edit();
                editor.putBoolean("loading", true);
                editor.commit();
            }
        }

        class BlockImagesClickListener implements com.zallenix.icesnow.dialog.ActionSheetDialog.OnSheetItemClickListener {

            @Override
            public void onClick(int which) {
                // Blocking network images here pairs with saving "loading" as false.
                webView.getSettings().setBlockNetworkImage(true);
                SharedPreferences.Editor editor = getSharedPreferences("image-load", Context.MODE_PRIVATE).edit();
                editor.putBoolean("loading", false);
                editor.commit();
            }
        }

        class FindClickListener implements DialogInterface.OnClickListener {
            private final EditText inputWindow;

            FindClickListener(EditText inputWindow) {
                // The input field is kept so its text can be read when the confirm button is
                // pressed, after the dialog has been built.
                this.inputWindow = inputWindow;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String content = inputWindow.getText().toString();
                // Whitespace-only input counts as empty, but the search below passes the untrimmed
                // text, so leading or trailing spaces become part of the query.
                if (content.trim().equals("")) {
                    final View Layout3 = getLayoutInflater().inflate(R.layout.skin,
                            null);
                    Toast toast3 = new Toast(getApplicationContext());
                    toast3.setView(Layout3);
                    TextView TextViews = (TextView) Layout3.findViewById(R.id.text);
                    TextViews.setText("输入为空！请输入内容！");
                    toast3.show();
                } else {
                    // The find bar is shown before the search starts, so it appears even when
                    // nothing matches.
                    findbar.setVisibility(View.VISIBLE);
                    webView.findAll(inputWindow.getText().toString());
                    // Hidden WebView API that shows the find highlights; may be missing on some versions
                    try {
                        // Any failure in the reflective call, including a missing method, is
                        // swallowed, so the matches from findAll stand and the find bar stays
                        // visible either way.
                        Method m = WebView.class.getMethod("setFindIsUp", Boolean.TYPE);
                        m.invoke(webView, true);
                    } catch (Throwable ignored) {
                    }
                }
            }
        }

        class CancelClickListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing discards the typed text. The find bar and any earlier matches are
                // left as they are.
                dialog.dismiss();
            }
        }
    }

}
