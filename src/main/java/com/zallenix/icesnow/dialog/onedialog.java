/*
 * The same Builder as CustomDialog, except that it inflates one_dialog instead of two_dialog.
 */
package com.zallenix.icesnow.dialog;

import android.content.Context;

import com.zallenix.icesnow.R;

/**
 * 一个按钮的提示框：和 CustomDialog 一样，只是布局 one_dialog 里只有确定按钮。
 */
public class onedialog {

    public static class Builder extends CustomDialog.Builder {
        public Builder(Context context) {
            super(context, R.layout.one_dialog);
        }
    }
}
