/*
 * Shows a paged product catalog once a batch of network loads has finished. onCreateView reads
 * launch arguments and wires the arrows; when online with assets available it shows a progress
 * dialog and starts the catalog download plus six category loads. Each finished call reports
 * through onCallEnded, and the seventh runs checkAllCtnsLoaded, which rebuilds the CTN list and
 * only then creates the ViewPager. The page-change listener keeps the current page index, page
 * indicator and arrow visibility in step. Sharing uses the CTN at the current page to find cached
 * sharing data, and a location notice may appear when the app country and network country differ.
 */
package com.philips.cl.di.picasso.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.PageIndicator;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.adapter.ProductCatalogViewPagerAdapter;
import com.philips.cl.di.picasso.fragments.productHelps.ProductHelpUtility;
import com.philips.cl.di.picasso.model.ProductCtnModel;
import com.philips.cl.di.picasso.productcatalougue.view.ObservableScrollView;
import com.philips.cl.di.picasso.productcatalougue.view.ProductCatalogSocialSharingData;
import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.Product;
import com.philips.cl.di.picasso.utils.NetworkUtils;
import com.philips.cl.di.picasso.utils.PicassoShareObject;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.widgets.CirclePageIndicator;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductCatalogFragment extends BaseProductCatalogFragment implements
        View.OnClickListener {
    public static final String TAG = "ProductCatalogFragment";

    private ViewPager viewPager;
    private ProductCatalogViewPagerAdapter pagerAdapter;

    private View rootView;
    Boolean showCloseButton = false;
    /**
     * Set from launch arguments; when true, setupArrowsAndShareObject hides the activity's left
     * menu header.
     */
    Boolean fromStyleInspiration = false;
    PageIndicator pageIndicator;
    ImageView rightArrow;
    ImageView leftArrow;
    PicassoShareObject shareObject;
    RelativeLayout locationNotificationLayout;

    // To keep track of the slide index.
    int currentPage = 0;
    /**
     * Page to open once the pager exists; -1 keeps the first page, and a missing argument reads as
     * 0.
     */
    int ctnIndex = 0;
    /**
     * Counts completed load calls; it is reset in onDestroyView so a recreated view waits for a
     * fresh set of seven.
     */
    int callEndedCount = 0;

    int counter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without arguments the defaults above stay in place: no close button, not from style
        // inspiration, page 0.
        if (getArguments() != null) {
            showCloseButton = getArguments().getBoolean("RequestedCloseButton");
            fromStyleInspiration = getArguments().getBoolean("FromStyleInspiration");
            ctnIndex = getArguments().getInt("CTN");
        }

        rootView = inflater.inflate(R.layout.com_pace_activity_product_catalog_phone,
                container, false);

        setupArrowsAndShareObject();

        // mApplication is inherited state that the load and completion methods read through the
        // application object.
        mApplication = (PicassoApplication) getActivity().getApplication();

        // Offline, only a message appears; no dialog is shown and no loads start, so the pager is
        // never built for this view, and the same holds when assets are missing.
        if (!NetworkUtils.isConnectedToInternet(getActivity())) {
            NetworkUtils.displayMessage(getActivity(),
                    getActivity().getString(R.string.fg_error_check_internet));
        } else if (mApplication.getJoAssets() != null
                && mApplication.getJoAssets().getResult() != null) {
            // The dialog cannot be dismissed by touching outside it; it is closed in
            // checkAllCtnsLoaded or onLoadComplete.
            dialog = PicassoUtility.getProgressDialog(getActivity());
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            downloadProductCatalogCtns();
            // Issues six further loads; together with the download above this makes the seven
            // completions onCallEnded waits for.
            cancelPendingRequests();
        }
        return rootView;
    }

    /**
     * Category resource strings are passed to the loaders; an encoding failure in any one is
     * logged and skips every load after it in this block.
     */
    private void cancelPendingRequests() {
        try {
            loadIAMCtns();
            loadCategoriesGroomers(getResources().getString(R.string.PRODUCT_BODY_GROOMERS_CA));
            loadCategoriesStylers(getResources().getString(
                    R.string.PRODUCT_FACIAL_STYLERS_AND_GROOMING_KITS_CA));
            loadCategoriesClippers(getResources().getString(R.string.PRODUCT_HAIR_CLIPPERS_CA));
            loadCategoriesHaircare(getResources().getString(R.string.PRODUCT_HAIRCARE_CA));
            loadCategoriesShaving(getResources().getString(R.string.PRODUCT_MEN_SHAVING_CA));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        callEndedCount = 0;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden whenever the catalog is resumed.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void setupArrowsAndShareObject() {
        shareObject = new PicassoShareObject();
        rightArrow = (ImageView) rootView.findViewById(R.id.ivRightArrow);
        rightArrow.setOnClickListener(this);
        leftArrow = (ImageView) rootView.findViewById(R.id.ivLeftArrow);
        leftArrow.setOnClickListener(this);
        if (fromStyleInspiration) {
            RelativeLayout menuLayout = (RelativeLayout) getActivity().findViewById(
                    R.id.LeftOfMenuheader);
            // The activity layout may lack this header, so the lookup is null-checked before
            // hiding it.
            if (menuLayout != null) {
                menuLayout.setVisibility(View.GONE);
                menuLayout.setEnabled(true);
            }
        }
    }

    private void setupViewPager() {
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        pagerAdapter = new ProductCatalogViewPagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Keeps one page on each side of the current one alive, so those pages are the children
        // reset by onProductCategoryGroomerResponse.
        viewPager.setOffscreenPageLimit(1);
        pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
        pageIndicator.setViewPager(viewPager);
        // Initial arrow state for page 0: only the right arrow is visible.
        rightArrow.setVisibility(View.VISIBLE);
        leftArrow.setVisibility(View.INVISIBLE);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Scrolls every created page back to the top whenever a new page is selected.
                onProductCategoryGroomerResponse();
                pageIndicator.setCurrentItem(position);
                currentPage = position;
                // For example, with 3 pages, page 0 shows only the right arrow, page 2 only the
                // left and page 1 both; with a single page the first branch wins and the right
                // arrow stays visible.
                if (currentPage == 0) {
                    rightArrow.setVisibility(View.VISIBLE);
                    leftArrow.setVisibility(View.INVISIBLE);
                } else if (currentPage == (pagerAdapter.getCount() - 1)) {
                    rightArrow.setVisibility(View.INVISIBLE);
                    leftArrow.setVisibility(View.VISIBLE);
                } else {
                    rightArrow.setVisibility(View.VISIBLE);
                    leftArrow.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Jumping to the requested page goes through the listener above when the page actually
        // changes, so arrows and indicator follow it.
        if (ctnIndex != -1) {
            viewPager.setCurrentItem(ctnIndex);
        }
        // Any failure while building the location notice is logged so it cannot stop the pager
        // setup.
        try {
            showLocationNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLocationNotification() {
        String appCountryCode = PicassoUtility.getAppLocaleCountryCode(getActivity());
        // Shown only if not dismissed before, the app country is US or GB, and the network country
        // is neither; for example app GB with network country "fr" shows the notice naming UK.
        if (!PicassoUtility.getLocationNotificationStatus(getActivity())) {
            if (appCountryCode.equalsIgnoreCase("US")
                    || appCountryCode.equalsIgnoreCase("GB")) {
                String simCountry = ((TelephonyManager) getActivity().getSystemService(
                        Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
                if (!simCountry.equalsIgnoreCase("GB") && !simCountry.equalsIgnoreCase("US")) {
                    locationNotificationLayout = (RelativeLayout) rootView
                            .findViewById(R.id.rlLocationNotification);
                    locationNotificationLayout.setVisibility(View.VISIBLE);
                    TextView locationNotification = (TextView) rootView
                            .findViewById(R.id.locationNotification);
                    String message1 = getResources().getString(
                            R.string.fg_location_change_notification_1);
                    String message2 = getResources().getString(
                            R.string.fg_location_change_notification_2);
                    String message3 = getResources().getString(
                            R.string.fg_location_change_notification_3);
                    String message4 = getResources().getString(
                            R.string.fg_location_change_notification_4);
                    // The message is HTML with two underlined coloured parts: the app country,
                    // where GB is displayed as UK, and the third message string.
                    locationNotification.setText(Html.fromHtml(message1 + " <font color='#0EF7B5' size='20'><u> "
                                    + (appCountryCode.equals("GB") ? "UK" : appCountryCode)
                                    + "</u></font>. " + message2 + " <font color='#0EF7B5' size='20'><u>"
                                    + message3 + "</u></font> " + message4));
                    locationNotification.setOnClickListener(this);
                    locationNotification.setTypeface(Fonts
                            .getCentraleSansRegular(getActivity().getApplicationContext()));
                    ImageView closeSymbol = (ImageView) rootView
                            .findViewById(R.id.locationNotificationClose);
                    closeSymbol.setOnClickListener(this);
                }
            }
        }
    }

    void onProductCategoryGroomerResponse() {
        // Only pages the pager has created are children, meaning the current page and at most one
        // neighbour on each side.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View view = viewPager.getChildAt(i);
            if (view != null) {
                ObservableScrollView scrollView = (ObservableScrollView) view
                        .findViewById(R.id.svProcductCatalog);
                scrollView.scrollTo(0, 0);
            }
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // Moves one page from the tracked index; ViewPager clamps out-of-range positions, so
            // the arrows act as no-ops at either end.
            case R.id.ivLeftArrow:
                try {
                    viewPager.setCurrentItem(currentPage - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ivRightArrow:
                try {
                    viewPager.setCurrentItem(currentPage + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.locationNotification:
                loadChangeLocationFragment();
                break;
            case R.id.locationNotificationClose:
                // Hiding the notice also stores the dismissal, so showLocationNotification skips
                // it on later visits.
                locationNotificationLayout.setVisibility(View.GONE);
                PicassoUtility.saveLocationNotificationStatus(getActivity());
                break;
            default:
                break;
        }
    }

    public void loadChangeLocationFragment() {
        // Brings an existing location screen forward instead of stacking a second copy.
        if (getStackActivity().getFragmentStack().getStack().contains(ChangeLocationFragment.TAG)) {
            getStackActivity().getFragmentStack().navigateToFragment(ChangeLocationFragment.TAG);
        } else {
            getStackActivity().getFragmentStack().addFragmentToStack(ChangeLocationFragment.TAG,
                    null, true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void handleBackKey() {
        super.handleBackKey();
        // Back always leaves the catalog for the explore screen, reusing a stacked one if present.
        if (getStackActivity().getFragmentStack().getStack().contains(ExploreScreenFragment.TAG)) {
            getStackActivity().getFragmentStack().navigateToFragment(ExploreScreenFragment.TAG);
        } else {
            getStackActivity().getFragmentStack().addFragmentToStack(ExploreScreenFragment.TAG,
                    null, false);
        }
    }

    @Override
    public void handleShareKey() {
        super.handleShareKey();
        Map<String, ProductCatalogSocialSharingData> data = ProductCatalogSocialSharingData
                .getInstance();
        // Before the loads finish no pager exists, so sharing does nothing.
        if (viewPager == null) {
            return;
        }
        int currentItem = viewPager.getCurrentItem();
        // The CTN list is read at the pager's index, so page order must match the order of the
        // stored CTN list.
        String ctnKey = ((PicassoApplication) getActivity().getApplication())
                .getJoProductCatalogCtnModel().getCTN().get(currentItem);

        ((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackAction("sendData",
                "socialShareId", "share_product:" + ctnKey);

        ProductCatalogSocialSharingData productCatalogSharingData = data.get(ctnKey);
        // Offline sharing still proceeds when sharing data for this CTN is already cached; a
        // message appears only when both the network and the cache are missing.
        if (!NetworkUtils.isConnectedToInternet(getActivity())
                && productCatalogSharingData == null) {
            NetworkUtils.displayMessage(getActivity(),
                    getActivity().getString(R.string.fg_error_check_internet));
            return;
        }
        if (productCatalogSharingData == null) {
            return;
        }
        String shareUrl = productCatalogSharingData.getproductDescription();
        shareObject.webUrl = shareUrl;
        shareObject.imageUrl = productCatalogSharingData.getProductImageUrl();
        // The product description goes into the share object as its web URL, together with the
        // product image URL, before the share intent is built.
        new PicassoUtility().buildSharingIntent(getActivity(), shareObject, true);
    }

    private void onLoadComplete() {
        if (dialog != null) {
            dialog.dismiss();
        }
        try {
            setupViewPager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCallEnded() {
        callEndedCount++;
        // Fires only when the count equals seven, so any later completions do not rebuild the
        // pager again.
        if (callEndedCount == 7) {
            checkAllCtnsLoaded();
        }
    }

    private void checkAllCtnsLoaded() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The dialog is dismissed either way, but without a loaded CTN list the pager is never
        // created.
        if (mApplication.getJoProductCatalogCtnModel() != null
                && mApplication.getJoProductCatalogCtnModel().getCTN() != null) {
            buildCtnModel();
            onLoadComplete();
        }
    }

    /**
     * Maps each stored CTN to the CTN of the first product the search returns and drops CTNs with
     * no match; for [A, B, C] where B finds nothing, the result is [a1, c1].
     */
    private void buildCtnModel() {
        ProductHelpUtility helpUtility = new ProductHelpUtility();
        ProductCtnModel productCtnModel = new ProductCtnModel();
        List<String> ctns = new ArrayList<>();
        for (int listCounter = 0; listCounter < mApplication.getJoProductCatalogCtnModel()
                .getCTN().size(); listCounter++) {
            ArrayList<Product> productList = helpUtility.getSearchedProductList(mApplication
                    .getJoProductCatalogCtnModel().getCTN().get(listCounter), mApplication);
            if (productList != null && productList.size() > 0) {
                ctns.add(productList.get(0).getCtn());
            }
        }
        productCtnModel.setCTN(ctns);
        // The stored model is replaced only when at least one CTN matched; otherwise the original
        // list stays in place.
        if (productCtnModel.getCTN().size() > 0) {
            mApplication.setJoProductCatalogCtnModel(null);
            mApplication.setJoProductCatalogCtnModel(productCtnModel);
        }
    }
}
