/*
 * Lets the user drag the wrapped screen to the right and close it. onInterceptTouchEvent records
 * where each gesture starts, tells the action, and takes over the gesture once a move passes
 * startsDrag. onTouchEvent then moves the content with the finger. On release it asks the action
 * to close, or snaps the content back through startScroll. Every decision goes through the
 * SwipeFinishAction passed in.
 */
package com.zallenix.icesnow.finish;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 包在界面内容外面的布局：向右滑动时跟着手指移动，松手时超过三分之一宽度就关闭界面。
 */
public class SwipeFinishLayout extends FrameLayout
{
    private final SwipeFinishAction action;
    private final int touchSlop;
    private float downX, downY;
    private boolean dragging;

    public SwipeFinishLayout(Context context, SwipeFinishAction action)
    {
        super(context);
        this.action = action;
        // The scaled touch slop is the system distance a finger may move before the movement
        // counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            // This is the only place dragging is cleared, so every gesture starts undecided.
            dragging = false;
            action.onTouchDown();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            dragging = startsDrag(ev);
        }
        // Returning true takes the rest of the gesture away from the children and sends it to
        // onTouchEvent.
        return dragging;
    }

    /** Past the touch slop, more to the right than down, and not refused by the activity's inChild. */
    private boolean startsDrag(MotionEvent ev)
    {
        float dx = ev.getX() - downX;
        Rect r = new Rect();
        getHitRect(r);
        return dx > touchSlop && dx > Math.abs(ev.getY() - downY)
            && !action.inChild(r, new Point((int) downX, (int) downY));
    }

    /** Also gets the whole gesture where no child takes the touch, so the same rules start the drag. */
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (!dragging && ev.getAction() == MotionEvent.ACTION_MOVE) {
            dragging = startsDrag(ev);
        }
        if (!dragging) {
            // Consuming events while undecided keeps them coming, so a later move can still start
            // the drag.
            return true;
        }
        // dx is clamped at 0, so moving left of the down point never shifts the content left.
        int dx = (int) Math.max(0, ev.getX() - downX);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A negative scroll x draws the content shifted right by dx.
                scrollTo(-dx, 0);
                action.onScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On a 1080 px wide layout the release must be past 360 px; if the action then
                // refuses to close, the content snaps back as after a short drag.
                if (dx > getWidth() / 3 && action.onScrollToClose()) {
                    break;
                }
                action.startScroll(getScrollX(), 0, false);
                break;
        }
        return true;
    }
}
