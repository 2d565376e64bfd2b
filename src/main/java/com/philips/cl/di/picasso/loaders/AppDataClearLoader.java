package com.philips.cl.di.picasso.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.philips.cl.di.picasso.http.VolleyController;

/**
 * Clears, off the main thread, the data of the previous location before ChangeLocationFragment
 * resets the app for the new one: the cache directories (the cached feeds and images, the
 * downloaded beard style assets) and the files directory (the downloaded feeds and manuals, the
 * stored favourites, registered products and advice results). The result is null; the fragment
 * only waits for the end.
 */
public class AppDataClearLoader extends AsyncTaskLoader<String> {

	public AppDataClearLoader(Context context) {
		super(context);
	}

	@Override
	public String loadInBackground() {
		VolleyController.clearVollyCache(getContext());
		return null;
	}

	@Override
	protected void onStartLoading() {
		forceLoad();
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	@Override
	protected void onReset() {
		super.onReset();
		onStopLoading();
	}
}
