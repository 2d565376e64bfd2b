/*
 * Supplies the web view's default video poster from a drawable resource in place of the platform
 * default.
 */
package com.philips.cl.di.picasso.customviews;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.WebChromeClient;

import com.philips.cl.di.figaro.R;

public class FigaroWebChromeClient extends WebChromeClient {
	private Resources resources;

	public FigaroWebChromeClient(Resources resources) {
		this.resources = resources;
	}

	@Override
	public Bitmap getDefaultVideoPoster() {
		// Decodes a new bitmap on every call, from the resources given at construction.
		return BitmapFactory.decodeResource(resources, R.drawable.ic_media_video_poster);
	}
}
