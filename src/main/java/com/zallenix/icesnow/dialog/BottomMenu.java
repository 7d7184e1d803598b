/*
 * Shows a full-screen popup menu of nine buttons at the bottom of an Activity and passes button
 * clicks on to a caller's listener. The constructor inflates the menu and registers this object as
 * the click listener of every button and as the touch listener of the root view. It then builds a
 * focusable PopupWindow with a transparent background. Every click first dismisses the popup, and
 * a touch released above the menu panel also dismisses it.
 */
package com.zallenix.icesnow.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zallenix.icesnow.R;

/**
 * 自定义popupwindow的可重用类
 *
 */
public class BottomMenu implements View.OnClickListener, View.OnTouchListener {
    private Activity mContext;
    private Button pop_cancel, pop_seach, pop_load, pop_look, pop_zhuan, pop_end, pop_color, pop_size, pop_image;
    private View mMenuView;
    private View.OnClickListener clickListener;
    private PopupWindow popupWindow;

    /**
     * The listener receives every button click except cancel; it is stored without a null check
     * and called from onClick().
     */
    public BottomMenu(Activity context, View.OnClickListener clickListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
        this.mContext = context;
        mMenuView = inflater
                .inflate(R.layout.popupmenu, null);

        pop_load = (Button) mMenuView.findViewById(R.id.pop_load);
        pop_seach = (Button) mMenuView.findViewById(R.id.pop_search);
        pop_look = (Button) mMenuView.findViewById(R.id.pop_look);
        pop_zhuan = (Button) mMenuView.findViewById(R.id.pop_zhuan);
        pop_color = (Button) mMenuView.findViewById(R.id.pop_color);
        pop_size = (Button) mMenuView.findViewById(R.id.pop_size);
        pop_image = (Button) mMenuView.findViewById(R.id.pop_image);
        pop_end = (Button) mMenuView.findViewById(R.id.pop_end);
        pop_cancel = (Button) mMenuView.findViewById(R.id.pop_cancel);

        pop_load.setOnClickListener(this);
        pop_seach.setOnClickListener(this);
        pop_look.setOnClickListener(this);
        pop_zhuan.setOnClickListener(this);
        pop_color.setOnClickListener(this);
        pop_size.setOnClickListener(this);
        pop_image.setOnClickListener(this);
        pop_end.setOnClickListener(this);
        pop_cancel.setOnClickListener(this);

        // Match-parent in both directions, so the transparent area above the panel belongs to the
        // popup and its touches reach onTouch().
        popupWindow = new PopupWindow(mMenuView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        //当点击除PopupWindow以外的地方，PopupWindow自动取消
        mMenuView.setOnTouchListener(this);
    }


    public void show() {
        // Anchors to the first child of the Activity's content frame; the anchor supplies the
        // window, and the gravity places the menu at the bottom centre.
        View view = ((ViewGroup) mContext.findViewById(android.R.id.content)).getChildAt(0);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before dispatch, so the caller's handler runs with the menu already closing.
        // Cancel only closes; every other id, unknown ones included, goes to the caller.
        popupWindow.dismiss();
        switch (v.getId()) {
            case R.id.pop_cancel:
                break;
            case R.id.pop_load:
                clickListener.onClick(v);
                break;
            case R.id.pop_search:
                clickListener.onClick(v);
                break;
            case R.id.pop_look:
                clickListener.onClick(v);
                break;
            case R.id.pop_zhuan:
                clickListener.onClick(v);
                break;
            case R.id.pop_color:
                clickListener.onClick(v);
                break;
            case R.id.pop_size:
                clickListener.onClick(v);
                break;
            case R.id.pop_image:
                clickListener.onClick(v);
                break;
            case R.id.pop_end:
                clickListener.onClick(v);
                break;
            default:
                clickListener.onClick(v);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The panel's top edge inside the root view is the boundary: if the panel starts at 900, a
        // touch released at y 200 dismisses the popup and one at 950 does not.
        int height = mMenuView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                popupWindow.dismiss();
            }
        }
        // Returns true for every event, so the root view keeps receiving the move and up events of
        // the gesture it started.
        return true;

    }
}
