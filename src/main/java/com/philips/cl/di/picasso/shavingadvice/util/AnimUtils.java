package com.philips.cl.di.picasso.shavingadvice.util;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Static class that helps with advanced animations.
 *
 */
public class AnimUtils {

	/**
	 * Applies the animation to all the views.
	 * 
	 * @param ids
	 * @param animationId
	 * @param lastAnimationListener Sets this listener on the last view animation only.
	 * @param activity
	 */
	public static void startViewAnimations(int [] ids, int animationId, Animation.AnimationListener lastAnimationListener, Activity activity)
	{
		// The animation loaded here is only used if no view is found, so the listener call below
		// always has an animation to target.
		Animation anim = AnimationUtils.loadAnimation(activity, animationId);
		int startOffset = 0;
		for(int id: ids)
		{
			// Zero entries in ids are skipped, as are ids with no view in this activity; neither
			// one takes a 100 ms slot in the stagger.
			if(id != 0)
			{
				View view = activity.findViewById(id);
				
				if(view == null)
				{
					continue;
				}
				// Each view gets its own Animation instance, because the start offset is set per
				// animation. Sharing one would give every view the same offset.
				anim = AnimationUtils.loadAnimation(activity, animationId);
				anim.setStartOffset(startOffset);
				// The stagger grows by 100 ms for each view animated. For example, the third view
				// found starts at 200 ms.
				startOffset += 100;
				view.startAnimation(anim);
			}
		}
		// After the loop, anim is the animation of the last view animated, so only that view
		// reports to the listener.
		if(lastAnimationListener != null)
		{
			anim.setAnimationListener(lastAnimationListener);
		}
	}
	
	public static final int TEXT = 0; 
	public static final int BACKGROUND = 1;
	
	/**
	 * Cycles through a color transition.
	 * @param view
	 * @param colorFrom
	 * @param colorTo
	 * @param type Either TEXT or BACKGROUND
	 */
	public static void startColorAnimation(final View view, Integer colorFrom, Integer colorTo, final int type)
	{
		// No duration is set, so the ValueAnimator default of 300 ms applies.
		ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
		colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

		    @Override
		    public void onAnimationUpdate(ValueAnimator animator) {
		        // Type values other than TEXT (0) or BACKGROUND (1) make every update do nothing.
		        // TEXT only affects TextView instances.
		        switch (type) {
				case 0:
					if (view instanceof TextView) {
						((TextView) view).setTextColor((Integer) animator.getAnimatedValue());
					}
					break;

				case 1:
					view.setBackgroundColor((Integer) animator.getAnimatedValue());
					break;
				}
		    }

		});
		colorAnimation.start();
	}

	/**
	 * Increases the progress from 0 to {@code value} in 400ms.
	 * 
	 * @param seekBar
	 * @param value
	 * @param pulse If {@code true} then it will go to {@code value} and back to zero.
	 * @param listener
	 * @param delay
	 */
	public static void AddSeekBarAnimation(final SeekBar seekBar, final int value, boolean pulse, Animator.AnimatorListener listener, long delay) {

		 ValueAnimator realAnimator = ValueAnimator.ofInt(0, value);
	     realAnimator.setStartDelay(delay);
	     // The tag marks the seek bar as busy until the progress first reaches value.
	     seekBar.setTag("animating");
	     if (pulse) {
	    	// REVERSE with one repeat plays 0 -> value -> 0. Each leg takes pulseDuration, so a
	    	// pulse lasts 800 ms in total.
	    	realAnimator.setRepeatMode(ValueAnimator.REVERSE);
	    	realAnimator.setRepeatCount(1);
	     }
	     realAnimator.setDuration(Consts.pulseDuration);
	     realAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator realAnimator) {
				int progress = (Integer) realAnimator.getAnimatedValue();
				seekBar.setProgress(progress);
				// With pulse set, the tag is cleared at the peak, while the bar is still heading
				// back to zero.
				if(progress == value) {
					seekBar.setTag(null);
				}
			}
		});
	     if (listener != null) {
	    	 realAnimator.addListener(listener);
	     }
	     realAnimator.start();

	}

	/**
	 * Increases the progress from 0 to {@code value} in 400ms.
	 * 
	 * @param seekBar
	 * @param value
	 * @param pulse If {@code true} then it will go to {@code value} and back to zero.
	 * @param listener
	 */
	public static void AddSeekBarAnimation(final SeekBar seekBar, final int value, boolean pulse, Animator.AnimatorListener listener) {
		AddSeekBarAnimation(seekBar, value, pulse, listener, 0);
	}

}
