/*
 * Defaults for dispatch entries: match no id, ignore clicks, return the given view unchanged.
 */
package com.philips.cl.di.picasso.switchfactory;

import android.view.View;

public abstract class PicassoSwitchExecuter {

	public boolean validButtonId(int buttonId){
		return false;
	}
	
	public void triggerOnClick(Object object){
		
	}
	
	public View triggerGetView(View view,Object object){
		return view;
	}
}
