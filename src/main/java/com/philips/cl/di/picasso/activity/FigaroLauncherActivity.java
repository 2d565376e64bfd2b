/*
 * Handles launches from push notifications and Branch links, opening either an article in the web
 * view screen or the app's home. onStart first looks for an article path in the launch extras, and
 * only when there is none does it start a Branch session guarded by a 30-second timer. The extras
 * path, the session callback and the timer each end in openArticle or returnToHome. Both of those
 * refresh Branch tracking consent, stop the timer and finish this activity. The timer and the
 * session callback share sessionTimedOut, so only one of them acts.
 */
package com.philips.cl.di.picasso.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.DeepLinkHelper;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.analytics.ADBMobile;
import com.philips.cl.di.picasso.utils.AppConstants;
import com.philips.cl.di.picasso.utils.ArticleHelper;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.platform.appinfra.tagging.AppTaggingInterface;
import com.philips.platform.pif.chi.ConsentError;
import com.philips.platform.pif.chi.FetchConsentTypeStateCallback;
import com.philips.platform.pif.chi.datamodel.ConsentStates;
import com.philips.platform.pif.chi.datamodel.ConsentStatus;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity is to handle deep link from Branch. Branch link can launch article in WebView if install params are given.
 * Branch link can also launch Home page when there is no install params.
 */
public class FigaroLauncherActivity extends FragmentStackActivity {

    public static final String TAG = "FiLauncherActivity";
    private CountDownTimer timer;
    /**
     * Set when the timer fires; a session result that arrives afterwards is ignored.
     */
    private boolean sessionTimedOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deep_link_layout);
        // Notification channels exist only from API 26. Creating a channel with an existing id
        // again does not fail, so this can run on every create.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(R.string.figaro_default_notification_channel_id);
            String channelName = getString(R.string.figaro_default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // getIntent() still returns the launching intent here, because onNewIntent does not call
        // setIntent.
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            String articlePath = extras.getString(AppConstants.ARTICLE_PATH, null);
            String articleTitle = extras.getString(AppConstants.ARTICLE_TITLE, null);
            // A non-empty article path in the extras is marked viewed by its title, tracked, and
            // opened, and the Branch session is skipped.
            if (null != articlePath && !articlePath.isEmpty()) {
                ArticleHelper.getInstance().setNotifiedArticleViewed((PicassoApplication) getApplication(), articleTitle);
                ADBMobile adBMobile = getAdbMobile();
                adBMobile.trackAction("sendData", "pushNotification", articleTitle);
                openArticle(articlePath);
                return;
            }
        }
        initBranchSession();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the timer here means a timeout cannot fire while the screen is not visible; the
        // next onStart starts a new session and timer.
        cancelTimer();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void initBranchSession() {
        sessionTimedOut = false;
        final Branch branch = Branch.getInstance();
        // The timer starts before the session, so a session that answers at once still cancels it.
        if (timer == null) {
            // Finishes once after 30 s, and onTick is empty, so the 10 s interval does nothing. On
            // finish the session is initialized with no listener and the user goes home.
            timer = new CountDownTimer(30000 /** 30 seconds */, 10000 /** 10 seconds */) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    sessionTimedOut = true;
                    branch.initSession((Branch.BranchReferralInitListener) null);
                    returnToHome();
                }
            };
        }
        // Cancelling before starting restarts a reused, possibly running timer from the full 30 s.
        timer.cancel();
        timer.start();
        branch.initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                // After the timer has fired, a late result is dropped so home is not opened twice.
                if (sessionTimedOut) return;
                if (error == null) {
                    handleBranchData(referringParams);
                } else {
                    Log.e("FigaroLauncherActivity", error.getMessage());
                    returnToHome();
                }
            }
        }, this.getIntent().getData(), this);

    }

    /**
     * Asynchronous. Any click-stream consent state other than active disables Branch tracking.
     * When the fetch fails, the current Branch setting is left as it is.
     */
    private void updateTrackingConsent() {
        AppTaggingInterface appTaggingInterface = ((PicassoApplication) getApplicationContext()).
                getAppInfra().getTagging();
        appTaggingInterface.getClickStreamConsentHandler().fetchConsentTypeState(appTaggingInterface.getClickStreamConsentIdentifier(), new FetchConsentTypeStateCallback() {
            @Override
            public void onGetConsentsSuccess(ConsentStatus consentStatus) {
                boolean trackingEnabled = (consentStatus.getConsentState() == ConsentStates.active);
                Branch branch = Branch.getInstance();
                branch.disableTracking(!trackingEnabled);
            }

            @Override
            public void onGetConsentsFailed(ConsentError consentError) {
                //do nothing
            }
        });
    }

    /**
     * getString throws JSONException when the "articlePath" key is missing, so null params or
     * params without that key both fall through to home.
     */
    private void handleBranchData(JSONObject referringParams) {
        if (referringParams != null) {
            try {
                String articlePath = referringParams.getString("articlePath");
                openArticle(articlePath);
                return;
            } catch (JSONException ignore) {
            }
        }
        returnToHome();
    }

    /**
     * The path is handed over through the DeepLinkHelper singleton, not an intent extra. The timer
     * is cancelled so it cannot send the user home after the article opens.
     */
    private void openArticle(String articlePath) {
        updateTrackingConsent();
        cancelTimer();
        DeepLinkHelper.getInstance().setArticleLink(articlePath);
        Intent articleWeb = new Intent(this, ArticleWebViewActivity.class);
        articleWeb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(articleWeb);
        finish();
    }

    private void returnToHome() {
        updateTrackingConsent();
        cancelTimer();
        // When this is the only running activity, home is the splash screen. Otherwise the app
        // runs already, and CLEAR_TOP takes it back to its home screen.
        if (PicassoUtility.getNumRunningActivity(this) <= 1) {
            Intent homeIntent = new Intent(this, SplashScreenActivity.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);
        } else {
            Intent homeIntent = new Intent(this, SlidePannelActivity.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);
        }
        // Both branches finish this activity, so it does not stay behind the screen it started.
        finish();
    }
}
