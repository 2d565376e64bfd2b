package com.philips.cl.di.picasso.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.fragments.cameraflow.CapturePhotoScreenOneFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.utils.HomeAnimationInterpolator;
import com.philips.cl.di.picasso.utils.PicasaAnimationUtils;

import java.io.File;

/**
 * Camera tout of the style preview, shown while no style is rendered on the user's photo: a camera
 * tile with its text. Tapping the tile opens the camera surface, which offers the camera or the
 * gallery and puts the camera key in the header; back closes it again. The photo taken or picked
 * goes to PhotoProcessingActivity like the one from CapturePhotoScreenOneFragment.
 */
public class HomeCameraToutFragment extends BaseStackFragment implements View.OnClickListener {

    public static final String TAG = HomeCameraToutFragment.class.getSimpleName();

    /** The saved-state key of the path the camera writes its photo to. */
    private static final String STATE_PHOTO_PATH = "photoPath";

    private RelativeLayout cameraMainLayout;
    private LinearLayout textContainer;
    private LinearLayout cameraSurface;
    private TextView toutTextView;
    private boolean cameraPreviewSmall = true;
    private String photoPath = null;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.com_pace_home_camera_tout, null);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString(STATE_PHOTO_PATH);
        }
        cameraMainLayout = (RelativeLayout) view.findViewById(R.id.rlCameraToutMain);
        cameraMainLayout.setOnClickListener(this);
        textContainer = (LinearLayout) view.findViewById(R.id.llTextCameraTout);
        toutTextView = (TextView) view.findViewById(R.id.tvCameraTout);
        toutTextView.setTypeface(Fonts.getCentraleSansRegular(getActivity()));
        cameraSurface = (LinearLayout) view.findViewById(R.id.llCameraSurface);
        ((TextView) view.findViewById(R.id.tvCameraSurface)).setTypeface(Fonts.getCentraleSansLight(getActivity()));
        Button takePhotoButton = (Button) view.findViewById(R.id.btnCameraToutTakePhoto);
        takePhotoButton.setTypeface(Fonts.getCentraleSansMedium(getActivity()));
        takePhotoButton.setOnClickListener(this);
        Button galleryButton = (Button) view.findViewById(R.id.btnCameraToutGallery);
        galleryButton.setTypeface(Fonts.getCentraleSansMedium(getActivity()));
        galleryButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An invisible tout is shown later by startCameraToutAnim sliding it in.
        if (getArguments() != null && getArguments().getBoolean("visiblity")) {
            getView().setVisibility(View.VISIBLE);
        } else {
            getView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PHOTO_PATH, photoPath);
    }

    /**
     * Slides the tout in from the left; the animation callback hears the end.
     */
    public void startCameraToutAnim() {
        final ObjectAnimator animator = PicasaAnimationUtils.slideRightAnimator(getView(), -1 * getView().getWidth(), 0);
        animator.setDuration(800);
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimCallback != null) {
                    mAnimCallback.onAnimationEnded();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        getView().setVisibility(View.VISIBLE);
        animator.start();
    }

    /**
     * Slides the text in beside the tile, once; later calls leave it as it is.
     */
    public void startCameraToutTextInAnim() {
        if (textContainer.getVisibility() != View.VISIBLE) {
            getView().setVisibility(View.VISIBLE);
            textContainer.setVisibility(View.VISIBLE);
            final ObjectAnimator animator = PicasaAnimationUtils.slideRightAnimator(textContainer, -600, 0);
            animator.setInterpolator(new HomeAnimationInterpolator());
            animator.start();
        }
    }

    /**
     * Hides the tout, closing the camera surface first, while the style details take the screen.
     */
    public void collapseCameraTout() {
        if (!cameraPreviewSmall) {
            animateCameraSurface();
        }
        cameraMainLayout.setVisibility(View.GONE);
        textContainer.setVisibility(View.GONE);
    }

    public void expandCameraTout() {
        cameraMainLayout.setVisibility(View.VISIBLE);
        textContainer.setVisibility(View.VISIBLE);
    }

    public boolean isCameraPreviewSmall() {
        return cameraPreviewSmall;
    }

    /**
     * Opens the camera surface from the tile, or closes it again. While it is open the header
     * carries the camera key, whose press reaches handleNavigationCamera through the style
     * preview; closing gives the preview its own header back.
     */
    public void animateCameraSurface() {
        BaseStackFragment previewFragment = getParentFragment() instanceof BaseStackFragment
                ? (BaseStackFragment) getParentFragment() : null;
        if (cameraPreviewSmall) {
            cameraPreviewSmall = false;
            cameraSurface.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(cameraSurface, "alpha", 0f, 1f).setDuration(300).start();
            if (getStackActivity() != null) {
                int titleId = previewFragment != null && previewFragment.getTitleId() > 0
                        ? previewFragment.getTitleId() : R.string.empty_title;
                getStackActivity().setHeader(R.layout.com_pace_navigation_bar_style_back_camera, titleId);
            }
        } else {
            cameraPreviewSmall = true;
            cameraSurface.setVisibility(View.GONE);
            if (getStackActivity() != null && previewFragment != null) {
                getStackActivity().setHeader(previewFragment.getHeaderId(), previewFragment.getTitleId());
            }
        }
    }

    @Override
    public void handleNavigationCamera() {
        super.handleNavigationCamera();
        takePhoto();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rlCameraToutMain:
            animateCameraSurface();
            break;
        case R.id.btnCameraToutTakePhoto:
            takePhoto();
            break;
        case R.id.btnCameraToutGallery:
            choosePhoto();
            break;
        default:
            break;
        }
    }

    private void takePhoto() {
        CapturePhotoScreenOneFragment.afterCameraConsent(this, new Runnable() {
            @Override
            public void run() {
                openCamera();
            }
        });
    }

    /**
     * The style preview opens the gallery and forwards its result here.
     */
    private void choosePhoto() {
        CapturePhotoScreenOneFragment.afterGalleryConsent(this, new Runnable() {
            @Override
            public void run() {
                openGallery();
            }
        });
    }

    private void openGallery() {
        Fragment previewFragment = getParentFragment();
        if (previewFragment instanceof HomePreviewBaseFragment) {
            ((HomePreviewBaseFragment) previewFragment).openGallery();
        }
    }

    private void openCamera() {
        File photoFile = CapturePhotoScreenOneFragment.createImageFile();
        if (photoFile == null) {
            showToast(R.string.storagePermissionDeniedWithNeverAskAgain);
            return;
        }
        photoPath = photoFile.getAbsolutePath();
        try {
            startActivityForResult(CapturePhotoScreenOneFragment.createCameraIntent(getActivity(), photoFile),
                    CapturePhotoScreenOneFragment.CAMERA_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            photoPath = null;
            showToast("No camera app available");
        }
    }

    /**
     * Gets the camera result and, forwarded by the style preview, the gallery result; every other
     * result the preview forwards is not for the tout.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            CapturePhotoScreenOneFragment.onPhotoResult(getActivity(), requestCode, data, photoPath, null);
        }
    }
}
