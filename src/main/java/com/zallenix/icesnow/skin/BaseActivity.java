/*
 * An activity base class that implements SwipeFinishAction for the SwipeFinishLayout it creates.
 * addSwipeFinishLayout must come after setContentView, because it moves the content root's first
 * child into a new SwipeFinishLayout. startScroll also needs that layout to exist.
 */
package com.zallenix.icesnow.skin;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.zallenix.icesnow.finish.SwipeFinishAction;
import com.zallenix.icesnow.finish.SwipeFinishLayout;

/**
 * 界面的基类：addSwipeFinishLayout() 之后向右滑动可以关闭界面。
 */
public class BaseActivity extends Activity implements SwipeFinishAction
{
    private SwipeFinishLayout swipeLayout;

    public void addSwipeFinishLayout()
    {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        View child = content.getChildAt(0);
        content.removeView(child);
        swipeLayout = new SwipeFinishLayout(this, this);
        swipeLayout.addView(child);
        content.addView(swipeLayout);
    }

    @Override
    public boolean inChild(Rect r, Point point)
    {
        // Returning false means no area refuses a drag, so a rightward swipe anywhere can close
        // the screen.
        return false;
    }

    @Override
    public boolean onScrollToClose()
    {
        finish();
        // Returning true tells the layout not to snap the content back while the activity
        // finishes.
        return true;
    }

    @Override
    public void onTouchDown()
    {
    }

    @Override
    public void onScroll()
    {
    }

    @Override
    public void startScroll(int startX, int startY, boolean withOnScroll)
    {
        // The start position is ignored; the content jumps straight back to 0 rather than
        // animating.
        swipeLayout.scrollTo(0, 0);
        if (withOnScroll) {
            onScroll();
        }
    }
}
