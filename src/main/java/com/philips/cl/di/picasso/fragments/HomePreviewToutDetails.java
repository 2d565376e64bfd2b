/*
 * Shows a beard-style preview tout that is either a small model thumbnail loaded over HTTP or a
 * live GL rendering of the user's photo with the chosen style. The fragment arguments "photo",
 * "beard_style" and "isHomeScreen" are read during creation, and bindViews then starts the
 * thumbnail load. showModelOrPreviewTout switches between the two views and builds the renderer
 * the first time the rendering is shown. While a rendering is being set up, the gallery fragment's
 * preview layout is made unclickable; the renderer's onRenderingComplete callback makes it
 * clickable again and re-enables pager touch. onDestroyView releases the renderer so that the next
 * show builds a fresh one.
 */
package com.philips.cl.di.picasso.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.philips.cl.di.beardrenderer.BeardRenderer;
import com.philips.cl.di.beardrenderer.BeardRendererCallBack;
import com.philips.cl.di.beardrenderer.DefaultRenderer;
import com.philips.cl.di.beardrenderer.GLTextureView;
import com.philips.cl.di.beardrenderer.model.Photo;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.model.StylePreviewModel;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.picasso.utils.StyleGalleryHelper;
import com.philips.cl.di.widgets.VolleyImageView;

public class HomePreviewToutDetails extends BaseStackFragment implements BeardRendererCallBack {
    public static final String TAG = HomePreviewToutDetails.class.getSimpleName();

    public ImageView mPreviewImage;

    public VolleyImageView ivModelImage;

    StylePreviewModel stylePreviewModel = null;

    public GLTextureView glTextureView;

    private GLTextureView.Renderer renderer;
    /**
     * Photo passed in the arguments; when it is null, setupRenderer falls back to a
     * DefaultRenderer instead of a BeardRenderer.
     */
    private Photo photo = null;
    public boolean isToutVisible = false;
    private ProgressBar progressBar;
    /**
     * Copied from the "isHomeScreen" argument, which defaults to false; when true, the rendering
     * is shown right away instead of the thumbnail.
     */
    private boolean isHomeScreen = false;
    /**
     * Style id handed to the BeardRenderer. It defaults to the model's uid and is replaced by the
     * stored render uid on the home screen.
     */
    private String renderUid;
    private StyleGalleryBaseFragment styleGalleryFragment;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.com_pace_home_preview_details, null);
        photo = (Photo) getArguments().getSerializable("photo");
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The model must be read before bindViews runs, because bindViews builds the thumbnail URL
        // and default drawable from it.
        stylePreviewModel = (StylePreviewModel) getArguments().get("beard_style");
        renderUid = stylePreviewModel.getUid();
        isHomeScreen = getArguments().getBoolean("isHomeScreen", false);
        bindViews(getView());
        if (isHomeScreen) {
            // A stored render uid takes precedence on the home screen; a null result falls back to
            // the model's own uid.
            renderUid = StyleGalleryHelper.getStyleRenderUid(getActivity());
            if (renderUid == null) {
                renderUid = stylePreviewModel.getUid();
            }
            showModelOrPreviewTout(true);
        }
    }

    private void setupRenderer() {
        try {
            // Looks up the gallery fragment by tag so that its preview layout can be locked until
            // onRenderingComplete unlocks it.
            styleGalleryFragment = (StyleGalleryBaseFragment) getActivity().getSupportFragmentManager().findFragmentByTag(StyleGalleryBaseFragment.TAG);
            if (styleGalleryFragment != null) {
                styleGalleryFragment.homePreviewToutFragment.llPreviewMainLayout.setClickable(false);
            }
            glTextureView = (GLTextureView) getView().findViewById(R.id.glTextureView);
            glTextureView.setVisibility(View.VISIBLE);
            if (photo != null) {
                // Passes the inverted colour intensity, so a photo intensity of 0.3 becomes 0.7.
                // Registering this fragment as the callback is what lets onRenderingComplete fire.
                renderer = new BeardRenderer(getActivity().getApplicationContext(), photo, renderUid, PicassoUtility.getBeardStyleDir(getActivity()).toString(), 1.0f - photo.getColorIntensity(), false, true,
                        getResources().getInteger(R.integer.deviceSize));
                ((BeardRenderer) renderer).setBeardrenderercallback(this);
            } else {
                renderer = new DefaultRenderer();
            }
            // Requests an OpenGL ES 2 context; this must be set before setRenderer.
            glTextureView.setEGLContextClientVersion(2);
            glTextureView.setRenderer(renderer);
            // render only when requested
            glTextureView.setRenderMode(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews(View rootView) {
        progressBar = (ProgressBar) rootView.findViewById(R.id.pbPreviewDetails);
        progressBar.setVisibility(View.GONE);
        ivModelImage = (VolleyImageView) rootView.findViewById(R.id.iv_model_preview);
        // Keeps only the part of the image path before the first "?" and appends a fixed query.
        // For example, "x.jpg?a=1" becomes "x.jpg?wid=100&hei=100&fit=crop,1&$jpglarge$".
        String modelImage = stylePreviewModel.getmStyleImagePathOne();
        String[] split = modelImage.split("\\?");
        modelImage = split[0] + "?wid=100&hei=100&fit=crop,1&$jpglarge$";
        // Resolves a drawable named "default_small_" plus the model id. That drawable is shown
        // both while the URL loads and when it fails.
        int identifier = getResources().getIdentifier(("default_small_" + stylePreviewModel.getId()), "drawable", getActivity().getPackageName());
        ivModelImage.setDefaultImageResId(identifier);
        ivModelImage.setErrorImageResId(identifier);
        ivModelImage.setImageUrl(modelImage, VolleyController.getImageLoader());
    }

    public void showModelOrPreviewTout(boolean isModelTout) {
        if (isModelTout) {
            ivModelImage.setVisibility(View.GONE);
            // A null view means no renderer exists yet, either on first use or after
            // onDestroyView. Otherwise the existing view is shown again and asked to redraw once.
            if (glTextureView == null) {
                setupRenderer();
            } else {
                glTextureView.setVisibility(View.VISIBLE);
                glTextureView.requestRender();
            }

        } else {
            if (glTextureView != null) {
                glTextureView.setVisibility(View.GONE);
            }
            ivModelImage.setVisibility(View.VISIBLE);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (null != renderer && renderer instanceof BeardRenderer) {
                ((BeardRenderer) renderer).destroyRenderer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared so that a later showModelOrPreviewTout calls setupRenderer against the new view
        // instead of reusing the old one.
        glTextureView = null;
        renderer = null;
    }

    @Override
    public void onRenderingComplete() {
        // The UI changes below are posted to the main thread. They run only if the gallery
        // fragment was found during setupRenderer.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (styleGalleryFragment != null) {
                    if (styleGalleryFragment.homePreviewToutFragment != null) {
                        styleGalleryFragment.homePreviewToutFragment.llPreviewMainLayout.setClickable(true);
                    }
                    if (styleGalleryFragment.getmPager() != null) {
                        styleGalleryFragment.getmPager().enablePagerTouch();
                    }

                }

            }
        });
    }

}
