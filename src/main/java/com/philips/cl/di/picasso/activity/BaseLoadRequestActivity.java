/*
 * Drives the app's start-up load as a chain of Volley requests in which each step's result starts
 * the next. The asset list is fetched first, an optional version check may prompt for an update, a
 * redirection feed rewrites the stored endpoint URLs, and the asset list is fetched again as the
 * refresh pass. The refresh pass loads beard styles (starting their image downloads one service
 * run at a time) and shave tutorials, then fires articles, product catalog, style advice and bits
 * of wisdom; articles lead on to shave tips, the score matrix, the special-issues questionnaire
 * and then the introduction, consent and home screens. Most fetches fall back, when offline or on
 * error, to a saved file or the Volley cache and then to JSON bundled with the app. Parsed results
 * go onto the PicassoApplication object and onto singletons that later screens read, and steps
 * share state through fields such as assets, beardStyleIndex and the static isPaused flag.
 */
package com.philips.cl.di.picasso.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.adobe.mobile.Config;
import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.philips.cdp.prodreg.listener.RegisteredProductsListener;
import com.philips.cdp.prodreg.register.ProdRegHelper;
import com.philips.cdp.prodreg.register.RegisteredProduct;
import com.philips.cl.di.beardrenderer.util.RenderingImageEnum;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.fragments.styleadvice.algorithm.StyleAdviceModel;
import com.philips.cl.di.figaro.utils.ApptentiveUtils;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.consent.fragments.ConsentPageCloseCallback;
import com.philips.cl.di.picasso.fragments.CheckAppVersionFragment;
import com.philips.cl.di.picasso.fragments.ExploreScreenFragment;
import com.philips.cl.di.picasso.http.RequestManager;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.model.AllShaveInfo;
import com.philips.cl.di.picasso.model.AllStyleInfo;
import com.philips.cl.di.picasso.model.AppVersionCheck;
import com.philips.cl.di.picasso.model.Article;
import com.philips.cl.di.picasso.model.Asset;
import com.philips.cl.di.picasso.model.AssetModel;
import com.philips.cl.di.picasso.model.BeardModel;
import com.philips.cl.di.picasso.model.BeardStyle;
import com.philips.cl.di.picasso.model.BitOfWisdom;
import com.philips.cl.di.picasso.model.ConfigurationType;
import com.philips.cl.di.picasso.model.ProductCtnModel;
import com.philips.cl.di.picasso.model.RedirectJsonContent;
import com.philips.cl.di.picasso.model.RedirectJsonModel;
import com.philips.cl.di.picasso.model.ShaveTutorialPreviewModel;
import com.philips.cl.di.picasso.model.ShavingTutorialModel;
import com.philips.cl.di.picasso.model.ShavingTutorialResult;
import com.philips.cl.di.picasso.model.ShavingTutorialStep;
import com.philips.cl.di.picasso.model.ShavingTutorialsBeardStyle;
import com.philips.cl.di.picasso.model.Step;
import com.philips.cl.di.picasso.model.StylePreviewModel;
import com.philips.cl.di.picasso.model.StylePreviewModelStep;
import com.philips.cl.di.picasso.shavingadvice.model.ArticleItem;
import com.philips.cl.di.picasso.shavingadvice.model.ShavingAdviceArticleModel;
import com.philips.cl.di.picasso.shavingadvice.model.SpecialIssuesAnswer;
import com.philips.cl.di.picasso.shavingadvice.model.SpecialIssuesQuestion;
import com.philips.cl.di.picasso.shavingadvice.model.TipItem;
import com.philips.cl.di.picasso.utils.ArticleHelper;
import com.philips.cl.di.picasso.utils.FileUtil;
import com.philips.cl.di.picasso.utils.NetworkUtils;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.picasso.utils.RecommendedStack;
import com.philips.platform.appinfra.AppInfraInterface;
import com.philips.platform.appinfra.consentmanager.FetchConsentCallback;
import com.philips.platform.pif.chi.ConsentError;
import com.philips.platform.pif.chi.datamodel.ConsentDefinitionStatus;
import com.philips.platform.pif.chi.datamodel.ConsentStates;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for all activity which handled main view of application. Handling of Static data i.e. loading data from
 * server for Styles, Shave info, Article information, etc is handled here. At the end
 * {@link ExploreScreenFragment} fragment is added to
 * main activity.
 */
public class BaseLoadRequestActivity extends FragmentStackActivity {

    /**
     * Holds the parsed feeds for the rest of the app. Steps that run from callbacks call
     * checkInstance first, which fills this from the application context if it is null.
     */
    protected PicassoApplication application;

    /**
     * Name of the saved questionnaire file in the files directory; loadSpecialIssuesLocally reads
     * it before falling back to the bundled questionnaire.
     */
    public static final String SPECIALSSUES_QUESTIONS_FILE_NAME = "SpecialssuesQuestions.json";

    /**
     * Set to true as soon as processArticles runs, whether the articles came from the network, the
     * saved file or the bundled JSON, and before they are parsed.
     */
    protected boolean articleDownloaded;

    /** The m handler. */
    protected Handler mHandler;

    /**
     * Request code used to start the introduction screen, so its result can be told apart when it
     * comes back.
     */
    protected static final int INTRODUCTION_REQUEST = 889;

    /**
     * Request code used to start the consent screen, so its result can be told apart when it comes
     * back.
     */
    protected static final int CONSENT_REQUEST = 890;

    /**
     * Position in the beard-style list of the next style to download. downloadNextBeardStyle reads
     * it and increments it on every call, and once it is past the last style that method sends the
     * finished broadcast instead of starting a download.
     */
    private int beardStyleIndex = 0;

    /**
     * Asset list from the first, non-refresh pass. The version check and the update prompt's close
     * handler pass it on to processAssetForRedirection once the check is over.
     */
    private List<Asset> assets = null;


    /** The Constant ARTICLE_FILE_NAME. */
    public static final String ARTICLE_FILE_NAME = "article.json";

    /** The Constant BEARD_STYLE_FILE_NAME. */
    public static final String BEARD_STYLE_FILE_NAME = "beardStyle.json";

    /** The Constant ASSET_FILE_NAME. */
    public static final String ASSET_FILE_NAME = "asset.json";

    private StringRequest productCatalogRequest;

    private StringRequest checkVersionRequest;

    /**
     * Action of the system broadcast that BeardAssetsReceiver is registered for; each one received
     * moves the download on to the next style.
     */
    public static final String BEARD_ASSETS_DOWNLOAD_COMPLETE_RECEIVER = "com.philips.cl.di.picasso.intent.action.BEARD_ASSETS_DOWNLOAD_COMPLETE_RECEIVER";

    /**
     * Action of the local broadcast sent once no style is left to download.
     */
    public static final String BEARD_DRAWABLE_DOWNLOADED = "beard_drawable_downloaded";

    private BeardAssetsReceiver beardAssetsReceiver;

    /**
     * Handles of issued requests, kept so cancelPendingRequests can cancel some of them. Requests
     * for assets, redirection and beard styles are all stored in assetRequest, so each new one
     * replaces the previous handle.
     */
    private StringRequest assetRequest, articlesRequest, beardStylesRequest, shaveDetailsRequest, bitsOfWisdomRequest, styleAdviceRequest,
            shaveAdviceTipsRequest, shaveScoreMatrixRequest;

    /**
     * Set once the first pass finds a TYPE_10 asset. The version check then decides when
     * redirection starts, instead of processAssetsJson starting it directly.
     */
    private boolean hasVersionAsset = false;

    /**
     * Charset passed to every read of bundled JSON in this class.
     */
    private final String encoding = "UTF-8";

    /**
     * Set by the introduction timer when it launches the screen, so a later loadIntroduction call
     * goes to the consent step instead of scheduling a second introduction.
     */
    boolean introductionStarted = false;

    /**
     * Static, so every instance shares one value. The start-up timers hold their screens while it
     * is true; onStart and onResume clear it and onPause sets it.
     */
    static boolean isPaused;

    /**
     * A Broadcast Reciever called when the beard style drawable has finished
     * downloading.
     */
    public class BeardAssetsReceiver extends BroadcastReceiver {

        /**
         * Method called when the beard style drawable has finished
         * downloading; starts the download of the next beard style.
         */
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Each completion broadcast starts the next style's download, so downloads run one at
            // a time in list order.
            downloadNextBeardStyle();

        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting is turned on only after the click-stream consent check below succeeds;
        // onResume repeats the check.
        initCrashReporting();
        application = (PicassoApplication) getApplication();
        mHandler = new Handler();
        beardAssetsReceiver = new BeardAssetsReceiver();

        IntentFilter beardfileIntentFilter = new IntentFilter(BEARD_ASSETS_DOWNLOAD_COMPLETE_RECEIVER);
        beardfileIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // The receiver stays registered until onDestroy unregisters it.
        registerReceiver(beardAssetsReceiver, beardfileIntentFilter);
        Handler handler = new Handler();
        // The first pass starts after a 500 ms delay on a Handler of its own rather than mHandler,
        // so onDestroy's removal of mHandler callbacks does not cancel it. The argument false
        // marks the first, non-refresh pass.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestAssetsUrl(false);
            }
        }, 500);
    }

    private void initCrashReporting() {
        final PicassoApplication appContext = (PicassoApplication) getApplicationContext();
        AppInfraInterface appInfra = appContext.getAppInfra();
        // The consent state arrives asynchronously. Crashlytics is started through Fabric only
        // when the state is active; a failed lookup leaves crash reporting off.
        appInfra.getConsentManager().fetchConsentTypeState(appInfra.getTagging().getClickStreamConsentIdentifier(),
                new FetchConsentCallback() {
                    @Override
                    public void onGetConsentSuccess(ConsentDefinitionStatus consentDefinitionStatus) {
                        if(consentDefinitionStatus.getConsentState() == ConsentStates.active) {
                            Fabric.with(BaseLoadRequestActivity.this, new Crashlytics());
                        }
                    }

                    @Override
                    public void onGetConsentFailed(ConsentError error) {

                    }
                });
    }

    /**
     * <br>
     * Request assets url will call the volley webservice to get latest Asset
     * file from url provided in <code>ASSET_URL</code> string
     *
     * @return void
     */
    protected void requestAssetsUrl(final boolean flag) {
        String assetUrl = null;
        // A stored URL of a single space counts as unset and is replaced with the configured
        // ASSET_URL; the redirection step may later overwrite the stored value.
        if (PicassoUtility.getAssetUrl(this).equalsIgnoreCase(" ")) {
            PicassoUtility.setAssetUrl(this, ConfigurationType.getAssetsPath(getResources().getString(R.string.ASSET_URL)));

        }
        assetUrl = PicassoUtility.getAssetUrl(this);
        if (assetUrl != null) {
            // The current time in milliseconds is appended as a query so each call asks for a
            // fresh copy: a stored URL u becomes "u?" followed by the millisecond count.
            assetUrl += "?" + System.currentTimeMillis();
        }
        // Offline skips the request and goes straight to the saved or bundled copy; flag is
        // carried through so the same pass continues either way.
        if (NetworkUtils.isConnectedToInternet(this)) {
            assetRequest = RequestManager.getInstance().getAsset(createAssetsListener(flag), onAssetsErrorResponse(flag),
                    assetUrl);
            VolleyController.getRequestQueue().add(assetRequest);
        } else {
            loadAssetsLocally(flag);
        }
    }

    /**
     * Create an anonymous implementation of error listener for Assets.
     */
    protected Response.ErrorListener onAssetsErrorResponse(final boolean flag) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or server error takes the same local path as being offline.
                loadAssetsLocally(flag);
            }
        };
    }

    private Response.Listener<String> createAssetsListener(final boolean flag) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                // The body is saved to the files directory before parsing, so the next offline or
                // failed start can read it.
                FileUtil.writeToFilesDir(getApplicationContext(), ASSET_FILE_NAME, result);
                processAssetsJson(result, flag);

            }
        };
    }

    private void loadAssetsLocally(final boolean flag) {
        // Uses the copy saved by the last successful download and, when that is null or empty, the
        // bundled asset JSON. Both go through processAssetsJson, which has a fallback of its own.
        String articleInfo = FileUtil.readFromFilesDir(getApplicationContext(), ASSET_FILE_NAME);
        if (TextUtils.isEmpty(articleInfo)) {
            articleInfo = FileUtil.readJsonFromAssets(getApplicationContext(), getString(R.string.assetJson), encoding);
            processAssetsJson(articleInfo, flag);
        } else {
            processAssetsJson(articleInfo, flag);
        }
    }

    /**
     * <br>
     * Process assets json process the json feed which is downloaded<br>
     * <br>
     * 
     * <br>
     * Once this data is available for Assets, we proceed to call
     * RedirectionJson Api for changing the URL's<br>
     *
     * @param result
     *         the result
     * @param refresh
     *         the refresh
     * @return void
     */
    private void processAssetsJson(final String result, final boolean refresh) {
        AssetModel asset = null;
        try {
            // Parse errors are swallowed and leave asset null for the check below.
            asset = new Gson().fromJson(result, AssetModel.class);
        }catch (Exception e){
        }
        // Unparsable input, an empty body (which Gson reads as null) and one without a result fall
        // back to the bundled asset JSON.
        if (asset == null || asset.getResult() == null) {
            final String assetJson = FileUtil.readJsonFromAssets(getApplicationContext(), getString(R.string.assetJson), encoding);
            asset = new Gson().fromJson(assetJson, AssetModel.class);
        }
        // Refresh pass: publishes the model to the application and starts beard styles. Any
        // exception in these steps is swallowed and nothing further is requested from here.
        if (refresh) {
            try {
                checkInstance();
                application.setJoAssets(asset);
                requestBeardStyles();
            }catch (Exception e){}
        } else {
            // First pass: the URL of each TYPE_10 asset is sent to the version check, one check
            // per such asset, and redirection then waits for that check. With no such asset
            // redirection starts at once.
            assets = asset.getResult().getAssets();
            if (assets != null) {
                for (int i = 0; i < assets.size(); i++) {
                    if (assets.get(i).getAssetType().equalsIgnoreCase("TYPE_10")) {
                        requestCheckVersionJson(assets.get(i).getAssetURL());
                        hasVersionAsset = true;
                    }
                }
            }
            assets=asset.getResult().getAssets();
            if (!hasVersionAsset) {
                processAssetForRedirection(assets);
            }
        }
    }

    /**
     * <br>
     * Process asset for redirection.
     *
     * @param assets
     *         the assets
     * @return void
     */
    protected void processAssetForRedirection(final List<Asset> assets) {
        // The URL of the last TYPE_9 asset in the list is used for redirection; with none, or a
        // null list, the refresh pass starts without redirecting. Exceptions, such as an asset
        // with a null type, are swallowed.
        try {
            checkInstance();
            String redirectionUrl=null;
            if (assets != null) {
                for (int i = 0; i < assets.size(); i++) {
                    if (assets.get(i).getAssetType().equalsIgnoreCase("TYPE_9"))
                        redirectionUrl=assets.get(i).getAssetURL();
                }
            }
            if (redirectionUrl != null) {
                requestRedirectJson(redirectionUrl);
            } else {
                requestAssetsUrl(true);
            }
        }catch (Exception e){}
    }

    /**
     * <br>
     * Request redirect Api is used for overriding the Url's <br>
     * Main use of this Api is to read the WebService Url which is available in
     * the redirection.json and update each Url relative to each Web Api Call
     * <br>
     * For example Article Url, Beard Style Url, etc.
     *
     * @param redirectUrl            the redirect url
     * @return void
     */
    protected void requestRedirectJson(String redirectUrl) {
        // Same pattern as the asset fetch: a Volley request when online, otherwise the
        // cache-then-bundled path.
        if (NetworkUtils.isConnectedToInternet(this)) {
            assetRequest = RequestManager.getInstance().getRedirectJson(createRedirectListener(),
                    onRedirectJsonErrorResponse(redirectUrl), redirectUrl);
            VolleyController.getRequestQueue().add(assetRequest);
        } else {
            loadRedirectLocally(redirectUrl);
        }
    }

    /**
     * Create an anonymous implementation of error listener.
     */
    protected Response.ErrorListener onRedirectJsonErrorResponse(final String redirectionUrl) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors fall back to the Volley cache entry stored under the redirection URL,
                // then to the bundled redirection JSON.
                loadRedirectLocally(redirectionUrl);
            }
        };
    }

    private Response.Listener<String> createRedirectListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                processRedirectJson(result);
            }
        };
    }

    /**
     * buildType holds the redirection URL and is used here only as the cache key.
     */
    private void loadRedirectLocally(final String buildType) {
        final String cachedResponse = readCachedResponse(buildType);
        String pluginResponse;
        if (cachedResponse == null) {
            pluginResponse = FileUtil.readJsonFromAssets(getApplicationContext(), getString(R.string.redirectionJson), encoding);
            processRedirectJson(pluginResponse);
        } else {
            processRedirectJson(cachedResponse);
        }
    }

    /**
     * <br>
     * Process redirect json which is download from the server, we are reading
     * the url for each webservice and overriding it in code<br>
     * Based on the feed available in redirection json, same feed is from the
     * same feed code on server.<br>
     * <br>
     * Once this data is loaded we proceed to next step i.e. call the Beard
     * Style Web Api.<br>
     * <br>
     *
     * @param result
     *         the result
     * @return void
     */
    private void processRedirectJson(final String result) {
        RedirectJsonModel redirectModel = null ;
        try {
            // Parse errors are swallowed and leave the model null for the check below.
            redirectModel = new Gson().fromJson(result, RedirectJsonModel.class);
        }catch (Exception e){
        }
        // Unparsable input, an empty body (which Gson reads as null) and one without a content list
        // skip the redirection and go on to the refresh pass.
        if (redirectModel == null || redirectModel.getContentAPI() == null) {
            // With no usable content list the refresh pass starts here, and the block below then
            // finds nothing to apply.
            requestAssetsUrl(true);
        }
        try {
            checkInstance();
            // Nothing is stored unless the feed has an "assets" entry with a URL and a stored
            // asset URL exists; only then are the URLs rewritten and the refresh pass started.
            String oldAssetUrl = PicassoUtility.getAssetUrl(this);
            List<RedirectJsonContent> redirectJsonContentList = null ;
            if(redirectModel!=null && redirectModel.getContentAPI()!=null) {
                redirectJsonContentList = redirectModel.getContentAPI();
            }
            String newAssetUrl ;
            if (redirectJsonContentList != null) {
                newAssetUrl = null;
                // Content types are matched without regard to case, and the last "assets" entry in
                // the list wins.
                for (int i = 0; i < redirectJsonContentList.size(); i++) {
                    if (redirectJsonContentList.get(i).getContentType().equalsIgnoreCase("assets"))
                        newAssetUrl = redirectJsonContentList.get(i).getContentURL();
                }

                if (newAssetUrl != null && oldAssetUrl != null) {
                    // Each known content type sets its own stored URL and unknown types are
                    // ignored, so endpoints the feed leaves out keep their earlier values.
                    for (int i = 0; i < redirectJsonContentList.size(); i++) {
                        if (redirectJsonContentList.get(i).getContentType().equalsIgnoreCase("assets")) {
                            PicassoUtility.setAssetUrl(this, redirectJsonContentList.get(i).getContentURL());
                        } else if (redirectJsonContentList.get(i).getContentType().equalsIgnoreCase("beardStyles")) {
                            PicassoUtility.setBeardStylesUrl(this, redirectJsonContentList.get(i).getContentURL());
                        } else if (redirectJsonContentList.get(i).getContentType().equalsIgnoreCase("groomingArticles")) {
                            // Grooming-article URLs get offset 0 and limit 500 set, then the
                            // entry's tags appended, through PicassoUtility before being stored.
                            String articleUrl = PicassoUtility
                                    .setUrlOffsetLimit(redirectJsonContentList.get(i).getContentURL(), 0, 500);
                            articleUrl = PicassoUtility.appendTags(articleUrl, redirectJsonContentList.get(i).getContentTags(),
                                    this);
                            PicassoUtility.setGroomingArticlesUrl(this, articleUrl);
                        } else if (redirectJsonContentList.get(i).getContentType()
                                .equalsIgnoreCase("personalShavingTiparticles")) {
                            String articleUrl = redirectJsonContentList.get(i).getContentURL();
                            // Cuts the last four characters and appends an offset/limit suffix:
                            // "a/tips.json" becomes "a/tips.offset.(0).limit.(500).json". A URL
                            // shorter than four characters throws, and the catch below swallows
                            // it.
                            articleUrl = articleUrl.substring(0, articleUrl.length() - 4) + "offset.(0).limit.(500).json";
                            PicassoUtility.setPersonalShavingTipsUrl(this, articleUrl);
                        } else if (redirectJsonContentList.get(i).getContentType().equalsIgnoreCase("shavingQuickTips")) {
                            PicassoUtility.setShavingQuickTipsUrl(this, redirectJsonContentList.get(i).getContentURL());
                        } else if (redirectJsonContentList.get(i).getContentType().equalsIgnoreCase("interactiveManuals")) {
                            PicassoUtility.setInteractiveManualUrl(this, redirectJsonContentList.get(i).getContentURL());
                        }
                    }
                    // This second asset fetch uses the rewritten asset URL and runs as the refresh
                    // pass.
                    requestAssetsUrl(true);
                }
            }
        }catch (Exception e){}
    }

    /**
     * <br>
     * Processing of beard style Web Api will start here.<br>
     * Process beard style json post this process shave data json The raw data
     * downloaded from Web Api is converted to pojo classes and used across
     * application.
     *
     * @return void
     */
    protected void requestBeardStyles() {
        // Same single-space rule as the asset URL, with BEARD_URL as the default.
        if (PicassoUtility.getBeardStyleUrl(this).equalsIgnoreCase(" ")) {
            PicassoUtility.setBeardStylesUrl(this, ConfigurationType.getAssetsPath(getResources().getString(R.string.BEARD_URL)));

        }
        // The timestamp query forces a fresh copy, as for the assets.
        String beardUrl = PicassoUtility.getBeardStyleUrl(this) + "?" + System.currentTimeMillis();
        if (NetworkUtils.isConnectedToInternet(this)) {
            assetRequest = RequestManager.getInstance().getBeardStyles(createBeardStylesListener(), onBeardStyleErrorResponse(),
                    beardUrl);
            VolleyController.getRequestQueue().add(assetRequest);
        } else {
            loadBeardStylesLocally();
        }
    }

    /**
     * Gets the handler.
     * 
     * @return the handler
     */
    protected Handler getHandler() {
        return mHandler;
    }

    /**
     * Create an anonymous implementation of error listener.
     */
    protected Response.ErrorListener onBeardStyleErrorResponse() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadBeardStylesLocally();
            }
        };
    }

    private Response.Listener<String> createBeardStylesListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                // Saved to the files directory before parsing, for offline and failed starts.
                FileUtil.writeToFilesDir(getApplicationContext(), BEARD_STYLE_FILE_NAME, result);
                processBeardStylesJson(result);
            }
        };
    }

    private void loadBeardStylesLocally() {
        // Uses the saved copy and, when it is null or empty, the bundled beard-style JSON.
        String beardInfo = FileUtil.readFromFilesDir(getApplicationContext(), BEARD_STYLE_FILE_NAME);
        String beardStylePluginResponse;
        if (TextUtils.isEmpty(beardInfo)) {
            beardStylePluginResponse = FileUtil.readJsonFromAssets(getApplicationContext(), getString(R.string.beardStyleJson),
                    encoding);
            processBeardStylesJson(beardStylePluginResponse);
        } else {
            processBeardStylesJson(beardInfo);
        }
    }

    /**
     * <br>
     * Process beard style json<br>
     * The below process plays a very important role in the application
     * Processing each BeardStyle feed provided in the BeardStyle.JSON<br>
     * As part of this process <br>
     * <b>Step 1:</b>Process and Pre-load each image which is being downloaded
     * from Beard Style Web Api <br>
     * <b>Step 2:</b>This is followed by Download Beard Style Assets from the
     * server. <br>
     * <br>
     * Once <b>Step 2</b> is done we proceed for shave tutorial api call.
     * <br>
     *
     * @param result
     *         the result
     * @return void
     */
    private void processBeardStylesJson(final String result) {
        BeardModel bm = null;
        try {
            // Parse errors are swallowed and leave bm null for the check below.
            bm = new Gson().fromJson(result, BeardModel.class);
        }catch (Exception e){
        }
        // As with the assets, an empty body or one without a result counts as unparsable.
        if (bm == null || bm.getResult() == null) {
            final String beardJson = FileUtil.readJsonFromAssets(getApplicationContext(), getString(R.string.beardStyleJson),
                    encoding);
            bm = new Gson().fromJson(beardJson, BeardModel.class);
        }
        try {
            checkInstance();
            // Publishing the model must come before downloadNextBeardStyle, which reads the style
            // list from the application.
            application.setJoBeardStyles(bm);
            // Copies the bundled style layers into storage before the download service starts on
            // the first style.
            prePackageBeardAssets();

            // Spawning an IntentService thread to download all beard images
            downloadNextBeardStyle();

            // Builds one preview model per style, in feed order, for AllStyleInfo.
            final List<StylePreviewModel> stlye = new ArrayList<>();

            final int result2 = bm.getResult().getBeardStyles().size();
            final AllStyleInfo ai = AllStyleInfo.getInstance();
            for (int i = 0; i < result2; i++) {

                final StylePreviewModel stylePreviewModel = new StylePreviewModel();

               // For step list
                final ArrayList<StylePreviewModelStep> mStepList = new ArrayList<>();
                // A style without steps gets no video and no step list; otherwise the first step's
                // image becomes the how-to video and every step's text and YouTube ID are copied.
                if (bm.getResult().getBeardStyles().get(i).getSteps().size() > 0) {
                    stylePreviewModel.setmHowToVideo(bm.getResult().getBeardStyles().get(i).getSteps().get(0).getImage());

                    final int stepSize = bm.getResult().getBeardStyles().get(i).getSteps().size();
                    for (int j = 0; j < stepSize; j++) {
                        final StylePreviewModelStep stepPreview = new StylePreviewModelStep();
                        stepPreview.setDescription(bm.getResult().getBeardStyles().get(i).getSteps().get(j).getDescription());
                        stepPreview.setYoutubeId(bm.getResult().getBeardStyles().get(i).getSteps().get(j).getYoutubeID());
                        mStepList.add(stepPreview);
                    }
                    stylePreviewModel.setStepList(mStepList);
                }

                // Each style needs at least nine image paths: a shorter list throws, the catch
                // below swallows it, and requestShaveDetails is not reached.
                stylePreviewModel.setmStyleImagePathOne(bm.getResult().getBeardStyles().get(i).getImagePaths().get(0));
               stylePreviewModel.setmStyleImagePathTwo(bm.getResult().getBeardStyles().get(i).getImagePaths().get(1));
                stylePreviewModel.setmStyleImagePathThree(bm.getResult().getBeardStyles().get(i).getImagePaths().get(2));
                stylePreviewModel.setmStyleImagePathFour(bm.getResult().getBeardStyles().get(i).getImagePaths().get(3));
                stylePreviewModel.setmStyleImagePathFive(bm.getResult().getBeardStyles().get(i).getImagePaths().get(4));
                stylePreviewModel.setmStyleImagePathSix(bm.getResult().getBeardStyles().get(i).getImagePaths().get(5));
                stylePreviewModel.setmStyleImagePathSeven(bm.getResult().getBeardStyles().get(i).getImagePaths().get(6));
                stylePreviewModel.setmStyleImagePathEight(bm.getResult().getBeardStyles().get(i).getImagePaths().get(7));
                stylePreviewModel.setmStyleImagePathNine(bm.getResult().getBeardStyles().get(i).getImagePaths().get(8));

                stylePreviewModel.setmTitle(bm.getResult().getBeardStyles().get(i).getTitle());
                stylePreviewModel.setmDescription(bm.getResult().getBeardStyles().get(i).getDescription());

                stylePreviewModel.setId(bm.getResult().getBeardStyles().get(i).getId());
                stylePreviewModel.setIcon(bm.getResult().getBeardStyles().get(i).getIcon());
                stylePreviewModel.setUid(bm.getResult().getBeardStyles().get(i).getUid());
                // For Related Products
                final ArrayList<String> mRelatedProductlist = new ArrayList<>();
                // Related products are copied into a new list for the preview model.
                final int relatedPorductListResult = bm.getResult().getBeardStyles().get(i).getRelatedProducts().size();
                for (int j = 0; j < relatedPorductListResult; j++) {
                    mRelatedProductlist.add(bm.getResult().getBeardStyles().get(i).getRelatedProducts().get(j));
                }
                stylePreviewModel.setRelatedProducts(mRelatedProductlist);
                stlye.add(stylePreviewModel);

            }
            // The list is published only after every style has been built, so a failure part-way
            // leaves the earlier list in AllStyleInfo.
            ai.setmAllStylePreviewModel(stlye);
            // Shave tutorials are the next stage of the refresh pass.
            requestShaveDetails();

        }catch (Exception e){}
    }

    private void requestShaveDetails() {

        // Same single-space rule, with SHAVE_URL as the default.
        if (PicassoUtility.getShavingQuickTipsUrl(this).equalsIgnoreCase(" ")) {
            PicassoUtility.setShavingQuickTipsUrl(this, ConfigurationType.getAssetsPath(getResources().getString(R.string.SHAVE_URL)));

        }

        // The plain URL is also the key loadShaveDetailsLocally uses to look up the Volley cache.
        String shaveUrl = PicassoUtility.getShavingQuickTipsUrl(this);
        if (NetworkUtils.isConnectedToInternet(this)) {
            shaveDetailsRequest = RequestManager.getInstance().getShaveDetails(createShaveDetailsListener(),
                    onShaveErrorResponse(shaveUrl), shaveUrl);
            VolleyController.getRequestQueue().add(shaveDetailsRequest);
        } else {
            loadShaveDetailsLocally(shaveUrl);
        }
    }

    /**
     * Create an anonymous implementation of error listener for Shave Details.
     */
    protected Response.ErrorListener onShaveErrorResponse(final String shaveUrl) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors fall back to the Volley cache entry for the URL, then to the bundled
                // tutorials.
                loadShaveDetailsLocally(shaveUrl);
            }
        };
    }

    private Response.Listener<String> createShaveDetailsListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                // The body is not saved to a file here; offline starts rely on the Volley cache
                // and the bundled JSON.
                processShaveDetailsJson(result);
            }
        };
    }

    private void loadShaveDetailsLocally(final String buildType) {
        final String cachedResponse = readCachedResponse(buildType);
        String shaveTutorialPluginResponse;
        if (cachedResponse == null) {
            shaveTutorialPluginResponse = FileUtil.readJsonFromAssets(getApplicationContext(),
                    getString(R.string.shaveTutorialJson), encoding);
            processShaveDetailsJson(shaveTutorialPluginResponse);
        } else {
            processShaveDetailsJson(cachedResponse);
        }
    }

    /**
     * <br>
     * Creating each instance of Shaving Tutorial post the json data is
     * downloaded.
     *
     * @param result
     *         the result
     * @return void
     */
    private void processShaveDetailsJson(final String result) {
        ShavingTutorialModel sta = null;
        try {
            // Parse errors are swallowed and leave sta null for the check below.
            sta = new Gson().fromJson(result, ShavingTutorialModel.class);
        }catch (Exception e){
        }
        // As with the assets, an empty body or one without a result counts as unparsable.
        if (sta == null || sta.getResult() == null) {
            final String shavingJson = FileUtil.readJsonFromAssets(getApplicationContext(), getString(R.string.shaveTutorialJson),
                    encoding);
            sta = new Gson().fromJson(shavingJson, ShavingTutorialModel.class);
        }

        // Each tutorial becomes a preview model for AllShaveInfo. Steps are optional here, and a
        // null YouTube ID is left unset rather than copied.
        final List<ShaveTutorialPreviewModel> shave = new ArrayList<>();
        checkInstance();
        application.setJoShavingTutorials(sta);
        final ShavingTutorialResult resultBm = sta.getResult();

        final int result2 = resultBm.getBeardStyles().size();
        final AllShaveInfo si = AllShaveInfo.getInstance();

        for (int i = 0; i < result2; i++) {

            final ShaveTutorialPreviewModel shavePreviewModel = new ShaveTutorialPreviewModel();
            final ArrayList<ShavingTutorialStep> mShavingStepList = new ArrayList<ShavingTutorialStep>();
            if (resultBm.getBeardStyles().get(i).getSteps() != null && resultBm.getBeardStyles().get(i).getSteps().size() > 0) {
                // The first step's YouTube ID, when present, becomes the tutorial's video.
                if (resultBm.getBeardStyles().get(i).getSteps().get(0).getYoutubeID() != null) {
                    shavePreviewModel.setmVideoId(resultBm.getBeardStyles().get(i).getSteps().get(0).getYoutubeID());

                }

                final int stepSize = sta.getResult().getBeardStyles().get(i).getSteps().size();
                for (int j = 0; j < stepSize; j++) {
                    final ShavingTutorialStep stepPreview = new ShavingTutorialStep();
                    stepPreview.setDescription(resultBm.getBeardStyles().get(i).getSteps().get(j).getDescription());

                    if (resultBm.getBeardStyles().get(i).getSteps().get(j).getYoutubeID() != null) {
                        stepPreview.setYoutubeID(resultBm.getBeardStyles().get(i).getSteps().get(j).getYoutubeID());

                    }
                    mShavingStepList.add(stepPreview);

                }
                shavePreviewModel.setmShavingStepList(mShavingStepList);

            }

            // The first image path is read directly, so each tutorial needs at least one path; the
            // second is copied only when the list has two or more.
            if (resultBm.getBeardStyles().get(i).getImagePaths().get(0) != null) {
                shavePreviewModel.setmShaveImagePathOne(resultBm.getBeardStyles().get(i).getImagePaths().get(0));
            }
            if (resultBm.getBeardStyles().get(i).getImagePaths().size() > 1) {
                if (resultBm.getBeardStyles().get(i).getImagePaths().get(1) != null) {
                    shavePreviewModel.setmShaveImagePathTwo(resultBm.getBeardStyles().get(i).getImagePaths().get(1));
                }
            }
            if (resultBm.getBeardStyles().get(i).getTitle() != null) {
                shavePreviewModel.setmShavingTitle(resultBm.getBeardStyles().get(i).getTitle());
            }
            if (resultBm.getBeardStyles().get(i).getTitle() != null) {
                shavePreviewModel.setmShavingShortDescription(resultBm.getBeardStyles().get(i).getShortDescription());
            }
            shave.add(shavePreviewModel);

        }
        // The previews are published before the next requests start.
        si.setmAllShavePreviewModel(shave);

        // These four requests start one after another without waiting for each other. Articles
        // lead on to shave tips, the score matrix, special issues and the introduction; the other
        // three only store their results.
        requestArticles();
        requestProductCatalog();
        requestStyleAdvice();
        requestBitsOfWisdom();

    }

    /**
     * The URL of the last WEIGHT_TABLE asset is used; with none, null is passed on.
     */
    private void requestStyleAdvice() {
        checkInstance();
        String weighTableUrl = null;
        List<Asset> assetList = application.getJoAssets().getResult().getAssets();
        for (Asset asset : assetList) {
            if (asset.getAssetType().equalsIgnoreCase("WEIGHT_TABLE"))
                weighTableUrl = asset.getAssetURL();
        }
        fetchStyleAdvice(weighTableUrl);
    }

    /**
     * Fetch style advice.
     * 
     * @param styleAdviceUrl
     *            the style advice url
     */
    private void fetchStyleAdvice(String styleAdviceUrl) {
        // The cache is read before the request is queued. Offline, that entry is the only source
        // and, with none, no style advice model is set.
        final String cachedResponse = readCachedResponse(styleAdviceUrl);
        if (NetworkUtils.isConnectedToInternet(this)) {
            styleAdviceRequest = RequestManager.getInstance().getProductMetaData(styleAdviceUrl, styleAdviceJsonResponse(), null);
            VolleyController.getRequestQueue().add(styleAdviceRequest);
        } else {
            if (cachedResponse != null)
                processStyleAdviceJson(cachedResponse);
        }
    }

    /**
     * <br>
     * Used for loading the style Advice json<br>
     * <br>
     *
     * @return the response. listener
     */
    protected Response.Listener<String> styleAdviceJsonResponse() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                processStyleAdviceJson(result);
            }

        };
    }

    /**
     * <br>
     * Process style advice json process the weight table for style advice
     * questionnaire.
     *
     * @param result
     *         the result
     * @return void
     */
    protected void processStyleAdviceJson(String result) {
        // Parse errors are swallowed and leave the previously stored model in place.
        try {
            Gson gson = new GsonBuilder().create();
            StyleAdviceModel saModel = gson.fromJson(result, StyleAdviceModel.class);
            checkInstance();
            application.setmStyleAdviceModel(saModel);
        }catch (Exception e){}
    }

    /**
     * The URL of the last BITS_OF_WISDOM asset is used; with none, null is passed on.
     */
    private void requestBitsOfWisdom() {
        checkInstance();
        String bitsOfWisdomUrl = null;
        List<Asset> assetList = application.getJoAssets().getResult().getAssets();
        for (Asset asset : assetList) {
            if (asset.getAssetType().equalsIgnoreCase("BITS_OF_WISDOM"))
                bitsOfWisdomUrl = asset.getAssetURL();
        }
        fetchBitsOfWisdom(bitsOfWisdomUrl);
    }

    /**
     * <br>
     * Fetch bits of wisdom using Url mentioned in {@code bobWaUrl}.
     *
     * @param bobWaUrl
     *         the bob wa url
     * @return void
     */
    private void fetchBitsOfWisdom(String bobWaUrl) {
        // The cache is read first; offline with no entry nothing is stored.
        final String cachedResponse = readCachedResponse(bobWaUrl);
        if (NetworkUtils.isConnectedToInternet(this)) {
            bitsOfWisdomRequest = RequestManager.getInstance().getProductMetaData(bobWaUrl, onBitsOfWisdomResponse(), null);
            VolleyController.getRequestQueue().add(bitsOfWisdomRequest);
        } else {
            if (cachedResponse != null)
                processBitsOfWisdomJson(cachedResponse);
        }
    }

    /**
     * <br>
     * Create an anonymous implementation of response listener for bits of wisdom.
     *
     * @return the response listener
     */
    protected Response.Listener<String> onBitsOfWisdomResponse() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                processBitsOfWisdomJson(result);
            }
        };
    }

    /**
     * <br>
     * Used for processing bits of wisdom.<br>
     * JSON Feed from the bits of wisdom converted for further processing.
     *
     * @param result
     *         the result
     * @return void
     */
    protected void processBitsOfWisdomJson(String result) {
        try {
            // Expects a JSON object with a "Barbertips" string array: {"Barbertips":["a","b"]}
            // yields the list [a, b]. Any other shape throws, is swallowed, and nothing is stored.
            JSONObject bitObjects = new JSONObject(result);
            JSONArray bitArr = bitObjects.getJSONArray("Barbertips");
            List<String> mBarberTipList = new ArrayList<String>();
            for (int i = 0; i < bitArr.length(); i++) {
                mBarberTipList.add(bitArr.getString(i).toString());
            }
            BitOfWisdom model = new BitOfWisdom();
            model.setBarbertips(mBarberTipList);
            checkInstance();
            application.setmBitOfWisdom(model);
        }catch (Exception e){}

    }

    /**
     * Runs only when the asset list is non-null. The URL of the last TYPE_7 asset is stored on the
     * application and read back by requestProductCatalogCtn.
     */
    private void requestProductCatalog() {
        checkInstance();
        List<Asset> assetList = application.getJoAssets().getResult().getAssets();
        if (assetList != null) {
            String prodCatalogUrl = null;
            for (Asset asset : assetList) {
                if (asset.getAssetType().equalsIgnoreCase("TYPE_7"))
                    prodCatalogUrl = asset.getAssetURL();
            }
            checkInstance();
            application.setmProdutCatalogUrl(prodCatalogUrl);
            requestProductCatalogCtn();
        }
    }

    private void requestProductCatalogCtn() {

        String prodCatalogCTNUrl = application.getmProdutCatalogUrl();

        // Online requests the catalog; offline goes to the cache-then-bundled path with the same
        // URL.
        if (NetworkUtils.isConnectedToInternet(this)) {
            productCatalogRequest = RequestManager.getInstance().getProductMetaData(prodCatalogCTNUrl, onProductCatalogCtnResponse(),
                    onProductCatalogCtnError(prodCatalogCTNUrl));
            VolleyController.getRequestQueue().add(productCatalogRequest);
        } else {
            loadProductCatalogLocally(prodCatalogCTNUrl);
        }

    }

    /**
     * Create an anonymous implementation of response listener.
     */
    protected Response.Listener<String> onProductCatalogCtnResponse() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                onProductCatalogCtnloaded(result);

            }

        };
    }

    /**
     * Parses the product catalog CTN feed and stores it in the application.
     * 
     * @param response
     */
    protected void onProductCatalogCtnloaded(String response) {
        try {
            // A parse failure is printed and leaves the stored catalog unchanged.
            ProductCtnModel productModel = new Gson().fromJson(response, ProductCtnModel.class);
            application.setJoProductCatalogCtnModel(productModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create an anonymous implementation of error listener.
     */
    protected Response.ErrorListener onProductCatalogCtnError(final String prodcuctCatalogUrl) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors take the same cache-then-bundled path as being offline.
                loadProductCatalogLocally(prodcuctCatalogUrl);
            }
        };
    }

    private void loadProductCatalogLocally(final String prodcuctCatalogUrl) {
        // Uses the Volley cache entry for the catalog URL, or the bundled productcatalogctn JSON
        // when there is none.
        final String cachedResponse = readCachedResponse(prodcuctCatalogUrl);
        String productCatalogCtnJson;
        if (cachedResponse == null) {
            productCatalogCtnJson = FileUtil.readJsonFromAssets(getApplicationContext(),
                    getString(R.string.productcatalogctn), encoding);
            onProductCatalogCtnloaded(productCatalogCtnJson);
        } else {
            onProductCatalogCtnloaded(cachedResponse);
        }
    }

    /**
     * <br>
     * Processing articles happen here once the data is available for processing
     * <br>
     * Refer : {@link #processArticles(String, boolean)}
     * <br>
     * Request articles is also called in case of Refresh.
     *
     * @return void
     */
    private void requestArticles() {
        // Same single-space rule, with ARTICLE_URL as the default.
        if (PicassoUtility.getGroomingArticlesUrl(this).equalsIgnoreCase(" ")) {
            PicassoUtility.setGroomingArticlesUrl(this, ConfigurationType.getAssetsPath(getResources().getString(R.string.ARTICLE_URL)));

        }

        // The plain URL is used, with the offset, limit and tags set by the redirection step when
        // it ran.
        String articleUrl = PicassoUtility.getGroomingArticlesUrl(this);
        if (NetworkUtils.isConnectedToInternet(this)) {
            articlesRequest = RequestManager.getInstance().getArticles(onArticleSuccessResponse(),
                    onArticleErrorResponse(articleUrl), articleUrl);
            VolleyController.getRequestQueue().add(articlesRequest);
        } else {
            loadArticlesLocally();
        }
    }

    protected Response.ErrorListener onArticleErrorResponse(final String articleUrl) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadArticlesLocally();
            }
        };
    }

    protected Response.Listener<String> onArticleSuccessResponse() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Surrounding whitespace is trimmed before parsing. Only network responses pass
                // true as downloadAsset; the local paths pass false.
                response = response.trim();
                processArticles(response, true);
            }
        };
    }

    private void loadArticlesLocally() {
        // Only a null result falls back to the bundled articles; any other saved text, including
        // an empty one, goes to processArticles.
        String articleInfo = FileUtil.readFromFilesDir(getApplicationContext(), ARTICLE_FILE_NAME);
        String articlePluginResponse;
        if (articleInfo == null) {
            articlePluginResponse = FileUtil.readJsonFromAssets(getApplicationContext(), getString(R.string.articleJson), encoding);
            processArticles(articlePluginResponse, false);
        } else {
            processArticles(articleInfo, false);
        }
    }

    private void processArticles(String response, boolean downloadAsset) {
        articleDownloaded = true;
        checkInstance();
        try {
            // ArticleHelper handles the response and populateRecommendedStack then reads the
            // articles from the application. An exception in either is swallowed and the chain
            // goes no further from here.
            ArticleHelper.getInstance().processArticleResponse(application, response, encoding, downloadAsset);
            populateRecommendedStack();
        }catch (Exception e){}
    }

    /**
     * <br>
     * Used for loading the home screen: navigates to the Explore screen if it
     * is already on the fragment stack, otherwise adds it.
     *
     * @return void
     */
    public void loadHomeScreen() {
        // Navigates back to an Explore screen already on the stack rather than adding a second
        // one.
        if (getFragmentStack().getStack().contains(ExploreScreenFragment.TAG)) {
            getFragmentStack().navigateToFragment(ExploreScreenFragment.TAG);
        } else {
                getFragmentStack().addFragmentToStack(ExploreScreenFragment.TAG, null, false);
        }
    }
    /**
     * Unless the introduction was already shown or started, schedules a Timer that checks every
     * countTime ms, starting at once, whether the screen is in the foreground or mIsRefreshPlugins
     * is set; when so it opens the introduction and cancels itself. Otherwise it goes to the
     * consent step.
     */
    protected void loadIntroduction(final boolean mIsRefreshPlugins, final int countTime) {
        if (!Utility.isIntroductionScreenShown(getApplicationContext()) && !introductionStarted) {
            final Timer t = new Timer();
            t.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    try {
                        // The Timer thread polls the static isPaused, so the introduction waits
                        // while the activity is paused.
                        if (!isPaused || mIsRefreshPlugins) {
                            introductionStarted=true;
                            Intent intro = new Intent(BaseLoadRequestActivity.this, IntroductionActivity.class);
                            startActivityForResult(intro, INTRODUCTION_REQUEST);
                            t.cancel();
                        }
                    }catch (Exception e){}
                }
            }, 0, countTime);
        }else{
            // The consent step always polls every 1000 ms.
            loadGDPRConsent(false , 1000);
        }
    }

    /**
     * Unless consent was skipped, a Timer polls every 1000 ms until the screen is in the
     * foreground or mIsRefreshPlugins is set, then opens the consent screen and cancels itself.
     * When skipped, it goes straight to the home screen.
     */
    protected void loadGDPRConsent(final boolean mIsRefreshPlugins, final int countTime) {
        if(!Utility.isConsentSkipped(getApplicationContext())){
            final Timer t = new Timer();
            t.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (!isPaused || mIsRefreshPlugins) {
                            Intent consentIntent = new Intent(BaseLoadRequestActivity.this, ConsentManagerActivity.class);
                            startActivityForResult(consentIntent, CONSENT_REQUEST);
                            t.cancel();
                        }
                    }catch (Exception e){}
                }
            }, 0, 1000);
        }else {
            loadHomeScreen();
        }
    }
    @Override
    public void onBackPressed() {
        // After the default handling, every queued Volley request is cancelled, the activity
        // finishes and the process is killed, so back ends the app.
        super.onBackPressed();
        VolleyController.cancelAllRequest();
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);

    }

    /**
     * Cancels and clears four of the stored request handles. A cancelled Volley request delivers
     * no response, so the chain step it would have started does not run.
     */
    private void cancelPendingRequests() {

        if (assetRequest != null)
            assetRequest.cancel();
        assetRequest = null;

        if (articlesRequest != null)
            articlesRequest.cancel();
        articlesRequest = null;

        if (beardStylesRequest != null)
            beardStylesRequest.cancel();
        beardStylesRequest = null;

        if (bitsOfWisdomRequest != null)
            bitsOfWisdomRequest.cancel();
        bitsOfWisdomRequest = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled before the receiver and handler are released.
        cancelPendingRequests();

        // The field is cleared after unregistering, so a second call skips the unregister.
        if (beardAssetsReceiver != null)
            unregisterReceiver(beardAssetsReceiver);
        beardAssetsReceiver = null;

        // Removes anything posted on mHandler; the start-up delay from onCreate was posted on
        // another Handler.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        mHandler = null;

        // Adobe Analytics
        Config.pauseCollectingLifecycleData();

    }

    private void populateRecommendedStack() {
        // Seeds the recommended stack with the first two articles, or fewer if fewer exist, only
        // when it is empty; shave tips are requested either way.
        if (RecommendedStack.getInstance().getRecommendedItems().size() <= 0) {
            final List<Article> articleList = new ArrayList<>();
            checkInstance();
            for (Article article : application.getJoArticles().getResult().getArticles()) {
                articleList.add(article);
                if (articleList.size() == 2)
                    break;
            }

            RecommendedStack.getInstance().add(articleList);
        }

        requestShaveAdviceTips();
    }

    /**
     * Method used to call web service invoked to fetch personal shaving tips feed.
     */
    private void requestShaveAdviceTips() {

        // Same single-space rule, with SHAVE_ADVICE_TIPS_URL as the default.
        if (PicassoUtility.getPersonalShavingTipsUrl(this).equalsIgnoreCase(" ")) {
            PicassoUtility.setPersonalShavingTipsUrl(this, ConfigurationType.getAssetsPath(getResources().getString(R.string.SHAVE_ADVICE_TIPS_URL)));

        }
        String shaveAdviceUrl = PicassoUtility.getPersonalShavingTipsUrl(this);
        if (NetworkUtils.isConnectedToInternet(this)) {
            shaveAdviceTipsRequest = RequestManager.getInstance().getShaveAdviceTips(shaveAdviceUrl,
                    createShaveAdviceTipsListener(), onShaveAdviceTipsErrorResponse(shaveAdviceUrl));
            VolleyController.getRequestQueue().add(shaveAdviceTipsRequest);
        } else {
            // Offline goes to the cache-then-bundled path; online success parses the body
            // directly.
            processShaveAdviceTips(shaveAdviceUrl);
        }
    }

    /**
     * Create an anonymous implementation of response listener.
     */
    private Response.Listener<String> createShaveAdviceTipsListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                // The network body goes to loadShaveAdviceTipsLocally, the same method the cache
                // and bundled paths end in.
                loadShaveAdviceTipsLocally(result);
            }
        };
    }

    /**
     * Create an anonymous implementation of error listener for shaving advice tips.
     */
    protected Response.ErrorListener onShaveAdviceTipsErrorResponse(final String url) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors take the same cache-then-bundled path as being offline.
                processShaveAdviceTips(url);
            }
        };
    }

    private void processShaveAdviceTips(String url) {
        // Uses the Volley cache entry for the URL, or the bundled JSON named by
        // fg_shave_advice_article_final_url.
        final String cachedResponse = readCachedResponse(url);
        if (cachedResponse == null) {
            String shaveadTips = FileUtil.readJsonFromAssets(getApplicationContext(), getString(R.string.fg_shave_advice_article_final_url),
                    encoding);
            loadShaveAdviceTipsLocally(shaveadTips);
        } else {
            loadShaveAdviceTipsLocally(cachedResponse);
        }
    }

    private void loadShaveAdviceTipsLocally(final String shaveAdviceTipsResponse) {
        // Maps each article's UID to the article; a later article with the same UID replaces an
        // earlier one.
        final HashMap<String, ArticleItem> shaveAdviceTipsMap = new HashMap<String, ArticleItem>();
        ShavingAdviceArticleModel saModel = null;
        try{
            saModel = new Gson().fromJson(shaveAdviceTipsResponse, ShavingAdviceArticleModel.class);
            // A result without articles, an empty list, or a body that fails to parse is replaced
            // by the bundled fg_shave_advice_article JSON. An empty body parses to null, which
            // throws at this check and takes the catch path.
            if(saModel.getResult()==null || saModel.getResult().getArticles()==null || saModel.getResult().getArticles().size()<=0){
                String shaveAdviceLocalArticleJson = FileUtil.readJsonFromAssets(getApplicationContext(),
                        getString(R.string.fg_shave_advice_article), encoding);
                saModel = new Gson().fromJson(shaveAdviceLocalArticleJson, ShavingAdviceArticleModel.class);
            }
        }catch (Exception e){
            String shaveAdviceLocalArticleJson = FileUtil.readJsonFromAssets(getApplicationContext(),
                    getString(R.string.fg_shave_advice_article), encoding);
            saModel = new Gson().fromJson(shaveAdviceLocalArticleJson, ShavingAdviceArticleModel.class);
        }
        for (ArticleItem articleItem : saModel.getResult().getArticles())
            shaveAdviceTipsMap.put(articleItem.getUid(), articleItem);

        checkInstance();
        // The map is stored before the score matrix is requested.
        application.setShaveAdviceTips(shaveAdviceTipsMap);
        requestShaveScoreMatrix();
    }

    private void requestShaveScoreMatrix() {
        checkInstance();
        String scoreMatrixUrl = null;
        // The URL of the last TYPE_8 asset is used; with none, null is passed on.
        List<Asset> assetList = application.getJoAssets().getResult().getAssets();
        for (Asset asset : assetList) {
            if (asset.getAssetType().equalsIgnoreCase("TYPE_8"))
                scoreMatrixUrl = asset.getAssetURL();
        }
        if (NetworkUtils.isConnectedToInternet(this)) {
            shaveScoreMatrixRequest = RequestManager.getInstance().getShaveScoreMatrix(scoreMatrixUrl, createShaveScoreMatrixListener(),
                    onShaveScoreMatrixErrorResponse(scoreMatrixUrl));
            VolleyController.getRequestQueue().add(shaveScoreMatrixRequest);
        } else {
            loadShaveScoreMatrixLocally(scoreMatrixUrl);
        }
    }

    /**
     * Create an anonymous implementation of response listener for shave score matrix.
     */
    private Response.Listener<String> createShaveScoreMatrixListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                processShaveScoreMatrix(result);
            }
        };
    }

    /**
     * Create an anonymous implementation of error listener for shave score matrix.
     */
    protected Response.ErrorListener onShaveScoreMatrixErrorResponse(final String url) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadShaveScoreMatrixLocally(url);
            }
        };
    }

    private void loadShaveScoreMatrixLocally(final String url) {
        // Uses the Volley cache entry for the URL, or the bundled score matrix when there is none.
        final String cachedResponse = readCachedResponse(url);
        if (cachedResponse == null) {
            String shaveAdviceScoreMatrixJson = FileUtil.readJsonFromAssets(getApplicationContext(),
                    getString(R.string.fg_shave_advice_score_matrix_url), encoding);
            processShaveScoreMatrix(shaveAdviceScoreMatrixJson);
        } else {
            processShaveScoreMatrix(cachedResponse);
        }
    }

    private void processShaveScoreMatrix(String shaveAdviceScoreMatrix) {
        // With a null body nothing is stored and special issues are not requested.
        if (shaveAdviceScoreMatrix != null) {
            try {
                checkInstance();
                // The raw text is kept on the application alongside the grouped tips.
                application.setShaveScoreMatrixString(shaveAdviceScoreMatrix);
                final HashMap<Integer, ArrayList<TipItem>> shaveAdviceScoreMatrixTips = new HashMap<Integer, ArrayList<TipItem>>();
                JSONArray jsonArray;
                ArrayList<TipItem> tipItems;
                TipItem shaveTip;
                try {
                    // Expects a JSON array of flat objects. Each becomes a TipItem holding all its
                    // fields as strings, grouped by its integer "Area": objects with Area "1", "1"
                    // and "2" give {1: [first, second], 2: [third]}.
                    jsonArray = new JSONArray(shaveAdviceScoreMatrix);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jObject = jsonArray.getJSONObject(i);
                        shaveTip = new TipItem();
                        HashMap<String, String> hm = new HashMap<String, String>();
                        Iterator<String> iter = jObject.keys();
                        while (iter.hasNext()) {
                            String key = iter.next();
                            hm.put(key, jObject.getString(key));
                        }

                        shaveTip.setTipFields(hm);
                        // A missing or non-integer Area throws NumberFormatException, which the
                        // outer catch answers by reprocessing the bundled matrix.
                        int area = Integer.parseInt(shaveTip.getTipFields().get("Area"));
                        tipItems = shaveAdviceScoreMatrixTips.get(area);
                        if (tipItems == null)
                            tipItems = new ArrayList<TipItem>();

                        tipItems.add(shaveTip);
                        shaveAdviceScoreMatrixTips.put(area, tipItems);
                    }
                } catch (JSONException e1) {
                }

                // After a JSONException the tips grouped so far are still stored, and the chain
                // goes on.
                application.setShaveScoreMatrixTipItem(shaveAdviceScoreMatrixTips);
                requestSpecialIssues();
            }catch (Exception e) {
                // Reprocesses with the bundled score matrix.
                shaveAdviceScoreMatrix = FileUtil.readJsonFromAssets(getApplicationContext(),
                        getString(R.string.fg_shave_advice_score_matrix_url), encoding);
                processShaveScoreMatrix(shaveAdviceScoreMatrix);
            }
        }
    }

    private void requestSpecialIssues() {
        checkInstance();
        List<Asset> specialIssueAsset = application.getJoAssets().getResult().getAssets();
        String SpecialIssueUrl = null;
        for (Asset asset : specialIssueAsset) {
            if (asset.getAssetType().equalsIgnoreCase("QUESTIONNAIRE")) {
                SpecialIssueUrl = asset.getAssetURL();
                if (SpecialIssueUrl != null)
                    SpecialIssueUrl = SpecialIssueUrl + "?" + System.currentTimeMillis();
            }
        }

        // The questionnaire is read from the bundled JSON named by
        // fg_shave_advice_specialIssues_url.
        String specialIssuesJson = FileUtil.readJsonFromAssets(getApplicationContext(),
                getString(R.string.fg_shave_advice_specialIssues_url), encoding);
        processSpecialIssues(specialIssuesJson);
    }

    /**
     * Create an anonymous implementation of error listener for Shave Special Issues.
     */
    protected Response.ErrorListener onShaveSpecialIssuesErrorResponse() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors fall back to the saved questionnaire file, then the bundled one.
                loadSpecialIssuesLocally();
            }
        };
    }

    private void loadSpecialIssuesLocally() {
        // Uses the saved file and, when it is null or empty, the bundled questionnaire.
        String specailIssues = FileUtil.readFromFilesDir(getApplicationContext(), SPECIALSSUES_QUESTIONS_FILE_NAME);
        String specialIssuesPluginResponse;
        if (TextUtils.isEmpty(specailIssues)) {
            specialIssuesPluginResponse = FileUtil.readJsonFromAssets(getApplicationContext(),
                    getString(R.string.fg_shave_advice_specialIssues_url), encoding);
            processSpecialIssues(specialIssuesPluginResponse);
        } else {
            processSpecialIssues(specailIssues);
        }
    }

    private void processSpecialIssues(String specialIssuesFormedJson) {

        // Only the array entry whose QuestionUID is "SpecialIssuesQuestion" is used: its keys
        // become the question data and each object in its "Answers" array becomes an answer with
        // its own key map. If several entries match, the last one's data and answers remain.
        SpecialIssuesQuestion specialIssuesQuestion = new SpecialIssuesQuestion();
        JSONArray specialIssueArray;
        try {
            specialIssueArray = new JSONArray(specialIssuesFormedJson);
            for (int i = 0; i < specialIssueArray.length(); i++) {
                JSONObject questionObject = specialIssueArray.getJSONObject(i);
                // A missing or non-string QuestionUID throws, and the bundled questionnaire is
                // processed instead.
                String questionUid = (String) questionObject.get("QuestionUID");
                if (questionUid.equals("SpecialIssuesQuestion")) {
                    HashMap<String, String> specailIssuesQuestionMap = new HashMap<String, String>();
                    specialIssuesQuestion.setQuestionData(specailIssuesQuestionMap);
                    Iterator<String> iterator = questionObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        specailIssuesQuestionMap.put(key, questionObject.getString(key));
                    }

                    ArrayList<SpecialIssuesAnswer> specialIssuesAnswersArray = new ArrayList();
                    SpecialIssuesAnswer specialIssuesAnswer;
                    JSONArray answersArray = questionObject.getJSONArray("Answers");
                    for (int j = 0; j < answersArray.length(); j++) {
                        specialIssuesAnswer = new SpecialIssuesAnswer();
                        HashMap<String, String> specialIssuesAnswerMap = new HashMap<String, String>();
                        JSONObject answerObject = answersArray.getJSONObject(j);
                        iterator = answerObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            specialIssuesAnswerMap.put(key, answerObject.getString(key));
                        }
                        specialIssuesAnswer.setQuestionAnswers(specialIssuesAnswerMap);
                        specialIssuesAnswersArray.add(specialIssuesAnswer);
                    }
                    specialIssuesQuestion.setSpecialIssuesAnswer(specialIssuesAnswersArray);
                }
            }
        } catch (Exception e) {

            // Any failure reprocesses the bundled questionnaire.
            specialIssuesFormedJson = FileUtil.readJsonFromAssets(getApplicationContext(),
                    getString(R.string.fg_shave_advice_specialIssues_url), encoding);
            processSpecialIssues(specialIssuesFormedJson);
        }
        checkInstance();
        // A questionnaire already on the application is kept; this one is stored only when none is
        // set.
        if (application.getShaveSpecialIssues() == null)
            application.setShaveSpecialIssues(specialIssuesQuestion);
        // Start-up moves on to the introduction, polling every 1000 ms.
        loadIntroduction(false, 1000);

    }

    private void downloadNextBeardStyle() {
        BeardStyle currentBeardtyle = null;
        try {
            // Any error while looking up the style leaves it null, which is handled like reaching
            // the end of the list.
            int numStyles = application.getJoBeardStyles().getResult().getBeardStyles().size();
            checkInstance();
            if (beardStyleIndex < numStyles) {
                currentBeardtyle = application.getJoBeardStyles().getResult().getBeardStyles().get(beardStyleIndex);
            }
        }catch (Exception e){}
        // Incremented even at the end, so further calls keep sending the finished broadcast.
        beardStyleIndex++;

        // call for download
        if (currentBeardtyle != null) {
            Bundle bundleData = new Bundle();
            bundleData.putSerializable("beard_style", currentBeardtyle);
            Intent intent = new Intent(this, BeardStyleDownloadManager.class);
            intent.putExtras(bundleData);
            // A running download service is stopped before it is started again with this style's
            // data.
            stopService(intent);
            startService(intent);
        } else if (currentBeardtyle == null) {
            // Nothing left to download, so listeners are told the drawables are ready.
            sendBeardDrawableDownloadedBroadcast();
        }
    }

    /**
     * <br>
     * Gets the beard style index.<br>
     * The below method is used for updating the beard style index, it's been
     * used for downloading each beard style image on local storage.
     *
     * @return the beard style index
     */
    public int getBeardStyleIndex() {
        return beardStyleIndex;
    }

    /**
     * <br>
     * Sets the beard style index value.
     *
     * @param beardStyleIndex
     *         the new beard style index
     * @return void
     */
    public void setBeardStyleIndex(final int beardStyleIndex) {
        // Changing the index moves which style the next completion broadcast downloads.
        this.beardStyleIndex = beardStyleIndex;
    }

    private void sendBeardDrawableDownloadedBroadcast() {
        // Sent through LocalBroadcastManager, so only receivers registered with that manager in
        // this process get it, unlike the system broadcast BeardAssetsReceiver listens for.
        Intent intent = new Intent(BEARD_DRAWABLE_DOWNLOADED);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Removes the file.
     * 
     * @param dir
     *            the dir
     * @return true, if successful
     */
    public static boolean deleteFile(File dir) {
        // Deletes depth-first: children go before their directory, and the first child that cannot
        // be deleted stops the walk and returns false. A null argument returns false.
        if (dir != null) {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteFile(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
            return dir.delete();
        }
        return false;
    }

    /**
     * Check instance.
     */
    protected void checkInstance() {
        // Fills the field from the application context when it is null, so callback steps can use
        // application.
        if (application == null)
            application = (PicassoApplication) getApplicationContext();
    }

    /**
     * Checks if is version greater.
     * 
     * @param appVersion
     *            the app version
     * @param installedVersion
     *            the installed version
     * @return true, if is version greater
     */
    private boolean isVersionGreater(String appVersion, String installedVersion) {
        // Compares dot-separated integer parts from the left, and the first part that differs
        // decides. Example: "2.1.0" against "2.0.9" is true, and "1.9" against "1.10" is false,
        // because parts are compared as numbers. Parts missing from installedVersion count as 0,
        // and its name is read up to its first character that is neither digit nor dot, so
        // "1.0-beta" compares as "1.0". Every part of appVersion must parse as an int.
        boolean requiresUpdate = false;
        String appVersions[] = appVersion.split("\\.");
        String installedVersions[] = installedVersion.replaceAll("[^0-9.].*", "").split("\\.");
        for (int i = 0; i < appVersions.length; i++) {
            int a = Integer.parseInt(appVersions[i]);
            int b = i < installedVersions.length ? Integer.parseInt(installedVersions[i]) : 0;
            if (a > b) {
                requiresUpdate = true;
                break;
            }
            if (a < b)
                break;
        }
        return requiresUpdate;
    }

    /**
     * Parses the version feed and, when the minimum and current versions and the installed version
     * name are all known, compares them. Below the minimum shows a one-button prompt, below the
     * current a two-button prompt, otherwise redirection starts; any missing piece skips the
     * prompt and starts redirection.
     */
    protected void checkVersionOfApp(final List<Asset> assets , String versionResponse){
        String installedAppVersion = null;
        String appMinimumVersion = null;
        String appCurrentVersion = null;
        AppVersionCheck versionCheckData = null;
        try{
            versionCheckData = new Gson().fromJson(versionResponse, AppVersionCheck.class);
        }catch (Exception e){}
        if(versionCheckData!=null) {
            appMinimumVersion = versionCheckData.getAndroid().getVersion().getMinimumVersion();
            appCurrentVersion = versionCheckData.getAndroid().getVersion().getCurrentVersion();
            try {
                // The installed versionName of this package; if the lookup fails it stays null and
                // the check is skipped.
                installedAppVersion = getPackageManager().getPackageInfo(
                        getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        if(appMinimumVersion!=null && appCurrentVersion!=null && installedAppVersion!=null) {
            // The minimum is checked first, so installed 1.0 against minimum 1.2 and current 2.0
            // gets only the single-button prompt.
            if (isVersionGreater(appMinimumVersion, installedAppVersion)) {
                Bundle bundle = new Bundle();
                bundle.putString("Message", versionCheckData.getAndroid().getMessages().getMinimumVersionMessage());
                bundle.putBoolean("showSingleButton", true);
                FragmentManager fm = getSupportFragmentManager();
                final CheckAppVersionFragment checkAppVersionFragment = new CheckAppVersionFragment();
                checkAppVersionFragment.setArguments(bundle);
                // Closing the prompt reaches ConsentPageCloseHandler, which starts redirection
                // when accepted and finishes the activity otherwise.
                checkAppVersionFragment.setConsentCloseCallBack(new ConsentPageCloseHandler());
                // The answer can arrive after the start went to the background; the prompt is
                // then added anyway and shows when the screen comes back.
                fm.beginTransaction().add(checkAppVersionFragment, CheckAppVersionFragment.TAG).commitAllowingStateLoss();
            }
            else if (isVersionGreater(appCurrentVersion, installedAppVersion)) {
                Bundle bundle = new Bundle();
                bundle.putString("Message", versionCheckData.getAndroid().getMessages().getCurrentVersionMessage());
                // false gives this prompt two buttons, unlike the minimum-version prompt.
                bundle.putBoolean("showSingleButton", false);
                FragmentManager fm = getSupportFragmentManager();
                final CheckAppVersionFragment checkAppVersionFragment = new CheckAppVersionFragment();
                checkAppVersionFragment.setArguments(bundle);
                checkAppVersionFragment.setConsentCloseCallBack(new ConsentPageCloseHandler());
                fm.beginTransaction().add(checkAppVersionFragment, CheckAppVersionFragment.TAG).commitAllowingStateLoss();
            }
            else
                processAssetForRedirection(assets);
        }else
            processAssetForRedirection(assets);
    }


    protected void requestCheckVersionJson(String checkVersionUrl) {
        // The cache entry is read before the new request is queued and handed to the error
        // listener, so a failed request falls back to the last cached body.
        final String cachedResponse = readCachedResponse(checkVersionUrl);
        if (NetworkUtils.isConnectedToInternet(this)) {
            checkVersionRequest = RequestManager.getInstance().getCheckVersionJson(createCheckVersionListener(),
                    onCheckVersionJsonErrorResponse(cachedResponse), checkVersionUrl);
            VolleyController.getRequestQueue().add(checkVersionRequest);
        } else {
            // Offline uses the cached body if there is one, otherwise skips the check and starts
            // redirection.
            if (cachedResponse != null)
                processCheckVersionJson(cachedResponse);
            else
                processAssetForRedirection(assets);
        }
    }

    /**
     * Create an anonymous implementation of error listener for check version json.
     */
    protected Response.ErrorListener onCheckVersionJsonErrorResponse(final String redirectionUrl) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The argument holds the cached body, not a URL; with none, the bundled
                // version-check JSON is used.
                if (redirectionUrl == null) {
                    String checkVersionJson = FileUtil.readJsonFromAssets(getApplicationContext(),
                            getString(R.string.fg_version_check_url), encoding);
                    processCheckVersionJson(checkVersionJson);
                } else
                    processCheckVersionJson(redirectionUrl);
            }
        };
    }

    private Response.Listener<String> createCheckVersionListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                // Drops everything before the first "{" so that only the JSON object is parsed.
                // Example: "abc{\"android\":{}}" becomes "{\"android\":{}}". A body with no "{"
                // is kept whole; it doesn't parse, and the check is skipped.
                result=result.substring(Math.max(0, result.indexOf("{")));
                processCheckVersionJson(result);
            }
        };
    }

    private void processCheckVersionJson(String result) {

        // Uses the first-pass asset list kept in the assets field.
        checkVersionOfApp(assets, result);
    }
    
    /**
     * Copies bundled images from "BeardStyles/<style>/<image>" into the beard-style directory,
     * overwriting existing files: the six layers that lead RenderingImageEnum (Stubble to
     * Coat1_Darkest), not the four images after them. A missing file is skipped silently.
     */
    public void prePackageBeardAssets() {

        AssetManager assetManager = getAssets();

        String[] beardStyleList = null;

        try {
            // Lists the bundled style folders; each one gets a matching folder under the
            // beard-style directory.
            beardStyleList = assetManager.list("BeardStyles");
        } catch (IOException e) {
        }

        File beardStyleDir = PicassoUtility.getBeardStyleDir(this);

        if (!beardStyleDir.exists()) {

            beardStyleDir.mkdirs();
        }

        File styleFolder;

        InputStream inputStream = null;
        OutputStream outputStream = null;

        RenderingImageEnum[] images = RenderingImageEnum.values();
        for (String beardStyleFolder : beardStyleList) {

            styleFolder = new File(beardStyleDir, beardStyleFolder);

            if (!styleFolder.exists()) {

                styleFolder.mkdir();
            }

            for(int i =0 ; i< images.length-4 ; i++){

                // Each image keeps its enum name as file name both in the bundle and in storage.
                File newImage = new File(styleFolder, images[i].toString());

                try {
                    inputStream = assetManager.open("BeardStyles" + File.separator
                            + beardStyleFolder + File.separator + images[i].toString());

                    // Existing files are overwritten on each start.
                    outputStream = new FileOutputStream(newImage);
                    Utility.copyStream(inputStream, outputStream);
                    outputStream.flush();
                } catch (IOException e) {

                } catch (Exception e) {

                } finally {

                    try {
                        // Both streams are closed after every image, whether or not the copy
                        // worked.
                        if (inputStream != null) {
                            inputStream.close();
                        }

                    } catch (IOException e) {

                    }

                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }

                    } catch (IOException e) {

                    }
                }

            }
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Consent is checked again, so crash reporting starts once consent is active.
        initCrashReporting();
        // Clears the pause flag so the start-up timers can open their screens.
        isPaused=false;
        // Adobe Analytics
        Config.collectLifecycleData();
    }
    @Override
    protected void onStart() {
        super.onStart();
        isPaused=false;
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onPause() {

        super.onPause();
        // Set here so the start-up timers hold their screens until onStart or onResume clears it.
        isPaused=true;
        // Adobe Analytics
        Config.pauseCollectingLifecycleData();
    }
    public void getUserProducts(){
    // Asks for the signed-in user's registered products. The answer is checked on a new thread,
    // and if any product's CTN passes ApptentiveUtils.isValidProductNumber the registered flag is
    // set to true; the flag is not cleared here.
    new ProdRegHelper().getSignedInUserWithProducts(this).getRegisteredProducts(new RegisteredProductsListener() {

        @Override
        public void getRegisteredProducts(final List<RegisteredProduct> userProducts, long statusCode) {

            new Thread(new Runnable() {

                @Override
                public void run() {
                    if (userProducts != null && userProducts.size() > 0) {
                        List<String> skuList = new ArrayList<>();
                        for (RegisteredProduct registeredProduct : userProducts) {
                            skuList.add(registeredProduct.getCtn());
                        }
                        for(String sku:skuList){
                            if(ApptentiveUtils.isValidProductNumber(sku)) {
                                PicassoUtility.setSKUProductRegistered(getApplicationContext(), true);
                                break;
                            }
                        }
                    }
                }
            }).start();
        }
    });}
    private String readCachedResponse(final String url) {

        // Returns the Volley cache entry for the URL decoded as UTF-8, or null when there is none.
        // Only presence is checked, so an expired entry is still returned.
        if (VolleyController.getRequestQueue().getCache().get(url) != null) {
            Cache.Entry entry = VolleyController.getRequestQueue().getCache().get(url);
            try {
                return new String(entry.data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
        return null;
    }

    /**
     * Handles the close of the version prompt: agreeing continues start-up with redirection,
     * declining finishes the activity.
     */
    private class ConsentPageCloseHandler extends ConsentPageCloseCallback {
        @Override
        public void onConsentPageClosed(boolean isConsented) {
            super.onConsentPageClosed(isConsented);
            if (isConsented) {
                processAssetForRedirection(assets);
            } else {
                finish();
            }
        }
    }
}
