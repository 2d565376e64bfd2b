/*
 * Base for preview dialogs that draw a beard over a photo with BeardRenderer inside a
 * GLTextureView. initializeRenderer has to run before intializeTextureView, because the latter
 * attaches defaultRenderer and sizes the view from the photo dimensions the former stores. The two
 * update methods push the photo's colours, intensity and face coordinates into the renderer, can
 * save the photo to a ".txt" file beside its image, and request a single redraw.
 */
package com.philips.cl.di.picasso.fragments;

import android.opengl.GLSurfaceView;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.philips.cl.di.beardrenderer.BeardRenderer;
import com.philips.cl.di.beardrenderer.GLTextureView;
import com.philips.cl.di.beardrenderer.model.Photo;
import com.philips.cl.di.beardrenderer.util.SerializeController;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.utils.PicassoUtility;

import java.io.IOException;

public class BasePreviewFragment extends DialogFragment {

	public static String TAG = "BasePreviewFragment";
	/**
	 * Copied from the photo's scaled size; both stay 0 until initializeRenderer gets a non-null
	 * photo, so a view laid out earlier gets zero size.
	 */
	private int width;
	private int height;
	protected BeardRenderer defaultRenderer;
	protected GLTextureView glTextureView = null;

	protected void intializeTextureView(View view) {
		glTextureView = (GLTextureView) view.findViewById(R.id.glTextureView);
		glTextureView.setEGLContextClientVersion(2);
		glTextureView.setRenderer(defaultRenderer);
		// The view draws only when requestRender is called, which is why both update methods end
		// with requestRender.
		glTextureView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		glTextureView.setLayoutParams(params);
	}

	public void initializeRenderer(String str, Photo photo) {
		if (photo != null) {
			width = photo.getScaledWidth();
			height = photo.getScaledHeight();
			// The renderer takes one minus the stored intensity, e.g. 0.3 becomes 0.7;
			// setSeekBarValue below applies the same inversion.
			defaultRenderer = new BeardRenderer(getActivity().getApplicationContext(), photo, str, PicassoUtility.getBeardStyleDir(getActivity()).toString(), 1 - photo.getColorIntensity(), false, false , getResources().getInteger(R.integer.deviceSize));
		}
	}

	/**
	 * Update the values in the beard renderer
	 * 
	 * @param seekBar
	 *            seek bar holding the colour intensity
	 * @param currentPhoto
	 * @param seekbarRange
	 * @param updateBundleData
	 */
	public void updateRenderer(SeekBar seekBar, Photo currentPhoto,	Float seekbarRange, boolean updateBundleData) {
		// Intensity is progress divided by range, e.g. progress 20 of range 100 gives 0.2, and the
		// renderer receives 0.8. Any exception, such as a null photo or path, is printed and the
		// remaining steps are skipped.
		try {

			// If the user manually adjusted the renderer, the update the changes in the photo object.
			currentPhoto.setColorIntensity((float) seekBar.getProgress() / (seekbarRange));

			String serializationFile = currentPhoto.getImagePath();
			// "/x/photo.jpg" becomes "/x/photo.txt"; a path without a dot makes substring throw,
			// so the outer catch skips both saving and rendering.
			serializationFile = serializationFile.substring(0, serializationFile.lastIndexOf("."));
			serializationFile += ".txt";

			if (updateBundleData) {
				// update the photo details object in the sdcard.
				try {
					// The inner catch keeps a failed write from stopping the renderer update.
					SerializeController.serializeFLDdata(serializationFile, currentPhoto);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			defaultRenderer.setColorForRenderingDark(currentPhoto.getColorDark());
			defaultRenderer.setColorForRenderingLight(currentPhoto.getColorLight());
			defaultRenderer.setColorForRenderingMid(currentPhoto.getColorMid());
			defaultRenderer.setSeekBarValue(1 - currentPhoto.getColorIntensity());
			defaultRenderer.setFaceVertices(currentPhoto.getFaceCoordinates());

			glTextureView.requestRender();
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}
	

	/**
	 * Same as updateRenderer but keeps the photo's current intensity instead of reading a seek
	 * bar.
	 */
	public void updateRendererForManualAdjustment(Photo currentPhoto, boolean updateBundleData) {
		try {
			String serializationFile = currentPhoto.getImagePath();
			serializationFile = serializationFile.substring(0, serializationFile.lastIndexOf("."));
			serializationFile += ".txt";

			if (updateBundleData) {
				// update the photo details object in the sdcard.
				try {
					SerializeController.serializeFLDdata(serializationFile, currentPhoto);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			defaultRenderer.setColorForRenderingDark(currentPhoto.getColorDark());
			defaultRenderer.setColorForRenderingLight(currentPhoto.getColorLight());
			defaultRenderer.setColorForRenderingMid(currentPhoto.getColorMid());
			defaultRenderer.setSeekBarValue(1 - currentPhoto.getColorIntensity());
			defaultRenderer.setFaceVertices(currentPhoto.getFaceCoordinates());

			glTextureView.requestRender();
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}
	

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Hides and shows the texture view
	 * 
	 * @param visible
	 *            true to show the texture view, false to hide it
	 */
	public void hideOrShowTextureView(boolean visible) {
		if (visible) {
			glTextureView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the view's layout space, so surrounding views do not shift when it
			// reappears.
			glTextureView.setVisibility(View.INVISIBLE);
		}
	}
}
