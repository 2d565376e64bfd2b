/*
 * Hosts the consent settings widget in a fragment container and decides when the user may leave.
 * onCreate first sends the user to the splash screen if storage-write or camera permission is
 * missing. It then wires a back stack listener and sets up the views, ending by launching the
 * widget with the consent definitions built here. The Continue button, the back arrow and back
 * navigation depend on the stored consent-skipped flag and on back stack depth. Continue stores
 * the flag and returns RESULT_OK, and backing out from the first widget screen returns
 * RESULT_CANCELED.
 */
package com.philips.cl.di.picasso.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.philips.cdp.registration.consents.URConsentProvider;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.picasso.utils.ProfileHelper;
import com.philips.cl.di.utils.LocaleHelper;
import com.philips.platform.csw.CswDependencies;
import com.philips.platform.csw.CswInterface;
import com.philips.platform.csw.CswLaunchInput;
import com.philips.platform.csw.permission.MyAccountUIEventListener;
import com.philips.platform.csw.permission.PermissionHelper;
import com.philips.platform.pif.chi.datamodel.ConsentDefinition;
import com.philips.platform.uappframework.launcher.FragmentLauncher;
import com.philips.platform.uappframework.listener.ActionBarListener;
import com.philips.platform.uappframework.uappinput.UappSettings;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ConsentManagerActivity extends FragmentStackActivity implements View
        .OnClickListener, MyAccountUIEventListener, ActionBarListener {
    ImageView ivBack;
    TextView tvHeader;
    Button btnContinue;
    public final static String TAG = "ConsentManagerActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_pace_activity_consentmanger);
        //Check if write_external_storage and camera permissions are granted. If not, then move to splashscreen activity
        int write = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int camera = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA);
        if (write != PackageManager.PERMISSION_GRANTED || camera != PackageManager
                .PERMISSION_GRANTED) {
            // The splash screen is brought up with anything above it cleared, and this activity
            // ends, so nothing below runs without both permissions.
            Intent intent = new Intent(this, SplashScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return;
        }

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager
                .OnBackStackChangedListener() {
            // Continue is hidden while a deeper widget screen is on top and shown again on return
            // to the first screen, but only until the consent flag has been stored; after that it
            // stays hidden.
            public void onBackStackChanged() {
                // Update your UI here.
                if (getSupportFragmentManager().getBackStackEntryCount() > 1)
                    btnContinue.setVisibility(View.GONE);
                else if (!Utility.isConsentSkipped(getApplicationContext()))
                    btnContinue.setVisibility(View.VISIBLE);

            }
        });

        initializingViews();
    }


    /**
     * The app's chosen locale is applied to the base context first, and the result is then wrapped
     * for Calligraphy fonts.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleHelper.setLocale(newBase, LocaleHelper.getLocale(PicassoUtility.getAppLocale(newBase)))));
    }

    @Override
    public void onBackPressed() {
        // With fewer than two entries only the widget's first screen is showing, so back leaves
        // the activity with RESULT_CANCELED instead of popping that screen.
        if (getSupportFragmentManager().getBackStackEntryCount() < 2){
            setResult(RESULT_CANCELED);
            finish();
        }
        else
            super.onBackPressed();
    }

    private void initializingViews() {
        ivBack = (ImageView) findViewById(R.id.ivConsentBack);
        ivBack.setOnClickListener(this);
        tvHeader = (TextView) findViewById(R.id.tvConsentHeader);
        tvHeader.setTypeface(Fonts.getCentraleSansRegular(getApplicationContext()));
        btnContinue = (Button) findViewById(R.id.btnConsentContinue);
        btnContinue.setTypeface(Fonts.getCentraleSansRegular(getApplicationContext()));
        btnContinue.setOnClickListener(this);
        // On a first visit (flag not stored) Continue is the way out and the back arrow is hidden;
        // on later visits the arrow is shown and Continue is hidden.
        if (Utility.isConsentSkipped(getApplicationContext()))
            btnContinue.setVisibility(View.GONE);
        else
            ivBack.setVisibility(View.GONE);
        loadConsent();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btnConsentContinue:
                // Tagging is updated from the click-stream consent only on the first Continue,
                // before the flag is stored.
                if (!Utility.isConsentSkipped(getApplicationContext())) {
                    getPicassoApplicationContext(this).getAdbMobile().
                            updateTaggingBasedOnClickStreamConsent();
                }
                Utility.setConsentSkipped(true, getApplicationContext());
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.ivConsentBack:
                onBackPressed();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Adobe lifecycle data is collected while the screen is resumed and paused again in
        // onPause and onDestroy.
        Config.collectLifecycleData();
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
        PicassoApplication application = (PicassoApplication) getApplicationContext();
        // Passes true to the application's analytics collection state each time this screen leaves
        // the foreground.
        application.setAnalyticsCollectionState(true);
    }

    /**
     * Load CSW
     */
    public void loadConsent() {
        // Registers this activity as the widget's UI event listener so privacy notice taps arrive
        // in onPrivacyNoticeClicked. It also initialises the interface before launching it into
        // llConsentWidgetContainer, with this activity as the action bar listener.
        CswDependencies cswDependencies = new CswDependencies(getPicassoApplicationContext
                (this).getAppInfra());
        PermissionHelper.getInstance().setMyAccountUIEventListener(this);
        CswInterface mCswInterface = getCswInterface();
        mCswInterface.init(cswDependencies, new UappSettings(this));
        FragmentLauncher fragmentLauncher = new FragmentLauncher(this, R.id
                .llConsentWidgetContainer, this);
        // The widget's first screen is back stack entry 1, as the back stack listener and
        // onBackPressed count it.
        mCswInterface.launch(fragmentLauncher, buildLaunchInput(true, this));
    }

    /**
     * Returns the application instance as PicassoApplication.
     */
    protected static PicassoApplication getPicassoApplicationContext(Context context) {
        // Throws ClassCastException if the application object is not a PicassoApplication.
        return ((PicassoApplication) context.getApplicationContext());
    }

    @NonNull
    private CswInterface getCswInterface() {
        return new CswInterface();
    }

    @NonNull
    private CswLaunchInput buildLaunchInput(boolean addToBackStack, Context context) {
        List<ConsentDefinition> list = createConsentDefinitions(context);
        final CswLaunchInput cswLaunchInput = new CswLaunchInput(context, list);
        cswLaunchInput.addToBackStack(addToBackStack);
        return cswLaunchInput;
    }

    /**
     * Creating consent definition list
     */

    public static List<ConsentDefinition> createConsentDefinitions(Context context) {
        // The definitions from getFldConsentDefinition and getClickStreamConsentDefinition are
        // always present, in that order. Marketing consent is appended only for a logged-in user,
        // so the list has two entries when logged out and three when logged in.
        List<ConsentDefinition> consentDefinitions = new ArrayList<>();

        PicassoApplication application = getPicassoApplicationContext(context);

        consentDefinitions.add(application.getFldConsentDefinition(context));
        consentDefinitions.add(application.getClickStreamConsentDefinition(context));

        if (ProfileHelper.isLoggedIn(context)) {
            consentDefinitions.add(URConsentProvider.fetchMarketingConsentDefinition());
        }

        return consentDefinitions;
    }

    @Override
    public void onPrivacyNoticeClicked() {
        requestingForPrivacyPolicyWeb();
    }

    private void requestingForPrivacyPolicy() {
        Intent intent = new Intent(this, AppPrivacyPolicyActivity.class);
        startActivity(intent);
    }


    private void requestingForPrivacyPolicyWeb() {

        Intent intent = new Intent(this, AppPrivacyNoticeLauncher.class);
        startActivity(intent);
    }

    @Override
    public void updateActionBar(int i, boolean b) {

    }

    @Override
    public void updateActionBar(String s, boolean b) {

    }


}
