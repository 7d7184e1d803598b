/*
 * Floats heart images up a RelativeLayout: each call adds an ImageView at the bottom centre and
 * moves it along a random cubic Bézier curve toward the top while it fades out and scales up, then
 * removes it. onMeasure caches the layout size that the start, end and control points are computed
 * from, so the add methods work only after measuring. A global-layout listener records the image
 * size into shared fields, and later calls read them to choose the scale peak. The path animator
 * drives position through the Bézier evaluator and an update listener. A separate animator set
 * handles alpha and scale, and its end listener removes the view.
 */
package com.zallenix.icesnow.crash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallenix.icesnow.R;

import java.util.Random;

public class MeipaiLayout extends	RelativeLayout {

	/**
	 * Used as a pixel margin in path coordinates: the start and end points are kept this far from
	 * the right and bottom edges, and the end's y is drawn from [0, 64).
	 */
	private static int SMALL_SIZE = 64;
	/**
	 * Compared with the last recorded image width: exactly this width gets a 1.5x scale peak, any
	 * other width gets 1.2x.
	 */
	private static final int BIG_SIZE = 128;
	private static String TAG = MeipaiLayout.class.getSimpleName();
	
	/**
	 * Refreshed on every measure pass; until the first one runs they are 0, and the point
	 * calculations cannot work.
	 */
	private int mLayoutWidth;
	private int mLayoutHeight;
	/**
	 * Written by the layout listeners when an added image is first laid out and shared by all
	 * flying images, so they hold the size of whichever image was laid out last.
	 */
	private int mImageWidth;
	private int mImageHeight;
	private static final int  DURATION= 3000;
	
	private int[] likeArray = {
			R.drawable.ic_heart_love_img,
	};
	private Random random;

	
	
			private int[] lowarray = {
			R.drawable.ic_heart_broken_img,
	};
	
	/**
	 * One interpolator is picked at random per flight, so the speed along the curve differs from
	 * heart to heart.
	 */
	private Interpolator[] inteceptors = {
			new DecelerateInterpolator(),
			new LinearInterpolator(),
			new OvershootInterpolator()
	};

	public MeipaiLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		random = new Random();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		 mLayoutWidth = getMeasuredWidth();
		 mLayoutHeight = getMeasuredHeight();
	}

    
    /**
     * Adds a heart image and starts two animators on it: a 5 s Bézier flight with one reversed
     * repeat, and a 5 s fade plus scale whose end removes the view. The layout must be at least 66
     * px wide and more than 64 px tall; otherwise Random.nextInt receives a non-positive bound and
     * throws IllegalArgumentException.
     */
    public void addImageView() {
    	ImageView im = new ImageView(getContext());
    	im.setImageBitmap(BitmapFactory.decodeResource(
    			getResources(),
    			likeArray[random.nextInt(likeArray.length)]));
    	
    	// The listener fires after the image's first layout pass, which comes after this method
    	// returns, so the width check below sees the size recorded for an earlier image (0 before
    	// any image has been laid out).
    	im.getViewTreeObserver().addOnGlobalLayoutListener(new ImageSizeLayoutListener(im));
    	  
    	addView(im, new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT,
    			RelativeLayout.LayoutParams.WRAP_CONTENT));
    	
    	ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(im, View.ALPHA, 1f, 0f);
    	ObjectAnimator scaleX_Anim = null;
    	ObjectAnimator scaleY_Anim = null;
    	if(mImageWidth == BIG_SIZE){
    		scaleX_Anim = ObjectAnimator.ofFloat(im, View.SCALE_X, 0.5f, 1.5f);
    		scaleY_Anim = ObjectAnimator.ofFloat(im, View.SCALE_Y, 0.5f, 1.5f);
    	}else {
    		scaleX_Anim = ObjectAnimator.ofFloat(im, View.SCALE_X, 0.5f, 1.2f);
    		scaleY_Anim = ObjectAnimator.ofFloat(im, View.SCALE_Y, 0.5f, 1.2f);
    	}
    	BezierEvaluator evaluator = new BezierEvaluator();
    	
        // The start is at the bottom centre, one image size up, and the end is a random point near
        // the top. For a 720 by 1280 layout: start (328, 1216), end x in [0, 656) and y in [0,
        // 64).
        ValueAnimator valueAnimator = ValueAnimator.ofObject(evaluator, 
        		   new PointF((mLayoutWidth - SMALL_SIZE)/2, mLayoutHeight - SMALL_SIZE), 
        		   new PointF(random.nextInt(mLayoutWidth - SMALL_SIZE), random.nextInt(SMALL_SIZE)));
        valueAnimator.setDuration(5000);
        valueAnimator.addUpdateListener(new PathUpdateListener(im));
        valueAnimator.setTarget(im);
        // With one REVERSE repeat the image flies out and back along the same curve, 10 s in
        // total, while the fade set below runs for 5 s.
        valueAnimator.setRepeatCount(1);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
       
        valueAnimator.setInterpolator(inteceptors[random.nextInt(inteceptors.length)]); 
        valueAnimator.start();
        
        
        
        AnimatorSet set = new AnimatorSet();
        set.setDuration(5000);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(alphaAnim, scaleX_Anim, scaleY_Anim);   
        set.setTarget(im);
        // Removing the view when the fade ends keeps fully transparent images from piling up in
        // the layout.
        set.addListener(new RemoveViewOnEndListener(im));
        set.start();

    }
    
    
    /**
     * Same flight as addImageView, but with the broken-heart drawable and the Low listener
     * classes, which behave the same as their counterparts.
     */
    public void lowImageView() {
    	ImageView im = new ImageView(getContext());
    	im.setImageBitmap(BitmapFactory.decodeResource(
    			getResources(),
    			lowarray[random.nextInt(lowarray.length)]));
    	
    	im.getViewTreeObserver().addOnGlobalLayoutListener(new LowImageSizeLayoutListener(im));
    	  
    	addView(im, new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT,
    			RelativeLayout.LayoutParams.WRAP_CONTENT));
    	
    	ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(im, View.ALPHA, 1f, 0f);
    	ObjectAnimator scaleX_Anim = null;
    	ObjectAnimator scaleY_Anim = null;
    	if(mImageWidth == BIG_SIZE){
    		scaleX_Anim = ObjectAnimator.ofFloat(im, View.SCALE_X, 0.5f, 1.5f);
    		scaleY_Anim = ObjectAnimator.ofFloat(im, View.SCALE_Y, 0.5f, 1.5f);
    	}else {
    		scaleX_Anim = ObjectAnimator.ofFloat(im, View.SCALE_X, 0.5f, 1.2f);
    		scaleY_Anim = ObjectAnimator.ofFloat(im, View.SCALE_Y, 0.5f, 1.2f);
    	}
    	BezierEvaluator evaluator = new BezierEvaluator();
    	
        ValueAnimator valueAnimator = ValueAnimator.ofObject(evaluator, 
        		   new PointF((mLayoutWidth - SMALL_SIZE)/2, mLayoutHeight - SMALL_SIZE), 
        		   new PointF(random.nextInt(mLayoutWidth - SMALL_SIZE), random.nextInt(SMALL_SIZE)));
        valueAnimator.setDuration(5000);
        valueAnimator.addUpdateListener(new LowPathUpdateListener(im));
        valueAnimator.setTarget(im);
        valueAnimator.setRepeatCount(1);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
       
        valueAnimator.setInterpolator(inteceptors[random.nextInt(inteceptors.length)]); 
        valueAnimator.start();
        
        
        
        AnimatorSet set = new AnimatorSet();
        set.setDuration(5000);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(alphaAnim, scaleX_Anim, scaleY_Anim);   
        set.setTarget(im);
        set.addListener(new LowRemoveViewOnEndListener(im));
        set.start();

    }
    
  	class ImageSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
  		
  		private final ImageView imageView;
		public ImageSizeLayoutListener(ImageView im) {
			this.imageView=im;
		}

		@Override
		public void onGlobalLayout() {
			// Unregisters itself first, so only this image's first layout updates the shared size
			// fields.
			imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			mImageWidth = imageView.getWidth();
			mImageHeight = imageView.getHeight();
			Log.d(TAG, "the mImageWidth is :" + mImageWidth + "===the mImageHeight is :" + mImageHeight);
		}
  		
  	}
  	
   	class LowImageSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
   		
   		private final ImageView imageView;
 		public LowImageSizeLayoutListener(ImageView im) {
 			this.imageView=im;
 		}

 		@Override
 		public void onGlobalLayout() {
 			imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
 			mImageWidth = imageView.getWidth();
 			mImageHeight = imageView.getHeight();
 			Log.d(TAG, "the mImageWidth is :" + mImageWidth + "===the mImageHeight is :" + mImageHeight);
 		}
   		
   	}
    
	/**
	 * Raw TypeEvaluator over PointF values. As an inner class it reads the layout size and the
	 * shared Random, so it must be built after measuring.
	 */
	class BezierEvaluator implements TypeEvaluator{

		private PointF point1 = new PointF();
		private PointF point2 = new PointF();
		
		/**
		 * Control points are drawn once per evaluator, so each flight follows one fixed curve on
		 * both its outward and reversed legs. For a 720 by 1280 layout, point1 lies in [0, 328) by
		 * [0, 64) and point2 in [0, 392) by [0, 1216).
		 */
		public BezierEvaluator() {
            point1.set(random.nextInt((mLayoutWidth - SMALL_SIZE)/2), random.nextInt(SMALL_SIZE));
            point2.set(random.nextInt((mLayoutWidth + SMALL_SIZE)/2), random.nextInt(mLayoutHeight - SMALL_SIZE));
		}
		
		@Override
		public Object evaluate(float fraction, Object startValue, Object endValue) {
			float timeLeft = 1f - fraction;
			PointF point = new PointF();
			PointF startPoint = (PointF) startValue;
			PointF endPoint = (PointF) endValue;
			point.x = timeLeft * timeLeft * timeLeft * (startPoint.x)
	                   + 3 * timeLeft * timeLeft * fraction * (point1.x)
	                   +3 * timeLeft * fraction * fraction * (point2.x)
	                   + fraction * fraction * fraction * (endPoint.x);
	 
			point.y = timeLeft * timeLeft * timeLeft * (startPoint.y)
	                   + 3 * timeLeft * timeLeft * fraction * (point1.y)
	                   + 3 * timeLeft * fraction * fraction * (point2.y)
	                   + fraction * fraction * fraction * (endPoint.y);
			return point;
		}
		
	}
	
	class PathUpdateListener implements ValueAnimator.AnimatorUpdateListener{
		
		private final ImageView imageView;

		public PathUpdateListener(ImageView im) {
			this.imageView=im;
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			// setX and setY place the view's left and top edges at the curve point, so the point
			// marks the image's corner, not its centre.
			PointF pointF = (PointF) animation.getAnimatedValue();
			imageView.setX(pointF.x);
			imageView.setY(pointF.y);
			
		}
		
	}
	
	class LowPathUpdateListener implements ValueAnimator.AnimatorUpdateListener{
		
		private final ImageView imageView;

		public LowPathUpdateListener(ImageView im) {
			this.imageView=im;
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			PointF pointF = (PointF) animation.getAnimatedValue();
			imageView.setX(pointF.x);
			imageView.setY(pointF.y);
			
		}
		
	}
	
	class RemoveViewOnEndListener extends AnimatorListenerAdapter{
         
		private final ImageView imageView;
		public RemoveViewOnEndListener(ImageView im) {
			this.imageView=im;
		}

		@Override
		public void onAnimationEnd(Animator animation) {

			super.onAnimationEnd(animation);
			removeView(imageView);
		}
		
	}
	
	class LowRemoveViewOnEndListener extends AnimatorListenerAdapter{
         
		private final ImageView imageView;
		public LowRemoveViewOnEndListener(ImageView im) {
			this.imageView=im;
		}

		@Override
		public void onAnimationEnd(Animator animation) {

			super.onAnimationEnd(animation);
			removeView(imageView);
		}
		
	}

}
