/*
 * Keeps app-wide Volley state in static fields: a default request queue, a separate photo queue
 * with its own 60 MB disk cache, and an ImageLoader that fetches through the photo queue and
 * caches bitmaps in a BitmapLruCache. Call init first: until then, getImageLoader throws and
 * getRequestQueue returns null. cancelAllRequest tears all three down again, and clearVollyCache
 * deletes the app's cache and files directories.
 */
package com.philips.cl.di.picasso.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.io.File;

public class VolleyController {

	private static RequestQueue requestQueue;

	private static RequestQueue photoRequestQueue;

	private static ImageLoader imageLoader;

	private static RequestQueue createPhotoRequestQueue(Context context) {
		File rootCache = context.getExternalCacheDir();

		// getExternalCacheDir returns null when external storage is unavailable, so internal cache
		// is used instead.
		if (rootCache == null) {
			rootCache = context.getCacheDir();
		}

		File cacheDir = new File(rootCache, "photos");
		cacheDir.mkdirs();
		HurlStack mHurlStack = new HurlStack();
		BasicNetwork mNetwork=new BasicNetwork(mHurlStack);
		DiskBasedCache mCache = new DiskBasedCache(cacheDir, 60 * 1024 * 1024);
		RequestQueue queue = new RequestQueue(mCache, mNetwork);
		// A RequestQueue built by hand does not dispatch until started; Volley.newRequestQueue in
		// init starts its own.
		queue.start();
		return queue;
	}

	public static ImageLoader getImageLoader() {
		if (imageLoader == null) {
			throw new IllegalStateException("ImageLoader not initialized");
		}

		return imageLoader;
	}

	public static void init(Context context) {
		requestQueue = Volley.newRequestQueue(context);
		
		photoRequestQueue = createPhotoRequestQueue(context);

	    imageLoader = new ImageLoader(photoRequestQueue, new BitmapLruCache(context));
	}

	public static RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public static void clearVollyCache(Context context){
		
		// Each directory is removed along with its contents; a null external cache dir goes to
		// deleteDir, which returns false for it.
		deleteDir(context.getCacheDir());
		deleteDir(context.getExternalCacheDir());
		deleteDir(context.getFilesDir());

	}
	
	/**
	 * Deletes children depth first, then dir itself. A false from any child returns at once, so
	 * later siblings and dir remain.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] filesList = dir.list();

			for (int i = 0; i < filesList.length; i++) {
				
				boolean status=deleteDir(new File(dir, filesList[i]));
				if (!status)
					return false;
			}
		}

		// Files whose name contains ".sqlite" are kept
		if (dir != null && !dir.getName().contains(".sqlite")) {
			return dir.delete();
		} else {
			return false;
		}
	}
	
    public static void cancelAllRequest() {
        // Cancel all the requests currently in the request Queue
        try {
            	requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            	    @Override public boolean apply(Request<?> request) {
            	        return true;
            	    }
            	});
                requestQueue.stop();
                requestQueue = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        
        try {
                    photoRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                    	    @Override public boolean apply(Request<?> request) {
                    	        return true;
                    	    }
                    	});
                        photoRequestQueue.stop();
                        photoRequestQueue = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
        
        imageLoader = null;
    }
   

	/**
	 * Acts only on the main queue, cancelling requests tagged with name; photo requests are
	 * untouched.
	 */
	public static void cancelVolleyRequest(String name) {
		getRequestQueue().cancelAll(name);
	}

}
