package com.zallenix.icesnow.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenix.icesnow.R;
import com.zallenix.icesnow.dialog.BottomMenu;
import com.zallenix.icesnow.dialog.CustomDialog;
import com.zallenix.icesnow.skin.BaseActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Browser screen built around a WebView, with an address bar, a full-screen toggle, find-in-page
 * clearing, URL copying and a download prompt. Most nested classes are dialog button handlers that
 * dismiss first and then act.
 */
public class webactivity 
        extends BaseActivity
{
    private WebView web;
    private EditText url_edit;
    private TextView title;
    private ImageButton zk_sq;
    private ImageButton view;
    private FrameLayout frame_bar;
    private RelativeLayout s_relative;
    private TranslateAnimation mHiddenAction;
    private Button look_button_zan;

    /**
     * Saves an image from the web into zallenix/image on external storage and reports the result in a
     * toast built from the skin layout.
     */
    private class SaveImage
        extends AsyncTask
    {
        @Override
        protected Object doInBackground( Object[] params )
        {
            return null;
        }

        protected String doInBackground( String url1 )
        {
            String message = "";
            try
            {
                String sdStatus =
                    Environment.getExternalStorageDirectory().toString();
                File filePath;
                filePath =
                    new File( ( sdStatus + "/zallenix/image/" ) );
                // mkdirs creates every missing parent folder. If that fails, opening the file
                // below throws and the catch reports it.
                if( !filePath.exists() )
                {
                    filePath.mkdirs();
                }
                // The extension keeps its dot, e.g. "a.png" gives ".png". With no dot, lastIndexOf
                // returns -1, substring throws, and the catch below reports a save failure.
                int i =
                    url.lastIndexOf( "." );
                String substr =
                    url.substring( i );
                // 以当前时间重新命名
                long dateTaken =
                    new Date().getTime();
                // 新生成的图片文件
                File file =
                    new File( ( ( sdStatus + "/zallenix/image/" ) + dateTaken ) + substr );
                int read =
                    0;
                InputStream is =
                    null;
                URL url2 =
                    new URL( url );
                HttpURLConnection conn =
                    (HttpURLConnection) url2.openConnection();
                conn.setRequestMethod( "GET" );
                // 20000 ms is a 20 second limit on connecting only.
                conn.setConnectTimeout( 20000 );
                // Only a 200 response sets the stream. Any other status leaves is null, so the
                // read loop throws and the catch reports a failure.
                if( conn.getResponseCode() == 200 )
                {
                    is =
                        conn.getInputStream();
                }
                byte buf[] =
                    new byte[4096];
                FileOutputStream fos =
                    new FileOutputStream( file );
                // Each read returns how many bytes it filled, which can be fewer than 4096, so
                // only that many are written. A value of -1 marks the end of the stream.
                while( ( read = is.read( buf ) ) != -1 )
                {
                    fos.write( buf, 0, read );
                }
                fos.close();
                message =
                    ( ( "图片已保存至：" + file.getAbsolutePath() ) + "" );
                View layout = getLayoutInflater().inflate(
                        R.layout.skin, null );
                Toast toast = new Toast( getApplicationContext() );
                toast.setView( layout );
                TextView textView =
                    (TextView) layout.findViewById( 2131099816 );
                textView.setText( "图片已保存至:" + file.getAbsolutePath() );
                toast.show();
            }
            catch( Exception e )
            {
                // Any failure in the steps above ends here, including a missing extension or a
                // non-200 response. The message carries the exception text.
                message =
                    ( ( "保存失败！" + e.getLocalizedMessage() ) + "" );
                View layout = getLayoutInflater().inflate(
                        R.layout.skin, null );
                Toast toast = new Toast( getApplicationContext() );
                toast.setView( layout );
                TextView textView =
                    (TextView) layout.findViewById( 2131099816 );
                textView.setText( "保存失败:" + e.getLocalizedMessage() );
                toast.show();
            }
            return message;
        }

        protected void onPostExecute( String str )
        {
            View layout = getLayoutInflater().inflate(
                    R.layout.skin, null );
            Toast toast = new Toast( getApplicationContext() );
            toast.setView( layout );
            TextView textView =
                (TextView) layout.findViewById( 2131099816 );
            textView.setText( "开始下载" + str );
            toast.show();
        }

        public SaveImage()
        {
            super();
        }

    }


    class ClickListener
        implements View.OnClickListener
    {
        @Override
        public void onClick( View v )
        {
            // Toggles between full screen with the tool bar hidden and the normal view, and swaps
            // the icon to match.
            if( frame_bar.getVisibility() == View.VISIBLE )
            {
                frame_bar.setVisibility( View.GONE );
                zk_sq.setImageResource( R.drawable.web_seach_img_1 );
                // 改变图标
                // 隐藏状态栏
                WindowManager.LayoutParams lp =
                    getWindow().getAttributes();
                // Plain assignment leaves FLAG_FULLSCREEN as the only flag in lp, so any other
                // flags the window had are dropped. NO_LIMITS is then added on top so content can
                // draw under the system bars.
                lp.flags = ( WindowManager.LayoutParams.FLAG_FULLSCREEN );
                getWindow().setAttributes( lp );
                getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS );
            }
            else
            {
                frame_bar.setVisibility( View.VISIBLE );
                zk_sq.setImageResource( R.drawable.web_text_size_img );
                // 改变图标
                // 显示状态栏
                WindowManager.LayoutParams lp =
                    getWindow().getAttributes();
                // Clearing just the fullscreen bit keeps the window's other flags, unlike the hide
                // branch above.
                lp.flags &= ( ~WindowManager.LayoutParams.FLAG_FULLSCREEN );
                getWindow().setAttributes( lp );
                // Removing NO_LIMITS makes the layout keep clear of the status bar again now that
                // it is shown.
                getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS );
            }
        }

        class GeolocationAllowListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
                // Grants location to this origin. The final true asks WebView to remember the
                // choice so the page is not asked again.
                callback.invoke( origin, true, true );
            }

            /**
             * Holds the callback and origin from the permission request until the user answers.
             */
            GeolocationAllowListener(
                GeolocationPermissions.Callback callback, String origin )
            {
                super();
                this.callback = callback;
                this.origin = origin;
            }

            private final GeolocationPermissions.Callback callback;
            private final String origin;
        }


        class GeolocationDismissListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
            }


        }


        class JsAlertConfirmListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
                // The page's JavaScript stays blocked until its JsResult is answered, so confirm
                // must follow the dismiss.
                result.confirm();
            }

            JsAlertConfirmListener( JsResult result )
            {
                super();
                this.result = result;
            }

            private final JsResult result;
        }


        class BrowserOpenUrlListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                // If no app can view the URI, startActivity throws ActivityNotFoundException.
                dialog.dismiss();
                // 创建Uri对象
                Uri uri =
                    Uri.parse( url );
                // 创建Intent，指定Action为VIEW
                Intent intent =
                    new Intent( "android.intent.action.VIEW", uri );
                // 让系统分析该Intent
                startActivity( intent );
            }

            BrowserOpenUrlListener( String url )
            {
                super();
                this.url = url;
            }

            private final String url;
        }


        class BrowserDismissListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
            }


        }


    }


    /**
     * 继承WebViewClient，实现自己的重写
     */
    class PageWebViewClient2
        extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading( WebView view, String url )
        {
            title.setText( url );
            // Returning false lets the WebView load the link itself. The title shows the target
            // URL before the page loads.
            return false;
        }

        class ClientOpenUrlListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
                // 创建Uri对象
                Uri uri =
                    Uri.parse( url );
                // 创建Intent，指定Action为VIEW
                Intent intent =
                    new Intent( "android.intent.action.VIEW", uri );
                // 让系统分析该Intent
                startActivity( intent );
            }

            ClientOpenUrlListener( String url )
            {
                super();
                this.url = url;
            }

            private final String url;
        }


        class ClientDismissListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
            }


        }


    }


    class EmptyClickListener
        implements View.OnClickListener
    {
        @Override
        public void onClick( View v )
        {
            // 空点击，不动作
        }


    }


    class CopyUrlListener
        implements View.OnClickListener
    {
        @Override
        public void onClick( View v )
        {
            String urlTitle = "";
            urlTitle =
                url_edit.getText().toString();
            // Text equal to the current page URL means nothing new was typed, so the bar just
            // closes without reloading. This comparison uses the untrimmed text.
            if( urlTitle.equals( web.getUrl() ) )
            {
                url_edit.setText( "" );
                // 收起输入法动作
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE );
                // Hiding the keyboard needs a token from the window it is shown in. The clicked
                // view's window serves.
                imm.hideSoftInputFromWindow( v.getWindowToken(), 0 );
                s_relative.startAnimation( mHiddenAction );
                s_relative.setVisibility( View.GONE );
                view.setVisibility( View.GONE );
            }
            else
                if( urlTitle.trim().equals( "" ) )
                {
                    // Whitespace-only input counts as empty and keeps the bar open.
                    mytoast( "请输入网址" );
                }
                else
                {
                    // urlTitle already holds the text, so clearing the field first does not change
                    // what is loaded below.
                    url_edit.setText( "" );
                    // 收起输入法动作
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE );
                    imm.hideSoftInputFromWindow( v.getWindowToken(), 0 );
                    // 添加处理加载的url的动作
                    if( urlTitle.startsWith( "http" ) )
                    {
                        // "http" also matches "https" addresses, and both are loaded unchanged.
                        web.loadUrl( urlTitle );
                        s_relative.startAnimation( mHiddenAction );
                        s_relative.setVisibility( View.GONE );
                        view.setVisibility( View.GONE );
                    }
                    else
                        if( urlTitle.startsWith( "file" ) )
                        {
                            web.loadUrl( urlTitle );
                            s_relative.startAnimation( mHiddenAction );
                            s_relative.setVisibility( View.GONE );
                            view.setVisibility( View.GONE );
                        }
                        else
                            if( urlTitle.startsWith( "wkb" ) )
                            {
                                web.loadUrl( urlTitle );
                                s_relative.startAnimation( mHiddenAction );
                                s_relative.setVisibility( View.GONE );
                                view.setVisibility( View.GONE );
                            }
                            else
                            {
                                String fullUrl =
                                    ( "http://" + urlTitle );
                                web.loadUrl( fullUrl );
                                s_relative.startAnimation( mHiddenAction );
                                s_relative.setVisibility( View.GONE );
                                view.setVisibility( View.GONE );
                            }
                }
        }

        class CopyUrlDialogListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
                // getUrl returns null while no page has loaded yet.
                String url = web.getUrl();// 得到当前页面的url
                ClipboardManager cm = (ClipboardManager) getSystemService(
                        CLIPBOARD_SERVICE );
                cm.setText( url );
                View layout = getLayoutInflater().inflate(
                        R.layout.skin, null );
                Toast toast = new Toast( getApplicationContext() );
                toast.setView( layout );
                TextView textView =
                    (TextView) layout.findViewById( R.id.text1 );
                textView.setText( "已复制到剪切板" );
                toast.show();
            }


        }


        class UrlSubmitDismissListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
                return;
            }


        }


        class JsConfirmDialogListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
                // Answers the JsResult so the page's script can continue.
                result.confirm();
            }

            JsConfirmDialogListener( JsResult result )
            {
                super();
                this.result = result;
            }

            private final JsResult result;
        }


    }


    class CancelListener
        implements View.OnClickListener
    {
        @Override
        public void onClick( View v )
        {
            look_button_zan.setVisibility( View.GONE );
            // Also removes the find-in-page highlights when the button is hidden.
            web.clearMatches();
        }

        class ClearMatchesDismissListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
                return;
            }


        }


        class OpenUrlDialogListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
                // 创建Uri对象
                Uri uri =
                    Uri.parse( url );
                // 创建Intent，指定Action为VIEW
                Intent intent =
                    new Intent( "android.intent.action.VIEW", uri );
                // 让系统分析该Intent
                startActivity( intent );
            }

            OpenUrlDialogListener( String url )
            {
                super();
                this.url = url;
            }

            private final String url;
        }

    }


    class BackgroundDownloadClickListener
        implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick( DialogInterface dialog, int which )
        {
            dialog.dismiss();
        }


    }


    class HideSearchClickListener
        implements View.OnClickListener
    {
        @Override
        public void onClick( View v )
        {
            s_relative.startAnimation( mHiddenAction );
            s_relative.setVisibility( View.GONE );
            view.setVisibility( View.GONE );
            InputMethodManager imm =
                (InputMethodManager) webactivity.this.getSystemService(
                        Context.INPUT_METHOD_SERVICE );
            imm.hideSoftInputFromWindow( v.getWindowToken(), 0 );
        }


    }


    /**
     * 继承DownloadListener，实现onDownloadStart方法
     */
    class DownloadPromptListener
        implements DownloadListener
    {
        class DownloadJsConfirmListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
                result.confirm();
            }

            DownloadJsConfirmListener( JsResult result )
            {
                super();
                this.result = result;
            }

            private final JsResult result;
        }


        class DownloadGeolocationConfirmListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
                callback.invoke( origin, true, true );
            }

            DownloadGeolocationConfirmListener(
                GeolocationPermissions.Callback callback, String origin )
            {
                super();
                this.callback = callback;
                this.origin = origin;
            }

            private final GeolocationPermissions.Callback callback;
            private final String origin;
        }


        class DownloadOpenUrlListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
                // 创建Uri对象
                Uri uri =
                    Uri.parse( url );
                // 创建Intent，指定Action为VIEW
                Intent intent =
                    new Intent( "android.intent.action.VIEW", uri );
                // 让系统分析该Intent
                startActivity( intent );
            }

            DownloadOpenUrlListener( String url )
            {
                super();
                this.url = url;
            }

            private final String url;
        }


        class DownloadCancelListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
            }


        }


        class DownloadDismissListener
            implements DialogInterface.OnClickListener
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
                return;
            }


        }


        /**
         * Asks before every download. Nothing is fetched here, whatever the user answers.
         */
        @Override
        public void onDownloadStart( String url, String userAgent,
            String contentDisposition, String mimetype, long contentLength )
        {
            // Integer division runs before the cast, so the size is first cut to whole KB.
            // 1,572,864 bytes gives 1536 KB and then 1.50. 1,500 bytes gives 1 KB and prints
            // "0.00". An unknown length of -1 also becomes 0 and prints "0.00".
            double mb =
                (double) ( contentLength / 1024 ) / 1024;
            // Always prints two decimals and at least one integer digit, so 0.5 becomes "0.50".
            DecimalFormat df =
                new DecimalFormat( "#####0.00" );
            CustomDialog.Builder builder =
                new CustomDialog.Builder( webactivity.this );
            builder.setMessage( ( ( "确定要下载吗？\n" + "文件大小:" ) + df.format( mb ) )
                + "m" );
            builder.setTitle( "下载提示" );
            // Confirming does not download inside the WebView. The URL is handed to another app
            // through ACTION_VIEW.
            builder.setPositiveButton( "确定",
                new DownloadOpenUrlListener( url ) );
            builder.setNegativeButton( "取消", new DownloadCancelListener() );
            builder.create().show();
        }


    }


    class BottomMenuClickListener
        implements View.OnClickListener
    {
        @Override
        public void onClick( View v )
        {
            // Each click builds a new menu and replaces the one held before.
            bottomMenu = new BottomMenu( webactivity.this, menuListener );
            bottomMenu.show();
        }


    }

}
