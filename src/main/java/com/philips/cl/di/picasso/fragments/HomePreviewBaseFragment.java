/*
 * Hosts a single child tout in the llCameraToutContainer layout and chooses between a camera tout
 * and a preview tout from stored rendering state. onActivityCreated first clears the rendering
 * status and flushes stored style advice when the recorded captured image file is gone. It then
 * caches three status flags and the container view. showCameraOrPreviewTout uses renderedStatus to
 * pick one add method, and each add method builds an argument Bundle and hands the child to
 * fragmentTransition, which replaces whatever child the container held. The child references are
 * kept so later animation calls and forwarded activity results reach them; onActivityCreated must
 * run before showCameraOrPreviewTout because that method uses the container without a null check.
 */
package com.philips.cl.di.picasso.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.philips.cl.di.beardrenderer.model.Photo;
import com.philips.cl.di.beardrenderer.util.SerializeController;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.businesslogic.StorageController;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.fragments.cameraflow.CapturePhotoScreenOneFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.handlers.PaceAnimFragmentCallback;
import com.philips.cl.di.picasso.utils.PicassoUtility;

import java.io.File;
import java.io.IOException;

public class HomePreviewBaseFragment extends BaseStackFragment {

    /**
     * Value stored in mToutType when showCameraOrPreviewTout adds the preview tout;
     * CAMERA_TOUT_TYPE below marks the camera tout.
     */
    public static final int PREVIEW_TOUT_TYPE = 2;
    public static final int CAMERA_TOUT_TYPE = 1;
    boolean pendingStyleFlag;

    /**
     * Cached from the stored rendering status in onActivityCreated; true makes
     * showCameraOrPreviewTout add the preview tout instead of the camera tout.
     */
    protected boolean renderedStatus = false;
    protected boolean shavingAdviceTaken = false;

    protected boolean shavingVideoSeen = false;
    protected LinearLayout lLCameraToutSegment;
    protected HomeCameraToutFragment homeCameraFragment;
    protected boolean isComingFromStyle = false;
    protected HomePreviewToutBaseFragment homePreviewToutFragment;
    protected boolean isClicked = false;
    /**
     * Passed to the preview tout under the "postition" key only when its init type is
     * STYLE_GALLETY_TYPE; for other types the child falls back to 0.
     */
    protected int mPagerCurrentPosition = 0;

    /**
     * Records which tout showCameraOrPreviewTout last chose; it is set before the add call, so it
     * changes even when adding the child fails.
     */
    protected int mToutType = CAMERA_TOUT_TYPE;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final String capturedImagePath = Utility
                .getCapturedImagePath(getActivity().getApplicationContext());
        // A recorded path whose file no longer exists invalidates any earlier render, so the
        // status is cleared and the stored advice data dropped; a null path skips this reset.
        if (capturedImagePath != null
                && !new File(capturedImagePath.toString()).exists()) {
            PicassoUtility.setStyleRenderingStatus(getActivity(), false);

            /* Flushing rendered style advice from file .*/
            StorageController.flushSerializedData(getActivity().getApplicationContext(),
                    "style_advice_results");
        }
        // Read after the possible reset above, so it reflects the status as just updated.
        renderedStatus = getRenderingStatus();
        shavingAdviceTaken = getShavingAdviceStatus();
        shavingVideoSeen = getShaveHowToVideoTrigger();
        lLCameraToutSegment = (LinearLayout) getView().findViewById(R.id.llCameraToutContainer);

    }

    protected boolean getRenderingStatus() {
        return PicassoUtility.getStyleRenderingStatus(getActivity());
    }

    protected boolean getShavingAdviceStatus() {
        final int modelNo = PicassoUtility.getShaveAdviceAlgorithmResultNumber(getActivity());

        // Any positive algorithm result counts as advice taken: 3 gives true, while 0 or a
        // negative value gives false.
        return modelNo > 0;
    }

    protected boolean getShaveHowToVideoTrigger() {
        return PicassoUtility.getShaveHowToVideoTrigger(getActivity());
    }

    /**
     * Add Camera tout fragment.
     * @param isAnimation whether the tout is initially visible.
     * @param animListener to get animation call backs.
     * @param initType init type of the tout.
     */
    protected void addCameraToutFragment(final boolean isAnimation, final PaceAnimFragmentCallback animListener,
            final int initType) {
        // Any exception is printed and swallowed, leaving the container unchanged;
        // homeCameraFragment may still point at the new, unattached fragment.
        try {
            homeCameraFragment = new HomeCameraToutFragment();
            homeCameraFragment.setAnimationCallbackListner(animListener);
            final Bundle arguments = new Bundle();
            // The "visiblity" key, spelled as it stands, is the same key
            // HomePreviewToutBaseFragment reads to start visible or invisible.
            arguments.putBoolean("visiblity", isAnimation);
            arguments.putInt(HomePreviewToutBaseFragment.PREVIEW_TOUT_INIT_TYPE, initType);
            homeCameraFragment.setArguments(arguments);
            fragmentTransition(homeCameraFragment, HomeCameraToutFragment.TAG, R.id.llCameraToutContainer);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Add Preview Tout fragment.
     * @param isAnimation whether the tout is initially visible.
     * @param animListener to get animation call backs.
     * @param initType init type of the tout.
     * @param photo photo.
     */
    protected void addPreviewToutFragment(final boolean isAnimation, final PaceAnimFragmentCallback animListener,
            final int initType, Photo photo) {
        try {
            String imageFileUri;
            // With no photo given, the last captured image path is used; a null result from either
            // source means nothing is added.
            if (photo == null) {
                imageFileUri = Utility.getCapturedImagePath(getActivity().getApplicationContext());
            } else {
                imageFileUri = photo.getImagePath();
            }
            if (imageFileUri != null) {
                System.out.println("HomePreviewBaseFragment.addPreviewToutFragment() - file exists");
                // The serialized photo data sits beside the image with a .txt extension, e.g.
                // /dir/img.jpg becomes /dir/img.txt; a path without a dot makes substring throw,
                // which the outer handler catches, so no tout is added.
                final String filePath = imageFileUri.substring(0, imageFileUri.lastIndexOf(".")) + ".txt";
                try {
                    // If deserialising fails, photo keeps the passed value (possibly null) and the
                    // tout is still added with it.
                    photo = SerializeController.deserialiseFLDdata(filePath);
                    System.out.println("HomePreviewBaseFragment.addPreviewToutFragment() -PHOTO -" + photo);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                homePreviewToutFragment = new HomePreviewToutBaseFragment();
                final Bundle arguments = new Bundle();
                arguments.putBoolean("visiblity", isAnimation);
                if (initType == HomePreviewToutBaseFragment.STYLE_GALLETY_TYPE) {
                    arguments.putInt("postition", mPagerCurrentPosition);
                }
                arguments.putInt(HomePreviewToutBaseFragment.PREVIEW_TOUT_INIT_TYPE, initType);
                arguments.putSerializable("photo", photo);
                homePreviewToutFragment.setArguments(arguments);
                homePreviewToutFragment.setAnimationCallbackListner(animListener);
                fragmentTransition(homePreviewToutFragment, HomePreviewToutBaseFragment.TAG,
                        R.id.llCameraToutContainer);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public void hidePreviewTout () {
        // Only hides a container that is currently visible; a null container, before
        // onActivityCreated has run, is ignored.
        if (lLCameraToutSegment != null && lLCameraToutSegment.getVisibility() == View.VISIBLE) {
            lLCameraToutSegment.setVisibility(View.GONE);
        }
    }

    protected void showPreviewTout () {
        if (lLCameraToutSegment != null) {
            lLCameraToutSegment.setVisibility(View.VISIBLE);
        }
    }

    protected void showCameraOrPreviewTout(final boolean isAnimation, final PaceAnimFragmentCallback animListener,
            final int initType, final Photo photo) {
        lLCameraToutSegment.setVisibility(View.VISIBLE);
        if (renderedStatus) {
            mToutType = PREVIEW_TOUT_TYPE;
            addPreviewToutFragment(isAnimation, animListener, initType, photo);
        } else {
            mToutType = CAMERA_TOUT_TYPE;
            addCameraToutFragment(isAnimation, animListener, initType);
        }
    }

    protected void fragmentTransition(final Fragment fragment, final String tag, final int layoutId) {
        try {
            // When this fragment is not attached the transaction is skipped silently, so no child
            // appears.
            if (isAdded()) {
                final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                // replace removes the child already in the container, so the camera and preview
                // touts never sit there together.
                fragmentTransaction.replace(layoutId, fragment, tag);
                // Allows committing after state has been saved; the change may then be lost if the
                // fragment is restored.
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**Method to trigger animation in Camera tout */
    protected void animateCameraToutAnimation() {
        // Null until addCameraToutFragment runs, in which case the call does nothing.
        if (homeCameraFragment != null) {
            homeCameraFragment.startCameraToutAnim();
        }
    }

    protected void animateCameraToutTextAnimation() {
        if (homeCameraFragment != null) {
            homeCameraFragment.startCameraToutTextInAnim();
        }
    }

    /**
     * This function will open the gallery.
     */
    protected void openGallery() {
        // The picker is wrapped in a chooser so the user picks which app supplies the image.
        final Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Results for GALLERY_REQUEST_CODE come back through onActivityResult below.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                CapturePhotoScreenOneFragment.GALLERY_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result arrives at this fragment, which started the request, so it is passed on to
        // the camera tout; exceptions from the child are printed and ignored.
        if (null != homeCameraFragment) {
            try {
                homeCameraFragment.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void animatePreviewToutAnimation() {
        // Does nothing until addPreviewToutFragment has created the preview tout.
        if (homePreviewToutFragment != null) {
            homePreviewToutFragment.startPreviewToutAnim();
        }
    }

}
