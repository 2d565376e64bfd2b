/*
 * Fetches Firebase Remote Config once click-stream consent is active, and reads promotional text
 * from it. A single shared instance tracks a fetch state. READY_TO_FETCH moves to FETCHING when a
 * fetch starts, and to FETCHED when the fetch succeeds and values are activated. It returns to
 * READY_TO_FETCH when consent is not active, cannot be read, or the fetch fails. getString returns
 * values only in FETCHED; otherwise it stores a callback and starts a fetch if none is running,
 * and that callback fires once values are activated.
 */
package com.philips.cl.di.figaro.fbremoteconfig;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.platform.appinfra.AppInfraInterface;
import com.philips.platform.appinfra.consentmanager.FetchConsentCallback;
import com.philips.platform.pif.chi.ConsentError;
import com.philips.platform.pif.chi.datamodel.ConsentDefinitionStatus;
import com.philips.platform.pif.chi.datamodel.ConsentStates;

public class FigaroFirebaseRemoteConfig {

    public static final String REGISTRATION_CTA_NEWS_FEED_CONFIG_KEY = "registration_cta_on_newsfeed";
    public static final String STYLE_ADVICE_DASHBOARD_CONFIG_KEY = "style_advice_in_menu";

    private final FirebaseRemoteConfig firebaseRemoteConfig;
    private static FigaroFirebaseRemoteConfig instance;

    /**
     * Seconds a fetched config is reused before Firebase fetches again; zero only when the
     * settings report developer mode.
     */
    private long cacheExpiration = 3600;
    private RemoteFetchingState fetchingState = RemoteFetchingState.READY_TO_FETCH;
    private OnRemoteFetchComplete remoteFetchCallback;
    private Context context;

    /**
     * The context kept here must belong to a PicassoApplication, since fetchRemoteConfig casts its
     * application context.
     */
    private FigaroFirebaseRemoteConfig(Context context) {
        this.context = context;
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        firebaseRemoteConfig.setConfigSettings(configSettings);
        if (firebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
    }

    /**
     * Only the first caller's context is used; once the instance exists, later contexts are
     * ignored. The second null check inside the lock stops two threads from both constructing it.
     */
    public static FigaroFirebaseRemoteConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (FigaroFirebaseRemoteConfig.class) {
                if (instance == null) {
                    instance = new FigaroFirebaseRemoteConfig(context);
                }
            }
        }
        return instance;
    }

    /**
     * Fetches the remote config from Firebase when click-stream consent is active
     */
    public void fetchRemoteConfig() {
        // Blocks overlapping fetches, and blocks refetching once values are in. Only resetFlag or
        // a failure reopens it.
        if ( fetchingState != RemoteFetchingState.READY_TO_FETCH ) return;

        fetchingState = RemoteFetchingState.FETCHING;
        AppInfraInterface appInfra = ((PicassoApplication) context.getApplicationContext()).getAppInfra();
        String consentType = appInfra.getTagging().getClickStreamConsentIdentifier();
        appInfra.getConsentManager().fetchConsentTypeState(consentType, new FetchConsentCallback() {
            @Override
            public void onGetConsentSuccess(ConsentDefinitionStatus consentDefinitionStatus) {
                if ( consentDefinitionStatus.getConsentState() == ConsentStates.active ) {
                    // Fetched values stay inactive until activateFetched, so reads keep the old
                    // values until the task succeeds.
                    firebaseRemoteConfig.fetch(cacheExpiration)
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    if ( task.isSuccessful() ) {
                                        firebaseRemoteConfig.activateFetched();
                                        fetchingState = RemoteFetchingState.FETCHED;
                                        // Only the most recently stored callback is notified,
                                        // since each getString call overwrites it.
                                        if ( remoteFetchCallback != null ) {
                                            remoteFetchCallback.onComplete();
                                        }
                                    } else {
                                        fetchingState = RemoteFetchingState.READY_TO_FETCH;
                                    }
                                }
                            });
                } else {
                    fetchingState = RemoteFetchingState.READY_TO_FETCH;
                }
            }

            @Override
            public void onGetConsentFailed(ConsentError error) {
                fetchingState = RemoteFetchingState.READY_TO_FETCH;
            }
        });
    }

    /**
     * Returns a Pair of offer text first and advice promotion second. Both are null unless the
     * state is FETCHED and the key holds text. Example: Tip_Save now gives (Save now, Tip); text
     * with no underscore gives (the whole text, null); A_B_C gives (B, A), dropping C.
     */
    public Pair getString(@NonNull String configKey, OnRemoteFetchComplete onRemoteFetchComplete) {
        String advicePromotion = null;
        String offerText = null;
        this.remoteFetchCallback = onRemoteFetchComplete;

        if ( fetchingState == RemoteFetchingState.FETCHED ) {
            // Values are already available, so the callback is cleared and never called.
            remoteFetchCallback = null;
            String firebaseData = firebaseRemoteConfig.getString(configKey);
            if ( firebaseData != null && !firebaseData.isEmpty() ) {
                // Replaces each backslash-and-n pair stored as two characters in the config with a
                // real newline, so such text splits into lines.
                offerText = firebaseData.replaceAll("\\\\n", "\\\n");
                String[] value = offerText.split("_");

                if ( value.length > 1 ) {
                    advicePromotion = value[0];
                    offerText = value[1];
                }
            }
        } else if ( fetchingState == RemoteFetchingState.READY_TO_FETCH ) {
            // While FETCHING, nothing new starts; the stored callback is notified when the running
            // fetch succeeds.
            fetchRemoteConfig();
        }

        return new Pair<>(offerText, advicePromotion);
    }

    /**
     * Lets the next getString or fetchRemoteConfig call start a new fetch, even after a success.
     */
    public void resetFlag() {
        fetchingState = RemoteFetchingState.READY_TO_FETCH;
    }

    public interface OnRemoteFetchComplete {
        void onComplete();
    }

    public enum RemoteFetchingState {
        READY_TO_FETCH,
        FETCHING,
        FETCHED,
        FAILED
    }
}
