/*
 * Sends page and action events to the injected tagging interface, each enriched with a common map
 * of app and locale data built fresh per call. buildTrackingData gathers sector, app name and
 * version, OS, locale country and language, device language, currency, the application's EUI value
 * and login status. If building the map fails, the event still goes out with the map partly filled
 * or empty. trackPage also stores the page name as the previous page.
 * updateTaggingBasedOnClickStreamConsent asks the consent manager for the click-stream consent
 * state and sets the tagging privacy status to match.
 */
package com.philips.cl.di.picasso.analytics;

import android.content.Context;
import android.content.res.Resources;

import com.adobe.mobile.Analytics;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.platform.appinfra.consentmanager.FetchConsentCallback;
import com.philips.platform.appinfra.tagging.AppTaggingInterface;
import com.philips.platform.pif.chi.ConsentError;
import com.philips.platform.pif.chi.datamodel.ConsentDefinitionStatus;

import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ADBMobile {

	private static String DEFAULT_COUNTRY = "global";
	private static String DEFAULT_LANGUAGE = "en";
	private static String DEFAULT_CURRENCY = "EUR";

	private Context context;

	private static String SECTOR_KEY = "sector";
	private static String APP_NAME_KEY = "app.name";
	private static String APP_VERSION_KEY = "app.version";
	private static String APP_OS_KEY = "app.os";

	private static String COUNTRY_KEY = "locale.country";
	private static String LANGUAGE_KEY = "locale.language";
	private static String DEVICE_LANGUAGE_KEY = "deviceLanguage";
	private static String CURRENCY_KEY = "locale.currency";

	private static String TIMESTAMP_KEY = "timestamp";
	private static String EUI_APP_KEY = "euiApp";

	private static String SECTOR_VALUE = "CP";
	private static String APP_NAME_VALUE = "pace";

	private AppTaggingInterface tagging;

	public ADBMobile(Context context, AppTaggingInterface tagging) {
		this.context = context;
		this.tagging = tagging;
	}

	public void trackPage(String pageName) {
		Map<String, String> trackingData = buildTrackingData();
		tagging.trackPageWithInfo(pageName, trackingData);
		PicassoUtility.setPreviousPageName(context, pageName);
	}

	public void trackAction(String pageName, String key, String value) {
		Map<String, String> trackingData = buildTrackingData();
		// This is put after the defaults, so a key matching one of them, such as "loginStatus",
		// replaces its value.
		trackingData.put(key, value);
		tagging.trackActionWithInfo(pageName, trackingData);
	}

	public void trackAction(String pageName, Map<String, String> map) {
		Map<String, String> trackingData = buildTrackingData();
		trackingData.putAll(map);
		tagging.trackActionWithInfo(pageName, trackingData);
	}

	public void trackActionPhotoProcess(String pageName) {
		// Sends no extra data, not even the common map.
		tagging.trackActionWithInfo(pageName, null);
	}

	public void trackTimedActionStart(String pageName) {
		tagging.trackTimedActionStart(pageName);
	}

	public void trackTimedActionEnd(String pageName) {
		tagging.trackTimedActionEnd(pageName, new Analytics.TimedActionBlock() {
			@Override
			public Boolean call(long arg0, long arg1, Map arg2) {
				return true;
			}

		});
	}

	private Map<String, String> buildTrackingData() {

		Map<String, String> trackingData = new HashMap<String, String>();

		// Every value is read before any put, so if a read throws, for example
		// Currency.getInstance rejecting a locale without a supported country, the event goes out
		// with an empty map.
		try {

			// Country comes from the app's resource configuration and is lowercased with the
			// default locale, so "US" becomes "us".
			String countryCode = context.getResources().getConfiguration().locale
					.getCountry().toLowerCase(Locale.getDefault());
			if (countryCode == null) {
				countryCode = DEFAULT_COUNTRY;
			}

			String languageCode = context.getResources().getConfiguration().locale
					.getLanguage();
			if (languageCode == null) {
				languageCode = DEFAULT_LANGUAGE;
			}

			// Currency follows the JVM default locale, not the resource configuration used for
			// country and language.
			Currency currency = Currency.getInstance(Locale.getDefault());

			// Resources.getSystem gives the device-wide configuration, so this language can differ
			// from the app's languageCode.
			String deviceLangauge = Resources.getSystem().getConfiguration().locale
					.getLanguage();
			if (deviceLangauge == null) {
				deviceLangauge = "";
			}

			String currencyCode = currency.getCurrencyCode();
			if (currencyCode == null) {
				currencyCode = DEFAULT_CURRENCY;
			}

			trackingData.put(SECTOR_KEY, SECTOR_VALUE);
			trackingData.put(APP_NAME_KEY, APP_NAME_VALUE);
			trackingData.put(APP_VERSION_KEY,
					PicassoUtility.getAppVersion(context));
			trackingData.put(APP_OS_KEY, "android");

			trackingData.put(COUNTRY_KEY, countryCode);
			trackingData.put(LANGUAGE_KEY, languageCode);
			trackingData.put(ADBMobile.DEVICE_LANGUAGE_KEY, deviceLangauge);
			trackingData.put(CURRENCY_KEY, currencyCode);
			trackingData.put(EUI_APP_KEY, getEui642());
			trackingData.put("loginStatus",
					PicassoUtility.getLoginStatus(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return trackingData;
	}

	/**
	 * Returns an empty string when the application context is not a PicassoApplication or getEui64
	 * throws.
	 */
	private String getEui642() {
		try {
			return ((PicassoApplication) context.getApplicationContext())
					.getEui64();
		} catch (Exception e) {
			return "";
		}
	}

	public void updateTaggingBasedOnClickStreamConsent() {
		// This cast sits outside any try, so a different application class throws here.
		final PicassoApplication applicationContext = (PicassoApplication) context
				.getApplicationContext();
		applicationContext.getAppInfra().getConsentManager()
				.fetchConsentTypeState(tagging.getClickStreamConsentIdentifier(), new FetchConsentCallback() {
                    @Override
                    public void onGetConsentSuccess(ConsentDefinitionStatus consentDefinitionStatus) {
                        // Active opts in, and inactive or rejected opt out; any other state, or a
                        // failed fetch, leaves the privacy status as it was.
                        switch (consentDefinitionStatus.getConsentState()) {
                            case active:
                                tagging.setPrivacyConsent(AppTaggingInterface.PrivacyStatus.OPTIN);
                                break;
                            case inactive:
                            case rejected:
                                tagging.setPrivacyConsent(AppTaggingInterface.PrivacyStatus.OPTOUT);
                                break;
                        }
                    }

                    @Override
                    public void onGetConsentFailed(ConsentError consentError) {
                    }
                });
	}
}
