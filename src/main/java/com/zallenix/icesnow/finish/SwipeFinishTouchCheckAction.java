/*
 * Declares two boolean checks, one taking a rectangle and a point, and one asked on
 * scroll-to-close.
 */
package com.zallenix.icesnow.finish;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * 此方法的作用是可以将touch事件委托给当前activity
 * 可以在当前activity中增加一个判断， 在某些情况下抑制掉手势滑动关闭的事件
 */
public interface SwipeFinishTouchCheckAction
{
    public boolean inChild(Rect r, Point point);
    public boolean onScrollToClose();
}
