/*
 * Shows a photo with a beard style rendered on it in an OpenGL texture view. The photo and style
 * id come from the arguments, a BeardRenderer is built from them, and its completion callback
 * hides the progress bar. The renderer is destroyed when the view goes away.
 */
package com.philips.cl.di.figaro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.philips.cl.di.beardrenderer.BeardRenderer;
import com.philips.cl.di.beardrenderer.GLTextureView;
import com.philips.cl.di.beardrenderer.model.Photo;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.utils.PicassoUtility;

import java.lang.ref.WeakReference;

public class StyleFlipFragment extends Fragment {
	private WeakReference<Context> contextRef;
	private String styleUid;
	private BeardRenderer renderer;
	private GLTextureView textureView;
	private View rootView;
	private ProgressBar progressBar;
	private Photo photo = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contextRef = new WeakReference<Context>(getActivity());
		Bundle bundle = getArguments();
		if (bundle != null) {
			photo = (Photo) bundle.getSerializable("photo");
			styleUid = bundle.getString("styleuid");
		}
		rootView = (ViewGroup) inflater.inflate(
				R.layout.com_pace_flip_item_style_advice_result, null);
		setupRenderer();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			if (renderer != null) {
				// Errors are printed rather than thrown so view teardown carries on.
				renderer.destroyRenderer();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void setupRenderer() {
		progressBar = (ProgressBar) rootView.findViewById(R.id.glProgressBar);
		// Assumes photo was supplied in the arguments; its scaled size is used below.
		renderer = new BeardRenderer(contextRef.get(), photo, styleUid,
				PicassoUtility.getBeardStyleDir(getActivity()).toString(), 0.0f, true,
				false, getActivity().getResources().getInteger(R.integer.deviceSize));
		// hide the progress bar once the renderer reports completion
		renderer.setBeardrenderercallback(() -> {
			if (progressBar != null) {
				// Posting runs the hide on the UI thread through the view's queue; the second null
				// check repeats the test when the runnable runs.
				progressBar.post(new Runnable() {
					@Override
					public void run() {
						if (progressBar != null) {
							progressBar.setVisibility(View.GONE);
						}
					}
				});
			}
		});

		textureView = (GLTextureView) rootView
				.findViewById(R.id.glTextureView);
		RelativeLayout.LayoutParams textureParam = new RelativeLayout.LayoutParams(
				photo.getScaledWidth()*2/3, photo.getScaledHeight()*2/3);
		textureParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textureView.setLayoutParams(textureParam);
		// The GL ES 2 context version has to be set before setRenderer.
		textureView.setEGLContextClientVersion(2);
		textureView.setRenderer(renderer);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
