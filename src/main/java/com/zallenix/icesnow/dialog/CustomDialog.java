/*
 * A two-button alert assembled by its Builder. The setters only store text and listeners. create()
 * inflates the Builder's layout, fills the title and message views, wires each button through
 * setButton, and returns a dialog that is not shown yet. Clicking a button calls its listener with
 * the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE. The dialog stays open unless that listener
 * dismisses it.
 */
package com.zallenix.icesnow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zallenix.icesnow.R;

/**
 * 两个按钮的提示框：标题、内容、确定和取消。按钮只调用监听器，由监听器自己关闭对话框。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private int layoutId;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            // The two-button layout is the default; the package-private constructor below lets
            // onedialog's Builder pass its own layout.
            this(context, R.layout.two_dialog);
        }

        /**
         * layoutId must contain title and message views, which create() casts to TextView; the
         * buttons may be absent.
         */
        Builder(Context context, int layoutId) {
            this.context = context;
            this.layoutId = layoutId;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomDialog create() {
            // Each create() call builds a new dialog and new views from the current settings, so
            // one Builder can make several dialogs.
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            // The layout is inflated without a parent because setContentView attaches it.
            View layout = LayoutInflater.from(context).inflate(layoutId, null);
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            ((TextView) layout.findViewById(R.id.message)).setText(message);
            setButton((Button) layout.findViewById(R.id.positiveButton), positiveButtonText,
                    positiveButtonClickListener, dialog, DialogInterface.BUTTON_POSITIVE);
            setButton((Button) layout.findViewById(R.id.negativeButton), negativeButtonText,
                    negativeButtonClickListener, dialog, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            return dialog;
        }

        /** A button whose text is never set is hidden (the one-button layout has no negative button). */
        private void setButton(Button button, String text, DialogInterface.OnClickListener listener,
                CustomDialog dialog, int which) {
            if (button == null) {
                return;
            }
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            // A button with text but no listener is shown, yet clicking it does nothing, not even
            // closing the dialog.
            if (listener != null) {
                button.setOnClickListener(new ButtonClickListener(dialog, listener, which));
            }
        }

        /**
         * Being static, it holds only the dialog, listener and button code it was given, with no
         * reference to the Builder.
         */
        static class ButtonClickListener implements View.OnClickListener {
            private final CustomDialog dialog;
            private final DialogInterface.OnClickListener listener;
            private final int which;

            ButtonClickListener(CustomDialog dialog, DialogInterface.OnClickListener listener, int which) {
                this.dialog = dialog;
                this.listener = listener;
                this.which = which;
            }

            @Override
            public void onClick(View v) {
                // The dialog is passed as the DialogInterface, so a listener can dismiss it
                // through that argument.
                listener.onClick(dialog, which);
            }
        }
    }
}
