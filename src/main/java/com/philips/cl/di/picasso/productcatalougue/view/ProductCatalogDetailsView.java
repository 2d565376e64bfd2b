/*
 * Shows the detail page for one product in a pager. onActivityCreated picks a catalog base URL
 * from the app locale, builds a ProductCatalogService for the CTN at this page's position and
 * starts the summary load, while initViews binds the widgets. refreshUI hides the spinner and
 * calls populateProduct, which reads the shared ProductCatalog singleton and fills in the title,
 * links, rating, highlights, feature cards and help-video thumbnails, using tablet or phone
 * layouts chosen by the deviceSize resource. Link and video clicks send an analytics action and
 * then open a browser or the media player, with the target URLs carried in view tags. The page
 * view is reported only once the data is loaded and the page is visible, and onDestroyView clears
 * the cached product strings.
 */
package com.philips.cl.di.picasso.productcatalougue.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.productcatalougue.model.Code;
import com.philips.cl.di.picasso.productcatalougue.model.ProductAssetsData;
import com.philips.cl.di.picasso.productcatalougue.model.ProductAssetsInfo;
import com.philips.cl.di.picasso.productcatalougue.model.ProductCatalog;
import com.philips.cl.di.picasso.productcatalougue.model.ProductFeatureInfo;
import com.philips.cl.di.picasso.prx.model.ProductGroup.Categories.Product;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.picasso.utils.ProductCatalogService;
import com.philips.cl.di.picasso.utils.ScrollViewListener;
import com.philips.cl.di.widgets.CirclePageIndicator;
import com.philips.cl.di.widgets.VolleyImageView;
import com.philips.cl.di.widgets.VolleyImageViewUpdated;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This is the class for Product catalog details view
 *
 */
@SuppressLint({"ValidFragment", "InflateParams"})
public class ProductCatalogDetailsView extends BaseProductCatalogeFragment implements View.OnClickListener, ScrollViewListener {


    // Scroll container whose listener is this fragment; its vertical offset decides in
    // onScrollChanged whether the arrows and page indicator are shown.
    private ObservableScrollView scrollView;
    // The indicator and the two arrows below are looked up in the activity's layout, not in this
    // fragment's view, so hiding them on scroll changes controls that live outside this page.
    private CirclePageIndicator pageIndicator;
    // Full-page spinner made visible in initViews and hidden again by refreshUI.
    private ProgressBar loadingBar;
    // Spinner for the main product image; populateProduct makes it visible and stores it as the
    // image view's tag.
    private ProgressBar imageLoadingBar;
    private ImageView rightArrow;
    private ImageView leftArrow;
    private VolleyImageView productImageView;
    // Receives the inflated top-feature cards; the blue background below is made visible only when
    // at least one card with an image is added.
    private LinearLayout featureContainer;
    private RelativeLayout blueBackground;

    private TextView titleView;
    private TextView descriptorView;
    private TextView aboutView;
    private TextView aboutDescriptionView;
    private TextView faqLinkView;
    private TextView reviewCountView;
    private TextView buyView;
    private TextView reviewView;
    private TextView topFeatureView;

    // Index into the CTN list of the application's CTN model, read from the fragment arguments
    // under the key "position"; a missing key yields 0, the first CTN.
    private int position;
    private int displayHeight;
    // Set to one eighth of the display height, so a 1920 px tall screen gives 240 px.
    private int scrollThreshold; // if scroll is more y margin, buttons should be
    // hidden
    private int deviceSize;
    // Selects two-column highlights and index-styled feature cards when true, and single-column
    // highlights and uniform phone cards when false.
    private Boolean isTablet = false;

    // Singleton that holds the summary, features, overview and assets data that populateProduct
    // and its helpers read; the data must be present before refreshUI runs.
    private ProductCatalog productCatalog;

    private Typeface regularFont;
    private Typeface lightFont;
    private Typeface boldFont;
    // Both flags must be true before trackPageView reports the page. They are set separately by
    // setUserVisibleHint and populateProduct, so whichever of the two happens second triggers the
    // report.
    private boolean isVisibleToUser = false;
    private boolean isDataLoaded = false;

    private RatingBar ratingBar;
    private String reviewCountText;
    private String overviewText;
    private TextView findMoreView;
    private TextView findMoreTitleView;
    private TextView onlineCatalogueView;
    private TextView interactiveManualView;

    // The product and the strings derived from it are filled by populateProduct and
    // bindProductDetails, and clearProductData sets them to null again when the view is destroyed.
    private Product product;
    private String familyName;
    private String descriptor;
    private String faqLabel;
    private String productUrl;
    private String aboutLabel;
    private String supportUrl;
    private String reviewLabel;
    private String manualUrl;
    private String productPath;

    // The first column is bound on every device; the second is bound only on tablets and stays
    // null on phones, where addHighlightsSingleColumn is the only renderer.
    private LinearLayout highlightsFirstColumn;
    private LinearLayout highlightsSecondColumn;
    // Lower-cased family name used to build the manuals analytics page name; it stays empty until
    // a product with a family name has been populated.
    private String familyKey = "";
    private RelativeLayout productPartLayout;
    private String reviewsUrl;

    private ProductCatalogSocialSharingData sharingData;
    // Shared map returned by ProductCatalogSocialSharingData.getInstance(), keyed by product CTN;
    // this page puts its own sharing entry into it, and clearing the field later drops only this
    // local reference, not the entry.
    private Map<String, ProductCatalogSocialSharingData> sharingDataMap;
    // Copy of the display height used to give the product section a fixed height in initViews.
    private int layoutHeight;

    private LinearLayout helpVideosLayout;
    private ProductAssetsInfo assetsInfo;
    // Three fixed thumbnail slots. Each slot's image view carries its progress bar as tag, and
    // that progress bar carries the asset path, which playVideoFromView reads back on click.
    private VolleyImageViewUpdated videoImageFirst;
    private VolleyImageViewUpdated videoImageSecond;
    private VolleyImageViewUpdated videoImageThird;
    private ProgressBar videoLoaderFirst;
    private ProgressBar videoLoaderSecond;
    private ProgressBar videoLoaderThird;
    private ImageView playIconSecond;
    private ImageView playIconThird;
    private LinearLayout helpVideosExpansionLayout;
    private TextView seeAllVideosView;
    // Hold the thumbnail of the most recently created expansion row in showAllVideos; every row
    // also gets its own click listener, so earlier rows keep working after these fields are
    // overwritten.
    private VolleyImageViewUpdated phoneExpansionVideoView;
    private VolleyImageViewUpdated tabletExpansionVideoView;
    // Weak reference to the activity, set in onCreateView and handed to the media player when a
    // video is played.
    private WeakReference<Context> contextRef = null;
    private RelativeLayout helpVideosContainer;
    
    // The mp4 assets from the product's asset list, in list order. The first three fill the fixed
    // slots, and showAllVideos adds rows for the rest.
    private List<ProductAssetsData>videoAssets;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The activity is captured before onActivityCreated so that video playback can reach it
        // later without holding a strong reference.
        contextRef = new WeakReference<Context>(getActivity());
        // Inflated without a parent, so the root element's layout attributes are not resolved
        // against the container here.
        return (ViewGroup) inflater.inflate(
                R.layout.com_pace_product_catalog_layout_one, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments must have been set; a null bundle throws a NullPointerException here.
        position = getArguments().getInt("position");
        // Without a CTN model the setup stops here: initViews is skipped, so every view field
        // stays null for this page.
        if (((PicassoApplication) getActivity().getApplication())
                .getJoProductCatalogCtnModel() == null) {
            return;
        }
        // The app locale is expected in the form language_country; an empty value ends the setup
        // in the same way as a missing CTN model.
        String url = PicassoUtility.getAppLocale(getActivity());
        if (url.equalsIgnoreCase("")){
            return;
        }
        // Example: "en_GB" splits into "en" and "GB", and "GB" falls through to the default base
        // URL resource. A value without an underscore throws an ArrayIndexOutOfBoundsException on
        // the country split.
        String lang = url.split("_")[0];
        String country = url.split("_")[1];
        String productCatalogBaseUrl ="";
        // Five country codes, compared case-insensitively, get a fixed locale-specific catalog
        // base URL; every other country uses the PRODUCT_CATALOG_BASE_URL string resource.
        if(country.equalsIgnoreCase("CZ")){
            productCatalogBaseUrl = "https://www.vendor.example/prx/product/B2C/cs_CZ/CONSUMER/products/";
        }else if(country.equalsIgnoreCase("HU")){
            productCatalogBaseUrl = "https://www.vendor.example/prx/product/B2C/hu_HU/CONSUMER/products/";
        }else if(country.equalsIgnoreCase("PL")){
            productCatalogBaseUrl = "https://www.vendor.example/prx/product/B2C/pl_PL/CONSUMER/products/";
        }else if(country.equalsIgnoreCase("RO")){
            productCatalogBaseUrl = "https://www.vendor.example/prx/product/B2C/ro_RO/CONSUMER/products/";
        }else if(country.equalsIgnoreCase("SK")){
            productCatalogBaseUrl = "https://www.vendor.example/prx/product/B2C/sk_SK/CONSUMER/products/";
        }else{
            productCatalogBaseUrl =getString(R.string.PRODUCT_CATALOG_BASE_URL);
        }
        // The service is built for the CTN at this page's position with the chosen base URL and
        // stored in the inherited productCatalogServices field, whose productCTN later keys this
        // page's sharing entry.
        productCatalogServices = new ProductCatalogService(
                ((PicassoApplication) getActivity().getApplication())
                        .getJoProductCatalogCtnModel().getCTN().get(position),
                productCatalogBaseUrl);
        // The fonts are loaded before initViews because initViews applies them to the text views.
        Typeface customFontRegular = Fonts.getCentraleSansRegular(getActivity());
        regularFont = customFontRegular;
        Typeface customFontLight = Fonts.getCentraleSansLight(getActivity());
        lightFont = customFontLight;
        Typeface customBoldFont = Fonts.getCentraleSansBold(getActivity());
        boldFont = customBoldFont;
        // Display height in pixels; it sets the scroll threshold here and, in initViews, the
        // product section height of 80 percent of the screen.
        displayHeight = getResources().getDisplayMetrics().heightPixels;
        scrollThreshold = displayHeight / 8;
        // initViews runs before the summary request is started, so the view fields are already set
        // when refreshUI later populates them.
        initViews();
        cancelRequests();
    }

    // Starts the product summary load by passing the service's summary call to the inherited
    // loader; an UnsupportedEncodingException thrown while that call is built is only printed, and
    // no request is made.
    private void cancelRequests() {
        try {
            loadProductSummaryFromNetwork(productCatalogServices
                    .getProductSummaryServiceCall());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // Binds the widgets, applies the fonts, registers the click listeners and decides isTablet. It
    // must run after onCreateView because it uses getView(), and the arrows and indicator must
    // exist in the activity's layout.
    private void initViews() {
        rightArrow = (ImageView) getActivity().findViewById(R.id.ivRightArrow);
        leftArrow = (ImageView) getActivity().findViewById(R.id.ivLeftArrow);
        pageIndicator = (CirclePageIndicator) getActivity().findViewById(
                R.id.indicator);

        loadingBar = (ProgressBar) getView().findViewById(R.id.loading);
        // Stays visible until refreshUI hides it.
        loadingBar.setVisibility(View.VISIBLE);

        interactiveManualView = (TextView) getView().findViewById(
                R.id.ivInteractivemanualCatalogue);
        scrollView = (ObservableScrollView) getView().findViewById(
                R.id.svProcductCatalog);
        // Registers this fragment so that onScrollChanged receives the offsets.
        scrollView.setScrollViewListener(this);

        deviceSize = getResources().getInteger(R.integer.deviceSize);

        // The sizes 600 and 720 count as tablets; every other value leaves isTablet false.
        if ((deviceSize == 600)
                || (deviceSize == 720)) {
            isTablet = true;
        }

        ratingBar = (RatingBar) getView().findViewById(R.id.rBuserRating);
        ratingBar.setFocusable(true);
        // The same singleton instance is read by every populate helper below.
        productCatalog = ProductCatalog.getInstance();

        buyView = (TextView) getView().findViewById(R.id.tvProductBuy);
        buyView.setTypeface(boldFont);
        // Buy clicks go through onClick; the review and FAQ listeners are registered later in
        // bindProductDetails, once their URLs are known.
        buyView.setOnClickListener(this);
        reviewView = (TextView) getView().findViewById(R.id.tvProductReview);

        topFeatureView = (TextView) getView().findViewById(
                R.id.tvTopFiveFeature);
        topFeatureView.setTypeface(regularFont);

        titleView = (TextView) getView().findViewById(R.id.product_title);
        titleView.setTypeface(boldFont);

        descriptorView = (TextView) getView().findViewById(
                R.id.product_descriptor);
        descriptorView.setTypeface(regularFont);

        aboutDescriptionView = (TextView) getView().findViewById(
                R.id.tvAboutProductDescription);
        aboutDescriptionView.setTypeface(lightFont);

        faqLinkView = (TextView) getView().findViewById(R.id.product_detail_link);
        faqLinkView.setTypeface(boldFont);

        reviewCountView = (TextView) getView().findViewById(
                R.id.tvProductReviewCount);
        reviewCountView.setTypeface(regularFont);

        aboutView = (TextView) getView().findViewById(R.id.tvAboutProduct);
        productImageView = (VolleyImageView) getView().findViewById(
                R.id.product_image);

        imageLoadingBar = (ProgressBar) getView().findViewById(
                R.id.pbProductImage);

        blueBackground = (RelativeLayout) getView().findViewById(
                R.id.ivBlueBackGround);

        featureContainer = (LinearLayout) getView().findViewById(R.id.linProductFeature);

        findMoreView = (TextView) getView().findViewById(R.id.findMoreProduct);
        findMoreView.setOnClickListener(this);
        findMoreView.setTypeface(lightFont);
        findMoreTitleView = (TextView) getView().findViewById(
                R.id.tvfindMoreProductTitle);
        findMoreTitleView.setTypeface(regularFont);
        onlineCatalogueView = (TextView) getView().findViewById(
                R.id.tvinOurOnLineCatalogue);
        onlineCatalogueView.setTypeface(lightFont);

        // Both branches bind the first column; only tablets also bind the second, which
        // addHighlightsTwoColumns writes into.
        if (isTablet) {
            highlightsFirstColumn = (LinearLayout) getView().findViewById(
                    R.id.linLayoutHighLightsFirstSegment);
            highlightsSecondColumn = (LinearLayout) getView().findViewById(
                    R.id.linLayoutHighLightsSecondSegment);
        } else {
            highlightsFirstColumn = (LinearLayout) getView().findViewById(
                    R.id.linLayoutHighLightsFirstSegment);
        }

        productPartLayout = (RelativeLayout) getView().findViewById(
                R.id.lLayoutProductPart);
        // Example: a 1920 px tall display gives the product section a fixed height of 1536 px,
        // while its width wraps the content.
        layoutHeight = displayHeight;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                (int) (layoutHeight * 0.8));

        productPartLayout.setLayoutParams(lp);

        helpVideosContainer = (RelativeLayout) getView().findViewById(R.id.rlProductHelpVideos);
        helpVideosLayout = (LinearLayout) getView().findViewById(
                R.id.llProductHelpVideos);
        videoImageFirst = (VolleyImageViewUpdated) getView().findViewById(
                R.id.vivProductVideoHelp);
        videoLoaderFirst = (ProgressBar) getView().findViewById(
                R.id.pbHelp_video_loader);
        // Each thumbnail's tag is its progress bar. loadHelpVideos later tags that progress bar
        // with the asset path, which completes the chain that playVideoFromView follows.
        videoImageFirst.setTag(videoLoaderFirst);

        videoImageSecond = (VolleyImageViewUpdated) getView().findViewById(
                R.id.vivProductVideoHelpsecond);
        videoLoaderSecond = (ProgressBar) getView().findViewById(
                R.id.pbHelp_video_loader_second);
        videoImageSecond.setTag(videoLoaderSecond);
        playIconSecond = (ImageView) getView().findViewById(
                R.id.ivPlayVideoIconSecond);

        videoImageThird = (VolleyImageViewUpdated) getView().findViewById(
                R.id.vivProductVideoHelpthird);
        videoLoaderThird = (ProgressBar) getView().findViewById(
                R.id.pbHelp_video_loader_third);
        videoImageThird.setTag(videoLoaderThird);

        playIconThird = (ImageView) getView().findViewById(
                R.id.ivPlayVideoIconThird);

        seeAllVideosView = (TextView) getView().findViewById(
                R.id.tvSeeAllVideos);
        // Clicks on the see-all link reach showAllVideos through onClick.
        seeAllVideosView.setOnClickListener(this);

        helpVideosExpansionLayout = (LinearLayout) getView().findViewById(
                R.id.llProductHelpVideosExpansion);
    }

    // Dispatches by view id. Each outbound link first sends a "sendData" analytics action with
    // serviceChannel, exitLinkName and exitLinkLocationInApp, then opens the same tagged URL in a
    // browser through openUrl.
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tvSeeAllVideos:
                showAllVideos();
                break;
            // The thumbnail slots only get this listener from loadHelpVideos when they hold a
            // video.
            case R.id.vivProductVideoHelp:
                playVideoFromView(videoImageFirst);
                break;
            case R.id.vivProductVideoHelpsecond:
                playVideoFromView(videoImageSecond);
                break;
            case R.id.vivProductVideoHelpthird:
                playVideoFromView(videoImageThird);
                break;
            case R.id.findMoreProduct:
                // The target comes from the FIND_MORE_PRODUCTS_URL string resource, with the
                // analytics tag appended by appendAnalyticsTag.
                Map<String, String> mapFindMore = new HashMap<>();
                String findMore = PicassoUtility
                        .appendAnalyticsTag(getResources().getString(
                                R.string.FIND_MORE_PRODUCTS_URL));
                mapFindMore.put("serviceChannel", "find_more_products");
                mapFindMore.put("exitLinkName", findMore);
                mapFindMore.put("exitLinkLocationInApp", "moreProducts");
                ((PicassoApplication) getActivity().getApplication())
                        .getAdbMobile().trackAction("sendData",
                        mapFindMore);
                openUrl(findMore);
                break;
            case R.id.ivInteractivemanualCatalogue:
                // Example: the family key "air fryer/xl" becomes "air_fryer_xl" and the page
                // "manuals:air_fryer_xl" is tracked. The manual is launched with the URL from
                // getIAMUrl whether or not the key is null.
                if (familyKey != null) {
                    String manualKey = familyKey.replace(" ", "_");
                    manualKey = manualKey.replace("/", "_");
                    getStackActivity().getAdbMobile().trackPage(
                            "manuals:" + manualKey);
                }
                Bundle bundle = new Bundle();
                bundle.putString("ProductManualUrl", manualUrl);
                PicassoUtility.launchInteractiveManual(getActivity(), bundle);
                break;
            case R.id.product_detail_link:
                Map<String, String> mapFaq = new HashMap<>();
                // The FAQ target is the clicked view's tag, which bindProductDetails sets to
                // supportUrl.
                String faqUrl = PicassoUtility
                        .appendAnalyticsTag((String) view.getTag());
                mapFaq.put("serviceChannel", "faq");
                mapFaq.put("exitLinkName", faqUrl);
                mapFaq.put("exitLinkLocationInApp",
                        "viewFAQs");
                ((PicassoApplication) getActivity().getApplication())
                        .getAdbMobile().trackAction("sendData",
                        mapFaq);
                openUrl(faqUrl);
                break;

            case R.id.rBuserRating:
            case R.id.tvProductReview:
                Map<String, String> mapReadReview = new HashMap<>();
                // The rating bar and the review text share this branch, and the URL is taken from
                // whichever view was clicked; the review text's tag is reviewsUrl from
                // bindProductDetails.
                String readReviewUrl = PicassoUtility
                        .appendAnalyticsTag((String) view.getTag());
                mapReadReview
                        .put("serviceChannel", "read_review");
                mapReadReview.put("exitLinkName",
                        readReviewUrl);
                mapReadReview.put("exitLinkLocationInApp",
                        "readAllReviews");
                ((PicassoApplication) getActivity().getApplication())
                        .getAdbMobile().trackAction("sendData",
                        mapReadReview);
                openUrl(readReviewUrl);
                break;
            case R.id.tvProductBuy:
                Map<String, String> mapBuy = new HashMap<>();
                // The buy tag holds the product URL path set in populateProduct; the
                // fg_server_base_url resource is put in front of it before the analytics tag is
                // appended.
                String exitLinkAppName = (String) view.getTag();
                String buyUrl = PicassoUtility
                        .appendAnalyticsTag(getActivity().getResources()
                                .getString(R.string.fg_server_base_url)
                                + exitLinkAppName);
                mapBuy.put("serviceChannel", "buy_product");
                mapBuy.put("exitLinkName", buyUrl);
                mapBuy.put("exitLinkLocationInApp", "buy");
                ((PicassoApplication) getActivity().getApplication())
                        .getAdbMobile().trackAction("sendData",
                        mapBuy);
                openUrl(buyUrl);
                break;
            case R.id.Btn_close:
                // Pops the top entry of the fragment back stack.
                getFragmentManager().popBackStack();
                break;
        }
    }

    /**
     * populate product data for product details.
     */
    @SuppressLint("DefaultLocale")
    private void populateProduct() {
        // A NullPointerException caused by any missing piece of data ends the population at that
        // step. The sections after it stay unfilled, and isDataLoaded stays false if the failure
        // happens before it is set.
        try {

            imageLoadingBar.setVisibility(View.VISIBLE);
            // The summary data must already be in the ProductCatalog singleton; this product is
            // read by every later step and by trackPageView.
            product = productCatalog.getProductSummaryInfo().getData();
            buyView.setTag(product.getProductURL());
            familyName = product.getFamilyName();


            // The title and family key are set only when a family name exists; otherwise familyKey
            // keeps its previous value, which starts as an empty string.
            if (familyName != null) {
                familyKey = familyName.toLowerCase();
                titleView.setText(familyName);
                titleView.setVisibility(View.VISIBLE);
            }

            // The interactive manual link appears, and becomes clickable, only when getIAMUrl
            // finds a URL for this CTN in the application's IAM CTN model.
            manualUrl = PicassoUtility.getIAMUrl(product.getCtn(),
                    ((PicassoApplication) getActivity().getApplication())
                            .getJoIAMCtnModel(), getActivity());
            if (manualUrl != null) {
                interactiveManualView.setVisibility(View.VISIBLE);
                interactiveManualView.setOnClickListener(this);
            }

            // bindProductDetails also sets productPath, which the image step below checks, so it
            // must run first.
            bindProductDetails();

            sharingDataMap = ProductCatalogSocialSharingData.getInstance();
            sharingData = new ProductCatalogSocialSharingData();

            // The sharing text is the family name, then the descriptor, then " : " followed by the
            // viewMoreBaseUrl resource and the product URL path, each part on its own line.
            String productDescription = (product.getFamilyName() + "\n" + product
                    .getDescriptor() + "\n" + " : " + (getActivity()
                    .getResources().getString(R.string.viewMoreBaseUrl) + product
                    .getProductURL()));
            sharingData.setproductDescription(productDescription);
            sharingData.setProductImageUrl(product.getImageURL());
            // The entry is keyed by the service's productCTN, so a later put for the same CTN
            // replaces it.
            sharingDataMap.put(productCatalogServices.productCTN, sharingData);
            // The sized image URL replaces the plain one in the sharing data. Example: with
            // getWidth() 400 and getHeight() 300, the image URL gets "?wid=400&hei=300" appended.
            if (productPath != null) {
                productImageView.setTag(imageLoadingBar);
                String imageUrl = product.getImageURL()
                        + "?wid="
                        + getWidth() + "&hei="
                        + getHeight();
                sharingData.setProductImageUrl(imageUrl);
                productImageView.setImageUrl(imageUrl,
                        VolleyController.getImageLoader());
            }

            // Highlights are rendered first, then the top-feature cards are collected and the
            // videos loaded. The cards are added to the layout only after the page has been
            // tracked.
            collectHighlights();
            ArrayList<FeatureCard> cards = new ArrayList<>();
            collectKeyFeatures(cards);

            loadHelpVideos();

            // Marks the data as loaded so that trackPageView, here or from a later visibility
            // hint, can report the page.
            isDataLoaded = true;
            trackPageView();
            if (isTablet) {
                addFeatureStyles(cards);
            } else {
                addPhoneFeatures(cards);
            }
        }catch (NullPointerException exc){
            exc.printStackTrace();
        }
    }

    // Builds at most five cards by taking features in order across the key benefit areas. Example:
    // areas with 3 and 4 features yield all 3 from the first area and the first 2 from the second.
    // A card's image is the asset of the matching code entry, or null when none matches.
    private void collectKeyFeatures(ArrayList<FeatureCard> cards) {
        // The section heading is shown even when there are no key benefit areas.
        topFeatureView.setVisibility(View.VISIBLE);
        if (productCatalog.getProductFeaturesInfo().getData().getKeyBenefitArea() == null)
            return;
        int keyBenefitAreaSize = productCatalog.getProductFeaturesInfo()
                .getData().getKeyBenefitArea().size();
        for (int i = 0; i < keyBenefitAreaSize; i++) {
            int featureSize = productCatalog.getProductFeaturesInfo().getData()
                    .getKeyBenefitArea().get(i).getFeature().size();
            for (int j = 0; j < featureSize && cards.size() < 5; j++) {
                FeatureCard cardInfo = new FeatureCard();
                cardInfo.title = productCatalog.getProductFeaturesInfo()
                        .getData().getKeyBenefitArea().get(i).getFeature()
                        .get(j).getFeatureLongDescription();
                cardInfo.description = productCatalog.getProductFeaturesInfo()
                        .getData().getKeyBenefitArea().get(i).getFeature()
                        .get(j).getFeatureGlossary();
                String featureCode = productCatalog.getProductFeaturesInfo()
                        .getData().getKeyBenefitArea().get(i).getFeature()
                        .get(j).getFeatureCode().toString();
                // indexOf compares entries with Code's equals, so a Code that holds only the
                // feature code serves as the lookup key.
                Code code = new Code();
                code.setCode(featureCode);
                List<Code> codeList = productCatalog.getProductFeaturesInfo()
                        .getData().getCode();
                // The index is looked up again to fetch the match; a card with no match keeps a
                // null image, and both card renderers skip such cards.
                if (codeList.indexOf(code) >= 0) {
                    cardInfo.imageUrl = codeList.get(codeList.indexOf(code))
                            .getAsset();
                }
                cards.add(cardInfo);
            }
        }
    }

    // Fills in the descriptor, the FAQ and review links, the about text, the review count and the
    // rating from the current product and the catalog singleton. It depends on product having been
    // set by populateProduct.
    private void bindProductDetails() {
        descriptor = product.getDescriptor();
        // With no descriptor, the view keeps its layout-defined visibility and text.
        if (descriptor != null) {
            descriptorView.setText(descriptor);
            descriptorView.setVisibility(View.VISIBLE);
        }

        faqLabel = getActivity().getResources().getString(R.string.fg_view_faqs);
        faqLinkView.setText(faqLabel);
        faqLinkView.setVisibility(View.VISIBLE);
        productUrl = productCatalog.getProductSummaryInfo().getData()
                .getProductURL();
        String path = getResources().getString(R.string.append_support);
        // Support link: base URL, product path, "/", then the support suffix; the reviews link
        // below is built the same way.
        supportUrl = getActivity().getResources()
                .getString(R.string.PHILIPS_BASE_URL)
                + productUrl
                + "/" + path;
        // onClick reads this tag as the FAQ destination.
        faqLinkView.setTag(supportUrl);
        faqLinkView.setOnClickListener(this);

        reviewLabel = getActivity()
                .getResources().getString(R.string.fg_read_all_review);
        reviewView.setText(reviewLabel);
        reviewView.setTypeface(boldFont);
        reviewView.setVisibility(View.VISIBLE);
        buyView.setVisibility(View.VISIBLE);

        // Holds the same product URL path as productUrl; populateProduct loads the main product
        // image only when it is non-null.
        productPath = productCatalog.getProductSummaryInfo().getData().getProductURL();
        reviewsUrl = getActivity().getResources().
                getString(R.string.PHILIPS_BASE_URL) +
                productPath +
                "/" + getResources().getString(R.string.fg_reviews_and_rewards);
        reviewView.setTag(reviewsUrl);
        reviewView.setOnClickListener(this);

        aboutLabel = getActivity().getResources().getString(R.string.fg_about_the_product);
        aboutView.setText(aboutLabel);
        aboutView.setTypeface(boldFont);

        // The about text and its tag stay unchanged when the overview has no subWOW text.
        overviewText = productCatalog.getProductOverviewInfo().getData()
                .getSubWOW();
        if (overviewText != null) {
            aboutDescriptionView.setText(overviewText);
            aboutDescriptionView.setTag(overviewText);
        }


        /** reviewCount **/
        reviewCountText = ("(" + "0" + ")");
        // Example: a total review count of 12 shows "(12)"; missing statistics or a count of 0
        // keep "(0)".
        if (product.getReviewStatistics() != null &&
                product.getReviewStatistics().getTotalReviewCount() > 0) {
            reviewCountText = ("(" + product.getReviewStatistics().getTotalReviewCount().toString() + ")");
        }
        reviewCountView.setText(reviewCountText);
        reviewCountView.setVisibility(View.VISIBLE);
        ratingBar.setVisibility(View.VISIBLE);
        // The rating is parsed from the text form of the average overall rating, so "4.5" sets
        // four and a half stars.
        if (product.getReviewStatistics() != null) {
            String rating = product.getReviewStatistics().getAverageOverallRating().toString();
            if (rating != null) {
                float rtg = Float.parseFloat(rating);
                ratingBar.setRating(rtg);

                // The rating bar's tag is the base URL string resource plus the product path with
                // no suffix, unlike the review link, which adds the reviews suffix.
                String ctn = productCatalog.getProductSummaryInfo().getData().getProductURL();
                String productUrl = getActivity().getResources().getString(R.string.PHILIPS_BASE_URL) + ctn;
                ratingBar.setTag(productUrl);

                // Returning false leaves the event to the rating bar itself. The listener runs for
                // every touch event the bar receives, and each one sends a write_review action and
                // opens the URL.
                ratingBar.setOnTouchListener(new View.OnTouchListener() {

                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        String url = (String) v.getTag();
                        Map<String, String> map = new HashMap<>();
                        String adbUrl = PicassoUtility.appendAnalyticsTag(url);
                        map.put("serviceChannel", "write_review");
                        map.put("exitLinkName", adbUrl);
                        map.put("exitLinkLocationInApp", "viewProductRatings");
                        ((PicassoApplication) getActivity().getApplication())
                                .getAdbMobile().trackAction("sendData",
                                map);
                        openUrl(adbUrl);
                        return false;
                    }
                });

            }
        }
    }

    // One top-feature card: the feature's long description as the title, its glossary text as the
    // description, and an asset URL or null.
    private class FeatureCard {
        private String title;
        private String description;
        private String imageUrl;
    }

    // One key benefit area: its name and the long descriptions of its features, in order.
    private class HighlightGroup {
        private String headerText;
        private ArrayList<String> featureDescriptions = new ArrayList<>();
    }

    // Turns every key benefit area into a HighlightGroup and passes the list to the two-column
    // renderer on tablets or the single-column one on phones. It returns early when the area list
    // is null or yields no groups.
    private void collectHighlights() {
        ArrayList<HighlightGroup> highlightGroups = new ArrayList<>();
        List<ProductFeatureInfo.KeyBenefitArea> keyBenifitList = productCatalog
                .getProductFeaturesInfo().getData().getKeyBenefitArea();
        if (keyBenifitList == null)
            return;
        int size = keyBenifitList.size();
        for (int i = 0; i < size; i++) {
            HighlightGroup actualGroup = new HighlightGroup();
            ProductFeatureInfo.KeyBenefitArea actualBenfit = keyBenifitList.get(i);
            actualGroup.headerText = actualBenfit.getKeyBenefitAreaName();
            List<ProductFeatureInfo.Feature> featureList = actualBenfit.getFeature();
            int featureSize = featureList.size();
            ArrayList<String> featureDescrptions = new ArrayList<>();
            for (int i1 = 0; i1 < featureSize; i1++) {
                featureDescrptions.add(featureList.get(i1).getFeatureLongDescription());
            }
            actualGroup.featureDescriptions = featureDescrptions;
            highlightGroups.add(actualGroup);
        }

        if (highlightGroups != null) {
            if (highlightGroups.size() <= 0) {
                return;
            }
        }
        if (isTablet) {
            addHighlightsTwoColumns(highlightGroups);
        } else {
            addHighlightsSingleColumn(highlightGroups);
        }
    }

    /**
     * This method will clean product data
     */
    private void clearProductData() {
        // Called from onDestroyView. Setting product to null also stops trackPageView from
        // reporting until populateProduct runs again.
        product = null;
        familyName = null;
        descriptor = null;
        faqLabel = null;
        productUrl = null;
        supportUrl = null;
        reviewLabel = null;
        productPath = null;
        aboutLabel = null;
        overviewText = null;
        reviewCountText = null;
        sharingData = null;
        sharingDataMap = null;
        reviewsUrl = null;
        manualUrl = null;
    }

    // Opens the URL with an ACTION_VIEW intent; startActivity throws ActivityNotFoundException
    // when no installed app can handle it.
    private void openUrl(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        startActivity(browserIntent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Splits the rows between two columns using a running position. The total counts one header
    // plus its features for at most the first three groups. Rows numbered up to half that total go
    // to the first column, the rest up to the total go to the second, and rows beyond the total
    // are not added.
    private void addHighlightsTwoColumns(ArrayList<HighlightGroup> highlightGroups) {
        int totalDataItems = 0;
        int numberOfHeaders = 3;
        for (int i = 0; i < numberOfHeaders; i++) {
            if (i < highlightGroups.size()) {
                totalDataItems += 1 + highlightGroups.get(i).featureDescriptions.size();
            }
        }
        // Example: groups with 3, 2 and 4 features give 4 + 3 + 5 = 12 rows and a breakPoint of 6.
        // Positions 1 to 6 (the first group, then the second header and its first feature) fill
        // the first column, and 7 to 12 fill the second.
        int breakPoint = totalDataItems / 2;
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This local variable shadows the page-position field; it numbers the rows from 1 in
        // display order, headers included.
        int position = 1;
        View row;
        for (int i = 0; i < highlightGroups.size(); i++) {
            row = inflater.inflate(
                    R.layout.com_pace_product_catalog_hightlights, null);
            TextView headerview = (TextView) row
                    .findViewById(R.id.tvHighLightHeader);
            headerview.setTypeface(boldFont);
            headerview.setText(highlightGroups.get(i).headerText);
            if (position <= breakPoint) {
                highlightsFirstColumn.addView(row);
            } else {
                if (position <= totalDataItems) {
                    highlightsSecondColumn.addView(row);
                }
            }
            position++;
            // Feature rows continue the same numbering, so a group can start in one column and end
            // in the other.
            for (int j = 0; j < highlightGroups.get(i).featureDescriptions.size(); j++) {
                View featureItem = inflater.inflate(
                        R.layout.high_lighted_adapter, null);
                String description = highlightGroups.get(i).featureDescriptions
                        .get(j).toString();
                TextView descview = (TextView) featureItem.findViewById(R.id.tvhighLightedTextDescription);
                descview.setTypeface(lightFont);
                descview.setText(description);
                if (position <= breakPoint) {
                    highlightsFirstColumn.addView(featureItem);
                } else {
                    if (position <= totalDataItems) {
                        highlightsSecondColumn.addView(featureItem);
                    }
                }
                position++;
            }
        }
    }

    // Renders only the first three groups, each header followed by its feature descriptions, all
    // in the first column.
    private void addHighlightsSingleColumn(ArrayList<HighlightGroup> highlightGroups) {
        int numberOfHeaders = 3;
        View row;
        for (int i = 0; i < numberOfHeaders; i++) {
            if (i < highlightGroups.size()) {
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(
                        R.layout.com_pace_product_catalog_hightlights, null);
                TextView headerview = (TextView) row
                        .findViewById(R.id.tvHighLightHeader);
                headerview.setTypeface(regularFont);
                headerview.setText(highlightGroups.get(i).headerText);
                highlightsFirstColumn.addView(row);
                for (int j = 0; j < highlightGroups.get(i).featureDescriptions.size(); j++) {
                    View featureItem = inflater.inflate(
                            R.layout.high_lighted_adapter, null);
                    String description = highlightGroups.get(i).featureDescriptions
                            .get(j).toString();
                    TextView descview = (TextView) featureItem
                            .findViewById(R.id.tvhighLightedTextDescription);
                    descview.setTypeface(lightFont);
                    descview.setText(description);
                    highlightsFirstColumn.addView(featureItem);
                }
            }
        }
    }

    // Tablet layout for up to five cards chosen by index: 0 and 4 use style one, 1 and 3 style
    // two, and 2 style three, which has its own image size resources. A card without an image is
    // skipped, and the cards after it keep their index-based style.
    private void addFeatureStyles(ArrayList<FeatureCard> cards) {
        View featureView = null;
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // An empty or null list adds nothing and leaves the blue background in its current state.
        if (cards == null || cards.size() <= 0) {
            return;
        }
        for (int i = 0; i < cards.size(); i++) {
            if(i<5) {
                switch (i) {
                    case 0:
                        if (cards.get(i).imageUrl == null) {
                            break;
                        }
                        featureView = inflater.inflate(
                                R.layout.com_pace_product_catalog_style_one, null);
                        TextView textViewTitile = (TextView) featureView
                                .findViewById(R.id.tvProductFeature);
                        textViewTitile.setTypeface(lightFont);
                        textViewTitile.setText(cards.get(i).title.toString());
                        TextView textViewDescription = (TextView) featureView
                                .findViewById(R.id.tvProductFeatureDescription);
                        textViewDescription.setTypeface(lightFont);
                        textViewDescription.setText(cards.get(i).description.toString());
                        VolleyImageView imageViewStyleone = (VolleyImageView) featureView
                                .findViewById(R.id.ivStyleOneImage);
                        ProgressBar progressBar = (ProgressBar) featureView
                                .findViewById(R.id.pbStyleOneImage);

                        // Sized image URL: a width resource of 500 and a height resource of 300
                        // give the card's image URL plus "?wid=500&hei=300".
                        String imageUrl = (cards.get(i).imageUrl + "?wid="
                                + getActivity().getResources().getInteger(
                                R.integer.productCatelogStyleImageWidth)
                                + "&hei="
                                + getActivity().getResources().getInteger(
                                R.integer.productCatelogStyleImageHeight));
                        imageViewStyleone.setTag(progressBar);
                        imageViewStyleone.setImageUrl(imageUrl,
                                VolleyController.getImageLoader());
                        break;
                    case 1:
                        if (cards.get(i).imageUrl == null) {
                            break;
                        }
                        featureView = inflater.inflate(
                                R.layout.com_pace_product_catalog_style_two, null);
                        TextView textViewHeader2 = (TextView) featureView
                                .findViewById(R.id.tvStyleTwoHeader);
                        textViewHeader2.setText(cards.get(i).title.toString());
                        textViewHeader2.setTypeface(lightFont);
                        TextView textViewDescription2 = (TextView) featureView
                                .findViewById(R.id.ivStyleTwoDescription);
                        textViewDescription2.setText(cards.get(i).description
                                .toString());
                        textViewDescription2.setTypeface(lightFont);
                        VolleyImageView imageViewStyletwo = (VolleyImageView) featureView
                                .findViewById(R.id.ivStleTwo);
                        ProgressBar progressBar1 = (ProgressBar) featureView
                                .findViewById(R.id.pbStleTwo);

                        String imageUrl1 = (cards.get(i).imageUrl + "?wid="
                                + getActivity().getResources().getInteger(
                                R.integer.productCatelogStyleImageWidth)
                                + "&hei="
                                + getActivity().getResources().getInteger(
                                R.integer.productCatelogStyleImageHeight));

                        imageViewStyletwo.setTag(progressBar1);
                        imageViewStyletwo.setImageUrl(imageUrl1,
                                VolleyController.getImageLoader());
                        break;

                    case 2:
                        if (cards.get(i).imageUrl == null) {
                            break;
                        }
                        featureView = inflater.inflate(
                                R.layout.com_pace_product_catalog_style_three, null);
                        TextView textViewHeader3 = (TextView) featureView
                                .findViewById(R.id.styleThreeTextViewHeader);
                        textViewHeader3.setText(cards.get(i).title.toString());
                        textViewHeader3.setTypeface(lightFont);
                        TextView textViewDescription3 = (TextView) featureView
                                .findViewById(R.id.styleThreeTextViewDiscription);
                        textViewDescription3
                                .setText(cards.get(i).description.toString());
                        textViewDescription3.setTypeface(lightFont);
                        VolleyImageView imageViewStylethree = (VolleyImageView) featureView
                                .findViewById(R.id.styleThreeImageView);

                        ProgressBar progressBar2 = (ProgressBar) featureView
                                .findViewById(R.id.pbStleThree);
                        String imageUrl2 = (cards.get(i).imageUrl + "?wid="
                                + getActivity().getResources().getInteger(
                                R.integer.productCatelogStyleImageWidthThree)
                                + "&hei="
                                + getActivity().getResources().getInteger(
                                R.integer.productCatelogStyleImageHeightThree));
                        imageViewStylethree.setTag(progressBar2);
                        imageViewStylethree.setImageUrl(imageUrl2,
                                VolleyController.getImageLoader());
                        break;
                    case 3:
                        if (cards.get(i).imageUrl == null) {
                            break;
                        }
                        featureView = inflater.inflate(
                                R.layout.com_pace_product_catalog_style_two, null);
                        TextView textViewHeader4 = (TextView) featureView
                                .findViewById(R.id.tvStyleTwoHeader);
                        textViewHeader4.setText(cards.get(i).title.toString());
                        textViewHeader4.setTypeface(lightFont);
                        TextView textViewDescription4 = (TextView) featureView
                                .findViewById(R.id.ivStyleTwoDescription);
                        textViewDescription4.setText(cards.get(i).description
                                .toString());
                        textViewDescription4.setTypeface(lightFont);
                        VolleyImageView imageViewStylethree4 = (VolleyImageView) featureView
                                .findViewById(R.id.ivStleTwo);

                        ProgressBar progressBar3 = (ProgressBar) featureView
                                .findViewById(R.id.pbStleTwo);
                        String imageUrl4 = (cards.get(i).imageUrl
                                + "?wid="
                                + getActivity()
                                .getResources()
                                .getInteger(
                                        R.integer.productCatelogStyleImageWidth)
                                + "&hei="
                                + getActivity()
                                .getResources()
                                .getInteger(
                                        R.integer.productCatelogStyleImageHeight));

                        imageViewStylethree4.setTag(progressBar3);
                        imageViewStylethree4.setImageUrl(imageUrl4,
                                VolleyController.getImageLoader());
                        break;
                    case 4:
                        if (cards.get(i).imageUrl == null) {
                            break;
                        }
                        featureView = inflater.inflate(
                                R.layout.com_pace_product_catalog_style_one, null);
                        TextView textViewTitile5 = (TextView) featureView
                                .findViewById(R.id.tvProductFeature);
                        textViewTitile5.setTypeface(lightFont);
                        textViewTitile5.setText(cards.get(i).title.toString());
                        TextView textViewDescription5 = (TextView) featureView
                                .findViewById(R.id.tvProductFeatureDescription);
                        textViewDescription5.setTypeface(lightFont);
                        textViewDescription5.setText(cards.get(i).description
                                .toString());
                        VolleyImageView imageViewStyleone5 = (VolleyImageView) featureView
                                .findViewById(R.id.ivStyleOneImage);
                        ProgressBar progressBar5 = (ProgressBar) featureView
                                .findViewById(R.id.pbStyleOneImage);

                        String imageUrl5 = (cards.get(i).imageUrl
                                + "?wid="
                                + getActivity()
                                .getResources()
                                .getInteger(
                                        R.integer.productCatelogStyleImageWidth)
                                + "&hei="
                                + getActivity()
                                .getResources()
                                .getInteger(
                                        R.integer.productCatelogStyleImageHeight));
                        imageViewStyleone5.setTag(progressBar5);
                        imageViewStyleone5.setImageUrl(imageUrl5,
                                VolleyController.getImageLoader());
                        break;
                }
                // Only cards with an image reach this point, and featureView is then the view just
                // inflated for this index. Each card gets a 50 px top margin, and the blue
                // background appears with the first card added.
                if (cards.get(i).imageUrl != null) {
                    LinearLayout.LayoutParams param;
                    param = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    param.setMargins(0, 50, 0, 0);
                    featureView.setLayoutParams(param);
                    featureContainer.addView(featureView);
                    blueBackground.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // Phone layout: every card with an image uses the same style_one_phone row, in card order, and
    // its image URL is used without size parameters.
    private void addPhoneFeatures(ArrayList<FeatureCard> cards) {
        View featureView;
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        if (cards == null || cards.size() <= 0) {
            return;
        }
        for (int i = 0; i < cards.size(); i++) {
            String imageUrl = cards.get(i).imageUrl;
            if (imageUrl == null) {
                continue;
            }
            featureView = inflater.inflate(
                    R.layout.com_pace_product_catalog_style_one_phone, null);
            TextView styleThreeTextViewHeader = (TextView) featureView
                    .findViewById(R.id.styleThreeTextViewHeader);
            styleThreeTextViewHeader.setText(cards.get(i).title.toString());
            styleThreeTextViewHeader.setTypeface(lightFont);
            TextView styleThreeTextViewDiscription = (TextView) featureView
                    .findViewById(R.id.styleThreeTextViewDiscription);
            styleThreeTextViewDiscription.
                    setText(cards.get(i).description.toString());
            styleThreeTextViewDiscription.setTypeface(lightFont);
            VolleyImageView styleThreeImageView = (VolleyImageView) featureView
                    .findViewById(R.id.styleThreeImageView);
            ProgressBar progressBarStyleThreeImage = (ProgressBar) featureView
                    .findViewById(R.id.pbStleThree);
            styleThreeImageView.setTag(progressBarStyleThreeImage);
            styleThreeImageView
                    .setImageUrl(imageUrl, VolleyController.getImageLoader());
            featureContainer.addView(featureView);
            blueBackground.setVisibility(View.VISIBLE);
        }
    }

    // Scrolling more than scrollThreshold pixels hides both arrows and the page indicator, and
    // scrolling back within it shows them again. Example: with a threshold of 240, y = 300 hides
    // them and y = 100 shows them.
    @Override
    public void onScrollChanged(ObservableScrollView obsScrollView, int x, int y,
                                int oldx, int oldy) {
        if (y > scrollThreshold) {
            // The arrows are only switched from VISIBLE to GONE and back, so an arrow in any other
            // visibility state is left alone; the indicator is set every time.
            if (rightArrow.getVisibility() == View.VISIBLE) {
                rightArrow.setVisibility(View.GONE);
            }
            if (leftArrow.getVisibility() == View.VISIBLE) {
                leftArrow.setVisibility(View.GONE);
            }
            pageIndicator.setVisibility(View.GONE);
        } else {
            if (rightArrow.getVisibility() == View.GONE) {
                rightArrow.setVisibility(View.VISIBLE);
            }
            if (leftArrow.getVisibility() == View.GONE) {
                leftArrow.setVisibility(View.VISIBLE);
            }
            pageIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * this method will test whether this view is visible or not. If it is
     * visible it will track data view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only a true hint changes the flag. A false hint leaves isVisibleToUser true, so later
        // calls to populateProduct still report the page.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            trackPageView();
        }
    }

    // Example: the CTN "AB1234/00" is reported as the page "product:ab1234_00". Lower-casing uses
    // Locale.ENGLISH, so the result does not depend on the device language.
    private void trackPageView() {
        if (isDataLoaded && isVisibleToUser && product != null) {
            familyKey = familyKey.replace(" ", "_");
            String track = product.getCtn().toLowerCase(Locale.ENGLISH).replace("/", "_");
            ((PicassoApplication) getActivity().getApplication())
                    .getAdbMobile().trackPage(
                    "product:" + track);
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing runs after the superclass call, and any exception from it is printed and
        // swallowed so the view teardown continues.
        super.onDestroyView();
        try {
            clearProductData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshUI() {
        // Overrides the base-class hook. It hides the page spinner if the views were bound, then
        // populates everything; when onActivityCreated returned early, the null views make
        // populateProduct stop at its first step inside its catch.
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
        populateProduct();
    }

    /**
     * Shows the thumbnails of the product's help videos (mp4 assets), up to three.
     */

    private void loadHelpVideos() {
        // Rebuilds videoAssets on every call by keeping assets whose extension equals "mp4",
        // ignoring case. A null extension or a null link in the asset chain throws a
        // NullPointerException that populateProduct catches.
        videoAssets = new ArrayList<>();
        assetsInfo = productCatalog.getProductAssetsInfo();
        for (ProductAssetsData assetData : assetsInfo.getData().getAssets().getAsset())
        {
            if(assetData.getExtension().equalsIgnoreCase("mp4"))
            {
                videoAssets.add(assetData);
            }
        }
        if(videoAssets !=null) {
            // Three or fewer videos hide the see-all link, because the fixed slots already hold
            // them all.
            if (videoAssets.size() <= 3) {
                TextView tvSeeAllVideos = (TextView) getView().findViewById(R.id.tvSeeAllVideos);
                tvSeeAllVideos.setVisibility(View.GONE);
            }
            // The container and layout become visible only when at least one video exists.
            if(videoAssets.size()>0) {
                helpVideosContainer.setVisibility(View.VISIBLE);
                helpVideosLayout.setVisibility(View.VISIBLE);
                if (videoAssets.size() == 1)
                {
                    // Thumbnail URL: a fixed image-host prefix, the asset's last path segment with
                    // its leading slash, the help-video size resources, and fixed crop parameters.
                    // Example: the asset "a/b/clip1" contributes "/clip1".
                    String videoUrl1 = "http://images.vendor.example/is/image/VendorConsumer//"
                            + videoAssets.get(0).getAsset().substring(videoAssets.get(0).getAsset().lastIndexOf("/"))
                            + "?wid="
                            + getResources().getInteger(R.integer.productHelpVideoImageWidth)
                            + "&hei="
                            + getResources().getInteger(R.integer.productHelpVideoImageHeight)
                            + "&fit=crop,1&$jpglarge$";
                    videoImageFirst.setImageUrl(videoUrl1, VolleyController.getImageLoader());
                    videoImageFirst.setOnClickListener(this);
                    videoLoaderFirst.setTag(videoAssets.get(0).getAsset());
                    // With one video, the second and third slots are hidden along with their
                    // spinners and play icons.
                    videoImageSecond.setVisibility(View.GONE);
                    videoLoaderSecond.setVisibility(View.GONE);
                    playIconSecond.setVisibility(View.GONE);
                    videoImageThird.setVisibility(View.GONE);
                    videoLoaderThird.setVisibility(View.GONE);
                    playIconThird.setVisibility(View.GONE);

                } else if (videoAssets.size() == 2) {
                    // With two videos, the first two slots are filled in the same way and only the
                    // third slot is hidden.
                    String videoUrl1 = "http://images.vendor.example/is/image/VendorConsumer//"
                            + videoAssets.get(0).getAsset().substring(videoAssets.get(0).getAsset().lastIndexOf("/"))
                            + "?wid="
                            + getResources().getInteger(R.integer.productHelpVideoImageWidth)
                            + "&hei="
                            + getResources().getInteger(R.integer.productHelpVideoImageHeight)
                            + "&fit=crop,1&$jpglarge$";
                    videoImageFirst.setImageUrl(videoUrl1, VolleyController.getImageLoader());
                    videoImageFirst.setOnClickListener(this);
                    videoLoaderFirst.setTag(videoAssets.get(0).getAsset());

                    String videoUrl2 = "http://images.vendor.example/is/image/VendorConsumer//"
                            + videoAssets.get(1).getAsset().substring(videoAssets.get(1).getAsset().lastIndexOf("/"))
                            + "?wid="
                            + getResources().getInteger(R.integer.productHelpVideoImageWidth)
                            + "&hei="
                            + getResources().getInteger(R.integer.productHelpVideoImageHeight)
                            + "&fit=crop,1&$jpglarge$";
                    videoImageSecond.setImageUrl(videoUrl2, VolleyController.getImageLoader());
                    videoImageSecond.setOnClickListener(this);
                    videoLoaderSecond.setTag(videoAssets.get(1).getAsset());
                    videoImageThird.setVisibility(View.GONE);
                    videoLoaderThird.setVisibility(View.GONE);
                    playIconThird.setVisibility(View.GONE);

                } else {
                    // Three or more videos fill all three slots with the first three assets.
                    String videoUrl1 = "http://images.vendor.example/is/image/VendorConsumer//"
                            + videoAssets.get(0).getAsset().substring(videoAssets.get(0).getAsset().lastIndexOf("/"))
                            + "?wid="
                            + getResources().getInteger(R.integer.productHelpVideoImageWidth)
                            + "&hei="
                            + getResources().getInteger(R.integer.productHelpVideoImageHeight)
                            + "&fit=crop,1&$jpglarge$";
                    videoImageFirst.setImageUrl(videoUrl1, VolleyController.getImageLoader());
                    videoImageFirst.setOnClickListener(this);
                    videoLoaderFirst.setTag(videoAssets.get(0).getAsset());

                    String videoUrl2 = "http://images.vendor.example/is/image/VendorConsumer//"
                            + videoAssets.get(1).getAsset().substring(videoAssets.get(1).getAsset().lastIndexOf("/"))
                            + "?wid="
                            + getResources().getInteger(R.integer.productHelpVideoImageWidth)
                            + "&hei="
                            + getResources().getInteger(R.integer.productHelpVideoImageHeight)
                            + "&fit=crop,1&$jpglarge$";
                    videoImageSecond.setImageUrl(videoUrl2, VolleyController.getImageLoader());
                    videoImageSecond.setOnClickListener(this);
                    videoLoaderSecond.setTag(videoAssets.get(1).getAsset());

                    String videoUrl3 = "http://images.vendor.example/is/image/VendorConsumer//"
                            + videoAssets.get(2).getAsset().substring(videoAssets.get(2).getAsset().lastIndexOf("/"))
                            + "?wid="
                            + getResources().getInteger(R.integer.productHelpVideoImageWidth)
                            + "&hei="
                            + getResources().getInteger(R.integer.productHelpVideoImageHeight)
                            + "&fit=crop,1&$jpglarge$";
                    videoImageThird.setImageUrl(videoUrl3, VolleyController.getImageLoader());
                    videoImageThird.setOnClickListener(this);
                    videoLoaderThird.setTag(videoAssets.get(2).getAsset());

                }
            } else{
                // With no videos only the inner layout is hidden.
                helpVideosLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Shows the help videos beyond the first three.
     */

    private void showAllVideos() {
        // Reads the device size again rather than using isTablet. Both branches hide the see-all
        // link first, so the extra rows are appended at most once from that link.
        int deviceSize = getResources().getInteger(R.integer.deviceSize);
        if ((deviceSize == 600)
                || (deviceSize == 720)) {
            seeAllVideosView.setVisibility(View.GONE);
            View row;
            // Tablet rows go into the llVideoContainer layout with 40 px of left padding; phone
            // rows, below, go into the expansion layout with 40 px of top padding after it is made
            // visible.
            LinearLayout llVideosContainer = (LinearLayout) getView()
                    .findViewById(R.id.llVideoContainer);
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (videoAssets != null) {
                for (int i = 3; i < videoAssets.size(); i++) {
                    row = inflater.inflate(
                            R.layout.com_pace_product_help_videos_expansion, null);
                    row.setPadding(40, 0, 0, 0);
                    // The thumbnail URL follows the same rule as the fixed slots in
                    // loadHelpVideos, keeping the asset's last segment with its slash.
                    String videoUrlFour = "http://images.vendor.example/is/image/VendorConsumer//"
                            + videoAssets.get(i).getAsset().substring(videoAssets.get(i).getAsset().lastIndexOf("/"))
                            + "?wid="
                            + getResources().getInteger(R.integer.productHelpVideoImageWidth)
                            + "&hei="
                            + getResources().getInteger(R.integer.productHelpVideoImageHeight)
                            + "&fit=crop,1&$jpglarge$";
                    tabletExpansionVideoView = (VolleyImageViewUpdated) row
                            .findViewById(R.id.vivProductVideoHelpExpansion);
                    tabletExpansionVideoView.setImageUrl(videoUrlFour,
                            VolleyController.getImageLoader());
                    ProgressBar videoLoaderFour = (ProgressBar) row
                            .findViewById(R.id.pbHelp_video_loader_expansion);
                    videoLoaderFour.setTag(videoAssets.get(i).getAsset());

                    // Same tag chain as the fixed slots, from thumbnail to progress bar to asset
                    // path, which the row's own click listener reads back.
                    tabletExpansionVideoView.setTag(videoLoaderFour);

                    tabletExpansionVideoView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            ProgressBar progressBar = (ProgressBar) view.getTag();
                            String assetString = (String) progressBar.getTag();
                            playVideoUrl(assetString);
                        }
                    });
                    llVideosContainer.addView(row);
                }
            }
        } else {
            seeAllVideosView.setVisibility(View.GONE);
            // On phones the expansion layout is hidden until this point.
            helpVideosExpansionLayout.setVisibility(View.VISIBLE);
            View row;

            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (videoAssets != null) {
                for (int i = 3; i < videoAssets.size(); i++) {
                    row = inflater.inflate(
                            R.layout.com_pace_product_help_videos_expansion, null);
                    row.setPadding(0, 40, 0, 0);
                    String videoUrlFour = "http://images.vendor.example/is/image/VendorConsumer//"
                            + videoAssets.get(i).getAsset().substring(videoAssets.get(i).getAsset().lastIndexOf("/"))
                            + "?wid="
                            + getResources().getInteger(R.integer.productHelpVideoImageWidth)
                            + "&hei="
                            + getResources().getInteger(R.integer.productHelpVideoImageHeight)
                            + "&fit=crop,1&$jpglarge$";
                    phoneExpansionVideoView = (VolleyImageViewUpdated) row
                            .findViewById(R.id.vivProductVideoHelpExpansion);
                    phoneExpansionVideoView.setImageUrl(videoUrlFour,
                            VolleyController.getImageLoader());
                    ProgressBar videoLoaderFour = (ProgressBar) row
                            .findViewById(R.id.pbHelp_video_loader_expansion);
                    // The asset path is stored on the row's progress bar, and the thumbnail's tag
                    // points to that bar, so the click listener needs no index.
                    videoLoaderFour.setTag(videoAssets.get(i).getAsset());
                    phoneExpansionVideoView.setTag(videoLoaderFour);

                    phoneExpansionVideoView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            ProgressBar progressBar = (ProgressBar) view.getTag();
                            String assetString = (String) progressBar.getTag();
                            playVideoUrl(assetString);
                        }
                    });
                    helpVideosExpansionLayout.addView(row);
                }
            }
        }
    }

    // Follows the tag chain from a thumbnail to its progress bar to the asset path, builds the
    // play URL from the path's last segment and sends a video action before playback starts.
    // Example: the asset "a/b/clip1" plays the content-host URL ending in "/clip1.mp4".
    private void playVideoFromView(View assetView) {
        if (assetView != null) {
            ProgressBar videoLoader = (ProgressBar) assetView.getTag();
            String assetString = (String) videoLoader.getTag();
            String playUrl = "http://images.vendor.example/is/content/VendorConsumer/videos/"
                    + assetString.substring(assetString.lastIndexOf("/"))
                    + ".mp4";
            ((PicassoApplication) getActivity().getApplication()).
                    getAdbMobile().
                    trackAction("video",
                            "url", playUrl);
            // Uses the weak activity reference from onCreateView, which yields null once the
            // activity has been garbage-collected.
            PicassoUtility.startMediaPlayer(contextRef.get(), playUrl);
        }
    }

    // Same URL rule and video tracking as playVideoFromView, but it takes the asset path directly;
    // the expansion rows call it from their own listeners.
    private void playVideoUrl(String assetUrl) {
        String playUrl = "http://images.vendor.example/is/content/VendorConsumer/videos/"
                +assetUrl.substring(assetUrl.lastIndexOf("/"))
                +".mp4";
        ((PicassoApplication) getActivity().getApplication()).
                getAdbMobile().
                trackAction("video", "url", playUrl);
        PicassoUtility.startMediaPlayer(contextRef.get(), playUrl);
    }
}
