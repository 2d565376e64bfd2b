/*
 * Shows a pager of style previews with a text strip beside it and runs in one of two modes chosen
 * by the init-type argument. In HOME_PREVIEW_TYPE mode the pager opens on the page whose uid
 * matches the rendered style, and a click pushes the style gallery screen. In STYLE_GALLETY_TYPE
 * mode it opens at the passed position, and a click toggles between model and preview, animates,
 * and reports the new state to StyleGalleryBaseFragment. onCreateView binds the views,
 * onActivityCreated reads the arguments and configures the pager, and the host calls the public
 * animation methods afterwards. onDestroyView drops the pager and adapter, so pager methods work
 * only while the view exists.
 */
package com.philips.cl.di.picasso.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.cl.di.beardrenderer.model.Photo;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.adapter.HomePreviewToutAdapter;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.handlers.PaceAnimFragmentCallback;
import com.philips.cl.di.picasso.model.AllStyleInfo;
import com.philips.cl.di.picasso.model.StylePreviewModel;
import com.philips.cl.di.picasso.utils.HomeAnimationInterpolator;
import com.philips.cl.di.picasso.utils.PicasaAnimationUtils;
import com.philips.cl.di.picasso.utils.StyleGalleryHelper;
import com.philips.cl.di.widgets.FixedSpeedScroller;
import com.philips.cl.di.widgets.PaceViewPager;

import java.lang.reflect.Field;
import java.util.List;

public class HomePreviewToutBaseFragment extends BaseStackFragment implements
        View.OnClickListener {

    public TextView mExpandTextView;

    public static final String TAG = "HomePreviewToutBaseFragment";
    /**
     * Bundle key for the mode; HomePreviewBaseFragment writes it and onActivityCreated reads it.
     */
    public static final String PREVIEW_TOUT_INIT_TYPE = "HomeToutInitType";
    public static final int STYLE_GALLETY_TYPE = 2;
    public static final int HOME_PREVIEW_TYPE = 1;

    public RelativeLayout llPreviewMainLayout;

    private PaceViewPager previewPager;
    private HomePreviewToutAdapter previewAdapter;
    /**
     * Start page from the "postition" argument, 0 when absent; used only in STYLE_GALLETY_TYPE
     * mode.
     */
    private int pagerPosition = 0;
    private LinearLayout textContainer;

    private ImageView cameraPreviewImage;
    /**
     * Handle on ViewPager's private mScroller field, used to swap in a FixedSpeedScroller.
     */
    private Field scrollerField;
    private ImageView previewImage;
    boolean unusedFlag = false;
    boolean isPagerReady = false;
    private Photo photo = null;
    boolean fromActivity = false;
    /**
     * Holds the inverse of the last showModel value sent to the adapter's fragment, and decides
     * which way toggleModelPreview flips next.
     */
    public boolean isModelToutShown = false;
    /**
     * Set by startPreviewTextExpandAnim and cleared by startPreviewTextCollapseAnim.
     */
    public boolean isToutVisible = false;
    /**
     * Overwritten in onActivityCreated, where a missing argument yields HOME_PREVIEW_TYPE rather
     * than this field default.
     */
    private int initType = STYLE_GALLETY_TYPE;
    /**
     * Index of the rendered style in the shared preview list, set by findRenderedStylePosition;
     * stays 0 when no uid matches.
     */
    private int renderedPosition = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must be present here. INVISIBLE, unlike GONE, keeps the view laid out, so
        // slideInPreview can later read its width for the slide start.
        if (Boolean.valueOf(getArguments().getBoolean("visiblity"))) {
            getView().setVisibility(View.VISIBLE);
        } else {
            getView().setVisibility(View.INVISIBLE);
        }
        if (getArguments() != null) {
            pagerPosition = getArguments().getInt("postition", 0);
        }
        photo = (Photo) getArguments().getSerializable("photo");
        fromActivity = getArguments().getBoolean("from_activity");
        initType = getArguments().getInt(PREVIEW_TOUT_INIT_TYPE, HOME_PREVIEW_TYPE);

        // Home mode starts on the rendered style with animation enabled in the adapter; gallery
        // mode starts at the passed page without it.
        if (initType == HOME_PREVIEW_TYPE) {
            findRenderedStylePosition();
            initPager(true, renderedPosition);
        } else {
            initPager(false, pagerPosition);
        }
    }

    private void initPager(final boolean isAnimation, final int position) {
        try {
            cameraPreviewImage.setVisibility(View.GONE);
            previewImage.setVisibility(View.GONE);
            previewPager.setVisibility(View.VISIBLE);
            // Replace the pager's scroller to control the page change speed
            scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            previewAdapter = new HomePreviewToutAdapter(getChildFragmentManager(),
                    AllStyleInfo.getInstance().getmAllStylePreviewModel(),
                    photo, isAnimation);
            final FixedSpeedScroller scroller = new FixedSpeedScroller(previewPager.getContext(),
                    new HomeAnimationInterpolator(), 700);

            scrollerField.set(previewPager, scroller);
            if (photo != null) {
                // The pager width is a fraction of the photo's scaled width chosen by the
                // deviceSize resource: for a scaled width of 1400 it is 127 at 600, 107 at 720 and
                // 200 otherwise, using integer division.
                final int deviceSize = getActivity().getResources().getInteger(R.integer.deviceSize);
                if (deviceSize == 600) {
                    previewPager.getLayoutParams().width = photo.getScaledWidth() / 11;
                } else if (deviceSize == 720) {
                    previewPager.getLayoutParams().width = photo.getScaledWidth() / 13;
                } else {
                    previewPager.getLayoutParams().width = photo.getScaledWidth() / 7;
                }
            }
            previewPager.setOffscreenPageLimit(1);

            previewPager.setAdapter(previewAdapter);
            previewPager.disablePagerTouch();
            // Set after the adapter so the requested position refers to existing pages.
            previewPager.setCurrentItem(position);
        } catch (final NoSuchFieldException e) {
            e.printStackTrace();
        } catch (final IllegalAccessException e) {
            e.printStackTrace();
        } catch (final IllegalArgumentException e) {
            e.printStackTrace();
        } catch (final NullPointerException e) {
            e.printStackTrace();
        }

    }

    private void findRenderedStylePosition () {
        final List<StylePreviewModel> allStylePreviewModel = AllStyleInfo.getInstance()
                .getmAllStylePreviewModel();
        if (allStylePreviewModel != null) {
            // There is no break, so the last matching entry wins; the uid match ignores case and
            // entries with a null uid are skipped.
            for (final StylePreviewModel stylePreviewModel : allStylePreviewModel) {
                if (stylePreviewModel.getUid() != null
                        && stylePreviewModel.getUid().equalsIgnoreCase(StyleGalleryHelper.
                                getStyleRenderUid(getActivity()))) {

                    renderedPosition = allStylePreviewModel.indexOf(stylePreviewModel);
                    System.out.println("HomePreviewToutBaseFragment.getPosition() - " + renderedPosition);
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflated with a null parent, which the SuppressLint annotation acknowledges, so the
        // root's layout params are not resolved against the container.
        final View view = inflater.inflate(
                R.layout.com_pace_home_preview_tout_base, null);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        previewPager = (PaceViewPager) view.findViewById(R.id.basepreview_pager);
        previewImage = (ImageView) view.findViewById(R.id.iv_preview_tout);
        cameraPreviewImage = (ImageView) view.findViewById(R.id.iv_previewCam_tout);
        // Starts invisible and is later set to GONE by initPager.
        cameraPreviewImage.setVisibility(View.INVISIBLE);
        mExpandTextView = (TextView) view.findViewById(R.id.tvHomePreviewTout);
        llPreviewMainLayout = (RelativeLayout) view.findViewById(R.id.llPreviewMainLayout);
        textContainer = (LinearLayout) view.findViewById(R.id.llTextHomePreviewTout);

        // Clicks on the whole preview area go to onClick, which branches on the mode.
        llPreviewMainLayout.setOnClickListener(this);
        mExpandTextView.setTypeface(Fonts.getCentraleSansRegular(getActivity()));
    }

    public void updatePreviewText(final String textToShow) {
        mExpandTextView.setText(textToShow);
    }

    private void slideInPreview() {

        // Slides the whole view in from one width to the left, e.g. width 480 starts at -480, over
        // 800; the end listener then notifies the animation callback inherited from
        // BaseStackFragment, if one was set.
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
        // Made visible before start so the slide is seen from its first frame.
        getView().setVisibility(View.VISIBLE);
        animator.start();
    }

    private void collapseTextWidth(final PaceAnimFragmentCallback animationCallback) {

        // Passes the caller's callback straight to collapseWidth, so completion is reported by
        // that utility.
        PicasaAnimationUtils.collapseWidth(mExpandTextView, 500, animationCallback);
    }

    public void startPreviewToutAnim() {
        slideInPreview();
    }

    public void startPreviewTextExpandAnim() {
        // Shows both layouts at once without an animator and records the tout as visible.
        getView().findViewById(R.id.llPreviewMainLayout).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.llTextHomePreviewTout).setVisibility(View.VISIBLE);
        isToutVisible = true;
    }

    public void startTextExpandAnim(String text) {
        // Runs only while the text is not visible, so repeat calls neither restart the slide nor
        // change the text.
        if (mExpandTextView.getVisibility() != View.VISIBLE) {
            textContainer.setVisibility(View.VISIBLE);
            mExpandTextView.setVisibility(View.VISIBLE);
            mExpandTextView.setText(text);
            getView().setVisibility(View.VISIBLE);
            // Slides the text container from getSlideOffset, -600, back to 0 with the home
            // interpolator.
            final ObjectAnimator animator = PicasaAnimationUtils.slideRightAnimator(
                    textContainer, getSlideOffset(), 0);
            animator.setInterpolator(new HomeAnimationInterpolator());
            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            animator.start();
        }
    }

    public void startTextCollapseAnim(PaceAnimFragmentCallback animationCallback) {
        getView().setVisibility(View.VISIBLE);
        collapseTextWidth(animationCallback);
    }

    public void startPreviewTextCollapseAnim(PaceAnimFragmentCallback animationCallback) {
        // Hides both layouts at once and records the tout as not visible.
        getView().findViewById(R.id.llPreviewMainLayout).setVisibility(View.GONE);
        getView().findViewById(R.id.llTextHomePreviewTout).setVisibility(View.GONE);
        isToutVisible = false;
    }

    public void updateModelImage(int pagerPosition, boolean showModel) {
        // Home mode has no model view to switch, so the call is ignored.
        if (initType == HOME_PREVIEW_TYPE) {
            return;
        }
        // Moves the pager only when it is on another page, avoiding a redundant page change.
        if (previewPager.getCurrentItem() != pagerPosition) {
            previewPager.setCurrentItem(pagerPosition);
        }
        previewAdapter.getFragment().showModelOrPreviewTout(showModel);
        // showModel true leaves isModelToutShown false and vice versa, the same convention
        // toggleModelPreview uses.
        if (showModel) {
            isModelToutShown = false;
        } else {
            isModelToutShown = true;
        }
    }

    private void toggleModelPreview() {
        if (initType == HOME_PREVIEW_TYPE) {
            return;
        }
        // Scales the preview area from 0.8 to 1.0 on both axes together over 1000 on each toggle.
        ObjectAnimator animX = ObjectAnimator.ofFloat(llPreviewMainLayout, "scaleX", 0.8f, 1.0f);
        ObjectAnimator animY = ObjectAnimator.ofFloat(llPreviewMainLayout, "scaleY", 0.8f, 1.0f);
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animX, animY);
        animSetXY.setDuration(1000);
        animSetXY.start();
        // In gallery mode a StyleGalleryBaseFragment must be registered under its TAG in the
        // activity's fragment manager, since it is called below without a null check.
        StyleGalleryBaseFragment styleGalleryBaseFragment = (StyleGalleryBaseFragment) getActivity()
                .getSupportFragmentManager().findFragmentByTag(StyleGalleryBaseFragment.TAG);
        // Flips the state: when isModelToutShown is false the fragment gets false, the flag
        // becomes true and the on-model text slides in; otherwise the reverse happens, and the
        // gallery is told the new flag in either case.
        if (!isModelToutShown) {
            previewAdapter.getFragment().showModelOrPreviewTout(false);
            isModelToutShown = true;
            startFlipTextAnim(getResources().getString(
                            R.string.fg_style_on_model));
            styleGalleryBaseFragment.onClickingPreviewTout(isModelToutShown);
        } else {
            previewAdapter.getFragment().showModelOrPreviewTout(true);
            isModelToutShown = false;
            startFlipTextAnim(getResources().getString(
                            R.string.fg_try_on_style));
            styleGalleryBaseFragment.onClickingPreviewTout(isModelToutShown);
        }

    }

    /**
     * Unlike startTextExpandAnim this has no visibility guard, so each call replaces the text and
     * replays the slide.
     */
    public void startFlipTextAnim(String text) {

        textContainer.setVisibility(View.VISIBLE);
        mExpandTextView.setVisibility(View.VISIBLE);
        mExpandTextView.setText(text);
        getView().setVisibility(View.VISIBLE);
        final ObjectAnimator animator = PicasaAnimationUtils.slideRightAnimator(
                textContainer, getSlideOffset(), 0);
        animator.setInterpolator(new HomeAnimationInterpolator());
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animator.start();
    }

    private int getSlideOffset() {

        // A fixed offset, independent of the text container's width.
        return -600;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the reference clearing of onDestroyView and also resets isPagerReady.
        previewPager = null;
        previewAdapter = null;
        isPagerReady = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the photo and the adapter's resources via destory; previewPager stays null
        // until onCreateView binds it again, so pager methods such as updateModelImage must not
        // run in between.
        photo = null;

        if (previewAdapter != null) {
            previewAdapter.destory();
        }
        previewPager = null;
        previewAdapter = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llPreviewMainLayout) {
            if (initType == HOME_PREVIEW_TYPE) {
                String styleName = StyleGalleryHelper.getStyleRenderName(getActivity());
                String styleUid = StyleGalleryHelper.getStyleRenderUid(getActivity());
                Bundle bundle = new Bundle();
                // Without a stored style name the gallery receives an empty bundle; otherwise it
                // gets the rendered style's name and uid, the photo, and from_activity true.
                if (styleName != null) {
                    bundle.putString("stylename", styleName);
                    bundle.putString("styleuid", styleUid);
                    bundle.putBoolean("from_activity", true);
                    bundle.putSerializable("photo", photo);
                }
                // The gallery fragment comes from the factory by tag and is pushed onto the
                // activity's fragment stack.
                BaseStackFragment fragment = FragmentFactory.getFragment(StyleGalleryBaseFragment.TAG);
                fragment.setArguments(bundle);
                getStackActivity().getFragmentStack().addFragmentToStack(
                        StyleGalleryBaseFragment.TAG, fragment, false);
            } else {
                toggleModelPreview();
            }
        }
    }

}
