/*
 * Shows the country of the stored app locale and a list of supported countries, and rebuilds the
 * app when the user picks a different one. A tap, allowed only when online, tracks the choice and
 * calls changeLang. changeLang resets recommendation state, keeps the locale in pendingLocale and
 * restarts loader 10, which runs AppDataClearLoader. When that loader finishes, resetAppForLocale
 * clears stored user data and cached URLs, saves the new locale, finishes the activity and
 * relaunches the splash screen. The list rows and supported_locale_list share positions, which is
 * how a tapped row maps back to a locale string.
 */
package com.philips.cl.di.picasso.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.businesslogic.StorageController;
import com.philips.cl.di.figaro.fbremoteconfig.FigaroFirebaseAnalytics;
import com.philips.cl.di.figaro.utils.ActivityLauncherUtil;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.activity.SplashScreenActivity;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.http.Constants;
import com.philips.cl.di.picasso.http.VolleyController;
import com.philips.cl.di.picasso.loaders.AppDataClearLoader;
import com.philips.cl.di.picasso.model.ConfigurationType;
import com.philips.cl.di.picasso.shavingadvice.model.AdviceAnswers;
import com.philips.cl.di.picasso.utils.AppConstants;
import com.philips.cl.di.picasso.utils.ArticleHelper;
import com.philips.cl.di.picasso.utils.FileUtil;
import com.philips.cl.di.picasso.utils.NetworkUtils;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.picasso.utils.RecommendedStack;
import com.philips.cl.di.utils.LocaleHelper;

import java.util.ArrayList;
import java.util.Locale;

public class ChangeLocationFragment extends BaseStackFragment implements LoaderManager.LoaderCallbacks<String>{
	
	private TextView currentLocationView;
	public static final String TAG = ChangeLocationFragment.class.getName();
	private ListView locationListView;
	private ArrayAdapter<String> locationAdapter;
	private String[] locationNames;
	/**
	 * Written by changeLang before the loader restarts and read by onLoadFinished, carrying the
	 * chosen locale across the asynchronous clear.
	 */
	private String pendingLocale = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.com_pace_change_location, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		currentLocationView = (TextView)getView().findViewById(R.id.tvCurrentLocView);
		currentLocationView.setTypeface(Fonts.getCentraleSansLight(getActivity()));
		
		getStackActivity().getAdbMobile().trackPage("change_location");
		
		// A stored locale such as "en_GB" gives language "en" and country "GB", which Locale("",
		// "GB") shows as "United Kingdom". Without an underscore, the index lookup throws, country
		// becomes empty, and the language-only locale is used instead.
		String appLocal = PicassoUtility.getAppLocale(getActivity());
		String language = appLocal.split("_")[0];
		String country = null;

		try{
			country = appLocal.split("_")[1];
		}catch(Exception e){
			e.printStackTrace();
			country = "";
		}

		Locale locale = null;

		if(country != null && country.trim().length() != 0){
			locale = new Locale("", country);
		}else{
			locale = new Locale(language);
		}
		
		String currentLocationDisplayName = locale.getDisplayCountry(Locale.US);
		
		// Locale.getDisplayCountry returns the code itself when it has no name, so these two codes
		// are replaced with readable labels; populateLocationList applies the same mapping, so the
		// header matches the list.
		if(currentLocationDisplayName.equalsIgnoreCase("AUT")){
			currentLocationDisplayName = "Austria";
		}
		
		if(currentLocationDisplayName.equalsIgnoreCase("AA")){
			currentLocationDisplayName = "Others";
		}
		currentLocationView.setText(currentLocationDisplayName);
		
		// Must run before the adapter is created, because it fills locationNames, the adapter's
		// backing array.
		populateLocationList();
		
		((TextView)getView().findViewById(R.id.tvCurrentLocTitleView)).setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
		((TextView)getView().findViewById(R.id.tvCurrentLocTitleView)).setTypeface(Fonts.getCentraleSansBold(getActivity()));
		
		((TextView)getView().findViewById(R.id.tvChangeLocTitleView)).setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
		((TextView)getView().findViewById(R.id.tvChangeLocTitleView)).setTypeface(Fonts.getCentraleSansBold(getActivity()));
		
		locationListView = (ListView)getView().findViewById(R.id.locationListView);
		
		locationAdapter = new ArrayAdapter<String>(getActivity(), R.layout.com_pace_change_location_list_item, locationNames);
		locationListView.setAdapter(locationAdapter);

		locationListView.setSelection(0);

		locationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					
				// When offline, the tap shows an error and stops before anything is tracked or
				// changed.
				if(!NetworkUtils.isConnectedToInternet(getActivity())){
					ActivityLauncherUtil activityLauncherUtil = new ActivityLauncherUtil();
					String errorMessage = getResources().getString(R.string.fg_error_check_internet);
					activityLauncherUtil.displayErrorWithSingleButton(getActivity(), errorMessage);
					return;
				}
				// For example, "United Kingdom" is tracked as "change_location:united_kingdom".
				String name = locationNames[position].toString().toLowerCase(Locale.US);
				if(name != null){
					String modifiedName = name.replace(" ","_");
					PicassoApplication application = (PicassoApplication) getActivity().getApplication();
					application.getAdbMobile().trackAction("sendData", "description", "change_location:" + modifiedName);
				}
				// This index matches the row's position in locationNames. The comparison is
				// trimmed and case-insensitive, so tapping the current country does nothing more.
				String locale = getResources().getStringArray(R.array.supported_locale_list)[position];
				String currentLocale = PicassoUtility.getAppLocale(getActivity());
				if(!locale.trim().equalsIgnoreCase(currentLocale.trim())){
					changeLang(locale);
				}

				
			}

		});
		
	}

	/**
	 * Rewrites static URL fields in Constants, so requests built after the reset use the values
	 * computed here.
	 */
	private void updateAssetUrls() {
		Constants.BEARD_URL = ConfigurationType.getAssetsPath(getString(R.string.BEARD_URL));
		Constants.ASSET_URL = ConfigurationType.getAssetsPath(getString(R.string.ASSET_URL));
		Constants.ARTICLE_URL = ConfigurationType.getAssetsPath(getString(R.string.ARTICLE_URL));
		Constants.SHAVE_URL = ConfigurationType.getAssetsPath(getString(R.string.SHAVE_URL));
		Constants.PRODUCT_GR_URL = ConfigurationType.getAssetsPath(getString(R.string.PRODUCT_GR_URL));
		Constants.SHAVE_ADVICE_TIPS = ConfigurationType.getAssetsPath(getString(R.string.SHAVE_ADVICE_TIPS_URL));
	}

	/**
	 * Any exception, including one raised when the host activity is not a SlidePannelActivity, is
	 * swallowed so the language change goes on.
	 */
	private void resetRecommendedStack() {
		try {
			RecommendedStack.getInstance().resetStack();
			// Reset shave advice result page
			((SlidePannelActivity)getActivity()).setShaveAdviceModel(new AdviceAnswers());
		} catch (Exception e) {}
	}
	
	public void changeLang(String lang) {
		// Only an empty lang returns early; the blank and AA values are replaced and carry on
		// through the rest of the method.
		if(lang.equalsIgnoreCase(" ")){
			lang = "Austria";
		}

		if(lang.equalsIgnoreCase("AA")){
			lang = "Others";
		}

		if("".equalsIgnoreCase(lang)){
			return;    		
		}

		resetRecommendedStack();
		// Set before restartLoader, because onLoadFinished reads it once the clear is done.
		pendingLocale = lang;

		// "de_AT" gives Locale("de", "AT"); with no underscore, the lookup throws, country stays
		// null and Locale("de") is used.
		String language = lang.split("_")[0];
		String country = null;

		try{
			country = lang.split("_")[1];
		}catch(Exception e){
			e.printStackTrace();
		}

		Locale locale = null;

		if(country != null && country.trim().length() != 0){
			locale = new Locale(language, country);
		}else{
			locale = new Locale(language);
		}

		LocaleHelper.setLocale(getActivity().getBaseContext(), locale);
		// Restarting rather than initializing runs a fresh AppDataClearLoader each time, even if
		// loader 10 already delivered a result. The id must match the one destroyed in
		// onDestroyView.
		getLoaderManager().restartLoader(10, null, this);
		FigaroFirebaseAnalytics figaroFirebaseAnalytics = new FigaroFirebaseAnalytics(getContext());
		figaroFirebaseAnalytics.setUserProperties(AppConstants.APP_LOCALE,Locale.getDefault().toString());
	}
	
	private void resetAppForLocale(String lang){
		// Steps inside this try stop at the first exception, including saving the new locale, but
		// the application reset, the stack clear and the relaunch below always run.
		try {

			updateAssetUrls();

			// Reset New Articles
			ArticleHelper.getInstance().reset(getActivity());

			// Clear data which downloaded in previous language
			Utility.clearSharedPreference(getActivity());

			Utility.clearUserFaviourities(getActivity());

			Utility.clearShaveAdviceFavorites(getActivity());

			Utility.clearShaveAdviceResult(getActivity());

			Utility.clearShaveGuideFavorites(getActivity());

			PicassoUtility.clearLocationNotification(getActivity());

			Utility.logoutUserLogginSession(getActivity());

			StorageController.flushSerializedData(getActivity().getApplicationContext(), "registered_products");

			StorageController.flushSerializedData(getActivity().getApplicationContext(), "style_advice_results");

			PicassoUtility.setAppLocale(getActivity(), lang);

			VolleyController.cancelAllRequest();

			PicassoUtility.clearAssetUrl(getActivity());
			PicassoUtility.clearBeardStyleUrl(getActivity());
			PicassoUtility.clearShavingQuickTipsUrl(getActivity());
			PicassoUtility.clearGroomingArticlesUrl(getActivity());
			PicassoUtility.clearPersonalShavingTipsUrl(getActivity());
			PicassoUtility.clearInteractiveManualUrl(getActivity());
			PicassoUtility.clearGroomingTags(getActivity());
			PicassoUtility.clearProductData(getActivity());

			FileUtil.deleteAllAssets(getActivity().getApplicationContext()); 

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Reset Application holding data
		((PicassoApplication) getActivity().getApplication()).resetApplicationData();
		
		// Reset FragmentStack
		getStackActivity().getFragmentStack().clearFragmentFromStack();

		// Finishing Activity
		getActivity().finish();
		// Launch splash again
		Intent intent = new Intent(getActivity(), SplashScreenActivity.class);
		// NEW_TASK plus CLEAR_TOP starts the splash screen fresh and drops any activities above an
		// existing instance of it in its task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	@Override
	public Loader<String> onCreateLoader(int id, Bundle args) {
		return new AppDataClearLoader(getActivity());
	}

	@Override
	public void onLoadFinished(Loader<String> loader, String data) {
		// Posting moves the reset out of the loader callback into a later message on the same
		// thread.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				// Reset the app on the UI thread once the loader has finished
				resetAppForLocale(pendingLocale);		
			}
		});
	}

	@Override
	public void onLoaderReset(Loader<String> loader) {
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Destroying loader 10 when the view goes away stops its callbacks, so a clear that has
		// not finished will not trigger resetAppForLocale.
		getLoaderManager().destroyLoader(10);
	}
	
	private void populateLocationList(){
		
		ArrayList<String> locationList = new ArrayList<String>();
		
		String[] locales = getResources().getStringArray(R.array.supported_locale_list);
		
		for(String locale:locales){
			// Every supported locale entry needs an underscore; this lookup has no try, so an
			// entry without one throws and the list is never built.
			String countrCode = locale.split("_")[1];
			Locale mLocle = new Locale("", countrCode);
			String currentLocationDisplayName = mLocle.getDisplayCountry(Locale.US);
			if(currentLocationDisplayName.equalsIgnoreCase("AUT")){
				currentLocationDisplayName = "Austria";
			}
			
			if(currentLocationDisplayName.equalsIgnoreCase("AA")){
				currentLocationDisplayName = "Others";
			}
			
			locationList.add(currentLocationDisplayName);
		}

		locationNames = new String[locationList.size()];
		locationList.toArray(locationNames);
		
	}
}
