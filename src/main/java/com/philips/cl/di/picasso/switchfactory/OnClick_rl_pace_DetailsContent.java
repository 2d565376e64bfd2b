/*
 * Routes a click whose id is R.id.tvStylePreviewStyleDesc to the fragment's
 * rl_pace_DetailsContent_OnClick handler.
 */
package com.philips.cl.di.picasso.switchfactory;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.StyleGalleryDetailsFragment;

public class OnClick_rl_pace_DetailsContent extends PicassoSwitchExecuter {

	@Override
	public boolean validButtonId(int buttonId) {
		return buttonId == R.id.tvStylePreviewStyleDesc;
	}

	@Override
	public void triggerOnClick(Object object) {
		// The object must be a StyleGalleryDetailsFragment, or the cast throws ClassCastException.
		StyleGalleryDetailsFragment styleGalleryDetailsFragment = (StyleGalleryDetailsFragment)object;
		styleGalleryDetailsFragment.rl_pace_DetailsContent_OnClick();
	}

}
