/*
 * Startup screen that, on API 23 and later, asks for storage and then camera permission before
 * initialising the app. Below API 23 it goes straight to initAppAndContinue. The flow is
 * requestStoragePermission, then requestCameraPermission, then initAppAndContinue. Grants resume
 * in onRequestPermissionsResult, and results with request code 0 recheck both permissions in
 * onActivityResult. initAppAndContinue sets up networking, locale, home country, global URL
 * constants and first-launch cleanup, then opens SlidePannelActivity and finishes.
 */
package com.philips.cl.di.picasso.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.adobe.mobile.Config;
import com.philips.cl.di.com.philips.cl.di.marshamallowsupport.CameraPermission;
import com.philips.cl.di.com.philips.cl.di.marshamallowsupport.PermissionUtil;
import com.philips.cl.di.com.philips.cl.di.marshamallowsupport.StoragePermission;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.businesslogic.StorageController;
import com.philips.cl.di.figaro.fbremoteconfig.FigaroFirebaseAnalytics;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.http.Constants;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.model.ConfigurationType;
import com.philips.cl.di.picasso.utils.AppConstants;
import com.philips.cl.di.picasso.utils.NetworkUtils;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.utils.LocaleHelper;
import com.philips.platform.appinfra.AppInfra;

import java.util.Locale;

public class SplashScreenActivity extends AppCompatActivity {
    /**
     * Overwritten from the stored launch status in initAppAndContinue.
     */
    private boolean isFirstLaunch = true;
    private FigaroFirebaseAnalytics analytics;
    /**
     * A helper is non-null while its request is outstanding and null once its permission needs no
     * request. retryStoragePermission uses the storage helper's null state to choose where to
     * restart.
     */
    CameraPermission cameraPermission;
    StoragePermission storagePermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analytics = new FigaroFirebaseAnalytics(SplashScreenActivity.this);

        // Resets the previous page name to an empty string at startup.
        PicassoUtility.setPreviousPageName(this, "");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            requestStoragePermission();
        }else{
            initAppAndContinue();
        }
    }

    private void initAppAndContinue(){
        // Missing connectivity only shows a toast; startup continues.
        if (!NetworkUtils.isConnectedToInternet(this)) {
            String errMessage = getResources().getString(R.string.fg_error_check_internet);
            Utility.showToastMessage(getApplicationContext(), errMessage);
        }

        // The Volley queue is created once, with the application context, when none exists yet.
        if (VolleyController.getRequestQueue() == null) {
            VolleyController.init(getApplicationContext());
        }

        // The locale and country steps are wrapped separately, so a failure in either does not
        // stop startup; errors from configureHomeCountry are dropped silently.
        try {
            changeLang();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            configureHomeCountry();
        } catch (Exception e) {

        }

        setContentView(R.layout.com_pace_splash_screen);

        Config.setContext(this.getApplicationContext());

        // Global URL constants come from string resources. All of them pass through
        // ConfigurationType.getAssetsPath except PRODUCT_GR_URL, which is used as is.
        Constants.BEARD_URL = ConfigurationType.getAssetsPath(getResources().getString(R.string.BEARD_URL));
        Constants.ASSET_URL = ConfigurationType.getAssetsPath(getResources().getString(R.string.ASSET_URL));
        Constants.ARTICLE_URL = ConfigurationType.getAssetsPath(getResources().getString(R.string.ARTICLE_URL));
        Constants.SHAVE_URL = ConfigurationType.getAssetsPath(getResources().getString(R.string.SHAVE_URL));
        Constants.PRODUCT_GR_URL = getResources().getString(R.string.PRODUCT_GR_URL);
        Constants.SHAVE_ADVICE_TIPS = ConfigurationType.getAssetsPath(getResources().getString(R.string.SHAVE_ADVICE_TIPS_URL));

        // Setting the stored status to false means this cleanup runs once, until that status is
        // reset.
        isFirstLaunch = Utility.getlaunchStatus(getApplicationContext());
        if (isFirstLaunch) {
            Utility.deleteBeardStylesDirectory("BeardStyles");
            PicassoUtility.setStyleRenderingStatus(getApplicationContext(), false);
            Utility.clearCapturedImagePath(this);
            Utility.setlaunchStatus(getApplicationContext(), false);

            // Clear the serialized style advice results.
            StorageController.flushSerializedData(getApplicationContext(),
                    "style_advice_results");
        }

        openSlideActivity();

    }

    /**
     * Applies the stored app locale to the base context and reports Locale.getDefault(), as read
     * after setLocale, as a user property.
     */
    public void changeLang() {
        Locale myLocale = LocaleHelper.getLocale(PicassoUtility.getAppLocale(SplashScreenActivity.this));
        LocaleHelper.setLocale(getBaseContext(), myLocale);
        analytics.setUserProperties(AppConstants.APP_LOCALE, Locale.getDefault().toString());
    }

    /**
     * Creates the shared AppInfra instance on first use, then sets the home country from the
     * default locale. Any exception is ignored.
     */
    private void configureHomeCountry() {
        try {
            if (PicassoApplication.mAppInfraInterface == null)
                PicassoApplication.mAppInfraInterface = new AppInfra.Builder().build(this);
            String CountyCode = Locale.getDefault().getCountry();
            // Eight listed codes all map to "SA", "AA" maps to "GB" and "LU" in any case maps to
            // "NL". For example, "KW" becomes "SA", "lu" becomes "NL" and "FR" stays "FR".
            if (!CountyCode.equals("BH") && !CountyCode.equals("IQ") && !CountyCode.equals("JO") && !CountyCode.equals("KW") && !CountyCode.equals("LB") && !CountyCode.equals("OM") && !CountyCode.equals("QA") && !CountyCode.equals("AE")) {
                if (CountyCode.equals("AA"))
                    CountyCode = "GB";
                else if (CountyCode.equalsIgnoreCase("LU"))
                    CountyCode = "NL";
            } else
                CountyCode = "SA";

            PicassoApplication.mAppInfraInterface.getServiceDiscovery().setHomeCountry(CountyCode);
        } catch (Exception e) {

        }
    }

    /**
     * Opens the slide panel activity.
     */
    private void openSlideActivity() {
        try {
            // Finishing after the start keeps the splash screen off the back stack.
            Intent handlerIntent = new Intent(this, SlidePannelActivity.class);
            handlerIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(handlerIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When isPermissionRequestNeeded() is true, onPermissionRequest is called and the flow resumes in
     * onRequestPermissionsResult with code 0. Otherwise the field is nulled and the camera step
     * runs, so retryStoragePermission then starts over here.
     */
    private void requestStoragePermission(){
        storagePermission = new StoragePermission();
        storagePermission.setActivity(this);
        if (storagePermission.isPermissionRequestNeeded()) {
            storagePermission.onPermissionRequest();
        }else{
            storagePermission = null;
            requestCameraPermission();
        }
    }

    /**
     * Mirrors the storage step. A pending request resumes in onRequestPermissionsResult with
     * REQUEST_CAMERA; otherwise the helper is nulled and initialisation runs.
     */
    private void requestCameraPermission(){
        cameraPermission = new CameraPermission();
        cameraPermission.setActivity(this);
        if (cameraPermission.isPermissionRequestNeeded()) {
            cameraPermission.onPermissionRequest();
        } else {
            cameraPermission = null;
            initAppAndContinue();
        }
    }

    /**
     * REQUEST_STORAGE (0) is storage and REQUEST_CAMERA (1) is camera. A grant moves to the next
     * step. A denial shows the explanation dialog of the helper that made the request, which is
     * non-null on that path.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case StoragePermission.REQUEST_STORAGE:
                if (PermissionUtil.verifyRequiredPermissions(grantResults)) {
                    requestCameraPermission();
                } else {
                    storagePermission.presentUserExplanationDialog();
                }
                break;
            case CameraPermission.REQUEST_CAMERA:
                if (PermissionUtil.verifyRequiredPermissions(grantResults)) {
                    initAppAndContinue();
                } else {
                    cameraPermission.presentUserExplanationDialog();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only request code 0 is handled, and super is called only for it. Both permissions must
        // be granted to continue; otherwise the request is retried.
        if(requestCode == 0){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    initAppAndContinue();
                } else {
                    retryStoragePermission();
                }
            }else{
                retryStoragePermission();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void retryStoragePermission(){
        // A non-null helper means storage is still unanswered, so it is asked again directly.
        if(storagePermission != null) {
            storagePermission.onPermissionRequest();
        } else {
            // Storage was granted before, so the request starts again from the camera step.
            requestStoragePermission();
        }
    }

    @Override
    public void onBackPressed() {
        // Back here ends the whole app: pending Volley requests are cancelled, then the process is
        // killed.
        super.onBackPressed();
        //release all requests
        VolleyController.cancelAllRequest();
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Config.pauseCollectingLifecycleData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Config.pauseCollectingLifecycleData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Config.collectLifecycleData();
    }

    protected PicassoApplication getPicassoApplicationContext(){
        // The cast holds only while the manifest's application class is PicassoApplication;
        // otherwise it throws ClassCastException.
        return (PicassoApplication) getApplicationContext();
    }
}
