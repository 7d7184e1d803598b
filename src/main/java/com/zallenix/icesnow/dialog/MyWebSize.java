/*
 * Offers a full-screen popup at the bottom of the screen with five size choices and reports the
 * one picked as a number from 1 to 5 to a registered listener. The constructor builds the
 * PopupWindow and fills it through initViews(), which makes this object the click handler of every
 * button. It also adds a touch listener that dismisses the popup. setOnClickFlagDialogListener()
 * must be called before any button click, because onClick() calls the listener without a null
 * check.
 */
package com.zallenix.icesnow.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zallenix.icesnow.R;

public class MyWebSize implements View.OnClickListener {
    private Context mContext;

    private OnClickFlagDialogListener1 ocl;

    public PopupWindow mPopupWindow;

    public PopupWindow getmPopupWindow() {
        return mPopupWindow;
    }

    private Button bt1, bt2, bt3, bt4, btmoren;

    /**
     * 自定义popwindow工具类
     */
    public MyWebSize(Context mContext) {
        this.mContext = mContext;
        mPopupWindow = new PopupWindow(mContext);
        // A non-null background together with the focus and outside-touch flags lets the popup
        // close on outside touches and Back.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopupWindow.setContentView(initViews());//设置View
        // The content fills the screen, so any touch that no button consumes reaches this listener
        // and closes the popup.
        mPopupWindow.getContentView().setOnTouchListener(new OutsideTouchDismissListener());
    }


    public View initViews() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_web_size, null);
        bt1 = (Button) view.findViewById(R.id.web_size_button1);
        bt1.setOnClickListener(this);
        bt2 = (Button) view.findViewById(R.id.web_size_button2);
        bt2.setOnClickListener(this);
        bt3 = (Button) view.findViewById(R.id.web_size_button3);
        bt3.setOnClickListener(this);
        bt4 = (Button) view.findViewById(R.id.web_size_button4);
        bt4.setOnClickListener(this);
        btmoren = (Button) view.findViewById(R.id.web_size_buttonmoren);
        btmoren.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The four buttons map to 1 to 4 in order and the default button to 5. The popup stays
        // open after a pick, since only setdismiss() or a touch closes it.
        switch (v.getId()) {
            case R.id.web_size_button1:
                ocl.getFlag(1);
                break;
            case R.id.web_size_button2:
                ocl.getFlag(2);
                break;
            case R.id.web_size_button3:
                ocl.getFlag(3);
                break;
            case R.id.web_size_button4:
                ocl.getFlag(4);
                break;
            case R.id.web_size_buttonmoren:
                ocl.getFlag(5);
                break;
            default:
                break;
        }
    }

    public interface OnClickFlagDialogListener1 {
        public void getFlag(final int postion);
    }

    public interface OnCancelClickListener {

        void onCancel(View v);

    }

    public void setOnClickFlagDialogListener(MyWebSize.OnClickFlagDialogListener1 ocl) {
        this.ocl = ocl;
    }

    /**
     * Does nothing if the popup was never shown or is already closed.
     */
    public void setdismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 下方弹出menu
     */
    public void showPopup(View parent) {
        // The parent only supplies the window; the popup is full size and anchored to the bottom.
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    class OutsideTouchDismissListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Runs on the first event of any gesture, so pressing the empty area closes the popup
            // without waiting for release.
            mPopupWindow.setFocusable(false);
            mPopupWindow.dismiss();
            return true;
        }
    }


}
