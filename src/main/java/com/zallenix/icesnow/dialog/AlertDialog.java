/*
 * Builds a custom alert on top of android.app.Dialog through chained calls. builder() inflates the
 * layout, hides every part and wraps it in a Dialog. The setters fill in text and record in four
 * flags which parts were asked for, and show() turns those flags into visibility and backgrounds
 * before displaying. builder() must run before any setter or show(), because they all use the
 * views and the dialog it creates. A button click runs the caller's listener and then dismisses
 * the dialog.
 */
package com.zallenix.icesnow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallenix.icesnow.R;

public class AlertDialog {
    private Button btn_neg;
    private Button btn_pos;
    private Context context;
    private Dialog dialog;
    private Display display;
    private ImageView img_line;
    private LinearLayout lLayout_bg;
    private TextView txt_msg;
    private TextView txt_title;
    /**
     * Request flags set by the setters and read only by setLayout(); they start false, so a part
     * no setter touched stays hidden.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    /**
     * Makes the negative button run the caller's listener first and then dismiss the dialog; the
     * listener must be non-null, since it is called before the dismiss.
     */
    class ClickThenDismissNegativeListener implements View.OnClickListener {
        private final AlertDialog alertDialog;
        private final View.OnClickListener listener;

        ClickThenDismissNegativeListener(View.OnClickListener onClickListener) {
            this.alertDialog = AlertDialog.this;
            this.listener = onClickListener;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            this.listener.onClick(view);
            this.alertDialog.dialog.dismiss();
        }
    }

    /**
     * Same order for the positive button: the caller's listener runs while the dialog is still
     * showing, then the dialog is dismissed.
     */
    class ClickThenDismissPositiveListener implements View.OnClickListener {
        private final AlertDialog alertDialog;
        private final View.OnClickListener listener;

        ClickThenDismissPositiveListener(View.OnClickListener onClickListener) {
            this.alertDialog = AlertDialog.this;
            this.listener = onClickListener;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            this.listener.onClick(view);
            this.alertDialog.dialog.dismiss();
        }
    }

    /**
     * Only dismisses; setLayout() attaches it to the positive button when the caller asked for no
     * button at all.
     */
    class DefaultDismissListener implements View.OnClickListener {
        private final AlertDialog alertDialog = AlertDialog.this;

        DefaultDismissListener() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            this.alertDialog.dialog.dismiss();
        }
    }

    public AlertDialog(Context context) {
        this.context = context;
        // The default display is read once here; builder() uses its width to size the background.
        this.display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * Every view starts GONE, so only what the setters request becomes visible in setLayout().
     */
    public AlertDialog builder() {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.him_add, (ViewGroup) null);
        this.lLayout_bg = (LinearLayout) inflate.findViewById(R.string.web_none_txt);
        TextView textView = (TextView) inflate.findViewById(R.string.look_jia1);
        this.txt_title = textView;
        textView.setVisibility(View.GONE);
        TextView textView2 = (TextView) inflate.findViewById(R.string.look_daan);
        this.txt_msg = textView2;
        textView2.setVisibility(View.GONE);
        Button button = (Button) inflate.findViewById(R.string.list_ui_img);
        this.btn_neg = button;
        button.setVisibility(View.GONE);
        Button button2 = (Button) inflate.findViewById(R.string.pm2);
        this.btn_pos = button2;
        button2.setVisibility(View.GONE);
        ImageView imageView = (ImageView) inflate.findViewById(R.string.pm1);
        this.img_line = imageView;
        imageView.setVisibility(View.GONE);
        this.dialog = new Dialog(this.context, R.style.splash_theme);
        this.dialog.setContentView(inflate);
        // The background takes 85% of the display width and wraps its height (-2 is WRAP_CONTENT);
        // a 1080-pixel-wide display, for example, gives 918 pixels.
        this.lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (this.display.getWidth() * 0.85d), -2));
        return this;
    }

    public AlertDialog setTitle(String str) {
        this.showTitle = true;
        // Only an empty string is swapped for the fixed fallback text; null fails the equals check
        // and is passed to setText as is.
        if ("".equals(str)) {
            this.txt_title.setText("\ufffd\ufffd\ufffd\ufffd");
        } else {
            this.txt_title.setText(str);
        }
        return this;
    }

    public AlertDialog setMsg(String str) {
        this.showMsg = true;
        if ("".equals(str)) {
            this.txt_msg.setText("\ufffd\ufffd\ufffd\ufffd");
        } else {
            this.txt_msg.setText(str);
        }
        return this;
    }

    /**
     * Delegates to the Dialog created in builder(), so builder() must come first.
     */
    public AlertDialog setCancelable(boolean z) {
        this.dialog.setCancelable(z);
        return this;
    }

    public AlertDialog setPositiveButton(String str, View.OnClickListener onClickListener) {
        this.showPosBtn = true;
        if ("".equals(str)) {
            this.btn_pos.setText("\u0237\ufffd\ufffd");
        } else {
            this.btn_pos.setText(str);
        }
        // A new wrapper replaces the listener from any earlier call, so only the last listener
        // runs.
        this.btn_pos.setOnClickListener(new ClickThenDismissPositiveListener(onClickListener));
        return this;
    }

    public AlertDialog setNegativeButton(String str, View.OnClickListener onClickListener) {
        this.showNegBtn = true;
        if ("".equals(str)) {
            this.btn_neg.setText("\u0221\ufffd\ufffd");
        } else {
            this.btn_neg.setText(str);
        }
        this.btn_neg.setOnClickListener(new ClickThenDismissNegativeListener(onClickListener));
        return this;
    }

    /**
     * Maps the four flags onto visibility. With neither a title nor a message, the title shows a
     * fixed fallback text.
     */
    private void setLayout() {
        if (!this.showTitle && !this.showMsg) {
            this.txt_title.setText("\ufffd\ufffd\u02be");
            this.txt_title.setVisibility(View.VISIBLE);
        }
        if (this.showTitle) {
            this.txt_title.setVisibility(View.VISIBLE);
        }
        if (this.showMsg) {
            this.txt_msg.setVisibility(View.VISIBLE);
        }
        // No buttons requested: the positive button shows alone with a fallback label and the
        // single-button background, and a click on it only dismisses.
        if (!this.showPosBtn && !this.showNegBtn) {
            this.btn_pos.setText("\u0237\ufffd\ufffd");
            this.btn_pos.setVisibility(View.VISIBLE);
            this.btn_pos.setBackgroundResource(R.drawable.bmob_update_button_cancel_bg_focused);
            this.btn_pos.setOnClickListener(new DefaultDismissListener());
        }
        // Both buttons: each gets its own side background, and the divider image between them
        // becomes visible.
        if (this.showPosBtn && this.showNegBtn) {
            this.btn_pos.setVisibility(View.VISIBLE);
            this.btn_pos.setBackgroundResource(R.drawable.bmob_update_btn_on_light);
            this.btn_neg.setVisibility(View.VISIBLE);
            this.btn_neg.setBackgroundResource(R.drawable.bmob_update_btn_off_light);
            this.img_line.setVisibility(View.VISIBLE);
        }
        if (this.showPosBtn && !this.showNegBtn) {
            this.btn_pos.setVisibility(View.VISIBLE);
            this.btn_pos.setBackgroundResource(R.drawable.bmob_update_button_cancel_bg_focused);
        }
        // Returns in every case except a lone negative button, which is then shown with the
        // single-button background.
        if (this.showPosBtn || !this.showNegBtn) {
            return;
        }
        this.btn_neg.setVisibility(View.VISIBLE);
        this.btn_neg.setBackgroundResource(R.drawable.bmob_update_button_cancel_bg_focused);
    }

    /**
     * The layout is settled here rather than in each setter, so the setters can be called in any
     * order before show().
     */
    public void show() {
        setLayout();
        this.dialog.show();
    }
}
