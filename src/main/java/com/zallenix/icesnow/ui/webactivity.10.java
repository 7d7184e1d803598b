package com.zallenix.icesnow.ui;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenix.icesnow.R;
import com.zallenix.icesnow.dialog.ActionSheetDialog;
import com.zallenix.icesnow.dialog.BottomMenu;
import com.zallenix.icesnow.dialog.CustomDialog;
import com.zallenix.icesnow.skin.BaseActivity;

/**
 * Browser screen around one WebView, with a slide-in address bar, share choices, a bottom menu and
 * a page details dialog.
 */
public class webactivity extends BaseActivity {
    private Button look_button_zan;
    private ImageButton view;
    private EditText url_edit;

    private WebView web;

    /**
     * Replaced with a new BottomMenu on every menu tap; it only holds the most recent one.
     */
    private BottomMenu menuWindow;

    /**
     * 底部菜单项点击监听
     */
    private View.OnClickListener clickListener = new BottomMenuItemListener();

    private RelativeLayout s_relative;

    /**
     * Both are started on s_relative, and mShowAction also on view, so they must be set before the
     * search listeners run.
     */
    private TranslateAnimation mHiddenAction, mShowAction; // 显示和隐藏

    /**
     * 清除匹配结果
     */
    class ClearMatchesListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Hides the match button together with the highlights, so it is not shown while there
            // are no matches.
            look_button_zan.setVisibility(View.GONE);
            web.clearMatches();
        }

        class OpenUrlDialogListener implements
                android.content.DialogInterface.OnClickListener {

            private final String url;

            OpenUrlDialogListener(String url) {
                super();
                this.url = url;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Dismissed before the view intent starts, so the dialog is gone when control
                // returns.
                dialog.dismiss();

                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

        }

        class DismissDialogListener implements
                android.content.DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        }
    }

    /**
     * 停止加载
     *
     */
    class StopClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            web.stopLoading();
        }

        /**
         * 复制标题
         */
        class CopyTitleItemListener implements ActionSheetDialog.OnSheetItemClickListener {

            @Override
            public void onClick(int which) {
                // The title can be null before a page loads.
                ClipboardManager cbm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cbm.setText(web.getTitle());
                mytoast("已复制到剪切板");
            }
        }

        /**
         * 复制网址
         */
        class CopyUrlItemListener implements ActionSheetDialog.OnSheetItemClickListener {

            @Override
            public void onClick(int which) {
                ClipboardManager cbm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cbm.setText(web.getUrl());
                mytoast("已复制到剪切板");
            }
        }

        /**
         * 其它浏览器打开
         */
        class OpenInBrowserItemListener implements ActionSheetDialog.OnSheetItemClickListener {

            @Override
            public void onClick(int which) {
                // Uses whatever URL the WebView holds when tapped, not the one typed in the
                // address bar.
                Uri uri = Uri.parse(web.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }

        /**
         * 分享到
         */
        class ShareItemListener implements ActionSheetDialog.OnSheetItemClickListener {

            @Override
            public void onClick(int which) {
                // e.g. title "A" and url "u" give "【A】\nu"; the subject and the chooser title use
                // the same prompt.
                String m = "【" + web.getTitle() + "】" + "\n" + web.getUrl();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "亲～要分享到哪里？");
                intent.putExtra(Intent.EXTRA_TEXT, m);
                startActivity(Intent.createChooser(intent, "亲～要分享到哪里？"));
            }
        }
    }

    /**
     * 搜索控件隐藏方法
     */
    class HideSearchClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The hide animation is started before the visibility change, the same order used
            // wherever the bar closes.
            s_relative.startAnimation(mHiddenAction);
            s_relative.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 进入搜索按钮
     */
    class LoadUrlListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Branch order matters: the "unchanged address" case is checked first, so resubmitting
            // the current URL only closes the bar and reloads nothing.
            String addresss = url_edit.getText().toString();
            String bendi = web.getUrl();
            // If the page has no URL yet, getUrl() can return null; equals(null) is false, so the
            // input falls through to the other branches.
            if (addresss.equals(bendi)) {

                url_edit.setText("");
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(v.getWindowToken(), 0);
                s_relative.startAnimation(mHiddenAction);
                s_relative.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            } else if (addresss.trim().equals("")) {

                mytoast("请输入网址");
            } else {

                url_edit.setText("");
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(v.getWindowToken(), 0);
                // startsWith is case-sensitive, and "http" also matches "https", so both schemes
                // load unchanged.
                if (addresss.startsWith("http")) {
                    web.loadUrl(addresss);
                    s_relative.startAnimation(mHiddenAction);
                    s_relative.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                } else if (addresss.startsWith("file")) {
                    web.loadUrl(addresss);
                    s_relative.startAnimation(mHiddenAction);
                    s_relative.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                } else if (addresss.startsWith("wkb")) {
                    web.loadUrl(addresss);
                    s_relative.startAnimation(mHiddenAction);
                    s_relative.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                } else {
                    // This local shadows the url_edit field, so the field is not touched here.
                    String url_edit = "http://" + addresss;
                    web.loadUrl(url_edit);
                    s_relative.startAnimation(mHiddenAction);
                    s_relative.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                }
            }
        }

        class OpenUrlDialogListener implements
                android.content.DialogInterface.OnClickListener {

            private final String url;

            OpenUrlDialogListener(String url) {
                super();
                this.url = url;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

        }

        class DismissDialogListener implements
                android.content.DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        }

    }

    /**
     * 分享方法
     */
    class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // These indices are what ShareOptionSelectListener switches on; reorder both together.
            String[] items = new String[]{"复制标题", "复制网址", "其它浏览器打开",
                    "展开更多分享"};
            AlertDialog.Builder builder = new AlertDialog.Builder(webactivity.this);
            builder.setTitle("分享");
            builder.setItems(items, new ShareOptionSelectListener());
            builder.setNegativeButton("取消", new DismissDialogListener());
            builder.show();
        }

        class DismissDialogListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        }

        class ShareOptionSelectListener implements
                DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // which is the index into the items array from ShareClickListener; the negative
                // button uses its own listener, so it never lands here.
                switch (which) {

                    case 0:
                        ClipboardManager cbm1 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cbm1.setText(web.getTitle());
                        mytoast("已复制到剪切板");
                        break;
                    case 1:

                        ClipboardManager cbm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cbm.setText(web.getUrl());
                        mytoast("已复制到剪切板");
                        break;
                    case 2:

                        Uri uri = Uri.parse(web.getUrl());
                        Intent intents = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intents);
                        break;

                    case 3:

                        // Builds "【title】\nurl"; e.g. title "A" and url "u" give "【A】\nu". A null
                        // title is appended as the text "null".
                        String m = new StringBuffer()
                                .append(new StringBuffer().append("【")
                                        .append(web.getTitle()).toString())
                                .append("】").append("\n").toString()
                                + web.getUrl();
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "亲～要分享到哪里？");
                        intent.putExtra(Intent.EXTRA_TEXT, m);
                        startActivity(Intent.createChooser(intent, "亲～要分享到哪里？"));

                        break;

                    default:
                        break;
                }
            }
        }

    }

    /**
     * 搜索条显示
     */
    class SearchOpenClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Only acts while the bar is hidden, so a second tap does not overwrite text the user
            // is editing.
            if (view.getVisibility() != View.VISIBLE) {
                s_relative.startAnimation(mShowAction);
                s_relative.setVisibility(View.VISIBLE);
                view.startAnimation(mShowAction);
                view.setVisibility(View.VISIBLE);
                // 填入当前网址并全选
                url_edit.setText(web.getUrl());
                url_edit.selectAll();
                // Later focus also selects everything, so typing replaces the prefilled URL.
                url_edit.setSelectAllOnFocus(true);
            }
        }

        class OpenUrlDialogListener implements
                android.content.DialogInterface.OnClickListener {

            private final String url;

            OpenUrlDialogListener(String url) {
                super();
                this.url = url;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

        }

        class DismissDialogListener implements
                android.content.DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        }

    }

    /**
     * 显示底部菜单
     */
    class ShowMenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A new menu each time; the previous instance is only dropped from this field, not
            // closed here.
            menuWindow = new BottomMenu(webactivity.this, clickListener);
            menuWindow.show();
        }
    }

    class MenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            menuWindow = new BottomMenu(webactivity.this, clickListener);
            // 显示底部菜单
            menuWindow.show();
        }

        /**
         * 复制标题
         *
         */
        class CopyTitleItemListener implements ActionSheetDialog.OnSheetItemClickListener {

            @Override
            public void onClick(int which) {
                ClipboardManager cbm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cbm.setText(web.getTitle());

                // The inflated layout must contain a TextView with id toast, or text is null and
                // setText fails.
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.skin,
                        (ViewGroup) null);
                // The application context is used, so the toast does not keep a reference to this
                // activity.
                Toast toast = new Toast(getApplicationContext());
                toast.setView(layout);
                TextView text = (TextView) layout.findViewById(R.id.toast);
                text.setText("已复制到剪切板");
                toast.show();
            }

        }

        /**
         * 复制网址
         *
         */
        class CopyUrlItemListener implements ActionSheetDialog.OnSheetItemClickListener {

            @Override
            public void onClick(int which) {
                ClipboardManager cbm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cbm.setText(web.getUrl());

                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.skin,
                        (ViewGroup) null);
                Toast toast = new Toast(getApplicationContext());
                toast.setView(layout);
                TextView text = (TextView) layout.findViewById(R.id.toast);
                text.setText("已复制到剪切板");
                toast.show();
            }

        }

        /**
         * 分享到
         *
         */
        class ShareItemListener implements ActionSheetDialog.OnSheetItemClickListener {

            @Override
            public void onClick(int which) {
                // Same "【title】\nurl" layout as the other share actions, plus a fixed app
                // signature line after two line breaks.
                String m = new StringBuffer()
                        .append(new StringBuffer().append("【")
                                .append(web.getTitle()).toString()).append("】")
                        .append("\n").toString()
                        + web.getUrl()
                        + "\n\n     ---来自“看点笑话”APP";
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "亲～要分享到哪里？");
                intent.putExtra(Intent.EXTRA_TEXT, m);
                startActivity(Intent
                        .createChooser(intent, "亲～要分享到哪里？"));
            }

        }
    }

    /**
     * 页面详细信息
     *
     */
    class PageInfoListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            CustomDialog.Builder builder = new CustomDialog.Builder(webactivity.this);
            // The title is shown straight after the label with no separator; only the URL line has
            // a colon.
            builder.setMessage("标题" + web.getTitle() + "\n网址:" + web.getUrl());
            builder.setTitle("网页详情");
            // Copies the URL from the WebView at tap time, which can differ from the URL shown if
            // the page changed.
            builder.setPositiveButton("复制网址", new CopyUrlDialogListener());
            builder.setNegativeButton("取消", new DismissDialogListener());
            builder.create().show();
        }

        class CopyUrlDialogListener implements
                android.content.DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                ClipboardManager cbm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cbm.setText(web.getUrl());
                mytoast("已复制到剪切板");
            }
        }

        class DismissDialogListener implements
                android.content.DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        }

        class ConfirmJsResultListener implements
                android.content.DialogInterface.OnClickListener {

            /**
             * The JsResult for the pending JavaScript dialog; it must be confirmed or cancelled
             * for the page script to continue.
             */
            private final JsResult result;

            ConfirmJsResultListener(JsResult result) {
                super();
                this.result = result;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Closes the dialog first, then reports confirmation back to the page.
                dialog.dismiss();
                result.confirm();
            }
        }
    }

    /**
     * 空的按钮监听器
     */
    class EmptyClickListener implements View.OnClickListener {

        /**
         * Does nothing on click.
         */
        @Override
        public void onClick(View v) {

        }
    }

}
