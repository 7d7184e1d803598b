/*
 * Builds a themed input dialog through a nested builder. Callers set an optional content view and
 * the text and listener for the ok and close buttons, then call create(), which inflates the
 * dialog layout, hides any button given no text, wraps the listeners so they receive the dialog
 * itself, and puts the content view into the layout's content container. The builder only stores
 * values until create() runs, so the setters must be called before it.
 */
package com.zallenix.icesnow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zallenix.icesnow.R;

public class inputdialog extends Dialog {
    public inputdialog (Context context) {
        super(context);
    }

    public inputdialog (Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds the configured values; none take effect until create() reads them, and each setter
     * returns the builder so calls can be chained.
     */
    public static class Builder {
        private Context context;
        private String ok;
        private String close;
        private android.content.DialogInterface.OnClickListener okClickListener;
        private android.content.DialogInterface.OnClickListener closeClickListener;

        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the text and click listener of the ok button
         */
        public Builder setok(String title,
                android.content.DialogInterface.OnClickListener listener) {
            this.ok = title;
            this.okClickListener = listener;
            return this;
        }

        public Builder setclose(String title,
                android.content.DialogInterface.OnClickListener listener) {
            this.close = title;
            this.closeClickListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog from the current settings, so one builder can produce
         * several dialogs.
         */
        public inputdialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom theme
            final inputdialog dialog = new inputdialog(context,
                    R.style.Dialog);
            View layout = inflater.inflate(R.layout.activity_input_dialog, null);

            // The dialog closes on a back press or on a tap outside its window.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.addContentView(layout,
                    new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT));

            // A null title hides the button with GONE, so a listener set alongside it is never
            // attached; a title with a null listener shows the button but sets no click handler on
            // it.
            if (ok != null) {
                ((Button) layout.findViewById(R.id.input_ok)).setText(ok);
                if (okClickListener != null) {
                    ((Button) layout.findViewById(R.id.input_ok))
                            .setOnClickListener(new OkClickListener(dialog));
                }
            } else {
                layout.findViewById(R.id.input_ok).setVisibility(View.GONE);
            }

            // The close button follows the same rule: null text hides it, and a null listener
            // leaves it without a handler from this code.
            if (close != null) {
                ((Button) layout.findViewById(R.id.input_close)).setText(close);
                if (closeClickListener != null) {
                    ((Button) layout.findViewById(R.id.input_close))
                            .setOnClickListener(new CloseClickListener(dialog));
                }
            } else {
                layout.findViewById(R.id.input_close).setVisibility(View.GONE);
            }

            // set the custom content view
            if (contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.input_content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.input_content))
                        .addView(contentView, new WindowManager.LayoutParams(
                                WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.MATCH_PARENT));
            }
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Adapts a view click to the dialog-style callback; okClickListener is read from the
         * builder at click time, so it reflects the builder's latest setok value.
         */
        class OkClickListener implements android.view.View.OnClickListener {
            private final inputdialog dialog;

            OkClickListener(inputdialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                // BUTTON1 is the older name for BUTTON_POSITIVE, so the callback sees the
                // positive-button code; neither wrapper dismisses the dialog, so the callback must
                // do that if needed.
                okClickListener.onClick(this.dialog, DialogInterface.BUTTON1);
            }
        }

        class CloseClickListener implements android.view.View.OnClickListener {
            private final inputdialog dialog;

            CloseClickListener(inputdialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                // BUTTON2 is the older name for BUTTON_NEGATIVE.
                closeClickListener.onClick(this.dialog, DialogInterface.BUTTON2);
            }
        }
    }
}
