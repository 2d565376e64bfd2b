package com.philips.cl.di.picasso.shavingadvice.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageDownloader{
	private Context context;
	
	public ImageDownloader(Context context){
		this.context = context;
	}

	/**
	 * Specifies the mode download an image into an ImageView
	 */
	public static enum Mode { NO_ASYNC_TASK, NO_DOWNLOADED_DRAWABLE, CORRECT }

	/**
	 * The global mode to download images
	 */
	private Mode mode = Mode.CORRECT;

	/**
	 * Shows the bitmap for the URL in the image view, taken from the cache
	 * when present and downloaded otherwise.
	 * 
	 * @param url
	 *           The URL to the image that should be loaded into this view.
	 * @param imageView 
	 * 			 The Image view where to show the downloaded image
	 * @param drawPlayButton
	 * 			 Flag to draw play button on top of image. 		 
	 */
	public void download(String url, ImageView imageView, boolean drawPlayButton) {
		// Each call pushes the cache purge back, so both caches are cleared 10 s after the last
		// download call.
		this.scheduleCacheClear();
		Bitmap bitmap = this.getCachedBitmap(url);
		if (bitmap == null) {
			this.fetchInto(url, imageView, drawPlayButton);
		} else {
			// On a cache hit, any running task for another URL is cancelled, so it cannot
			// overwrite the cached image. The return value does not matter here.
			this.shouldLoad(url, imageView);
			if (drawPlayButton) {
				Drawable drawable = ShavingAdviceUtil.addPlayButtonToBitmap(bitmap, context);
				imageView.setImageDrawable(drawable);
			} else {
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Loads an image into the image view at the given url.
	 * 
	 * @param url
	 * @param imageView
	 * @param drawPlayButton
	 * 		Flag to draw play button on top of image. 	
	 */
	private void fetchInto(String url, ImageView imageView, boolean drawPlayButton) {

		if (null == url) {
			imageView.setImageDrawable(null);
			return;
		}

		// False means a task for this same URL is already running on this view.
		if (!shouldLoad(url, imageView)) {
			return;
		}
		switch (this.mode) {
			case NO_ASYNC_TASK:
				// Runs on the calling thread and blocks it. drawPlayButton is ignored in this
				// mode.
				final Bitmap localBitmap = downloadBitmap(url);
				this.cacheBitmap(url, localBitmap);
				imageView.setImageBitmap(localBitmap);
				break;

			case NO_DOWNLOADED_DRAWABLE:
				imageView.setMinimumHeight(156);
				new BitmapDownloadTask(imageView, drawPlayButton).execute(new String[]{url});
				break;

			case CORRECT:
				final BitmapDownloadTask task = new BitmapDownloadTask(imageView, drawPlayButton);
				// The placeholder holds the task, so deliverBitmap can tell whether this view
				// still expects this task's result.
				final AsyncDrawable downloadedDrawable = new AsyncDrawable(task);
				imageView.setImageDrawable(downloadedDrawable);
				imageView.setMinimumHeight(156);
				task.execute(new String[]{url});
				break;
		}
	}

	/**
	 * This class wraps up completing some arbitrary long running work when
	 * loaded into an ImageView.
	 * 
	 * It handles things like using a memory cache and running the work on a
	 * background thread.
	 * 
	 */
	class BitmapDownloadTask extends AsyncTask<Object, Object, Object> {
		private String url;
		private final WeakReference<ImageView> imageViewRef;
		private boolean drawPlayButton;

		/**
		 * Constructor
		 * 
		 * @param imageView
		 * @param drawPlayButton
		 * 		Flag to draw play button on top of image. 	
		 */
		public BitmapDownloadTask(ImageView imageView, boolean drawPlayButton) {
			super();
			this.imageViewRef = new WeakReference<ImageView>(imageView);
			this.drawPlayButton = drawPlayButton;
		}

		/**
		 * Executed on a background thread
		 */
		@Override
		protected Object doInBackground(Object... params) {
			return downloadInBackground((String[]) params);
		}

		/**
		 * 
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Object result) {
			deliverBitmap((Bitmap) result);
		}

		protected Bitmap downloadInBackground(String... params) {
			url = params[0];
			return downloadBitmap(url);
		}

		protected void deliverBitmap(Bitmap bm) {
			// A cancelled task delivers null, which cacheBitmap does not store.
			if (isCancelled()) {
				bm = null;
			}

			cacheBitmap(url, bm);

			if (imageViewRef != null) {
				ImageView imageView = imageViewRef.get();
				BitmapDownloadTask loaderTask = getDownloadTask(imageView);
				// Change bitmap only if this process is still associated with it
				if ((imageView != null) && ((this == loaderTask) || (mode != Mode.CORRECT))) {
					if (drawPlayButton) {
						Drawable bitmapDrawable = ShavingAdviceUtil.addPlayButtonToBitmap(bm, context);
						imageView.setImageDrawable(bitmapDrawable);
					} else {
						imageView.setImageBitmap(bm);
					}
				}
			}
		}

	}


	private static BitmapDownloadTask getDownloadTask(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				AsyncDrawable downloadedDrawable = (AsyncDrawable) drawable;
				return downloadedDrawable.getTask();
			}
		}
		return null;
	}

	/**
	 * Cancels a running task for another URL on the image view.
	 * 
	 * @return false if a task for the same URL is already running
	 */
	private static boolean shouldLoad(String url, ImageView imageView) {
		boolean loadNew = true;

		BitmapDownloadTask oldTask = getDownloadTask(imageView);
		if (oldTask != null) {
			String oldUrl = oldTask.url;
			// The task's url is assigned only in doInBackground, so a task that has not started
			// yet is treated as loading another URL and is cancelled.
			if ((oldUrl == null) || (!oldUrl.equals(url))) {
				oldTask.cancel(true);

			} else {
				loadNew = false;
			}
		}
		return loadNew;
	}


	/**
	 * Downloads an image from the given URL.
	 * 
	 * @param url
	 * @return the decoded bitmap, or null on failure
	 */
	Bitmap downloadBitmap(String url) {
		// AndroidHttpClient is not allowed to be used from the main thread
		final HttpClient client = (Mode.NO_ASYNC_TASK == mode) ? new DefaultHttpClient() : AndroidHttpClient.newInstance("Android");
		final HttpGet getRequest = new HttpGet(url);

		try {
			HttpResponse response = client.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			// Any status other than 200 gives null without reading the body.
			if (statusCode != HttpStatus.SC_OK) {
				return null;
			}

			final HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream inputStream = null;
				try {
					inputStream = entity.getContent();
					final Bitmap bitmap = BitmapFactory.decodeStream(new ReliableSkipInputStream(inputStream));
					return bitmap;
				} finally {
					if (inputStream != null) {
						inputStream.close();
					}
					// The entity is consumed even when decoding throws, so the connection is
					// released.
					entity.consumeContent();
				}
			}
		} catch (IOException e) {
			getRequest.abort();
		} catch (IllegalStateException e) {
			getRequest.abort();
		} catch (Exception e) {
			// Any failure aborts the request and the method returns null. The AndroidHttpClient is
			// closed on every path.
			getRequest.abort();
		} finally {
			if ((client instanceof AndroidHttpClient)) {
				((AndroidHttpClient) client).close();
			} else {
				client.getConnectionManager().shutdown();
			}
		}

		return null;
	}


	/**
	 * @param mode
	 *           The mode to set.
	 */
	public void setMode(Mode mode) {
		this.mode = mode;
		// Images loaded under the previous mode are dropped.
		this.clearCache();
	}

	/*
	 * Cache-related fields and methods. Up to 10 recently accessed images are
	 * kept in memory; images pushed out of it are kept as soft references, so
	 * they can be garbage collected.
	 */

	/**
	 * Stores up to 10 recently accessed Bitmaps so that they don't need to be
	 * downloaded more than is necessary. The map is kept in access order.
	 */
	private final HashMap<String, Bitmap> lruCache = new LinkedHashMap<String, Bitmap>(5, 0.75f, true) {
		private static final long serialVersionUID = 1L;

		/**
		 * @see java.util.LinkedHashMap#removeEldestEntry(java.util.Map.Entry)
		 */
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
			if (this.size() > 10) {
				softBitmapCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
				return true;
			} else {
				return false;
			}
		}
	};

	// Clears the caches after a period without downloads
	private final Handler purgeHandler = new Handler();

	private final Runnable purger = new Runnable() {
		@Override
		public void run() {
			clearCache();
		}
	};

	/**
	 * Concurrent map to cache recently looked at images
	 */
	private final static ConcurrentHashMap<String, SoftReference<Bitmap>> softBitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(
			5);

	private void cacheBitmap(String url, Bitmap bitmap) {
		if (null != bitmap) {
			synchronized (this.lruCache) {
				this.lruCache.put(url, bitmap);
			}
		}
	}

	private Bitmap getCachedBitmap(String url) {

		synchronized (this.lruCache) {
			final Bitmap bitmap = this.lruCache.get(url);
			if (null != bitmap) {
				this.lruCache.remove(url);
				// Re-inserting moves the entry to the most recently used end.
				this.lruCache.put(url, bitmap);
				return bitmap;
			}
		}

		final SoftReference<Bitmap> bitmapReference = softBitmapCache.get(url);
		if (null != bitmapReference) {
			final Bitmap bitmap = bitmapReference.get();
			if (null != bitmap) {
				// A hit in the soft cache is not moved back into lruCache.
				return bitmap;
			} else {
				// The bitmap has been collected, so the stale reference is removed.
				softBitmapCache.remove(url);
			}
		}
		return null;
	}

	public void clearCache() {
		this.lruCache.clear();
		softBitmapCache.clear();
	}

	private void scheduleCacheClear() {
		purgeHandler.removeCallbacks(purger);
		purgeHandler.postDelayed(purger, 10000);
	}

	/**
	 * This AsyncDrawable is associated with an Async task to download an image in the background.
	 * 
	 */
	static class AsyncDrawable extends ColorDrawable {
		private final WeakReference<BitmapDownloadTask> task;

		/**
		 * Contructor
		 * 
		 * @param bitmapDownloadTask
		 */
		public AsyncDrawable(BitmapDownloadTask bitmapDownloadTask) {
			// Shows white while the download runs.
			super(Color.WHITE);

			task = new WeakReference<BitmapDownloadTask>(bitmapDownloadTask);
		}

		public BitmapDownloadTask getTask() {
			return task.get();
		}
	}

	/** Input stream whose skip keeps going until the requested number of bytes
	 *  is skipped or the end of the stream is reached.
	 */
	static class ReliableSkipInputStream extends FilterInputStream {

		/**
		 * Constuctor
		 * 
		 * @param in
		 */
		public ReliableSkipInputStream(InputStream in) {
			super(in);
		}


		/**
		 * {@inheritDoc}
		 * 
		 * @see java.io.FilterInputStream#skip(long)
		 */
		@Override
		public long skip(long byteCount) throws IOException {
			long totalSkipped = 0;
			while (totalSkipped < byteCount) {
				long skipped = in.skip(byteCount - totalSkipped);
				// A skip of 0 does not prove end of stream. Reading one byte tells the two apart.
				// For example, skip(10) over underlying skips of 4, then 0 (byte read), then 5
				// returns 10.
				if (skipped == 0) {
					// Double check that we're at EOF
					int b = read();

					if (b < 0) {
						break; // EOF
					} else {
						skipped = 1;
					}
				}

				totalSkipped += skipped;
			}
			return totalSkipped;
		}
	}
}
