/*
 * Runs a paged gallery of styles taken from the shared AllStyleInfo list and, in preview mode,
 * saves the rendered screenshot through a loader before leaving. onActivityCreated reads the start
 * arguments, builds galleryIndexes and hands them to the pager adapter; advice pages are inserted
 * when style advice has not been taken. Back, close and the save requests either call exitGallery
 * at once or restart the save loader. onLoadFinished records a successful save and, only when
 * awaitingSave is false, posts exitGallery to the handler. View teardown destroys the loader and
 * clears pending posts so no exit runs against a dead view.
 */
package com.philips.cl.di.picasso.fragments;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.cl.di.beardrenderer.model.Photo;
import com.philips.cl.di.beardrenderer.util.SerializeController;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.ApptentiveUtils;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.activity.FeedbackQuestionActivity;
import com.philips.cl.di.picasso.activity.StyleAdviceActivity;
import com.philips.cl.di.picasso.adapter.StyleGalleryViewPagerAdapter;
import com.philips.cl.di.picasso.consent.fragments.ConsentPageCloseCallback;
import com.philips.cl.di.picasso.fragments.profile.UserProfileFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.handlers.PaceAnimFragmentCallback;
import com.philips.cl.di.picasso.handlers.PicassoAnimaterListner;
import com.philips.cl.di.picasso.loaders.ImageSaveLoader;
import com.philips.cl.di.picasso.model.AllStyleInfo;
import com.philips.cl.di.picasso.model.GalleryIndexes;
import com.philips.cl.di.picasso.model.StylePreviewModel;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.picasso.utils.StyleGalleryHelper;
import com.philips.cl.di.widgets.PaceViewPager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StyleGalleryBaseFragment extends HomePreviewBaseFragment implements LoaderManager.LoaderCallbacks<Object>, StyleGallerySaveScreenCallBack {

    public static final int STYLE_ADVICE_ACTIVITY_CODE = 100;
    public static final String ANALYTICS_TAG = "style_gallery";

    public PaceViewPager mPager;

    private StyleGalleryViewPagerAdapter pagerAdapter;

    /**
     * Replaced by each show or hide call, so only the most recent hint animator is kept.
     */
    private ValueAnimator pageHintAnimator;
    private Handler handler;
    boolean autoScrolling = false;
    /**
     * One entry per pager page: the list index is the pager position, while the entry's position
     * field holds a style list index (see onActivityCreated).
     */
    List<GalleryIndexes> galleryIndexes;

    boolean galleryLaunchStatus = false;

    private Photo photo = null;

    public boolean isCameraFlow = false;
    private int saveLoaderId = 1;
    private boolean pageHintShown = false;

    public boolean isStyleGallery = true;

    public static final String TAG = StyleGalleryBaseFragment.class.getSimpleName();
    private String activityType = null;
    private String styleUid = null;

    /**
     * True means a finished save keeps the user on this screen. saveScreenShot and
     * saveRenderedImage set it false so onLoadFinished then leaves the gallery, and
     * onRequestForSave and saveImageAfterRender set it back to true.
     */
    private boolean awaitingSave = true;
    int deviceSize;

    private ValueAnimator.AnimatorUpdateListener scrollUpdateListener = new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Offsets the pager from the left edge of the current page by the animated value. On
            // page 2 with width 1080, margin 0 and value 90 it scrolls to 2 * 1080 + 90 = 2250.
            int value = (Integer) animation.getAnimatedValue();
            if (mPager != null) {
                mPager.scrollTo(mPager.getCurrentItem() * (mPager.getWidth() + mPager.getPageMargin()) + value, 0);
            }
        }
    };
    /**
     * Set by saveRenderedImage and consumed once by exitGallery, which then opens the profile
     * instead of navigating back.
     */
    private boolean navigateProfileOnExit;

    private void resetState() {
        // Called first in onActivityCreated so a recreated view starts on page 0 with the page
        // hint not yet shown, before arguments may change the position.
        autoScrolling = false;
        galleryLaunchStatus = false;
        pageHintShown = false;
        mPagerCurrentPosition = 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            resetState();
            handler = new Handler();
            mPager = (PaceViewPager) getView().findViewById(R.id.basegallery_pager);

            Bundle args = null;

            if (getArguments() != null) {
                args = getArguments();
            }
            // Fragment arguments are read after getArguments, so when both exist they replace it.
            if (getFragmentArguments() != null) {
                args = getFragmentArguments();
            }

            if (args != null) {
                // The key "postition" must match the one restoreCapturedPhoto writes.
                mPagerCurrentPosition = args.getInt("postition", 0);
                photo = (Photo) args.getSerializable("photo");
                styleUid = args.getString("styleuid");
                isCameraFlow = args.getBoolean("from_activity");
                activityType = args.getString("activitytype");
            }

            boolean isStyleAdviceTaken = Utility.isStyleAdviceTaken(getActivity());
            galleryIndexes = new ArrayList<>();

            List<StylePreviewModel> stylePreviewModels = AllStyleInfo.getInstance().getmAllStylePreviewModel();

            if (!isStyleAdviceTaken) {
                // An expert-advice page is inserted after every four styles
                int stylePreviewCount = AllStyleInfo.getInstance().getmAllStylePreviewModel().size();
                // With 6 styles sizeDisplayed is 6 / 4 + 6 = 7, and the pages are styles 0 to 3,
                // an advice page, then styles 4 and 5. With 8 styles it is 10 and ends with an
                // advice page.
                int sizeDisplayed = ((stylePreviewCount / 4)
                        + AllStyleInfo.getInstance().getmAllStylePreviewModel().size());

                int position = 0;
                int mappingIndex = 0;
                for (int count = 0; count < sizeDisplayed; count++) {
                    // position equals mappingIndex here, so an advice entry stores the number of
                    // styles placed before it. The increment makes the next pass place a style.
                    if ((position % 4 == 0) && (position != 0)) {
                        GalleryIndexes galleryIndex = new GalleryIndexes();
                        galleryIndex.position = position;
                        galleryIndex.styleName = "Get expert openion";
                        galleryIndex.styleUid = "Get expert openion";

                        galleryIndexes.add(galleryIndex);

                        position++;
                    } else {
                        StylePreviewModel stylePreviewModel = stylePreviewModels
                                .get((mappingIndex));

                        GalleryIndexes galleryIndex = new GalleryIndexes();
                        // A style entry stores its index in the style list, not its pager index.
                        // Setting position back to mappingIndex lets the next multiple of four
                        // trigger another advice page.
                        galleryIndex.position = mappingIndex;
                        galleryIndex.styleName = stylePreviewModel.getmTitle();
                        galleryIndex.styleUid = stylePreviewModel.getUid();

                        galleryIndexes.add(galleryIndex);
                        mappingIndex++;
                        position = mappingIndex;
                    }
                }
            } else {
                int stylePreviewCount = AllStyleInfo.getInstance().getmAllStylePreviewModel().size();
                // With advice taken every page is a style, so the pager index and the stored
                // position coincide.
                for (int position = 0; position < stylePreviewCount; position++) {
                    StylePreviewModel stylePreviewModel = stylePreviewModels.get(position);
                    GalleryIndexes galleryIndex = new GalleryIndexes();
                    galleryIndex.position = position;
                    galleryIndex.styleName = stylePreviewModel.getmTitle();
                    galleryIndex.styleUid = stylePreviewModel.getUid();

                    galleryIndexes.add(galleryIndex);
                }
            }
            pagerAdapter = new StyleGalleryViewPagerAdapter(getChildFragmentManager(), galleryIndexes, photo, isStyleAdviceTaken, activityType, this);

            pagerAdapter.setStyleGallerySaveScreenCallBack(this);

            // A non-empty style uid replaces the numeric start position with the pager index of
            // that style.
            if (styleUid != null && !styleUid.equalsIgnoreCase("")) {
                mPagerCurrentPosition = findStyleUidPosition(styleUid);
            }

            mPager.setOffscreenPageLimit(1);
            // The adapter is set before setCurrentItem so the jump has pages to land on. The
            // adapter's page-change listener is added afterwards, so it is not told about this
            // starting jump.
            mPager.setAdapter(pagerAdapter);
            mPager.disablePagerTouch();
            mPager.setCurrentItem(mPagerCurrentPosition);
            mPager.addOnPageChangeListener(pagerAdapter);

            if (isCameraFlow) {
                // A camera-flow start counts as already rendered, which changes the tout text
                // chosen in startCameraOrPreviewAnimation and lets onStart check the photo file.
                renderedStatus = true;
            }

            showCameraOrPreviewTout(true, null, 2, photo);
            galleryLaunchStatus = false;
            showRatingPromptIfRendered();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.com_pace_style_gallery_pager, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loader is destroyed here and in onDestroyView, so no save result is delivered after
        // teardown.
        getLoaderManager().destroyLoader(saveLoaderId);
        mPager = null;
        pagerAdapter = null;
        galleryLaunchStatus = false;
    }

    public void startCameraOrPreviewAnimation(boolean isHidden) {
        // When rendered, the tout text depends on isHidden; otherwise the camera tout text
        // animation runs instead.
        if (renderedStatus) {
            if (isHidden) {
                homePreviewToutFragment.startTextExpandAnim(getResources().getString(R.string.fg_try_on_style));
            } else {
                homePreviewToutFragment.startTextExpandAnim(getResources().getString(R.string.fg_style_on_model));
            }
        } else {
            animateCameraToutTextAnimation();
        }
    }

    public void onClickingPreviewTout(boolean isStartFlip) {
        // Nothing happens when the adapter has no current page fragment.
        final StyleGalleryDetailsFragment galleryFragment = pagerAdapter.getFragment();

        if (galleryFragment != null) {
            galleryFragment.flipGalleryToPreview(null, isStartFlip);
        }
    }

    public void displayNextPageHintAnimation() {
        // The pager peeks one sixth of getWidth() toward the next page and back, 500 ms each way;
        // at width 1080 that is 180 px.
        pageHintAnimator = ValueAnimator.ofInt(0, getWidth() / 6);

        int galleryItemSize = AllStyleInfo.getInstance().getmAllStylePreviewModel().size();
        int itemPosition = mPager != null ? galleryIndexes.get(mPager.getCurrentItem()).position : 0;
        galleryLaunchStatus = PicassoUtility.getBooleanPreferences(getActivity(),
                "galleryLaunchStatus");
        // The hint is skipped when the current entry's stored position equals the last style
        // index.
        if (itemPosition != galleryItemSize - 1) {
            pageHintAnimator.addUpdateListener(scrollUpdateListener);
            pageHintAnimator.addListener(new PicassoAnimaterListner() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Only the first hint in this fragment's life hides itself and records
                    // galleryLaunchStatus. The reverse animator built by hideNextPageHint has no
                    // end listener, so it does not start another cycle.
                    if (!pageHintShown) {
                        pageHintShown = true;
                        hideNextPageHint();
                        PicassoUtility.saveBooleanPreferences(getActivity(),
                                "galleryLaunchStatus", true);
                    }
                }
            });
            pageHintAnimator.setDuration(500);
            pageHintAnimator.start();
        }
    }

    private void hideNextPageHint() {
        pageHintAnimator = ValueAnimator.ofInt(getWidth() / 6, 0);
        pageHintAnimator.addUpdateListener(scrollUpdateListener);
        pageHintAnimator.setDuration(500);
        pageHintAnimator.start();
    }

    @Override
    public void handleBackKey() {
        super.handleBackKey();
        // There are three cases. If the camera is expanded or a style is pending, the camera
        // surface is collapsed and the header restored. In preview mode with a pending style, the
        // page flips to the preview and ScreenshotAnimationCallback saves when the flip ends.
        // Otherwise the screenshot is saved or the gallery left directly.
        if (homeCameraFragment != null && homeCameraFragment.isAdded() && (pendingStyleFlag || !homeCameraFragment.isCameraPreviewSmall())) {
            homeCameraFragment.animateCameraSurface();
            pendingStyleFlag = false;
            if (getActivity() != null) {
                getStackActivity().setHeader(
                        getHeaderId(), getTitleId());
            }
        } else if (!isStyleGallery && pendingStyleFlag) {
            pendingStyleFlag = false;
            final StyleGalleryDetailsFragment galleryFragment = pagerAdapter.getFragment();
            galleryFragment.flipGalleryToPreview(new ScreenshotAnimationCallback(), true);
        } else {
            saveScreenShot();
        }
    }

    private void openUserProfile() {
        if (getActivity() instanceof SlidePannelActivity) {
            getStackActivity().getFragmentStack().addFragmentToStack(UserProfileFragment.TAG, null, false);
        }
    }

    private void showStyleGrid() {
        // The current page's style name and uid are stored before the grid opens, and a selection
        // comes back through GridSelectionCallback.
        StyleGalleryHelper.setStyleRenderName(getActivity(), pagerAdapter.getFragment()
                .getStyleName());
        StyleGalleryHelper.setStyleRenderUid(getActivity(), pagerAdapter.getFragment().getStyleUid());
        StyleGridFragment styleGridFragment = new StyleGridFragment();
        styleGridFragment.setConsentCallback(new GridSelectionCallback());
        styleGridFragment.show(getActivity().getFragmentManager(), "styleGridOverlay");
    }

    private void exitGallery() {
        if (!isStyleGallery) {
            showFeedbackIfNeeded(false);

            // Preview mode with a photo marks the style as rendered before leaving.
            if (photo != null) {
                PicassoUtility.setStyleRenderingStatus(getActivity(),
                        true);
            }
        }

        if (navigateProfileOnExit) {
            // The profile flag is cleared when used, so a later exit navigates back normally.
            navigateProfileOnExit = false;
            openUserProfile();
        } else {
            pendingStyleFlag = false;
            getStackActivity().getFragmentStack().navigateBack();
        }
    }

    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {

        Loader<Object> loader = null;
        if (id == saveLoaderId) {
            // The args parameter is replaced, so the loader gets only the current page's rendered
            // screenshot. Any other id yields null.
            args = new Bundle();
            args.putParcelable("bitmap", pagerAdapter.getFragment().getRenderedScreenshot());
            loader = new ImageSaveLoader(getActivity(), args);
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object data) {
        Log.d("rating", "onLoadFinished()");
        if (loader.getId() == saveLoaderId) {
            if (data != null) {

                String path = (String) data;

                // A save counts only with a non-blank path and a photo. The photo's own image
                // path, not the returned path, is stored as the captured image.
                if (path != null && path.trim().length() != 0 && photo != null) {
                    Utility.setCapturedImagePath(getActivity(), photo.getImagePath());
                    getStackActivity().ProfileUpdate();

                    StyleGalleryHelper.setStyleRenderName(getActivity(), pagerAdapter.getFragment().getStyleName());
                    StyleGalleryHelper.setStyleRenderUid(getActivity(), pagerAdapter.getFragment().getStyleUid());
                    PicassoUtility.setStyleRenderingStatus(getActivity(), true);
                    showRatingPromptIfRendered();
                }
            }

            // A save started by onRequestForSave or saveImageAfterRender stays here, while one
            // started by saveScreenShot or saveRenderedImage leaves the gallery.
            if (awaitingSave) {
                return;
            }

            // exitGallery changes the fragment stack, so it is posted to run after this loader
            // callback returns.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    exitGallery();
                }
            });

        }
    }


    public void saveScreenShot() {
        // With no photo, or in gallery mode, there is nothing to save and the gallery is left at
        // once; otherwise the exit waits for onLoadFinished.
        if (photo == null || isStyleGallery) {
            exitGallery();
        } else {
            awaitingSave = false;
            // restartLoader drops any earlier save loader with this id, so each call starts a
            // fresh save of the current screenshot.
            getLoaderManager().restartLoader(saveLoaderId, null, this);
        }

    }

    public void saveRenderedImage(Boolean navigateProfile) {
        navigateProfileOnExit = navigateProfile;

        // Unlike saveScreenShot, this saves in gallery mode too, whenever a photo exists.
        if (photo == null) {
            exitGallery();
        } else {
            awaitingSave = false;
            getLoaderManager().restartLoader(saveLoaderId, null, this);
        }
    }

    @Override
    public void onLoaderReset(Loader<Object> loader) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the loader and pending posts keeps a queued exitGallery or save result from
        // running against a destroyed view.
        getLoaderManager().destroyLoader(saveLoaderId);
        cancelPendingCallbacks();
        photo = null;
        if (pagerAdapter != null) {
            pagerAdapter.destory();
        }
        mPager = null;
        pagerAdapter = null;
        pageHintAnimator = null;
    }

    private void cancelPendingCallbacks() {
        try {
            if (this.handler != null)
                this.handler.removeCallbacksAndMessages(null);
            // onActivityCreated creates a fresh handler when the view comes back.
            this.handler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private class ScreenshotAnimationCallback extends PaceAnimFragmentCallback {
        @Override
        public void onAnimationEnded() {
            super.onAnimationEnded();
            // The save and exit run only once the flip to the preview has ended.
            saveScreenShot();
        }
    }

    private class GridSelectionCallback extends ConsentPageCloseCallback {
        @Override
        public void onGridItemSelected(String uid) {
            super.onGridItemSelected(uid);
            try {
                // The pager smooth-scrolls to the selected style's page. Errors, such as a pager
                // cleared by teardown, are swallowed.
                int mPagerPosition = findStyleUidPosition(uid);
                mPager.setCurrentItem(mPagerPosition, true);
                pagerAdapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void handleNavigationGrid() {
        super.handleNavigationGrid();
        showStyleGrid();
    }

    @Override
    public void handleCloseKey() {
        super.handleCloseKey();
        // After the base close handling, close follows the back path, including saving and
        // exiting.
        handleBackKey();
    }

    @Override
    public void handleNavigationCamera() {
        super.handleNavigationCamera();
        ((PicassoApplication) getActivity().getApplication()).
                getAdbMobile().trackAction("sendData", "description", "take_photo");
        // The camera handles the action only when it is expanded or a style is pending, while the
        // tracking call runs either way.
        if (this.homeCameraFragment != null && homeCameraFragment.isAdded() && (pendingStyleFlag || !homeCameraFragment.isCameraPreviewSmall())) {
            homeCameraFragment.handleNavigationCamera();
        }

    }

    private int findStyleUidPosition(String styleUid) {

        for (int i = 0; i < galleryIndexes.size(); i++) {
            // Both uids are trimmed, and the first matching entry wins. Its index is a pager index
            // that counts advice pages. With no match, page 0 is returned.
            if (galleryIndexes.get(i).styleUid != null && Utility.isEqualBasedOnCharacters(styleUid.trim(), galleryIndexes.get(i).styleUid.trim())) {
                return i;
            }
        }

        return 0;
    }

    public void startStyleAdviceActivity() {
        if (!isStyleGallery) {
            showFeedbackIfNeeded(false);
        }
        Intent styleAdviceIntent = new Intent(getActivity(), StyleAdviceActivity.class);
        // The request code lets onActivityResult recognise this activity's result.
        startActivityForResult(styleAdviceIntent, STYLE_ADVICE_ACTIVITY_CODE);
        getActivity().overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.zoom_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == STYLE_ADVICE_ACTIVITY_CODE) {
            // A profile request in the result wins. Otherwise, with advice taken and a rendered
            // photo in mToutType 1, the gallery is rebuilt around the restored photo. With advice
            // taken alone, the adapter refreshes its pages; without advice taken, a rendered photo
            // in mToutType 1 still triggers a rebuild.
            if (data != null && data.getBooleanExtra("StyleAdviceNavigateProfile", false)) {
                openUserProfile();
            } else {
                boolean isStyleAdviceTaken = Utility.isStyleAdviceTaken(getActivity());
                if (isStyleAdviceTaken && mToutType == 1 && getRenderingStatus()) {
                    restoreCapturedPhoto();
                } else if (isStyleAdviceTaken) {
                    pagerAdapter.refreshStyleAdviceTaken(true);
                } else if (mToutType == 1 && getRenderingStatus()) {
                    restoreCapturedPhoto();
                }
            }
        }
    }

    private void restoreCapturedPhoto() {
        if (!isStyleGallery) {
            showFeedbackIfNeeded(false);
        }
        Photo photo = null;
        String fileName = Utility.getCapturedImagePath(getActivity().getApplicationContext());
        if (fileName != null) {
            // The serialized photo sits beside the captured image with the extension replaced, so
            // for name.jpg it is read from name.txt. A failed read leaves photo null, and the
            // gallery opens anyway.
            String auxfileName = fileName.substring(0,
                    fileName.lastIndexOf(".")) + ".txt";

            try {
                photo = SerializeController.deserialiseFLDdata(auxfileName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A new gallery instance is pushed with the restored photo, and its onActivityCreated
        // rebuilds the indexes for the current advice state.
        BaseStackFragment fragment = FragmentFactory.getFragment(StyleGalleryBaseFragment.TAG);
        Bundle args = new Bundle();
        args.putSerializable("photo", photo);
        // Passes the current entry's stored position value once advice is taken, otherwise the pager page number.
        args.putInt("postition", Utility.isStyleAdviceTaken(getActivity())
                ? galleryIndexes.get(mPager.getCurrentItem()).position : mPager.getCurrentItem());
        fragment.setArguments(args);
        getStackActivity().getFragmentStack().addFragmentToStack(StyleGalleryBaseFragment.TAG, fragment, false);
    }

    private void showFeedbackIfNeeded(boolean isShowReviewandRate) {
        // The prompt opens only when true is passed and the isUserFeedbackDisplayed preference is
        // false. It also needs an IN locale or SIM country and a deviceSize resource other than
        // 600 or 720. A missing resource is printed and skipped.
        if (isShowReviewandRate) {
            try {
                deviceSize = getResources().getInteger(R.integer.deviceSize);
                String appLocale = PicassoUtility.getAppLocaleCountryCode(getActivity());
                Boolean isFeedbackDisplayed = PicassoUtility.getBooleanPreferences(getActivity(), "isUserFeedbackDisplayed");
                boolean isIndianUser = appLocale.equalsIgnoreCase("IN") || PicassoUtility.getSimCountryCode(getActivity()).equalsIgnoreCase("IN") ? true : false;
                if (!isFeedbackDisplayed && isIndianUser && (deviceSize != 600 && deviceSize != 720)) {
                    Intent revieDialogIntent = new Intent(getActivity(), FeedbackQuestionActivity.class);
                    revieDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(revieDialogIntent);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
        // A rendered gallery whose photo is null, or whose image file no longer exists, reopens
        // the style gallery through the host activity.
        if (isPhotoMissing(photo) && renderedStatus && getActivity() instanceof SlidePannelActivity) {
            SlidePannelActivity activity = (SlidePannelActivity) getStackActivity();
            activity.openStyleGallery(false);
        }
    }

    boolean isPhotoMissing(Photo photo) {
        // A null photo counts as missing, as does a path whose file does not exist.
        if (photo != null) {
            String imagePath = photo.getImagePath();
            File file = new File(imagePath);
            if (file.exists()) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    public PaceViewPager getmPager() {
        return mPager;
    }

    public void setmPager(PaceViewPager mPager) {
        this.mPager = mPager;
    }

    @Override
    public void onRequestForSave() {
        // The save runs only with a photo and a rendered screenshot on the current page.
        // awaitingSave is set true either way, so a finished save keeps the user on this screen.
        if (photo != null && pagerAdapter.getFragment() != null && pagerAdapter.getFragment().getRenderedScreenshot() != null) {
            getLoaderManager().restartLoader(saveLoaderId, null, this);
        }
        awaitingSave = true;
    }

    public void saveImageAfterRender() {
        // The loader manager is used only while the fragment is added.
        if (isAdded()) {
            getLoaderManager().restartLoader(saveLoaderId, null, this);
            awaitingSave = true;
        }
    }

    private void showRatingPromptIfRendered() {
        // The rating prompt starts only once the rendering-status preference is true.
        if (PicassoUtility.getStyleRenderingStatus(getActivity())) {
            ApptentiveUtils.getInstance().startRatingPrompt(getActivity().getApplicationContext());
            Log.d("rating", "showRatingPrompt-apptentive called");
        }
    }
}
