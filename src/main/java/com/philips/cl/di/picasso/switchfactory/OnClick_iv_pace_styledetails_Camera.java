/*
 * Routes a click whose id is R.id.iv_pace_styledetails_Camera to the matching handler on a
 * StyleGalleryDetailsFragment.
 */
package com.philips.cl.di.picasso.switchfactory;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragments.StyleGalleryDetailsFragment;

public class OnClick_iv_pace_styledetails_Camera extends PicassoSwitchExecuter {

	@Override
	public boolean validButtonId(int buttonId) {
		return buttonId == R.id.iv_pace_styledetails_Camera;
	}

	@Override
	public void triggerOnClick(Object object) {
		// The object must be a StyleGalleryDetailsFragment, or the cast throws ClassCastException.
		StyleGalleryDetailsFragment styleGalleryDetailsFragment = (StyleGalleryDetailsFragment)object;
		styleGalleryDetailsFragment.iv_pace_styledetails_Camera_onClick();
	}

}
