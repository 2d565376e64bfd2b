/*
 * Saves a bitmap, taken from the construction Bundle under "bitmap", as a quality-100 JPEG named
 * Styled.jpg in the directory given by Utility.getImageDirectory(), on a loader background thread.
 * The result is the saved file's absolute path, or null when there is no bitmap,
 * StyleGalleryHelper says no save is needed, there is no directory, or the write fails. Starting
 * the loader forces a load, stopping or resetting cancels it, and results are delivered only while
 * it is started.
 */
package com.philips.cl.di.picasso.loaders;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.utils.StyleGalleryHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageSaveLoader extends AsyncTaskLoader<Object> {

	private Bitmap bitmap = null;

	public ImageSaveLoader(Context context, Bundle bundle) {
		super(context);
		bitmap = (Bitmap) bundle.getParcelable("bitmap");
	}

	@Override
	public Object loadInBackground() {

		if (bitmap == null) {
			return null;
		}
		if (StyleGalleryHelper.isSaveRequired(bitmap)
				&& Utility.getImageDirectory() != null) {
			File filepath = new File(Utility.getImageDirectory().getPath()
					+ File.separator + "Styled.jpg");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The JPEG bytes are built in memory first so the bitmap can be recycled before the
			// slower file write.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			// With the field cleared, a later load on this instance returns null at the first
			// check.
			bitmap = null;
			FileOutputStream fileOutputStream = null;
			try {
					fileOutputStream = new FileOutputStream(
							filepath.getAbsolutePath());
					fileOutputStream.write(out.toByteArray());
					fileOutputStream.flush();
					fileOutputStream.close();
			} catch (Exception exception) {
				// A failed write returns null instead of a path, after the finally block closes
				// both streams.
				exception.printStackTrace();
				return null;
			} finally {
				try {
					if (out != null) {
						out.close();
						out = null;
					}
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return filepath.getAbsolutePath();
		}
		return null;
	}

	@Override
	public void deliverResult(Object data) {
		// A result that arrives after the loader was stopped is dropped.
		if (isStarted()) {
			super.deliverResult(data);
		}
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
	public void onCanceled(Object data) {
		super.onCanceled(data);
	}

	@Override
	protected void onReset() {
		super.onReset();
		onStopLoading();
	}

}
