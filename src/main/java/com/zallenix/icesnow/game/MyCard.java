/*
 * Shows one tile value as a full-size TextView inside this FrameLayout: blank when the value is
 * zero or negative, otherwise the number, with text and background colors picked from the value.
 * setNum is the single path that keeps the display in step with num: it stores the value, then
 * rewrites the text and both colors. aniScale1 plays a short scale-up on whatever view it is
 * given.
 */
package com.zallenix.icesnow.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 我的卡片
 */
public class MyCard extends FrameLayout {
    /**
     * Current tile value; 0 stands for an empty tile and is drawn as blank text.
     */
    private  int num;
    private  TextView textview;

    public MyCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        num = 0;
        init();
    }

    public MyCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        num = 0;
       init();
    }

    public MyCard(Context context) {
        super(context);
        num = 0;
        init();
    }

    private void init() {
        textview = new TextView(getContext());
        textview.setTextSize(28);
        textview.setGravity(Gravity.CENTER);

        textview.setBackgroundColor(0x33ffffff);

        // -1 is MATCH_PARENT in both directions, and the 10-pixel margins leave a gap of this
        // frame visible around the text background.
        LayoutParams lp = new LayoutParams(-1, -1);
        lp.setMargins(10, 10, 10, 10);

        addView(textview, lp);
        // Value 0 hits the default background case, so the background set a few lines above is
        // replaced straight away.
        setNum(0);
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        // Must be stored before the refresh calls, because setText and setTextApperance both read
        // num.
        this.num = num;

       setText();
       setTextApperance();
    }

    /**
     * Overloads rather than overrides Object.equals, so it runs only when the argument's static
     * type is MyCard; a null argument throws NullPointerException.
     */
    public boolean equals(MyCard other) {
        return getNum() == other.getNum();
    }

    public void setText(){
        // For example, num 0 gives "", and num 8 gives "8".
        if (num <= 0) {
            textview.setText("");
        } else {
            textview.setText(num + "");
        }
    }
    public void setTextApperance(){
        setTextColor(getNum());
        setTextBackgroundColor(getNum());
    }

    //设置字体颜色
    public void setTextColor(int textColor){
        // Only 2 and 4 get the darker text; every other value, 0 included, gets the light color.
        switch (textColor) {
            case 2:
            case 4:
                textview.setTextColor(0xFF766E61);

                break;
            default:
                textview.setTextColor(0xFFF8F7F2);
                break;
        }
    }
    //卡片的背景颜色
    public void setTextBackgroundColor(int textBG){
        // Each power of two from 2 to 8192 has its own background; 0, 16384 and any other value
        // fall to default.
        switch (textBG) {
            case 2:
                textview.setBackgroundColor(0x33ffffff);
                break;
            case 4:
                textview.setBackgroundColor(0x33ffffcc);
                break;
            case 8:
                textview.setBackgroundColor(0x33ff6666);
                break;
            case 16:
                textview.setBackgroundColor(0x33ff3300);
                break;
            case 32:
                textview.setBackgroundColor(0x33ff33ff);
                break;
            case 64:
                textview.setBackgroundColor(0x330033ff);
                break;
            case 128:
                textview.setBackgroundColor(0x3366ff66);
                break;
            case 256:
                textview.setBackgroundColor(0x3300cc33);
                break;
            case 512:
                textview.setBackgroundColor(0x33009933);
                break;
            case 1024:
                textview.setBackgroundColor(0x33cccc00);
                break;
            case 2048:
                textview.setBackgroundColor(0x33cc0000);
                break;
            case 4096:
                textview.setBackgroundColor(0x33ffcc99);
                break;
            case 8192:
                textview.setBackgroundColor(0x33ffff00);
                break;
            default:
                textview.setBackgroundColor(0x33c9bdad);
                break;
        }
    }

    //动画一  专门放大的界面
    public void aniScale1(View mcardViewa) {
        // Raises the view within its parent so the enlarged card draws over its neighbours.
        mcardViewa.bringToFront();
        AnimationSet scaleAnimation = new AnimationSet(true);
        // 以自身中心为轴从0.89放大到1.15
        ScaleAnimation sA = new ScaleAnimation(0.89f, 1.15f, 0.89f, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // With fillAfter not set, the view snaps back to its normal size after 400 ms.
        sA.setDuration(400);
        scaleAnimation.addAnimation(sA);
        mcardViewa.startAnimation(scaleAnimation);

    }

}
