/*
 * Picks which style advice screen to open and pushes it onto the app's fragment stack. When the
 * saved recommended style set is non-empty, the user's own advice screen is shown. Otherwise
 * loadAdviceFragment chooses between the photo screen and the general advice screen. Every branch
 * ends in pushFragment, which uses the calling fragment to decide whether the stack is cleared
 * first.
 */
package com.philips.cl.di.picasso.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.fragments.StyleAdviceFragment;
import com.philips.cl.di.figaro.fragments.styleadvices.StyleAdvicePhotoFragment;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.fragments.ExploreScreenFragment;
import com.philips.cl.di.picasso.fragments.profile.UserProfileStyleAdviceFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.PicasoFragmentStack;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;

/**
 * StyleAdviceHelper is a helper class to change the
 * fragment from current to StyleAdvice fragment
 */
public class StyleAdviceHelper {

	public void loadStyle(@NonNull Context context, @NonNull PicasoFragmentStack fragmentStack, String callingFragment, String formerFragment) {
		if (Utility.getRecommendedStyleSet(context).size() > 0) {
            BaseStackFragment userProfileStyleAdviceFragment = FragmentFactory.getFragment(UserProfileStyleAdviceFragment.TAG);
            Bundle arguments = new Bundle();
            // The calling fragment's tag travels under the "fragment" key.
            arguments.putString("fragment", callingFragment);
            // Any non-null former fragment records the explore screen's tag as the previous
            // fragment, not the value passed in.
            if (null != formerFragment) {
            	arguments.putString(BaseStackFragment.PREVIOUS_FRAGMENT, ExploreScreenFragment.TAG);
            }
            userProfileStyleAdviceFragment.setArguments(arguments);
            // A header layout with only a back button and the advice title are set before the
            // push.
            userProfileStyleAdviceFragment.setHeaderId(R.layout.com_pace_navigation_bar_only_back);
            userProfileStyleAdviceFragment.setTitleId(R.string.fg_leftmenu_your_advice);
            pushFragment(fragmentStack, UserProfileStyleAdviceFragment.TAG, userProfileStyleAdviceFragment, callingFragment);
		} else {
			loadAdviceFragment(context, fragmentStack, callingFragment, formerFragment);
		}

	}

	private void loadAdviceFragment(@NonNull Context context, @NonNull PicasoFragmentStack fragmentStack, String callingFragment, String formerFragment) {
		int deviceSize = context.getResources().getInteger(R.integer.deviceSize);

		// On 600 or 720 sized devices where rendering was already done once, go straight to the photo screen.
		if ((deviceSize == 600 || deviceSize == 720) &&
				Utility.isStyleRenderingDone(context.getApplicationContext())) {
			// The photo screen is pushed by tag with a null fragment and no arguments, so it
			// receives neither the calling nor the former fragment.
			pushFragment(fragmentStack, StyleAdvicePhotoFragment.TAG, null, callingFragment);
		} else {
			BaseStackFragment styleAdviceFragment = FragmentFactory.getFragment(StyleAdviceFragment.TAG);
			Bundle arguments = new Bundle();
			arguments.putString("fragment", callingFragment);
			if (null != formerFragment) {
				// Unlike loadStyle, this branch passes on the former fragment's own value.
				arguments.putString(BaseStackFragment.PREVIOUS_FRAGMENT, formerFragment);
			}
			styleAdviceFragment.setArguments(arguments);
			pushFragment(fragmentStack, StyleAdviceFragment.TAG, styleAdviceFragment, callingFragment);
		}
	}

	private void pushFragment(@NonNull PicasoFragmentStack fragmentStack, String tag, BaseStackFragment baseStackFragment, String callingFragment) {
		// A case-insensitive match with the explore screen's tag selects clearAddFragmentToStack.
		// A null callingFragment compares unequal and falls through to a plain add.
		if (ExploreScreenFragment.TAG.equalsIgnoreCase(callingFragment)) {
			fragmentStack.clearAddFragmentToStack(tag, baseStackFragment, false);
		} else {
			fragmentStack.addFragmentToStack(tag, baseStackFragment, false);
		}
	}
}
