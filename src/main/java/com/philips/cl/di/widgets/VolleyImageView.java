package com.philips.cl.di.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

/**
 * ImageView that fetches its bitmap through a Volley ImageLoader once it has a size. It shows the
 * default resource while loading and the error resource on failure, and a registered
 * ResponseObserver hears each outcome.
 */
public class VolleyImageView extends ImageView {

	private String imageUrl;
	private ImageLoader imageLoader;

	private int defaultImageResId;
	private int errorImageResId;

	private ImageContainer imageContainer;

	private ResponseObserver observer;

	public void setResponseObserver(ResponseObserver observer) {
		this.observer = observer;

	}

	public VolleyImageView(Context context) {
		this(context, null);
	}

	public VolleyImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VolleyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Sets URL of the image to be loaded from the server.
	 * @param url
	 * @param imageLoader
	 */
	public void setImageUrl(String url, ImageLoader imageLoader) {
		imageUrl = url;
		this.imageLoader = imageLoader;
		// This is not a layout pass, so a cached bitmap is set at once. If the view has no size
		// yet nothing happens here, and onLayout loads the image later.
		loadImage(false);
	}

	public void setDefaultImageResId(int defaultImage) {
		defaultImageResId = defaultImage;
	}

	public void setErrorImageResId(int errorImage) {
		errorImageResId = errorImage;
	}

	/**
	 * Loads the image through ImageLoader, if width and height of ImageView is
	 * 0 then it will return directly from the method.
	 */
	private void loadImage(final boolean isInLayoutPass) {
		
		int width = getWidth();
		int height = getHeight();

		// Skips only when both sides are 0; onLayout calls back here once a size exists.
		if (width == 0 && height == 0) {
			return;
		}

		// A null or empty URL cancels any request and shows the default image instead of loading.
		if (TextUtils.isEmpty(imageUrl)) {
			if (imageContainer != null) {
				imageContainer.cancelRequest();
				imageContainer = null;
			}
			resetToDefaultImage();
			return;
		}

		// if the URL to be loaded in this view is changed, then cancel any old
		// request and reset the old image up until the new image is loaded.
		if (imageContainer != null && imageContainer.getRequestUrl() != null) {
			// This early return keeps the call that onLayout makes on every layout from restarting
			// the same request.
			if (imageContainer.getRequestUrl().equals(imageUrl)) {
				// if the request is from the same URL, return.
				return;
			} else {
				// if there is a pre-existing request, cancel it if it's
				// fetching a different URL.
				imageContainer.cancelRequest();
				resetToDefaultImage();
			}
		}

		// The pre-existing content of this view didn't match the current URL.
		// Load the next one.
		try {
			// imageLoader is null after destroyView or when a null loader was passed. The
			// NullPointerException is caught below and leaves no container, so the next layout
			// tries again.
			imageContainer = imageLoader.get(imageUrl, new ImageListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					// 0 means no error resource was set, so the current image stays.
					if (errorImageResId != 0) {
						setImageResource(errorImageResId);
					}

					if (observer != null)
						observer.onError();
				}

				@Override
				public void onResponse(final ImageContainer response,
						boolean isImmediate) {
					// If this was an immediate response that was a cache hit,
					// the ImageView may not be attached to the window yet.
					// Re-fire the request as a non-immediate call so that it
					// goes through the layout-ready check.
					if (isImmediate && isInLayoutPass) {
						post(new Runnable() {

							@Override
							public void run() {
								onResponse(response, false);
							}
						});
						return;
					}

					// Volley may answer first with no bitmap while the request is still pending,
					// and the default image fills in until the real response. onSuccess below
					// fires for that answer too.
					if (response.getBitmap() != null) {
						setImageBitmap(response.getBitmap());
					} else if (defaultImageResId != 0) {
						setImageResource(defaultImageResId);
					}
					addOnLayoutChangeListener(layoutChangeListener);
					
					 if (observer != null)
							observer.onSuccess();

				}
			});
		} catch (NullPointerException e) {
			e.printStackTrace();
			imageContainer = null;
		}
	}

	/**
	 * Hides the progress bar once a drawable is showing. getTag() is this view's tag, so it must
	 * be a ProgressBar or null; any other tag throws ClassCastException.
	 */
	View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {  
	    @Override  
	    public void onLayoutChange(View v, int left, int top, int right,  
	                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {  
	    	VolleyImageView imageView = (VolleyImageView) v;  
	        if ( imageView.getDrawable() != null )  
	        {             
	            // hide the progress bar stored as this view's tag once an image is shown
	            ProgressBar progress =(ProgressBar)getTag();
	            if (progress != null && progress.isShown()) {
	               progress.setVisibility(View.GONE);
	            }

	         }  

	    }  
	}; 
	
	  public interface ResponseObserver {
		public void onError();

		public void onSuccess();
	}

	/**
	 * 0 means no default resource, so the view is cleared instead.
	 */
	private void resetToDefaultImage() {
		if (defaultImageResId != 0) {
			setImageResource(defaultImageResId);
		} else {
			setImageBitmap(null);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Runs on every layout; the same-URL check in loadImage makes repeated calls cheap.
		loadImage(true);
	}

	@Override
	protected void onDetachedFromWindow() {
		if (imageContainer != null) {
			// If the view was bound to an image request, cancel it and clear
			// out the image from the view.
			imageContainer.cancelRequest();
			setImageBitmap(null);
			// also clear out the container so we can reload the image if
			// necessary.
			imageContainer = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}

	/**
	 * Cancels the request and forgets the loader but keeps the URL. Later layouts then reach the
	 * caught NullPointerException and show nothing until setImageUrl supplies a loader again.
	 */
	public void destroyView() {
		if (imageContainer != null) {
			imageContainer.cancelRequest();
		}
		imageContainer = null;
		imageLoader = null;
		setImageBitmap(null);
	}

}
