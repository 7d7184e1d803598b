/*
 * Extends the touch-check callbacks with touch-down, scroll and scroll-start hooks for
 * swipe-to-close.
 */
package com.zallenix.icesnow.finish;

/**
 * 界面滑动关闭的接口
 */
public interface SwipeFinishAction extends SwipeFinishTouchCheckAction
{
    public void onTouchDown();
    public void onScroll();
    public void startScroll(int startX, int startY, boolean withOnScroll);
}
