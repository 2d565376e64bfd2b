package com.philips.cl.di.picasso.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.philips.cl.di.picasso.handlers.PaceAnimFragmentCallback;

/**
 * Slide and collapse animations of the home touts and the style advice screens.
 */
public class PicasaAnimationUtils {

    /**
     * A horizontal slide of the view from fromX to toX, in pixels relative to its layout position.
     * The caller sets the duration and starts it.
     */
    public static ObjectAnimator slideRightAnimator(View view, float fromX, float toX) {
        return ObjectAnimator.ofFloat(view, "translationX", fromX, toX);
    }

    /**
     * Shrinks the view's width to zero in duration ms and then hides it (GONE) and gives it back
     * its layout width, so it can be shown again. The callback, if any, hears the start and the
     * end.
     */
    public static void collapseWidth(final View view, int duration, final PaceAnimFragmentCallback callback) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        final int layoutWidth = params.width;
        ValueAnimator animator = ValueAnimator.ofInt(view.getWidth(), 0);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.width = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (callback != null) {
                    callback.onAnimationStarted();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                params.width = layoutWidth;
                view.setLayoutParams(params);
                if (callback != null) {
                    callback.onAnimationEnded();
                }
            }
        });
        animator.start();
    }

    /**
     * Slides the layout down from above its own top edge into place in duration ms, decelerating,
     * and reports to the listener.
     */
    public void setLayoutAnimSlidedownfromtop(View layout, Context context, int duration,
            Animation.AnimationListener listener) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(duration);
        animation.setInterpolator(context, android.R.anim.decelerate_interpolator);
        animation.setAnimationListener(listener);
        layout.startAnimation(animation);
    }
}
