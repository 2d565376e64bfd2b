/*
 * Sets up process-wide services when the app starts and keeps the shared sign-on state that other
 * parts of the app read and watch. attachBaseContext runs first and applies the saved locale;
 * onCreate then builds the AppInfra instance into the static mAppInfraInterface, which
 * registration, product registration, consent registration and analytics setup all read, so it
 * must come before them. The signingOn and signedOn flags work with a list of SignonObserver
 * objects: setSignedOn and signonComplete call update() on each registered observer. Consent
 * definitions and the local-data consent handler go to the AppInfra consent manager, and the
 * click-stream consent state then switches Firebase analytics and messaging auto-init on or off.
 */
package com.philips.cl.di.picasso;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;

import com.apptentive.android.sdk.Apptentive;
import com.apptentive.android.sdk.ApptentiveLog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.philips.cdp.prodreg.launcher.PRDependencies;
import com.philips.cdp.prodreg.launcher.PRInterface;
import com.philips.cdp.prodreg.launcher.PRSettings;
import com.philips.cdp.registration.User;
import com.philips.cdp.registration.configuration.Configuration;
import com.philips.cdp.registration.consents.URConsentProvider;
import com.philips.cdp.registration.ui.utils.URDependancies;
import com.philips.cdp.registration.ui.utils.URInterface;
import com.philips.cdp.registration.ui.utils.URSettings;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.businesslogic.SignonObserver;
import com.philips.cl.di.figaro.crash.report.AppCrashHandler;
import com.philips.cl.di.figaro.utils.ApptentiveUtils;
import com.philips.cl.di.picasso.analytics.ADBMobile;
import com.philips.cl.di.picasso.consent.handler.FLDConsentHandler;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.utils.LocaleHelper;
import com.philips.platform.appinfra.AppInfra;
import com.philips.platform.appinfra.AppInfraInterface;
import com.philips.platform.appinfra.appconfiguration.AppConfigurationInterface;
import com.philips.platform.appinfra.tagging.AppTaggingInterface;
import com.philips.platform.pif.chi.ConsentError;
import com.philips.platform.pif.chi.FetchConsentTypeStateCallback;
import com.philips.platform.pif.chi.datamodel.ConsentDefinition;
import com.philips.platform.pif.chi.datamodel.ConsentStates;
import com.philips.platform.pif.chi.datamodel.ConsentStatus;
import com.philips.platform.uid.thememanager.AccentRange;
import com.philips.platform.uid.thememanager.ContentColor;
import com.philips.platform.uid.thememanager.NavigationColor;
import com.philips.platform.uid.thememanager.ThemeConfiguration;
import com.philips.platform.uid.thememanager.UIDHelper;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class PicassoApplication extends PicassoDataDownloadApplication {

	/**
	 * Observers are called in the order they registered; duplicates are not filtered, so an
	 * observer added twice gets two update() calls, and unregister removes one occurrence at a
	 * time.
	 */
	private List<SignonObserver> signonObservers = new ArrayList<SignonObserver>();
	
	private String finalLandmarkUrl;

	private String eui64;
	
	private String landmarkUrl, guid;
	private final int fixedLevel = 2;
	private boolean signingOn = false;
	private boolean signedOn = false;

	/**
	 * Static so other code can reach AppInfra without this instance; it stays null until
	 * initAppInfra (in onCreate) or getAdbMobile builds it, so getAppInfra returns null before
	 * then.
	 */
	static public AppInfraInterface mAppInfraInterface;

	
	private ADBMobile adbMobile;

    /**
     * Static guard for startApptentiveSurvey; the shown code sets it to true once and never back
     * to false, so the surveys start at most once per process.
     */
    public static boolean isApptentiveCalled=false;

	/**
	 * Filled from the package manager in onCreate; it stays 0 if the package lookup throws.
	 */
	public static int versioncode;



    public String getFinalLandMarkURL() {
		return finalLandmarkUrl;
	}

	public void setFinalLandMarkURL(String finalLandMarkUrl) {
		this.finalLandmarkUrl = finalLandMarkUrl;
	}

	public String getEui64() {
		return eui64;
	}

	public void setEui64(String eui64) {
		this.eui64 = eui64;
	}

	public String getGUID() {
		return guid;
	}

	public void setGUID(String guid) {
		this.guid = guid;
	}

	public String getLandmarkURL() {
		return landmarkUrl;
	}

	public void setLandmarkURL(String landmarkUrl) {
		this.landmarkUrl = landmarkUrl;
	}

	public boolean isSigningOn() {
		return signingOn;
	}
	
	public boolean isSignedOn() {
		return signedOn;
	}


	public void setSigningOn(boolean signingOn) {
		this.signingOn = signingOn;
	}

	/**
	 * Notifies every observer on each call, even when the value does not change; setSigningOn, by
	 * contrast, notifies nobody.
	 */
	public void setSignedOn(boolean signedOn) {
		this.signedOn = signedOn;
		notifyObservers();
	}
	
	public void resetApplicationData() {
		VolleyController.init(getApplicationContext()); 
	}

	/**
	 * Lazy path for callers that run before initAppInfra; it also builds AppInfra if needed, and a
	 * later initAppInfra replaces both objects with new ones.
	 */
	public ADBMobile getAdbMobile() {
		if (adbMobile == null) {
			if(mAppInfraInterface == null){
				mAppInfraInterface = new AppInfra.Builder().build(getApplicationContext());
			}
		    adbMobile = new ADBMobile(this, mAppInfraInterface.getTagging());
		}
		
		return adbMobile;
	}
	
	/**
	 * Order matters: the crash handler is installed first so that failures in later setup are
	 * reported, and initAppInfra precedes every step that reads mAppInfraInterface (registration,
	 * product registration, consent, analytics).
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		AppCrashHandler.init(this, getString(R.string.crash_report_email_address));

		ApplicationLifecycleHandler lifecycleHandler = new ApplicationLifecycleHandler(getApplicationContext());
		registerActivityLifecycleCallbacks(lifecycleHandler);
		registerComponentCallbacks(lifecycleHandler);

		initAppInfra();
		initCalligraphy();

		PicassoUtility.setAppLaunchStatus(getApplicationContext());

		// Read from an integer resource, so the value comes from whichever resource variant
		// matches the current device; isTabletDevice depends on it.
		deviceSize = getResources().getInteger(R.integer.deviceSize);
		
		resetApplicationData();
		initBranch();
		initUidTheme();

		initRegistration();
		initProductRegistration();
		Apptentive.register(this, "YOUR_APPTENTIVE_KEY", "YOUR_APPTENTIVE_SIGNATURE");

		ApptentiveLog.overrideLogLevel(ApptentiveLog.Level.ERROR);

		VolleyController.init(getApplicationContext());
		registerConsent();
		// Passing false means only the Firebase settings follow consent here; the Branch tracking
		// switch is left unchanged.
		setAnalyticsCollectionState(false);
		try{
			versioncode= getPackageManager().getPackageInfo(getPackageName(),0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void initBranch() {
		Branch.getAutoInstance(this);
	}

	private void initUidTheme() {
		UIDHelper.init(getDlsThemeConfiguration());
		UIDHelper.injectCalligraphyFonts();
	}

	public ThemeConfiguration getDlsThemeConfiguration(){
        return new ThemeConfiguration(this, ContentColor.ULTRA_LIGHT, NavigationColor.VERY_DARK,
				AccentRange.GROUP_BLUE);
    }

	private int deviceSize;

	/**
	 * Tablet only when the resource value is exactly 600 or 720; for example, 480 gives false.
	 */
	public boolean isTabletDevice(){

		return deviceSize == 600 || deviceSize == 720;
	}

	/**
	 * Builds a new User over the application context on every call rather than caching one.
	 */
	public User getUserLoggedInInformation(){
		return new User(getApplicationContext());
	}

	public void register(SignonObserver signonObserver) {
		signonObservers.add(signonObserver);
	}

	public void unregister(SignonObserver signonObserver) {
		signonObservers.remove(signonObserver);
	}

	public void notifyObservers() {
		for (SignonObserver observer : signonObservers) {
			observer.update();
		}	
	}

	/**
	 * Notifies observers without changing signingOn or signedOn.
	 */
	public void signonComplete() {
		notifyObservers();
	}


	/**
	 * Runs before onCreate, so wrapping the base context with the saved locale makes resources
	 * read in onCreate, such as the crash report address, use that locale; MultiDex is installed
	 * here so classes from secondary dex files load before onCreate needs them.
	 */
	@Override
	protected void attachBaseContext(Context base) {
		 super.attachBaseContext(LocaleHelper.setLocale(base, LocaleHelper.getLocale(PicassoUtility.getAppLocale(base))));
		MultiDex.install(this);
	}

	private void initProductRegistration(){
		PRDependencies prDependencies = new PRDependencies(mAppInfraInterface);
		PRSettings prSettings = new PRSettings(getApplicationContext());
		PRInterface prInterface = new PRInterface();
		prInterface.init(prDependencies, prSettings);
	}


	/**
	 * Order of the list is marketing, then local data (FLD), then click-stream.
	 */
	private List<ConsentDefinition> buildConsentDefinitions(Context context){
		List<ConsentDefinition> consentDefinitions = new ArrayList<>();
		consentDefinitions.add(URConsentProvider.fetchMarketingConsentDefinition());
		consentDefinitions.add(getFldConsentDefinition(context));
		consentDefinitions.add(getClickStreamConsentDefinition(context));
		return consentDefinitions;
	}

	/**
	 * Casts context.getApplicationContext() to PicassoApplication and reads the click-stream
	 * identifier from its AppInfra tagging, so the context must belong to this app and AppInfra
	 * must already exist; the version is CURRENT_VERSION, that is 2.
	 */
	public ConsentDefinition getClickStreamConsentDefinition(Context context) {
		return new ConsentDefinition(R.string.RA_MYA_Consent_Clickstream_Text1, R.string.RA_MYA_Consent_Clickstream_Help1, Collections.singletonList(((PicassoApplication)  context.getApplicationContext()).getAppInfra().getTagging().getClickStreamConsentIdentifier()), CURRENT_VERSION);
	}

	/**
	 * Keyed on "localDataConsent", the same type that registerConsent binds to FLDConsentHandler;
	 * the version is CURRENT_VERSION - 1 = 1, and it adds a warning text.
	 */
	public ConsentDefinition getFldConsentDefinition(Context context) {
		return new ConsentDefinition(R.string.RA_MYA_Consent_FLD_Text, R.string.RA_MYA_Consent_FLD_Help, Collections.singletonList("localDataConsent"), CURRENT_VERSION -1, R.string.RA_MYA_Consent_FLD_Text_Warning);
	}

	private static final int CURRENT_VERSION = 2;

	/**
	 * The handler for "localDataConsent" is registered before the definitions that refer to that
	 * type.
	 */
	public void registerConsent() {
		List<String> consentTypes = new ArrayList<>();
		consentTypes.add("localDataConsent");
		getAppInfra().getConsentManager().registerHandler(consentTypes, new FLDConsentHandler(getApplicationContext()));
		getAppInfra().getConsentManager().registerConsentDefinitions(buildConsentDefinitions(this));
	}

	public AppInfraInterface getAppInfra() {
		return mAppInfraInterface;
	}

	/**
	 * Also creates the ADBMobile wrapper, so getAdbMobile normally returns this instance without
	 * building anything.
	 */
	private void initAppInfra() {
		mAppInfraInterface = new AppInfra.Builder().build(getApplicationContext());
		adbMobile = new ADBMobile(this, mAppInfraInterface.getTagging());

	}

    /**
     * Writes the UserRegistration configuration keys (client IDs for each environment, email
     * verification required, terms acceptance not required, facebook and googleplus sign-in
     * providers) and the app state before URInterface.init, so the module reads these values when
     * it starts.
     */
    public void initRegistration(){
		AppConfigurationInterface.AppConfigurationError appConfigurationError = new AppConfigurationInterface.AppConfigurationError();
		mAppInfraInterface.getConfigInterface().setPropertyForKey("JanRainConfiguration.RegistrationClientID."+Configuration.EVALUATION, "UserRegistration",
				"YOUR_JANRAIN_CLIENT_ID", appConfigurationError);

		mAppInfraInterface.getConfigInterface().setPropertyForKey("JanRainConfiguration.RegistrationClientID."+Configuration.STAGING, "UserRegistration",
				"YOUR_JANRAIN_CLIENT_ID", appConfigurationError);

		mAppInfraInterface.getConfigInterface().setPropertyForKey("JanRainConfiguration.RegistrationClientID."+Configuration.PRODUCTION, "UserRegistration",
				"YOUR_JANRAIN_PRODUCTION_CLIENT_ID", appConfigurationError);

		mAppInfraInterface.getConfigInterface().setPropertyForKey("Flow.EmailVerificationRequired", "UserRegistration", "true", appConfigurationError);

		mAppInfraInterface.getConfigInterface().setPropertyForKey("Flow.TermsAndConditionsAcceptanceRequired", "UserRegistration", "false", appConfigurationError);

		ArrayList<String> array = new ArrayList<String>();
		array.add("facebook");
		array.add("googleplus");
		mAppInfraInterface.getConfigInterface().setPropertyForKey("SigninProviders.default", "UserRegistration", array, appConfigurationError);

		configureAppState(Configuration.PRODUCTION);

		// Initializing Registration module
		URDependancies mURDependancies = new URDependancies(mAppInfraInterface);
		URInterface mURInterface  = null;
		URSettings mURSettings = new URSettings(this);
		mURInterface = new URInterface();
		mURInterface.init(mURDependancies, mURSettings);


	}

	/**
	 * Sets the app identity keys, then maps the state to the appState string: TESTING becomes
	 * "TEST", EVALUATION becomes "ACCEPTANCE", and the other values keep their own names; any
	 * other value writes no appState. The shown code passes only PRODUCTION.
	 */
	private void configureAppState(Configuration state) {
		   AppConfigurationInterface.AppConfigurationError configError = new  AppConfigurationInterface.AppConfigurationError();

		    mAppInfraInterface.getConfigInterface().setPropertyForKey("appidentity.micrositeId", "appinfra", "YOUR_MICROSITE_ID", configError);
		    mAppInfraInterface.getConfigInterface().setPropertyForKey("appidentity.sector", "appinfra", "b2c", configError);
			mAppInfraInterface.getConfigInterface().setPropertyForKey("appidentity.serviceDiscoveryEnvironment", "appinfra", "Production", configError);



		    switch (state) {
		      case PRODUCTION:
			      mAppInfraInterface.getConfigInterface().setPropertyForKey("appidentity.appState", "appinfra", "PRODUCTION", configError);
			      break;
		      case STAGING:
			      mAppInfraInterface.getConfigInterface().setPropertyForKey("appidentity.appState", "appinfra", "STAGING", configError);
			      break;
		      case DEVELOPMENT:
			      mAppInfraInterface.getConfigInterface().setPropertyForKey("appidentity.appState", "appinfra", "DEVELOPMENT", configError);
			      break;
		      case TESTING:
			      mAppInfraInterface.getConfigInterface().setPropertyForKey("appidentity.appState", "appinfra", "TEST", configError);
			      break;
		      case EVALUATION:
			      mAppInfraInterface.getConfigInterface().setPropertyForKey("appidentity.appState", "appinfra", "ACCEPTANCE", configError);
			      break;
		      default:
			      break;
		    }


	  }

	  /**
	   * The first call flips the static flag and starts both surveys with the application context;
	   * later calls do nothing.
	   */
	  public void startApptentiveSurvey() {
		if (!isApptentiveCalled) {
			isApptentiveCalled = !isApptentiveCalled;
			ApptentiveUtils.getInstance().startSurvey_from_articleClose(getApplicationContext());
			ApptentiveUtils.getInstance().startSurvey_from_productregitrationpage(getApplicationContext());
		}
	  }

	/**
	 * Asynchronous: when the fetch succeeds, an active click-stream consent enables Firebase
	 * analytics collection and messaging auto-init and any other state disables them; Branch
	 * tracking is disabled for inactive consent only when analyticsEnabled is true. A failed fetch
	 * changes nothing.
	 */
	public void setAnalyticsCollectionState(final boolean analyticsEnabled) {
		AppTaggingInterface appTaggingInterface = mAppInfraInterface.getTagging();
		appTaggingInterface.getClickStreamConsentHandler().fetchConsentTypeState(appTaggingInterface.getClickStreamConsentIdentifier(), new FetchConsentTypeStateCallback() {
			@Override
			public void onGetConsentsSuccess(ConsentStatus consentStatus) {
				boolean consentActive = consentStatus.getConsentState() == ConsentStates.active;

				FirebaseAnalytics.getInstance(PicassoApplication.this).setAnalyticsCollectionEnabled(consentActive);
				FirebaseMessaging.getInstance().setAutoInitEnabled(consentActive);

				if(analyticsEnabled) {
					Branch.getInstance().disableTracking(!consentActive);
				}
			}

			@Override
			public void onGetConsentsFailed(ConsentError consentError) {

			}
		});
	}

	/**
	 * Sets the default font and the font attribute for Calligraphy once, in onCreate, before any
	 * activity inflates views.
	 */
	private void initCalligraphy(){
		CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
						.setDefaultFontPath("fonts/centralesans_regular.otf")
						.setFontAttrId(R.attr.fontPath)
						.build()
		);
	}
}
