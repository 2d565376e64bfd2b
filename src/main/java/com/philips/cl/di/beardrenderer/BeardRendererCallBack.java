/*
 * BeardRenderer invokes this at the end of every onDrawFrame.
 */
package com.philips.cl.di.beardrenderer;

public interface BeardRendererCallBack {
	public void onRenderingComplete();
}
