/*
 * Shows the home-screen product tout by finding its views in the activity's layout, applying the
 * font and background, and making the container visible. When the "isRightAnimationRequired"
 * argument is true, it plays a two-stage slide-in. The container slides first over 1000 ms, and
 * its end starts the product image's own 600 ms slide. The end of that second animation notifies
 * the inherited animation callback, if one is set.
 */
package com.philips.cl.di.picasso.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.utils.PicasaAnimationUtils;
import com.philips.cl.di.widgets.VolleyImageView;

public class HomeProductToutFragment extends BaseStackFragment {
    public static final String TAG = HomeProductToutFragment.class.getSimpleName();
    private FrameLayout container;
    private VolleyImageView productImage;
    TextView titleView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (getActivity() != null) {
                // The views are looked up in the activity's layout, not in a view of this
                // fragment, so they must already exist when the activity is created.
                container = (FrameLayout) getActivity().findViewById(R.id.llProductToutContainer);
                titleView = (TextView) getActivity().findViewById(R.id.tvHomeProductTout);
                titleView.setTypeface(Fonts.getCentraleSansRegular(getActivity()));
                container.setVisibility(View.VISIBLE);
                productImage = (VolleyImageView) getActivity().findViewById(R.id.vivHomeProductTout);
                productImage.setBackgroundResource(R.drawable.shaver_trimmer_home);
                // Bundle.getBoolean returns false when the key is absent, so the tout then appears
                // at once with no animation.
                if (getArguments().getBoolean("isRightAnimationRequired")) {
                    // The image is hidden so that it does not appear before its own slide;
                    // onAnimationStart makes it visible again.
                    productImage.setVisibility(View.GONE);
                    showRightAnimation();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showRightAnimation() {
        // Both animators receive the screen width in pixels and 0. The container takes 1000 ms and
        // the product image takes 600 ms.
        ObjectAnimator containerAnimator = PicasaAnimationUtils.slideRightAnimator(container, getResources().getDisplayMetrics().widthPixels, 0);
        containerAnimator.setDuration(1000);
        final ObjectAnimator productAnimator = PicasaAnimationUtils.slideRightAnimator(productImage, getResources().getDisplayMetrics().widthPixels, 0);
        productAnimator.setDuration(600);
        productAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                productImage.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimCallback != null) {
                    mAnimCallback.onAnimationEnded();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        containerAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Chaining on the container's end makes the image slide run strictly after the
                // container slide, for about 1600 ms in total.
                productAnimator.start();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        containerAnimator.start();
    }
}
