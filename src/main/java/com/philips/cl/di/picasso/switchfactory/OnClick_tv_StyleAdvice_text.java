/*
 * Matches no button id, so the factory never calls it; its click action is empty.
 */
package com.philips.cl.di.picasso.switchfactory;

public class OnClick_tv_StyleAdvice_text extends PicassoSwitchExecuter {

	@Override
	public boolean validButtonId(int buttonId) {
		return false;
	}

	@Override
	public void triggerOnClick(Object object) {
	}

}
