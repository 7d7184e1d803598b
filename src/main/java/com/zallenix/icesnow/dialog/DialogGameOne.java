package com.zallenix.icesnow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zallenix.icesnow.R;

/**
 * The Class DialogGameOne.
 */
public class DialogGameOne extends Dialog {

    /**
     * Instantiates a new dialog.
     *
     * @param context the context
     * @param theme   the theme
     */
    public DialogGameOne(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Instantiates a new dialog.
     *
     * @param context the context
     */
    public DialogGameOne(Context context) {
        super(context);
    }

    /**
     * The Class Builder.
     */
    public static class Builder {
        private Context context;
        private String close;
        private View contentView;

        private OnClickListener closeClickListener;

        private DialogGameOne dialog;

        /**
         * Instantiates a new builder.
         *
         * @param context the context
         */
        public Builder(Context context) {
            this.context = context;
        }


        /**
         * Sets the content view.
         *
         * @param v the v
         * @return the builder
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }


        /**
         * Sets the close button; a null text hides it.
         *
         * @param close              the close button text
         * @param closeClickListener the listener
         * @return the builder
         */
        public Builder setclose(String close, OnClickListener closeClickListener) {
            this.close = close;
            this.closeClickListener = closeClickListener;
            return this;
        }

        /**
         * Creates the dialog.
         *
         * @return the dialog
         */
        public DialogGameOne create() {
            // Each call builds a new dialog and overwrites the field. setmiss() and the close
            // listener act on the most recently created one.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new DialogGameOne(context, R.style.dialoganim);
            View layout = inflater.inflate(R.layout.view_game_end, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // The close text only decides whether the button shows. Its value is never displayed,
            // because the button gets an image background instead.
            if (close != null) {
                ((ImageButton) layout.findViewById(R.id.pop_zhuan)).setBackgroundResource(R.drawable.ic_download_img_1);
                // Without a listener the button is still visible but does nothing on click.
                if (closeClickListener != null) {
                    ((ImageButton) layout.findViewById(R.id.pop_zhuan)).setOnClickListener(new CloseButtonListener());
                }
            } else {
                layout.findViewById(R.id.pop_zhuan).setVisibility(View.GONE);
            }
            // contentView replaces all children of pop_look. It must not already have a parent, or
            // addView throws IllegalStateException.
            if (contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.pop_look)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.pop_look)).addView(contentView, new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            dialog.setContentView(layout);

            return dialog;
        }

        /**
         * Valid only after create(); before that, dialog is null.
         */
        public Builder setmiss() {
            dialog.dismiss();
            return this;
        }


        /**
         * Forwards a click on the close button to the close listener as a negative button click.
         */
        class CloseButtonListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                // Passes the dialog with DialogInterface.BUTTON_NEGATIVE. Nothing here dismisses
                // the dialog, so the listener must do so if wanted.
                closeClickListener.onClick(dialog, BUTTON_NEGATIVE);
            }
        }


    }
}
