/*
 * Creates a centred, wrap-content loading dialog with a message field. It keeps the latest dialog
 * in a static field, and the instance methods act on that field.
 */
package com.zallenix.icesnow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.zallenix.icesnow.R;

public class MyProgressbarDialog extends Dialog {

    /**
     * Replaced by each createDialog() call; setdismiss() and setMessage() use it rather than this,
     * so they affect the dialog from the latest call.
     */
    private static MyProgressbarDialog wLoading;

    private Context context;

    public MyProgressbarDialog(Context context) {
        super(context);
        this.context = context;
    }

    public MyProgressbarDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Window attributes are set after the content view; touches outside the dialog do not close
     * it.
     */
    public static MyProgressbarDialog createDialog(Context context) {
        wLoading = new MyProgressbarDialog(context, R.style.progressDialog);
        wLoading.setContentView(R.layout.yss_progressbar_dialog);
        wLoading.getWindow().getAttributes().gravity = Gravity.CENTER;
        wLoading.getWindow().getAttributes().width = WindowManager.LayoutParams.WRAP_CONTENT;
        wLoading.getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        wLoading.setCanceledOnTouchOutside(false);
        return wLoading;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (wLoading == null) {
            return;
        }

    }

    public MyProgressbarDialog setdismiss() {
        wLoading.dismiss();
        return wLoading;
    }

    public MyProgressbarDialog setMessage(String strMessage) {
        TextView tvMsg = (TextView) wLoading.findViewById(R.id.tv_loading_msg);
        // The lookup gives null when the layout has no such view, and then the message is ignored.
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }
        return wLoading;
    }


}
