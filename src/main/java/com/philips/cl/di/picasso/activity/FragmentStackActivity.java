/*
 * Base activity that gives subclasses a fragment stack, a reusable header area and a new-article
 * badge inside that header. A header is rebuilt from a layout resource through a ViewStub only
 * when the requested layout differs from the one recorded in mHeaderLayoutId; otherwise only the
 * title changes. While resumed, the activity listens to ArticleHelper, so the badge and an
 * analytics event follow article updates. attachBaseContext applies the saved app locale and the
 * font wrapper before the activity loads any resource.
 */
package com.philips.cl.di.picasso.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.analytics.ADBMobile;
import com.philips.cl.di.picasso.fragments.productHelps.ProductHelpMainFragment;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.PicasoFragmentStack;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;
import com.philips.cl.di.picasso.utils.ArticleHelper;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.utils.LocaleHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FragmentStackActivity extends AppCompatActivity implements ArticleHelper.ArticleUpdateListener {

    /**
     * Layout id of the header currently built, or -1 when none is recorded. setHeader compares
     * against it to choose between retitling and rebuilding.
     */
    protected int mHeaderLayoutId = -1;
    private PicasoFragmentStack mFragmentStack;
    /**
     * Nothing in this class assigns it. While it is null, setHeader and setDefaultHeader return at
     * once and the badge is not updated.
     */
    protected RelativeLayout mHeaderLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so getFragmentStack returns null before that.
        mFragmentStack = new PicasoFragmentStack(this, true);
    }

    public ADBMobile getAdbMobile() {
        return ((PicassoApplication) getApplication()).getAdbMobile();
    }

    public PicasoFragmentStack getFragmentStack() {
        return mFragmentStack;
    }

    public void setHeader(int layoutResourceID, int titleResID) {
        if (mHeaderLayout == null) {
            return;
        }
        try {
            // The hidden style only hides the container, leaving the recorded id and views in
            // place. A later call with that same layout shows the header again and retitles it.
            if (layoutResourceID == R.layout.com_pace_navigation_bar_style_hidden) {
                mHeaderLayout.setVisibility(View.GONE);
                return;
            }
            mHeaderLayout.setVisibility(View.VISIBLE);

            // Same layout as before, so only the title text and font are updated. Example:
            // setHeader(A, T1) builds A; a later setHeader(A, T2) only changes the text to T2.
            if (mHeaderLayoutId == layoutResourceID) {
                TextView textView = (TextView) mHeaderLayout.findViewById(R.id.layoutTitle);
                textView.setText(getResources().getString(titleResID));
                textView.setTypeface(Fonts.getCentraleSansLight(this));
                updateArticleBatchIndicator();
                return;
            }

            // A layout id of 0 or less that differs from the recorded one rebuilds nothing; the
            // header is only made visible and the badge refreshed.
            if (layoutResourceID > 0) {
                // An empty header records no layout, so the next call with this layout builds it.
                mHeaderLayoutId = titleResID > 0 ? layoutResourceID : -1;
                mHeaderLayout.removeAllViews();
                ViewStub viewStub = new ViewStub(this);
                mHeaderLayout.addView(viewStub);
                viewStub.setLayoutResource(layoutResourceID);
                // The stub is inflated only when a title is given. Otherwise the header stays
                // empty.
                if (titleResID > 0) {
                    final View inflated = viewStub.inflate();
                    final TextView textView = (TextView) inflated.findViewById(R.id.layoutTitle);
                    textView.setText(getResources().getString(titleResID));
                    textView.setTypeface(Fonts.getCentraleSansLight(this));
                    final ViewGroup header = (ViewGroup) inflated;
                    // Only direct ImageButton children get 30 extra units of touch area; nested
                    // buttons are not visited.
                    for (int i = 0; i < header.getChildCount(); i++) {
                        final View child = header.getChildAt(i);
                        if (child instanceof ImageButton) {
                            final ImageButton imageButton = (ImageButton) child;
                            int extraPadding = 30;
                            PicassoUtility.increaseTouchArea(imageButton, extraPadding);
                        }
                    }
                }
            }
            updateArticleBatchIndicator();
        } catch (Exception e1) {
            // Any failure, such as a layout without a layoutTitle view, is printed and swallowed.
            // By then the old views are already removed and the new id recorded, so the header can
            // be left partly built.
            e1.printStackTrace();
        }
    }

    /**
     * Looks for the badge inside the current header and does nothing for headers without
     * hamburgerArticleBatchTV. A count of 3 shows "3"; a count of 0 or less hides the badge and
     * clears its text.
     */
    private void updateArticleBatchIndicator() {
        if (mHeaderLayout != null) {
            final TextView articleBatch = (TextView) mHeaderLayout.findViewById(R.id.hamburgerArticleBatchTV);
            if (articleBatch != null) {
                int newArticles = ArticleHelper.getInstance().getNewArticlesSize();
                if (newArticles > 0) {
                    articleBatch.setText(String.valueOf(newArticles));
                    articleBatch.setVisibility(View.VISIBLE);
                } else {
                    articleBatch.setVisibility(View.GONE);
                    articleBatch.setText("");
                }
            }
        }
    }

    /**
     * Always rebuilds the home-screen header with the explore title. It records that layout id, so
     * a later setHeader with the same layout only retitles it. Unlike setHeader, it does not
     * refresh the badge.
     */
    public void setDefaultHeader() {
        if (mHeaderLayout == null) {
            return;
        }
        try {
            mHeaderLayout.setVisibility(View.VISIBLE);
            mHeaderLayoutId = R.layout.com_pace_navigation_bar_home_screen;
            mHeaderLayout.removeAllViews();
            ViewStub viewStub = new ViewStub(this);
            mHeaderLayout.addView(viewStub);
            viewStub.setLayoutResource(mHeaderLayoutId);
            final View inflated = viewStub.inflate();
            final TextView textView = (TextView) inflated.findViewById(R.id.layoutTitle);
            textView.setText(getResources().getString(R.string.fg_leftmenu_explore));
            textView.setTypeface(Fonts.getCentraleSansLight(this));
            final ViewGroup header = (ViewGroup) inflated;
            for (int i = 0; i < header.getChildCount(); i++) {
                final View child = header.getChildAt(i);
                if (child instanceof ImageButton) {
                    final ImageButton imageButton = (ImageButton) child;
                    int extraPadding = 30;
                    PicassoUtility.increaseTouchArea(imageButton, extraPadding);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Requires mHeaderLayout to be set; returns true only when the current header contains a
     * slidingDrawer view.
     */
    public boolean isSlidingMenuHeader() {
        ImageButton slidingDrawer = (ImageButton) mHeaderLayout.findViewById(R.id.slidingDrawer);
        return (slidingDrawer != null);
    }

    public void loadProductHelpScreen() {
        // The product help fragment enters with a fade-in and asks for the back-only header.
        BaseStackFragment productHelpFragment = FragmentFactory.getFragment(ProductHelpMainFragment.TAG);
        productHelpFragment.setFragmentEnterAnim(R.anim.com_pace_fade_in);
        productHelpFragment.setHeaderId(R.layout.com_pace_navigation_bar_only_back);
        getFragmentStack().addFragmentToStack(ProductHelpMainFragment.TAG, productHelpFragment, true);
    }

    @CallSuper
    @Override
    protected void onResume() {
        super.onResume();
        Config.collectLifecycleData();
        // Registers for article updates only while resumed. The badge is refreshed here because
        // the count may have changed while the activity was paused.
        ArticleHelper.getInstance().addArticleUpdateListener(this);
        updateArticleBatchIndicator();
    }

    @CallSuper
    @Override
    protected void onPause() {
        super.onPause();
        Config.pauseCollectingLifecycleData();
        // Pairs with the registration in onResume, so onUpdate is not called on a paused activity.
        ArticleHelper.getInstance().removeArticleUpdateListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Config.pauseCollectingLifecycleData();
    }

    /**
     * The badge always shows the total number of new articles. An analytics event is sent only for
     * a positive delta; for example, a delta of 2 sends articleCountOnHamburgerMenu "2" with the
     * hamburger indication event.
     */
    @Override
    public void onUpdate() {
        updateArticleBatchIndicator();
        int deltaNewArticles = ArticleHelper.getInstance().getDeltaNewArticlesSize();
        if (deltaNewArticles > 0) {
            Map<String, String> adbData = new HashMap<>();
            adbData.put("articleCountOnHamburgerMenu", String.valueOf(deltaNewArticles));
            adbData.put("specialEvents", "articleIndicationOnHamburgerMenu");
            getAdbMobile().trackAction("sendData", adbData);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The saved locale is applied to the base context before super, so every resource this
        // activity loads uses it. The Calligraphy wrapper goes outermost, around the localized
        // context.
        String savedLocale = PicassoUtility.getAppLocale(base);
        Locale locale = LocaleHelper.getLocale(savedLocale);
        Context updatedContext = LocaleHelper.setLocale(base, locale);
        super.attachBaseContext(CalligraphyContextWrapper.wrap(updatedContext));
    }

    public void ProfileUpdate() {

    }

    public void removeLogo() {

    }
}
